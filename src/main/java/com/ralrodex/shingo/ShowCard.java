/*
 * Dialog activity that records a yellow, blue or red card for a player of ShowMatch.selectedTeam
 * in the shared ShowMatch event list. onCreate reads the card type, match time and an optional
 * fixed player id from the launching intent, and tints the dialog to match the card. The picker
 * icon opens ShowChooseTeamPlayer with request code 11, and onActivityResult loads the chosen
 * player back. Confirm writes the event and finishes. A second yellow for the same player and team
 * relaunches this activity as a locked red card dialog, which also records its card when closed
 * with back.
 */
package com.ralrodex.shingo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.AppHelper;
import app.ui.EventRecord;
import app.ui.PlayerRecord;
import app.ui.Team;

public class ShowCard extends Activity implements View.OnClickListener {
    public Button confirmButton = null;
    public Button cancelButton  = null;
    public EditText nameEditText;
    /**
     * Holds "redcard", "yellowcard" or "bluecard" from the intent; a missing extra becomes "" so
     * the equals checks below never see null.
     */
    public String cardType = "";
    public String matchTime = "";
    public PlayerRecord    player = null;
    public ImageView pickPlayerView = null;
    public int teamId = -1;
    /**
     * Set only when this dialog is opened for a forced red card; together with cardType "redcard"
     * it locks the player and makes back record the card.
     */
    public int playerId  = -1;
    @Override
    public void onCreate( android.os.Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.show_card );

        // Keeps the keyboard closed on open, since the name is normally filled by picking a
        // player.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );

        LinearLayout cardBackground = (LinearLayout)findViewById( R.id.card_background );

        teamId = getIntent().getIntExtra( "team_id", -1 );
        pickPlayerView = (ImageView)findViewById( R.id.select_player );
        pickPlayerView.setOnClickListener( this );
        
        playerId = getIntent().getIntExtra( "playerId", -1 );

        matchTime = getIntent().getStringExtra( "when" );
        if ( matchTime == null )
            matchTime = "";
        
        cardType = getIntent().getStringExtra( "cardtype" );
        if ( cardType == null )
            cardType = "";
        
        // Any type other than red or yellow, including an empty one, gets the blue background.
        if ( cardType.equals( "redcard" ))
            cardBackground.setBackgroundDrawable( getResources().getDrawable( R.drawable.red_dialog ));
        else if ( cardType.equals( "yellowcard" ))
            cardBackground.setBackgroundDrawable( getResources().getDrawable( R.drawable.yellow_dialog ));
        else
            cardBackground.setBackgroundDrawable( getResources().getDrawable( R.drawable.blue_dialog ));

        
        String path = AppHelper.appDir;
        
        nameEditText = (EditText) findViewById( R.id.player_name_edit_text );
        nameEditText.setTypeface( null );
        
        confirmButton = (Button) findViewById( R.id.confirm );
        confirmButton.setTypeface( null );
        confirmButton.setOnClickListener( this );

        cancelButton  = (Button) findViewById( R.id.cancel );
        cancelButton.setTypeface( null );
        cancelButton.setOnClickListener( this );

        // Forced red card case: the player comes from the intent, so the name is made read-only
        // and both the picker and cancel are hidden, leaving only confirm or back, and both of
        // these record the card.
        if (( playerId != -1 ) && cardType.equals( "redcard" )) {
            player = ( ShowMatch.selectedTeam.findPlayer( playerId ));
            nameEditText.setText( player.name );
            nameEditText.setKeyListener( null );
            pickPlayerView.setVisibility( View.GONE );
            cancelButton.setVisibility( View.GONE );
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent extras ) {
        super.onActivityResult( requestCode, resultCode, extras );

        // 11 is the request code used when the picker icon launches ShowChooseTeamPlayer; its
        // cancel result carries player_id -1, which leaves the current selection as it was.
        if ( requestCode == 11 ) {
            if ( extras == null ) return;
            int player_id = extras.getIntExtra( "player_id", -1 );
            if ( player_id != -1 ) {
                player = ShowMatch.selectedTeam.findPlayer( player_id );
                // If the returned id is not found in the selected team, the whole card dialog
                // closes without recording anything.
                if ( player != null ) {
                    nameEditText.setText( player.name );
                    // Removing the key listener stops typing over the picked name.
                    nameEditText.setKeyListener( null );
                } else
                    finish();
            }
        }
    }
    
    @Override
    public void onBackPressed( ) {
        // On a locked red card dialog, back records the red card before closing, so leaving never
        // drops it; on any other dialog back closes without recording.
        if (( playerId != -1 ) && cardType.equals( "redcard" )) {
            String title        = getResources().getString( R.string.REDCARD );
            long   when         = System.currentTimeMillis();
            String name         = nameEditText.getText().toString();
    
        	ShowMatch.addEvent( title, matchTime,  name, ShowMatch.selectedTeam, player );
        }
    	
    	super.onBackPressed();
    }
    
