/*
 * Records a substitution event for the team held in ShowMatch.selectedTeam. onCreate reads the
 * "when" and "team_id" extras and wires the two name fields and four clickable views. The picker
 * views call launchPlayerPicker, which opens ShowChooseTeamPlayer with request code 11.
 * onActivityResult then uses the static choosingIn flag to decide which side the returned player
 * fills. Confirm builds an EventRecord from the two field texts and the picked PlayerRecords,
 * appends it to the shared ShowMatch.events list and closes the dialog.
 */
package com.ralrodex.shingo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.ui.AppHelper;
import app.ui.EventRecord;
import app.ui.PlayerRecord;

/**
 * Dialog activity that records a substitution for ShowMatch.selectedTeam. playerOut fills the "out"
 * field and playerIn the "in" field, and the event notes read "out >>> in".
 */
public class ShowSubstitution extends Activity implements View.OnClickListener {
	
	public Button confirmButton = null;
	public Button cancelButton = null;
	public ImageView pickPlayerInButton = null;
	public ImageView pickPlayerOutButton = null;
	
	public EditText playerOutName = null;
	public EditText playerInName = null;
	
	/**
	 * Timing label from the "when" extra. onCreate replaces a missing extra with an empty string,
	 * so it is not null once the activity is created.
	 */
	public String whenExtra = "";
	
	/**
	 * Both stay null until the picker returns a player found in the selected team, and they are
	 * passed to EventRecord as they are, null or not.
	 */
	public PlayerRecord playerIn = null;
	public PlayerRecord playerOut = null;
	
	/**
	 * -1 means no team_id extra was given, and onCreate calls finish in that case.
	 */
	public int teamId = -1;

	/**
	 * Static so the value set in launchPlayerPicker is still there in onActivityResult. True sends
	 * the picked player to playerIn, false to playerOut. Being static, it is shared by every
	 * instance.
	 */
	public static boolean choosingIn = true;
	
