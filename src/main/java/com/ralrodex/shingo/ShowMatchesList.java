/*
 * Lists every stored match and works in two modes, chosen by the choosing_match extra. In picker
 * mode (1), a tap returns the match id and name to the caller with result code 17, and back
 * returns match_id -1 with the same code. Otherwise a tap opens ShowMatchView for that match. The
 * list is reloaded from the database on every resume, so matches added elsewhere appear on return.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.CheckableItemAdapter;
import app.ui.MatchModel;
import app.ui.DatabaseHelper;

public class ShowMatchesList extends BaseAdActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	public ImageView newMatchButton = null;
	/**
	 * Replaced on each resume by the matches read from the database, and also the data given to
	 * the list adapter.
	 */
	public ArrayList matches = new ArrayList();
	/**
	 * 1 means the screen was opened to pick a match for a caller; any other value means plain
	 * browsing.
	 */
	public int choosingMatch = 0;
	public ListView matchesListView = null;


	@Override
	public final void onBackPressed()
	{
		// In picker mode back still sets result code 17, with match_id -1 telling the caller that
		// nothing was chosen.
		if( choosingMatch == 1 )
		{
			Intent returnIntent = new Intent();

			returnIntent.putExtra( "match_id", -1 );
			this.setResult( 17, returnIntent );       
		}			

		this.finish();
	}
	
	@Override
	public void onClick(View v)
	{
		if (v == newMatchButton)
		{
			Intent myIntent = new Intent( this, ShowNewMatch.class )
					.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

			startActivity( myIntent );
			// finish() takes this list off the back stack once ShowNewMatch has been started.
			ShowMatchesList.this.finish();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature( Window.FEATURE_NO_TITLE );

		this.setContentView( R.layout.activity_matches_list );

		Intent intent = getIntent();
		// Defaults to 0, browsing mode, when the extra is absent.
		choosingMatch = intent.getIntExtra( "choosing_match", 0 );

		String appDir = AppHelper.appDir;

		bannerIds = getResources().getStringArray( R.array.ads );
		interstitialIds = getResources().getStringArray( R.array.interstitial_ads );
		this.setInterstitialUrl( getResources().getString( R.string.interstitial_url ) );
		this.setBannerUrl( getResources().getString( R.string.show_ads_url ) );

		TextView actionBarTitle = (TextView) this.findViewById( R.id.action_bar_title );
		actionBarTitle.setText( getResources().getString( R.string.matches_list_title ) );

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

		newMatchButton = (ImageView) this.findViewById( R.id.button_new_match );
		newMatchButton.setOnClickListener( this );
		
		matchesListView = (ListView) this.findViewById( R.id.matches_list );
		matchesListView.setOnItemClickListener( this );
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The adapter is the one onResume sets, so position indexes the match list loaded there.
		CheckableItemAdapter checkableAdapter = (CheckableItemAdapter) matchesListView.getAdapter();
		MatchModel match = (MatchModel) checkableAdapter.getItem( position );

		if (choosingMatch == 1)
		{
			Intent returnIntent = new Intent();
			returnIntent.putExtra( "match_id", match.id );
			// The name is sent under the key "matchr_name", and the caller must read it with the
			// same spelling.
			returnIntent.putExtra( "matchr_name", match.name );
			this.setResult( 17, returnIntent );
			this.finish();
		}else
		{
			// The id is passed as match_id, the extra ShowMatchView reads in onCreate.
			int matchId = match.id;


			AppHelper.sendRecord( this, "View", "View Match" );
			Intent myIntent = new Intent( this, ShowMatchView.class )
					.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

			myIntent.putExtra("match_id", matchId );

			startActivity( myIntent );
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		DatabaseHelper dbHelper = new DatabaseHelper( this );

		// The database is closed in finally. If loading throws, matches keeps its previous
		// contents and the list shows those.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try
		{
			matches = AppHelpers.getAllMatches( db );
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}finally
		{
			db.close();
		}

		// A new adapter is set each time, so the list reflects the latest load.
		CheckableItemAdapter adapter = new CheckableItemAdapter( this, matches );

		matchesListView.setAdapter( adapter );

		AppHelper.sendRecordWithField( this, "SSR://".concat( this.getClass().getSimpleName() ), this.getClass().getSimpleName() );
	}

	@Override
	public final void onStop()
	{
		super.onStop();
	}
}
