/*
 * Robolectric tests that drive the app screen by screen through the MatchSteps helpers: each click
 * returns the Intent it started, which the test opens next or hands back as a result. Every test
 * begins at the main screen with the network off, sets up Team1 against Team2, and moves the match
 * clock with play. The assertions read three things: the visible views, ShowMatch's static state
 * (events, playTime, effectiveTime, homeTeam, awayTeam), and database rows read back through
 * field. The tests share ShowMatch's statics and the app settings, so the teardown stops the match
 * timer and restores the default time zone.
 */
package com.ralrodex.shingo;

import static com.ralrodex.shingo.MatchSteps.click;
import static com.ralrodex.shingo.MatchSteps.field;
import static com.ralrodex.shingo.MatchSteps.follow;
import static com.ralrodex.shingo.MatchSteps.idle;
import static com.ralrodex.shingo.MatchSteps.inDialog;
import static com.ralrodex.shingo.MatchSteps.newMatch;
import static com.ralrodex.shingo.MatchSteps.pick;
import static com.ralrodex.shingo.MatchSteps.play;
import static com.ralrodex.shingo.MatchSteps.save;
import static com.ralrodex.shingo.MatchSteps.startPeriod;
import static com.ralrodex.shingo.MatchSteps.text;
import static com.ralrodex.shingo.MatchSteps.toast;
import static com.ralrodex.shingo.MatchSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TimeZone;

import app.ui.AppHelper;
import app.ui.EventRecord;

