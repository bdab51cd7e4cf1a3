/*
 * Receives Unity Ads initialization results and ignores them; AdManager.unityInitialized stays
 * true whether the start succeeded or failed.
 */
package ads;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import java.util.Objects;

public final class  UnityInitListener implements IUnityAdsInitializationListener {
	
	@Override
	public final void onInitializationComplete() {
    }
	@Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Objects.toString(error);
    }
}
