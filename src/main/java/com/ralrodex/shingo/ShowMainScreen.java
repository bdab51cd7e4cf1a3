/*
 * Runs the app's main menu and loads the shared state that other screens read: the static country
 * list, plus AppHelper.settings and AppHelper.stats from settings.dat and stats.dat. onCreate
 * fills in the ad base class and builds the country list once per process. It then reads each file
 * or falls back to a new default object, wires nineteen menu buttons to one listener keyed by a
 * code, and hands over to MainScreenTask. The static country helpers convert between a stored
 * country id and its list position, which is also the spinner position. Back asks through a
 * confirm dialog before leaving.
 */
package com.ralrodex.shingo;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import java.io.ObjectInputStream;
import java.util.ArrayList;

import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.Country;
import app.ui.MainMenuClickListener;
import app.ui.MainScreenTask;

/**
 * Main menu. On start it sets the app's folders, loads the countries and reads settings.dat and
 * stats.dat back, then swaps the loading view for the menu.
 */
public class ShowMainScreen extends BaseAdActivity {

	/**
	 * Entry 0 is "no country", index -1 as the getText methods read it; any other country's index is
	 * its position here and the stored country id.
	 */
	public static ArrayList<Country> countries = new ArrayList<Country>();

	public View loadingView = null;
	public View contentView = null;
	public ProgressBar progressBar = null;
	public TextView statusText = null;

	/**
	 * Returns null when no country has that id.
	 */
	public static Country findCountry(int id) {
		// Scans by stored id, not by position: with three names the ids are -1, 1 and 2, so
		// findCountry(0) finds nothing.
		for (int i = 0; i < countries.size(); i++) {
			if (countries.get(i).index == id) {
				return countries.get(i);
			}
		}
		return null;
	}

	public static Country getCountryAt(int position) {
		// There is no bounds check here: a position outside the list throws
		// IndexOutOfBoundsException.
		return countries.get(position);
	}

	/**
	 * The spinner position of a country id, 0 (no country) when it is not found.
	 */
	public static int getCountryPosition(int id) {
		// Entry i > 0 has id i, so any listed id returns itself; -1 (entry 0) and unknown ids both
		// give 0.
		for (int i = 0; i < countries.size(); i++) {
			if (countries.get(i).index == id) {
				return i;
			}
		}
		return 0;
	}

	public void showExitDialog() {
		// MainScreenTask code 1 is the dialog's action; MainMenuTest shows that confirming
		// finishes this screen and cancelling keeps it.
		AppHelper.showActionDialog(this, getString(R.string.confirmexit), new MainScreenTask(this, 1));
	}

	@Override
	public final void onBackPressed() {
		showExitDialog();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_screen);

		// Fill in the ad base class's fields with this screen's ad ids, URLs, container and banner
		// size.
		bannerIds = getResources().getStringArray(R.array.ads);
		interstitialIds = getResources().getStringArray(R.array.interstitial_ads);
		setInterstitialUrl(getResources().getString(R.string.interstitial_url));
		setBannerUrl(getResources().getString(R.string.show_ads_url));
		containerId = R.id.ads_container;
		bannerSize = AdSize.BANNER;

		loadingView = findViewById(R.id.main_loading_layout);
		contentView = findViewById(R.id.main_content_layout);
		progressBar = (ProgressBar) findViewById(R.id.main_progress_bar);
		statusText = (TextView) findViewById(R.id.main_status_text);

		AppHelper.initDirectories(this);

		// The countries are loaded once per process.
		if (countries.size() == 0) {
			String[] names = getResources().getStringArray(R.array.country_names);
			String[] codes = getResources().getStringArray(R.array.country_codes);
			for (int i = 0; i < names.length; i++) {
				Country country = new Country();
				// Position 0 gets id -1, the no-country entry. codes must have at least as many
				// entries as names, or this loop throws.
				country.index = i == 0 ? -1 : i;
				country.name = names[i];
				country.acronym = codes[i];
				countries.add(country);
			}
		}

		// A missing or unreadable file keeps the defaults.
		try {
			// Any failure, from a missing file to a stored object of another class, lands in the
			// catch and installs new defaults.
			ObjectInputStream is = new ObjectInputStream(getApplicationContext().openFileInput("settings.dat"));
			AppHelper.settings = (Settings) is.readObject();
			is.close();
		} catch (Exception e) {
			AppHelper.settings = new Settings();
		}

		try {
			// Read the same way. The rating flow relies on this read to know, after a restart,
			// that the app was already rated.
			ObjectInputStream is = new ObjectInputStream(getApplicationContext().openFileInput("stats.dat"));
			AppHelper.stats = (Stats) is.readObject();
			is.close();
		} catch (Exception e) {
			AppHelper.stats = new Stats();
		}

		// Each button gets its own listener, and the code picks the action; the premium button and
		// the pro icon, codes 4 and 5, both open the pro store page.
		findViewById(R.id.main_exit_button).setOnClickListener(new MainMenuClickListener(this, 0));
		findViewById(R.id.main_youtube_button).setOnClickListener(new MainMenuClickListener(this, 1));
		findViewById(R.id.main_twitter_button).setOnClickListener(new MainMenuClickListener(this, 2));
		findViewById(R.id.main_instagram_button).setOnClickListener(new MainMenuClickListener(this, 3));
		findViewById(R.id.main_premium_button).setOnClickListener(new MainMenuClickListener(this, 4));
		findViewById(R.id.main_pro_icon).setOnClickListener(new MainMenuClickListener(this, 5));
		findViewById(R.id.main_coins_button).setOnClickListener(new MainMenuClickListener(this, 6));
		findViewById(R.id.main_leagues_button).setOnClickListener(new MainMenuClickListener(this, 7));
		findViewById(R.id.main_games_button).setOnClickListener(new MainMenuClickListener(this, 8));
		findViewById(R.id.main_settings_button).setOnClickListener(new MainMenuClickListener(this, 9));
		findViewById(R.id.main_about_button).setOnClickListener(new MainMenuClickListener(this, 10));
		findViewById(R.id.main_new_match_button).setOnClickListener(new MainMenuClickListener(this, 11));
		findViewById(R.id.main_rate_button).setOnClickListener(new MainMenuClickListener(this, 12));
		findViewById(R.id.main_teams_button).setOnClickListener(new MainMenuClickListener(this, 13));
		findViewById(R.id.main_coaches_button).setOnClickListener(new MainMenuClickListener(this, 14));
		findViewById(R.id.main_players_button).setOnClickListener(new MainMenuClickListener(this, 15));
		findViewById(R.id.main_referees_button).setOnClickListener(new MainMenuClickListener(this, 16));
		findViewById(R.id.main_matches_button).setOnClickListener(new MainMenuClickListener(this, 17));
		findViewById(R.id.main_suits_button).setOnClickListener(new MainMenuClickListener(this, 18));

		// onCreate runs on the UI thread, so runOnUiThread runs the task at once, after settings,
		// stats and listeners are in place.
		runOnUiThread(new MainScreenTask(this, 0));
	}
}
