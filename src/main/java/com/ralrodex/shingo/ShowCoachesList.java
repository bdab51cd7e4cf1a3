/*
 * Lists the coaches stored in the database and, depending on the "choosing_coach" intent extra,
 * either hands the tapped coach back to the caller or opens a view screen for it. onCreate wires
 * the header, the edit button and the list's item listener, but fills no data. onResume reloads
 * every coach and installs a fresh adapter each time the screen returns, so the list follows the
 * database. In choosing mode both a tap and the back key answer with result code 13 carrying
 * "coach_id", where -1 means no coach was picked.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.CheckableItemAdapter;
import app.ui.Coach;
import app.ui.DatabaseHelper;

public class ShowCoachesList extends BaseAdActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public ImageView editButton = null;       // opens the coach editor
    /**
     * Replaced on each onResume; if loading throws, the assignment never happens and the previous
     * list (empty on first start) is shown again.
     */
    public ArrayList coaches = new  ArrayList();
    /**
     * Set from the "choosing_coach" extra: 1 returns a picked coach to the caller, any other value
     * browses coaches.
     */
    public int choosingMode = 0;
    public ListView coachList = null;

    @Override
    public final void onBackPressed() {
        // In choosing mode the caller still gets result code 13, with coach_id -1 telling it
        // nothing was chosen; in browse mode no result is set.
        if (choosingMode == 1) {
            Intent intent = new Intent();
            intent.putExtra("coach_id", -1);
            setResult(13, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == editButton) {
            AppHelper.sendRecord(this, "Edit", "Edit Coach");
            Intent intent = new Intent(this, ShowCoachEdit.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // -1 is the same "no coach" id this screen returns when nothing is chosen.
            intent.putExtra("coach_id", -1);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coaches_list);
        Intent intent = getIntent();
        // A missing extra gives 0, so the screen opens in browse mode.
        choosingMode = intent.getIntExtra("choosing_coach", 0);

        String appDir = AppHelper.appDir;

        bannerIds = getResources().getStringArray(R.array.banner_ad_ids);
        interstitialIds = getResources().getStringArray(R.array.interstitial_ad_ids);
        setInterstitialUrl(((getResources()).getString(R.string.AD_TUTORIAL_URL)));
        setBannerUrl((getResources()).getString(R.string.AD_SETTINGS_URL));

        // Clears the typeface on each Button and TextView found in the layout tree so they draw
        // with the default typeface.
        ArrayList<View> views = AppHelper.flattenViews((ViewGroup) findViewById(R.id.root_layout));
        for (int i = 0; i < views.size(); i++) {
            View oneView = views.get(i);
            if (oneView instanceof Button) {
                Button b = (Button) oneView;
                b.setTypeface(null);

            } else if (oneView instanceof TextView) {
                TextView b = (TextView) oneView;
                b.setTypeface(null);
            } else if (oneView instanceof EditText) {
                EditText b = (EditText) oneView;
                b.setTypeface(null);
            }

        }

        TextView tv = (TextView) findViewById(R.id.label);
        tv.setText((getResources()).getString(R.string.coaches));

        editButton = (ImageView) findViewById(R.id.edit_button);
        editButton.setOnClickListener(this);
        coachList = (ListView) findViewById(R.id.coach_list);
        coachList.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is the one built in the latest onResume, so position indexes the current
        // coaches list.
        CheckableItemAdapter adapter = (CheckableItemAdapter) coachList.getAdapter();
        Coach coach = (Coach) adapter.getItem(position);

        if (choosingMode == 1) {
            Intent intent = new Intent();
            intent.putExtra("coach_id", coach.id);
            intent.putExtra("coach_name", coach.name);
            // Result code 13 matches the one sent from onBackPressed; here the id and name are
            // those of the tapped coach.
            setResult(13, intent);
            finish();
        } else {
            int coachId = coach.id;
            AppHelper.sendRecord(this, "View", "View Coach");
            Intent intent = new Intent(this, ShowCoachView.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("coach_id", coachId);
            // Opens the view screen with "actions" set to 1 alongside the coach id.
            intent.putExtra("actions", 1);
            startActivity(intent);
        }

    }

    @Override
    public final void onResume() {

        super.onResume();
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        // A new helper and connection on each resume; the finally block closes the database even
        // when loading throws.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            coaches = AppHelpers.getAllCoaches(db);
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        // A new adapter per resume makes the list show the freshly loaded coaches.
        CheckableItemAdapter adapter = new CheckableItemAdapter(this, coaches);
        coachList.setAdapter(adapter);

        AppHelper.sendRecordWithField(this, "SSR://".concat(getClass().getSimpleName()), getClass().getSimpleName());

    }

    @Override
    public final void onStop() {
        super.onStop();
    }

}
