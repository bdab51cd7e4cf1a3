/*
 * Dialog activity that lists one team's players for a single pick. onCreate chooses the home or
 * away team from ShowMatch by the team_id extra, keeps players whose extra field is 0 and whose id
 * differs from exclude_player_id, and shows them through a CheckableItemAdapter. Tapping a row
 * returns player id, name and team id with result code 11. Back returns player_id and team_id as
 * -1 with the same code.
 */
package com.ralrodex.shingo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.ui.AppHelper;
import app.ui.CheckableItemAdapter;
import app.ui.PlayerRecord;

public class ShowChooseTeamPlayer extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
    public Button          cancelButton = null;
    public Button          hiddenButton = null;
    public TextView        titleView = null;
    public int           teamId   = -1;
    /**
     * Id of a player to leave out of the list, or -1 when the intent has none.
     */
    public int           excludePlayerId = -1;

    public ArrayList<PlayerRecord> players = new ArrayList<PlayerRecord>();

    public ListView    playerList = null;
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        // Taps outside the dialog don't close it, so it closes only through a row or back, and
        // each of these sets a result.
        setFinishOnTouchOutside( false );
        setContentView( R.layout.choose_team_player );

        String path = AppHelper.appDir;

        excludePlayerId = getIntent().getIntExtra( "exclude_player_id", -1 );
        teamId = getIntent().getIntExtra( "team_id", -1 );

        titleView = (TextView)findViewById( R.id.title_text_view );
        titleView.setTypeface( null );
        
        cancelButton = (Button)findViewById( R.id.cancel_button );
        cancelButton.setTypeface( null );
        // Cancel and the hidden button are both hidden here, leaving a row tap or back as the way
        // out.
        cancelButton.setVisibility( View.GONE );
        
        hiddenButton = (Button)findViewById( R.id.hidden_button );
        hiddenButton.setTypeface( null );
        hiddenButton.setVisibility( View.GONE );
        
        playerList = (ListView)findViewById( R.id.team_player_list );
        playerList.setOnItemClickListener( this );
        
        // Any team_id that doesn't match the home team, including -1, lists the away team.
        if ( ShowMatch.homeTeam.id == teamId ) {
        	// players refers to the team's own list; the filter below builds a separate list for
        	// display.
        	players = ShowMatch.homeTeam.playerEntries;
        	titleView.setText( titleView.getText() + " (" + ShowMatch.homeTeam.name + ")" );
        } else {
        	players = ShowMatch.awayTeam.playerEntries;
        	titleView.setText( titleView.getText() + " (" + ShowMatch.awayTeam.name + ")" );
        }
        
        ArrayList<PlayerRecord> activePlayers = new ArrayList<PlayerRecord>();
        for ( PlayerRecord p : players ) {
        	// Only players with extra 0 are listed, so a team whose players all have another value
        	// counts as empty.
        	if ( p.extra == 0 ) {
        		if ( p.id != excludePlayerId )
        			activePlayers.add( p );
        	}
        }
        
        // With nothing to list, a toast shows and back sets the cancel result and finishes;
        // onCreate still goes on to attach the empty adapter.
        if ( activePlayers.size() == 0 ) {
				AppHelper.showToast( this, getResources().getString( R.string.ON_PLAYER_EMPTY ), android.widget.Toast.LENGTH_SHORT );
				onBackPressed();
        }  
        CheckableItemAdapter adapter = new CheckableItemAdapter( this, activePlayers );
        playerList.setAdapter( adapter );        
    }

    @Override
    public void onClick( View v ) {
        if ( v == cancelButton ) {
            onBackPressed();
        }
    }
    
	@Override
	public void onItemClick( AdapterView parent, View view, int pos, long id) {
   		// The adapter holds the filtered list, so pos indexes activePlayers rather than players.
   		PlayerRecord pRecord = (PlayerRecord)(( CheckableItemAdapter )playerList.getAdapter()).getItem( pos );        		
   		
   		Intent data = new Intent();
        data.putExtra( "player_id"   , pRecord.id );
        data.putExtra( "player_name" , pRecord.name );
        data.putExtra( "team_id"     , teamId );
        setResult( 11, data );
        finish();
    }            
            
    @Override
	public void onBackPressed( ) {
        // Result 11 is also used for cancel; callers check player_id against -1.
        Intent data = new Intent();
        data.putExtra( "player_id", -1 );
        data.putExtra( "team_id"  , -1 );
        setResult( 11, data );
        finish();
	}
    
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports this screen on every resume under its class name.
        AppHelper.sendRecordWithField( this, "SSR://"+this.getClass().getSimpleName(), this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
