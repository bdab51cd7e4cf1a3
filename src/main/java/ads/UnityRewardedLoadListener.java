/*
 * Handles Unity Ads load results for a RewardedAdController. A successful load does nothing,
 * because RewardedAdController.isReady does not track Unity. A failure calls onAdFailed on the
 * controller's listener when one is set, which must implement RewardCallback or the cast throws,
 * and then clears rewardedAd.
 */
package ads;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import java.util.Objects;

public final class UnityRewardedLoadListener implements IUnityAdsLoadListener {
	
	public final RewardedAdController owner;
	
	public UnityRewardedLoadListener(RewardedAdController owner) {
		this.owner = owner;
	}

	@Override
	public final void onUnityAdsAdLoaded(String placementId) {
    }
    
	@Override
    public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        Objects.toString(error);
        BaseAdActivity listener = owner.listener;
        if (listener!=null) {
            error.hashCode();
            ((RewardCallback) listener).onAdFailed();
    	}
        owner.rewardedAd = null;
    }
}
