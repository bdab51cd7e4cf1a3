/*
 * Relays Unity Ads interstitial show events to a BaseAdActivity. Start, completion and failure
 * each clear owner.interstitialLoaded. Only a start increments AdManager.showCount. Completion
 * reports the ad as unavailable, while failure passes the error's ordinal to onInterstitialFailed
 * instead.
 */
package ads;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.Objects;

public final class UnityInterstitialShowListener implements IUnityAdsShowListener {
	
	public final BaseAdActivity owner;

	public UnityInterstitialShowListener(BaseAdActivity owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onUnityAdsShowComplete(String adPlacementId, UnityAds.UnityAdsShowCompletionState completionState) {
        Objects.toString(completionState);
        owner.interstitialLoaded = false;
        owner.onAdUnavailable();
    }
	
	@Override
	public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        Objects.toString(error);
        
        owner.interstitialLoaded = false;
		// The code passed is the error's ordinal.
		owner.onInterstitialFailed(error.ordinal());
    }
    
	@Override
    public final void onUnityAdsShowStart(String placementId) {
    	owner.interstitialLoaded = false;
		AdManager.showCount++;
    }
    
	@Override
    public final void onUnityAdsShowClick(String placementId) {}

}
