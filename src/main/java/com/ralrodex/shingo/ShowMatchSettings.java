/*
 * Lets the user edit match timing and behaviour settings held in the shared AppHelper.settings
 * object. onCreate copies each stored value into a spinner or checkbox: half lengths are matched
 * by their text and the extra time policy by its list position. It also wires the done, info and
 * rate controls to SettingsClickListener. Nothing is written while the screen is open;
 * onBackPressed reads every control back into AppHelper.settings, persists them with
 * AppHelper.saveSettings and closes the activity.
 */
package com.ralrodex.shingo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Arrays;

import ads.AdManager;
import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.SettingsClickListener;

public class ShowMatchSettings extends BaseAdActivity
{
	/**
	 * Spinner options are number strings, and the chosen one is parsed back to an int on save.
	 */
	public Spinner halfTimeSpinner = null;
	public Spinner extraHalfTimeSpinner = null;
	public Spinner extraTimePolicySpinner = null;
	public CheckBox vibrateCheckBox = null;
	public CheckBox autoCelebrateCheckBox = null;
	public CheckBox automaticModeCheckBox = null;
	public CheckBox useBlueCardsCheckBox = null;
	public Button doneButton = null;

	/**
	 * This is the save path. All controls are copied into AppHelper.settings, then saveSettings
	 * writes them, then the screen closes.
	 */
	@Override
	public final void onBackPressed()
	{
		// Each length is parsed in its own try block. A selection that is not a numeric string
		// leaves that stored length unchanged and does not stop the later settings from being
		// saved.
		try
		{
			int halfTimeLength = Integer.parseInt( (String) halfTimeSpinner.getSelectedItem() );
			AppHelper.settings.setHalfTimeLength( halfTimeLength );
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		try
		{
			int extraHalfTimeLength = Integer.parseInt( (String) extraHalfTimeSpinner.getSelectedItem() );
			AppHelper.settings.setExtraHalfTimeLength( extraHalfTimeLength );
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// The policy is stored as the spinner position rather than its text, so the order of
		// extra_time_policy_options defines what each stored number means; onCreate restores it
		// with the same index.
		AppHelper.settings.setExtraTimePolicy( extraTimePolicySpinner.getSelectedItemPosition() );

		AppHelper.settings.setVibrateWhenTimeIsRunningOut( vibrateCheckBox.isChecked() );
		AppHelper.settings.setAutoCelebrate( autoCelebrateCheckBox.isChecked() );
		AppHelper.settings.setAutomaticMode( automaticModeCheckBox.isChecked() );
		AppHelper.settings.setUseBlueCards( useBlueCardsCheckBox.isChecked() );

		// Persisting happens only after all the setters above have run, so the saved copy holds
		// this screen's values.
		AppHelper.saveSettings( this );

		finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		int fullscreenFlags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// Passing the same value as flag and mask turns on only the fullscreen bit and leaves the
		// other window flags as they were.
		getWindow().setFlags( fullscreenFlags, fullscreenFlags );

		this.setContentView( R.layout.activity_show_match_settings );

		String appDir = AppHelper.appDir;

		// Fills the ad fields this activity gets from BaseAdActivity from resources: the banner
		// and interstitial id arrays, their URLs, the container view and the banner size.
		bannerIds = getResources().getStringArray( R.array.ads );
		interstitialIds = getResources().getStringArray( R.array.interstitial_ads );
		this.setInterstitialUrl( getResources().getString( R.string.interstitial_url ) );
		this.setBannerUrl( getResources().getString( R.string.show_ads_url ) );
		containerId = R.id.ads_container;
		bannerSize = AdSize.BANNER;

		ViewGroup mainLayout = (ViewGroup) this.findViewById( R.id.main_layout );

		ArrayList elements = AppHelper.flattenViews( mainLayout );

		// Resets the typeface of every TextView in the flattened layout tree. Button and EditText
		// are TextView subclasses, so they get the same setTypeface(null) call.
		for (int i = 0; i < elements.size(); i++)
		{
			View elem = (View) elements.get( i );

			if (elem instanceof Button)
			{
				( (Button) elem ).setTypeface( null );
			}else if (elem instanceof TextView)
			{
				( (TextView) elem  ).setTypeface( null );
			}else if (elem instanceof EditText)
			{
				( (EditText) elem  ).setTypeface( null );
			}
		}

		halfTimeSpinner = (Spinner) this.findViewById( R.id.half_time_spinner );
		// The stored length is turned into text, for example 45 becomes "45", and the loop selects
		// the option with equal text. With no match the spinner keeps its default selection, and
		// with duplicate options the last match wins.
		String defaultHalfTimeTitle = "" + AppHelper.settings.getHalfTimeLength();

		String[] halfTimeLengthOptions = getResources().getStringArray( R.array.half_time_length_options );
		ArrayList arrayList = new ArrayList<String>( Arrays.asList( halfTimeLengthOptions ) );

		for (int i = 0; i < halfTimeLengthOptions.length; i++)
		{
			if (halfTimeLengthOptions[i].equals( defaultHalfTimeTitle ))
				halfTimeSpinner.setSelection( i );
		}

		extraHalfTimeSpinner = (Spinner) this.findViewById( R.id.extra_half_time_spinner );
		// Uses the same text matching as the half time spinner, against the extra half time
		// options.
		String defaultExtraHalfTimeTitle = "" + AppHelper.settings.getExtraHalfTimeLength();

		String[] extraHalfTimeLengthOptions = getResources().getStringArray( R.array.extra_half_time_length_options );
		arrayList = new ArrayList<String>( Arrays.asList( extraHalfTimeLengthOptions ) );

		for (int i = 0; i < extraHalfTimeLengthOptions.length; i++)
		{
			if (extraHalfTimeLengthOptions[i].equals( defaultExtraHalfTimeTitle ))
				extraHalfTimeSpinner.setSelection( i );
		}

		//extra halftime policy
		extraTimePolicySpinner = (Spinner) this.findViewById( R.id.extra_time_policy_spinner );
		String[] extraTimePolicyOptions = getResources().getStringArray( R.array.extra_time_policy_options );
		arrayList = new ArrayList<String>( Arrays.asList( extraTimePolicyOptions ) );
		// The stored policy is used directly as a position index, mirroring how onBackPressed
		// saved it.
		extraTimePolicySpinner.setSelection( AppHelper.settings.getExtraTimePolicy() );

		vibrateCheckBox = (CheckBox) this.findViewById( R.id.check_box_vibrate_when_time_is_running_out );
		// Each checkbox starts from its stored flag and is read back only on back press.
		vibrateCheckBox.setChecked( AppHelper.settings.isVibrateWhenTimeIsRunningOut() );

		autoCelebrateCheckBox = (CheckBox) this.findViewById( R.id.check_box_auto_celebrate );
		autoCelebrateCheckBox.setChecked( AppHelper.settings.isAutoCelebrate() );

		automaticModeCheckBox = (CheckBox) this.findViewById( R.id.check_box_automatic_mode );
		automaticModeCheckBox.setChecked( AppHelper.settings.isAutomaticMode() );
		
		useBlueCardsCheckBox = (CheckBox) this.findViewById( R.id.check_box_use_blue_card );
		useBlueCardsCheckBox.setChecked( AppHelper.settings.isUseBlueCards() );

		doneButton = (Button) this.findViewById( R.id.done_button );
		// The done button, app info button and rate icon share SettingsClickListener and are told
		// apart by the codes 0, 1 and 2.
		doneButton.setOnClickListener( new SettingsClickListener( this, 0 ) );

		FrameLayout appInfo = (FrameLayout) this.findViewById( R.id.app_info_button );

		appInfo.setOnClickListener( new SettingsClickListener( this, 1 ) );

		ImageView rateIcon = (ImageView) this.findViewById( R.id.rate_icon );

		// The rate icon is wired only when a network is available and the app has not been rated;
		// otherwise GONE removes it from the layout.
		if (isNetworkAvailable() && ! AppHelper.stats.hasBeenRated())
			rateIcon.setOnClickListener( new SettingsClickListener( this, 2 ) );
		else
			rateIcon.setVisibility( View.GONE );
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		
		if (AdManager.idsMatch())
		{
			String appDir = AppHelper.appDir;
		}

		// Made visible again on every resume.
		doneButton.setVisibility( View.VISIBLE );

		AppHelper.sendRecordWithField( this, "SSR://".concat( this.getClass().getSimpleName() ), this.getClass().getSimpleName() );
	}

	@Override
	public final void onStop()
	{
		super.onStop();
	}
}
