/*
 * Receives the AdMob SDK's initialization-complete callback for AdManager and ignores it.
 */
package ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdMobInitListener implements OnInitializationCompleteListener {

	@Override
	public final void onInitializationComplete(InitializationStatus initializationStatus) {
	}

}
