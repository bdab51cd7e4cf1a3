/*
 * Runs the live match screen for a referee. It loads the two teams and the officials named in the
 * launching intent, then steps a phase state machine from kick-off through two halves, breaks and
 * optional extra time to the end of the match. Each play phase runs a RefreshTimer, and each break
 * phase adds that timer's elapsed and effective time to the static playTime and effectiveTime
 * totals. Match events live in the static events list, which addEvent and the penalty-kick result
 * handler fill and the counting helpers read. finishMatchAndSave adds the counts to the team,
 * player and referee statistics in the database. exportMatchHtml writes a match folder with an
 * index.html, and resetMatch clears the static state and closes the screen.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;
import app.ui.AppHelper;
import app.ui.CircleCrop;
import app.ui.DialogActionListener;
import app.ui.MatchConfirmListener;
import app.ui.DismissClickListener;
import app.ui.EventRecord;
import app.ui.MatchButtonListener;
import app.ui.MatchSaveTask;
import app.ui.MessageHandler;
import app.ui.PlayerRecord;
import app.ui.RefereeRecord;
import app.ui.RefreshTimer;
import app.ui.SlideButtonListener;
import app.ui.DatabaseHelper;
import app.ui.SoundPatternPlayer;
import app.ui.Suit;
import app.ui.Team;
import app.ui.TeamProgressDialog;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ads.BaseAdActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Handles its own clicks and touches: onClick covers the notes, toss, team logo, action and
 * next-phase buttons, and onTouch drives the hold-to-whistle sound button. Other controls get
 * MatchButtonListener or SlideButtonListener objects, each built with this activity and a number.
 */
public class ShowMatch extends BaseAdActivity implements View.OnClickListener, View.OnTouchListener{
	/**
	 * Static, so the teams outlive this activity instance and the static helpers can reach them.
	 * onCreate replaces a team only when the intent carries an id other than -1, and resetMatch
	 * does not clear either team.
	 */
	public static Team homeTeam;
	public static Team awayTeam;

	/**
	 * Recreated at phases 0, 3, 5, 7 and 9. Phase 1 starts the timer made at phase 0, so
	 * setPhase(0) must run before the first half begins. Break phases read its elapsed and
	 * effective fields and then reset it.
	 */
	public RefreshTimer matchTimer = null;
	public TeamProgressDialog progressDialog;

	public ImageView homeLogo=null, homeBackground=null, awayLogo=null, awayBackground=null;
	public ImageButton soundButton = null;
	public ImageView lockButton, matchInfoButton=null;
	public Button actionButton = null, nextPhaseButton=null;
	public Button refereeNotesButton=null,tossButton=null;
	public TextView remainingTimeView = null;
	public TextView modeView = null;
	public TextView matchClockView = null;

	public TextView playTimeView = null;
	public TextView effectiveClockView = null;
	public TextView phaseTitleView=null, phaseDescView=null;
	/**
	 * Static so the static updateScoreDisplay can write the score without an activity reference;
	 * it holds the view of the most recently created instance.
	 */
	public static TextView scoreView = null;
	public ViewFlipper phaseFlipper;
	public SlideButton slideButton;

	/**
	 * Looping whistle for the hold-to-sound button, created in onCreate and released both in
	 * onDestroy and in resetMatch.
	 */
	public MediaPlayer whistlePlayer;

	/* Match Data */
	public static ArrayList events=new ArrayList<>(); 
	/**
	 * The team the user last tapped or long-pressed. The form openers, the penalty result handler
	 * and hideTeamPanel all read it, and resetMatch sets it back to null.
	 */
	public static Team selectedTeam=null;

	/**
	 * Wall-clock start, recorded once when the first half begins; the export prints both its date
	 * and its time of day.
	 */
	public static long matchStartTime=0L;
	/**
	 * Set when the match enters phase 10.
	 */
	public static long phaseStartTime=0L;

	/**
	 * Running totals in milliseconds over all finished periods. Each break phase adds the timer's
	 * elapsedTime to playTime, and its effectiveAtPause plus effectiveSinceResume to
	 * effectiveTime. Example: a first half with elapsedTime 2,820,000 and effective time 2,400,000
	 * leaves exactly those values here at half time, and the second half's values are added on top
	 * at phase 4.
	 */
	public static long playTime = 0L;
	public static long effectiveTime = 0L;

	/**
	 * Toggled by the action button during phases 1, 3, 5 and 7. applyPhase clears it on every
	 * phase change, so a pause never carries over into the next phase.
	 */
	public boolean paused=false;
	public String matchName="";
	public Suit homeSuit=null, awaySuit=null;

	/**
	 * Current phase, 0 to 10 as listed below. It is also the index into phaseNames and
	 * phaseDescriptions.
	 */
	public int phase=0;

	// 0: Start
	// 1: First Half
	// 2: Half Time
	// 3: Second Half
	// 4: End of regular time
	// 5: Extra Time Half 1
	// 6: Extra Time Half Time
	// 7: Extra Time Half 2
	// 8: Extra Time End
	// 9: Open-ended extra time
	// 10: Match finished

	public String[] phaseNames = null;
	public String[] phaseDescriptions = null;

	/**
	 * Set only when open-ended phase 9 starts. Phase 10 reads it to decide whether to add that
	 * last timer's elapsed time to playTime.
	 */
	public boolean extraTimeActive = false;

	/**
	 * Handler bound to this activity, handed to every RefreshTimer that applyPhase creates.
	 */
	public final MessageHandler timerListener = new MessageHandler(this, 0);
	/**
	 * Loaded from the intent ids, and any of these may stay null when its id is -1.
	 * finishMatchAndSave raises each non-null official's match count, and adds card counts for the
	 * main referee only.
	 */
	public RefereeRecord referee=null;
	public RefereeRecord sideline1Referee=null;
	public RefereeRecord sideline2Referee=null;
	public RefereeRecord fourthOfficial=null;

	public boolean extraHalfStarted=false;
	
	/**
	 * -1 until something else sets it. When it differs from -1, a back press resets the match
	 * without asking, and the view action passes it to ShowMatchView.
	 */
	public int matchId=-1;
	
	/**
	 * Index into the weatherconditions string array read by exportMatchHtml, so it must lie within
	 * that array's range.
	 */
	public int weatherIndex=0;
	public String weatherText="";
	public String matchCity="";
	
	/**
	 * 0 leaves the exported location without a country; any other value indexes
	 * ShowMainScreen.countries.
	 */
	public int countryIndex=0;
	/**
	 * Static text added to the exported page when it is not empty; resetMatch clears it.
	 */
	public static String refereeNotes="";

	/**
	 * teamPanel slides in for the selected team when a logo is tapped and is closed by
	 * hideTeamPanel or a back press. blueCardPanel is hidden whenever blue cards are switched off.
	 */
	public LinearLayout teamPanel=null, blueCardPanel=null;
	public TextView teamNameView=null;
	public ImageView teamPanelImage=null;
	/**
	 * Only one arrow is visible at a time, pointing at the team whose panel is open.
	 */
	public ImageView homeArrow, awayArrow;

	@Override
	public final void onStop(){
		super.onStop();
	}

	@Override
	public final void onDestroy(){
		// Also released when the system ends the screen (a rotation) without the match being left.
		whistlePlayer.release();
		super.onDestroy();
	}

	@Override
	public final void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// The window feature must be requested before setContentView, otherwise the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.showmatch);

		// The ad ids, container and size are assigned before loadBanner runs.
		bannerIds=getResources().getStringArray(R.array.sample_banner_ids);
		interstitialIds=getResources().getStringArray(R.array.sample_interstitial_ids);
		containerId=R.id.show_match_screen_ads_container_layout;
		bannerSize=AdSize.BANNER;
		
		loadBanner();
		
		// Resets every TextView in the main layout to the default typeface, buttons and edit boxes
		// included. The clock, score and remaining-time views get the asset font further down.
		ArrayList childs=AppHelper.flattenViews((ViewGroup)findViewById(R.id.show_match_screen_main_container_layout));
		for(int i=0;i<childs.size();i++){
			View v=(View)childs.get(i) ; 
			if(v instanceof Button){
				((Button)v).setTypeface(null);
			}else if(v instanceof TextView){
				((TextView)v).setTypeface(null);
			}else if(v instanceof EditText){
				((EditText)v).setTypeface(null);
			}
		}


		// Keeps the display on for the whole match.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The hardware volume keys then adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);		

		// -1 marks an id the intent does not carry, and the lookup for it is skipped below. These
		// extra keys must match the sender's keys exactly as written.
		int team1Id=getIntent().getIntExtra("team1_id",-1);
		int team2Id=getIntent().getIntExtra("team2_id",-1);
		int refereeId=getIntent().getIntExtra("referee_id",-1);

		int sideRefereeId1=getIntent().getIntExtra("referee_sideline1_id",-1);
		int sideRefereeId2=getIntent().getIntExtra("referee_sideline2_id",-1);
		int refereeIdfourthOfficial=getIntent().getIntExtra("referee_fouth_official_id",-1);
		
		// A missing string extra comes back null and is turned into an empty string, because the
		// export later compares these values with equals.
		weatherIndex=getIntent().getIntExtra("weather_conditions",0);
		weatherText=getIntent().getStringExtra("weather_conditions_string");
		if(weatherText==null){
			weatherText="";
		}
		
		countryIndex=getIntent().getIntExtra("match_country_index",0);
		matchCity=getIntent().getStringExtra("match_city");
		if(matchCity==null){
			matchCity="";
		}
		
		// One writable connection serves every lookup and is closed in finally. A failed lookup
		// only prints its stack trace, and the screen goes on with whatever was loaded.
		SQLiteDatabase db = new DatabaseHelper(ShowMatch.this).getWritableDatabase();

