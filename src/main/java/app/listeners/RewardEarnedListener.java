/*
 * When AdMob reports an earned reward, the owning controller's listener is read at that moment. If
 * one is set, it is cast to RewardCallback and told through onRewarded.
 */
package app.listeners;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import ads.BaseAdActivity;
import ads.RewardCallback;
import ads.RewardedAdController;

/**
 * Passes an earned AdMob reward to the controller's listener.
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {

    public final RewardedAdController owner;
    public final int mode;

    public RewardEarnedListener(RewardedAdController owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onUserEarnedReward(RewardItem item) {
        // The listener is read on each callback, not kept from construction, so whichever listener
        // the controller holds when the reward arrives gets it.
        BaseAdActivity listener = owner.listener;
        // With no listener the reward is dropped without any call.
        if (listener != null) {
            ((RewardCallback) listener).onRewarded();
        }
    }
}
