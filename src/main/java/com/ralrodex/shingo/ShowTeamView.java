/*
 * Shows one team read from the database. onCreate binds the views and click handlers once.
 * onResume reloads the team by the id from the launching intent and refills every field, so
 * returning from the edit screen shows fresh data. onClick opens and closes the three collapsible
 * sections (info, stats, members), and opens the edit screen, the coach screen and a delete
 * confirmation dialog. Members are parsed from the team's comma-separated players string into the
 * members list, sorted, and drawn row by row into a plain LinearLayout.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import actions.ActionButtonListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.Country;
import app.ui.DismissClickListener;
import app.ui.ItemComparator;
import app.ui.LineupEntry;
import app.ui.Coach;
import app.ui.ScrollToSectionRunnable;
import app.ui.DatabaseHelper;
import app.ui.Team;
import app.ui.TeamActionListener;
import app.ui.TeamListAdapter;
import app.ui.Suit;

import com.squareup.picasso.Picasso;

public class ShowTeamView extends BaseAdActivity implements View.OnClickListener{

	/**
	 * Comes from the team_id extra, or is -1 when the launching intent has none; onResume looks
	 * the team up by this value.
	 */
	public int teamId = -1;
	public Team team = null;
	/**
	 * Decoded team photo, or null when the team has no picture or decoding threw; null makes
	 * onResume fall back to the suit image.
	 */
	public Bitmap teamIconBitmap = null;
	public ImageView infoArrow = null;
	public LinearLayout infoSection = null;
	public LinearLayout infoHeader = null;
	public LinearLayout infoContent = null;
	public ImageView statsArrow = null;
	public LinearLayout statsSection = null;
	public LinearLayout statsHeader = null;
	public LinearLayout statsContent = null;
	public ImageView membersArrow = null;
	public LinearLayout membersSection = null;
	public LinearLayout membersHeader = null;
	public LinearLayout membersContent = null;
	public ScrollView scrollView;
	public TextView nameText = null;
	public ImageView iconImage = null;
	public TextView foundationYearText = null;
	public TextView websiteText = null;
	public TextView countryText = null;
	public ImageView flagImage = null;
	public TextView cityText = null;
	public TextView descriptionText = null;
	public TextView coachText = null;
	public Button coachButton = null;
	
	public TextView matchesText = null;
	public TextView goalsScoredText = null;
	public TextView goalsSufferedText = null;
	public TextView victoriesText = null;
	public TextView drawsText = null;
	public TextView lossesText = null;
	public TextView foulsCommittedText = null;
	public TextView foulsSufferedText = null;
	public TextView redCardsText = null;
	public TextView yellowCardsText = null;
	public TextView blueCardsText = null;
	
	public TextView membersTitle = null;
	public ImageView editButton = null;
	public ImageView deleteButton = null;
	/**
	 * Looked up from team.suit in onResume; its image is loaded into the icon only when there is
	 * no team photo.
	 */
	public Suit suit = null;
	public LinearLayout memberListLayout = null;
	public LinearLayout contentLayout;
	
	@Override
	public final void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		// Full-screen window flag, set before the content view is inflated.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.show_team_view);
		String appDir = AppHelper.appDir;
	    
	    // Ad ids and URLs for the inherited ad support come from resources; containerId points at
	    // the ad_layout view.
	    bannerIds = getResources().getStringArray(R.array.ad_banner_ids);
		interstitialIds = getResources().getStringArray(R.array.ad_interstitial_ids);
		setInterstitialUrl(getResources().getString(R.string.ad_interstitial_url));
		setBannerUrl(getResources().getString(R.string.ad_banner_url));
		containerId = R.id.ad_layout;
	    
	    ViewGroup layout = (ViewGroup) findViewById(R.id.show_team_layout);
	    // Clears the typeface on every text view in the layout, so all of them use the default
	    // typeface.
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
	    
	    // Keeps the soft keyboard hidden when the screen opens.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    Intent data = getIntent();
		teamId = data.getIntExtra("team_id", -1);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		
		//Collapsible sections
		infoArrow = (ImageView) findViewById(R.id.info_arrow);
		infoArrow.setOnClickListener(this);
		infoHeader = (LinearLayout) findViewById(R.id.info_header);
		infoHeader.setOnClickListener(this);
		infoSection = (LinearLayout)findViewById(R.id.info_section);
		infoContent = (LinearLayout)findViewById(R.id.info_content);
		
		statsArrow = (ImageView) findViewById(R.id.stats_arrow);
		statsArrow.setOnClickListener(this);
		statsHeader = (LinearLayout) findViewById(R.id.stats_header);
		statsHeader.setOnClickListener(this);
		statsSection = (LinearLayout)findViewById(R.id.stats_section);
		statsContent = (LinearLayout)findViewById(R.id.stats_content);
		
		membersArrow = (ImageView) findViewById(R.id.members_arrow);
		membersArrow.setOnClickListener(this);
		membersHeader = (LinearLayout) findViewById(R.id.members_header);
		membersHeader.setOnClickListener(this);
		membersSection = (LinearLayout)findViewById(R.id.members_section);
		membersContent = (LinearLayout)findViewById(R.id.members_content);
		nameText = (TextView) findViewById(R.id.name_text);
		iconImage = (ImageView) findViewById(R.id.team_icon_image);
		foundationYearText = (TextView) findViewById(R.id.number_text);
		countryText = (TextView) findViewById(R.id.country_text);
		flagImage = (ImageView) findViewById(R.id.country_flag_image);
		cityText = (TextView) findViewById(R.id.owner_text);
		websiteText = (TextView) findViewById(R.id.website_text);
		coachText = (TextView) findViewById(R.id.coach_text);
		coachButton = (Button) findViewById(R.id.coach_button);
		coachButton.setOnClickListener(this);
		descriptionText = (TextView) findViewById(R.id.city_text);
		membersTitle = (TextView) findViewById(R.id.members_label_text);
		matchesText = (TextView)findViewById(R.id.stat_text_1);
		goalsScoredText = (TextView)findViewById(R.id.stat_text_2);
		goalsSufferedText = (TextView)findViewById(R.id.stat_text_3);
		drawsText = (TextView)findViewById(R.id.stat_text_5);
		victoriesText = (TextView)findViewById(R.id.stat_text_4);
		lossesText = (TextView)findViewById(R.id.stat_text_6);
		foulsCommittedText = (TextView)findViewById(R.id.stat_text_7);
		foulsSufferedText = (TextView)findViewById(R.id.stat_text_8);
		yellowCardsText = (TextView)findViewById(R.id.stat_text_10);
		blueCardsText = (TextView)findViewById(R.id.stat_text_11);
		redCardsText = (TextView)findViewById(R.id.stat_text_9);
		
		editButton = (ImageView) findViewById(R.id.edit_btn);
		editButton.setOnClickListener(this);
		deleteButton = (ImageView) findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(this);
		memberListLayout = (LinearLayout) findViewById(R.id.members_list);
		
		// Any actions extra shows the matches button row; ShowTeamsList passes 1. Without the
		// extra the row keeps its layout visibility.
		int actions = getIntent().getIntExtra("actions", -1);
		if(actions != -1){
			LinearLayout matchesLayout = (LinearLayout) findViewById(R.id.matches_button_layout);
			matchesLayout.setVisibility(View.VISIBLE);
			contentLayout.forceLayout();
		}
		Button matchesButton = (Button) findViewById(R.id.matches_button);
		matchesButton.setOnClickListener(new ActionButtonListener(this, 8));
		
		
	}
	
	
	@Override
	public final void onResume(){
		
		super.onResume();
		
		// A new helper and database are opened on each resume; the finally block closes the
		// database on every path, including the early return below.
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase database = dbHelper.getWritableDatabase(); 
		try{
			team = AppHelpers.getTeam(database, teamId);
			// The team may no longer exist, for example after it was deleted from this screen, so
			// the activity closes instead of showing empty fields.
			if(team == null){
				finish();
				return;
			}
			int coachId = team.coachId;
			Coach coach = null;
			// A coachId of -1 means the team has no coach, so the lookup is skipped.
			if(coachId != -1){
				coach = AppHelpers.getCoach(database, coachId);
			}
			// The coach button is visible only when a coach was found, so onClick's coach branch
			// always opens a coach that exists.
			if(coach != null){
				coachText.setText(coach.name);
				coachButton.setVisibility(View.VISIBLE);
			}
			else{
				coachText.setText(getResources().getString(R.string.none));
				coachButton.setVisibility(View.GONE);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			database.close();
		}
		suit = Suit.findById(this, team.suit);
		nameText.setText(team.name);
	    teamIconBitmap = null;
	    if(team.picture != null && !team.picture.equals("")){
		    try{
			    String photoPath = AppHelper.teamsDir + "/" + team.picture;
			    Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				// The bitmap width is the screen width less 40 pixels; on a 1080-pixel-wide
				// display, 1040 is passed to the decoder.
				int width = size.x - 20 - 20;
	    		teamIconBitmap = AppHelper.decodeRotatedBitmap(width, photoPath);
	    		BitmapDrawable d = new BitmapDrawable(getResources(), teamIconBitmap);
	    		iconImage.setImageDrawable(d);
		    }
		    catch(Exception e){
	    		e.printStackTrace();
	    		teamIconBitmap = null;
	    	}
	    }
    	
    	// Falls back to the suit's image, loaded by Picasso from a file, when there is no picture
    	// or it failed to decode.
    	if(teamIconBitmap == null && suit != null){
    		Picasso.with(this).load(new File(suit.getImagePath(this))).into(iconImage);
    	}
		iconImage.invalidate();
		
		
		int foundationYear = team.foundationYear;
		// -1 marks an unknown foundation year and shows the none label.
		if(foundationYear == -1){
			foundationYearText.setText(getResources().getString(R.string.none));
		}
		else{
			foundationYearText.setText(foundationYear+"");
		}
		
		Country country = ShowMainScreen.findCountry(team.countryId);
		if(country != null){
			countryText.setText(country.name);
		}
		else{
			countryText.setText("");
		}
		// The country acronym is lowercased to form a drawable name; with no country this is the
		// empty string.
		String flagName = (country != null ? country.acronym : "").toLowerCase();
		if(flagName.toUpperCase().equals("DO")){
			// "do" is a Java keyword and cannot be a resource name, so this flag's drawable is
			// named _do.
			flagName = "_do";
		}
		int id = AppHelper.getDrawableId(this, flagName);
		// If getDrawable throws for the looked-up id (for example when no drawable matched the
		// name), the default flag is shown.
		try{
			flagImage.setImageDrawable(getResources().getDrawable(id));
		}
		catch(Exception e){
			flagImage.setImageDrawable(getResources().getDrawable(R.drawable.flag_default));
		}
		
		String city = team.city;
		// An empty city, and likewise an empty description or website below, shows the none label.
		if(city.equals("")){
			city = getResources().getString(R.string.none);
		}
		cityText.setText(city);
		
		String description = team.description;
		if(description.equals("")){
			description = getResources().getString(R.string.none);
		}
		descriptionText.setText(description);
		
		String website = team.website;
		if(website.equals("")){
			website = getResources().getString(R.string.none);
		}
		websiteText.setText(website);
		
		// Each count becomes text by concatenating it with an empty string.
		matchesText.setText(team.matches + "");
		drawsText.setText(team.draws + "");
		victoriesText.setText(team.victories + "");
		lossesText.setText(team.losses + "");
		goalsScoredText.setText(team.goalsScored + "");
		goalsSufferedText.setText(team.goalsSuffered + "");
		foulsCommittedText.setText(team.foulsCommitted + "");
		foulsSufferedText.setText(team.foulsSuffered + "");
		yellowCardsText.setText(team.yellowCards + "");
		blueCardsText.setText(team.blueCards + "");
		redCardsText.setText(team.redCards + "");
		
		// team.players holds comma-separated triples: a token whose text from the third character
		// on is the player id, then the position, then the number. For example, "ID3,10,42"
		// gives player 3 at position 10 with number 42.
		String lineup = team.players;
		// onResume runs on every return to the screen, so the list is cleared before parsing to
		// avoid repeating entries.
		members.clear();
		if(lineup != null && !lineup.equals("")){
			StringTokenizer tokenizer = new StringTokenizer(lineup, ",");
			while(tokenizer.hasMoreTokens()){
				try{
					String token = tokenizer.nextToken();
					// A triple that fails to parse is skipped by the empty catch, and the tokens
					// it already read are not read again.
					int playerId = Integer.parseInt(token.substring(2));
					int position = Integer.parseInt(tokenizer.nextToken());
					int playerNumber = Integer.parseInt(tokenizer.nextToken());
					// The string holds the position before the number, but the constructor takes
					// the number before the position.
					members.add(new LineupEntry(playerId, playerNumber, position));
				}
				catch(Exception e){
				}
			}
		}
		
		// The members title is hidden when no triple parsed.
		if(members.size() == 0){
			membersTitle.setVisibility(View.GONE);
			
		}
		else{
			membersTitle.setVisibility(View.VISIBLE);
		}
		// Sorted with ItemComparator(1) before any row is built, so the order on screen comes from
		// the comparator, not from the stored string.
		Collections.sort(members, new ItemComparator(1));
		TeamListAdapter adapter = new TeamListAdapter(this, R.layout.team_match_list, members);
		adapter.items = new ArrayList<>();
		adapter.itemLayout = R.layout.team_match_list;
		adapter.teamView = this;
		String[] labels = getResources().getStringArray(R.array.stat_labels);
		adapter.labels = labels;
		// The adapter's items are this same members list, not a copy.
		adapter.items = members;
		String appDir = AppHelper.appDir;
	    
		// Old rows are removed first; otherwise each resume would append a second set.
		memberListLayout.removeAllViews();
    	int count = adapter.getCount();
		for(int i=0; i<count; i++){
			// Rows come straight from getView and are added to a LinearLayout, so every member row
			// exists at once inside the scrolling content.
			View view = adapter.getView(i, null, null);
			memberListLayout.addView(view);
		}

		contentLayout.forceLayout();
	
		AppHelper.sendRecordWithField(this, "SSR://" + getClass().getSimpleName(), getClass().getSimpleName());
	}
	
	
	/**
	 * Shared between onResume, which fills it, and the adapter, which reads it.
	 */
	public final ArrayList<LineupEntry> members = new ArrayList<LineupEntry>(); 
	
	@Override
	public final void onStop(){
	
		super.onStop();
	}


	@Override
	public final void onBackPressed() {
		finish();
	}


	@Override
	public void onClick(View v) {
		

		// Either the arrow or the header toggles a section. isShown is true only if the section
		// and all its ancestors are visible.
		if(infoArrow.equals(v) || infoHeader.equals(v)){
			
			if(infoSection.isShown()){
				infoSection.setVisibility(View.GONE);
				// arrow_1 marks a closed section and arrow_2 an open one.
				infoArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_1));
				contentLayout.forceLayout();
			}
			else{
				infoSection.setVisibility(View.VISIBLE);
				infoArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_2));
				contentLayout.forceLayout();
				Handler h = new Handler();
				// The scroll is posted, not run at once, so it runs after this click returns and
				// after the section has a chance to be laid out. Index 0 is info, 1 is stats and 2
				// is members.
				h.post(new ScrollToSectionRunnable(this, 0));
			}
			
		}
		else if(statsArrow.equals(v) || statsHeader.equals(v)){
			
			if(statsSection.isShown()){
				statsSection.setVisibility(View.GONE);
				statsArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_1));
				contentLayout.forceLayout();
			}
			else{
				statsSection.setVisibility(View.VISIBLE);
				statsArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_2));
				contentLayout.forceLayout();
				Handler h = new Handler();
				h.post(new ScrollToSectionRunnable(this, 1));
			}
			
		}
		else if(membersArrow.equals(v) || membersHeader.equals(v)){
			
			if(membersSection.isShown()){
				membersSection.setVisibility(View.GONE);
				membersArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_1));
				contentLayout.forceLayout();
			}
			else{
				membersSection.setVisibility(View.VISIBLE);
				membersArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_2));
				contentLayout.forceLayout();
				Handler h = new Handler();
				h.post(new ScrollToSectionRunnable(this, 2));
			}
			
		}
		else if(v == editButton){
			AppHelper.sendRecord(this, "Edit", "Edit Team");
			Intent intent = new Intent(this, ShowTeamEdit.class);
	        intent.setFlags(  Intent.FLAG_ACTIVITY_CLEAR_TOP); 
	        // Editing reuses this team's id; when the editor closes, onResume reloads the changes.
	        intent.putExtra("team_id", team.id);  
	        startActivity(intent);
		}
		else if(v == deleteButton){
			String appDir = AppHelper.appDir;
			Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.slide_dialog);
			TextView message = (TextView) dialog.findViewById(R.id.text1);
			message.setText(getString(R.string.delete_team_clearence));
			Button confirmAction = (Button) dialog.findViewById(R.id.primary_button);
			Button cancelAction = (Button) dialog.findViewById(R.id.secondary_button);
			message.setTypeface(null);
			confirmAction.setTypeface(null);
			cancelAction.setTypeface(null);
			// Only the confirm button acts on the team, through TeamActionListener with this
			// activity and the dialog; cancel just dismisses.
			confirmAction.setOnClickListener(new TeamActionListener(this, dialog, 1));
			cancelAction.setOnClickListener(new DismissClickListener(dialog, 16));
			dialog.show();
			
		}
		else if(v == coachButton){
			// This button is visible only when onResume found a coach for this id.
			int coachId = team.coachId;
			Intent intent = new Intent(this, ShowCoachView.class);
	        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP); 
	        intent.putExtra("coach_id", coachId);
	        startActivity(intent);
		}
		
	}

}
