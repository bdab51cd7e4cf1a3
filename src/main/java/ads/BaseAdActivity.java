/*
 * Lets subclassed activities show banner and interstitial ads from a network picked at random from
 * AdManager's shared lists. loadBanner picks a network, and addBannerView then puts an AdMob
 * AdView, a JavaScript WebView or a Unity BannerView into the LinearLayout named by containerId.
 * loadInterstitial picks a network and starts a load whose listeners set interstitialLoaded;
 * showInterstitial later reads that flag and the chosen network, or calls onAdUnavailable.
 * onResume counts resumes in AdManager's shared counters and reloads the interstitial once enough
 * have passed. onStart reads the unit ids from resources, so AdMob requests made before it find no
 * ids.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.ralrodex.shingo.R;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import app.tasks.TaskRunner;
import app.ui.AppHelper;
import listeners.InterstitialLoadListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * Base activity that picks an ad network by its name ("admob", "ralrodex" or "unity") and shows
 * banners and interstitials from it. When AdManager.idsMatch() is true, no ads are loaded.
 */
public abstract class BaseAdActivity extends Activity implements OnUserEarnedRewardListener {

    /**
     * AdMob banner view, paused, resumed and destroyed with the activity.
     */
    public AdView adView = null;

    /**
     * When true, onResume skips resume counting and reloads, and scheduleReload does nothing.
     */
    public boolean adsDisabled = false;

    /**
     * Unity banner; while it is non-null, addBannerView adds no second Unity banner.
     */
    public BannerView banner;

    /**
     * Shown only while interstitialLoaded is also true; interstitialLoaded is cleared at each load
     * start and on failure, and set by the load listeners.
     */
    public InterstitialAd interstitialAd = null;
    public boolean interstitialLoaded = false;

    /**
     * WebView that shows the "ralrodex" banner from bannerUrl.
     */
    public WebView webView = null;
    /**
     * Set through the setters, which append the country code; an empty value makes the "ralrodex"
     * network show nothing.
     */
    public String bannerUrl = "";
    public String interstitialUrl = "";

    /**
     * Filled from resources in onStart and null before it.
     */
    public String[] bannerIds = null;
    public String[] interstitialIds = null;

    public final String interstitialPlacement = "Interstitial_Android";
    public final String bannerPlacement = "Banner_Android";

    /**
     * While this is -1, addBannerView adds no view for any network.
     */
    public int containerId = -1;
    public AdNetwork bannerNetwork = null;
    public AdNetwork interstitialNetwork = null;

    /**
     * Built by startLoadTask and loaded at the next onStart.
     */
    public RewardedAdController loadTask = null;
    public AdSize bannerSize = AdSize.BANNER;

    /**
     * Returns false when there is no active network; otherwise reports whether it is connected or
     * connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public final void loadBanner() {
        // Any exception from picking or adding the banner is printed and not passed on.
        if (AdManager.idsMatch()) return;
        try {
            AdNetwork net;
            ArrayList<AdNetwork> items = AdManager.bannerNetworks;
            // With no banner networks it falls back to defaultBannerNetwork. Otherwise it picks
            // uniformly, so three entries give index 0, 1 or 2.
            if (items.size() == 0) net = AdManager.defaultBannerNetwork;
            else net = items.get(new Random().nextInt(items.size()));
            // Kept even when null; addBannerView then returns at once.
            bannerNetwork = net;
            addBannerView(bannerNetwork);
        }
        catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    public void onAdUnavailable() {
    }

    /**
     * Each AdMob or "ralrodex" call adds one more view to the container, so two calls give two
     * banners; only Unity is limited by the banner field.
     */
    public final void addBannerView(AdNetwork net) {
        if (net == null) return;
        if (AdManager.idsMatch()) return;
        net.toString();
        String name = net.name;
        if (name.equals("admob")) {
            if (bannerIds != null && bannerIds.length > 0 && containerId != -1) {
                // A unit id picked at random: with two ids the index is 0 or 1.
                String bannerId = bannerIds[new Random().nextInt(bannerIds.length)];
                LinearLayout container = findViewById(containerId);
                adView = new AdView(this);
                adView.setAdSize(bannerSize);
                adView.setAdUnitId(bannerId);
                // The view joins the container before loadAd starts the request.
                container.addView(adView);
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
            }
        }
        else if (name.equals("ralrodex")) {
            if (bannerUrl != null && !bannerUrl.equals("") && containerId != -1) {
                LinearLayout container = findViewById(containerId);
                webView = new WebView(this);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setBackgroundColor(Color.TRANSPARENT);
                // Full width, with height following the page content.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(webView, params);
                webView.loadUrl(bannerUrl);
            }
        }
        else if (name.equals("unity")) {
            if (banner == null && containerId != -1) {
                // Fixed 320 by 50 Unity banner size.
                UnityBannerSize size = new UnityBannerSize(320, 50);
                banner = new BannerView(this, bannerPlacement, size);
                BannerEventListener listener = new BannerEventListener();
                banner.setListener(listener);
                LinearLayout container = findViewById(containerId);
                container.addView(banner);
                banner.load();
            }
        }
    }

