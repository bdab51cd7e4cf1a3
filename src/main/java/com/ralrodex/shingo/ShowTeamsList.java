/*
 * Lists every team from the database and serves two uses, set by the choosing_team extra. In
 * choosing mode 1, tapping a team returns its id, name and icon path to the caller with result
 * code 10, and pressing back returns id -1 with an empty name. In any other mode, tapping opens
 * ShowTeamView for that team, and the add button opens ShowTeamEdit. onResume reloads the list
 * each time, so teams added or changed elsewhere appear on return.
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
import app.ui.DatabaseHelper;
import app.ui.Team;

public class ShowTeamsList extends BaseAdActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	

	
	public ImageView addButton = null;
	public ArrayList<Team> teams = new ArrayList<Team>();
	/**
	 * 1 means the caller is picking a team and expects a result; any other value means plain
	 * browsing.
	 */
	public int choosingMode = 0;
	
	public ListView teamList = null;
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_teams_list);
		Intent data = getIntent();
		choosingMode = data.getIntExtra("choosing_team", 0); 
		
		String appDir = AppHelper.appDir;
	    
	    bannerIds = getResources().getStringArray(R.array.ad_banner_ids);
		interstitialIds = getResources().getStringArray(R.array.ad_interstitial_ids);
		setInterstitialUrl(getResources().getString(R.string.ad_interstitial_url));
		setBannerUrl(getResources().getString(R.string.ad_banner_url));
	    
	    ViewGroup layout = (ViewGroup) findViewById(R.id.show_team_layout);
	    ArrayList<View> views = AppHelper.flattenViews(layout);
	    for(int i=0; i<views.size(); i++){
	    	View view = views.get(i);
	    	if(view instanceof Button){
	    		Button button = ((Button)view);
	    		button.setTypeface(null);
	    	}
	    	else if(view instanceof TextView){
	    		TextView ed = ((TextView)view);
	    		ed.setTypeface(null);
	    	}
	    	else if(view instanceof EditText){
	    		EditText ed = ((EditText)view);
	    		ed.setTypeface(null);
	    	}
	    }
	    
	    ((TextView)findViewById(R.id.viewtitle_label)).setText(getResources().getString(R.string.team_db));
		addButton = (ImageView) findViewById(R.id.add_btn);
		addButton.setOnClickListener(this);
		
		teamList = (ListView) findViewById(R.id.team_list);
		teamList.setOnItemClickListener(this);
		
	}

	@Override
	public final void onResume(){
		
		super.onResume();
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase database = dbHelper.getWritableDatabase(); 
		try{
			// If loading throws, teams keeps its previous contents, which start as an empty list.
			teams = AppHelpers.getAllTeams(database);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			database.close();
		}
		
		// A new adapter is set on each resume, so the list always matches the last load.
		CheckableItemAdapter adapter = new CheckableItemAdapter(this, teams);
		teamList.setAdapter(adapter);
		AppHelper.sendRecordWithField(this, "SSR://" + getClass().getSimpleName(), getClass().getSimpleName());
	}

	
	@Override
	public final void onStop(){
		
		super.onStop();
		
		
	}


	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		
			CheckableItemAdapter adapter = (CheckableItemAdapter) teamList.getAdapter();
			Team candidate = (Team) adapter.getItem(position);
			if(choosingMode == 1){
				Intent output = new Intent();
				output.putExtra("team_id", candidate.id);
				output.putExtra("team_name", candidate.name);
				// Returns an image path, not the Team object, so the caller gets only plain
				// extras.
				output.putExtra("team_icon_url", candidate.getImagePath(this));
				setResult(10, output);
				finish();
			}
			else{
				int teamId = candidate.id;
				AppHelper.sendRecord(this, "View", "View Team");
				Intent intent = new Intent(this, ShowTeamView.class);
		        intent.setFlags(  Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		        intent.putExtra("team_id", teamId);
		        // The actions extra makes ShowTeamView show its matches button row.
		        intent.putExtra("actions", 1);
		        startActivity(intent);
			}
	}

	@Override
	public void onClick(View v) {
		
		if(v == addButton){
			AppHelper.sendRecord(this, "Edit", "Edit Team");
			Intent intent = new Intent(this, ShowTeamEdit.class);
	        intent.setFlags(  Intent.FLAG_ACTIVITY_CLEAR_TOP); 
	        // Passes -1 instead of an existing team id.
	        intent.putExtra("team_id", -1);
	        startActivity(intent);
		}
	}

	@Override
	public final void onBackPressed() {
		// In choosing mode the caller gets result code 10 with id -1 and an empty name, so it can
		// tell that no team was chosen.
		if(choosingMode == 1){
			Intent output = new Intent();
			output.putExtra("team_id", -1);
			output.putExtra("team_name", "");
			setResult(10, output);
		}
		finish();
	}


}
