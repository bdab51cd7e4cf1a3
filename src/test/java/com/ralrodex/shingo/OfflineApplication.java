package com.ralrodex.shingo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app as the tests run it: the device reports no network while the app starts, so its
 * ad-config fetch never looks up an outside host; then the network is back as before.
 */
public class OfflineApplication extends MyApplication {

    @Override
    public void onCreate() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        super.onCreate();
        shadowOf(cm).setActiveNetworkInfo(network);
    }
}
