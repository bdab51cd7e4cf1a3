/*
 * Drives the coins and advertising paths through Robolectric. It covers the coins manager and its
 * balance, coins earned from links in ShowBrowser, the coin gate on the suit editor's save,
 * TaskRunner's parsing of the ad configuration, the app wall and house interstitial, and the
 * rating dialog. Each test starts from a fresh ShowMainScreen and reaches other screens through
 * the Intents its buttons return, with MatchSteps helpers clicking views and reading toasts.
 * AdManager keeps its configuration in statics, so it is copied before each test and put back
 * after, while coin balances and app files carry over between the steps of one test.
 */
package com.ralrodex.shingo;

import static com.ralrodex.shingo.MatchSteps.click;
import static com.ralrodex.shingo.MatchSteps.count;
import static com.ralrodex.shingo.MatchSteps.idle;
import static com.ralrodex.shingo.MatchSteps.inDialog;
import static com.ralrodex.shingo.MatchSteps.text;
import static com.ralrodex.shingo.MatchSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralrodex.admanager.ShowAppWall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.ObjectInputStream;
import java.net.CookieHandler;
import java.nio.file.Files;
import java.util.ArrayList;

import ads.AdManager;
import ads.AdNetwork;
import app.tasks.TaskRunner;
import app.ui.AppHelper;
import app.ui.RatingDialog;

