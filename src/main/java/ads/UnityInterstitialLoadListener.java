/*
 * Passes Unity interstitial load results to the owning BaseAdActivity: success sets
 * interstitialLoaded and asks for a reload, and failure passes the error's ordinal on.
 */
package ads;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import java.util.Objects;

public final class UnityInterstitialLoadListener implements IUnityAdsLoadListener {

    public final BaseAdActivity activity;

    public UnityInterstitialLoadListener(BaseAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUnityAdsAdLoaded(String placementId) {
        activity.interstitialLoaded = true;
        activity.scheduleReload();
    }

    @Override
    public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        Objects.toString(error);
        activity.onInterstitialFailed(error.ordinal());
        // Cleared after the callback, so an override cannot leave it set.
        activity.interstitialLoaded = false;
    }
}