    public final void loadInterstitial() {
        // Cleared before any early return, so the flag stays false until a listener reports a
        // load.
        interstitialLoaded = false;
        if (AdManager.idsMatch()) return;
        AdNetwork net;
        ArrayList<AdNetwork> items = AdManager.interstitialNetworks;
        // Same choice as the banner, but from interstitialNetworks with defaultInterstitialNetwork as the fallback. The
        // result may be null.
        if (items.size() == 0) net = AdManager.defaultInterstitialNetwork;
        else {
            net = items.get(new Random().nextInt(items.size()));
        }
        interstitialNetwork = net;
        if (net == null) return;
        String name = net.name;
        int callbackType = 1;

        // Rechecked before each network's load request starts.
        if (!AdManager.idsMatch()) {
            InterstitialLoadListener interstitialLoadListener;
            try {
                net.toString();
                // "ralrodex" has no load step; showInterstitial opens its URL directly.
                if (name.equals("admob")) {
                    if (interstitialIds != null && interstitialIds.length > 0) {
                        String interstitialId = interstitialIds[new Random().nextInt(interstitialIds.length)];
                        AdRequest request = new AdRequest.Builder().build();
                        interstitialLoadListener = new InterstitialLoadListener(this, callbackType);
                        InterstitialAd.load(this, interstitialId, request, interstitialLoadListener);
                    }
                }
                else if (name.equals("unity")) {
                    UnityInterstitialLoadListener listener = new UnityInterstitialLoadListener(this);
                    UnityAds.load(interstitialPlacement, listener);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores the error code here; subclasses may override it.
     */
    public void onInterstitialFailed(int error) {
        interstitialLoaded = false;
    }

    /**
     * Posts a TaskRunner on the main looper one second later, and only when ads are enabled and
     * AdManager.busy is true.
     */
    public void scheduleReload() {
        if (!adsDisabled) {
            if (AdManager.busy) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new TaskRunner(this, 10), 1000);
            }
        }
    }

    /**
     * Appends "?cc=" and AdManager.countryCode: "page" with code "US" gives "page?cc=US".
     */
    public final void setBannerUrl(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("?cc=");
        sb.append(AdManager.countryCode);
        bannerUrl = sb.toString();
    }

    public final void setInterstitialUrl(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("?cc=");
        sb.append(AdManager.countryCode);
        interstitialUrl = sb.toString();
    }

    /**
     * Shows on the network chosen by the last loadInterstitial, or calls onAdUnavailable.
     */
    public final void showInterstitial() {
        if (AdManager.idsMatch()) {
            onAdUnavailable();
            return;
        }
        AdNetwork net = interstitialNetwork;
        if (net == null) {
            onAdUnavailable();
        }
        else if (net.name.equals("admob")) {
            if (interstitialLoaded) {
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    // Counts only AdMob shows; onResume stops reloading once this reaches
                    // maxAttempts.
                    AdManager.showCount++;
                    return;
                }
            }
            onAdUnavailable();
        }
        else {
            // Unity is asked to show without checking interstitialLoaded; its show listener
            // handles the result.
            if (interstitialNetwork.name.equals("unity")) {
                UnityInterstitialShowListener listener = new UnityInterstitialShowListener(this);
                UnityAdsShowOptions options = new UnityAdsShowOptions();
                UnityAds.show(this, interstitialPlacement, options, listener);
            }
            else if (interstitialNetwork.name.equals("ralrodex")) {
                String url = interstitialUrl;
                // A null or empty URL shows nothing and does not call onAdUnavailable.
                if (url != null && !url.equals("")) {
                    WebDialog dialog = new WebDialog(this);
                    // The dialog's fields are all set before show() is called.
                    dialog.closeButton = null;
                    dialog.webView = null;
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.host = this;
                    dialog.url = url;
                    dialog.show();
                }
            }
            else onAdUnavailable();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Only the AdMob and Unity banner views are destroyed here.
        if (adView != null) adView.destroy();
        if (banner != null) banner.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With tick 3, the third resume reloads if no interstitial is loaded and resets the count;
        // while one is loaded the count keeps rising.
        if (!adsDisabled) {
            AdManager.resumeCount++;
            if (AdManager.busy) {
                if (AdManager.resumeCount >= AdManager.tick) {
                    if (AdManager.showCount < AdManager.maxAttempts) {
                        if (!interstitialLoaded) {
                            AdManager.resumeCount = 0;
                            loadInterstitial();
                        }
                    }
                }
            }
        }
        if (adView != null) adView.resume();
        String tag = "SSR://" + getClass().getSimpleName();
        String txt = getClass().getSimpleName();
        AppHelper.sendRecordWithField(this, tag, txt);
    }

    @Override
    public void onStart() {
        super.onStart();
        // string-array resources holding the banner and interstitial unit ids
        bannerIds = getResources().getStringArray(R.array.banner_ad_unit_ids);
        interstitialIds = getResources().getStringArray(R.array.interstitial_ad_unit_ids);
        // Runs after the ids are read, so the load sees this start's unit ids.
        if (loadTask != null) loadTask.load();
    }

    @Override
    public final void onUserEarnedReward(RewardItem item) {
    }

    /**
     * Picks a network the way loadInterstitial does but loads nothing; the load waits for onStart.
     */
    public final void startLoadTask() {
        if (!AdManager.idsMatch()) {
            RewardedAdController controller = new RewardedAdController();
            controller.listener = null;
            controller.network = null;
            controller.activity = this;
            ArrayList<AdNetwork> items = AdManager.interstitialNetworks;
            AdNetwork net = items.size() == 0 ? AdManager.defaultInterstitialNetwork : items.get(new Random().nextInt(items.size()));
            controller.network = net;
            loadTask = controller;
        }
    }
}
