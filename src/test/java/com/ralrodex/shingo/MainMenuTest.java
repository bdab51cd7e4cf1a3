/*
 * Checks, through Robolectric, the main menu's jobs other than coins and ads. These are the about
 * box, the in-app browser's navigation, full-screen video and link rules, the plain web view,
 * saving and reloading match settings, outside links and the exit confirmation. Each test opens a
 * fresh ShowMainScreen and follows the Intents its buttons return into the next screen with
 * AppStart.open. The settings test mimics a restart by clearing AppHelper.settings and opening the
 * main screen again, which reads settings.dat back.
 */
package com.ralrodex.shingo;

import static com.ralrodex.shingo.MatchSteps.click;
import static com.ralrodex.shingo.MatchSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.links.AppLinks;
import app.ui.AppHelper;

/**
 * Issue 8: the main menu's other jobs, each started from ShowMainScreen's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private ShowMainScreen main;

    @Before
    public void startMainScreen() throws Exception {
        // Opening the main screen loads countries, settings and stats, as a launch would.
        main = (ShowMainScreen) AppStart.open(new Intent(RuntimeEnvironment.getApplication(), ShowMainScreen.class));
    }

    @Test
    public void aboutBoxShowsNameAndVersionAndCloses() throws Exception {
        Activity about = AppStart.open(click(main, R.id.main_about_button));

        assertTrue(about instanceof ShowAboutBox);
        assertEquals(main.getString(R.string.app_name), text(about, R.id.about_title_text));
        assertEquals(main.getString(R.string.label_version, "1.0"), text(about, R.id.about_version_text));
        about.findViewById(R.id.about_close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(about.isFinishing());
    }

    @Test
    public void browserOpensTheLeaguesAndGamesPagesWithItsControls() throws Exception {
        // The games button is checked only for its address; the browser from the leagues button is
        // opened for real.
        assertEquals(AppLinks.gamesUrl, click(main, R.id.main_games_button).getStringExtra("address"));
        ShowBrowser browser = (ShowBrowser) AppStart.open(click(main, R.id.main_leagues_button));

        assertEquals(AppLinks.leaguesUrl, shadowOf(browser.webView).getLastLoadedUrl());
        // Visible because onCreate calls resetView before loadUrl. onPageFinished hides it again
        // once the posted task runs.
        assertEquals(View.VISIBLE, browser.loadingIndicator.getVisibility());
        shadowOf(browser.webView).getWebViewClient().onPageFinished(browser.webView, AppLinks.leaguesUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, browser.loadingIndicator.getVisibility());

        // back and forward follow the history of loaded pages
        shadowOf(browser.webView).pushEntryToHistory(AppLinks.leaguesUrl);
        shadowOf(browser.webView).pushEntryToHistory("https://www.shingosoccerreferee.example/second");
        // There are two history entries with the second current, so canGoBack is true and
        // navigateBack goes back instead of finishing.
        browser.findViewById(R.id.browser_back_button).performClick();
        assertEquals(AppLinks.leaguesUrl, browser.webView.getUrl());
        browser.findViewById(R.id.browser_forward_button).performClick();
        assertEquals("https://www.shingosoccerreferee.example/second", browser.webView.getUrl());

        // full-screen video takes the screen, back returns to the page
        View video = new View(browser);
        final boolean[] hidden = {false};
        // The chrome client is driven directly, with a plain view and a callback that records
        // being hidden.
        browser.webChromeClient.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.GONE, browser.mainContent.getVisibility());
        assertEquals(View.VISIBLE, browser.customViewContainer.getVisibility());
        // customView is now set, so onBackPressed hides the video through onHideCustomView and
        // neither navigates nor finishes.
        browser.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, browser.mainContent.getVisibility());
        assertFalse(browser.isFinishing());

        // Close finishes even though history is still available.
        browser.findViewById(R.id.browser_close_button).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void browserLinkPolicyAndCoins() throws Exception {
        ShowBrowser browser = (ShowBrowser) AppStart.open(click(main, R.id.main_leagues_button));
        WebViewClient client = shadowOf(browser.webView).getWebViewClient();
        WebView view = browser.webView;
        // The balance before any link; each step below is checked as a difference from it.
        int coins = AppHelper.readStoredValue(browser);

        // the start page itself earns nothing
        client.shouldOverrideUrlLoading(view, AppLinks.leaguesUrl);
        // Drains whatever the start page started, so later getNextStartedActivity calls see only
        // their own Intent.
        shadowOf(browser).getNextStartedActivity();
        assertEquals(coins, AppHelper.readStoredValue(browser));

        // store links go to the store
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=some.game"));
        Intent store = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=some.game", store.getDataString());
        assertEquals(coins + 2, AppHelper.readStoredValue(browser));

        // foreign links go to an outside browser; ad links pay double
        assertTrue(client.shouldOverrideUrlLoading(view, "https://ads.doubleclick.example/x"));
        Intent outside = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://ads.doubleclick.example/x", outside.getDataString());
        // coins + 6 = coins + 2 + 4, so the ad link pays 4, twice a normal link.
        assertEquals(coins + 6, AppHelper.readStoredValue(browser));

        // the app's own site loads in place, and a link pays only once
        browser.runOnUiThread(() -> browser.loadingIndicator.setVisibility(View.INVISIBLE));
        // Returning false lets the WebView load the page itself.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://www.shingosoccerreferee.example/page"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(browser).getNextStartedActivity());
        assertEquals(View.VISIBLE, browser.loadingIndicator.getVisibility());
        // Across both visits the site link adds 2 in total, coins + 8 = 2 + 4 + 2, which matches
        // the rule of ShowBrowser.blockedUrls that a link pays once.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://www.shingosoccerreferee.example/page"));
        assertEquals(coins + 8, AppHelper.readStoredValue(browser));
    }

    @Test
    public void webViewShowsItsAddressAndSendsStoreLinksOut() throws Exception {
        Intent intent = new Intent(main, ShowWebView.class).putExtra("address", "https://www.shingosoccerreferee.example/help");
        ShowWebView web = (ShowWebView) AppStart.open(intent);

        assertEquals("https://www.shingosoccerreferee.example/help", shadowOf(web.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // An outside address returns false, so ShowWebView loads it in place instead of sending it
        // out.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "https://other.example/"));
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "market://details?id=some.app"));
        Intent store = shadowOf(web).getNextStartedActivity();
        assertEquals("market://details?id=some.app", store.getDataString());
        // With no store app the link is still kept from the WebView.
        shadowOf(web.getApplication()).checkActivities(true);
        // Still true with no store app, and the failed start does not throw out of the client.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "market://details?id=some.app"));
    }

    @Test
    public void matchSettingsAreSavedOnBackAndLoadedAfterARestart() throws Exception {
        ShowMatchSettings settings = (ShowMatchSettings) AppStart.open(click(main, R.id.main_settings_button));
        // defaults shown
        assertEquals("45", settings.halfTimeSpinner.getSelectedItem());
        assertEquals("15", settings.extraHalfTimeSpinner.getSelectedItem());
        assertEquals(0, settings.extraTimePolicySpinner.getSelectedItemPosition());
        assertTrue(settings.vibrateCheckBox.isChecked());

        // select matches the spinner's item text, so the test does not depend on option positions.
        select(settings.halfTimeSpinner, "30");
        select(settings.extraHalfTimeSpinner, "10");
        settings.extraTimePolicySpinner.setSelection(3);
        settings.vibrateCheckBox.performClick();
        settings.autoCelebrateCheckBox.performClick();
        settings.automaticModeCheckBox.performClick();
        settings.useBlueCardsCheckBox.performClick();
        // Back is the save path: settings.dat is written before the screen finishes.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertTrue(new File(settings.getFilesDir(), "settings.dat").exists());

        // a new process starts with the defaults, the main screen reads the file back
        AppHelper.settings = new Settings();
        // ShowMainScreen.onCreate reads settings.dat into AppHelper.settings, which the asserts
        // below inspect.
        ShowMainScreen restarted = (ShowMainScreen) AppStart.open(new Intent(main, ShowMainScreen.class));
        assertEquals(30, AppHelper.settings.getHalfTimeLength());
        assertEquals(10, AppHelper.settings.getExtraHalfTimeLength());
        assertEquals(3, AppHelper.settings.getExtraTimePolicy());
        assertFalse(AppHelper.settings.isVibrateWhenTimeIsRunningOut());
        assertTrue(AppHelper.settings.isAutoCelebrate());
        assertTrue(AppHelper.settings.isAutomaticMode());
        assertTrue(AppHelper.settings.isUseBlueCards());

        // A settings screen opened from the restarted menu shows the reloaded values in its
        // controls.
        ShowMatchSettings again = (ShowMatchSettings) AppStart.open(click(restarted, R.id.main_settings_button));
        assertEquals("30", again.halfTimeSpinner.getSelectedItem());
        assertEquals("10", again.extraHalfTimeSpinner.getSelectedItem());
        assertEquals(3, again.extraTimePolicySpinner.getSelectedItemPosition());
        assertFalse(again.vibrateCheckBox.isChecked());
        assertTrue(again.useBlueCardsCheckBox.isChecked());
    }

    private static void select(Spinner spinner, String value) {
        // Scans the adapter items in order and selects the first equal one; a missing value fails
        // the test instead of leaving the old choice.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no option " + value);
    }

    @Test
    public void outsideLinksAreViewIntents() throws Exception {
        assertView(AppLinks.youtubeUrl, click(main, R.id.main_youtube_button));
        assertView(AppLinks.twitterUrl, click(main, R.id.main_twitter_button));
        assertView(AppLinks.instagramUrl, click(main, R.id.main_instagram_button));
        String pro = "market://details?id=com.ralrodex.shingo.pro";
        // The premium button and the pro icon lead to the same pro store page.
        assertView(pro, click(main, R.id.main_premium_button));
        assertView(pro, click(main, R.id.main_pro_icon));

        ShowMatchSettings settings = (ShowMatchSettings) AppStart.open(click(main, R.id.main_settings_button));
        // The settings screen's done and app info buttons open that page as well.
        assertView(pro, click(settings, R.id.done_button));
        assertView(pro, click(settings, R.id.app_info_button));
        // With no store app the tap starts nothing.
        shadowOf(main.getApplication()).checkActivities(true);
        // click returns null when nothing was started.
        assertNull(click(main, R.id.main_premium_button));
    }

    private static void assertView(String url, Intent intent) {
        // Only the action and data are compared; flags and extras are left unchecked.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void exitAsksFirstAndCancelStays() throws Exception {
        // Back on the main screen only ever shows the exit dialog; it never finishes directly.
        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(main.getString(R.string.confirmexit), ((TextView) ask.findViewById(R.id.alertTextView)).getText().toString());
        // ayButton is the dialog's cancel: the dialog closes and the activity keeps running.
        ask.findViewById(R.id.ayButton).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.main_exit_button).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Button2 confirms, and the finish shows only after the main looper runs the dialog's
        // action.
        exit.findViewById(R.id.Button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
