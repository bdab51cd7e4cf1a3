/*
 * Loads and shows one rewarded ad through whichever network is set, AdMob or Unity Ads, using the
 * ad unit and placement IDs held in AdManager. load must come before show. A null network turns
 * every method into a no-op, and any name other than admob or unity is ignored. For Unity, the SDK
 * keeps the loaded ad under the placement ID, so rewardedAd is not used.
 */
package ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import app.listeners.RewardEarnedListener;
import app.loaders.RewardedLoadCallback;

final public class RewardedAdController {

    public BaseAdActivity activity;
    public AdNetwork network;
    /**
     * The Unity listeners cast this to RewardCallback, so it must implement that interface; when
     * it is null, no events are delivered.
     */
    public BaseAdActivity listener;
    public RewardedAd rewardedAd;

    /**
     * Returns true only for AdMob with a non-null rewardedAd; a Unity network always reports false
     * here.
     */
    public final boolean isReady() {      
        if (network == null) return false;
        String name = this.network.name;
		if (name.equals("admob")) {
			try {
				return (rewardedAd != null);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
    }

    public final void load() {
    	if (network == null) {
    		return;
    	}
    	String name = this.network.name;
    	if (name.equals("admob")) {
    	    if (this.network != null) {
    	        AdRequest adRequest = new AdRequest.Builder().build();
    	        RewardedLoadCallback loadCallback = new RewardedLoadCallback(this, 1);
    	        RewardedAd.load(activity, AdManager.rewardedAdUnitId, adRequest, loadCallback);
    	    }		    
        } else 
    	if (this.network.name.equals("unity")) {
    		UnityAds.load(AdManager.unityPlacementId, new UnityRewardedLoadListener(this));
       	}		
    }

    public final void show() {    	
    	if (network == null) {
            return;
    	}
    	String name = this.network.name;
    	if (name.equals("admob")) {
    		try {
	            if (rewardedAd != null) {
	                // Shows over the application's current activity, not over the activity field.
	                rewardedAd.show(AdManager.application.currentActivity, new RewardEarnedListener(this, 12));
	            }
	    	} catch (Exception e) {
                e.printStackTrace();
            }
        } else
    	if (this.network.name.equals("unity")) {
    		UnityRewardedShowListener showListener = new UnityRewardedShowListener(this);
            UnityAdsShowOptions unityOptions = new UnityAdsShowOptions();
    		// Unity shows over the activity field, unlike the AdMob path.
    		UnityAds.show(activity, AdManager.unityPlacementId, unityOptions, showListener);	
    	}		
    }

}
