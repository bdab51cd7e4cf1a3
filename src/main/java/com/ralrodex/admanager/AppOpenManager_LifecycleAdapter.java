package com.ralrodex.admanager;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;

import logging.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    /**
     * Only ON_START is handled, and only when z is false. Other events and z == true do nothing.
     */
    public final void dispatchEvent(Lifecycle.Event event, boolean z, MethodCallsLogger methodCallsLogger) {
        int i = 0;
        boolean z2 = methodCallsLogger != null;
        if (!z && event == Lifecycle.Event.ON_START) {
            if (z2) {
                methodCallsLogger.getClass();
                // Skips onStart if the logger already recorded it.
                HashMap hashMap = methodCallsLogger.calls;
                Integer num = (Integer) hashMap.get("onStart");
                int intValue = num != null ? num.intValue() : 0;
                // The low bit of the stored value marks onStart as seen. The OR below keeps any
                // other bits.
                int i2 = intValue & 1;
                if (i2 != 0) {
                    i = 1;
                }
                hashMap.put("onStart", Integer.valueOf(intValue | 1));
                if (i != 0) {
                    return;
                }
            }
            // Without a logger, every ON_START reaches onStart.
            this.appOpenManager.onStart();
        }
    }
}