		try{
			if(team1Id!=-1)
				homeTeam=AppHelpers.getTeam(db, team1Id);
			if(team2Id!=-1)
				awayTeam=AppHelpers.getTeam(db, team2Id);

			if(refereeId!=-1)
				referee=AppHelpers.getReferee(db, refereeId);
			if(sideRefereeId1!=-1){
				sideline1Referee=AppHelpers.getReferee(db, sideRefereeId1);
			}
			if(sideRefereeId2!=-1){
				sideline2Referee=AppHelpers.getReferee(db, sideRefereeId2);
			}
			
			if(refereeIdfourthOfficial!=-1){
				fourthOfficial=AppHelpers.getReferee(db, refereeIdfourthOfficial);
			}
			
			// Both calls run before finally closes the connection they use.
			homeTeam.loadRelations(db);
			awayTeam.loadRelations(db);	
			
		}catch(Exception e){
			e.printStackTrace();

		}finally{
			db.close();
		}
		// Both suits are null-checked wherever they are used below and in the export.
		homeSuit = Suit.findById(this, homeTeam.suit);
		awaySuit = Suit.findById(this, awayTeam.suit);

		// Looping, so the whistle lasts as long as the sound button is held; onTouch starts it and
		// pauses it.
		whistlePlayer = MediaPlayer.create(this, R.raw.whistle);
		whistlePlayer.setVolume(1.0f,1.0f);
		whistlePlayer.setLooping(true);

		// Loaded once, then set on the clock, play-time, effective-time, score and remaining-time
		// views.
		Typeface tf = Typeface.createFromAsset(getAssets(), AppHelper.bitstreamFontPath);

		phaseNames = getResources().getStringArray(R.array.match_phases);
		phaseDescriptions = getResources().getStringArray(R.array.match_phases_description);

		homeLogo = (ImageView)findViewById(R.id.show_match_view_team1_shirt_imageview);
		homeBackground = (ImageView)findViewById(R.id.show_match_view_team1_background_imageview);
		if(homeSuit!=null){
			// Picasso loads the shirt image from its file path and scales it to fit the view.
			RequestCreator ir=Picasso.with(this).load(new File(homeSuit.getImagePath(this)));
			ir.fit();
			ir.into(homeLogo);
		}

		TextView tv=(TextView)findViewById(R.id.show_match_view_team1_name_textview);
		tv.setText(homeTeam.name);
		// A tap opens the team panel, and through registerForContextMenu a long press opens the
		// event menu for that team.
		homeLogo.setOnClickListener(this);
		registerForContextMenu(homeLogo);

		awayLogo = (ImageView)findViewById(R.id.show_match_view_team2_shirt_imageview);
		awayBackground = (ImageView)findViewById(R.id.show_match_view_team2_background_imageview);
		if(awaySuit!=null){
			RequestCreator ir=Picasso.with(this).load(new File(awaySuit.getImagePath(this)));
			ir.fit();
			ir.into(awayLogo);
		}
		tv=(TextView)findViewById(R.id.show_match_view_team2_name_textview);
		tv.setText(awayTeam.name);
		awayLogo.setOnClickListener(this);
		registerForContextMenu(awayLogo);

		refereeNotesButton=(Button)findViewById(R.id.show_match_referee_notes_button);
		refereeNotesButton.setOnClickListener(this);
		tossButton=(Button)findViewById(R.id.show_match_toss_a_coin_button); 
		tossButton.setOnClickListener(this);
		soundButton = (ImageButton)findViewById(R.id.show_match_view_sound_onoff_imagebutton);
		// Uses a touch listener rather than a click listener so that onTouch sees both the press
		// and the release.
		soundButton.setOnTouchListener(this);

		lockButton=(ImageView)findViewById(R.id.show_match_view_info_home_team_imagebutton);
		lockButton.setOnClickListener(new MatchButtonListener(this,6));
		matchInfoButton = (ImageView)findViewById(R.id.show_match_view_info_match_details_button);
		matchInfoButton.setOnClickListener(new MatchButtonListener(this,7));

		actionButton = (Button)findViewById(R.id.show_match_view_action_button);
		actionButton.setOnClickListener(this);
		
		nextPhaseButton=(Button)findViewById(R.id.show_match_view_next_phase_button);
		nextPhaseButton.setOnClickListener(this);

		matchClockView = (TextView)findViewById(R.id.show_match_view_match_time_textview);
		matchClockView.setTypeface(tf);

		playTimeView = (TextView)findViewById(R.id.show_match_view_play_time_textview);
		playTimeView.setTypeface(tf);
		
		effectiveClockView = (TextView)findViewById(R.id.show_match_view_effective_time_textview);
		effectiveClockView.setTypeface(tf);

		tv = (TextView)findViewById(R.id.show_match_view_score_title_label);

		scoreView = (TextView)findViewById(R.id.show_match_view_score_value_textview);
		scoreView.setTypeface(tf);

		phaseTitleView = (TextView)findViewById(R.id.show_match_view_phase_name_textview);
		phaseDescView = (TextView)findViewById(R.id.show_match_view_phase_description_textview);
		phaseDescView.setGravity(Gravity.CENTER);

		modeView = (TextView)findViewById(R.id.show_team_match_mode_value_textview);
		remainingTimeView = (TextView)findViewById(R.id.show_match_association_name);
		remainingTimeView.setTypeface(tf);

