/*
 * Read-only detail screen for one coach. onCreate only binds views and listeners; onResume reloads
 * the coach, and the teams getTeamsByCoach returns for it, every time the screen comes back, so
 * edits made in ShowCoachEdit show on return. Team rows are built with TeamEditAdapter and placed
 * directly in a container. onSelect opens ShowTeamView for a team id, the edit button opens
 * ShowCoachEdit with this coach's id, and the delete button opens a confirmation dialog whose yes
 * button goes to CoachViewActionListener.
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

import java.util.ArrayList;
import java.util.Calendar;

import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.CoachViewActionListener;
import app.ui.CoachViewScrollTask;
import app.ui.Country;
import app.ui.DismissClickListener;
import app.ui.IndexListener;
import app.ui.Coach;
import app.ui.DatabaseHelper;
import app.ui.TeamEditAdapter;

public class ShowCoachView extends BaseAdActivity implements View.OnClickListener, IndexListener {
    public int coachId = -1;
    public Coach coach = null;

    public Bitmap photo = null;

    public ImageView detailsArrow = null;
    public LinearLayout detailsPanel = null;
    public LinearLayout detailsHeader = null;

    public LinearLayout extraPanel = null;
    public ImageView teamsArrow = null;
    public LinearLayout teamsPanel = null;
    public LinearLayout teamsHeader = null;
    public LinearLayout extraPanel2 = null;

    public TextView nameView = null;
    public ImageView photoView = null;
    public TextView dateView = null;
    public TextView countryView = null;
    public ImageView flagView = null;
    public TextView placeView = null;
    public TextView notesView = null;
    public TextView matchesView = null;
    public TextView victoriesView = null;
    public TextView drawsView = null;
    public TextView lostView = null;
    public ImageView editButton = null;
    public ImageView deleteButton = null;

    public TextView teamsLabel = null;
    public ScrollView scrollView;
    public ViewGroup contentRoot;
    public LinearLayout teamsHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_show_coach_view);

        String appDir = AppHelper.appDir;

        super.bannerIds = getResources().getStringArray(R.array.banner_ad_unit_ids);
        super.interstitialIds = getResources().getStringArray(R.array.interstitial_ad_unit_ids);

        this.setInterstitialUrl(this.getResources().getString(R.string.interstitial_ad_url));
        this.setBannerUrl(this.getResources().getString(R.string.banner_ad_url));

        super.containerId = R.id.adContainer;

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Read once here; onResume uses it on every reload.
        coachId = getIntent().getIntExtra("coach_id", -1);

        scrollView = (ScrollView)findViewById(R.id.coachViewScroll);
        contentRoot = (ViewGroup)findViewById(R.id.content_holder);

        ViewGroup root = (ViewGroup)findViewById(R.id.rootLayout);
        ArrayList<View> allViews = AppHelper.flattenViews(root);

        // Resets every text-bearing view in the layout tree to the default typeface, the same way
        // the edit screen does.
        for(int i = 0; i < allViews.size(); i++) {
            View view = allViews.get(i);

            if (view instanceof Button) {
                Button button = (Button) view;
                button.setTypeface(null);
            } else if(view instanceof TextView) {
                TextView label = (TextView)view;
                label.setTypeface(null);
            } else if(view instanceof EditText){
                ((EditText)view).setTypeface(null);
            }
        }

        detailsArrow = (ImageView)findViewById(R.id.viewDetailsArrow);
        detailsArrow.setOnClickListener(this);
        detailsHeader = (LinearLayout)findViewById(R.id.viewDetailsHeader);
        detailsHeader.setOnClickListener(this);
        detailsPanel = (LinearLayout)findViewById(R.id.viewDetailsPanel);

        extraPanel = (LinearLayout)findViewById(R.id.coachTeamPanel);

        teamsArrow = (ImageView)findViewById(R.id.teamsArrow);
        teamsArrow.setOnClickListener(this);
        teamsHeader = (LinearLayout)findViewById(R.id.teamsHeader);
        teamsHeader.setOnClickListener(this);
        teamsPanel = (LinearLayout)findViewById(R.id.teamsPanel);

        extraPanel2 = (LinearLayout)findViewById(R.id.coachRatingPanel);

        nameView = (TextView)findViewById(R.id.nameView);
        photoView = (ImageView)findViewById(R.id.viewPhoto);
        dateView = (TextView)findViewById(R.id.dateView);
        countryView = (TextView)findViewById(R.id.teamView);
        flagView = (ImageView)findViewById(R.id.sportIconView);
        placeView = (TextView)findViewById(R.id.placeView);
        notesView = (TextView)findViewById(R.id.notesView);
        teamsLabel = (TextView)findViewById(R.id.teamsLabel);
        victoriesView = (TextView)findViewById(R.id.field2View);
        matchesView = (TextView)findViewById(R.id.matchesView);
        drawsView = (TextView)findViewById(R.id.field3View);
        lostView = (TextView)findViewById(R.id.field4View);
        editButton = (ImageView)findViewById(R.id.editCoachButton);
        editButton.setOnClickListener(this);
        deleteButton = (ImageView)findViewById(R.id.deleteCoachButton);
        deleteButton.setOnClickListener(this);

        teamsHolder = (LinearLayout)findViewById(R.id.team_holder);

        // The actions panel appears only when the intent carries an "actions" extra other than -1.
        if(getIntent().getIntExtra("actions", -1) != -1) {
            LinearLayout actionsPanel = (LinearLayout)findViewById(R.id.actionsLayout);
            actionsPanel.setVisibility(View.VISIBLE);
            contentRoot.forceLayout();
        }

        Button resetButton = (Button)findViewById(R.id.EditTeamButton);
        resetButton.setOnClickListener(new ActionButtonListener(this,3));

    }

    @Override
    public void onSelect(int id) {
        AppHelper.sendRecord(this, "View", "View Team");
        Intent intent = new Intent(this, ShowTeamView.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("team_id", id);
        startActivity(intent);
    }

    /**
     * Replaced on each resume; an empty list hides the teams label.
     */
    public ArrayList teams = new ArrayList();

    @Override
    public void onResume() {
        super.onResume();

        // Reading here instead of in onCreate is what refreshes the screen after editing or after
        // returning from another screen.
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();

        try {
            coach = AppHelpers.getCoach(db, coachId);

            // A coach that is missing or deleted closes the screen, and finally still closes the
            // database.
            if(coach == null) {
                finish();
                return;
            }

            teams = AppHelpers.getTeamsByCoach(db, coachId);
        } catch (Exception sqle) {
            sqle.printStackTrace();
        } finally {
            db.close();
        }

        nameView.setText(coach.name);

        // photo is reset before decoding, so a picture removed since the last resume does not
        // linger.
        photo = null;
        if( (coach.picture != null) && !coach.picture.equals("") ) {
            try {
                String picPath = AppHelper.coachesDir +"/" + coach.picture;
                Display display = getWindowManager().getDefaultDisplay();
                Point dimensions = new Point();
                display.getSize(dimensions);
                // Decodes to the screen width less 40 px, the same target as the edit screen.
                photo = AppHelper.decodeRotatedBitmap(dimensions.x-40, picPath);
                BitmapDrawable d = new BitmapDrawable(getResources(), photo);
                photoView.setImageDrawable(d);
            } catch(Exception e) {
                photo = null;
            }
        }

        if(photo == null) {
            Drawable dft = getResources().getDrawable(R.drawable.face);
            photoView.setImageDrawable(dft);
        }

        photoView.invalidate();

        String dateText = getString(R.string.msg_not_set);
        if(coach.birthdate != -1) {
            // Uses the short month name here, e.g. 05 Mar 1990, while the edit screen shows the
            // full name.
            java.text.DateFormat fmt = new java.text.SimpleDateFormat("dd MMM yyyy");
            Calendar myCal = Calendar.getInstance();
            myCal.setTimeInMillis(coach.birthdate);
            dateText = fmt.format(myCal.getTime());
        }

        dateView.setText(dateText);

        Country country = ShowMainScreen.findCountry(coach.countryId);

        // A coach whose countryId is not found shows an empty country name.
        if(country != null) {
            countryView.setText(country.name);
        } else {
            countryView.setText("");
        }

        // The flag drawable is looked up by the country acronym in lower case; a missing country
        // gives an empty name.
        String flagName = country != null ? country.acronym : "";
        flagName = flagName.toLowerCase();

        // "do" is a Java keyword, so its drawable carries a leading underscore
        if(flagName.toUpperCase().equals("DO")) {
            flagName = "_do";
        }

        int iconId = AppHelper.getDrawableId(this, flagName);

        // getDrawable throws when iconId names no drawable, and the catch shows the unknown-sport
        // icon instead.
        try {
            Drawable dft = getResources().getDrawable(iconId);
            flagView.setImageDrawable(dft);
        } catch(Exception e) {
            Drawable dft = getResources().getDrawable(R.drawable.ic_unknown_sport);
            flagView.setImageDrawable(dft);
        }

        String city = coach.city;

        // An empty city or empty notes shows the not-set text. Both must be non-null, since equals
        // is called on them.
        if(city.equals("")) {
            city = getResources().getString(R.string.msg_not_set);
        }

        placeView.setText(city);

        String notes = coach.notes;

        if(notes.equals("")) {
            notes = getResources().getString(R.string.msg_not_set);
        }

        notesView.setText(notes);
        // The integer counts are turned into text by string concatenation.
        matchesView.setText(""+coach.matches);
        drawsView.setText(""+coach.draws);
        victoriesView.setText(""+coach.victories);
        lostView.setText(""+coach.lost);

        if(teams.size() == 0) {
            teamsLabel.setVisibility(View.GONE);
        } else {
            teamsLabel.setVisibility(View.VISIBLE);
        }

        // The adapter only builds the row views. Each getView call with no convertView and no
        // parent makes a fresh row that goes straight into teamsHolder, so every team renders
        // inside the scroll view. removeAllViews runs first so repeated resumes do not add
        // duplicate rows.
        TeamEditAdapter adapter = new TeamEditAdapter(this, teams);

        teamsHolder.removeAllViews();

        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, null);
            teamsHolder.addView(item);
        }

        contentRoot.forceLayout();

        AppHelper.sendRecordWithField(this, "SSR://".concat(this.getClass().getSimpleName()), this.getClass().getSimpleName());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onClick(View view) {
        // Collapsing and expanding both post a CoachViewScrollTask (0 or 1), which runs after this
        // click returns.
        if((view == detailsArrow) || (view == detailsHeader)) {
            if(detailsPanel.isShown()) {
                detailsPanel.setVisibility(View.GONE);
                detailsArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
                Handler mHandler = new Handler();
                mHandler.post(new CoachViewScrollTask(this,0));

                contentRoot.forceLayout();
            } else {
                detailsPanel.setVisibility(View.VISIBLE);
                detailsArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                contentRoot.forceLayout();

                Handler mHandler = new Handler();
                mHandler.post(new CoachViewScrollTask(this, 1));
            }
        } else if((view == teamsArrow) || (view == teamsHeader)) {
            // The teams panel toggles like the details panel, but only expanding posts a scroll
            // task, with 2.
            if(teamsPanel.isShown()) {
                teamsPanel.setVisibility(View.GONE);
                teamsArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
                contentRoot.forceLayout();
            } else {
                teamsPanel.setVisibility(View.VISIBLE);
                teamsArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                contentRoot.forceLayout();

                Handler mHandler = new Handler();
                mHandler.post(new CoachViewScrollTask(this, 2));
            }
        } else if (view == editButton) {
            AppHelper.sendRecord(this, "Edit", "Edit Coach");
            // Opens the edit screen for this coach; the onResume reload picks up its changes when
            // the user returns.
            Intent intent = new Intent(this, ShowCoachEdit.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("coach_id", coach.id);
            startActivity(intent);
        }  else if (view == deleteButton) {
            String appDir = AppHelper.appDir;

            // A translucent full-screen dialog without a title shows the prompt layout. Yes goes
            // to CoachViewActionListener with this activity, the dialog and 1; cancel goes to
            // DismissClickListener with the dialog and 4.
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_prompt);

            TextView msgLabel = (TextView)dialog.findViewById(R.id.msg_label);

            msgLabel.setText(getString(R.string.msg_coach_delete_prompt));

            Button enter = (Button) dialog.findViewById(R.id.btn_yes);
            Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);

            msgLabel.setTypeface(null);
            enter.setTypeface(null);
            cancel.setTypeface(null);

            enter.setOnClickListener(new CoachViewActionListener(this, dialog, 1));
            cancel.setOnClickListener(new DismissClickListener(dialog, 4));
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
