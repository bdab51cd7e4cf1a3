/*
 * Receives AdMob app-open load results for an AppOpenManager. A loaded ad is stored on the manager
 * with its load time in epoch milliseconds. A failure changes nothing, so any earlier ad stays in
 * place.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ralrodex.admanager.AppOpenManager;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
	
    public final AppOpenManager manager;
    
    public AppOpenLoadCallback (AppOpenManager appOpenManager) {
    	super();
    	manager = appOpenManager;    	
    }

	@Override
	public final void onAdLoaded(AppOpenAd ad) {
		manager.appOpenAd = ad;
		manager.loadTimeMillis = (new Date()).getTime();
	}
	@Override
	public final void onAdFailedToLoad(LoadAdError error) {
	}	
}