		slideButton = (SlideButton)findViewById(R.id.show_match_view_slide_label_button);
		slideButton.setSlideButtonListener(new SlideButtonListener(this,16));
		// Fades between its children and keeps flipping; every phase change calls startFlipping
		// again.
		phaseFlipper=(ViewFlipper)findViewById(R.id.show_match_view_phase_flipper);
		phaseFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
		phaseFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out));
		phaseFlipper.startFlipping();

		long now = System.currentTimeMillis();
		// Day without a leading zero, the month name in the default locale, a four-digit year and
		// the start time down to the second, joined by underscores, so each match has its own folder.
		matchName = "Match_" + new SimpleDateFormat("d_MMM_yyyy_HH_mm_ss").format(new Date(now)) ;

		teamPanel=(LinearLayout)findViewById(R.id.show_match_view_popup_team_panel);
		teamPanel.setOnClickListener(new MatchButtonListener(this,8));

		homeArrow = (ImageView)findViewById(R.id.show_match_view_team1_arrow_imageview);
		awayArrow = (ImageView)findViewById(R.id.show_match_view_team2_arrow_imageview);

		teamNameView=(TextView)findViewById(R.id.show_match_view_popup_team_panel_team_name_textview);
		teamPanelImage = (ImageView)findViewById(R.id.show_match_view_popup_team_panel_team_image_imageview);

		blueCardPanel=(LinearLayout)findViewById(R.id.show_match_activity_history_panel_more_bluecards_linearlayout);
		// With blue cards off, the blue-card history link is hidden here, and onCreateContextMenu
		// drops the blue-card item in the same way.
		if(!AppHelper.settings.isUseBlueCards()){
			blueCardPanel.setVisibility(View.GONE);
		}
		// Each history link is underlined and gets its own MatchButtonListener, built with a
		// distinct number.
		LinearLayout ly=	(LinearLayout)findViewById(R.id.show_match_view_team_history_panel_control_change_coach_linearlayout);
		ly.setOnClickListener(new MatchButtonListener(this,9));
		TextView lnkTv=(TextView)findViewById(R.id.show_match_activity_history_panel_more_coach_textview);
		lnkTv.setPaintFlags(lnkTv.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		ly=	(LinearLayout)findViewById(R.id.show_match_activity_history_panel_more_coach_linearlayout);
		ly.setOnClickListener(new MatchButtonListener(this,10));
		
		lnkTv=(TextView)findViewById(R.id.show_match_activity_history_panel_more_substitutions_textview);
		lnkTv.setPaintFlags(lnkTv.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		ly=	(LinearLayout)findViewById(R.id.show_match_activity_history_panel_more_substitutions_linearlayout);
		ly.setOnClickListener(new MatchButtonListener(this,11));
		
		lnkTv=(TextView)findViewById(R.id.show_match_activity_history_panel_more_goals_textview);
		lnkTv.setPaintFlags(lnkTv.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		ly=	(LinearLayout)findViewById(R.id.show_match_activity_history_panel_more_goals_linearlayout);
		ly.setOnClickListener(new MatchButtonListener(this,12));
		
		lnkTv=(TextView)findViewById(R.id.show_match_activity_history_panel_more_bluecards_textview);
		lnkTv.setPaintFlags(lnkTv.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		ly=	(LinearLayout)findViewById(R.id.show_match_activity_history_panel_more_bluecards_linearlayout);
		ly.setOnClickListener(new MatchButtonListener(this,13));
		
		lnkTv=(TextView)findViewById(R.id.show_match_activity_history_panel_more_corners_textview);
		lnkTv.setPaintFlags(lnkTv.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		ly=	(LinearLayout)findViewById(R.id.show_match_activity_history_panel_more_corners_linearlayout);
		ly.setOnClickListener(new MatchButtonListener(this,0));
		
		lnkTv=(TextView)findViewById(R.id.show_match_activity_history_panel_more_penalty_kicks_textview);
		lnkTv.setPaintFlags(lnkTv.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		ly=	(LinearLayout)findViewById(R.id.show_match_activity_history_panel_more_penalty_kicks_linearlayout);
		ly.setOnClickListener(new MatchButtonListener(this,1));
		
		lnkTv=(TextView)findViewById(R.id.show_match_activity_history_panel_more_fouls_textview);
		lnkTv.setPaintFlags(lnkTv.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		ly=	(LinearLayout)findViewById(R.id.show_match_activity_history_panel_more_fouls_linearlayout);
		ly.setOnClickListener(new MatchButtonListener(this,2));
		
		lnkTv=(TextView)findViewById(R.id.show_match_activity_history_panel_more_free_kicks_textview);
		lnkTv.setPaintFlags(lnkTv.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		ly=	(LinearLayout)findViewById(R.id.show_match_activity_history_panel_more_free_kicks_linearlayout);
		ly.setOnClickListener(new MatchButtonListener(this,3));
		
		lnkTv=(TextView)findViewById(R.id.show_match_activity_history_panel_more_offsides_textview);
		lnkTv.setPaintFlags(lnkTv.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		ly=	(LinearLayout)findViewById(R.id.show_match_activity_history_panel_more_offsides_linearlayout);
		ly.setOnClickListener(new MatchButtonListener(this,4));
		
		lnkTv=(TextView)findViewById(R.id.show_match_activity_history_panel_more_extra_textview);
		lnkTv.setPaintFlags(lnkTv.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		ly=	(LinearLayout)findViewById(R.id.show_match_activity_history_panel_more_extra_linearlayout);
		ly.setOnClickListener(new MatchButtonListener(this,5));
		
		
		// The mode label reads start in automatic mode and manual otherwise. Automatic mode also
		// makes applyPhase play the alarm at each phase change.
		if(AppHelper.settings.isAutomaticMode()){
			modeView.setText(getResources().getString(R.string.start));
		}else{
			modeView.setText(getResources().getString(R.string.manual));
		}

		// setPhase(0) comes last because it writes to the views found above and creates the first
		// timer.
		matchClockView.setText("00:00");
		effectiveClockView.setText("00:00");
		setPhase(0);
	}
	
	static public void updateScoreDisplay(){
		// Writes the home score, a dash, then the away score, for example 2-1. It needs scoreView
		// and both teams to be set, so it can only run after onCreate.
		scoreView.setText(homeTeam.score+"-"+awayTeam.score);
	}

	/**
	 * Every event added here gets id 6 and the activ icon. when is stored as the detail. A given
	 * player has their extra count raised by one.
	 */
	static public void addEvent(String title,String when, String notes, Team teamModel, PlayerRecord player){
		long timeStamp = System.currentTimeMillis();

		EventRecord er=new EventRecord(6,title,R.drawable.activ,timeStamp,when,teamModel,player,null);
		if(player!=null){
			player.extra++;
		}
		er.setNotes(notes);
		events.add(er);
	}
	
	static public ArrayList eventsOfType(String title){
		// Matches events by their title text, not by their id, and keeps list order; an empty
		// title returns every event. Example: with titles Goal, Red, Goal and the title Goal, the
		// first and third events come back in that order.
		ArrayList result=new ArrayList<>();
		for(int i=0;i<events.size();i++){
			EventRecord event=(EventRecord)events.get(i);
			if(title.equals(event.title) || title.equals("")){
				result.add(event);
			}
		}
		return result;
	}
	
	// An event type of -1 counts every event
	static public int countEvents(Team teamModel, int eventId){
		// The team filter compares ids, an event without a team passes for every team, and a null
		// team counts across both teams. Example: with events {home, id 7}, {away, id 7} and {no
		// team, id 3}, countEvents(home,7) gives 1, countEvents(null,7) gives 2 and
		// countEvents(home,-1) gives 2.
		int result=0;
		for(int i=0;i<events.size();i++){
			EventRecord event=(EventRecord)events.get(i);
			if(teamModel!=null && event.team!=null && teamModel.id!=event.team.id){
				continue;
			}
			if(eventId==event.id || eventId==-1){
				result++;
			}
		}

		return result;
	}

	static public int countPlayerEvents(PlayerRecord player, int eventId){
		// Counts events whose primary player has this player's id and whose id equals eventId.
		// There is no -1 wildcard here, and player must not be null.
		int result=0;
		for(int i=0;i<events.size();i++){
			EventRecord event=(EventRecord)events.get(i);
			if(event.primaryPlayer!=null && player.id==event.primaryPlayer.id){
				if(event.id==eventId){
					result++;
				}
			}
		}

		return result;
	}
	
	static public int countFoulsSuffered(PlayerRecord player){
		// Counts id-3 events that name this player as the secondary player.
		// countPlayerEvents(pr,3) counts the same events on the primary-player side.
		int result=0;
		for(int i=0;i<events.size();i++){
			EventRecord event=(EventRecord)events.get(i);
			if(event.secondaryPlayer!=null && player.id==event.secondaryPlayer.id){
				if(event.id==3){
					result++;
				}
			}
		}

		return result;
	}
	
	static public ArrayList eventsOfTeam(Team teamModel, int eventId){
		// Uses the same filter as countEvents but collects the events. It walks the list
		// backwards, so the newest events, which were added last, come first.
		ArrayList result=new ArrayList<>();
		for(int i=events.size()-1;i>=0;i--){
			EventRecord event=(EventRecord)events.get(i);
			if(teamModel!=null && event.team!=null && teamModel.id!=event.team.id){
				continue;
			}
			if(eventId==event.id || eventId==-1){
				result.add(event);
			}
		}

		return result;
	}

	static public String formatClock(long value){
		// Splits the value into whole minutes and leftover whole seconds, padding each with a zero
		// only when it has a single digit. Example: 754,999 ms gives 12 minutes and 34 seconds, so
		// '12:34'; 65,000 gives '01:05'; 6,000,000 gives '100:00'.
		long minutes=value/(60*1000L);
		String minutesString=minutes+"";
		if(minutesString.length()==1){
			minutesString="0".concat(minutesString);
		}
		long seconds=(value%(60*1000L))/1000L;
		String secondsString=seconds+"";
		if(secondsString.length()==1){
			secondsString ="0".concat(secondsString);
		}
		return minutesString+":"+secondsString;
	} 

	public final boolean isPlayPhase(){
		// These are the phases in which a timer is running: the two halves, the two extra halves
		// and open-ended phase 9.
		return (phase==1 || phase==3 || phase==5 || phase==7 || phase==9);
	}

	public final void setPhase(int p){
		// Passes an empty title, so phase 8 shows its own name from phaseNames.
		applyPhase(p, "");
	}
	
	/**
	 * Phase state machine. The phase numbers follow the table above and index phaseNames and
	 * phaseDescriptions, so both arrays need at least 11 entries. Play phases 1, 3, 5 and 7 run a
	 * RefreshTimer with a timeout. Break phases 2, 4, 6 and 8 add the timer's elapsedTime to
	 * playTime and effectiveAtPause + effectiveSinceResume to effectiveTime, then reset the timer. title is
	 * read only in the phase 8 branch.
	 */
	public final void applyPhase(int p, String title){
		Drawable icon=null;
		// Any phase change drops a pause that is in progress.
		paused=false;
		switch(p){
		case 0: //Start

			// A fresh timer with no timeout; phase 1 starts this same object rather than making a
			// new one.
			matchTimer = new RefreshTimer(timerListener);
			phase = p;
			phaseTitleView.setText(phaseNames[p]);
			phaseDescView.setText(phaseDescriptions[p]);
			phaseDescView.setGravity(Gravity.CENTER);
			icon = getResources().getDrawable(R.drawable.restarticon);
			icon.setColorFilter(getResources().getColor(R.color.green_color),PorterDuff.Mode.MULTIPLY);
			actionButton.setCompoundDrawablesWithIntrinsicBounds(null,icon,null,null);
			actionButton.setText(getString(R.string.soccerfirsthalfticks));
			nextPhaseButton.setEnabled(false);
			nextPhaseButton.setVisibility(View.GONE);
			// Shows the teams' current scores before kick-off.
			updateScoreDisplay();
			
			phase=p;
			phaseFlipper.startFlipping();
			break;
		case 1: // First Half Started

			if(AppHelper.settings.isAutomaticMode()){
				// Phase starts and breaks use a one-entry pattern, while phase 10 uses a longer
				// five-entry one.
				playAlarm(new long[]{1000L});
			}
			// Converts minutes to milliseconds, and the long constant keeps the product in long
			// arithmetic. Example: a length of 45 gives 2,700,000.
			matchTimer.timeoutMillis = AppHelper.settings.getHalfTimeLength() * 60000L;
			matchTimer.start();
			// Recorded here only, so the exported date and start time are those of the first
			// kick-off.
			matchStartTime = System.currentTimeMillis();

			nextPhaseButton.setText(getString(R.string.soccerhalfticks));
			nextPhaseButton.setEnabled(true);
			nextPhaseButton.setVisibility(View.VISIBLE);

			phase = p;
			phaseTitleView.setText(phaseNames[p]);
			phaseDescView.setText(phaseDescriptions[p]);
			phaseDescView.setGravity(Gravity.CENTER);

			icon = getResources().getDrawable(R.drawable.startgameicon);
			icon.setColorFilter(getResources().getColor(R.color.blue_color),PorterDuff.Mode.MULTIPLY);
			actionButton.setCompoundDrawablesWithIntrinsicBounds(null,icon,null,null);
			actionButton.setText(getString(R.string.delete));
			phaseFlipper.startFlipping();

			break;
		case 2: //Half Time

			if(AppHelper.settings.isAutomaticMode()){
				playAlarm(new long[]{1000L});
			}
			// Both values are read before reset, which would otherwise lose them.
			long firstHalfPlayed = matchTimer.elapsedTime;
			long firstHalfEffective= matchTimer.effectiveAtPause+matchTimer.effectiveSinceResume;

			playTime += firstHalfPlayed;
			effectiveTime += firstHalfEffective;
			matchTimer.reset();
			phase = p;

			nextPhaseButton.setEnabled(false);
			nextPhaseButton.setVisibility(View.GONE);

			actionButton.setEnabled(true);

			phaseTitleView.setText(phaseNames[p]);
			phaseDescView.setText(phaseDescriptions[p]);
			phaseDescView.setGravity(Gravity.CENTER);
			icon = getResources().getDrawable(R.drawable.restarticon);
			icon.setColorFilter(getResources().getColor(R.color.green_color),PorterDuff.Mode.MULTIPLY);
			actionButton.setCompoundDrawablesWithIntrinsicBounds(null,icon,null,null);
			actionButton.setText(getString(R.string.soccersecondhalfticks));
			phaseFlipper.startFlipping();
			break;
		case 3:	//Second Half

			if(AppHelper.settings.isAutomaticMode()){
				playAlarm(new long[]{1000L});
			}

			// Each later play phase gets a new timer, so its elapsed and effective values start
			// from the timer's initial state.
			matchTimer = new RefreshTimer(timerListener);
			matchTimer.timeoutMillis = AppHelper.settings.getHalfTimeLength() * 60000L;
			matchTimer.start();

			nextPhaseButton.setText(getString(R.string.soccerextendticks));
			nextPhaseButton.setEnabled(true);
			nextPhaseButton.setVisibility(View.VISIBLE);
			phase=p;
			phaseTitleView.setText(phaseNames[p]);
			phaseDescView.setText(phaseDescriptions[p]);
			phaseDescView.setGravity(Gravity.CENTER);
			icon = getResources().getDrawable(R.drawable.startgameicon);
			icon.setColorFilter(getResources().getColor(R.color.blue_color),PorterDuff.Mode.MULTIPLY);
			actionButton.setCompoundDrawablesWithIntrinsicBounds(null,icon,null,null);
			actionButton.setText(getString(R.string.delete));
			phaseFlipper.startFlipping();
			break;
		case 4:	//End of regular time

			// The second half's time is always added first, even when a tie then sends the match
			// down another path.
			long secondHalfPlayed= matchTimer.elapsedTime;
			long secondHalfEffective= matchTimer.effectiveAtPause+matchTimer.effectiveSinceResume;

			playTime += secondHalfPlayed;
			effectiveTime += secondHalfEffective;
			matchTimer.reset();
			// A decided match goes straight to phase 10. A tie is resolved by the extra-time
			// policy: 0 ends the match, 2 skips the extra halves and enters phase 8 titled with
			// the end-of-regular-time name, and any other value waits here in phase 4 for the
			// extra-time action. Policy 4 also relabels the next-phase button as golden goal.
			if(homeTeam.score==awayTeam.score){
				if(AppHelper.settings.getExtraTimePolicy()==0){
					setPhase(10);
				}else if(AppHelper.settings.getExtraTimePolicy()==2){
					// The two additions above are taken back out before phase 8 runs, because that
					// branch adds the timer's fields to the totals itself.
					playTime -= secondHalfPlayed;
					effectiveTime -= secondHalfEffective;
					applyPhase(8,phaseNames[4]);
				}else{
					if(AppHelper.settings.isAutomaticMode()){
						playAlarm(new long[]{1000L});
					}
					phase=p;
					if(AppHelper.settings.getExtraTimePolicy() == 4){
						nextPhaseButton.setText(getString(R.string.golden_goal_title));

					}else{
						nextPhaseButton.setEnabled(false);
						nextPhaseButton.setVisibility(View.GONE);
					}
					actionButton.setEnabled(true);
					phaseTitleView.setText(phaseNames[p]);
					phaseDescView.setText(phaseDescriptions[p]);
					phaseDescView.setGravity(Gravity.CENTER);
					icon = getResources().getDrawable(R.drawable.restarticon);
					icon.setColorFilter(getResources().getColor(R.color.green_color),PorterDuff.Mode.MULTIPLY);
					actionButton.setCompoundDrawablesWithIntrinsicBounds(null,icon,null,null);
					actionButton.setText(getString(R.string.soccerextratimeticks));
				}
			}else{
				setPhase(10);
			}

			phaseFlipper.startFlipping();
			break;
		case 5: //Begins Extra Half Time 1

			extraHalfStarted=true;
			if(AppHelper.settings.isAutomaticMode()){
				playAlarm(new long[]{1000L});
			}
			matchTimer = new RefreshTimer(timerListener);
			// The extra halves use their own length setting instead of the half-time length.
			matchTimer.timeoutMillis = AppHelper.settings.getExtraHalfTimeLength() * 60000L;
			matchTimer.start();

			nextPhaseButton.setText(getString(R.string.soccerextrahalfticks));
			nextPhaseButton.setEnabled(true);
			nextPhaseButton.setVisibility(View.VISIBLE);
			phase=p;
			phaseTitleView.setText(phaseNames[p]);
			phaseDescView.setText(phaseDescriptions[p]);
			phaseDescView.setGravity(Gravity.CENTER);
			icon = getResources().getDrawable(R.drawable.startgameicon);
			icon.setColorFilter(getResources().getColor(R.color.blue_color),PorterDuff.Mode.MULTIPLY);
			actionButton.setCompoundDrawablesWithIntrinsicBounds(null,icon,null,null);
			actionButton.setText(getString(R.string.delete));
			phaseFlipper.startFlipping();
			break;
		case 6: //Extra Time Half Time

			if(AppHelper.settings.isAutomaticMode()){
				playAlarm(new long[]{1000L});
			}
			// Same bookkeeping as half time, applied to the first extra half.
			long extraHalfPlayed= matchTimer.elapsedTime;
			long extraHalfEffective= matchTimer.effectiveAtPause+matchTimer.effectiveSinceResume;

			playTime += extraHalfPlayed;
			effectiveTime += extraHalfEffective;
			matchTimer.reset();
			phase = p;
			nextPhaseButton.setEnabled(false);
			nextPhaseButton.setVisibility(View.GONE);

			actionButton.setEnabled(true);

			phaseTitleView.setText(phaseNames[p]);
			phaseDescView.setText(phaseDescriptions[p]);
			phaseDescView.setGravity(Gravity.CENTER);
			icon = getResources().getDrawable(R.drawable.restarticon);
			icon.setColorFilter(getResources().getColor(R.color.green_color),PorterDuff.Mode.MULTIPLY);
			actionButton.setCompoundDrawablesWithIntrinsicBounds(null,icon,null,null);
			actionButton.setText(getString(R.string.soccerextrasecondhalfticks));
			phaseFlipper.startFlipping();
			break;
		case 7: //Extra Half  Time 2

			if(AppHelper.settings.isAutomaticMode()){
				playAlarm(new long[]{1000L});
			}

			matchTimer = new RefreshTimer(timerListener);
			matchTimer.timeoutMillis = AppHelper.settings.getExtraHalfTimeLength() * 60000L;
			matchTimer.start();

			nextPhaseButton.setText(getString(R.string.soccerextraextraticks));
			nextPhaseButton.setEnabled(true);
			nextPhaseButton.setVisibility(View.VISIBLE);
			phase=p;
			phaseTitleView.setText(phaseNames[p]);
			phaseDescView.setText(phaseDescriptions[p]);
			phaseDescView.setGravity(Gravity.CENTER);
			icon = getResources().getDrawable(R.drawable.startgameicon);
			icon.setColorFilter(getResources().getColor(R.color.blue_color),PorterDuff.Mode.MULTIPLY);
			actionButton.setCompoundDrawablesWithIntrinsicBounds(null,icon,null,null);
			actionButton.setText(getString(R.string.delete));
			phaseFlipper.startFlipping();
			break;

		case 8: //Extra Time End
			// Reuses the locals declared in case 6, because all the cases of a switch share one
			// scope.
			extraHalfPlayed= matchTimer.elapsedTime;
			extraHalfEffective= matchTimer.effectiveAtPause+matchTimer.effectiveSinceResume;

			playTime += extraHalfPlayed;
			effectiveTime += extraHalfEffective;
			matchTimer.reset();
			// On a tie, policy 0 or 1 ends the match, while 2 and above wait here for the action
			// button; 4 also shows golden goal on the next-phase button. A non-empty title, passed
			// from the policy-2 path in phase 4, replaces the phase 8 name.
			if(homeTeam.score==awayTeam.score){
				if(AppHelper.settings.getExtraTimePolicy()<2){
					setPhase(10);

				}else{

					if(AppHelper.settings.isAutomaticMode()){
						playAlarm(new long[]{1000L});
					}

					phase=p;

					if(AppHelper.settings.getExtraTimePolicy() == 4){
						nextPhaseButton.setText(getString(R.string.golden_goal_title));

					}else{
						nextPhaseButton.setEnabled(false);
						nextPhaseButton.setVisibility(View.GONE);
					}
					actionButton.setEnabled(true);
					if(!title.equals("")){
						phaseTitleView.setText(title);
					}else{
						phaseTitleView.setText(phaseNames[p]);
					}
					phaseDescView.setText(phaseDescriptions[p]);
					phaseDescView.setGravity(Gravity.CENTER);
					icon = getResources().getDrawable(R.drawable.restarticon);
					icon.setColorFilter(getResources().getColor(R.color.green_color),PorterDuff.Mode.MULTIPLY);
					actionButton.setCompoundDrawablesWithIntrinsicBounds(null,icon,null,null);
					actionButton.setText(getString(R.string.soccerextramatchdetailsticks));


				}
			}else{
				setPhase(10);
			}

			phaseFlipper.startFlipping();
			break;	

		case 9 : //Extra Time Start
			if(AppHelper.settings.isAutomaticMode()){
				playAlarm(new long[]{1000L});
			}
			extraTimeActive=true;
			// Unlike the other play phases, no timeoutMillis is assigned here.
			matchTimer = new RefreshTimer(timerListener);
			matchTimer.start();

			nextPhaseButton.setText(getString(R.string.golden_goal_title));
			nextPhaseButton.setEnabled(true);
			nextPhaseButton.setVisibility(View.VISIBLE);

			// The action button is hidden in this phase, so the next-phase button is the only way
			// on, and it leads to phase 10.
			actionButton.setVisibility(View.GONE);

			phase=p;
			phaseTitleView.setText(phaseNames[p]);
			phaseDescView.setText(phaseDescriptions[p]);
			phaseDescView.setGravity(Gravity.CENTER);
			actionButton.setEnabled(false);
			icon = getResources().getDrawable(R.drawable.startgameicon);
			icon.setColorFilter(getResources().getColor(R.color.blue_color),PorterDuff.Mode.MULTIPLY);
			actionButton.setCompoundDrawablesWithIntrinsicBounds(null,icon,null,null);
			actionButton.setText(getString(R.string.delete));
			phaseFlipper.startFlipping();
			break;	

		case 10://Match finished

			// Only the open-ended period's elapsed time is added here; its effective time is not
			// added to effectiveTime.
			if(extraTimeActive){
				long openTimePlayed= matchTimer.elapsedTime;
				playTime += openTimePlayed;
				matchTimer.reset();
			}
			if(AppHelper.settings.isAutomaticMode()){
				playAlarm(new long[]{1000L,500L,1000L,500L,1000L});
			}
			phaseStartTime = System.currentTimeMillis();
			phase = p;
			actionButton.setVisibility(View.VISIBLE);
			nextPhaseButton.setVisibility(View.GONE);

			actionButton.setEnabled(true);
			nextPhaseButton.setEnabled(false);
			// onClick compares the button label with this same resource string to choose between
			// saving and viewing, so both places must keep using the same resource.
			actionButton.setText(getString(R.string.saveandview));
			icon = getResources().getDrawable(R.drawable.penalties);
			icon.setColorFilter(getResources().getColor(R.color.red_color),PorterDuff.Mode.MULTIPLY);

			actionButton.setCompoundDrawablesWithIntrinsicBounds(null,icon,null,null);
			phaseTitleView.setText(phaseNames[p]);
			phaseDescView.setText(phaseDescriptions[p]);
			phaseDescView.setGravity(Gravity.CENTER);
			phaseFlipper.startFlipping();
			break;

		default:
			break;
		}
	}
	
	@Override
	public final void onBackPressed(){
		// An open team panel is closed first, and only a further press leaves the match.
		if(teamPanel.getVisibility()==View.VISIBLE){
			hideTeamPanel();
		}else{
			int msg=R.string.match_cancel_label;
			// An unsaved match that has finished gets its own warning text; every other case uses
			// the cancel text.
			if(matchId==-1 && phase==10){
				msg=R.string.match_penalty_finished_label;
			}
			
			// With a match id set, the screen resets and closes without a dialog.
			if(matchId!=-1){
				resetMatch();
			}else{

				final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.confirmdialog);
				TextView tv=(TextView)dialog.findViewById(R.id.confirm_dialog_message_textview);
				tv.setText(getResources().getString(msg));
				Button okButton = (Button) dialog.findViewById(R.id.confirm_dialog_ok_button);
				Button cancelButton = (Button) dialog.findViewById(R.id.confirm_dialog_cancel_button);
				tv.setTypeface(null);
				okButton.setTypeface(null);
				cancelButton.setTypeface(null);
				okButton.setOnClickListener(new DialogActionListener(6, ShowMatch.this,dialog));
				cancelButton.setOnClickListener(new DismissClickListener(dialog, 7));
				dialog.show();
			}
		}

	}

	public final void showConfirmDialog(int which, String message){
		// A confirmation dialog with free text; MatchConfirmListener gets the activity, the dialog
		// and which, in that order. The action button passes which as one above the current phase:
		// 1, 3, 5, 7 or 9.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.confirmdialog);
		TextView tv = (TextView)dialog.findViewById(R.id.confirm_dialog_message_textview);
		tv.setText(message);
		Button okButton = (Button) dialog.findViewById(R.id.confirm_dialog_ok_button);
		Button cancelButton = (Button) dialog.findViewById(R.id.confirm_dialog_cancel_button);
		tv.setTypeface(null);
		okButton.setTypeface(null);
		cancelButton.setTypeface(null);

		okButton.setOnClickListener(new MatchConfirmListener(ShowMatch.this,dialog,which));
		cancelButton.setOnClickListener(new DismissClickListener(dialog,6));
		dialog.show();		
	}

	/**
	 * Unlike the String overload, this one fills the screen and passes which before the dialog to
	 * MatchConfirmListener. The context menu passes a drawable id as which.
	 */
	public final void showConfirmDialog(int which, int message){

		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.confirmdialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		TextView tv = (TextView)dialog.findViewById(R.id.confirm_dialog_message_textview);
		tv.setText(getString(message));
		Button okButton = (Button) dialog.findViewById(R.id.confirm_dialog_ok_button);
		Button cancelButton = (Button) dialog.findViewById(R.id.confirm_dialog_cancel_button);
		tv.setTypeface(null);
		okButton.setTypeface(null);
		cancelButton.setTypeface(null);

		okButton.setOnClickListener(new MatchConfirmListener(ShowMatch.this,which,dialog));
		cancelButton.setOnClickListener(new DismissClickListener(dialog,5));
		dialog.show();		
	}

	//Event Handlers
	@Override
	public void onClick(View v) {

		if(v==refereeNotesButton){
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing copy of the target activity to the front
			// and closes the activities above it, instead of stacking another copy.
			Intent intent= new Intent(this,ShowRefereeNotes.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==tossButton){
			Intent intent= new Intent(this,ShowTossACoin.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==homeLogo || v==awayLogo){
			// Closes a panel that is already open for either team before showing the tapped one.
			if(teamPanel.getVisibility()==View.VISIBLE){
				hideTeamPanel();
			}
			
			if(v==homeLogo){
				selectedTeam=homeTeam;
			}else{
				selectedTeam=awayTeam;
			}
			if(selectedTeam!=null){
				teamNameView.setText(selectedTeam.name);
				// Shows the team picture cropped to a circle, with the gray shirt displayed while
				// it loads and if it fails.
				RequestCreator ir=Picasso.with(this).load(new File(selectedTeam.getImagePath(this)));
				ir.placeholder(getResources().getDrawable(R.drawable.gray_shirt));
				ir.error(getResources().getDrawable(R.drawable.gray_shirt));
				ir.fit();
				ir.centerCrop();
				ir.transform(new CircleCrop());
				ir.into(teamPanelImage);
				if(selectedTeam==homeTeam){
					homeArrow.setVisibility(View.VISIBLE);
					awayArrow.setVisibility(View.INVISIBLE);

					// The home panel docks left with push_right_in; the away branch mirrors this
					// with right gravity and push_left_in.
					FrameLayout.LayoutParams flp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
					flp.gravity=Gravity.LEFT;
					teamPanel.setGravity(Gravity.LEFT);
					teamPanel.setLayoutParams(flp);
					
					Animation anim= AnimationUtils.loadAnimation( this, R.anim.push_right_in );
					teamPanel.setAnimation(anim);

					teamPanel.setVisibility(View.VISIBLE);

				}else{

					homeArrow.setVisibility(View.INVISIBLE);
					awayArrow.setVisibility(View.VISIBLE);

					FrameLayout.LayoutParams flp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
					flp.gravity=Gravity.RIGHT;
					teamPanel.setGravity(Gravity.RIGHT);
					teamPanel.setLayoutParams(flp);

					Animation anim= AnimationUtils.loadAnimation( this, R.anim.push_left_in );
					teamPanel.setAnimation(anim);

					teamPanel.setVisibility(View.VISIBLE);

				}

			}
		}else if(v==actionButton){

			// At the start and in each break phase the button only asks for confirmation, and the
			// dialog receives the next phase number as which.
			if(phase==0){ //Start

				showConfirmDialog(1, getString(R.string.soccerfirsthalfticks));	

			}else if(phase==2){ //Half Time
				showConfirmDialog(3, getString(R.string.soccersecondhalfticks));

			}else if(phase==4){//End of regular time

				showConfirmDialog(5, getString(R.string.soccerextratimeticks));

			}else if(phase==6){ //Extra Time Half Time

				showConfirmDialog(7, getString(R.string.soccerextrasecondhalfticks));

			}else if(phase==8){//Extra Time End

				showConfirmDialog(9, getString(R.string.soccerextramatchdetailsticks));

			}else if(phase>0 && phase<10){
				// Reached only in phases 1, 3, 5 and 7: phases 0, 2, 4, 6 and 8 are taken by the
				// branches above, and phase 9 fails this test.
				if(phase!=0 && phase< 9){ //pause or resume the running clock


					// The activity's flag drives the button label, and the timer's own paused flag
					// drives its time accounting; both are set on pause and cleared on resume.
					paused =!paused;

					if(paused){


						// On pause, the time since the last tick is added to effectiveAtPause and
						// effectiveSinceResume is cleared. The break phases later add these two fields to
						// effectiveTime.
						matchTimer.effectiveAtPause+=System.currentTimeMillis()-matchTimer.resumeTime;
						matchTimer.effectiveSinceResume=0L;
						matchTimer.paused=true;

						Drawable d = getResources().getDrawable(R.drawable.restarticon);
						d.setColorFilter(getResources().getColor(R.color.green_color),PorterDuff.Mode.MULTIPLY);
						actionButton.setCompoundDrawablesWithIntrinsicBounds(null,d,null,null);
						actionButton.setText(getString(R.string.action_button_resume));

						phaseDescView.setText(getResources().getString(R.string.pause_timer_help_text));
						phaseTitleView.setText(getString(R.string.show_match_status_paused_title));
						phaseDescView.setGravity(Gravity.CENTER);

						// The next-phase button is hidden while paused, so a period cannot be
						// ended from a paused state without resuming first.
						nextPhaseButton.setEnabled(false);
						nextPhaseButton.setVisibility(View.GONE);
						phaseFlipper.startFlipping();
					}else{

						// Only a paused timer gets a new resumeTime, so the next running stretch
						// is measured from the moment of resume. Example: paused at 70,000 and
						// resumed at 100,000, resumeTime becomes 100,000, and the next pause adds
						// only the time after that.
						if(matchTimer.paused){
							matchTimer.resumeTime=System.currentTimeMillis();
							matchTimer.paused=false;
						}

						nextPhaseButton.setEnabled(true);
						nextPhaseButton.setVisibility(View.VISIBLE);

						phaseTitleView.setText(phaseNames[phase]);
						phaseDescView.setText(phaseDescriptions[phase]);
						phaseDescView.setGravity(Gravity.CENTER);

						Drawable d = getResources().getDrawable(R.drawable.startgameicon);
						d.setColorFilter(getResources().getColor(R.color.blue_color),PorterDuff.Mode.MULTIPLY);
						actionButton.setCompoundDrawablesWithIntrinsicBounds(null,d,null,null);
						actionButton.setText(getString(R.string.delete));
						phaseFlipper.startFlipping();
					}
				}

			}else if(phase==10 && actionButton.getText().toString().equals(getResources().getString(R.string.saveandview))){
				// The button is disabled first, so a second tap cannot start another save while
				// the background thread runs MatchSaveTask.
				actionButton.setEnabled(false);
				AppHelper.sendRecord(this, "Save", "Match Saved" );
				new Thread(new MatchSaveTask(this,1)).start();
			}else if(phase==10 && actionButton.getText().toString().equals(getResources().getString(R.string.show_match_view_match_view_action_view_match_text))){
				AppHelper.sendRecord(this, "View", "View Match after match" );
				
				
				// Opens the match view with matchId, then resetMatch clears the state and finishes
				// this screen.
				Intent intent=new Intent(this,ShowMatchView.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("match_id", matchId);
				startActivity(intent);
				resetMatch();
			}

		}else if(v==nextPhaseButton){
			// A tie at either end-of-time break ends the match. Otherwise the phase simply
			// advances by one, so phase 1 goes to half time and phase 9 goes to 10.
			if((phase==8 || phase==4) && homeTeam.score==awayTeam.score){
				setPhase(10);
			}else{
				setPhase(phase = phase + 1);
			}
		}
	}

	public final void openGoalForm(){
		// The when text is the phase name, with the clock in front of it during play phases.
		// Example: 12:34 into the first half gives '12:34 ' followed by the first-half name, while
		// at half time it is the name alone. selectedTeam must be set before this is called.
		Intent intent= new Intent(this,ShowGoal.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String when=phaseNames[phase];
		if(isPlayPhase()){
			when=formatMatchClock()+" "+when;
		}
		intent.putExtra("when", when);
		intent.putExtra("team_id", selectedTeam.id);
		startActivity(intent);
	}
	
	public final void openYellowCardForm(){
		// All three card forms share ShowCard and differ only in the cardtype extra; the when text
		// is built the same way as for goals.
		Intent intent= new Intent(this,ShowCard.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("cardtype", "yellowcard");
		intent.putExtra("team_id", selectedTeam.id);
		String when=phaseNames[phase];
		if(isPlayPhase()){
			when=formatMatchClock()+" "+when;
		}
		intent.putExtra("when", when);
		startActivity(intent);
	}
	
	public final void openRedCardForm(){
		Intent intent= new Intent(this,ShowCard.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("cardtype", "redcard");
		intent.putExtra("team_id", selectedTeam.id);
		String when=phaseNames[phase];
		if(isPlayPhase()){
			when=formatMatchClock()+" "+when;
		}
		intent.putExtra("when", when);
		startActivity(intent);
	}
	
	public final void openBlueCardForm(){
		Intent intent= new Intent(this,ShowCard.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("cardtype", "bluecard");
		intent.putExtra("team_id", selectedTeam.id);
		String when=phaseNames[phase];
		if(isPlayPhase()){
			when=formatMatchClock()+" "+when;
		}
		intent.putExtra("when", when);
		startActivity(intent);
	}
	
	public final void openSubstitutionForm(){
		// The substitution and free-kick forms build when the same way and pass the selected
		// team's id.
		Intent intent= new Intent(this,ShowSubstitution.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String when=phaseNames[phase];
		if(isPlayPhase()){
			when=formatMatchClock()+" "+when;
		}
		intent.putExtra("when", when);
		intent.putExtra("team_id", selectedTeam.id);
		startActivity(intent);
	}
	
	public final void openFreeKickForm(){
		Intent intent= new Intent(this,ShowFreeKick.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String when=phaseNames[phase];
		if(isPlayPhase()){
			when=formatMatchClock()+" "+when;
		}
		intent.putExtra("when", when);
		intent.putExtra("team_id", selectedTeam.id);
		startActivity(intent);
	}

	public final void finishMatchAndSave(){
		// Adds this match's counts to the lifetime statistics held on the loaded objects, then
		// writes them back. It only ever adds, so each match must go through it once; a second
		// call would double the counts.
		if(referee!=null){
			referee.matches++;
			// The referee totals count across both teams by passing null, using event ids 7 for
			// yellow, 6 for red and 9 for blue.
			referee.yellowCards+=countEvents(null,7);
			referee.redCards+=countEvents(null,6);
			if(AppHelper.settings.isUseBlueCards()){
				referee.blueCards+=countEvents(null,9);
			}

		}
		if(sideline1Referee!=null){
			sideline1Referee.matches++;
		}

		if(sideline2Referee!=null){
			sideline2Referee.matches++;
		}
		
		if(fourthOfficial!=null){
			fourthOfficial.matches++;
		}
		
		// Every match adds one match to each team, and the scores feed goals scored and goals
		// suffered on both sides.
		homeTeam.addMatch();
		awayTeam.addMatch();

		homeTeam.goalsScored+=homeTeam.score;
		awayTeam.goalsScored+=awayTeam.score;

		homeTeam.goalsSuffered+=awayTeam.score;
		awayTeam.goalsSuffered+=homeTeam.score;

		// The result follows from the current scores: the higher score wins and equal scores are a
		// draw for both teams.
		if(homeTeam.score>awayTeam.score){
			homeTeam.addVictory();
			awayTeam.addLoss();
		}else if(homeTeam.score<awayTeam.score){
			homeTeam.addLoss();
			awayTeam.addVictory();
		}else{
			homeTeam.addDraw();
			awayTeam.addDraw();
		}

		homeTeam.foulsCommitted+= countEvents(awayTeam,3);
		awayTeam.foulsCommitted+= countEvents(homeTeam,3);

		homeTeam.foulsSuffered+= countEvents(homeTeam,3);
		awayTeam.foulsSuffered+= countEvents(awayTeam,3);

		homeTeam.yellowCards+= countEvents(homeTeam,7);
		awayTeam.yellowCards+= countEvents(awayTeam,7);

		homeTeam.redCards+= countEvents(homeTeam,6);
		awayTeam.redCards+= countEvents(awayTeam,6);

		if(AppHelper.settings.isUseBlueCards()){
			homeTeam.blueCards+= countEvents(homeTeam,9);
			awayTeam.blueCards+= countEvents(awayTeam,9);
		}
		// Each player's counts scan the whole event list, so these loops cost the number of
		// players times the number of events.
		for(int i=0;i<homeTeam.playerEntries.size();i++){
			PlayerRecord pr = homeTeam.playerEntries.get(i);
			pr.yellowCards+=countPlayerEvents(pr,7);
			pr.redCards+=countPlayerEvents(pr,6);
			if(AppHelper.settings.isUseBlueCards()){
				pr.blueCards+=countPlayerEvents(pr,9);
			}
			pr.foulsCommitted+=countPlayerEvents(pr,3);
			pr.foulsSuffered+=countFoulsSuffered(pr);
			pr.goals+=countPlayerEvents(pr,1);
		}

		for(int i=0;i<awayTeam.playerEntries.size();i++){
			PlayerRecord pr = awayTeam.playerEntries.get(i);
			pr.yellowCards+=countPlayerEvents(pr,7);
			pr.redCards+=countPlayerEvents(pr,6);
			if(AppHelper.settings.isUseBlueCards()){
				pr.blueCards+=countPlayerEvents(pr,9);
			}
			pr.foulsCommitted+=countPlayerEvents(pr,3);
			pr.foulsSuffered+=countFoulsSuffered(pr);
			pr.goals+=countPlayerEvents(pr,1);
		}

		// All the updates share one connection, and finally closes it. An exception is rethrown
		// after the close, so the caller sees the failure while the in-memory statistics have
		// already been raised.
		SQLiteDatabase db=new DatabaseHelper(this).getWritableDatabase();
		try{

			if(referee!=null)
				AppHelpers.updateReferee(db, referee);
			AppHelpers.updateTeam(db, homeTeam);
			AppHelpers.updateTeam(db, awayTeam);

			if(homeTeam.coach!=null)
				AppHelpers.updateCoach(db, homeTeam.coach);
			if(awayTeam.coach!=null)
				AppHelpers.updateCoach(db, awayTeam.coach);

			for(int i=0;i<homeTeam.playerEntries.size();i++){
				AppHelpers.updatePlayer(db, homeTeam.playerEntries.get(i));
			}
			for(int i=0;i<awayTeam.playerEntries.size();i++){
				AppHelpers.updatePlayer(db, awayTeam.playerEntries.get(i));
			}
		}catch(Exception e){
			throw e;
		}finally{
			db.close();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);     
		// 16 is the request code used when the penalty form is opened. A result of 0 records a
		// penalty event for the selected team, 1 records it and then opens the goal form, and -1
		// (no data or no extra) or any other value records nothing.
		if (requestCode == 16) {
			int retVal=data!=null?data.getIntExtra("penalty_kick_result",-1):-1;
			if(retVal==0){
				String when=phaseNames[phase];
				if(isPlayPhase()){
					when=formatMatchClock()+" "+when;
				}

				// Penalty events use id 4, with when placed in the detail position and no players
				// attached.
				EventRecord er=new EventRecord(4,getResources().getString(R.string.penalty_kick_label),R.drawable.penalty_kick_icon,System.currentTimeMillis(),when,selectedTeam,null,null);
				events.add(er);
			}else if(retVal==1){
				String when=phaseNames[phase];
				if(isPlayPhase()){
					when=formatMatchClock()+" "+when;
				}
				EventRecord er=new EventRecord(4,getResources().getString(R.string.penalty_kick_label),R.drawable.penalty_kick_icon,System.currentTimeMillis(),when,selectedTeam,null,null);
				events.add(er);
				openGoalForm();
			}
		} 
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		if(item.getItemId()==R.id.show_match_context_menu_goal_item){

			// A goal is refused outside play phases with a toast, while cards are allowed in any
			// phase.
			if(isPlayPhase() || phase==9){
				openGoalForm();
			}else{
				AppHelper.showToast(this, getResources().getString(R.string.match_time_message), Toast.LENGTH_SHORT);
			}

		}else if(item.getItemId()==R.id.show_match_context_menu_yellow_card_item){

			openYellowCardForm();

		}else if(item.getItemId()==R.id.show_match_context_menu_blue_card_item){

			openBlueCardForm();

		}else if(item.getItemId()==R.id.show_match_context_menu_red_card_item){

			openRedCardForm();

		}else if(item.getItemId()==R.id.show_match_context_menu_corner_kick_item){

			// Corner and foul ask for confirmation first, and the two calls pass different
			// drawable ids as which.
			if(!isPlayPhase())
				AppHelper.showToast(this, getResources().getString(R.string.match_time_message), Toast.LENGTH_SHORT);
			else
				showConfirmDialog(R.drawable.ic_note_black_24dp, R.string.corner_kick_context_message);

		}else if(item.getItemId()==R.id.show_match_context_menu_free_kick_item){

			if(!isPlayPhase())
				AppHelper.showToast(this, getResources().getString(R.string.match_time_message), Toast.LENGTH_SHORT);
			else
				openFreeKickForm();
		}else if(item.getItemId()==R.id.show_match_context_menu_penalty_kick_item){


			if(!isPlayPhase()){

				AppHelper.showToast(this,getResources().getString(R.string.match_time_message),Toast.LENGTH_SHORT);

			}else{

				Intent intent= new Intent(this,ShowPenaltyKick.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Started for a result so that onActivityResult can record the outcome under code
				// 16.
				startActivityForResult(intent, 16);
			}	

		}else if(item.getItemId()==R.id.show_matches_context_menu_team_info_item){
			Intent intent= new Intent(this,ShowTeamDetails.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(item.getItemId()==R.id.show_match_context_menu_substitution_item){

			if(!isPlayPhase()){
				AppHelper.showToast(this, getResources().getString(R.string.match_time_message), Toast.LENGTH_SHORT);
			}else{
				openSubstitutionForm();
			}


		}else if(item.getItemId()==R.id.show_match_context_menu_foul_item){

			if(!isPlayPhase()){
				AppHelper.showToast(this, getResources().getString(R.string.match_time_message),Toast.LENGTH_SHORT);
			}else{
				showConfirmDialog(R.drawable.multimedia, R.string.foul_context_message);
			}

		}
		return super.onContextItemSelected(item);
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.show_match_contextmenu, menu);
		// Any view other than the home logo counts as away; only the two logos are registered for
		// this menu.
		if(v==homeLogo){
			selectedTeam=homeTeam;
		}else{
			selectedTeam=awayTeam;
		}

		menu.setHeaderTitle(selectedTeam.name);
		
		Drawable d=getResources().getDrawable(R.drawable.gray_shirt);
		menu.setHeaderIcon(d);
		
		if(!AppHelper.settings.isUseBlueCards()){
			menu.removeItem(R.id.show_match_context_menu_blue_card_item);
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reports the screen's class name each time it comes to the front.
		AppHelper.sendRecordWithField(this,"SSR://".concat(getClass().getSimpleName()),getClass().getSimpleName());
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The whistle sounds while the button is held down. Pausing on release or cancel keeps the
		// playback position, so the next press resumes from there.
		if(v==soundButton){
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				whistlePlayer.start();
			}else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
				try{
					whistlePlayer.pause();
				}catch(Exception e){
				}
			}
		}
		// Returns false so the button's own touch handling still runs.
		return false;
	}

	public final void playAlarm(long[] pattern){
		// Each call makes a new looping player on the whistle sound and hands it, with the
		// pattern, to a SoundPatternPlayer that is started here. This method never stops or
		// releases that player itself. A failing start is ignored, and the pattern player still
		// starts.
		SoundPatternPlayer sp = new SoundPatternPlayer();
		sp.player=null;
		sp.pattern=pattern;
		MediaPlayer player=MediaPlayer.create(this, R.raw.whistle);
		sp.player=player;
		player.setVolume(1.0f, 1.0f);
		player.setLooping(true);
		try{
			player.start();
		}catch(Exception e){
			
		}

		sp.running=true;
		sp.start();
	}

	public final void resetMatch(){
		
		refereeNotes="";
		selectedTeam=null;
		
		matchStartTime=0L;
		phaseStartTime=0L;

		playTime = 0L;
		effectiveTime=0L;
		matchId=-1;
		
		events=new ArrayList<>();
		matchTimer.reset();
		whistlePlayer.release();
		// Deletes the entries directly inside tempDir; File.delete fails quietly on a folder that
		// is not empty. list returns null when the folder is missing, and that case is checked.
		File f = new File(AppHelper.tempDir);
		String[] fileNames = f.list();
		if(fileNames!=null){
			for(int i=0;i<fileNames.length;i++){
				File rm =new File(f,fileNames[i]);
				rm.delete();
			}
		}
		finish();
	}

	/**
	 * Writes the match folder: a <uid>.id file, the raw icons and stylesheet, the team shirts and
	 * pictures, goal pictures, and an index.html built from a template.
	 */
	public final void exportMatchHtml(String matchDir, String uid) throws IOException{

		// ids and fnames are parallel arrays: resource i is written under name i, so both need the
		// same length and order. The file names do not follow the resource names; for example
		// R.raw.goal becomes goalicon.png and R.raw.mygoalicon becomes goal.png, the names the
		// history and goal HTML refer to.
		int []ids=new int[]{
				R.raw.cornerkickicon,R.raw.freekickicon,R.raw.goal,R.raw.penaltykicon,R.raw.substitutionicon,
				R.raw.yellowcardicon,R.raw.redcardicon,R.raw.shingologo,R.raw.mygoalicon, R.raw.offsideicon, R.raw.style, R.raw.bluecardicon
		};

		String[] fnames=new String[]{
				"cornerkickicon.png","freekickicon.png","goalicon.png","penaltykickicon.png","substitutionicon.png",
				"yellowcardicon.png","redcardicon.png","shingologo.png","goal.png", "offsideicon.png","style.css", "bluecardicon.png"
		};

		// The match folder must already exist at this point, because mkdirs runs only inside the
		// copy loop below.
		File idf= new File(AppHelper.matchesDir+"/"+matchDir,uid+".id");
		RandomAccessFile raf = new RandomAccessFile(idf,"rw");
		// writeBytes keeps only the low 8 bits of each char in uid.
		raf.writeBytes(uid);
		raf.close();
		
		// A failing copy shows a toast and the loop moves on to the next file; errors on close are
		// swallowed.
		for(int i=0;i<ids.length;i++){
			File outputf=null;
			InputStream fis=getResources().openRawResource(ids[i]);
			FileOutputStream fos=null;
			try{
				File matchFolder=new File(AppHelper.matchesDir+"/"+matchDir);
				matchFolder.mkdirs();

				outputf = new File(matchFolder,fnames[i]);
				fos = new FileOutputStream(outputf);
				byte []buf = new byte[1024];
				int readed=0;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((readed= fis.read(buf))>0) {

					fos.write(buf,0,readed);
				}				

			}catch(Exception e){
				AppHelper.showToast(ShowMatch.this,getResources().getString(R.string.save_match_message_unable_to_write), Toast.LENGTH_SHORT);

			}finally{
				try{
					fos.flush();
					fos.close();
					fis.close();
				}catch(Exception e){}
			}
		}

		// A team whose suit matches no model has no shirt to copy.
		if(homeSuit!=null)
			AppHelper.copyFile(new File(homeSuit.getImagePath(this)), new File(AppHelper.matchesDir+"/"+matchDir+"/team1shirt.png"));
		if(awaySuit!=null)
			AppHelper.copyFile(new File(awaySuit.getImagePath(this)), new File(AppHelper.matchesDir+"/"+matchDir+"/team2shirt.png"));

		String template="";	

		// Downloads the template when the network is available; a download error, or having no
		// network, falls back to the bundled raw text.
		if(AppHelper.isNetworkAvailable(this)){
			try{
				template=AppHelper.httpGetText(AppHelper.templateUrl);
			}catch(Exception e){
				template=AppHelper.readRawResourceText(this);
			}
		}else{
			template=AppHelper.readRawResourceText(this);
		}



		String team1Image="", team2Image="";
		// A non-empty team picture is copied into the folder and wrapped in a block; otherwise the
		// placeholder is replaced with an empty string.
		if(!homeTeam.picture.equals("")){
			AppHelper.copyMatchFile(AppHelper.teamsDir, homeTeam.picture, AppHelper.matchesDir+"/"+matchDir, "team1image.jpg", this);
			team1Image="<div id=\"columnmiddle\">"+
					"<h3>"+homeTeam.name+"</h3>"+
					"<center><br>"+
					"<a href=\"team1image.jpg\" target=\"_img\"><img src =\"team1image.jpg\"  border=\"0\"></a>"+
					"</center></div>";
		}
		// String.replace swaps every literal occurrence, so a placeholder that appears several
		// times in the template is filled each time.
		template=template.replace("<#team1image#>",team1Image);

		if(!awayTeam.picture.equals("")){
			AppHelper.copyMatchFile(AppHelper.teamsDir, awayTeam.picture, AppHelper.matchesDir+"/"+matchDir, "team2image.jpg", this);
			team2Image="<div id=\"columnmiddle\">"+
					"<h3>"+awayTeam.name+"</h3>"+
					"<center><br>"+
					"<a href=\"team2image.jpg\" target=\"_img\"><img src =\"team2image.jpg\"  border=\"0\"></a>"+
					"</center></div>";
		}

		template=template.replace("<#team2image#>",team2Image);

		// The date and time come from matchStartTime, which was set when the first half began.
		String date=new SimpleDateFormat("d MMM yyyy").format(new Date(matchStartTime));
		template=template.replace("<#matchdate#>",date);

		date=new SimpleDateFormat("HH:mm:ss").format(new Date(matchStartTime));

		template=template.replace("<#matchstarttime#>",date);

		template=template.replace("<#effectivetime#>",AppHelper.formatDuration(effectiveTime));
		template=template.replace("<#playtime#>",AppHelper.formatDuration(playTime));
		
		String []weatherStrings=getResources().getStringArray(R.array.weatherconditions);
		
		// weatherIndex must be a valid index into this array.
		template=template.replace("<#matchweather#>",weatherStrings[weatherIndex]);
		
		template=template.replace("<#team1name#>",homeTeam.name);
		template=template.replace("<#team2name#>",awayTeam.name);
	
		
		String location="";
		
		// Country index 0 means no country, and a failed lookup also leaves it empty. The result
		// is 'country - city', either part alone, or an empty string.
		try{
		if(countryIndex!=0)
		location=ShowMainScreen.countries.get(countryIndex).name;
		
		}catch(Exception e){
			location="";
		}
		
		if(!matchCity.equals("")){
			if(!location.equals(""))
				location+=" - ";
			location+=matchCity;
		}
		template=template.replace("<#matchlocation#>",location);
		
		String refereeString=referee==null?"":getString(R.string.matchreferee)+": "+referee.name;
		template=template.replace("<#refereename#>",refereeString);

		String coachString=homeTeam.coach==null?"":	getString(R.string.team_coach_title)+": "+homeTeam.coach.name;
		template=template.replace("<#team1coach#>",coachString);

		coachString=	awayTeam.coach==null?getResources().getString(R.string.unknown_value):	getString(R.string.team_coach_title)+": "+awayTeam.coach.name;
		template=template.replace("<#team2coach#>",coachString);

		String playersString=homeTeam.getPlayerNames();
		if(!playersString.equals("")){
			playersString=getString(R.string.match_participants_label)+": "+playersString;
		}
		template=template.replace("<#team1players#>",AppHelper.toUtf8(playersString));

		playersString=awayTeam.getPlayerNames();
		if(!playersString.equals("")){
			playersString=getString(R.string.match_participants_label)+": "+playersString;
		}
		template=template.replace("<#team2players#>",playersString);

		//SCORES
		template=template.replace("<#team1score#>", ""+homeTeam.score);
		template=template.replace("<#team2score#>", ""+awayTeam.score);

		//PENALTY KICK
		template=template.replace("<#team1penaltykicks#>",""+countEvents(homeTeam,4));
		template=template.replace("<#team2penaltykicks#>",""+countEvents(awayTeam,4));

		//FREE KICK
		template=template.replace("<#team1freekicks#>",""+countEvents(homeTeam,3));
		template=template.replace("<#team2freekicks#>",""+countEvents(awayTeam,3));

		//OFFSIDES
		template=template.replace("<#team1offsides#>",""+countEvents(homeTeam,8));
		template=template.replace("<#team2offsides#>",""+countEvents(awayTeam,8));

		//CORNER KICKS
		template=template.replace("<#team1cornerkicks#>",""+countEvents(homeTeam,2));
		template=template.replace("<#team2cornerkicks#>",""+countEvents(awayTeam,2));

		//SUBSTITUTIONS
		template=template.replace("<#team1substitutions#>",""+countEvents(homeTeam,5));
		template=template.replace("<#team2substitutions#>",""+countEvents(awayTeam,5));

		// The notes marker is an HTML comment, so when there are no notes it stays in the page and
		// shows nothing.
		if(!refereeNotes.equals("")){
			template=template.replace("<!--refereenotes-->","<b>"+getString(R.string.referee_notes_label)+":</b>"+refereeNotes+"<br>");
		}
		
		//RED CARD SEQUENCE 
		String redCardSequence=getResources().getString(R.string.red_card_sequence_value);
		// Cards are found by their title text. Each one adds 'detail: team', plus any notes in
		// brackets, and entries are joined by ' - '; when there are none, the default text stays.
		// Example: two red cards give 'd1: Team A - d2: Team B (n)'.
		ArrayList redCardList=eventsOfType(getResources().getString(R.string.REDCARD));
		
		if(redCardList.size()>0){
			redCardSequence="";
			for(int i=0;i<redCardList.size();i++){
				if(i>0){
					redCardSequence+=" - ";
				}
				EventRecord card=(EventRecord)redCardList.get(i);
				redCardSequence+=card.detail+": "+card.team.name;
				if(!card.notes.equals("")){
					redCardSequence+=" ("+card.notes+")";
				}
			}
		}
		
		template=template.replace("<#redcardsequence#>",redCardSequence);
		
		
		//YELLOW CARD SEQUENCE 
		String yellowCardSequence=getResources().getString(R.string.yellow_card_sequence_value);
		ArrayList yellowCardList=eventsOfType(getResources().getString(R.string.YELLOWCARD));
		
		if(yellowCardList.size()>0){
			yellowCardSequence="";
			for(int i=0;i<yellowCardList.size();i++){
				if(i>0){
					yellowCardSequence+=" - ";
				}
				EventRecord card=(EventRecord)yellowCardList.get(i);
				yellowCardSequence+=card.detail+": "+card.team.name;
				if(!card.notes.equals("")){
					yellowCardSequence+=" ("+card.notes+")";
				}
			}
		}
		
		template=template.replace("<#yellowcardsequence#>",yellowCardSequence);

		// The blue-card line is added only when blue cards are on; otherwise its marker comment
		// stays in the page.
		if(AppHelper.settings.isUseBlueCards()){
			
		//BLUE CARD SEQUENCE 
		String blueCardSequence=getResources().getString(R.string.blue_card_sequence_value);
		ArrayList blueCardList=eventsOfType(getResources().getString(R.string.BLUECARD));
		
		if(blueCardList.size()>0){
			blueCardSequence="";
			for(int i=0;i<blueCardList.size();i++){
				if(i>0){
					blueCardSequence+=" - ";
				}
				EventRecord card=(EventRecord)blueCardList.get(i);
				blueCardSequence+=card.detail+": "+card.team.name;
				if(!card.notes.equals("")){
					blueCardSequence+=" ("+card.notes+")";
				}
			}
		}
		
			String blueCardHtml="<img src=\"bluecardicon.png\" border=\"0\"><b>Blue Cards:</b> <#bluecardsequence#> <br>".replace("<#bluecardsequence#>",blueCardSequence);
			template=template.replace("<!--bluecards-->",blueCardHtml);
		}
		
		
		String phrase1 = getResources().getString(R.string.goal_details_label_part_1);
		String phrase2 = getResources().getString(R.string.goal_details_label_part_2);
		String phrase3 = getResources().getString(R.string.goal_details_label_part_3);

		String goalsHtml="";

		// Only goals with a picture source get a block, and that picture is copied from tempDir. A
		// goal whose copy or block fails is skipped, and goals without a picture add nothing.
		ArrayList goalList=eventsOfType(getResources().getString(R.string.goal_event));
		if(goalList.size()>0){

			for(int i=0;i<goalList.size();i++){

				EventRecord er=(EventRecord)goalList.get(i);

				String goal="";
				if(!er.source.equals("")){
					try{
					AppHelper.copyMatchFile(AppHelper.tempDir, er.source, AppHelper.matchesDir+"/"+matchDir, er.source, ShowMatch.this);

					goal="<div id=\"columngoals\">"+
							"<h3><#goaltitle#></h3>"+
							"\n<center><br>"+
							"\n<img src=\"goal.png\" border =\"0\"><a href=\"<#goalimage#>\" targer=\"_goal\"><img src=\"<#goalimage#>\" border=\"0\"></a><br>"+
							"\n<#goaldescription#><center>"+
							"\n"+
							"</div>"+
							"\n";

					goal=goal.replace("<#goalimage#>",er.source);
					goal=goal.replace("<#goaltitle#>",er.title);

					String goalDesc=er.team.name+": "+er.detail;
					if(!er.notes.equals("")){
						goalDesc+=" "+phrase3+" "+er.notes;
					}
					goal=goal.replace("<#goaldescription#>",goalDesc);
					}catch(Exception e){
						continue;
					}
				}

				goalsHtml+=goal;
			}
		}

		template=template.replace("<#goals#>",goalsHtml);

		String history=getResources().getString(R.string.show_team_match_mode_no_teams_title);

		// Lists every event in list order, with its icon chosen by id. Notes are shown for goals,
		// cards and substitutions, and only goals with a source get a picture link. With no
		// events, the no-teams text stands in for the history.
		if(events.size()>0){	
			history="";
			for(int i=0;i<events.size();i++){
				EventRecord er=(EventRecord)events.get(i);

				String description="<p><img src=\"<#icon#>\" border=\"0\"><b>"+er.title+"</b> "+phrase1+" "+er.team.name+" "+phrase2+" "+er.detail+
						"<#who#><#pic#></p><hr>";

				String who="";
				String pic="";

				if(er.id==1){
					description=description.replace("<#icon#>","goalicon.png");
					who = er.notes.equals("")?"":" ("+er.notes+")";
					if(!er.source.equals("")){
						pic=" <a href =\""+er.source +"\" target=\"_pic\">"+getResources().getString(R.string.show_team_match_mode_picture_link_title)+"</a>";
					}
				}else if(er.id==6){
					description=description.replace("<#icon#>","redcardicon.png");
					who = er.notes.equals("")?"":" ("+er.notes+")";
				}else if(er.id==7){
					description=description.replace("<#icon#>","yellowcardicon.png");
					who = er.notes.equals("")?"":" ("+er.notes+")";
				}else if(er.id==9){
					description=description.replace("<#icon#>","bluecardicon.png");
					who = er.notes.equals("")?"":" ("+er.notes+")";
				}else if(er.id==3){
					description=description.replace("<#icon#>","freekickicon.png");
				}else if(er.id==5){
					description=description.replace("<#icon#>","substitutionicon.png");
					who = er.notes.equals("")?"":" ("+er.notes+")";
				}else if(er.id==4){
					description=description.replace("<#icon#>","penaltykickicon.png");
				}else if(er.id==2){
					description=description.replace("<#icon#>","cornerkickicon.png");
				}else if(er.id==8){
					description=description.replace("<#icon#>","offsideicon.png");
				}else if(er.id==5){
					description=description.replace("<#icon#>","cornerkickicon.png");
					who = er.notes.equals("")?"":" ("+er.notes+")";
				}

				description=description.replace("<#who#>",who);
				description=description.replace("<#pic#>",pic);

				history+=description;
			}
		}

		template=template.replace("<#history#>",history);


		String dir = AppHelper.matchesDir+"/"+matchDir;
		File f=null;
		PrintWriter pr=null;

		// Any old index.html is deleted before writing. A write error shows a toast, and finally
		// closes the writer again, ignoring any error from that close.
		try{
			f= new File(dir);
			if(!f.exists()){
				f.mkdirs();
			}
			f= new File(f,"index.html");
			try{
				if(f.exists()){
					f.delete();
				}

			}catch(Exception e){}
			pr=new PrintWriter(f);
			pr.println(template);
			pr.close();
		}catch(Exception e){
			AppHelper.showToast(ShowMatch.this,getResources().getString(R.string.save_match_message_unable_to_write), Toast.LENGTH_SHORT);

		}finally{
			try{
				pr.close();
			}catch(Exception e){}
		}
	}

	public final String formatMatchClock(){
		// Formats the current period's elapsed time as minutes and seconds; it restarts from the
		// timer's initial value in each new play phase.
		return formatClock(matchTimer.elapsedTime);
	}

	public final void hideTeamPanel(){
		// Slides the panel out toward the side it came in from, using selectedTeam to tell which
		// side that was.
		if(selectedTeam==homeTeam){
			Animation anim= AnimationUtils.loadAnimation( this, R.anim.pop_right_out );
			teamPanel.setAnimation(anim);
			teamPanel.setVisibility(View.GONE);
		}else{
			Animation anim= AnimationUtils.loadAnimation( this, R.anim.pop_left_out );
			teamPanel.setAnimation(anim);
			teamPanel.setVisibility(View.GONE);
		}
	}
}
