/*
 * Lists saved suits and hands off to ShowSuitEditor. onCreate sets up the ad fields, default
 * typefaces, the header text and the list view. onResume reloads every suit from the database and
 * rebuilds the adapter each time the screen returns. Tapping a row opens the editor with that
 * suit's id, and the add view opens it with -1 for a new suit. Both paths finish this list, and
 * the editor can start it again.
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

import app.ui.Suit;
import app.ui.CheckableItemAdapter;
import app.ui.AppHelper;
import app.ui.DatabaseHelper;

public class ShowSuitsList extends BaseAdActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	
	public ImageView addButton = null;
	
	public ArrayList<Suit> suits = new ArrayList<Suit>();
	
	public ListView suitsListView = null;
	
	@Override
	public void onClick(View v) { 
		if(v==addButton){
			Intent i = new Intent(this,ShowSuitEditor.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// With -1 the editor builds a new suit from the first template instead of loading one.
			i.putExtra("suit_id", -1);
			startActivity(i);
			// The list closes here; the editor starts a new one from its suits list button or
			// after a delete.
			finish();
		}
		
	}

	@Override
	public final void onBackPressed() {		
		finish();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_suits_list);
		
		Intent i = this.getIntent();
		int chooseModel = i.getIntExtra("choosing_suit", 0);
		
		String appDir = AppHelper.appDir;
		
		bannerIds = getResources().getStringArray(R.array.banner_ids);
		interstitialIds = getResources().getStringArray(R.array.interstitial_ids);
		
		setInterstitialUrl(getResources().getString(R.string.interstitial_url));
		setBannerUrl(getResources().getString(R.string.banner_ad_url));
		containerId = R.id.banner_container;
		
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root_view);
		ArrayList<View> viewList = AppHelper.flattenViews(viewGroup);
		//reset typeface on all views
		for(int j=0;j<viewList.size();j++){
			View view = viewList.get(j);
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
		
		TextView headerText = (TextView) findViewById(R.id.header_text);
		headerText.setText(getResources().getString(R.string.label_suits_list));
		
		addButton = (ImageView) findViewById(R.id.suit_list_add_button);
		// The add view starts hidden, though its click listener is still attached.
		addButton.setVisibility(View.GONE);
		
		addButton.setOnClickListener(this);
		
		suitsListView = (ListView) findViewById(R.id.suits_listview);
		suitsListView.setOnItemClickListener(this);
	}
	

	  	
	@Override
	public final void onResume() {
		super.onResume();
		AppHelper.sendRecordWithField(this, "SSR://".concat(getClass().getSimpleName()), getClass().getSimpleName());

		
		// Reloading on each resume keeps the list current after edits. If the query throws, suits
		// keeps its previous contents, which are empty on the first start.
		DatabaseHelper dbHelper = new DatabaseHelper(this);
				
		// Gets the data repository in write mode
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			
			suits = AppHelpers.getAllSuits(db);
			
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.close();
		}
		// A new adapter is built over the reloaded list on every resume.
		CheckableItemAdapter adapter = new CheckableItemAdapter(this,suits);
		suitsListView.setAdapter(adapter);

	}
		
	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is read back from the list view, so position indexes the suits loaded in the
		// latest onResume.
		CheckableItemAdapter adapter = (CheckableItemAdapter) suitsListView.getAdapter();
		
		// Adapter items are Suit objects, so the row maps straight to a suit id.
		Suit selectedSuit = (Suit) adapter.getItem(position);
		
		int selectedSuitId = selectedSuit.id;
		

		Intent i = new Intent(this,ShowSuitEditor.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("suit_id", selectedSuitId);
		
		startActivity(i);
		// Because the list finishes, going back from the editor does not return to this screen.
		finish();
		
	}
	
}
