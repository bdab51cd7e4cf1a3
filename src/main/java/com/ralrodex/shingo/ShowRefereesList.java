/*
 * Lists every referee stored in the local database and works in one of two modes, chosen by the
 * launching intent's choosing_referee extra. In picking mode (value 1), a tap returns the
 * referee's id and name to the caller and closes the screen, and back returns referee_id -1. In
 * browsing mode, a tap opens ShowRefereeView for that record, and the edit icon opens
 * ShowRefereeEdit with referee_id -1. onCreate wires the views once, while onResume reloads the
 * referees and builds a fresh adapter, so changes made in the child screens appear when the list
 * comes back into view.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.CheckableItemAdapter;
import app.ui.RefereeRecord;
import app.ui.DatabaseHelper;

import java.util.ArrayList;

public class ShowRefereesList extends BaseAdActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	public ImageView editButton = null;
	/**
	 * Raw list handed to the adapter. It is replaced on each onResume, and if loading throws it
	 * keeps its previous contents, which is an empty list on the first run.
	 */
	public ArrayList referees = new ArrayList();
	/**
	 * 1 means picking mode, and any other value means browsing. It is read once in onCreate and
	 * defaults to 0 when the extra is absent.
	 */
	public int choosingReferee = 0;
	public ListView refereeList = null;
	
	
	@Override
	public final void onBackPressed() {
		
		// In picking mode back still sets a result, so the caller gets referee_id -1 with result
		// code 12 (RESULT_FIRST_USER is 1) instead of RESULT_CANCELED.
		if (choosingReferee == 1) {
			Intent data = new Intent();
			data.putExtra("referee_id", -1);
			setResult(Activity.RESULT_FIRST_USER + 11, data);
		}
		
		finish();
		
	}
	
	@Override
	public void onClick(View v) {
		
    	if (v == editButton) {	
    		
    		AppHelper.sendRecord(this, "Edit", "Edit Referee");
    		// CLEAR_TOP brings an existing ShowRefereeEdit forward and removes any activities
    		// above it, instead of stacking a second copy.
    		Intent intentEditReferee = new Intent(this, ShowRefereeEdit.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		intentEditReferee.putExtra("referee_id", -1);
    		startActivity(intentEditReferee);

    	}		
		
	}
	
	
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.referees_list);
		Intent fromIntent = getIntent();
		choosingReferee = fromIntent.getIntExtra("choosing_referee", 0);

        String applicationDir = AppHelper.appDir;
        bannerIds = getResources().getStringArray(R.array.admob_banner);
        interstitialIds = getResources().getStringArray(R.array.admob_interstitial);
        setInterstitialUrl(getResources().getString(R.string.interstital_url));
        setBannerUrl(getResources().getString(R.string.write_report_url));
        
        
        // Walks every view under mainLayout and resets the typeface of each Button and TextView to
        // null, which gives the default typeface.
        ViewGroup vg = (ViewGroup)findViewById(R.id.mainLayout);
        ArrayList views = AppHelper.flattenViews(vg);
        for (int i = 0; i < views.size(); i++) {
        	View view = (View)views.get(i);
        	if (view instanceof Button) {
        		Button button = (Button)view;
        		button.setTypeface(null);        		                		
        	} else if (view instanceof TextView) {
        		TextView textView = (TextView)view;
        		textView.setTypeface(null);        		                		
        	} else if (view instanceof EditText) {
        		EditText editText = (EditText)view;
        		editText.setTypeface(null);        		                		        		
        	} 
        }
        
	    TextView titleText = (TextView)findViewById(R.id.titleText);
    	titleText.setText(getResources().getString(R.string.title_referees));
	    
    	
    	editButton = (ImageView)findViewById(R.id.editButton);
        editButton.setOnClickListener(this);
        
	    refereeList = (ListView)findViewById(R.id.all_list);
	    refereeList.setOnItemClickListener(this);

    }


	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
    	
		// The position indexes into the adapter installed by onResume. The cast relies on that
		// adapter being a CheckableItemAdapter whose items are RefereeRecord objects.
		RefereeRecord record = (RefereeRecord)(((CheckableItemAdapter)refereeList.getAdapter()).getItem(position));
		if (choosingReferee == 1) {
			Intent data = new Intent();
			data.putExtra("referee_id", record.id);
			data.putExtra("referee_name", record.name);
			// This is the same result code as the back path, so the caller tells a real pick from
			// a back press by referee_id: a record id versus -1.
			setResult(Activity.RESULT_FIRST_USER + 11, data);
			finish();
		} else { 
			int refereeId = record.id;
				
			AppHelper.sendRecord(this, "View", "View Referee");
			Intent intentRefereeView = new Intent(this, ShowRefereeView.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentRefereeView.putExtra("referee_id", refereeId);
			intentRefereeView.putExtra("actions", 1);
			startActivity(intentRefereeView);
	
		}
		    	
	}
	
	
	@Override
	public final void onResume() {
		super.onResume();

		AppHelper.sendRecordWithField(this, "SSR://" + getClass().getSimpleName(), getClass().getSimpleName());

		// Loading here rather than in onCreate rebuilds the list each time the screen returns to
		// the foreground. The database is closed in finally even when getAllReferees throws.
		SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
		try {
			referees = AppHelpers.getAllReferees(db);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		
		// A new adapter is built on every resume, so items always reflect the list just loaded.
		CheckableItemAdapter adapter = new CheckableItemAdapter(this, referees);
		refereeList.setAdapter(adapter);
		
	}

	
	
	@Override
    public final void onStop() {
		
		super.onStop();

	}


}
