/*
 * Builds the about layout without a title bar and fills its version label from the installed
 * package. A close tap posts TaskRunner kind 12 to the UI thread. Each resume sends a record named
 * after this class.
 */
package com.ralrodex.shingo;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.tasks.TaskRunner;
import app.ui.AppHelper;

/**
 * Shows the app's name and version; the close button closes it through TaskRunner kind 12.
 */
public class ShowAboutBox extends Activity implements View.OnClickListener {

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_box);

		String versionName = "";
		// If the lookup fails, the exception is swallowed and versionName stays empty, so the
		// label is still set.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (Exception e) {
		}
		((TextView) findViewById(R.id.about_version_text)).setText(getString(R.string.label_version, versionName));

		findViewById(R.id.about_close_button).setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		runOnUiThread(new TaskRunner(this, 12));
	}

	@Override
	public final void onResume() {
		super.onResume();
		AppHelper.sendRecordWithField(this, "SSR://" + getClass().getSimpleName(), getClass().getSimpleName());
	}
}