	/**
	 * Opens the player picker for one side. The player already chosen on the other side is sent as
	 * exclude_player_id, so the same player is not offered for both sides. Request code 11 ties
	 * the reply to onActivityResult.
	 */
	public final void launchPlayerPicker(boolean choosingIn){
		ShowSubstitution.choosingIn = choosingIn;
		//call player picker
		Intent i = new Intent(this,ShowChooseTeamPlayer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		//specify if current player in or out exclude that one
		if(choosingIn && playerOut!=null){
			i.putExtra("exclude_player_id", playerOut.id);
		}else if(!choosingIn && playerIn!=null){
			i.putExtra("exclude_player_id", playerIn.id);
		}   
		i.putExtra("team_id", teamId);
		
		//call child activity in code
		startActivityForResult(i, 11);

	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if(requestCode == 11){
	    	if(data!=null){
	    		// Both ids default to -1 when the extra is missing, and either being -1 drops the
	    		// whole result.
	    		int pickedPlayerId = data.getIntExtra("player_id", -1);
	    		int pickedTeamId = data.getIntExtra("team_id", -1);
	    		if(pickedPlayerId!=-1 && pickedTeamId!=-1){	    			
	    			if(choosingIn){
	    				// Only the returned team id's presence is checked; the player itself is
	    				// looked up in ShowMatch.selectedTeam.
	    				playerIn = ShowMatch.selectedTeam.findPlayer(pickedPlayerId);
	    				if(playerIn!=null){    					
	    					playerInName.setText(playerIn.name);
	    					// Removing the key listener stops keyboard edits, so the field keeps
	    					// showing the picked player's name.
	    					playerInName.setKeyListener(null);
		    				}
	    			}else{
	    				playerOut = ShowMatch.selectedTeam.findPlayer(pickedPlayerId);
	    				if(playerOut!=null){	    					
	    					playerOutName.setText(playerOut.name);
	    					playerOutName.setKeyListener(null);
	    				}
	    			}
	    		}    			
	    	}   		
	    }
	}
	
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onClick(View v) {
		if(v==confirmButton){
			// Only the text is checked, so names typed by hand pass while playerIn or playerOut can
			// still be null.
			if(!playerOutName.getText().toString().equals("") && !playerInName.getText().toString().equals("")){				
				// The localized type label, event code 5 and the substitution drawable go into the
				// event, with a wall-clock timestamp in milliseconds taken at confirm time.
				String type = getResources().getString(R.string.fragment_events_substitution);
				long currentTime = System.currentTimeMillis();
				
				String notes = playerOutName.getText().toString() + " >>> " + playerInName.getText().toString();
				EventRecord event = new EventRecord(5, type, 
						R.drawable.substitution, currentTime, whenExtra, 
						ShowMatch.selectedTeam, playerIn,playerOut);
				event.setNotes(notes);
				// ShowMatch.events is a static list on ShowMatch, so the new event is already in
				// it when this dialog closes.
				ShowMatch.events.add(event);
				super.onBackPressed();
				finish();		
			}else{
				AppHelper.showToast(this, getResources().getString(R.string.show_substitution_no_in), Toast.LENGTH_SHORT);
						
			}
		}else if(v==cancelButton){
			super.onBackPressed();
			finish();
		}else if(v==pickPlayerOutButton){
			// An empty roster shows a toast instead of opening a picker with nothing to choose.
			if(ShowMatch.selectedTeam.playerEntries.size()==0){
				//no players yet to choose from, show toast
				AppHelper.showToast(this, getResources().getString(R.string.show_team_picker_no_players), Toast.LENGTH_SHORT);
				
			}else{
				launchPlayerPicker(false);
			}
		}else if(v==pickPlayerInButton){
			if(ShowMatch.selectedTeam.playerEntries.size()==0){
				//no players yet to choose from, show toast
				AppHelper.showToast(this, getResources().getString(R.string.show_team_picker_no_players), Toast.LENGTH_SHORT);
				
			}else{
				launchPlayerPicker(true);
			}
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_substitution);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// getStringExtra returns null when the extra is absent, hence the fallback to an empty
		// string.
		whenExtra = this.getIntent().getStringExtra("when");
		if(whenExtra==null){
			whenExtra = "";
		}
		
		teamId = this.getIntent().getIntExtra("team_id", -1);
		if(teamId==-1){
			finish();
		}
		
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root_view);
		ArrayList<View> viewList = AppHelper.flattenViews(viewGroup);
		
		String appDir = AppHelper.appDir;
		
		//reset typeface on all views
		for(int i=0;i<viewList.size();i++){
			View view = viewList.get(i);
			if(view instanceof Button){
				Button button = (Button) view;
				button.setTypeface(null);
			
			}else if(view instanceof TextView){
				TextView textView = (TextView) view;
				textView.setTypeface(null);
			
			}else if(view instanceof EditText){
				EditText editText = (EditText) view;
				editText.setTypeface(null);
			}
		}
		  
		TextView titleLabel = (TextView) findViewById(R.id.substitution_title);
		TextView teamNameLabel = (TextView) findViewById(R.id.substitution_team_name);
		
		// ShowMatch.selectedTeam must already be set before this activity starts. It is read here
		// and again by the picker, result and confirm handlers.
		teamNameLabel.setText(ShowMatch.selectedTeam.name);
		
		playerOutName = (EditText) findViewById(R.id.substitution_out_edit);
		
		playerInName = (EditText) findViewById(R.id.substitution_in_edit);
		
		TextView inFieldLabel = (TextView) findViewById(R.id.substitution_out_label);
		TextView outFieldLabel = (TextView) findViewById(R.id.substitution_in_label);
		confirmButton = (Button) findViewById(R.id.substitution_confirm);
		confirmButton.setOnClickListener(this);
		
		cancelButton = (Button) findViewById(R.id.substitution_cancel);
		cancelButton.setOnClickListener(this);
		
		pickPlayerInButton = (ImageView) findViewById(R.id.substitution_out_player_picker);
		pickPlayerInButton.setOnClickListener(this);
		
		pickPlayerOutButton = (ImageView) findViewById(R.id.substitution_in_player_picker);
		pickPlayerOutButton.setOnClickListener(this);
		
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		
		AppHelper.sendRecordWithField(this, "SSR://".concat(getClass().getSimpleName()), getClass().getSimpleName());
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
