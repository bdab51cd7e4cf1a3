/*
 * Routes lifecycle events to AppOpenManager.onStart. An optional MethodCallsLogger keeps onStart
 * from running twice for the same logger.
 */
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
     * Only ON_START is handled, and only when onAny is false. Other events and onAny == true do nothing.
     */
    public final void dispatchEvent(Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        int alreadyCalled = 0;
        boolean hasLogger = methodCallsLogger != null;
        if (!onAny && event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                methodCallsLogger.getClass();
                // Skips onStart if the logger already recorded it.
                HashMap calls = methodCallsLogger.calls;
                Integer stored = (Integer) calls.get("onStart");
                // Bit 1 marks onStart as done. A missing entry gives 0, so the first dispatch runs
                // onStart and stores 1, and any later dispatch with that logger returns early.
                // Without a logger, onStart runs every time.
                int flags = stored != null ? stored.intValue() : 0;
                if ((flags & 1) != 0) {
                    alreadyCalled = 1;
                }
                calls.put("onStart", Integer.valueOf(flags | 1));
                if (alreadyCalled != 0) {
                    return;
                }
            }
            this.appOpenManager.onStart();
        }
    }
}