/**
 * Issue 5: a match set up from the main menu, run on the clock, its events, and its save. The
 * match timer and the match screen read Robolectric's clock (instrumented), so periods of 45
 * minutes pass at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.ui.RefreshTimer", "com.ralrodex.shingo.ShowMatch"})
public class MatchTest {

    // The main screen from startApp, which the tests use to begin a new match.
    private ShowMainScreen main;
    // Left null by a test that never opens a match screen; the teardown uses this to decide
    // whether a timer needs stopping.
    private ShowMatch match;
    // JUnit makes a new instance for every test, so this captures the zone in force before that
    // test starts, even when an earlier test changed it.
    private final TimeZone zone = TimeZone.getDefault();

    // Before every test, opens the app offline, clears the shared match statics and gives Team1
    // and Team2 their one-player rosters.
    @Before
    public void startApp() throws Exception {
        main = MatchSteps.startApp(false);
    }

    // After every test, stops the timer of the match screen the test opened and puts back the zone
    // saved in the field.
    @After
    public void stopClock() {
        // Both null checks are needed: some tests never open a match, and a match screen may have
        // no timer.
        if (match != null && match.matchTimer != null) {
            match.matchTimer.reset();
        }
        TimeZone.setDefault(zone);
    }

    // Chooses ShowMatch.homeTeam or awayTeam from the flag and counts that team's events of the
    // given code through ShowMatch.countEvents; the screen argument plays no part.
    private static int count(ShowMatch m, boolean home, int event) {
        return ShowMatch.countEvents(home ? ShowMatch.homeTeam : ShowMatch.awayTeam, event);
    }

    @Test
    public void newMatchRefusesMissingOrRepeatedTeamsThenStartsTheMatch() throws Exception {
        ShowNewMatch setup = (ShowNewMatch) follow(click(main, R.id.main_new_match_button));
        // With no teams chosen, starting is refused: no screen is started, so the helper returns
        // null.
        assertNull(click(setup, R.id.start_match_button));
        assertEquals(setup.getString(R.string.choose_teams_first), toast());

        Intent teams = click(setup, R.id.team1_icon_button);
        // The picker learns which slot it fills from the choosing_team extra; 1 means the first
        // team.
        assertEquals(1, teams.getIntExtra("choosing_team", 0));
        pick(setup, teams, R.id.team_list, 0);
        assertEquals("Team1", text(setup, R.id.new_match_team1_name));
        // Row 0 is Team1 again, so choosing it for the second slot is refused with a notice and
        // team2Id keeps its -1.
        pick(setup, click(setup, R.id.team2_icon_button), R.id.team_list, 0);
        assertEquals(setup.getString(R.string.team1team2id_matched), toast());
        assertEquals(-1, setup.team2Id);
        pick(setup, click(setup, R.id.team2_icon_button), R.id.team_list, 1);
        Intent referees = click(setup, R.id.referee_button);
        assertEquals(1, referees.getIntExtra("choosing_referee", 0));
        pick(setup, referees, R.id.all_list, 0);
        assertEquals("Referee1", text(setup, R.id.referee_name));
        ((Spinner) setup.findViewById(R.id.weather_condition_spinner)).setSelection(2);
        ((Spinner) setup.findViewById(R.id.country_spinner)).setSelection(3);
        type(setup, R.id.city_textbox, "Leeds");

        Intent start = click(setup, R.id.start_match_button);
        // Starting the match also finishes the setup screen.
        assertTrue(setup.isFinishing());
        assertEquals(ShowMatch.class.getName(), start.getComponent().getClassName());
        assertEquals(setup.team1Id, start.getIntExtra("team1_id", -1));
        assertEquals(setup.team2Id, start.getIntExtra("team2_id", -1));
        assertEquals(setup.refereeId, start.getIntExtra("referee_id", -1));
        assertEquals("Leeds", start.getStringExtra("match_city"));
        assertEquals(3, start.getIntExtra("match_country_index", 0));
        assertEquals(2, start.getIntExtra("weather_conditions", 0));

        match = (ShowMatch) follow(start);
        assertEquals("Team1", text(match, R.id.show_match_view_team1_name_textview));
        assertEquals("Team2", text(match, R.id.show_match_view_team2_name_textview));
        assertEquals("0-0", text(match, R.id.show_match_view_score_value_textview));
        // Phase 0 means no period has started yet.
        assertEquals(0, match.phase);
        // Without automatic mode this label reads manual; the whole-match test switches automatic
        // mode on and expects the start text here.
        assertEquals(match.getString(R.string.manual), text(match, R.id.show_team_match_mode_value_textview));
        // The banner loaded in onCreate holds no ad and leaves the controls their room.
        View decor = match.getWindow().getDecorView();
        // Measures and lays out the screen at 320 by 470 pixels, so any view the banner pushed out
        // would get zero height.
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
        for (int id : new int[] {R.id.show_match_view_action_button, R.id.show_match_view_team1_name_textview,
                R.id.show_match_view_team2_name_textview}) {
            assertTrue(match.findViewById(id).getHeight() > 0);
        }
    }

    @Test
    public void wholeMatchRunsOnTheClockAndItsSaveWritesStatisticsReportAndRow() throws Exception {
        // In automatic mode the match moves to half time by itself once the period's time is up.
        AppHelper.settings.setAutomaticMode(true);
        match = newMatch(main);
        assertEquals(match.getString(R.string.start), text(match, R.id.show_team_match_mode_value_textview));

        startPeriod(match);
        assertEquals(1, match.phase);
        // A goal by Player1, picked from the team's roster.
        click(match, R.id.show_match_view_team1_shirt_imageview);
        // Tapping the shirt opens the team's panel; its entries start the event forms.
        assertEquals(View.VISIBLE, match.teamPanel.getVisibility());
        ShowGoal goal = (ShowGoal) follow(click(match, R.id.show_match_activity_history_panel_more_substitutions_linearlayout));
        // Row 0 of the roster picker is Player1, the only player startApp gave Team1.
        pick(goal, click(goal, R.id.scorer_pick), R.id.team_player_list, 0);
        assertEquals("Player1", text(goal, R.id.scorer_caption));
        // A photo taken with the camera goes with the goal.
        ResolveInfo camera = new ResolveInfo();
        // Registering an activity for ACTION_IMAGE_CAPTURE and granting CAMERA lets the camera
        // button resolve and start an Intent instead of failing.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(goal.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(goal.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent shot = click(goal, R.id.photo_from_camera);
        // The camera writes to the cache file behind the app's content Uri.
        assertEquals(goal.getPackageName() + ".fileprovider", ((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // Writes a small 40 by 30 JPEG at 90% quality where the content Uri points, playing the
        // part of the camera's output.
        try (OutputStream out = new FileOutputStream(new File(goal.getCacheDir(), "temp_camera.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A capture with EXTRA_OUTPUT returns no data Intent; the image is already in the file.
        shadowOf(goal).receiveResult(shot, Activity.RESULT_OK, null);
        idle();
        // Once a photo is attached, the camera button shows the cancel text.
        assertEquals(goal.getString(R.string.cancel_icon_str), text(goal, R.id.photo_from_camera));
        click(goal, R.id.submit_btn);
        assertEquals("1-0", text(match, R.id.show_match_view_score_value_textview));

        play(Duration.ofMinutes(20));
        // The running clock shows 20:00; the other view's 25:00 equals the 45-minute half less the
        // 20 minutes played.
        assertEquals("20:00", text(match, R.id.show_match_view_match_time_textview));
        assertEquals("25:00", text(match, R.id.show_match_association_name));
        play(Duration.ofMinutes(24));
        // This tap pauses the half at 44 minutes, so the last minute passes while paused.
        click(match, R.id.show_match_view_action_button);
        play(Duration.ofMinutes(1));
        // Time is up while paused: automatic mode moves on to half time.
        assertEquals(2, match.phase);
        // playTime counts paused time too: 20 + 24 + 1 = 45 minutes.
        assertEquals(45 * 60000L, ShowMatch.playTime);
        // Moving to half time vibrates for one second.
        assertEquals(1000L, shadowOf((Vibrator) match.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // The second half starts unpaused: the first tap pauses it.
        startPeriod(match);
        play(Duration.ofMinutes(10));
        click(match, R.id.show_match_view_action_button);
        assertEquals(match.getString(R.string.action_button_resume), match.actionButton.getText().toString());
        assertEquals(match.getString(R.string.show_match_status_paused_title), text(match, R.id.show_match_view_phase_name_textview));
        play(Duration.ofMinutes(1));
        click(match, R.id.show_match_view_action_button);
        // The second half totals 10 + 1 paused + 34 = 45 minutes.
        play(Duration.ofMinutes(34));
        // 1-0 at full time ends the match.
        assertEquals(10, match.phase);
        assertEquals(90 * 60000L, ShowMatch.playTime);
        // effectiveTime leaves out the one paused minute in each half: 44 + 44 = 88 minutes,
        // against 90 of playTime.
        assertEquals(88 * 60000L, ShowMatch.effectiveTime);

        ShowRefereeNotes notes = (ShowRefereeNotes) follow(click(match, R.id.show_match_referee_notes_button));
        type(notes, R.id.refereenotes, "Pitch was wet");
        // Leaving the notes screen with back keeps the text; it appears later in the report page.
        notes.onBackPressed();

        save(match);
        assertEquals(match.getString(R.string.saving_match_finished), toast());

        // Statistics added to teams, players and referee.
        assertEquals("1", field("teams", "matches", "name=?", "Team1"));
        assertEquals("1", field("teams", "victories", "name=?", "Team1"));
        assertEquals("1", field("teams", "goals_scored", "name=?", "Team1"));
        assertEquals("1", field("teams", "lost", "name=?", "Team2"));
        assertEquals("1", field("teams", "goals_suffered", "name=?", "Team2"));
        assertEquals("1", field("players", "goals", "name=?", "Player1"));
        assertEquals("1", field("referees", "matches", "name=?", "Referee1"));
        // Coach1 is counted through the coach_id 1 that startApp gave Team1.
        assertEquals("1", field("coaches", "victories", "name=?", "Coach1"));

        // The matches row.
        int row = match.matchId;
        assertEquals("Team1", field("matches", "team1_name", "_id=?", row));
        assertEquals("1", field("matches", "team1_score", "_id=?", row));
        assertEquals("0", field("matches", "team2_score", "_id=?", row));
        assertEquals("Referee1", field("matches", "referee_name", "_id=?", row));
        assertEquals(match.matchName, field("matches", "report_file", "_id=?", row));
        // The stored durations are the playTime and effectiveTime above, in milliseconds.
        assertEquals("" + 90 * 60000L, field("matches", "duration", "_id=?", row));
        assertEquals("" + 88 * 60000L, field("matches", "play_time", "_id=?", row));
        // The city is stored with more text after a # separator, so only the prefix is checked.
        assertTrue(field("matches", "city", "_id=?", row).startsWith("Leeds#"));

        // The report folder.
        File dir = new File(AppHelper.matchesDir, match.matchName);
        String uid = field("matches", "uid", "_id=?", row);
        // The file named after the row's uid holds that same uid; ISO-8859-1 turns each byte into
        // one char.
        assertEquals(uid, new String(Files.readAllBytes(new File(dir, uid + ".id").toPath()), StandardCharsets.ISO_8859_1));
        for (String f : new String[] {"team1shirt.png", "team2shirt.png", "style.css", "goalicon.png", "redcardicon.png"}) {
            assertTrue(f, new File(dir, f).length() > 0);
        }
        String html = new String(Files.readAllBytes(new File(dir, "index.html").toPath()), StandardCharsets.UTF_8);
        // The whole page is the failure message, so a failing run shows where a "<#" sequence was
        // left.
        assertFalse(html, html.contains("<#"));
        assertTrue(html.contains("Team1 1 - 0 Team2"));
        assertTrue(html.contains("Pitch was wet"));
        // The 90 minutes of playTime appear in hours, minutes and seconds.
        assertTrue(html.contains("01:30:00"));
        assertTrue(html.contains(match.getString(R.string.goal_event)));
        // The goal was the first event recorded; its source names the photo file, which is copied
        // into the folder and used by the page.
        String photo = ((EventRecord) ShowMatch.events.get(0)).source;
        assertTrue(photo, photo.startsWith("goal_") && new File(dir, photo).length() > 0 && html.contains(photo));

        // After a save the action button opens the saved match in ShowMatchView and closes the
        // match screen, leaving the shared event list empty.
        Intent view = click(match, R.id.show_match_view_action_button);
        assertEquals(ShowMatchView.class.getName(), view.getComponent().getClassName());
        assertEquals(row, view.getIntExtra("match_id", -1));
        assertTrue(match.isFinishing());
        assertEquals(0, ShowMatch.events.size());
    }

    @Test
    public void cardsGoalsAndPenaltiesChangeTheScoreAndTheCounts() throws Exception {
        // Blue cards are switched on so that the blue card entry can be used.
        AppHelper.settings.setUseBlueCards(true);
        match = newMatch(main);
        startPeriod(match);
        click(match, R.id.show_match_view_team1_shirt_imageview);

        // Two yellow cards for one player bring a locked red card.
        for (int i = 0; i < 2; i++) {
            // This panel entry opens the card form that records a yellow card.
            ShowCard yellow = (ShowCard) follow(click(match, R.id.show_match_activity_history_panel_more_goals_linearlayout));
            pick(yellow, click(yellow, R.id.select_player), R.id.team_player_list, 0);
            // The second yellow for the same player makes confirm start a red card form; the first
            // starts nothing.
            Intent red = click(yellow, R.id.confirm);
            assertTrue(yellow.isFinishing());
            if (i == 1) {
                assertEquals("redcard", red.getStringExtra("cardtype"));
                ShowCard locked = (ShowCard) follow(red);
                // The red card form cannot be cancelled and comes with the player's name already
                // filled.
                assertEquals(View.GONE, locked.findViewById(R.id.cancel).getVisibility());
                assertEquals("Player1", text(locked, R.id.player_name_edit_text));
                click(locked, R.id.confirm);
            } else {
                assertNull(red);
            }
        }
        assertEquals(2, count(match, true, 7));
        assertEquals(1, count(match, true, 6));
        // The sent-off player leaves the picker.
        assertEquals(1, ShowMatch.homeTeam.findPlayer(1).extra);

        ShowCard empty = (ShowCard) follow(click(match, R.id.show_match_activity_history_panel_more_corners_linearlayout));
        click(empty, R.id.confirm);
        // A card with no player is refused and the form stays open until a name is typed.
        assertFalse(empty.isFinishing());
        type(empty, R.id.player_name_edit_text, "Somebody");
        click(empty, R.id.confirm);
        // That card is counted under the same code as the red card above, which now totals two.
        assertEquals(2, count(match, true, 6));

        ShowCard blue = (ShowCard) follow(click(match, R.id.show_match_activity_history_panel_more_bluecards_linearlayout));
        type(blue, R.id.player_name_edit_text, "Somebody");
        click(blue, R.id.confirm);
        assertEquals(1, count(match, true, 9));

        // A scored penalty (its screen started once) records the kick and opens the goal form.
        Intent kick = click(match, R.id.show_match_activity_history_panel_more_offsides_linearlayout);
        ShowPenaltyKick penalty = (ShowPenaltyKick) follow(kick);
        click(penalty, R.id.score_button);
        // Hands the penalty screen's result back to the match screen, as pick does for pickers.
        shadowOf(match).receiveResult(kick, shadowOf(penalty).getResultCode(), shadowOf(penalty).getResultIntent());
        idle();
        // The started helper also asserts that the goal form was started only once.
        ShowGoal goal = (ShowGoal) follow(MatchSteps.started(match));
        click(goal, R.id.submit_btn);
        assertEquals("1-0", text(match, R.id.show_match_view_score_value_textview));
        // A missed one, from the team logo's long-press menu (item 6), records the kick only.
        match.homeLogo.performLongClick();
        idle();
        // Item 6 of the logo menu starts the same penalty screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        idle();
        kick = MatchSteps.started(match);
        penalty = (ShowPenaltyKick) follow(kick);
        click(penalty, R.id.miss_button);
        shadowOf(match).receiveResult(kick, shadowOf(penalty).getResultCode(), shadowOf(penalty).getResultIntent());
        idle();
        // After a miss the match screen starts no goal form.
        assertNull(MatchSteps.started(match));
        // Both kicks are counted under code 4, and code 1 is expected once.
        assertEquals(2, count(match, true, 4));
        assertEquals(1, count(match, true, 1));
        // The team logo's long-press menu: a corner (item 4) and an offside (item 8).
        for (int item : new int[] {4, 8}) {
            // Each of these menu items asks for confirmation before its event is recorded.
            match.homeLogo.performLongClick();
            idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            idle();
            inDialog(R.id.confirm_dialog_ok_button);
        }
        assertEquals(1, count(match, true, 2));
        assertEquals(1, count(match, true, 8));
        // The away team, given as false with code -1, is expected to have no events at all.
        assertEquals(0, count(match, false, -1));
    }

    @Test
    public void otherEventsAndTheEventListWhereRemovingAGoalLowersTheScore() throws Exception {
        // Event times do not depend on the device's time zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Team2's suit matches no saved model.
        MatchSteps.exec("update teams set suit=? where name=?", 999, "Team2");
        match = newMatch(main);
        // Outside play, event forms are refused.
        click(match, R.id.show_match_view_team2_shirt_imageview);
        // Before the first period starts, the panel entry opens no form and shows a notice.
        assertNull(click(match, R.id.show_match_activity_history_panel_more_extra_linearlayout));
        assertEquals(match.getString(R.string.play_phase_only_msg), toast());
        startPeriod(match);
        // Twelve minutes are played so that the substitution below is timed at 12:00.
        play(Duration.ofMinutes(12));

        click(match, R.id.show_match_view_team2_shirt_imageview);
        ShowSubstitution sub = (ShowSubstitution) follow(click(match, R.id.show_match_activity_history_panel_more_extra_linearlayout));
        type(sub, R.id.substitution_out_edit, "Old");
        click(sub, R.id.substitution_confirm);
        // A substitution needs both players: with only the outgoing one it is refused with a
        // notice.
        assertEquals(match.getString(R.string.show_substitution_no_in), toast());
        type(sub, R.id.substitution_in_edit, "New");
        click(sub, R.id.substitution_confirm);

        click(match, R.id.show_match_view_team2_shirt_imageview);
        ShowFreeKick foul = (ShowFreeKick) follow(click(match, R.id.show_match_activity_history_panel_more_fouls_linearlayout));
        // Opened from Team2's shirt, the foul form names Team2.
        assertEquals("Team2", text(foul, R.id.home_team_name));
        pick(foul, click(foul, R.id.away_capt_pick), R.id.team_player_list, 0);
        // The first picker's row 0 gives Player1 as the fouled player, and the second picker's row
        // 0 gives Player2.
        assertEquals("Player1", text(foul, R.id.out_player));
        pick(foul, click(foul, R.id.home_capt_pick), R.id.team_player_list, 0);
        assertEquals("Player2", text(foul, R.id.in_player));
        click(foul, R.id.end_submit_btn);

        click(match, R.id.show_match_view_team2_shirt_imageview);
        // Each of these two entries records its event after a confirm dialog.
        click(match, R.id.show_match_activity_history_panel_more_penalty_kicks_linearlayout);
        inDialog(R.id.confirm_dialog_ok_button);
        click(match, R.id.show_match_view_team2_shirt_imageview);
        click(match, R.id.show_match_activity_history_panel_more_free_kicks_linearlayout);
        inDialog(R.id.confirm_dialog_ok_button);
        click(match, R.id.show_match_view_team2_shirt_imageview);
        Intent goalForm = click(match, R.id.show_match_activity_history_panel_more_substitutions_linearlayout);
        // Closed by the system (as on rotation), a goal form lets go of its sounds.
        ShowGoal closed = Robolectric.buildActivity(ShowGoal.class, goalForm).setup().pause().stop().destroy().get();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(closed.celebrateSound).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(closed.idleSound).getState());
        // The goal itself is scored on a fresh copy of the form.
        ShowGoal goal = (ShowGoal) follow(goalForm);
        click(goal, R.id.submit_btn);
        assertEquals("0-1", text(match, R.id.show_match_view_score_value_textview));

        EventRecord sent = (EventRecord) ShowMatch.eventsOfTeam(ShowMatch.awayTeam, 5).get(0);
        assertEquals("Old >>> New", sent.notes);
        // The event detail is the play-clock time and the period's name; with the zone five and a
        // half hours from UTC it still reads 12:00.
        assertEquals("12:00 " + match.phaseNames[1], sent.detail);
        EventRecord fouled = (EventRecord) ShowMatch.eventsOfTeam(ShowMatch.awayTeam, 3).get(0);
        assertEquals("Player1", fouled.primaryPlayer.name);
        assertEquals(1, count(match, false, 2));
        assertEquals(1, count(match, false, 8));
        // Code -1 is expected to give Team2's five events: the substitution, the foul, the two
        // confirmed events and the goal.
        assertEquals(5, count(match, false, -1));

        // The match's event list: remove the goal.
        ShowTeamDetails list = (ShowTeamDetails) follow(click(match, R.id.show_match_view_info_match_details_button));
        ListView rows = (ListView) list.findViewById(R.id.team_details_players_list);
        assertEquals(5, rows.getAdapter().getCount());
        // Row 0 is the goal; the row is built by the adapter because the list was never laid out.
        View goalRow = rows.getAdapter().getView(0, null, rows);
        assertEquals(match.getString(R.string.goal_event), ((android.widget.TextView) goalRow.findViewById(R.id.list_item_title)).getText().toString());
        // The row's badge removes the event once the dialog is confirmed, and the score drops with
        // it.
        goalRow.findViewById(R.id.list_item_badge).performClick();
        idle();
        inDialog(R.id.confirm_add_dialog_yes_button);
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals("0-0", text(match, R.id.show_match_view_score_value_textview));
        // The filter keeps one kind: substitutions.
        ((Spinner) list.findViewById(R.id.team_details_filter_spinner)).setSelection(9);
        idle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Old >>> New", ((EventRecord) rows.getAdapter().getItem(0)).notes);
    }

    /** Plays regular time to a draw with the next-period button and returns the phase reached. */
    private int drawAtFullTime(int policy) throws Exception {
        // Sets the extra-time policy, then plays two 45-minute halves with no goals, so regular
        // time ends 0-0.
        AppHelper.settings.setExtraTimePolicy(policy);
        match = newMatch(main);
        startPeriod(match);
        play(Duration.ofMinutes(45));
        click(match, R.id.show_match_view_next_phase_button);
        startPeriod(match);
        play(Duration.ofMinutes(45));
        click(match, R.id.show_match_view_next_phase_button);
        return match.phase;
    }

    @Test
    public void extraTimePolicyDecidesWhatFollowsADraw() throws Exception {
        // Policy 0 ends a drawn match at full time.
        assertEquals(10, drawAtFullTime(0));
        // The match is reset between runs, since each run starts again from the same main screen.
        match.resetMatch();

        // Policy 2: straight to open-ended play, regular time counted once.
        assertEquals(8, drawAtFullTime(2));
        // In phase 8 the screen shows the name stored at index 4 of phaseNames.
        assertEquals(match.phaseNames[4], text(match, R.id.show_match_view_phase_name_textview));
        assertEquals(90 * 60000L, ShowMatch.playTime);
        startPeriod(match);
        assertEquals(9, match.phase);
        play(Duration.ofMinutes(3));
        // The clock goes on from regular time: 90 + 3 = 93 minutes.
        assertEquals("93:00", text(match, R.id.show_match_view_match_time_textview));
        click(match, R.id.show_match_view_next_phase_button);
        assertEquals(10, match.phase);
        assertEquals(93 * 60000L, ShowMatch.playTime);
        match.resetMatch();

        // Policy 3: extra time of two 15-minute halves, then open-ended play.
        assertEquals(4, drawAtFullTime(3));
        startPeriod(match);
        assertEquals(5, match.phase);
        play(Duration.ofMinutes(15));
        // Extra time adds to regular time: 90 + 15 = 105 minutes.
        assertEquals("105:00", text(match, R.id.show_match_view_match_time_textview));
        click(match, R.id.show_match_view_next_phase_button);
        startPeriod(match);
        play(Duration.ofMinutes(15));
        click(match, R.id.show_match_view_next_phase_button);
        assertEquals(8, match.phase);
        // Regular time plus both extra halves: 90 + 15 + 15 = 120 minutes.
        assertEquals(120 * 60000L, ShowMatch.playTime);
        startPeriod(match);
        assertEquals(9, match.phase);
    }

    @Test
    public void lockSlideToUnlockCoinTossAndLeavingAnUnsavedMatch() throws Exception {
        match = newMatch(main);
        // This button locks the screen: the action button and the team logo stop responding, and
        // the slider appears.
        click(match, R.id.show_match_view_info_home_team_imagebutton);
        assertFalse(match.actionButton.isEnabled());
        assertFalse(match.homeLogo.isEnabled());
        SlideButton slide = match.slideButton;
        assertEquals(View.VISIBLE, slide.getVisibility());
        long now = SystemClock.uptimeMillis();
        // Let go at 50, the slider springs back to 0 and the screen stays locked; let go at 90, it
        // unlocks.
        slide.setProgress(50);
        slide.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(0, slide.getProgress());
        assertFalse(match.actionButton.isEnabled());
        slide.setProgress(90);
        slide.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, slide.getVisibility());
        assertTrue(match.actionButton.isEnabled());
        assertTrue(match.homeLogo.isEnabled());

        // The whistle sounds while its button is held.
        View whistle = match.findViewById(R.id.show_match_view_sound_onoff_imagebutton);
        // The whistle plays from press to release, so the test sends the touch events directly.
        whistle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(match.whistlePlayer.isPlaying());
        whistle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(match.whistlePlayer.isPlaying());

        ShowTossACoin toss = (ShowTossACoin) follow(click(match, R.id.show_match_toss_a_coin_button));
        click(toss, R.id.tossbutton);
        // While the coin is flipping, the button stays disabled.
        assertFalse(toss.tossButton.isEnabled());
        // The flips run frame by frame (at most 16 of 250 ms), then the coin can be tossed again.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Frames are paused again to restore what startApp set up for the steps that follow.
        ShadowChoreographer.setPaused(true);
        assertTrue(toss.tossButton.isEnabled());
        // Exactly one of the two coin faces is left showing.
        assertTrue((toss.firstImage.getVisibility() == View.VISIBLE) != (toss.secondImage.getVisibility() == View.VISIBLE));

        startPeriod(match);
        // An event is added straight to the shared list so that leaving can be shown to empty it.
        ShowMatch.events.add(new EventRecord(2, "Corner", R.drawable.ic_note_black_24dp, 0L, "", ShowMatch.homeTeam, null, null));
        match.onBackPressed();
        idle();
        assertEquals(match.getString(R.string.match_cancel_label),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message_textview)).getText().toString());
        // Confirming leaves the match unsaved: the screen closes and the shared events and
        // playTime are cleared.
        inDialog(R.id.confirm_dialog_ok_button);
        assertTrue(match.isFinishing());
        assertEquals(0, ShowMatch.events.size());
        assertEquals(0L, ShowMatch.playTime);
    }
}
