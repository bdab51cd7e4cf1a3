/*
 * Dialog activity for choosing a player's position and shirt number from a grid of image buttons.
 * onCreate sets up the ad units, loads the position name and default number arrays, wires every
 * ImageButton in the layout to onClick, and shows the position passed in the intent. Tapping a
 * button highlights it and fills in its position and default number. The OK image returns player
 * id, position index and number with result code 14, while back returns the same code with all
 * three set to -1.
 */
package com.ralrodex.shingo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ads.BaseAdActivity;

import app.ui.AppHelper;

public class ShowChoosePlayerPosition extends BaseAdActivity implements View.OnClickListener {

    /**
     * Indexed by position index plus one, so slot 0 stands for index -1, meaning no position.
     */
    public String[]    positionNames;
    public String[]    positionNumbers;
    public TextView    positionLabel;
    public EditText 			numberEditText;
    public ImageView   confirmView = null;
    public ImageButton selectedButton = null;
    public Animation   selectAnimation;
    public int    playerId      = -1;
    /**
     * -1 means no position is chosen; the value follows the highlighted button.
     */
    public int    positionIndex = -1;
    
    @Override
    public void onCreate( android.os.Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.choose_player_position );
        
        String path = AppHelper.appDir;

        bannerIds       = getResources().getStringArray( R.array.BANNERS );
        interstitialIds = getResources().getStringArray( R.array.INTERSTITIALS );
        setInterstitialUrl( getResources().getString( R.string.AD_UNIT_PLAYER_TODAY_INTERSTITIAL ));
        setBannerUrl      ( getResources().getString( R.string.AD_UNIT_PLAYER_TODAY_BANNER )); 
        
        positionNames   = getResources().getStringArray( R.array.positions );
        positionNumbers = getResources().getStringArray( R.array.position_numbers );
        
        LinearLayout root = (LinearLayout)findViewById(R.id.root);
        
        /* set a listener on all buttons
         */
        ArrayList<View> allViews = new ArrayList<View>();
        // Breadth-first walk of the view tree from root: each view is taken from the front of the
        // queue and only ViewGroups add their children, so allViews ends up holding every view in
        // the layout.
        ArrayList<View> unvisited = new ArrayList<View>();
        unvisited.add( root );

        View v;
        while (!unvisited.isEmpty()) {
            v = unvisited.remove(0);
            allViews.add( v );

            if (!(v instanceof ViewGroup))
                continue;

            ViewGroup vg = (ViewGroup)v;

            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++)
                unvisited.add(vg.getChildAt(i));
        }
        for ( int i=0; i<allViews.size(); i++ ) {
            v = allViews.get(i);
            // Each ImageButton is a position button whose tag holds its position index, which
            // onClick reads.
            if ( v instanceof ImageButton ) {
                v.setOnClickListener( this );
            }
        }
        // The OK view is a plain ImageView, so it is wired separately, and onClick checks it
        // before the ImageButton branch.
        confirmView = (ImageView)findViewById( R.id.ok_image );
        confirmView.setOnClickListener( this );
        
        
        /* title and position views
         */
        TextView titleTextView = (TextView)findViewById( R.id.title_text_view );
        titleTextView.setTypeface( null );
        
        positionLabel  = (TextView)findViewById( R.id.position_label  );
        positionLabel.setTypeface( null );
        
        numberEditText = (EditText)findViewById( R.id.position_number_edit_text  );
        numberEditText.setTypeface( null );
        
        playerId      = getIntent().getIntExtra( "player_id", -1 );
        positionIndex = getIntent().getIntExtra( "player_position", -1 );
        
        int num = getIntent().getIntExtra( "player_number", -1 );
        
        // An intent without player_position gives -1, which shows positionNames[0].
        positionLabel.setText( positionNames[ positionIndex+1  ]);
        // A number of -1 leaves the field empty.
        if ( num != -1 )
        	numberEditText.setText( "" + num );
        
        selectAnimation = AnimationUtils.loadAnimation( this, R.anim.button_selected );
    }
    
    @Override
	public void onBackPressed( ) {
        Intent data = new Intent();
        // Back sends -1 in every field with result 14, so the caller can tell a cancel from a
        // choice by player_id.
        data.putExtra( "player_id", -1 );
        data.putExtra( "player_position", -1 );
        data.putExtra( "player_number", -1 );
        setResult( 14, data );
        finish();
	}
    
    @Override
    public void onClick( View v ) {
        if ( v == confirmView ) {
        	int number = -1;
        	// Empty or non-numeric text sends -1 as the number; for example "7a" makes
        	// Integer.valueOf throw and gives -1, while "10" gives 10.
        	if ( !numberEditText.getText().toString().equals( "" )) {
        		try {
        			number = Integer.valueOf( numberEditText.getText().toString() );
        		} catch ( Exception e ) {
        			number = -1;
        		}
        	}
        	
            Intent data = new Intent();
            data.putExtra( "player_id", playerId );
            // positionIndex is still -1 if no button was tapped and none was passed in.
            data.putExtra( "player_position", positionIndex );
            data.putExtra( "player_number", number );
            setResult( 14, data );
            finish();
        } else 
        if ( v instanceof ImageButton ) {
        	ImageButton  button = (ImageButton)v;
            Intent data = new Intent();
        
            // Only one button stays highlighted: the previous one is reset before the new one is
            // marked.
            if ( selectedButton != null )
            	selectedButton.setBackgroundResource( R.drawable.button_background );

            button.startAnimation( selectAnimation  );
            button.setBackgroundResource( R.drawable.button_selected_background );

            selectedButton = button;
            
            // A tag of "3" gives position index 3, which shows positionNames[4] with the default
            // number positionNumbers[4].
            positionIndex = Integer.parseInt( button.getTag().toString());
            positionLabel.setText( positionNames[ positionIndex+1  ]);
            
            numberEditText.setText( positionNumbers[ positionIndex+1  ]);
            // Selecting the default number lets typing replace it directly.
            numberEditText.selectAll(); 
        }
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
