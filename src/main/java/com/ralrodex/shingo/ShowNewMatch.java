/*
 * Collects what a new match needs before it starts: two teams picked on ShowTeamsList (request
 * 10), an optional referee picked on ShowRefereesList (request 12), weather, country and city.
 * chooseTeam records which slot is being filled in choosingTeam. onActivityResult uses that value
 * to store the returned team id, name and icon in slot 1 or 2, refusing the team already in the
 * other slot. Ids stay -1 until chosen; once both team ids are set the start button is
 * highlighted, and tapping it opens ShowMatch with all choices as extras and closes this screen.
 */
package com.ralrodex.shingo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;

import actions.ActionButtonListener;

import java.io.File;
import java.util.ArrayList;

import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.CircleCrop;
import app.ui.CountryAdapter;
import app.ui.PickerItemAdapter;
import app.ui.PickerItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ShowNewMatch extends BaseAdActivity implements View.OnClickListener
{
	public ImageView team1IconButton;
	public TextView team1NameText;
	public ImageView team2IconButton;
	public TextView team2NameText;
	public ImageView refereeButton;
	public TextView refereeNameText;
	public ImageView team1Icon;
	public ImageView team2Icon;
	public Spinner countrySpinner = null;
	public Spinner weatherSpinner;
	public EditText cityEditText = null;
	public ImageView startMatchButton;

	/**
	 * Slot being chosen, 1 or 2, set by chooseTeam before the picker opens and read when its
	 * result arrives.
	 */
	public int choosingTeam = -1;
	/**
	 * -1 means not chosen yet. Both team ids must be set before a match can start, while refereeId
	 * may stay -1.
	 */
	public int team1Id = -1;
	public int team2Id = -1;
	public int refereeId = -1;

	public final void chooseTeam( int teamNo )
	{
		choosingTeam = teamNo;

		Intent myIntent = new Intent( this, ShowTeamsList.class )
				.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

		// Opens the team list in picker mode and waits for its result under request code 10.
		myIntent.putExtra( "choosing_team", 1 );
		startActivityForResult( myIntent, 10 );
	}

	@Override public final void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );

		if (requestCode == 10)
		{
			int teamId = data.getIntExtra("team_id", -1);

			// A returned -1 means no team was picked, so nothing changes.
			if (teamId == -1)
				return;

			if (choosingTeam == 1)
			{
				// Choosing the team already in slot 2 shows a toast and leaves slot 1 unchanged;
				// for example, with team2Id 5 a returned 5 is rejected.
				if (teamId == team2Id) //prevent choosing the same team twice
				{
					AppHelper.showToast(this, getResources().getString( R.string.team1team2id_matched ), Toast.LENGTH_SHORT);
					return;
				}

				team1Id = teamId;

				team1NameText.setText( data.getStringExtra("team_name") );

				String iconPath = data.getStringExtra("team_icon_url");

				// The icon is loaded from the returned file path and shows the default team icon
				// while loading or on error. It is then scaled, centre-cropped and cut to a
				// circle.
				RequestCreator req = Picasso.with( this ).load( new File( iconPath ) );
				req.placeholder( getResources().getDrawable( R.drawable.icon_default_team ) );
				req.error( getResources().getDrawable( R.drawable.icon_default_team ) );
				req.fit();
				req.centerCrop();
				req.transform( new CircleCrop() );
				req.into( team1Icon );

			}else if( choosingTeam == 2 )
			{
				if (teamId == team1Id) //prevent choosing the same team twice
				{
					AppHelper.showToast(this, getResources().getString( R.string.team1team2id_matched ), Toast.LENGTH_SHORT);
					return;
				}

				team2Id = teamId;

				team2NameText.setText( data.getStringExtra("team_name") );

				String iconPath = data.getStringExtra("team_icon_url");

				RequestCreator req = Picasso.with( this ).load( new File( iconPath ) );
				req.placeholder( getResources().getDrawable( R.drawable.icon_default_team ) );
				req.error( getResources().getDrawable( R.drawable.icon_default_team ) );
				req.fit();
				req.centerCrop();
				req.transform(new CircleCrop());
				req.into( team2Icon );

			}

			// Runs after every accepted pick, so the start button is tinted white and pulsed once
			// both slots hold a team.
			if (team1Id != -1 &&
					team2Id != -1)
			{
				startMatchButton.getDrawable().setTint(getColor( R.color.colorWhite ));
				Animation pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
				Animation pulse2 = AnimationUtils.loadAnimation(this, R.anim.pulse2);

				startMatchButton.startAnimation( pulse );
				startMatchButton.startAnimation( pulse2 );
			}
		}else if( requestCode == 12 )
		{
			int refId = data.getIntExtra("referee_id", -1);

			// A returned -1 keeps the previously chosen referee.
			if (refId == -1)
				return;

			refereeId = refId;

			refereeNameText.setText( data.getStringExtra("referee_name") );
		}
	}

	@Override
	public final void onBackPressed()
	{
		finish();
	}
	
	@Override
	public void onClick(View v)
	{
		if (v == team1IconButton)
		{
			chooseTeam( 1 );	
		}else if (v == team2IconButton)
		{
			chooseTeam( 2 );	
		}else if (v == refereeButton)
		{
			Intent myIntent = new Intent( this, ShowRefereesList.class )
					.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

			myIntent.putExtra( "choosing_referee", 1 );
			startActivityForResult( myIntent, 12 );
		}else if (v == startMatchButton)
		{
			// Both team ids are required; otherwise only a toast is shown and no match opens.
			if (team1Id != -1 &&
					team2Id != -1)
			{
				Intent myIntent = new Intent( this, ShowMatch.class )
						.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

				myIntent.putExtra( "team1_id", team1Id );
				myIntent.putExtra( "team2_id", team2Id );
				// refereeId is sent even when it is -1, which means no referee was chosen.
				myIntent.putExtra( "referee_id", refereeId );
				myIntent.putExtra( "match_city", cityEditText.getText().toString() );
				// Country and weather are sent as spinner positions, not as their titles.
				myIntent.putExtra( "match_country_index", countrySpinner.getSelectedItemPosition() );
				myIntent.putExtra( "weather_conditions", weatherSpinner.getSelectedItemPosition() );

				startActivity( myIntent );

				// This setup screen is closed once the match screen has been launched.
				ShowNewMatch.this.finish();
		
			}else
			{				         
				AppHelper.showToast( this, getResources().getString( R.string.choose_teams_first ), Toast.LENGTH_SHORT);

			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );

		requestWindowFeature( Window.FEATURE_NO_TITLE );

		this.setContentView( R.layout.activity_new_match );

		String appDir = AppHelper.appDir;

		bannerIds = getResources().getStringArray( R.array.ads );
		interstitialIds = getResources().getStringArray( R.array.interstitial_ads );
		this.setInterstitialUrl( getResources().getString( R.string.interstitial_url ) );
		this.setBannerUrl( getResources().getString( R.string.show_ads_url ) );
		containerId = R.id.ads_container;
		bannerSize = AdSize.BANNER;

		ViewGroup mainLayout = (ViewGroup) this.findViewById( R.id.main_layout );

		ArrayList elements = AppHelper.flattenViews( mainLayout );

		for (int i = 0; i < elements.size(); i++)
		{
			View e = (View) elements.get( i );

			if (e instanceof Button)
			{
				( (Button) e ).setTypeface( null );
			}else if (e instanceof TextView)
			{
				( (TextView) e  ).setTypeface( null );
			}else if (e instanceof EditText)
			{
				( (EditText) e  ).setTypeface( null );
			}
		}

		team1NameText = (TextView) this.findViewById( R.id.new_match_team1_name );
		team2NameText = (TextView) this.findViewById( R.id.new_match_team2_name );
		refereeNameText = (TextView) this.findViewById( R.id.referee_name );
		team1Icon = (ImageView) findViewById( R.id.team1_logo );
		team2Icon = (ImageView) findViewById( R.id.team2_logo );

		team1IconButton = (ImageView) this.findViewById( R.id.team1_icon_button );
		team1IconButton.setOnClickListener( this );
		team2IconButton = (ImageView) this.findViewById( R.id.team2_icon_button );
		team2IconButton.setOnClickListener( this );
		refereeButton = (ImageView) this.findViewById( R.id.referee_button );
		refereeButton.setOnClickListener( this );

		weatherSpinner = (Spinner) findViewById(R.id.weather_condition_spinner );

		ArrayList<PickerItem> items = new ArrayList<>();
		String[] weatherConditionsTitles = getResources().getStringArray( R.array.weather_conditions_titles );

		// Builds one picker item per weather title, using position i as the item id and
		// AppHelper.iconIds[i] as its icon. iconIds must therefore have at least as many entries
		// as weather_conditions_titles.
		for (int i = 0; i < weatherConditionsTitles.length; i++)
		{
			Bitmap bitmap = BitmapFactory.decodeResource( ShowNewMatch.this.getResources(), AppHelper.iconIds[i] );
			items.add( new PickerItem( i, weatherConditionsTitles[i], bitmap ) );
		}

		weatherSpinner.setAdapter( new PickerItemAdapter( this, R.layout.spinner_list_row, items ) );

		countrySpinner = (Spinner) findViewById(R.id.country_spinner );
		// Country choices come from the static ShowMainScreen.countries list.
		countrySpinner.setAdapter( new CountryAdapter( this, ShowMainScreen.countries ) );

		cityEditText = (EditText) findViewById(R.id.city_textbox );

		ImageView backButton = (ImageView) this.findViewById( R.id.action_bar_back );
		// The back arrow is handled by ActionButtonListener with this activity and code 4.
		backButton.setOnClickListener( new ActionButtonListener( this, 4 ) );

		startMatchButton = (ImageView) findViewById(R.id.start_match_button );
		RippleBackground rippleBackground = (RippleBackground) findViewById( R.id.ripple_background );
		startMatchButton.setOnClickListener( this );
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		AppHelper.sendRecordWithField( this, "SSR://".concat( this.getClass().getSimpleName() ), this.getClass().getSimpleName() );
	}

	@Override
	public final void onStop()
	{
		super.onStop();
	}
}
