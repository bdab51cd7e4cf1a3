/*
 * Drives saved matches end to end through the app's screens: the matches list, the match view, the
 * local HTML report, publishing to a ReportServer on loopback, and deletion. The server starts
 * once per class, and its address reaches the app as a system property before any test runs. The
 * static list and listIntent are filled by savedMatchFromTheList, so a test must call it before
 * reusing them. Published pages are read back over HTTP with get, so the checks cover both the
 * app's screens and what the server actually holds.
 */
package com.ralrodex.shingo;

import static com.ralrodex.shingo.MatchSteps.click;
import static com.ralrodex.shingo.MatchSteps.field;
import static com.ralrodex.shingo.MatchSteps.follow;
import static com.ralrodex.shingo.MatchSteps.inDialog;
import static com.ralrodex.shingo.MatchSteps.playAndSave;
import static com.ralrodex.shingo.MatchSteps.tapRow;
import static com.ralrodex.shingo.MatchSteps.text;
import static com.ralrodex.shingo.MatchSteps.toast;
import static com.ralrodex.shingo.MatchSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.ui.AppHelper;
import reportserver.ReportServer;

/**
 * Issue 6: saved matches listed, viewed, their report shown offline, published to and removed
 * from the report server stand-in on a free loopback port, and deleted. The class has its own
 * sandbox (its instrumented set differs), so the server address is set before the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.ui.RefreshTimer", "com.ralrodex.shingo.ShowMatch", "http.HttpClient"})
public class MatchesTest {

    // Shared by all three tests; its root folder is where published reports land, and the second
    // test checks that folder directly.
    private static ReportServer server;
    // The matches list last opened by savedMatchFromTheList; the first test taps its row again and
    // presses its new-match button.
    private static ShowMatchesList list;
    // Kept so follow(listIntent) can open a new list that re-reads the rows after a match is
    // inserted.
    private static Intent listIntent;

    @BeforeClass
    public static void startServer() throws Exception {
        // A new temporary root each run, so no published report from an earlier run is found under
        // a uid.
        File root = Files.createTempDirectory("reports").toFile();
        // The raw HTML resource is the report template; the second test finds "Team1 1 - 0 Team2"
        // in the report built from it.
        server = new ReportServer(0, root, new File("src/main/res/raw/countriesm.html"));
        server.start();
        // Built from server.port() after start, not from the 0 passed in, so the app is given the
        // port actually bound.
        System.setProperty("shingo.reportServer", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server, then removes the property so no later class sees an address that no
        // longer answers.
        server.stop();
        System.clearProperty("shingo.reportServer");
    }

    // With no active NetworkInfo the shadowed ConnectivityManager reports no network, which is how
    // the app takes its offline paths.
    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** A match played and saved, then opened from the main menu's matches list. */
    private static ShowMatchView savedMatchFromTheList(boolean online) throws Exception {
        // The online flag is passed to startApp; when it is false, the network is also dropped
        // only after the save, so the save itself runs with the network startApp left.
        ShowMainScreen main = MatchSteps.startApp(online);
        playAndSave(main);
        if (!online) {
            offline();
        }
        // Also stores the list and the Intent that opened it, for the caller's later steps.
        list = (ShowMatchesList) follow(listIntent = click(main, R.id.main_matches_button));
        assertEquals(list.getString(R.string.matches_list_title), text(list, R.id.action_bar_title));
        ListView rows = (ListView) list.findViewById(R.id.matches_list);
        // Exactly one row is expected, so a caller relies on having no saved match before this
        // one.
        assertEquals(1, rows.getAdapter().getCount());
        return (ShowMatchView) follow(tapRow(list, R.id.matches_list, 0));
    }

    // Calls relative to AppHelper.siteUrl, the same base the publish screen shows as its link.
    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHelper.siteUrl + path).openConnection();
        // A non-200 reply returns its status as text, e.g. "404", so a test can compare the status
        // and the body the same way.
        if (c.getResponseCode() != 200) {
            return "" + c.getResponseCode();
        }
        // Reads the whole body as UTF-8; try-with-resources closes the stream.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void savedMatchIsListedViewedAndItsReportShownOffline() throws Exception {
        // Opened offline, so the report button later uses the local report instead of a published
        // page.
        ShowMatchView view = savedMatchFromTheList(false);
        assertEquals("Team1", text(view, R.id.team1_name));
        assertEquals("Team2", text(view, R.id.team2_name));
        assertEquals("1-0", text(view, R.id.score_text));
        // With no condition chosen, the first entry of weather_conditions_titles is shown.
        assertEquals(view.getResources().getStringArray(R.array.weather_conditions_titles)[0], text(view, R.id.weather_conditions));
        // The extra row stays hidden while use_blue_card is unset; it turns visible once the
        // update below sets it to 1.
        assertEquals(View.GONE, view.findViewById(R.id.extra_stats_row).getVisibility());
        // Each statistic pair, and the blue-card row once used, shows its own counts.
        MatchSteps.exec("update matches set team1_corner_kicks=?, team2_corner_kicks=?, team1_free_kicks=?, team2_free_kicks=?,"
                + " team1_penalty_kicks=?, team2_penalty_kicks=?, team1_offsides=?, team2_offsides=?, team1_red_cards=?, team2_red_cards=?,"
                + " team1_yellow_cards=?, team2_yellow_cards=?, team1_substitutions=?, team2_substitutions=?,"
                + " use_blue_card=?, team1_blue_cards=?, team2_blue_cards=?", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 1, 15, 16);
        // The open view does not reload, so a new one is opened from row 0 to show the updated
        // columns; the update has no where clause but only one row exists.
        ShowMatchView counts = (ShowMatchView) follow(tapRow(list, R.id.matches_list, 0));
        // The values are set so team1 gets the odd value 2i-1 and team2 the even value 2i; e.g.
        // i=3 (penalty kicks) expects stat3 "5" and stat13 "6", with the ids looked up by name.
        for (int i = 1; i <= 7; i++) {
            assertEquals("" + (2 * i - 1), text(counts, view.getResources().getIdentifier("stat" + i, "id", view.getPackageName())));
            assertEquals("" + (2 * i), text(counts, view.getResources().getIdentifier("stat1" + i, "id", view.getPackageName())));
        }
        assertEquals(View.VISIBLE, counts.findViewById(R.id.extra_stats_row).getVisibility());
        assertEquals("15", text(counts, R.id.extra_stat1));
        assertEquals("16", text(counts, R.id.extra_stat2));

        // The report opens from a thread, which may start it before click() would drain it.
        view.findViewById(R.id.web_report_button).performClick();
        // waitFor polls until an activity start is recorded, since the start may come from another
        // thread.
        waitFor("the report", () -> shadowOf(view).peekNextStartedActivity() != null);
        Intent report = shadowOf(view).getNextStartedActivity();
        assertEquals(ShowReport.class.getName(), report.getComponent().getClassName());
        String address = report.getStringExtra("address");
        assertTrue(address, address.startsWith("file://") && address.endsWith("/index.html"));
        ShowReport shown = (ShowReport) follow(report);
        assertEquals(address, shadowOf(shown.webView).getLastLoadedUrl());

        // Without its folder the match has no report to show.
        ReportServer.removeAll(new File(AppHelper.matchesDir, view.match.reportFile));
        click(view, R.id.web_report_button);
        waitFor("the notice", () -> view.getString(R.string.matchview_no_report_error).equals(toast()));
        // After the notice, no screen was started.
        assertNull(shadowOf(view).getNextStartedActivity());

        // The list's new-match button leads to the match set-up.
        assertEquals(ShowNewMatch.class.getName(), click(list, R.id.button_new_match).getComponent().getClassName());
        // Starting the set-up also finishes the list.
        assertTrue(list.isFinishing());

        // Newest first: a match of a later date lists above the saved one.
        MatchSteps.exec("insert into matches (team1_name, team2_name, date) values (?, ?, ?)", "Next1", "Next2", view.match.date + 3600000L);
        // A new list from the kept Intent, so the inserted row, dated one hour (3600000 ms) later,
        // is read.
        ShowMatchesList sorted = (ShowMatchesList) follow(listIntent);
        assertEquals(2, ((ListView) sorted.findViewById(R.id.matches_list)).getAdapter().getCount());
        // Row 0's match_id equals Next1's _id, so the later date sorts first.
        assertEquals(Integer.parseInt(field("matches", "_id", "team1_name=?", "Next1")), tapRow(sorted, R.id.matches_list, 0).getIntExtra("match_id", -1));
    }

    @Test
    public void reportIsPublishedSharedAndUnpublishedAndTheMatchDeletedOnlyWhenUnpublished() throws Exception {
        final ShowMatchView view = savedMatchFromTheList(true);
        // The uid names both the published folder and its .id file on the server.
        final String uid = "" + view.match.uid;
        // The report came from the server's template.
        assertTrue(new String(Files.readAllBytes(new File(AppHelper.matchesDir + "/" + view.match.reportFile, "index.html").toPath()), StandardCharsets.UTF_8).contains("Team1 1 - 0 Team2"));

        // Publishing costs 20 coins.
        AppHelper.addStoredValue(view, 20);
        // Clicking publish asks for confirmation; Button2 confirms, and the stored value goes from
        // 20 to 0.
        click(view, R.id.publish_report_button);
        inDialog(R.id.Button2);
        assertEquals(0, AppHelper.readStoredValue(view));
        final ShowReportPublish publish = (ShowReportPublish) follow(MatchSteps.started(view));
        // The button is enabled again once the status lookup is done; until then published may not
        // be settled.
        waitFor("the status", () -> publish.publishButton.isEnabled());
        assertFalse(publish.published);
        assertEquals(publish.getString(R.string.label_report_not_published), text(publish, R.id.publishStatusText));

        click(publish, R.id.publishButton);
        // Both conditions are needed: published flips to true, and the button is enabled again
        // once the upload has finished.
        waitFor("the upload", () -> publish.published && publish.publishButton.isEnabled());
        // The server serves uid/uid.id with the uid as its content; uid/ serves the report page.
        assertEquals(uid, get("/" + uid + "/" + uid + ".id"));
        assertTrue(get("/" + uid + "/").contains("Team1 1 - 0 Team2"));
        // The zip built in tempDir for the upload is removed afterwards.
        assertFalse(new File(AppHelper.tempDir, uid + ".zip").exists());
        String url = AppHelper.siteUrl + "/" + uid;
        assertEquals(url, text(publish, R.id.linkText));
        assertEquals(publish.getString(R.string.action_cancel_publishing_report), publish.publishButton.getText().toString());
        // After the upload a chooser is started at once, wrapping an Intent whose EXTRA_TEXT is
        // the page URL.
        Intent share = shadowOf(publish).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(url, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Intent open = click(publish, R.id.linkText);
        assertEquals(url, open.getDataString());

        // While published, the web report is the published page.
        shadowOf(view).clearNextStartedActivities();
        // performClick, not click, since the page is started from a thread and is awaited below.
        view.findViewById(R.id.web_report_button).performClick();
        waitFor("the page", () -> shadowOf(view).peekNextStartedActivity() != null);
        Intent page = shadowOf(view).getNextStartedActivity();
        // While published, an ACTION_VIEW on the public URL is started in place of the local
        // ShowReport.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(url, page.getDataString());

        // While published, the match is not deleted.
        click(view, R.id.match_rate_icon);
        // Delete confirmed; the refusal toast follows, the screen stays open and the single row
        // remains.
        inDialog(R.id.continue_button);
        waitFor("the refusal", () -> view.getString(R.string.pleaseunpublish).equals(toast()));
        assertFalse(view.isFinishing());
        assertEquals(1, MatchSteps.count("matches", null));

        // The same button now unpublishes: the server answers 404 for the .id file and its folder
        // is gone.
        click(publish, R.id.publishButton);
        waitFor("the removal", () -> !publish.published && publish.publishButton.isEnabled());
        // The toast after removal shows delete_match_success.
        assertEquals(publish.getString(R.string.delete_match_success), toast());
        assertEquals("404", get("/" + uid + "/" + uid + ".id"));
        assertFalse(new File(server.root, uid).exists());
        // Published again, then gone from the server behind the app's back: the server's reply is shown.
        click(publish, R.id.publishButton);
        waitFor("the upload", () -> publish.published && publish.publishButton.isEnabled());
        // Deleting the folder on the server directly makes the next unpublish request fail on the
        // server side.
        ReportServer.removeAll(new File(server.root, uid));
        click(publish, R.id.publishButton);
        // The server's own reply text is shown as the toast, and the screen still falls back to
        // unpublished.
        waitFor("the reply", () -> "No such report".equals(toast()));
        waitFor("the status", () -> !publish.published && publish.publishButton.isEnabled());

        // Now unpublished, the same delete goes through: the screen finishes, no rows remain and
        // the local report folder is removed.
        click(view, R.id.match_rate_icon);
        inDialog(R.id.continue_button);
        waitFor("the delete", view::isFinishing);
        assertEquals(0, MatchSteps.count("matches", null));
        assertFalse(new File(AppHelper.matchesDir, view.match.reportFile).exists());
    }

    /** Two matches of one day keep their own report folders: deleting one leaves the other's. */
    @Test
    public void matchesOfOneDayKeepTheirOwnReports() throws Exception {
        // Started offline, so both saves build their reports locally.
        ShowMainScreen main = MatchSteps.startApp(false);
        ShowMatch first = playAndSave(main);
        // In the second match Team2's suit matches no saved model: its report goes without that shirt.
        MatchSteps.exec("update teams set suit=? where name=?", 999, "Team2");
        // Saved on the same day as the first, so the test hinges on matchName naming each report
        // folder on its own.
        ShowMatch second = playAndSave(main);
        File kept = new File(AppHelper.matchesDir, second.matchName);
        // The second match's uid, read now for the .id file check after the delete.
        String keptUid = field("matches", "uid", "_id=?", second.matchId);
        ShowMatchesList matches = (ShowMatchesList) follow(click(main, R.id.main_matches_button));
        // Row 1 is the older, first match, since the list puts the newest first.
        final ShowMatchView view = (ShowMatchView) follow(tapRow(matches, R.id.matches_list, 1));
        assertEquals(first.matchName, view.match.reportFile);
        click(view, R.id.match_rate_icon);
        inDialog(R.id.continue_button);
        waitFor("the delete", view::isFinishing);
        // The second match's folder survives the first one's delete, with index.html and Team1's
        // shirt still present.
        assertTrue(new File(kept, "index.html").exists());
        assertTrue(new File(kept, "team1shirt.png").exists());
        // Team2's suit 999 matches no model, so that shirt file was never written.
        assertFalse(new File(kept, "team2shirt.png").exists());
        // The .id file holds exactly the uid, read as ISO-8859-1 bytes.
        assertEquals(keptUid, new String(Files.readAllBytes(new File(kept, keptUid + ".id").toPath()), StandardCharsets.ISO_8859_1));
    }
}
