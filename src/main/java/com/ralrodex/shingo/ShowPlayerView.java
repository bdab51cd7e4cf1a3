/*
 * Shows one player's profile, loaded from the app's SQLite database by the "player_id" intent
 * extra. onCreate binds every view and click handler, and onResume reloads the player and their
 * teams each time the screen returns, then fills the texts, photo, flag and team rows. The player
 * and playerTeams fields that onResume sets are shared with the handlers: onClick folds the info
 * and stats panels, opens the edit screen with the loaded player's id, or shows a delete
 * confirmation, and onSelect opens a chosen team.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ads.BaseAdActivity;

import actions.ActionButtonListener;

import app.ui.AppHelper;
import app.ui.Country;
import app.ui.DismissClickListener;
import app.ui.IndexListener;
import app.ui.PlayerRecord;
import app.ui.PlayerResetClickListener;
import app.ui.ScrollPlayerRunnable;
import app.ui.DatabaseHelper;
import app.ui.TeamEditAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * onClick serves the arrows, headers, edit and delete buttons by comparing the clicked view
 * against the stored fields; onSelect is the IndexListener callback that receives a team id.
 */
public class ShowPlayerView extends BaseAdActivity implements View.OnClickListener,
		IndexListener {
	public LinearLayout contentLayout;
	public ScrollView scrollView;
	/**
	 * Stays -1 when the intent has no "player_id" extra; onResume still passes it to the player
	 * lookup.
	 */
	public int playerId = -1;
	public PlayerRecord player = null;
	public Bitmap playerPhoto = null;
	public ImageView infoArrow = null, statsArrow = null;
	public TextView nameText = null;
	public ImageView photoView = null;
	public TextView birthdateText = null, countryText = null;
	public ImageView flagImage = null;
	public TextView cityText = null, notesText = null, teamsTitle = null;
	public TextView matchesText = null, foulsCommittedText = null;
	public TextView foulsSufferedText = null, goalsText = null;
	public TextView victoriesText = null, drawsText = null, lostText = null;
	public TextView yellowCardsText = null, blueCardsText = null;
	public TextView redCardsText = null;
	public ImageView editButton = null, deleteButton = null;
	public LinearLayout infoContent = null, statsContent = null;
	public LinearLayout infoHeader = null, statsHeader = null;
	public LinearLayout playerSection = null, footerSection = null;
	public LinearLayout teamsLayout;
	/**
	 * Starts empty so the size check in onResume still works if the team query throws; it is
	 * replaced on every successful resume.
	 */
	public ArrayList playerTeams = new ArrayList();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Going fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_player_view);
		String appDir = AppHelper.appDir;

		// Ad unit ids and URLs are handed to BaseAdActivity's fields before the screen finishes
		// building.
		bannerIds = this.getResources().getStringArray(R.array.bannerIds);
		interstitialIds = this.getResources().getStringArray(
				R.array.interstitialIds);

		setInterstitialUrl(getResources().getString(R.string.applicationUrl));
		setBannerUrl(getResources().getString(R.string.bannerUrl));

		containerId = R.id.includeInsert;

		// Resetting the typeface of all texts, buttons and editTexts
		ViewGroup root = (ViewGroup) findViewById(R.id.contentPanel);
		ArrayList<View> allViews = AppHelper.flattenViews(root);
		// Button and EditText are both TextView subclasses, so every text-bearing view under
		// contentPanel gets the default typeface.
		for (int i = 0; i < allViews.size(); i++) {
			View view = allViews.get(i);
			if (view instanceof Button) {
				((Button) view).setTypeface(null);
			} else if (view instanceof TextView) {
				((TextView) view).setTypeface(null);
			} else if (view instanceof EditText) {
				((EditText) view).setTypeface(null);
			}
		}

		// Keeps the soft keyboard closed when the screen opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Getting the player id from the intent

		playerId = getIntent().getIntExtra("player_id", -1);

		scrollView = (ScrollView) findViewById(R.id.playerViewScroll);
		contentLayout = (LinearLayout) findViewById(R.id.playerViewContent);

		// Clicking the arrows or the headers toggles the visibility of the
		// layouts with player info

		infoArrow = (ImageView) findViewById(R.id.playerViewInfoArrow);
		// Arrow and header both point to this activity, so either one toggles the same panel.
		infoArrow.setOnClickListener(ShowPlayerView.this);
		infoHeader = (LinearLayout) findViewById(R.id.playerViewInfoHeader);
		infoHeader.setOnClickListener(ShowPlayerView.this);
		infoContent = (LinearLayout) findViewById(R.id.playerViewInfoContent);

		playerSection = (LinearLayout) findViewById(R.id.playerViewPlayer);

		statsArrow = (ImageView) findViewById(R.id.playerViewStatsArrow);
		statsArrow.setOnClickListener(ShowPlayerView.this);
		statsHeader = (LinearLayout) findViewById(R.id.playerViewStatsHeader);
		statsHeader.setOnClickListener(ShowPlayerView.this);
		statsContent = (LinearLayout) findViewById(R.id.playerViewStatsContent);

		footerSection = (LinearLayout) findViewById(R.id.playerViewFooter);

		// View objects initialization

		nameText = (TextView) findViewById(R.id.playerViewNameText);
		photoView = (ImageView) findViewById(R.id.playerViewPhoto);
		birthdateText = (TextView) findViewById(R.id.playerViewBirthdateText);
		countryText = (TextView) findViewById(R.id.playerViewCountryText);
		flagImage = (ImageView) findViewById(R.id.playerViewCountryFlag);
		cityText = (TextView) findViewById(R.id.playerViewCityText);
		notesText = (TextView) findViewById(R.id.playerViewNotesText);
		teamsTitle = (TextView) findViewById(R.id.playerViewTeamsTitle);
		matchesText = (TextView) findViewById(R.id.playerViewMatchesText);
		goalsText = (TextView) findViewById(R.id.playerViewGoalsText);
		drawsText = (TextView) findViewById(R.id.playerViewDrawsText);
		redCardsText = (TextView) findViewById(R.id.playerViewRedCardsText);
		victoriesText = (TextView) findViewById(R.id.playerViewVictoriesText);
		lostText = (TextView) findViewById(R.id.playerViewLostText);
		foulsCommittedText = (TextView) findViewById(R.id.playerViewFoulsCommittedText);
		blueCardsText = (TextView) findViewById(R.id.playerViewBlueCardsText);
		foulsSufferedText = (TextView) findViewById(R.id.playerViewFoulsSufferedText);
		yellowCardsText = (TextView) findViewById(R.id.playerViewYellowCardsText);

		editButton = (ImageView) findViewById(R.id.playerViewEdit);
		editButton.setOnClickListener(ShowPlayerView.this);
		deleteButton = (ImageView) findViewById(R.id.playerViewDelete);
		deleteButton.setOnClickListener(ShowPlayerView.this);

		teamsLayout = (LinearLayout) findViewById(R.id.playerViewPlayerTeamsList);

		// The actions panel appears only when the caller passes an "actions" extra other than -1;
		// ShowPlayersList passes 1.
		if (getIntent().getIntExtra("actions", -1) != -1) {
			LinearLayout actionsLayout = (LinearLayout) findViewById(R.id.actionsPanel);
			actionsLayout.setVisibility(View.VISIBLE);
			contentLayout.forceLayout();
		}
		Button actionButton = (Button) findViewById(R.id.actionBackButton);
		actionButton.setOnClickListener(new ActionButtonListener(this, 5));

	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Reloading on every resume makes changes saved in ShowPlayerEdit visible on return.
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			player = AppHelpers.getPlayer(db, playerId);
			// finish() only schedules the close; the code keeps running, the team query still
			// happens, and the null check below stops the view filling.
			if (player == null) {
				finish();
			}
			playerTeams = AppHelpers.getTeamsByPlayer(db, playerId);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The database is closed in finally, whether or not a query throws.
			db.close();
		}
		// Nothing to show without a loaded player
		if (player == null) {
			return;
		}

		nameText.setText(player.name);
		// Cleared first so a bitmap from an earlier resume is not kept when the player has no
		// picture or decoding fails.
		playerPhoto = null;
		if (player.picture != null && !player.picture.equals("")) {
			try {
				String photoPath = AppHelper.playersDir + "/"
						+ player.picture;
				Display display = this.getWindowManager()
						.getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x;
				// The photo is decoded for the screen width minus 40 px, so a 1080 px wide display
				// gives 1040.
				playerPhoto = AppHelper.decodeRotatedBitmap(width - 40,
						photoPath);
				BitmapDrawable bd = new BitmapDrawable(this.getResources(),
						playerPhoto);
				photoView.setImageDrawable(bd);
			} catch (Exception e) {
				// Any failure building the photo path or decoding leaves playerPhoto null, and the
				// no-photo drawable is shown below.
				playerPhoto = null;
			}
		}
		if (playerPhoto == null) {
			photoView.setImageDrawable(this.getResources().getDrawable(
					R.drawable.nophoto));
		}
		photoView.invalidate();

		String bdatestr = "";
		// A birthdate of -1 marks an unknown date and shows the blank placeholder; other values
		// are epoch milliseconds, shown as two-digit day, short month name and four-digit year.
		if (player.birthdate == -1) {
			bdatestr = getResources().getString(R.string.blankField);
		} else {
			DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
			Calendar calB = Calendar.getInstance();
			calB.setTimeInMillis(player.birthdate);
			bdatestr = formatter.format(calB.getTime());
		}
		birthdateText.setText(bdatestr);
		// A country id with no match leaves the country text empty and no flag resource id.
		Country country = ShowMainScreen.findCountry(player.countryId);
		if (country != null) {
			countryText.setText(country.name);
		} else {
			countryText.setText("");
		}
		// A resId of -1 has no drawable, so getDrawable throws and the catch below shows the
		// generic flag.
		int resId = -1;
		if (country != null) {
			String code = country.acronym;
			code = code.toLowerCase();
			// Android resource names must be valid Java identifiers and "do" is a keyword, so "DO"
			// maps to "_do"; "AR" simply becomes "ar".
			if (code.toUpperCase().equals("DO")) {
				code = "_do";
			}
			resId = AppHelper.getDrawableId(this, code);
		}
		try {
			flagImage.setImageDrawable(getResources()
					.getDrawable(resId));
		} catch (Exception ex) {
			flagImage.setImageDrawable(getResources().getDrawable(
					R.drawable.countryflagimage));
		}
		String citystr = player.city;
		// An empty city, and likewise empty notes, show the blank-field string instead.
		if (citystr.equals("")) {
			citystr = getResources().getString(R.string.blankField);
		}
		cityText.setText(citystr);

		String notestr = player.notes;
		if (notestr.equals("")) {
			notestr = getResources().getString(R.string.blankField);
		}
		notesText.setText(notestr);
		// Each number is joined to "" because setText(int) would treat the value as a string
		// resource id.
		matchesText.setText(player.matches + "");
		goalsText.setText(player.goals + "");
		drawsText.setText(player.draws + "");
		victoriesText.setText(player.victories + "");
		lostText.setText(player.lost + "");
		foulsCommittedText.setText(player.foulsCommitted + "");
		foulsSufferedText.setText(player.foulsSuffered + "");
		yellowCardsText.setText(player.yellowCards + "");
		blueCardsText.setText(player.blueCards + "");
		redCardsText.setText(player.redCards + "");

		// Filling the team labels

		if (playerTeams.size() == 0) {
			// The teams heading is hidden when the player belongs to no team.
			teamsTitle.setVisibility(View.GONE);
		} else {
			teamsTitle.setVisibility(View.VISIBLE);
		}
		TeamEditAdapter adapter = new TeamEditAdapter(ShowPlayerView.this,
				playerTeams);
		// Old rows are removed first so repeated resumes don't stack duplicate team rows.
		teamsLayout.removeAllViews();
		// Each adapter row is built with no recycled view and no parent, then appended to the
		// plain LinearLayout.
		for (int i = 0; i < adapter.getCount(); i++) {
			View cellView = adapter.getView(i, null, null);
			teamsLayout.addView(cellView);
		}

		contentLayout.forceLayout();
		// Records the screen visit under this class's simple name.
		AppHelper.sendRecordWithField(this,
				"SSR://".concat(getClass().getSimpleName()),
				getClass().getSimpleName());
	}

	// Toggling the visibility of the info panels

	@Override
	public void onClick(View v) {
		// isShown decides the direction: an expanded panel collapses with a down arrow, and a
		// collapsed one expands with an up arrow.
		if (v == infoArrow || v == infoHeader) {
			if (infoContent.isShown()) {
				infoContent.setVisibility(View.GONE);
				infoArrow.setImageDrawable(this.getResources().getDrawable(
						R.drawable.downarrowsmall));
				contentLayout.forceLayout();
			} else {
				infoContent.setVisibility(View.VISIBLE);
				infoArrow.setImageDrawable(this.getResources().getDrawable(
						R.drawable.uparrowsmall));
				contentLayout.forceLayout();
				// Posting the scroll defers it until the layout pass has placed the newly shown
				// content; 0 is passed for the info panel and 1 for the stats panel.
				new Handler().post(new ScrollPlayerRunnable(this, 0));
			}
		} else if (v == statsArrow || v == statsHeader) {
			if (statsContent.isShown()) {
				statsContent.setVisibility(View.GONE);
				statsArrow.setImageDrawable(this.getResources().getDrawable(
						R.drawable.downarrowsmall));
				contentLayout.forceLayout();
			} else {
				statsContent.setVisibility(View.VISIBLE);
				statsArrow.setImageDrawable(this.getResources().getDrawable(
						R.drawable.uparrowsmall));
				contentLayout.forceLayout();
				new Handler().post(new ScrollPlayerRunnable(this, 1));
			}
		} else if (v == editButton) {
			AppHelper.sendRecord(this, "Edit", "Edit Player");
			// The edit screen gets the id of the record loaded in onResume; CLEAR_TOP removes any
			// activities above an existing ShowPlayerEdit in the back stack.
			Intent i = new Intent(this, ShowPlayerEdit.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("player_id", player.id);
			startActivity(i);
		} else if (v == deleteButton) {
			String question = AppHelper.appDir;
			int msgId = R.string.deleteLeagueConfirm;
			question = this.getString(msgId);
			TextView message = null;
			Button buttonYes = null, buttonNo = null;
			// A translucent, title-less dialog asks for confirmation. Yes goes to
			// PlayerResetClickListener with this activity and the dialog, and No goes to
			// DismissClickListener.
			final Dialog dialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_delete_league);
			message = (TextView) dialog.findViewById(R.id.messageQuestion);
			buttonYes = (Button) dialog.findViewById(R.id.yesDeleteLeague);
			buttonNo = (Button) dialog.findViewById(R.id.noDeleteLeague);
			message.setTypeface(null);
			buttonYes.setTypeface(null);
			buttonNo.setTypeface(null);
			message.setText(question);
			buttonYes.setOnClickListener(new PlayerResetClickListener(this,
					dialog, 1));
			buttonNo.setOnClickListener(new DismissClickListener(dialog, 10));
			dialog.show();
		}
	}

	@Override
	public final void onBackPressed() {
		// Back just closes this screen and returns to whatever started it.
		finish();
	}

	// Choosing a team to view
	@Override
	public final void onSelect(int teamId) {
		AppHelper.sendRecord(this, "View", "View Team");
		// Opens the selected team's view, passing its id as "team_id".
		Intent i = new Intent(this, ShowTeamView.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("team_id", teamId);
		startActivity(i);
	}
}
