/*
 * Shows the splash screen: it sets the title, fills the version label from the PackageManager, and
 * runs the left_to_right animation on moveLayout. It then starts SplashLoadTask with this
 * activity. onResume logs the screen name, and the other lifecycle overrides only call their super
 * methods.
 */
package com.ralrodex.shingo;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.SplashLoadTask;
import app.ui.AppHelper;

public class ShowSplashScreen extends Activity {

	public TextView subtitleText = null;
	public TextView titleText = null;
	
	
	@Override
	public final void onBackPressed() {
		
		finish();
		
	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash);

		String applicationDir = AppHelper.appDir;
		
		ViewGroup mainLayout = (ViewGroup)findViewById(R.id.mainLayout);
		
		titleText = (TextView)this.findViewById(R.id.appTitleText);
		String packageName = getPackageName();
		// Only the package com.ralrodex.shingo.pro gets the pro title; any other package keeps
		// the layout's title.
		if (packageName.equals("com.ralrodex.shingo.pro")) {
			titleText.setText(this.getString(R.string.app_name_pro));
		}
		
		String versionName = "";
		try {
			// If the lookup throws, the exception is swallowed and versionName stays empty, so the
			// label is still set.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (Exception e) {
		}
		
		TextView versionText = (TextView)this.findViewById(R.id.versionText);
		// versionName is substituted as the format argument of label_version.
		versionText.setText(getString(R.string.label_version, versionName));

		subtitleText = (TextView)this.findViewById(R.id.subtitleText);
		TextView freeText = (TextView)this.findViewById(R.id.freeText);

		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
		LinearLayout moveLayout = (LinearLayout)this.findViewById(R.id.moveLayout);
		moveLayout.startAnimation(animation);

        
		// The task is started last, after the title, version label and animation are in place.
		SplashLoadTask task = new SplashLoadTask(this);
		task.execute("");

	}


	@Override
	public final void onResume() {
		super.onResume();
		AppHelper.sendRecordWithField(this, "SSR://" + getClass().getSimpleName(), getClass().getSimpleName());
	}

	
	
	@Override
    public final void onStart() {
		
		super.onStart();
		
	}

	
	
	@Override
    public final void onStop() {
		
		super.onStop();
		
	}


}
