/*
 * Receives a Google Mobile Ads interstitial load result and stores it on the BaseAdActivity that
 * requested it, along with a flag that says whether an ad is ready.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.BaseAdActivity;
import callbacks.FullScreenCallback;

/**
 * Passes AdMob interstitial load results to its activity, as UnityInterstitialLoadListener does for Unity.
 */
public final class InterstitialLoadListener extends InterstitialAdLoadCallback {

    public final BaseAdActivity activity;
    public final int mode;

    public InterstitialLoadListener(BaseAdActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        // The callback is attached before interstitialLoaded turns true, so the ad already carries
        // it when the flag reports it ready; then a reload is scheduled.
        ad.setFullScreenContentCallback(new FullScreenCallback(activity, 0));
        activity.interstitialLoaded = true;
        activity.scheduleReload();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // The ad is cleared before onInterstitialFailed runs, while interstitialLoaded keeps its
        // old value until after that call.
        activity.interstitialAd = null;
        activity.onInterstitialFailed(error.getCode());
        activity.interstitialLoaded = false;
    }
}
