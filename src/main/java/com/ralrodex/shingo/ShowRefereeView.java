/*
 * Read-only screen that shows one referee, chosen by the "referee_id" intent extra. onCreate only
 * binds views, listeners and the optional actions bar. onResume reloads the record from SQLite and
 * refills every field, so returning from ShowRefereeEdit shows the saved data, and a deleted row
 * finishes the screen. The two detail panels collapse and expand from their arrows or headers. The
 * edit icon opens ShowRefereeEdit for the same id. The delete icon opens a confirmation dialog
 * whose yes button is handled by RefereeResetClickListener.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import actions.ActionButtonListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.Country;
import app.ui.DatabaseHelper;
import app.ui.DismissClickListener;
import app.ui.RefereeRecord;
import app.ui.RefereeResetClickListener;
import app.ui.RefereeScrollTask;

public class ShowRefereeView extends BaseAdActivity implements View.OnClickListener {

    public TextView nameView = null;
    public ImageView photoView = null;
    public Bitmap photo = null;
    public ImageView arrowIcon = null;
    public LinearLayout detailsPanel = null;
    public LinearLayout detailsHeader = null;
    public LinearLayout extraPanel = null;
    public ImageView arrowIcon2 = null;
    public LinearLayout panel2 = null;
    public LinearLayout panel2Header = null;
    public LinearLayout panel3 = null;
    public TextView dateView = null;
    public TextView countryView = null;
    public ImageView flagView = null;
    public TextView cityView = null;
    public TextView notesView = null;
    public LinearLayout rootLayout = null;
    public TextView matchesView = null;
    public TextView redCardsView = null;
    public TextView yellowCardsView = null;
    public TextView blueCardsView = null;
    public ImageView editIcon = null;
    public ImageView deleteIcon = null;
    public ScrollView scrollView = null;

    /**
     * Read once in onCreate and reused by each onResume reload.
     */
    public int refereeId = -1;
    public RefereeRecord referee = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.show_referee_view);

        String appDir = AppHelper.appDir;

        bannerIds = getResources().getStringArray(R.array.banner_ids);
        interstitialIds = getResources().getStringArray(R.array.interstitial_ids);
        setInterstitialUrl(getResources().getString(R.string.admanager_interstitial_url));
        setBannerUrl(getResources().getString(R.string.admanager_banner_url));
        containerId = R.id.ad_layout;

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        refereeId = getIntent().getIntExtra("referee_id", -1);
        scrollView = (ScrollView) findViewById(R.id.view_scrollView);
        rootLayout = (LinearLayout) findViewById(R.id.rl);

        arrowIcon = (ImageView) findViewById(R.id.view_details_arrow);
        arrowIcon.setOnClickListener(this);
        detailsHeader = (LinearLayout) findViewById(R.id.view_details_header);
        detailsHeader.setOnClickListener(this);
        detailsPanel = (LinearLayout) findViewById(R.id.view_details_panel);
        extraPanel = (LinearLayout) findViewById(R.id.extra_panel);
        arrowIcon2 = (ImageView) findViewById(R.id.view_details_arrow2);
        arrowIcon2.setOnClickListener(this);
        panel2Header = (LinearLayout) findViewById(R.id.view_details_header_2);
        panel2Header.setOnClickListener(this);
        panel2 = (LinearLayout) findViewById(R.id.view_details_panel2);
        panel3 = (LinearLayout) findViewById(R.id.extra_panel3);
        nameView = (TextView) findViewById(R.id.referee_name_label);
        photoView = (ImageView) findViewById(R.id.view_referee_photo);

        // Each field is bound to the layout id it is drawn in, and onResume decides what it shows;
        // several ids name a different field than the one displayed there.
        dateView = (TextView) findViewById(R.id.referee_date_label);
        countryView = (TextView) findViewById(R.id.referee_team_label);
        flagView = (ImageView) findViewById(R.id.referee_flag);
        cityView = (TextView) findViewById(R.id.referee_notes_label);
        notesView = (TextView) findViewById(R.id.referee_contact_label);
        matchesView = (TextView) findViewById(R.id.referee_matches_label);
        yellowCardsView = (TextView) findViewById(R.id.referee_email_label);
        blueCardsView = (TextView) findViewById(R.id.referee_address_label);
        redCardsView = (TextView) findViewById(R.id.referee_number_label);
        editIcon = (ImageView) findViewById(R.id.edit_icon);
        editIcon.setOnClickListener(this);

        deleteIcon = (ImageView) findViewById(R.id.delete_icon);
        deleteIcon.setOnClickListener(this);

        // Because Button and EditText extend TextView, this resets the typeface on every
        // text-bearing view in main_layout.
        ArrayList<View> views = AppHelper.flattenViews((ViewGroup)findViewById(R.id.main_layout));
        for(int i=0; i<views.size(); i++) {
            View v = views.get(i);
            if(v instanceof Button) {
                Button b = (Button) v;
                b.setTypeface(null);
            }
            else if(v instanceof TextView) {
                TextView b = (TextView) v;
                b.setTypeface(null);
            }
            else if(v instanceof EditText) {
                EditText b = (EditText) v;
                b.setTypeface(null);
            }
        }

        // The actions bar is revealed only when an "actions" extra other than -1 was passed; the
        // reset button's listener is attached either way.
        final int actionModeId = getIntent().getIntExtra("actions", -1);
        if(actionModeId!=-1) {
            LinearLayout actionsLayout = (LinearLayout) findViewById(R.id.add_btn_layout);
            actionsLayout.setVisibility(View.VISIBLE);
            rootLayout.forceLayout();
        }
        Button resetButton = (Button) findViewById(R.id.add_btn);
        resetButton.setOnClickListener(new ActionButtonListener(this, 6));


    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloaded on every resume; a missing row finishes the activity and returns before any
        // view is touched.
        final SQLiteDatabase database = (new DatabaseHelper(this)).getWritableDatabase();
        try{
            referee = AppHelpers.getReferee(database, refereeId);
            if(referee==null) {
                finish();
                return;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            database.close();
        }

        nameView.setText(referee.name);

        // Reset first, so a picture removed since the last resume falls back to the placeholder.
        // Decoding uses the display width minus 40 px, for example 1040 on a 1080 px screen.
        photo = null;
        if(referee.picture!=null && !referee.picture.equals("")) {
            try {
                String photoPath = AppHelper.refereesDir + "/" + referee.picture;
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                photo = AppHelper.decodeRotatedBitmap(width-40,photoPath);
                Drawable d = new BitmapDrawable(getResources(), photo);
                photoView.setImageDrawable(d);
            } catch (Exception e) { photo = null; }
        }

        if(photo==null) {
            photoView.setImageDrawable(getResources().getDrawable(R.drawable.p_none));
        }
        photoView.invalidate();

        // -1 marks no birthdate and shows the "none" label; other values are epoch milliseconds
        // formatted with the same pattern as the edit screen.
        long birthdate = referee.birthdate;
        String dateText;
        if(birthdate == -1) {
            dateText = getResources().getString(R.string.lbl_none);
        } else {
            DateFormat f = new SimpleDateFormat("dd MMMM yyyy");
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(birthdate);
            dateText = f.format(c.getTime());
        }
        dateView.setText(dateText);
        // An unknown country id blanks the country text and leaves an empty flag name.
        final Country country = ShowMainScreen.findCountry(referee.countryId);
        if(country!=null) {
            countryView.setText(country.name);
        } else {
            countryView.setText("");
        }

        // Flag drawables are looked up by lowercase country acronym. "do" is a Java keyword and
        // cannot be an Android resource name, so that acronym maps to "_do". If the id cannot be
        // loaded, the f_us flag is shown.
        String flagName = country != null ? country.acronym : "";
        flagName = flagName.toLowerCase();
        int id = AppHelper.getDrawableId(this, flagName.toUpperCase().equals("DO") ? "_do" : flagName);
        try {
            flagView.setImageDrawable(getResources().getDrawable(id));
        } catch(Exception e) {
            flagView.setImageDrawable(getResources().getDrawable(R.drawable.f_us));
        }

        // City is shown in cityView and notes in notesView. An empty value shows the "none"
        // label.
        String info = referee.city;
        if(info.equals("")) {
            info = getResources().getString(R.string.lbl_none);
        }
        cityView.setText(info);
        info = referee.notes;
        if(info.equals("")) {
            info = getResources().getString(R.string.lbl_none);
        }
        notesView.setText(info);

        // Counts are shown as plain decimal strings.
        matchesView.setText(referee.matches + "");

        // Card counts map as yellow to yellowCardsView, blue to blueCardsView and red to redCardsView.
        yellowCardsView.setText(referee.yellowCards + "");
        blueCardsView.setText(referee.blueCards + "");
        redCardsView.setText(referee.redCards + "");

        // Logs a screen-view record named after this class on each resume.
        AppHelper.sendRecordWithField(this, "SSR://" + getClass().getSimpleName(), getClass().getSimpleName());
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onBackPressed () {
        // Nothing on this screen is editable, so back simply finishes.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Collapsing the first panel also posts a scroll task, while the second panel only scrolls
        // when it opens.
        if(v==arrowIcon || v==detailsHeader) {
            if(detailsPanel.isShown()) {
                detailsPanel.setVisibility(View.GONE);
                arrowIcon.setImageDrawable(
                        getResources().getDrawable(R.drawable.triangle_right));
                new Handler().post(new RefereeScrollTask(this,0));
                rootLayout.forceLayout();
            } else {
                detailsPanel.setVisibility(View.VISIBLE);
                arrowIcon.setImageDrawable(
                        getResources().getDrawable(R.drawable.triangle_down));
                rootLayout.forceLayout();
                new Handler().post(new RefereeScrollTask(this,1));
            }
        } else if(v==arrowIcon2 || v==panel2Header) {
            if(panel2.isShown()) {
                panel2.setVisibility(View.GONE);
                arrowIcon2.setImageDrawable(
                        getResources().getDrawable(R.drawable.triangle_right));
                rootLayout.forceLayout();
            } else {
                panel2.setVisibility(View.VISIBLE);
                arrowIcon2.setImageDrawable(
                        getResources().getDrawable(R.drawable.triangle_down));
                rootLayout.forceLayout();
                new Handler().post(new RefereeScrollTask(this,2));
            }
        } else if(v==editIcon) {
            AppHelper.sendRecord(this, "Edit", "Edit Referee");
            // FLAG_ACTIVITY_CLEAR_TOP reuses an edit screen already in the task and drops the
            // activities above it. Coming back here triggers onResume, which reloads the edited
            // data.
            Intent editIntent = new Intent(this, ShowRefereeEdit.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            editIntent.putExtra("referee_id",referee.id);
            startActivity(editIntent);
        } else if(v==deleteIcon) {
            String appDir = AppHelper.appDir;
            // Builds the delete confirmation from the generic_dialog layout on a translucent,
            // title-less window. Yes goes to RefereeResetClickListener with this dialog, and no
            // only dismisses it.
            final Dialog deleteDialog = new Dialog(ShowRefereeView.this,
                    android.R.style.Theme_Translucent_NoTitleBar);
            deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            deleteDialog.setContentView(R.layout.generic_dialog);
            TextView titleView = (TextView) deleteDialog.findViewById(R.id.dialog_alert_title);
            titleView.setText(getString(R.string.lbl_delete));
            Button yesButton = (Button) deleteDialog.findViewById(R.id.dialog_alert_yes_btn);
            Button noButton = (Button) deleteDialog.findViewById(R.id.dialog_alert_no_btn);

            titleView.setTypeface(null);
            yesButton.setTypeface(null);
            noButton.setTypeface(null);

            yesButton.setOnClickListener(new RefereeResetClickListener(this, deleteDialog, 1));
            noButton.setOnClickListener(new DismissClickListener(deleteDialog, 12));

            deleteDialog.show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 10) {
            int teamId = data.getIntExtra("team_id",-1);
            String teamName = data.getStringExtra("team_name");
        }
    }
}