	@Override
	public void onClick( View button ) {

		if ( button == confirmButton ) {
			// An empty name blocks every card type and keeps the dialog open; the name is stored
			// as the event notes, whether it was typed or taken from a picked player.
			if ( nameEditText.getText().toString().equals( "" )) {			
				AppHelper.showMessageDialog( this,
											 getResources().getString( R.string.on_name_empty ));
			} 
			else {
				if ( cardType.equals( "yellowcard"  )) {
					String title        = getResources().getString( R.string.YELLOWCARD );
					long   when         = System.currentTimeMillis();
					String name         = nameEditText.getText().toString();
					// Event id 7 marks a yellow card, and the count below matches on it; player is
					// null when the name was typed without picking.
					EventRecord cardEventRecord = new EventRecord( 7, title , R.drawable.card17, when, matchTime, ShowMatch.selectedTeam, player, null );
					cardEventRecord.setNotes( name );
					// The new card is added before counting, so the count includes it.
					ShowMatch.events.add( cardEventRecord );
					  
					/* check for second yellow (automatic red) 
					 */
					boolean moveto_redcard = false;
					
					// Without a picked player there is no id to match, so a typed-only name never
					// triggers an automatic red.
					if ( player != null ) {
						int num_yellows = 0;
						Team yellowCardTeam = ShowMatch.selectedTeam;
						for ( int i = 0; i <ShowMatch.events.size(); i++ ) {
							  EventRecord e = (EventRecord) ShowMatch.events.get( i );
							  if ( e.primaryPlayer == null ) continue;
							  if ( yellowCardTeam == null ) continue;
							  if ( e.team == null ) continue;
							  
							  // Counts yellow events for this player id on this team id; a same-id
							  // player on the other team is not counted.
							  if (( player.id == e.primaryPlayer.id ) &&
								  ( yellowCardTeam.id    == e.team.id ) &&
								  ( e.id == 7  ))
								  num_yellows++;
						}
						// Only a count of exactly two triggers: the first yellow gives 1, the
						// second gives 2 and opens the red dialog, and a third would give 3 and
						// not open it.
						if ( num_yellows == 2 ) {
							moveto_redcard = true;
						}
					}					
					
					if ( moveto_redcard ) {
						// Relaunches this activity with playerId set, which puts it in locked red
						// card mode; the finish() below still closes the current yellow dialog.
						Intent showRedCardDialog = new Intent( ShowCard.this, ShowCard.class ).setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
						showRedCardDialog.putExtra( "cardtype" , "redcard" );
						showRedCardDialog.putExtra( "team_id"  , teamId );
						showRedCardDialog.putExtra( "when"     , matchTime );
						showRedCardDialog.putExtra( "playerId" , player.id );
						startActivity( showRedCardDialog );
					}
				}
				else
				if ( cardType.equals( "bluecard"  )) {
					String title        = getResources().getString( R.string.BLUECARD );
					long   when         = System.currentTimeMillis();
					String name         = nameEditText.getText().toString();
					// Event id 9 marks a blue card; it is built like the yellow one but has no
					// follow-up check.
					EventRecord cardEventRecord = new EventRecord( 9, title , R.drawable.bluecard, when, matchTime, ShowMatch.selectedTeam, player, null );
					cardEventRecord.setNotes( name );
					ShowMatch.events.add( cardEventRecord );
				}
				else
				if ( cardType.equals( "redcard"  )) {
					String title        = getResources().getString( R.string.REDCARD );
					long   when         = System.currentTimeMillis();
					String name         = nameEditText.getText().toString();

					// Red cards go through ShowMatch.addEvent rather than building an EventRecord
					// here.
					ShowMatch.addEvent( title, matchTime,  name, ShowMatch.selectedTeam, player );
				}
				finish();
			}
		} else
		if ( button == cancelButton ) {
			onBackPressed();
		} else
		if ( button == pickPlayerView ) {
			// If the selected team has no players, the picker is not opened and a toast explains
			// why.
			if ( ShowMatch.selectedTeam.playerEntries.size() == 0 ) {
				AppHelper.showToast( this, getResources().getString( R.string.ON_PLAYER_EMPTY ), android.widget.Toast.LENGTH_SHORT );
				return;
			}
			// team_id tells the picker which team's players to list.
			Intent showPlayerDialog = new Intent( this, ShowChooseTeamPlayer.class ).setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
			showPlayerDialog.putExtra( "team_id", teamId );
			startActivityForResult( showPlayerDialog, 11 );
		}
	}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        AppHelper.sendRecordWithField( this, "SSR://"+this.getClass().getSimpleName(), this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