/**
 * Issue 7: coins manager, coin gate, coins earned in the browser, ad plumbing on the stand-ins,
 * app wall and house ad, app-open ad, rating dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsAdsTest {

    /**
     * Opening it loads countries, settings and stats as a real launch would.
     */
    private ShowMainScreen main;

    // AdManager keeps its config in statics that outlive one test: saved and put back.
    private ArrayList<Object> banners, interstitials;
    private AdNetwork defaultBanner, defaultInterstitial;
    private boolean configLoaded, admobInitialized;

    @Before
    public void startMainScreen() throws Exception {
        // Copies rather than references, so the @After can refill the live lists with what they
        // held before this test.
        banners = new ArrayList<Object>(AdManager.bannerNetworks);
        interstitials = new ArrayList<Object>(AdManager.interstitialNetworks);
        defaultBanner = AdManager.defaultBannerNetwork;
        defaultInterstitial = AdManager.defaultInterstitialNetwork;
        configLoaded = AdManager.configLoaded;
        admobInitialized = AdManager.admobInitialized;
        // Opened after the snapshot, so anything its start-up changes in AdManager is undone as
        // well.
        main = (ShowMainScreen) AppStart.open(new Intent(RuntimeEnvironment.getApplication(), ShowMainScreen.class));
    }

    @After
    public void restoreAdConfig() {
        // The same list objects are refilled instead of replaced, so code holding those lists sees
        // the restored contents.
        AdManager.bannerNetworks.clear();
        AdManager.bannerNetworks.addAll(banners);
        AdManager.interstitialNetworks.clear();
        AdManager.interstitialNetworks.addAll(interstitials);
        AdManager.defaultBannerNetwork = defaultBanner;
        AdManager.defaultInterstitialNetwork = defaultInterstitial;
        AdManager.configLoaded = configLoaded;
        AdManager.admobInitialized = admobInitialized;
    }

    private ActivityController<ShowCoinsManager> openCoinsManager() {
        // click returns the Intent the button started; checking its target first gives a clear
        // failure if the button opens another screen.
        Intent intent = click(main, R.id.main_coins_button);
        assertEquals(ShowCoinsManager.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume. Returning the controller lets a test pause, resume
        // or destroy the screen later.
        ActivityController<ShowCoinsManager> controller = Robolectric.buildActivity(ShowCoinsManager.class, intent).setup();
        idle();
        return controller;
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, any connectivity check sees the device as offline for the
        // rest of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void coinsManagerShowsTheBalanceAndItsButtonsAct() throws Exception {
        // Added before the screen opens, so the label shows the balance read when it is created.
        AppHelper.addStoredValue(main, 7);
        ShowCoinsManager coins = openCoinsManager().get();

        assertEquals("7", text(coins, R.id.coins_label));
        assertTrue(text(coins, R.id.skip_ad_button).endsWith("(3 coins)"));
        // No ad ever loads on the stand-ins: both ad buttons ask to wait.
        click(coins, R.id.skip_ad_button);
        assertEquals("Wait for the next ad to load", toast());
        click(coins, R.id.interstitial_reward);
        assertEquals("Wait for the next video to load", toast());
        click(coins, R.id.coupon_link);
        // The coupon message is filled with the same balance, 7.
        assertEquals(coins.getString(R.string.all_coins, "7"), toast());

        Intent site = click(coins, R.id.game_back);
        assertEquals(ShowBrowser.class.getName(), site.getComponent().getClassName());
        assertEquals("https://app.example", site.getStringExtra("address"));
        Intent games = click(coins, R.id.video_reward);
        assertEquals("https://app.example/allgames", games.getStringExtra("address"));
        // The games Intent carries the "h" orientation extra, which ShowBrowser.onCreate turns
        // into landscape once the Intent is opened.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, AppStart.open(games).getRequestedOrientation());
    }

    @Test
    public void coinsEarnedInTheBrowserShowAfterARestart() throws Exception {
        ActivityController<ShowCoinsManager> controller = openCoinsManager();
        ShowCoinsManager coins = controller.get();
        assertEquals("0", text(coins, R.id.coins_label));
        ShowBrowser browser = (ShowBrowser) AppStart.open(click(coins, R.id.game_back));
        // The coins screen is paused first, so its later resume shows whether it rereads the
        // balance.
        controller.pause();

        // Which links pay how much is in MainMenuTest; here the balance's way back.
        shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView, "https://news.example/page");
        // A link outside the app's site pays 2 coins and is handed to an outside activity with
        // that address.
        assertEquals("+2 coins ", toast());
        assertEquals("https://news.example/page", MatchSteps.started(browser).getDataString());

        controller.resume();
        idle();
        // 0 + 2 = 2: the resumed screen shows the balance the browser stored.
        assertEquals("2", text(coins, R.id.coins_label));
        // st.dat holds the balance encrypted, in single-byte characters.
        String stored = new String(Files.readAllBytes(new File(coins.getFilesDir(), "st.dat").toPath()), "ISO-8859-1");
        assertNotEquals("2", stored);
        for (char c : stored.toCharArray()) assertTrue(c < 0x80);

        // A destroyed screen followed by a new instance still reads 2, so the balance lives in the
        // file and not in the activity.
        controller.pause().stop().destroy();
        ShowCoinsManager again = openCoinsManager().get();
        assertEquals("2", text(again, R.id.coins_label));
    }

    @Test
    public void coinGateCancelSpendsNothingAndShortOfCoinsOffersProAndTheVideoBypass() throws Exception {
        // Spending and earning from the gate are in SuitsTest; here the other ways out of the
        // suit editor's save.
        ShowSuitEditor editor = (ShowSuitEditor) AppStart.open(click(main, R.id.main_suits_button));
        // 25 coins is under the 30 that the later message names, so this save takes the
        // short-of-coins path with the pro offer.
        AppHelper.addStoredValue(editor, 25);
        click(editor, R.id.show_suit_editor_save);
        inDialog(R.id.btn_get_pro);
        assertEquals("market://details?id=com.ralrodex.shingo.pro", MatchSteps.started(editor).getDataString());

        // With an AdMob interstitial reported ready the gate offers it instead of paying; with no
        // ad object to show, the save goes ahead anyway.
        editor.interstitialNetwork = new AdNetwork("admob", 1);
        editor.interstitialLoaded = true;
        click(editor, R.id.show_suit_editor_save);
        Dialog bypass = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, bypass.findViewById(R.id.returnedLayoutReward).getVisibility());
        // Button2Reward takes the ad path, and the balance stays at 25, so this way out spends
        // nothing.
        inDialog(R.id.Button2Reward);
        assertFalse(bypass.isShowing());
        assertEquals(25, AppHelper.readStoredValue(editor));
        assertEquals(17, count("suit", null));

        // 25 + 10 = 35 coins, now at least the 30 the message names, so the gate asks to pay
        // instead.
        AppHelper.addStoredValue(editor, 10);
        click(editor, R.id.show_suit_editor_save);
        Dialog spend = ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.no_save, "30"), ((TextView) spend.findViewById(R.id.alertTextView)).getText().toString());
        // ayButton is the cancel: the dialog closes, 35 coins remain and the suit count is
        // unchanged.
        inDialog(R.id.ayButton);
        assertFalse(spend.isShowing());
        assertEquals(35, AppHelper.readStoredValue(editor));
        assertEquals(17, count("suit", null));
    }

    @Test
    public void adStartupSetsTheDefaultsAndTheConfigReplyIsParsed() throws Exception {
        // Kind 11 as MyApplication runs it, offline: Unity defaults, no fetch.
        goOffline();
        AdManager.configLoaded = false;
        new TaskRunner(RuntimeEnvironment.getApplication(), 11).run();
        assertTrue(AdManager.started);
        assertEquals("1", AdManager.appCode);
        assertEquals("all", AdManager.audience);
        assertEquals("unity", AdManager.defaultBannerNetwork.name);
        assertEquals("unity", AdManager.defaultInterstitialNetwork.name);
        assertNotNull(AdManager.httpClient);
        // Start-up installs the AdManager cookie manager as the process-wide default
        // CookieHandler.
        assertSame(AdManager.cookieManager, CookieHandler.getDefault());
        assertFalse(AdManager.configLoaded);

        // Kind 8: priority 0 sets a default, "yes" lists a network, unknown names are dropped.
        AdManager.admobInitialized = false;
        // Entries split on '#', and fields split on commas as name, ad type, priority and yes/no.
        // Tracing the entries: admob banner at priority 0 becomes the default banner. unity banner
        // "yes" is listed, and bogus is dropped. The priority-1 interstitial with "yes" is listed,
        // but unity interstitial "no" is not. The two-field admob entry changes neither the lists
        // nor the defaults, so the interstitial default stays unity from kind 11.
        new TaskRunner("admob,banner,0,no#unity,banner,2,yes#bogus,banner,1,yes#ralrodex,interstitial,1,yes#unity,interstitial,3,no#admob,interstitial", 8).run();
        assertEquals("admob", AdManager.defaultBannerNetwork.name);
        assertEquals(1, AdManager.bannerNetworks.size());
        assertEquals("unity", ((AdNetwork) AdManager.bannerNetworks.get(0)).name);
        assertEquals(1, AdManager.interstitialNetworks.size());
        assertEquals("ralrodex", ((AdNetwork) AdManager.interstitialNetworks.get(0)).name);
        assertEquals("unity", AdManager.defaultInterstitialNetwork.name);
        assertTrue(AdManager.configLoaded);
        assertTrue(AdManager.admobInitialized);

        // A "free" entry clears everything; "no" only marks the config loaded.
        new TaskRunner("unity,banner,2,yes#free,all", 8).run();
        assertTrue(AdManager.bannerNetworks.isEmpty());
        assertNull(AdManager.defaultBannerNetwork);
        assertNull(AdManager.defaultInterstitialNetwork);
        AdManager.configLoaded = false;
        new TaskRunner("no", 8).run();
        assertTrue(AdManager.configLoaded);
        // Still empty from the "free" reply above, since "no" adds nothing.
        assertTrue(AdManager.interstitialNetworks.isEmpty());
    }

    @Test
    public void appWallAndHouseAdCloseOfflineAndLoadTheirPageOnline() throws Exception {
        ShowAppWall wall = (ShowAppWall) AppStart.open(new Intent(main, ShowAppWall.class));
        // The wall loads its page at once and keeps the progress dialog up until the page reports
        // finished.
        assertEquals("https://apps.example/appscripts/getappspage.php", shadowOf(wall.webView2).getLastLoadedUrl());
        assertTrue(wall.progressDialog.isShowing());
        shadowOf(wall.webView2).getWebViewClient().onPageFinished(wall.webView2, "");
        assertFalse(wall.progressDialog.isShowing());
        click(wall, R.id.closebtn);
        assertTrue(wall.isFinishing());

        // The house ad of the coins manager: closing it credits 3 coins.
        ShowCoinsManager coins = openCoinsManager().get();
        // The house-ad network entry, which shows its ad as a dialog holding a WebView.
        coins.interstitialNetwork = new AdNetwork("ralrodex", 1);
        coins.showInterstitial();
        Dialog ad = ShadowDialog.getLatestDialog();
        WebView page = ad.findViewById(R.id.webView);
        assertEquals(coins.interstitialUrl, shadowOf(page).getLastLoadedUrl());
        ad.findViewById(R.id.closeButton).performClick();
        idle();
        assertFalse(ad.isShowing());
        // 0 + 3 = 3 coins from the closed ad, and the label refreshes without reopening the
        // screen.
        assertEquals(3, AppHelper.readStoredValue(coins));
        assertEquals("3", text(coins, R.id.coins_label));

        goOffline();
        ShowAppWall offline = (ShowAppWall) AppStart.open(new Intent(main, ShowAppWall.class));
        // Offline, the wall finishes during its own start and toasts instead of loading.
        assertTrue(offline.isFinishing());
        assertEquals("No Connection", toast());
        // Each credit reloads, which picks the network anew.
        coins.interstitialNetwork = new AdNetwork("ralrodex", 1);
        coins.showInterstitial();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 3 + 3 = 6: offline, the house ad leaves no dialog showing yet still credits its 3 coins.
        assertEquals(6, AppHelper.readStoredValue(coins));
    }

    private static void touch(View star) {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN at (1,1) is enough for a star to register, as star_4 giving rating 4
        // shows below.
        star.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void ratingDialogRecordsTheRatingAndOpensTheStoreForFourStars() throws Exception {
        // The settings screen's rate icon opens the same dialog while the app is not rated.
        Activity settings = AppStart.open(click(main, R.id.main_settings_button));
        // The settings screen shows its rate icon because the stats do not yet mark the app rated.
        click(settings, R.id.rate_icon);
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        touch(dialog.findViewById(R.id.star_2));
        dialog.findViewById(R.id.cancel_rating_button).performClick();
        assertFalse(dialog.isShowing());
        // Cancel after picking 2 stars writes no stats.dat at all.
        assertFalse(new File(main.getFilesDir(), "stats.dat").exists());

        click(main, R.id.main_rate_button);
        dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        touch(dialog.findViewById(R.id.star_4));
        assertEquals(4, dialog.rating);
        // OK with 4 stars starts the store page for this package, shows
        // R.string.rating_fundamental_message, closes the dialog and saves the rated flag.
        inDialog(R.id.ok_button);
        Intent store = MatchSteps.started(main);
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertEquals(main.getString(R.string.rating_fundamental_message), toast());
        assertFalse(dialog.isShowing());
        try (ObjectInputStream in = new ObjectInputStream(main.openFileInput("stats.dat"))) {
            assertTrue(((Stats) in.readObject()).hasBeenRated());
        }

        // Three stars: rated, but no store page.
        click(main, R.id.main_rate_button);
        dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        touch(dialog.findViewById(R.id.star_3));
        inDialog(R.id.ok_button);
        assertNull(MatchSteps.started(main));

        // A new process reads stats.dat back at the main screen: settings no longer offers to rate.
        AppHelper.stats = new Stats();
        ShowMainScreen restarted = (ShowMainScreen) AppStart.open(new Intent(main, ShowMainScreen.class));
        settings = AppStart.open(click(restarted, R.id.main_settings_button));
        assertEquals(View.GONE, settings.findViewById(R.id.rate_icon).getVisibility());

        // Five stars with no store app and stats.dat not writable: no crash, the rating is kept.
        AppHelper.stats = new Stats();
        File statsFile = new File(main.getFilesDir(), "stats.dat");
        // A directory now has the file's name, so the next write of stats.dat fails.
        assertTrue(statsFile.delete() && statsFile.mkdir());
        // checkActivities(true) makes starting an Intent with no matching activity throw, as on a
        // device with no store app.
        shadowOf(main.getApplication()).checkActivities(true);
        click(restarted, R.id.main_rate_button);
        dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        touch(dialog.findViewById(R.id.star_5));
        inDialog(R.id.ok_button);
        assertFalse(dialog.isShowing());
        // The rating is kept in memory even though neither the store start nor the file write
        // succeeded.
        assertTrue(AppHelper.stats.hasBeenRated());
    }
}
