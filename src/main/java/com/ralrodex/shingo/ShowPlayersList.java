/*
 * Lists every player stored in the database and works in two modes chosen by the "choosing_player"
 * extra. With 1, tapping a player returns its id and name to the caller as result 11. Otherwise it
 * opens ShowPlayerView for that player with its actions panel shown. onResume re-queries the list
 * each time, so players added through the add button appear on return.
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

import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.CheckableItemAdapter;
import app.ui.PlayerRecord;
import app.ui.DatabaseHelper;

import java.util.ArrayList;

public class ShowPlayersList extends BaseAdActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	public ImageView addButton = null;
	public ArrayList players = new ArrayList();
	/**
	 * 1 means picker mode, returning the chosen player to the caller; any other value, including
	 * the default 0, means browse mode.
	 */
	public int choosingPlayer = 0;
	public ListView playersListView = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_players_list);

		Intent i = getIntent();
		choosingPlayer = i.getIntExtra("choosing_player", 0);

		String appDir = AppHelper.appDir;
		bannerIds = this.getResources().getStringArray(R.array.bannerIds);
		interstitialIds = this.getResources().getStringArray(
				R.array.interstitialIds);
		setInterstitialUrl(getResources().getString(R.string.applicationUrl));
		setBannerUrl(getResources().getString(R.string.bannerUrl));

		ViewGroup root = (ViewGroup) findViewById(R.id.contentPanel);
		ArrayList<View> allViews = AppHelper.flattenViews(root);
		for (int j = 0; j < allViews.size(); j++) {
			View view = allViews.get(j);
			if (view instanceof Button) {
				((Button) view).setTypeface(null);
			} else if (view instanceof TextView) {
				((TextView) view).setTypeface(null);
			} else if (view instanceof EditText) {
				((EditText) view).setTypeface(null);
			}
		}

		TextView message = (TextView) findViewById(R.id.headerText);
		message.setText(this.getResources().getString(R.string.players));

		// The add button is the view with id storeReport.
		addButton = (ImageView) findViewById(R.id.storeReport);
		addButton.setOnClickListener(ShowPlayersList.this);
		playersListView = (ListView) findViewById(R.id.currentPlayersList);
		playersListView.setOnItemClickListener(this);

	}

	@Override
	public final void onResume() {
		super.onResume();
		// If the query throws, the previous players list is kept and shown again.
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			players = AppHelpers.getAllPlayers(db);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		CheckableItemAdapter adapter = new CheckableItemAdapter(
				ShowPlayersList.this, players);
		playersListView.setAdapter(adapter);
		AppHelper.sendRecordWithField(this,
				"SSR://".concat(getClass().getSimpleName()),
				getClass().getSimpleName());
	}

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			AppHelper.sendRecord(this, "Edit", "Edit Team");
			Intent i = new Intent(this, ShowPlayerEdit.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Passes -1 instead of an existing player's id.
			i.putExtra("player_id", -1);
			startActivity(i);
		}

	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		CheckableItemAdapter adapter = (CheckableItemAdapter) playersListView
				.getAdapter();
		// The row's record comes from the adapter at the clicked position and is cast to
		// PlayerRecord.
		PlayerRecord pr = (PlayerRecord) adapter.getItem(pos);
		if (choosingPlayer == 1) {
			Intent i = new Intent();
			i.putExtra("player_id", pr.id);
			i.putExtra("player_name", pr.name);
			// The caller receives result code 11 with the chosen "player_id" and "player_name".
			setResult(11, i);
			finish();
		} else {
			// If we're not choosingPlayer, we are just viewing the players
			// clicking a player will get us directly to its view screen

			int player_id = pr.id;
			AppHelper.sendRecord(this, "View", "View Player");
			Intent i = new Intent(this, ShowPlayerView.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("player_id", player_id);
			// Setting "actions" to 1 makes ShowPlayerView show its actions panel.
			i.putExtra("actions", 1);
			startActivity(i);
		}

	}

	@Override
	public final void onBackPressed() {
		// In picker mode, Back still returns result 11, but with player_id -1 and no name, so the
		// caller can tell that no player was chosen.
		if (choosingPlayer == 1) {
			Intent i = new Intent();
			i.putExtra("player_id", -1);
			setResult(11, i);
		}
		finish();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

}
