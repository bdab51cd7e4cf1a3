/*
 * Edits an existing team, or creates a new one when the intent has no team_id extra and teamId
 * stays -1. onCreate loads the suit list from the database and, for an existing team, also the
 * team record and its coach's name. It then fills the inputs and parses the team's stored player
 * string into the shared players list of LineupEntry objects. Photos from the camera or gallery
 * come back through onActivityResult, are copied into photoFile and decoded into photo, and
 * updatePhotoPreview shows that bitmap or, when there is none, the selected suit's image. Coach
 * and player choices also return through onActivityResult, where they update team.coachId or
 * players before refreshPlayerList redraws the rows.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.CountryAdapter;
import app.ui.PickerItemAdapter;
import app.ui.ItemComparator;
import app.ui.LineupEntry;
import app.ui.PickerItem;
import app.ui.Coach;
import app.ui.DatabaseHelper;
import app.ui.TeamEditAdapter;
import app.ui.TeamEditClickListener;
import app.ui.TeamEditScrollTask;
import app.ui.Suit;
import app.ui.Team;

import com.squareup.picasso.Picasso;

public class ShowTeamEdit 
	extends BaseAdActivity	
	implements View.OnClickListener, AdapterView.OnItemSelectedListener  {
	
	public static final int UNSET_ID = 0;
	
	/**
	 * Fixed file "temp_camera.jpg" in the cache directory that the camera app writes into.
	 * launchCamera sets it, and onActivityResult does so if the activity was recreated.
	 */
	public File cameraFile;
	
	/**
	 * Named from the time this activity instance was created, so every photo taken or picked
	 * during one visit overwrites this same file in AppHelper.teamsDir.
	 */
	public final String photoFileName = System.currentTimeMillis() + ".jpg"; 
	public final File photoFile = new File(AppHelper.teamsDir, photoFileName);
	
	/**
	 * Holds suits in the order AppHelpers.getAllSuits returns them. suitItems is built in that
	 * same order, so spinner position i corresponds to suits.get(i).
	 */
	public ArrayList suits;
	
	/**
	 * -1 means a new team. Any other value is the id of the team loaded from the database.
	 */
	public int teamId;
	public Team team;
	
	/**
	 * Read by onBackPressed to decide whether leaving needs a confirmation.
	 */
	public boolean changed;
	
	/**
	 * Decoded, scaled bitmap of the team's photo. When it is null, the preview falls back to the
	 * suit image.
	 */
	public Bitmap photo;
	
	public ImageView arrowSection1;
	public LinearLayout contentSection1;
	public LinearLayout headerSection1;
	public LinearLayout placeholderSection1;
	
	public ImageView arrowSection2;
	public LinearLayout contentSection2;
	public LinearLayout headerSection2;
	public LinearLayout placeholderSection2;
	
	public ImageView arrowSection3;
	public LinearLayout contentSection3;
	public LinearLayout headerSection3;
	public LinearLayout placeholderSection3;
	
	public LinearLayout mainLayout;
	public LinearLayout playerListLayout;
	public ScrollView scrollView;
	
	public EditText teamNameInput;
	public Spinner suitSpinner;
	
	public ImageView photoView;
	
	public EditText descriptionInput;
	
	public Spinner countrySpinner;
	
	public EditText cityInput;
	public EditText foundationYearInput;
	public EditText websiteInput;
	public TextView coachNameView;
	
	public String[] positionNames;
	/**
	 * Lineup shared by reference with the TeamEditAdapter built in refreshPlayerList, which sorts
	 * it on each refresh.
	 */
	public final ArrayList players = new ArrayList<LineupEntry>();
	
	public ShowTeamEdit() {
		cameraFile = null;
		
		teamId = -1;
		team = null;
		
		changed = false;
		
		photo = null;
		
		arrowSection1 = null;
		contentSection1 = null;
		headerSection1 = null;
		placeholderSection1 = null;
		
		arrowSection2 = null;
		contentSection2 = null;
		headerSection2 = null;
		placeholderSection2 = null;
		
		arrowSection3 = null;
		contentSection3 = null;
		headerSection3 = null;
		placeholderSection3 = null;
		
		scrollView = null;
		
		teamNameInput = null;
		suitSpinner = null;
		
		photoView = null;
		
		descriptionInput = null;
		countrySpinner = null;
		
		cityInput = null;
		foundationYearInput = null;
		websiteInput = null;
		coachNameView = null;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_team_edit);
		getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//Init ads
		bannerIds = getResources().getStringArray(R.array.admob_app_banner_ids);
		// The ad unit ids, URLs and container id go into fields that BaseAdActivity provides.
		interstitialIds = getResources().getStringArray(R.array.admob_app_interstitial_ids);
		setInterstitialUrl(getResources().getString(R.string.url_interstitial));
		setBannerUrl(getResources().getString(R.string.url_banner));
		containerId = R.id.admob_container;
		
		//Set typefaces on screen elements
		ViewGroup viewGroup = (ViewGroup)findViewById(R.id.main);
		ArrayList viewList = AppHelper.flattenViews(viewGroup);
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
		
		positionNames = getResources().getStringArray(R.array.player_positions_abbrev);
		
		// Team ID to edit
		Intent intent = getIntent();
		teamId = intent.getIntExtra("team_id", -1);
		
		ImageView saveBtn = (ImageView) findViewById(R.id.team_edit_header_back_arrow_img);
		// The header arrow is given TeamEditClickListener code 0. The camera, gallery,
		// delete-photo, coach and add-players controls below get codes 1 to 5.
		saveBtn.setOnClickListener(new TeamEditClickListener(this, 0));
		
		mainLayout = (LinearLayout)findViewById(R.id.team_edit_root_layout);
		
		scrollView = (ScrollView)findViewById(R.id.team_edit_scrollview);
		
		arrowSection1 = (ImageView)findViewById(R.id.team_edit_arrow_section_1);
		arrowSection1.setOnClickListener(this);
		headerSection1 = (LinearLayout)findViewById(R.id.team_edit_input_header_section_1);
		headerSection1.setOnClickListener(this);
		contentSection1 = (LinearLayout)findViewById(R.id.team_edit_input_section_1_content);
		placeholderSection1 = (LinearLayout)findViewById(R.id.team_edit_input_section_1_placeholder);
		
		arrowSection2 = (ImageView)findViewById(R.id.team_edit_arrow_section_2);
		arrowSection2.setOnClickListener(this);
		headerSection2 = (LinearLayout)findViewById(R.id.team_edit_input_header_section_2);
		headerSection2.setOnClickListener(this);
		contentSection2 = (LinearLayout)findViewById(R.id.team_edit_input_section_2_content);
		placeholderSection2 = (LinearLayout)findViewById(R.id.team_edit_input_section_2_placeholder);
		
		arrowSection3 = (ImageView)findViewById(R.id.team_edit_arrow_section_3);
		arrowSection3.setOnClickListener(this);
		headerSection3 = (LinearLayout)findViewById(R.id.team_edit_input_header_section_3);
		headerSection3.setOnClickListener(this);
		contentSection3 = (LinearLayout)findViewById(R.id.team_edit_input_section_3_content);
		placeholderSection3 = (LinearLayout)findViewById(R.id.team_edit_input_section_3_placeholder);
		
		teamNameInput = (EditText)findViewById(R.id.team_edit_name_input);
		
		suitSpinner = (Spinner)findViewById(R.id.team_edit_team_spinner);
		// The database is opened only to load the suit list and is closed in finally. An exception
		// leaves suits as the empty list created just before.
		DatabaseHelper helper = new DatabaseHelper(this);
		suits = new ArrayList<Suit>();
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			suits = AppHelpers.getAllSuits(database);
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			database.close();
		}
		
		ArrayList<PickerItem> suitItems = new ArrayList<>();
		// Each spinner item carries its suit's id as the item id plus the suit's image path, which
		// lets updatePhotoPreview map a selection back to a Suit.
		for(int i = 0; i < suits.size(); i++) {
			Suit suit = (Suit)suits.get(i);
			suitItems.add(
				new PickerItem(suit.id, suit.name, suit.getImagePath(this))
			);
		}
		
		// Initialize spinner adapter
		PickerItemAdapter adapter = new PickerItemAdapter(
			this, R.layout.image_text_item, suitItems
		);
		
		suitSpinner.setAdapter(adapter);	
		suitSpinner.setOnItemSelectedListener(this);
		
		Button cameraBtn = (Button) findViewById(R.id.team_edit_input_button_photo_camera);
		cameraBtn.setOnClickListener(new TeamEditClickListener(this, 1));
				
		Button galleryBtn = (Button) findViewById(R.id.team_edit_input_button_photo_gallery);
		galleryBtn.setOnClickListener(new TeamEditClickListener(this, 2));
		
		ImageView deletePhotoBtn = (ImageView) findViewById(R.id.team_edit_input_button_photo_delete);
		deletePhotoBtn.setOnClickListener(new TeamEditClickListener(this, 3));
		
		photoView = (ImageView) findViewById(R.id.team_edit_photo);
		photoView.setEnabled(false);
		
		descriptionInput = (EditText)findViewById(R.id.team_edit_input_text_shortname);
		
		countrySpinner = (Spinner)findViewById(R.id.team_edit_input_picker_kind);
		countrySpinner.setAdapter(new CountryAdapter(
			this, ShowMainScreen.countries
		));
		
		cityInput = (EditText)findViewById(R.id.team_edit_input_text_venue);
		foundationYearInput = (EditText)findViewById(R.id.team_edit_input_text_number);
		websiteInput = (EditText)findViewById(R.id.team_edit_input_text_notes);
		
		coachNameView = (TextView)findViewById(R.id.team_edit_input_text_coach_name);
		
		ImageView selectCoachBtn = (ImageView) findViewById(R.id.team_edit_input_text_select_coach);
		selectCoachBtn.setOnClickListener(new TeamEditClickListener(this, 4));
				
		ImageView addPlayersBtn = (ImageView) findViewById(R.id.team_edit_input_add_players);
		addPlayersBtn.setOnClickListener(new TeamEditClickListener(this, 5));
		
		playerListLayout = (LinearLayout)findViewById(R.id.team_edit_input_players_list);
		
		String coachName = getString(R.string.text_no_coach);
		
		// For an existing team, the record and the coach name are read within one database
		// session.
		if(teamId != -1) {
			DatabaseHelper dbHelper = new DatabaseHelper(this);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				team = AppHelpers.getTeam(db, teamId);
				// A missing team ends the activity. The return inside try still runs finally, so
				// the database is closed.
				if(team == null) {
					finish();
					return;
				}
				// Find coach name
				if(team.coachId != -1) {
					Coach coach = AppHelpers.getCoach(db, team.coachId);
					if(coach != null) {
						coachName = coach.name;
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			// Set input data
			teamNameInput.setText(team.name);
			
			// If no suit has the team's suit id, the spinner stays on the first suit.
			int suitPosition = 0;
			for(int i = 0; i < suits.size(); i++) {
				Suit suit = (Suit)suits.get(i);
				if(suit.id == team.suit) {
					suitPosition = i;
					break;
				}
			}
			suitSpinner.setSelection(suitPosition);
			
			// A stored picture is decoded from AppHelper.teamsDir at the screen width minus 40
			// pixels, so a 1080-pixel-wide display gives 1040. If decoding fails, photo stays null
			// and the suit image is shown instead.
			if(team.picture != null && !team.picture.equals("")) {
				try {
					String path = AppHelper.teamsDir + "/" + team.picture;
					photo = AppHelper.decodeRotatedBitmap(getScreenWidth() - 40, path);
				} catch(Exception ignored) {
					photo = null;
				}
			}
			
			descriptionInput.setText(team.description);
			
			countrySpinner.setSelection(ShowMainScreen.getCountryPosition(team.countryId));
			
			cityInput.setText(team.city);
			
			// -1 marks an unknown year and leaves the field blank.
			if(team.foundationYear != -1) {
				foundationYearInput.setText( "" + team.foundationYear );
			}
			
			websiteInput.setText(team.website); 
			
			coachNameView.setText(coachName);
		} else {
			// A new Team gets a uid from the current time in milliseconds and is otherwise set
			// nowhere in this method, while teamId stays -1.
			team = new Team();
			team.uid = System.currentTimeMillis();
		}
		
		// Load photo preview
		updatePhotoPreview();
		
		// Load players
		if(team.players != null && !team.players.equals("")) {
			// The player string is read in groups of three tokens: an id whose first two
			// characters are dropped, then a position id, then a number. For example "ab12,3,7"
			// gives player 12, position 3 and number 7. A group that fails to parse is skipped
			// silently, and reading resumes at the next unread token.
			StringTokenizer tokenizer = 
				new StringTokenizer(team.players, ",");
			while(tokenizer.hasMoreTokens()) {
				try {
					String token = tokenizer.nextToken();
					String idText = token.substring(2);
					int playerId = Integer.parseInt(idText);
					
					int positionId = Integer.parseInt(tokenizer.nextToken());
					int number = Integer.parseInt(tokenizer.nextToken());
					players.add(new LineupEntry(playerId, number, positionId));
				} catch(Exception e) {
				}
			}
		}
		// Rows are built even for a new team, where players is empty.
		refreshPlayerList();
	}
	
	@Override
	public final void onBackPressed() {
		// Confirm before leaving a new team
		if(teamId == -1 && !changed) {
			// A new team with changed false asks for confirmation through
			// AppHelper.showActionDialog, whose callback is a TeamEditScrollTask with code 2.
			// Every other case closes the screen at once.
			TeamEditScrollTask callback = new TeamEditScrollTask(this, 2);
			AppHelper.showActionDialog(this, getString(R.string.msg_confirm_discard_team_changes), 
				callback);
		} else {
			finish();
		}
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

	@SuppressLint("UseCompatLoadingForDrawables")
	@Override
	public void onClick(View v) {
		// Each header and its arrow toggle one section, and isShown is true only when the content
		// and all its ancestors are visible. Expanding turns the arrow to point down and posts a
		// TeamEditScrollTask to a Handler, so the task runs after this click has been handled.
		// Sections 1, 2 and 3 pass codes 3, 0 and 1, and collapsing posts nothing.
		if (v == arrowSection1 || v == headerSection1) {
			if (contentSection1.isShown()) {
				contentSection1.setVisibility(View.GONE);
				arrowSection1.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right));
				mainLayout.forceLayout();
			} else {
				contentSection1.setVisibility(View.VISIBLE);
				arrowSection1.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
				mainLayout.forceLayout();
				new Handler().post( new TeamEditScrollTask( this, 3) 
						);
			}
		} else if (v == arrowSection2 || v == headerSection2) {
			if (contentSection2.isShown()) {
				contentSection2.setVisibility(View.GONE);
				arrowSection2.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right));
				mainLayout.forceLayout();
			} else {
				contentSection2.setVisibility(View.VISIBLE);
				arrowSection2.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
				mainLayout.forceLayout();
				new Handler().post( new TeamEditScrollTask( this, 0) 
						);
			}
		} else if (v == arrowSection3 || v == headerSection3) {
			if (contentSection3.isShown()) {
				contentSection3.setVisibility(View.GONE);
				arrowSection3.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right));
				mainLayout.forceLayout();
			} else {
				contentSection3.setVisibility(View.VISIBLE);
				arrowSection3.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
				mainLayout.forceLayout();
				TeamEditScrollTask scroller = new TeamEditScrollTask(this, 1);
				new Handler().post(scroller);
			}
		}
	}
	
	/**
	 * Width in pixels of the default display. Photos are decoded to this width minus 40.
	 */
	public final int getScreenWidth() {
	    Display display = this.getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    return size.x;
	}
	
	public final void launchCamera() {
		// Deletes any old temp_camera.jpg first so a stale image cannot be taken for a new shot.
		// It then starts the camera with request code 3, with the FileProvider uri as the output
		// target and write permission granted on it. Any exception shows a short "Camera Error"
		// toast.
		try {
			cameraFile = new File(getCacheDir(), "temp_camera.jpg");
			if(!getCacheDir().exists()) {
				getCacheDir().mkdirs();
			}
			if(cameraFile.exists()) {
				cameraFile.delete();
			}
			Uri uri = FileProvider.getUriForFile(
				this,
				cameraFile
			);
		    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		    startActivityForResult(intent, 3);
		} catch(Exception e) {
			e.printStackTrace();
			AppHelper.showToast(this, "Camera Error", Toast.LENGTH_SHORT);
		}	
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, 
		Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 
	    // Request code 3 handles the camera, 1 the gallery, 13 the coach choice, 15 the player
	    // selection, and 14 one player's number and position.
	    switch (requestCode) {
	    case 3:
	    	if(resultCode == Activity.RESULT_OK){
	    		// photo is cleared first, so a failed copy or decode leaves it null, and the
	    		// preview is redrawn only on success. The file on disk is compressed after the
	    		// bitmap has already been decoded from it.
	    		photo = null;
				try {
					// Recreated while the camera was open, this screen has no cameraFile yet; the
					// camera wrote to the same fixed cache file.
					if(cameraFile == null) {
						cameraFile = new File(getCacheDir(), "temp_camera.jpg");
					}
					AppHelper.copyFile(cameraFile, photoFile);
					String path = photoFile.getAbsolutePath();
					photo = AppHelper.decodeRotatedBitmap(getScreenWidth() - 40, path);
					AppHelper.compressPhoto(photoFile.getAbsolutePath());
					updatePhotoPreview();
				} catch(Exception e) {
					photo = null;
				}
	    	}
	    	break;
	    case 1:
	    	if(imageReturnedIntent==null) return;
	    	if(imageReturnedIntent.getData() == null) return;
	    	// Load library photo
	    	Uri selectedImage = imageReturnedIntent.getData();
	    	if (selectedImage != null) {
				// Copies the picked image into photoFile in 4096-byte chunks, and
				// try-with-resources closes both streams even when a step throws. Any failure
				// leaves photo null and shows the picture_select_failed toast.
				try (InputStream is = this.getContentResolver().openInputStream(selectedImage);
				    OutputStream os = new FileOutputStream(photoFile)) {
				    byte[] data = new byte[4096];
				    int count;
				    while((count= is.read(data)) != -1) {
				    	os.write(data, 0, count);
				    }
				    os.close();
				    is.close();
				    String path = photoFile.getAbsolutePath();
					photo = AppHelper.decodeRotatedBitmap(getScreenWidth() - 40, path);
					AppHelper.compressPhoto(photoFile.getAbsolutePath());
					updatePhotoPreview();
				} catch(Exception ex) {
					ex.printStackTrace();
					photo = null;
					AppHelper.showToast(this, getString(R.string.picture_select_failed), Toast.LENGTH_SHORT);
				}
		    }
	        break;
	    case 13:
			if(imageReturnedIntent == null) return;
			int coachId = 
				imageReturnedIntent.getIntExtra("coach_id", -1);
			String coachName = imageReturnedIntent.getStringExtra("coach_name");
			// A coach id of -1 leaves team.coachId and the coach text unchanged.
			if(coachId != -1) {
				team.coachId = coachId;
				coachNameView.setText(coachName);
			}
	        break;
	    case 15:
	    	if(imageReturnedIntent == null) return;
	    	String playersIds = imageReturnedIntent.getStringExtra("players_ids");
	    	// Operation cancelled
	    	if(playersIds == null || playersIds.equals("CANCEL")) return;
	    	// Clear player list
	    	if(playersIds.equals("")) {
	    		players.clear();
	    		refreshPlayerList();
	    		return;
	    	}
			// Ids are comma separated. Each id not already present in players as an equal entry is
			// added with number and position -1. Ids that fail to parse are skipped.
			StringTokenizer tokenizer = 
				new StringTokenizer(playersIds, ",");
			ArrayList tempList = new ArrayList<LineupEntry>();
			while(tokenizer.hasMoreTokens()) {
				try {
					int playerId = Integer.parseInt(tokenizer.nextToken());
					LineupEntry entry = new LineupEntry(playerId, -1, -1);
					tempList.add(entry);
					if(!players.contains(entry)) {
						players.add(entry);
					}
				} catch(Exception ignored) {
				}
			}
			// Walking from the end lets removals happen without shifting the indexes still to be
			// visited. Entries with no equal among the returned ids are dropped, so players 4 and
			// 7 with a result of "7,9" end up holding 7 and 9.
			for(int i = players.size() - 1; i >= 0; i--) {
				LineupEntry entry = (LineupEntry)players.get(i);
				if(!tempList.contains(entry)) {
					players.remove(i);
				}
			}
			refreshPlayerList();
	    	break;
	    case 14:
	    	if(imageReturnedIntent == null) return;
	    	int playerId = imageReturnedIntent.getIntExtra("player_id", -1);
	    	int number = imageReturnedIntent.getIntExtra("player_number", -1);
	    	int position = imageReturnedIntent.getIntExtra("player_position", -1);
	    	if(playerId == -1) return;
	    	// Only the first entry with a matching playerId is updated, and only then is the list
	    	// redrawn. An unknown id changes nothing.
	    	for(int i = 0; i < players.size(); i++) {
	    		LineupEntry entry = (LineupEntry)players.get(i);
	    		if(entry.playerId == playerId) {
	    			entry.number = number;
	    			entry.position = position;
	    			refreshPlayerList();
	    			return;
	    		}
	    	}
	    	break;
	    default:
	        break;
	    }
	}
	
	public final void updatePhotoPreview() {
		PickerItemAdapter adapter = (PickerItemAdapter)suitSpinner.getAdapter();
		// The spinner item id is the suit id given to PickerItem. If no suit matches, the first
		// suit is used, so suits must not be empty here.
		int id = (int)adapter.getItemId(suitSpinner.getSelectedItemPosition());
		Suit suit = null;
		for(int i = 0; i < suits.size(); i++) {
			suit = (Suit)suits.get(i);
			if(suit.id == id) break;
			suit = null;
		}
		if(suit == null) {
			suit = (Suit)suits.get(0);
		}
		// With no photo, Picasso loads the selected suit's image file. Otherwise the decoded
		// bitmap is shown directly.
		if (photo == null) {
			Picasso.with(this)
				.load(new File(suit.getImagePath(this)))
				.into(photoView);
		} else {
			BitmapDrawable bmd = new BitmapDrawable(getResources(), photo);
			photoView.setImageDrawable(bmd);
		}
	}

	@Override
	public final void onItemSelected(AdapterView<?> spinner, View view, int index, long id) {
		updatePhotoPreview();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	public final void refreshPlayerList() {
		// Sorts with ItemComparator(0), then inflates every row through TeamEditAdapter.getView
		// with no recycled view and no parent. Each row goes into a plain LinearLayout inside the
		// ScrollView, so all rows exist at once. The adapter's items field is the players list
		// itself.
		Collections.sort(players, 
				new ItemComparator(0));
		TeamEditAdapter listAdapter = 
				new TeamEditAdapter(this, R.layout.team_edit_item, players);
		listAdapter.items = new ArrayList<>();
		listAdapter.layoutRes = R.layout.team_edit_item;
		listAdapter.host = this;
		if(players != null) {
			listAdapter.items = players;
		}
		
		// Old rows are removed first, so repeated refreshes never duplicate them.
		playerListLayout.removeAllViews();
		for(int i = 0; i < listAdapter.getCount(); i++) {
			View child = listAdapter.getView(
				i, 
				null, 
				null
			);
			playerListLayout.addView(child);
		}
		
		mainLayout.forceLayout();
	}
	
	@Override
	public final void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty grantResults array is ignored. For request 3, a grant launches the camera and a
		// refusal shows a toast.
		if (grantResults != null && grantResults.length > 0) {
		    switch (requestCode) {
		        case 3: {
		        	if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		        		launchCamera();
		        	} else {
		        		AppHelper.showToast(this, "Please Grant access to the camera", Toast.LENGTH_SHORT);
		        	}
		        }
		    }
		}
	}
}
