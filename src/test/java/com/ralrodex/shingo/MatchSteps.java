package com.ralrodex.shingo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.ui.DatabaseHelper;

/**
 * Steps the match and matches tests share: the app's own screens, followed through the Intents
 * they start, with the match clock on Robolectric's clock.
 */
final class MatchSteps {

    private MatchSteps() {
    }

    /** Sounds play as short clips; network off unless a test turns it on. */
    static ShowMainScreen startApp(boolean online) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Frames run only as the clock moves: the looping goal-ball and start-button animations
        // would otherwise keep every idle() busy.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(300, 0));
        if (!online) {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        ShowMatch.events.clear();
        ShowMatch.refereeNotes = "";
        ShowMatch.playTime = 0L;
        ShowMatch.effectiveTime = 0L;
        ShowMainScreen main = (ShowMainScreen) AppStart.open(new Intent(app, ShowMainScreen.class));
        // The seeded teams get their rosters, in the form the team editor writes (ID<player>,
        // <position>,<number>): Player1 plays for Team1, Player2 for Team2.
        exec("update teams set players=?, coach_id=? where name=?", "ID1,1,9", 1, "Team1");
        exec("update teams set players=? where name=?", "ID2,2,10", "Team2");
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the clock the match timer reads, then lets its thread report. The clock jumps, so
     * running animations take one frame, not one per 16 ms.
     */
    static void play(Duration d) throws Exception {
        ShadowSystemClock.advanceBy(d);
        Thread.sleep(400);
        idle();
    }

    /** Waits (for background threads) until the condition holds. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int waited = 0; waited < 20000; waited += 50) {
            // Work posted from other threads shows up as the clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what
                + (ShadowToast.getLatestToast() != null ? "; last notice: " + toast() : ""));
    }

    /** The next screen the activity started, by startActivity or for a result; it is started once. */
    static Intent started(Activity screen) {
        ShadowActivity s = shadowOf(screen);
        ShadowActivity.IntentForResult forResult = s.getNextStartedActivityForResult();
        Intent plain = s.getNextStartedActivity();
        assertNull("started twice", s.peekNextStartedActivity());
        return forResult != null ? forResult.intent : plain;
    }

    static Intent click(Activity screen, int id) {
        View v = screen.findViewById(id);
        assertTrue("not clickable: " + screen.getResources().getResourceEntryName(id), v.isEnabled());
        v.performClick();
        idle();
        return started(screen);
    }

    static Activity follow(Intent intent) throws Exception {
        assertNotNull("no screen was started", intent);
        return AppStart.open(intent);
    }

    /** Taps row pos of a list with the row its adapter builds, and returns what that started. */
    static Intent tapRow(Activity screen, int listId, int pos) {
        ListView list = (ListView) screen.findViewById(listId);
        View row = list.getAdapter().getView(pos, null, list);
        list.performItemClick(row, pos, 0);
        idle();
        return started(screen);
    }

    /** Opens the picker the caller asked for, taps a row and hands the result back. */
    static void pick(Activity caller, Intent request, int listId, int row) throws Exception {
        Activity picker = follow(request);
        tapRow(picker, listId, row);
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String toast() {
        idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Presses a button of the dialog shown last. */
    static void inDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
        idle();
    }

    /** New match from the main menu: Team1 against Team2, Referee1, in Leeds. */
    static ShowMatch newMatch(ShowMainScreen main) throws Exception {
        ShowNewMatch setup = (ShowNewMatch) follow(click(main, R.id.main_new_match_button));
        pick(setup, click(setup, R.id.team1_icon_button), R.id.team_list, 0);
        pick(setup, click(setup, R.id.team2_icon_button), R.id.team_list, 1);
        pick(setup, click(setup, R.id.referee_button), R.id.all_list, 0);
        type(setup, R.id.city_textbox, "Leeds");
        return (ShowMatch) follow(click(setup, R.id.start_match_button));
    }

    /** Confirms the action button's next period. */
    static void startPeriod(ShowMatch match) {
        click(match, R.id.show_match_view_action_button);
        inDialog(R.id.confirm_dialog_ok_button);
    }

    /** A manual match, 1-0 by a goal of Player1, both halves of 45 minutes, saved. */
    static ShowMatch playAndSave(ShowMainScreen main) throws Exception {
        final ShowMatch match = newMatch(main);
        startPeriod(match);
        click(match, R.id.show_match_view_team1_shirt_imageview);
        ShowGoal goal = (ShowGoal) follow(click(match, R.id.show_match_activity_history_panel_more_substitutions_linearlayout));
        type(goal, R.id.scorer_caption, "Player1");
        click(goal, R.id.submit_btn);
        play(Duration.ofMinutes(45));
        click(match, R.id.show_match_view_next_phase_button);
        startPeriod(match);
        play(Duration.ofMinutes(45));
        click(match, R.id.show_match_view_next_phase_button);
        save(match);
        return match;
    }

    /** Saves a finished match and waits for the save thread. */
    static void save(final ShowMatch match) throws Exception {
        final String view = match.getString(R.string.show_match_view_match_view_action_view_match_text);
        click(match, R.id.show_match_view_action_button);
        waitFor("the save", () -> match.actionButton.getText().toString().equals(view) && match.actionButton.isEnabled());
    }

    static SQLiteDatabase db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** A column of the first row that the condition picks; values go in as the ? parameters. */
    static String field(String table, String column, String where, Object... args) {
        SQLiteDatabase db = db();
        try {
            return DatabaseUtils.stringForQuery(db, "select " + column + " from " + table + " where " + where, strings(args));
        } finally {
            db.close();
        }
    }

    static long count(String table, String where, Object... args) {
        SQLiteDatabase db = db();
        try {
            return DatabaseUtils.queryNumEntries(db, table, where, strings(args));
        } finally {
            db.close();
        }
    }

    static void exec(String sql, Object... args) {
        SQLiteDatabase db = db();
        db.execSQL(sql, args);
        db.close();
    }

    private static String[] strings(Object[] args) {
        String[] s = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            s[i] = String.valueOf(args[i]);
        }
        return s;
    }
}
