/*
 * Shows an app-open ad when the whole process comes to the foreground, and requests one when none
 * is ready. The constructor registers the manager for activity callbacks and for the process
 * lifecycle. The activity callbacks keep currentActivity pointing at the last started or resumed
 * activity. The process start event runs onStart. If the held ad is under four hours old, onStart
 * shows it on currentActivity; otherwise it calls loadAd, which reuses the same age test.
 */
package com.ralrodex.admanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ralrodex.shingo.MyApplication;
import com.ralrodex.shingo.R;

import java.util.Date;

import ads.AppOpenLoadCallback;
import callbacks.FullScreenCallback;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every manager shares these flags. skipNextShow suppresses exactly one show of a
     * fresh ad, and onStart then clears it.
     */
    public static boolean isShowingAd = false;
    public static boolean skipNextShow = false;
    public final MyApplication application;
    public AppOpenLoadCallback adCallback;
    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;
    public long loadTimeMillis = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        // A loaded ad is reused for up to four hours.
        if (this.appOpenAd != null && new Date().getTime() - this.loadTimeMillis < 14400000) {
            return;
        }
        // The callback is built around this manager. loadAd itself never assigns appOpenAd or
        // loadTimeMillis.
        this.adCallback = new AppOpenLoadCallback(this);
        AdRequest request = new AdRequest.Builder().build();
        Context context = this.application;
        AppOpenAd.load(context, context.getString(R.string.admob_appopen2), request, this.adCallback);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared whichever activity is destroyed, so it stays null until the next start or
        // resume.
        this.currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (this.appOpenAd != null && new Date().getTime() - this.loadTimeMillis < 14400000) {
            // Checked only when a fresh ad exists. With no ad or a stale one, the flag survives
            // and a load starts instead.
            if (skipNextShow) {
                skipNextShow = false;
                return;
            }
            if (isShowingAd) {
                return;
            }
            FullScreenCallback fullScreenCallback = new FullScreenCallback(this, 2);
            this.appOpenAd.setFullScreenContentCallback(fullScreenCallback);
            this.appOpenAd.show(this.currentActivity);
            return;
        }
        loadAd();
    }
}
