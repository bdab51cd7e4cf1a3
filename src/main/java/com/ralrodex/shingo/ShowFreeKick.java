/*
 * Records a free-kick event in the running match, with optional players from both sides. The
 * intent supplies the match time and a team id; the team with that id becomes home_team and the
 * other one away_team, whichever side of the match it really is. The pick icons open
 * ShowChooseTeamPlayer with request code 11, and onActivityResult stores the returned player for
 * whichever team id comes back and locks that text field. Submit builds an EventRecord of type 3
 * for ShowMatch.selectedTeam with both player records, puts the away field's text in its notes,
 * appends it to ShowMatch.events and closes; cancel closes without adding anything.
 * ShowMatch.homeTeam and awayTeam are read in onCreate, so they must be set before this screen
 * opens.
 */
package com.ralrodex.shingo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.ui.AppHelper;
import app.ui.EventRecord;
import app.ui.PlayerRecord;
import app.ui.Team;

public class ShowFreeKick extends Activity implements View.OnClickListener {

    public Button submit_button = null;
    public Button cancel_button = null;

    public ImageView away_pick_icon = null;
    public ImageView home_pick_icon = null;

    public EditText awayPlayer = null;
    public EditText homePlayer = null;

    /**
     * Match time shown with the event; an empty string when the intent has none.
     */
    public String when = "";
    /**
     * Stays null unless the picker returned a player of the away team; EventRecord then gets null
     * for that side.
     */
    public PlayerRecord away_record=null;
    public PlayerRecord home_record=null;
    /**
     * -1 when the intent has no "team_id".
     */
    public int team_id = -1;
    public Team home_team=null;
    public Team away_team=null;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();  // call base class method to terminate the Activity
        finish();
    }

    @Override
    public void onClick(View v) {

        if (v == submit_button) {
            final String eventTitle = ((getResources()).getString(R.string.free_kick_event));
            final long millis = System.currentTimeMillis();
            // The away field's text, typed or filled by the picker, becomes the event notes; the
            // home field's text is not stored.
            String away_name = awayPlayer.getText().toString();

            //create new event
            EventRecord event = new EventRecord(3, eventTitle, R.drawable.clipboard_icon, millis, when,
                    ShowMatch.selectedTeam,away_record, home_record);
            event.setNotes(away_name);
            // Appends to the shared match list; the home and away records are passed even if null.
            ShowMatch.events.add(event);// add to events

            super.onBackPressed();
            finish();
        } else if (v == cancel_button) {
            super.onBackPressed();
            finish();
        } else if (v == home_pick_icon) {
            // An empty roster shows a toast and opens no picker.
            if (home_team.playerEntries.size() == 0) {
                AppHelper.showToast(this, (getResources()).getString(R.string.the_team_list_is_empty), Toast.LENGTH_SHORT);
                return;
            }

            Intent intent = new Intent(this, ShowChooseTeamPlayer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("team_id", home_team.id);
            // Both icons use request code 11; onActivityResult tells the results apart by the
            // returned team_id.
            startActivityForResult(intent, 11);

        } else if (v == away_pick_icon) {
            if (away_team.playerEntries.size() == 0) {
                AppHelper.showToast(this, (getResources()).getString(R.string.the_team_list_is_empty), Toast.LENGTH_SHORT);
                return;
            }

            Intent intent = new Intent(this, ShowChooseTeamPlayer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("team_id", away_team.id);
            startActivityForResult(intent, 11);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_kick);
        // Keeps the keyboard closed when the screen opens, since players are usually picked, not
        // typed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //need to set match time so get it from intent
        Intent intent = getIntent();
        when = intent.getStringExtra("when");
        if (when == null)
            when = "";
        team_id = intent.getIntExtra("team_id", -1);

        if (team_id == -1)
            finish(); // error

        // With the id of ShowMatch.awayTeam, for example, home_team becomes awayTeam and away_team
        // becomes homeTeam, so "home" here always means the team passed in.
        if (team_id == ShowMatch.homeTeam.id) {
            home_team = ShowMatch.homeTeam;
            away_team = ShowMatch.awayTeam;
        } else {
            home_team = ShowMatch.awayTeam;
            away_team = ShowMatch.homeTeam;
        }

        String appDir = AppHelper.appDir;


        // Clears the typeface on each Button and TextView in the layout so they use the default
        // typeface.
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

        TextView freeKickerLabel = findViewById(R.id.free_kicker_label);
        TextView teamNameLabel = findViewById(R.id.home_team_name);
        teamNameLabel.setText(home_team.name);

        awayPlayer = findViewById(R.id.out_player);
        homePlayer = findViewById(R.id.in_player);
        TextView awayPlayerLabel = findViewById(R.id.out_player_label);
        // Appends the team name in parentheses to the label's layout text, e.g. "<label> (<team
        // name>)".
        awayPlayerLabel.setText(awayPlayerLabel.getText() + " (" + away_team.name + ")");
        TextView homePlayerLabel = findViewById(R.id.in_player_label);
        homePlayerLabel.setText(homePlayerLabel.getText() + " (" + home_team.name + ")");

        submit_button = findViewById(R.id.end_submit_btn);
        submit_button.setOnClickListener(this);
        cancel_button = findViewById(R.id.free_cancel_btn);
        cancel_button.setOnClickListener(this);

        // The away icon fills awayPlayer and the home icon fills homePlayer, each from its own
        // team's roster.
        away_pick_icon = findViewById(R.id.away_capt_pick);
        away_pick_icon.setOnClickListener(this);
        home_pick_icon = findViewById(R.id.home_capt_pick);
        home_pick_icon.setOnClickListener(this);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11) {
            // A picker that closes without a result intent changes nothing.
            if (data == null)
                return; // problem with extra

            int player_id = data.getIntExtra("player_id", -1);
            int team_id = data.getIntExtra("team_id", -1);
            // -1 is the default for a missing extra, so an incomplete result is ignored.
            if (player_id == -1 || team_id == -1)
                return;

            // This local team_id hides the field; a returned team matching neither side is
            // ignored.
            if (team_id == home_team.id) {
                home_record = home_team.findPlayer(player_id);
                if (home_record != null){
                    homePlayer.setText(home_record.name);
                    // Removing the key listener stops typing, so the field keeps the picked
                    // player's name.
                    homePlayer.setKeyListener(null);
               }

             }  else if (team_id == away_team.id) {
                away_record = away_team.findPlayer(player_id);
                if (away_record != null) {
                     awayPlayer.setText(away_record.name);
                     awayPlayer.setKeyListener(null);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();


        AppHelper.sendRecordWithField(this, "SSR://".concat(getClass().getSimpleName()), getClass().getSimpleName());
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
