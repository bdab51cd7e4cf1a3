/*
 * Shows one stored match, read from the database by the match_id intent extra: team names and suit
 * icons, score, date, weather and per-team counts. The blue card row appears only when the match
 * used blue cards. The loaded MatchModel is kept in match and is needed later by
 * openPublishReport, which builds the report path and uid extras for ShowReportPublish. onClick
 * sends the web report and publish buttons to ViewTask actions, the publish one behind
 * AppHelper.showLimitDialog, and the delete icon opens a prompt whose continue button runs
 * DialogActionListener action 7. If no match is found the activity finishes and fills nothing.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import app.tasks.TextJoin;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ads.BaseAdActivity;

import app.ui.DialogActionListener;
import app.ui.DismissClickListener;
import app.ui.AppHelper;
import app.ui.MatchModel;
import app.ui.MessageHandler;
import app.ui.DatabaseHelper;
import app.ui.Suit;
import app.ui.TeamProgressDialog;
import app.ui.ViewTask;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ShowMatchView extends BaseAdActivity implements View.OnClickListener
{
	public static final int NONE = 0;
	public TextView scoreText = null;
	public TextView dateText = null;
	public TextView weatherText = null;
	public TextView team1CornerKicksText = null;
	public TextView team2CornerKicksText = null;
	public TextView team1FreeKicksText = null;
	public TextView team2FreeKicksText = null;
	public TextView team1PenaltyKicksText = null;
	public TextView team2PenaltyKicksText = null;
	public TextView team1OffsidesText = null;
	public TextView team2OffsidesText = null;
	/**
	 * Table row holding the blue card counts, visible only when match.useBlueCard is true.
	 */
	public TableRow extraStatsRow = null;
	public TextView team1BlueCardsText = null;
	public TextView team2BlueCardsText = null;
	public TextView team1RedCardsText = null;
	public TextView team2RedCardsText = null;
	public TextView team1YellowCardsText = null;
	public TextView team2YellowCardsText = null;
	public TextView team1SubstitutionsText = null;
	public TextView team2SubstitutionsText = null;
	/**
	 * Suit looked up from the match's suit ids; when it is null, the matching team icon is left as
	 * it is.
	 */
	public Suit team1SuitModel = null;
	public Suit team2SuitModel = null;
	public ImageView team1Icon;
	public TextView team1Name;
	public ImageView team2Icon;
	public TextView team2Name;
	public ImageView deleteButton;
	public Button publishReportButton;
	public Button webReportButton;
	@Override
	public void onClick(View v)
	{
		if (v == webReportButton)
		{
			AppHelper.sendRecord( this, "View", "View Match WEB Report" );
			// The web report action runs as ViewTask code 3 on a new background thread instead of
			// the UI thread.
			new Thread( new ViewTask( ShowMatchView.this, 3 ) ).start();
		}else if (v == publishReportButton)
		{
			AppHelper.sendRecord( this, "Launch", "Launch Publish Report Screen" );
			
			ViewTask action1 = new ViewTask( this, 1 );

			// interstitialLoaded comes from the base class. When it is true, a second action,
			// ViewTask code 2, is handed to the limit dialog; otherwise that slot is null. Both
			// calls pass the same limit value 20.
			if( interstitialLoaded )
			{
				ViewTask action2 = new ViewTask( this, 2 );
				AppHelper.showLimitDialog( this, 20, action1, action2 );
			}else
			{
				AppHelper.showLimitDialog( this, 20, action1, null );
			}
		}else if (v == deleteButton)
		{
			String appDir = AppHelper.appDir;
			// Prompt asking to delete the match. Continue runs dialog action 7, and cancel dismisses
			// with code 8.
			final Dialog alertDialog = new Dialog( this, android.R.style.Theme_Translucent_NoTitleBar );

			// The window feature has to be requested before setContentView is called on the
			// dialog.
			alertDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			alertDialog.setContentView( R.layout.dialog_prompt );
			TextView infoTextView = (TextView) alertDialog.findViewById( R.id.text );
			String text = this.getString( R.string.ask_to_rate_app );
			infoTextView.setText( text );

			Button continueButton = (Button) alertDialog.findViewById( R.id.continue_button );
			Button cancelButton = (Button) alertDialog.findViewById( R.id.cancel_button );

			// Clears the dialog's typefaces the same way the activity clears its own views.
			infoTextView.setTypeface( null );
			continueButton.setTypeface( null );
			cancelButton.setTypeface( null );

			// Continue hands action 7 to DialogActionListener with this activity and the dialog,
			// while cancel only dismisses it with code 8.
			continueButton.setOnClickListener( new DialogActionListener( 7, this, alertDialog ) );
			cancelButton.setOnClickListener( new DismissClickListener( alertDialog, 8 ) );

			alertDialog.show();
		}
	}

	@Override
	public final void onBackPressed()
	{
		finish();
	}

	/**
	 * Set in onCreate, and null when no match with matchId exists.
	 */
	public MatchModel match = null;
	/**
	 * Kept so dismissProgress can close it, and set to null once dismissed.
	 */
	public TeamProgressDialog progressDialog;

	/**
	 * Dismisses the progress dialog before the publish screen opens.
	 */
	public final void dismissProgress()
	{
		// The null check and the reset make a second call do nothing.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}


	public final void openPublishReport()
	{
		Intent myIntent = new Intent( this, ShowReportPublish.class )
				.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

		// Requires match to be loaded. The path is matchesDir, a slash and the match's reportFile.
		myIntent.putExtra( "report_path", AppHelper.matchesDir + "/" + match.reportFile );
		// The uid is sent as a string, built by concatenating it onto an empty string.
		myIntent.putExtra("match_uid", "" + match.uid );


		startActivity( myIntent );
	}

	public ShowMatchView()
	{
		super();

		// A MessageHandler is built with this activity and code 1 while the activity is
		// constructed; this class keeps no reference to it.
		new MessageHandler( this, 1 );

	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );

		this.setContentView( R.layout.activity_show_match_view );

		String appDir = AppHelper.appDir;

		bannerIds = getResources().getStringArray( R.array.ads );
		interstitialIds = getResources().getStringArray( R.array.interstitial_ads );
		loadInterstitial();
		this.setInterstitialUrl( getResources().getString( R.string.interstitial_url ) );
		this.setBannerUrl( getResources().getString( R.string.show_ads_url ) );
		containerId = R.id.ads_container;
		bannerSize = AdSize.BANNER;
		
		Intent intent = getIntent();
		// Falls back to -1 when the intent carries no match_id.
		matchId = intent.getIntExtra( "match_id", -1 );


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

		team1Icon = (ImageView) this.findViewById( R.id.team1_icon );
		team1Name = (TextView) this.findViewById( R.id.team1_name );

		team2Icon = (ImageView) this.findViewById( R.id.team2_icon );
		team2Name = (TextView) this.findViewById( R.id.team2_name );
		
		deleteButton = (ImageView) this.findViewById( R.id.match_rate_icon );
		deleteButton.setOnClickListener( this );

		scoreText = (TextView) this.findViewById( R.id.score_text );
		dateText = (TextView) this.findViewById( R.id.date_text );
		weatherText = (TextView) this.findViewById( R.id.weather_conditions );
		team1CornerKicksText = (TextView) this.findViewById( R.id.stat1 );
		// Team 1 fields use layout ids statN and team 2 fields use stat1N on the same row. For
		// example team1CornerKicksText reads R.id.stat1 and team2CornerKicksText reads R.id.stat11.
		team2CornerKicksText = (TextView) this.findViewById( R.id.stat11 );
		team1FreeKicksText = (TextView) this.findViewById( R.id.stat2 );
		team2FreeKicksText = (TextView) this.findViewById( R.id.stat12 );
		team1PenaltyKicksText = (TextView) this.findViewById( R.id.stat3 );
		team2PenaltyKicksText = (TextView) this.findViewById( R.id.stat13 );
		team1OffsidesText = (TextView) this.findViewById( R.id.stat4 );
		team2OffsidesText = (TextView) this.findViewById( R.id.stat14 );
		team1YellowCardsText = (TextView) this.findViewById( R.id.stat6 );
		team2YellowCardsText = (TextView) this.findViewById( R.id.stat16 );
		team1SubstitutionsText = (TextView) this.findViewById( R.id.stat7 );
		team2SubstitutionsText = (TextView) this.findViewById( R.id.stat17 );
		team1BlueCardsText = (TextView) this.findViewById( R.id.extra_stat1 );
		team2BlueCardsText = (TextView) this.findViewById( R.id.extra_stat2 );
		team1RedCardsText = (TextView) this.findViewById( R.id.stat5 );
		team2RedCardsText = (TextView) this.findViewById( R.id.stat15 );
		extraStatsRow = (TableRow) this.findViewById( R.id.extra_stats_row );
		webReportButton = (Button) this.findViewById( R.id.web_report_button );
		webReportButton.setOnClickListener( this );
		
		publishReportButton = (Button) this.findViewById( R.id.publish_report_button );
		publishReportButton.setOnClickListener( this );

		DatabaseHelper dbHelper = new DatabaseHelper( this );

		// The database is closed in finally, so it is released whether loading succeeds or throws.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try
		{
			match = AppHelpers.getMatch( db, matchId );

			// finish() only schedules the close, so the lines below still run. With a null match
			// the next dereference throws, the catch prints it, and the return after this block
			// stops the rest of onCreate.
			if( match == null )
				this.finish();

			team1SuitModel = Suit.findById( this,  match.team1Suit );
			team2SuitModel = Suit.findById( this,  match.team2Suit );
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}finally
		{
			db.close();
		}

		//nothing to show when the match could not be loaded
		if ( match == null )
			return;

		if ( team1SuitModel != null )
		{
			// Picasso loads the suit image from its file path, and fit() scales it to the
			// ImageView's size.
			RequestCreator req = Picasso.with( this ).load( new File( team1SuitModel.getImagePath( this ) ) );
			req.fit();
			req.into(team1Icon);
		}

		if ( team2SuitModel != null )
		{
			RequestCreator req = Picasso.with( this ).load( new File( team2SuitModel.getImagePath( this ) ) );
			req.fit();
			req.into( team2Icon );
		}

		try
		{
			// A null name is shown as an empty string.
			team1Name.setText( match.team1Name == null ? "" : match.team1Name );
			team2Name.setText( match.team2Name == null ? "" : match.team2Name );
		}catch (Exception e)
		{
		}
		
		// Scores are joined with a hyphen, so for example 2 and 1 give "2-1".
		scoreText.setText( match.team1Score + "-" + match.team2Score );

		// match.date is taken as milliseconds since the epoch and shown as day, short month name,
		// four-digit year and 24-hour time in the default locale.
		dateText.setText( new SimpleDateFormat( "d MMM yyyy HH:mm" ).format( new Date( match.date ) ) );

		String[] weatherConditionsTitles = getResources().getStringArray( R.array.weather_conditions_titles );
		// weatherConditions is an index into weather_conditions_titles, the same array
		// ShowNewMatch uses for its weather spinner, so it must lie within that array.
		weatherText.setText( weatherConditionsTitles[match.weatherConditions] );

		// Each count goes to its own TextView through TextJoin.setText with a fresh StringBuilder
		// and an empty string.
		TextJoin.setText( new StringBuilder(), match.team1CornerKicks, "", team1CornerKicksText );
		TextJoin.setText( new StringBuilder(), match.team2CornerKicks, "", team2CornerKicksText );
		TextJoin.setText( new StringBuilder(), match.team1FreeKicks, "", team1FreeKicksText );
		TextJoin.setText( new StringBuilder(), match.team2FreeKicks, "", team2FreeKicksText );

		TextJoin.setText( new StringBuilder(), match.team1PenaltyKicks, "", team1PenaltyKicksText );
		TextJoin.setText( new StringBuilder(), match.team2PenaltyKicks, "", team2PenaltyKicksText );
		TextJoin.setText( new StringBuilder(), match.team1Offsides, "", team1OffsidesText );
		TextJoin.setText( new StringBuilder(), match.team2Offsides, "", team2OffsidesText );

		TextJoin.setText( new StringBuilder(), match.team1YellowCards, "", team1YellowCardsText );
		TextJoin.setText( new StringBuilder(), match.team2YellowCards, "", team2YellowCardsText );
		TextJoin.setText( new StringBuilder(), match.team1Substitutions, "", team1SubstitutionsText );
		TextJoin.setText( new StringBuilder(), match.team2Substitutions, "", team2SubstitutionsText );
		TextJoin.setText( new StringBuilder(), match.team1RedCards, "", team1RedCardsText );
		TextJoin.setText( new StringBuilder(), match.team2RedCards, "", team2RedCardsText );

		// The blue card row is shown and filled only for matches that used blue cards; otherwise
		// GONE also removes its space.
		if (match.useBlueCard)
		{
			extraStatsRow.setVisibility( View.VISIBLE );

			TextJoin.setText( new StringBuilder(), match.team1BlueCards, "", team1BlueCardsText );
			TextJoin.setText( new StringBuilder(), match.team2BlueCards, "", team2BlueCardsText );
		}else
		{
			extraStatsRow.setVisibility( View.GONE );
		}
	}

	public int matchId;

	@Override
	public final void onStart()
	{
		super.onStart();
		// Turns ads off on every start, after the base class has run its own onStart.
		adsDisabled = true;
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
