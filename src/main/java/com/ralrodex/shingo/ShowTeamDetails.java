/*
 * Lists the event records of the match held in ShowMatch's static fields, either for
 * ShowMatch.selectedTeam alone or, when the launching intent's show_both_teams extra is 1, for
 * both teams. onCreate sets up the title, the logo and a filter spinner, then calls refreshList.
 * refreshList rebuilds the ListView adapter from ShowMatch.eventsOfTeam, and runs again each time
 * the spinner selection changes. A long press on a row opens a context menu whose remove item
 * shows a confirmation dialog, and that dialog's yes button is handed this activity, the dialog
 * and the row's EventRecord.
 */
package com.ralrodex.shingo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.ui.AppHelper;
import app.ui.ConfirmDeleteClickListener;
import app.ui.DismissClickListener;
import app.ui.EventRecord;
import app.ui.PickerItemAdapter;
import app.ui.PickerItem;
import app.ui.TeamDetailsAdapter;
import app.ui.Suit;

import com.squareup.picasso.Picasso;

public class ShowTeamDetails extends Activity implements OnItemSelectedListener {
	public TextView emptyView;
	
	public Spinner filterSpinner;
	public ImageView teamLogo;
	public ListView eventsList;
	
	/**
	 * Set to 1 for the both-teams overview. refreshList treats 0 as the single-team view and any
	 * other value as the overview.
	 */
	public int showBothTeams;
	
	public ShowTeamDetails() {
		emptyView = null;
		filterSpinner = null;
		teamLogo = null;
		eventsList = null;
		showBothTeams = 0;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_team_details);
		
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Intent intent = this.getIntent();
		showBothTeams = intent.getIntExtra("show_both_teams", 0);
		
		//Set typefaces on screen elements
		ViewGroup viewGroup = (ViewGroup)findViewById(R.id.main);
		ArrayList viewList = AppHelper.flattenViews(viewGroup);
		// Walks every view in the flattened tree under R.id.main and passes null to setTypeface on
		// each text-bearing view it finds.
		for(int i = 0; i < viewList.size(); i++) {
			View view = (View)viewList.get(i);
			if(view instanceof Button) {
				((Button)view).setTypeface(null);
			} else if(view instanceof TextView) {
				((TextView)view).setTypeface(null);
			} else if(view instanceof EditText) {
				((EditText)view).setTypeface(null);
			}
		}
		
		TextView titleText = (TextView)findViewById(R.id.panel_textview_title);
		
		// In the overview the title joins both team names, so a home team "Lions" and an away team
		// "Bears" give "Lions - Bears".
		if(showBothTeams == 1) {
			titleText.setText(
				ShowMatch.homeTeam.name + " - " + ShowMatch.awayTeam.name
			);
		} else {
			titleText.setText(ShowMatch.selectedTeam.name);
		}
		
		emptyView = (TextView)findViewById(R.id.players_list_empty);
		emptyView.setVisibility(View.INVISIBLE);
		
		teamLogo = (ImageView)findViewById(R.id.team_details_team_image);
		// The overview shows the app icon, while a single team shows its suit image, loaded from
		// file by Picasso. If Suit.findById finds no model, the ImageView keeps whatever the
		// layout set.
		if(showBothTeams == 1) {
			teamLogo.setImageDrawable(getResources().getDrawable(R.drawable.shingi_icon));
		} else {
			Suit teamModel = Suit.findById(this, ShowMatch.selectedTeam.suit);
			if(teamModel != null) {
				String src = teamModel.getImagePath(this);
				Picasso.with(this)
					.load(new File(src))
					.into(teamLogo);
			}
		}
		
		filterSpinner = (Spinner)findViewById(R.id.team_details_filter_spinner);
		
		// Fill the list of actions
		ArrayList<PickerItem> filterItems = new ArrayList<>();
		
		String[] filterNames = getResources().getStringArray(R.array.player_positions);
		for(int i = 0; i < filterNames.length; i++) {
			// Index i is shared by filterNames and AppHelper.imageIds, so both arrays must line
			// up entry for entry. The blue-card entry is left out when blue cards are off in
			// settings. PickerItem keeps i as its id, not its place in the list.
			if(AppHelper.imageIds[i] == R.drawable.blue_card &&
					!AppHelper.settings.isUseBlueCards())
			{
				continue;
			}
			Bitmap bm = BitmapFactory.decodeResource(getResources(), AppHelper.imageIds[i]);
			filterItems.add(new PickerItem(i, filterNames[i], bm));
		}
		
		// Initialize spinner adapter
		PickerItemAdapter adapter = new PickerItemAdapter(
				this, R.layout.image_text_item,	filterItems);
		
		filterSpinner.setAdapter(adapter);
		
		// From here on, every selection calls refreshList, which reads the spinner's current item
		// id itself.
		filterSpinner.setOnItemSelectedListener(this);
		
		eventsList = (ListView)findViewById(R.id.team_details_players_list);
		// Sends long presses on list rows through onCreateContextMenu and onContextItemSelected.
		registerForContextMenu(eventsList);
		
