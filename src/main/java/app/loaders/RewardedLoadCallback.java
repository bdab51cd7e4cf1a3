/*
 * On a successful load the ad is kept on the controller and given a FullScreenCallback of kind 1
 * for its show events, then the listener hears onAdLoaded. On a failed load the controller's ad is
 * cleared and the listener hears onAdFailed.
 */
package app.loaders;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.BaseAdActivity;
import ads.RewardCallback;
import ads.RewardedAdController;
import callbacks.FullScreenCallback;

/**
 * Passes AdMob rewarded load results to its controller and on to the controller's listener, as
 * UnityRewardedLoadListener does for Unity.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final RewardedAdController owner;
    public final int mode;

    public RewardedLoadCallback(RewardedAdController owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        // The ad is stored and its callback attached before the listener is told, so at onAdLoaded
        // the controller already holds a ready ad.
        owner.rewardedAd = ad;
        ad.setFullScreenContentCallback(new FullScreenCallback(owner, 1));
        BaseAdActivity listener = owner.listener;
        if (listener != null) {
            ((RewardCallback) listener).onAdLoaded();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Clearing here means a failed reload leaves the controller with no ad rather than an
        // earlier one.
        owner.rewardedAd = null;
        BaseAdActivity listener = owner.listener;
        if (listener != null) {
            ((RewardCallback) listener).onAdFailed();
        }
    }
}
