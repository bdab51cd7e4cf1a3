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
 * Dialog activity that records a substitution for ShowMatch.selectedTeam. playerO fills the "out"
 * field and playerN the "in" field, and the event notes read "O >>> N".
 */
public class ShowSubstitution extends Activity implements View.OnClickListener {
	
	public Button confirmButton = null;
	public Button cancelButton = null;
	public ImageView pickPlayerNButton = null;
	public ImageView pickPlayerOButton = null;
	
	public EditText playerOName = null;
	public EditText playerNName = null;
	
	public String whenExtra = "";
	
	public PlayerRecord playerN = null;
	public PlayerRecord playerO = null;
	
	public int teamId = -1;

	/**
	 * Static so the value set in launchPlayerPicker is still there in onActivityResult. True sends
	 * the picked player to playerN, false to playerO. Being static, it is shared by every
	 * instance.
	 */
	public static boolean choosingIn = true;
	
	/**
	 * Opens the player picker for teamId. The player already held by the other slot is passed as
	 * exclude_player_id. Request code 11 must match the check in onActivityResult.
	 */
	public final void launchPlayerPicker(boolean choosingIn){
		ShowSubstitution.choosingIn = choosingIn;
		//call player picker
		Intent i = new Intent(this,ShowChooseTeamPlayer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		//specify if current player N or O exclude that one
		if(choosingIn && playerO!=null){
			i.putExtra("exclude_player_id", playerO.id);
		}else if(!choosingIn && playerN!=null){
			i.putExtra("exclude_player_id", playerN.id);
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
	    		int pickedPlayerId = data.getIntExtra("player_id", -1);
	    		int pickedTeamId = data.getIntExtra("team_id", -1);
	    		if(pickedPlayerId!=-1 && pickedTeamId!=-1){	    			
	    			if(choosingIn){
	    				playerN = ShowMatch.selectedTeam.findPlayer(pickedPlayerId);
	    				if(playerN!=null){    					
	    					playerNName.setText(playerN.name);
	    					// Removing the key listener makes the field read-only once a real
	    					// player fills it.
	    					playerNName.setKeyListener(null);
		    				}
	    			}else{
	    				playerO = ShowMatch.selectedTeam.findPlayer(pickedPlayerId);
	    				if(playerO!=null){	    					
	    					playerOName.setText(playerO.name);
	    					playerOName.setKeyListener(null);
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
			// Only the text is checked, so names typed by hand pass while playerN or playerO can
			// still be null.
			if(!playerOName.getText().toString().equals("") && !playerNName.getText().toString().equals("")){				
				String type = getResources().getString(R.string.fragment_events_substitution);
				long currentTime = System.currentTimeMillis();
				
				String notes = playerOName.getText().toString() + " >>> " + playerNName.getText().toString();
				// The event is stamped with wall-clock milliseconds and the "when" extra. It is
				// appended to ShowMatch.events before this screen closes.
				EventRecord event = new EventRecord(5, type, 
						R.drawable.substitution, currentTime, whenExtra, 
						ShowMatch.selectedTeam, playerN,playerO);
				event.setNotes(notes);
				ShowMatch.events.add(event);
				super.onBackPressed();
				finish();		
			}else{
				AppHelper.showToast(this, getResources().getString(R.string.show_substitution_no_in), Toast.LENGTH_SHORT);
						
			}
		}else if(v==cancelButton){
			super.onBackPressed();
			finish();
		}else if(v==pickPlayerOButton){
			if(ShowMatch.selectedTeam.playerEntries.size()==0){
				//no players yet to choose from, show toast
				AppHelper.showToast(this, getResources().getString(R.string.show_team_picker_no_players), Toast.LENGTH_SHORT);
				
			}else{
				launchPlayerPicker(false);
			}
		}else if(v==pickPlayerNButton){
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
		
		// A missing "when" extra becomes "", so the event never gets a null.
		whenExtra = this.getIntent().getStringExtra("when");
		if(whenExtra==null){
			whenExtra = "";
		}
		
		// team_id is required; without it the activity finishes.
		teamId = this.getIntent().getIntExtra("team_id", -1);
		if(teamId==-1){
			finish();
		}
		
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root_view);
		ArrayList<View> viewList = AppHelper.flattenViews(viewGroup);
		
		String fontFamily = AppHelper.appDir;
		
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
		  
		TextView sLabel = (TextView) findViewById(R.id.substitution_title);
		TextView sTeamName = (TextView) findViewById(R.id.substitution_team_name);
		
		sTeamName.setText(ShowMatch.selectedTeam.name);
		
		playerOName = (EditText) findViewById(R.id.substitution_out_edit);
		
		playerNName = (EditText) findViewById(R.id.substitution_in_edit);
		
		TextView nFieldLabel = (TextView) findViewById(R.id.substitution_out_label);
		TextView oFieldLabel = (TextView) findViewById(R.id.substitution_in_label);
		confirmButton = (Button) findViewById(R.id.substitution_confirm);
		confirmButton.setOnClickListener(this);
		
		cancelButton = (Button) findViewById(R.id.substitution_cancel);
		cancelButton.setOnClickListener(this);
		
		pickPlayerNButton = (ImageView) findViewById(R.id.substitution_out_player_picker);
		pickPlayerNButton.setOnClickListener(this);
		
		pickPlayerOButton = (ImageView) findViewById(R.id.substitution_in_player_picker);
		pickPlayerOButton.setOnClickListener(this);
		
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