		// Fills the list at once with the spinner's current selection, so rows are shown before
		// any selection callback arrives.
		refreshList();
	}
	
	@Override
	public final void onBackPressed() {
		finish();
	}

	@Override
	public final void onStart() {
		super.onStart();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		AppHelper.sendRecordWithField(
			this, 
			"SSR://" + this.getClass().getSimpleName(), 
			this.getClass().getSimpleName()
		);
	}
	
	@Override
	public final void onStop() {
		super.onStop();
	}
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, 
		ContextMenu.ContextMenuInfo menuInfo) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.player_context_myteamdetails, menu);
	    super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		// info.position indexes the items of the TeamDetailsAdapter that refreshList last
		// installed, which maps the pressed row to its EventRecord. This lookup runs before the
		// menu item is checked.
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		TeamDetailsAdapter listAdapter = 
				(TeamDetailsAdapter)eventsList.getAdapter();
		EventRecord event = (EventRecord)listAdapter.items.get(info.position);
		if (item.getItemId() == R.id.menu_item_view_players_event_record_remove) {
			showRemoveDialog(event);
		} 
		// Every menu item, handled or not, is also passed to the superclass, and its result is
		// returned.
		return super.onContextItemSelected(item);
	}
	
	public final void showRemoveDialog(EventRecord event) {
		// Builds a translucent, untitled dialog from confirm_add_dialog_layout that shows the
		// delete-confirmation message. The yes button gets a ConfirmDeleteClickListener holding
		// this activity, the dialog and the event, and the no button gets a DismissClickListener
		// for the dialog.
		final Dialog dialog = new Dialog(this, 
			android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.confirm_add_dialog_layout);
		
		TextView text1 = (TextView)dialog.findViewById(
				R.id.confirm_add_dialog_layout_text1);
		text1.setText(getString(R.string.msg_confirm_delete_event_record));
		
		Button yesButton = (Button)dialog.findViewById(
				R.id.confirm_add_dialog_yes_button);
		Button noButton = (Button)dialog.findViewById(
				R.id.confirm_add_dialog_no_button);
		
		text1.setTypeface(null);
		yesButton.setTypeface(null);
		noButton.setTypeface(null);
		
		yesButton.setOnClickListener(new ConfirmDeleteClickListener(
				this, dialog, event));
		
		noButton.setOnClickListener(new DismissClickListener(dialog, 14));
		
		dialog.show();
	}
	
	public final void refreshList() {
		ArrayList<EventRecord> list = null;
		
		// The selected entry's id (its index in player_positions, whatever entries are left out)
		// picks the event kind: 0, and any id above 9, passes -1. Ids 1 to 9 are passed as other
		// values, for example id 2 as 3 and id 8 as 2.
		int filterSelection = (int) filterSpinner.getSelectedItemId();
		switch(filterSelection) {
		case 1:
			filterSelection = 1;
			break;
		case 2:
			filterSelection = 3;
			break;
		case 3:
			filterSelection = 4;
			break;
		case 4:
			filterSelection = 7;
			break;
		case 5:
			filterSelection = 9;
			break;
		case 6:
			filterSelection = 6;
			break;
		case 7:
			filterSelection = 8;
			break;
		case 8:
			filterSelection = 2;
			break;
		case 9:
			filterSelection = 5;
			break;
		default:
			filterSelection = -1;
			break;
		}
		
		// Mode 0 asks for the selected team's events. The overview passes null in place of a team,
		// with the same filter value.
		if(showBothTeams == 0) {
			list = ShowMatch.eventsOfTeam(ShowMatch.selectedTeam, filterSelection);
		} else {
			list = ShowMatch.eventsOfTeam(null, filterSelection);
		}
		
		boolean isMatchOverview = false;
		if(showBothTeams == 1) {
			isMatchOverview = true;
		}
		// Each call builds a fresh adapter over the new list and assigns its fields directly.
		// loadImages is on only in the overview.
		TeamDetailsAdapter adapter = new TeamDetailsAdapter(this, 
				R.layout.team_details_item, list);
		adapter.imagePaths = new HashMap<>();
		adapter.loadImages = isMatchOverview;
		adapter.layoutRes = R.layout.team_details_item;
		adapter.activity = this;
		adapter.items = list;
		
		// Logos are keyed by team id so rows from either team can find their image. They are
		// filled only in the overview, the one case where loadImages is true. A team whose suit
		// matches no model gets an empty path: no image loads and its rows keep the event icon.
		if(isMatchOverview) {
			Suit teamModel = Suit.findById(this, ShowMatch.homeTeam.suit);
			String src = teamModel == null ? "" : teamModel.getImagePath(this);
			adapter.imagePaths.put(ShowMatch.homeTeam.id, src);
			teamModel = Suit.findById(this, ShowMatch.awayTeam.suit);
			src = teamModel == null ? "" : teamModel.getImagePath(this);
			adapter.imagePaths.put(ShowMatch.awayTeam.id, src);
		}
		
		eventsList.setAdapter(adapter);
		
		// The empty message starts INVISIBLE in onCreate. Here it becomes VISIBLE for an empty
		// list and GONE otherwise, so it takes no space when rows exist.
		if(eventsList.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
		// The position and id arguments go unused, because refreshList reads the selection
		// straight from filterSpinner.
		refreshList();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
