package com.ralrodex.shingo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.tasks.TaskRunner;
import backend.Backend;

/**
 * The application: holds the analytics backend, follows the activity in front and starts the
 * ad setup (TaskRunner kind 11).
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

	public Activity currentActivity = null;
	public Backend backend = null;

	/**
	 * Created on first use, then shared by every screen.
	 */
	public synchronized Backend getBackend() {
		if (backend == null) {
			backend = new Backend();
		}
		return backend;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(this);
		new TaskRunner(this, 11).run();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (currentActivity == activity) {
			currentActivity = null;
		}
	}
}
