/*
 * Passes the ad SDK's full-screen callbacks to the object that showed the ad, picked by mode. Only
 * app-open ads react to the show event, by raising the shared isShowingAd flag. Dismissal and a
 * failed show both run adEnded. It drops the owner's ad reference and then, by mode, notifies the
 * activity, calls the reward listener, or clears the flag and loads a new app-open ad.
 */
package callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ralrodex.admanager.AppOpenManager;

import ads.BaseAdActivity;
import ads.RewardCallback;
import ads.RewardedAdController;

/**
 * mode fixes owner's type: 0 a BaseAdActivity (interstitial), 1 a RewardedAdController
 * (rewarded), 2 an AppOpenManager (app-open ad).
 */
public final class FullScreenCallback extends FullScreenContentCallback {

    public final Object owner;
    public final int mode;

    public FullScreenCallback(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Only mode 2 raises this flag, and only adEnded's default branch lowers it again.
        if (mode == 2) {
            AppOpenManager.isShowingAd = true;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        adEnded();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show goes through the same path as a dismissal, so the owner ends in one state
        // either way.
        adEnded();
    }

    private void adEnded() {
        switch (mode) {
            case 0: {
                BaseAdActivity activity = (BaseAdActivity) owner;
                activity.interstitialAd = null;
                activity.interstitialLoaded = false;
                activity.onAdUnavailable();
                break;
            }
            case 1: {
                RewardedAdController controller = (RewardedAdController) owner;
                controller.rewardedAd = null;
                // The listener must implement RewardCallback, or the cast throws.
                if (controller.listener != null) {
                    ((RewardCallback) controller.listener).onAdClosed();
                }
                break;
            }
            // Every mode other than 0 and 1 lands here and casts owner to AppOpenManager.
            default: {
                AppOpenManager manager = (AppOpenManager) owner;
                manager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                // The next app-open ad is requested only after isShowingAd is already false.
                manager.loadAd();
            }
        }
    }
}
