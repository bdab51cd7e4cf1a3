/*
 * Dialog activity for choosing several players from all players stored in the database. onCreate
 * reads a string of preselected ids and a team name from the intent, loads every player, and shows
 * them through a CheckableItemAdapter in checkable mode seeded with those ids. The hidden_button
 * view acts as confirm and returns the checked ids as a comma-separated string with result code
 * 15. Cancel and back return "CANCEL" with the same code.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import app.ui.DatabaseHelper;

public class ShowChooseTeamPlayers extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
    public Button                  cancelButton  = null;
    public Button                  confirmButton = null;
    public TextView                titleView     = null;
    public ArrayList<PlayerRecord>         allPlayers = new ArrayList<PlayerRecord>();
    /**
     * Ids to show as already checked, passed to the adapter; null when the intent has none.
     */
    public String 				  			playerIds = "";
    public String 				  			teamName = "";

    public ListView playerList = null;
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        
        setContentView( R.layout.choose_team_player );
        setFinishOnTouchOutside( false );

        String path = AppHelper.appDir;
        playerIds = getIntent().getStringExtra( "players_ids" );
        teamName = getIntent().getStringExtra( "team_name" );

        titleView = (TextView)findViewById( R.id.title_text_view );
        titleView.setTypeface( null );
        
        // The team name is added to the title only when it is given and not empty.
        if (( teamName != null ) && !teamName.equals( "" ))
        	titleView.setText( titleView.getText() + " (" + teamName + ")" );
        
        cancelButton = (Button)findViewById( R.id.cancel_button );
        cancelButton.setTypeface( null );
        cancelButton.setOnClickListener( this );
        
        // The layout's hidden_button serves as confirm here and is left visible.
        confirmButton = (Button)findViewById( R.id.hidden_button );
        confirmButton.setTypeface( null );
        confirmButton.setOnClickListener( this );
        
        playerList = (ListView)findViewById( R.id.team_player_list );
        playerList.setOnItemClickListener( this );
        
		// The database is closed in finally whether or not loading works; if loading throws,
		// allPlayers keeps its empty initial list and the dialog opens with no rows.
		SQLiteDatabase db = (new DatabaseHelper( this )).getWritableDatabase();
		try {
			allPlayers = AppHelpers.getAllPlayers( db );
		} catch( Exception e ) {
			e.printStackTrace();
		} finally {
			db.close();
		}
        CheckableItemAdapter adapter = new CheckableItemAdapter( this, allPlayers, true, playerIds );
        playerList.setAdapter( adapter );        
    }

    @Override
    public void onClick( View v ) {
        if ( v == cancelButton ) {
            onBackPressed();
        } else if ( v == confirmButton ) {
            CheckableItemAdapter adapter = (CheckableItemAdapter)playerList.getAdapter();
        	Intent data = new Intent();
        	
        	String ids = "";
        	// Puts a comma between ids and none at the end, so 4, 9 and 12 give "4,9,12"; no
        	// selection gives "", which differs from cancel's "CANCEL".
        	for ( int i=0; i < adapter.selectedIds.size(); i++ ) {
        		ids += adapter.selectedIds.get(i);
        		if ( i < adapter.selectedIds.size()-1) 
        			ids = app.tasks.TextJoin.concat( ids , "," );
        	}
            data.putExtra( "players_ids", ids );
            setResult( 15, data );
            finish();
        }
    }
    
	/**
	 * Row taps have no effect here; confirm reads the checked ids from the adapter's selectedIds.
	 */
	@Override
	public void onItemClick( AdapterView parent, View view, int pos, long id) {
    }            
            
    @Override
	public void onBackPressed( ) {
        Intent data = new Intent();
        // "CANCEL" marks a cancel so callers can tell it from an empty selection.
        data.putExtra( "players_ids", "CANCEL" );
        setResult( 15, data );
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
