/*
 * Handles Unity Ads show events for a rewarded placement. Only a completion in the COMPLETED state
 * grants the reward, through the owner's listener as RewardCallback.onRewarded. A skipped view, a
 * failure, a start and a click notify nothing, and onAdClosed is never called from here.
 */
package ads;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.Objects;

public final class UnityRewardedShowListener implements IUnityAdsShowListener {
	
	public final RewardedAdController owner;

	public UnityRewardedShowListener(RewardedAdController owner) {
		this.owner = owner;
	}

	@Override
	public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        Objects.toString(error);
    }
    
	@Override
    public final void onUnityAdsShowStart(String placementId) {}
    
	@Override
    public final void onUnityAdsShowClick(String placementId) {}
    
	@Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            BaseAdActivity listener = owner.listener;
            if (listener!=null) {
                ((RewardCallback) listener).onRewarded();
            }
        }
    }
}
