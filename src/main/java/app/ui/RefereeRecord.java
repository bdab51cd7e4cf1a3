/*
 * Holds one referee row. readFromCursor copies the referee table columns into the fields, and
 * toContentValues writes them back without the id. As a list item it shows the name as label, the
 * country name as subtitle, a picture from the referees folder and a referee icon. As a Comparator
 * it sorts referees by name.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowMainScreen;

import java.util.Comparator;

public final class RefereeRecord implements Comparator, ListItemSource {
	/**
	 * -1 until the record is read from a row.
	 */
	public int id = -1;
	public String name = "";
	public String picture = "";
	public long birthdate = -1;
	public int countryId = -1;
	public String city = "";
	public String notes = "";
	public int matches = 0;
	public int yellowCards = 0;
	public int redCards = 0;
	public int blueCards = 0;
	public long uid = -1;

	@Override
	public final String getLabel() {
		return name;
	}

	@Override
	public final String getText(Context con) {
		String text = "";

		if(countryId != -1) {
			Country country = ShowMainScreen.findCountry(countryId);
			// A missing or unmatched country gives an empty subtitle. Unlike players, city,
			// birthdate and notes are never shown here.
			if(country != null) text = country.name;
		}

		return text;
	}

	@Override
	public final String getImagePath(Context con) {
		// A null picture gives an empty path rather than a path ending in null.
		if(picture == null) return "";
		return AppHelper.refereesDir + "/" + picture;
	}

	@Override
	public final int compare(Object o, Object p) {
		RefereeRecord l = (RefereeRecord)o;
		RefereeRecord r = (RefereeRecord)p;
		// Compares names case-sensitively with String.compareTo.
		return l.name.compareTo(r.name);
	}

	@Override
	public final Drawable getIcon(Context con) {
		return con.getResources().getDrawable(R.drawable.ic_referee_drawer);
	}

	/**
	 * Reads the record from the row
	 * pointed to by the specified cursor.
	 * The cursor position is not modified.
	 */
	public final void readFromCursor(Cursor cursor) {
		// Throws IllegalArgumentException if a named column is absent, and the cursor must already
		// be on a row.
		id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
		birthdate = cursor.getLong(cursor.getColumnIndexOrThrow("birthdate"));
		countryId = cursor.getInt(cursor.getColumnIndexOrThrow("country_id"));
		city = cursor.getString(cursor.getColumnIndexOrThrow("city"));
		notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
		matches = cursor.getInt(cursor.getColumnIndexOrThrow("matches"));
		yellowCards = cursor.getInt(cursor.getColumnIndexOrThrow("yellow_cards"));
		redCards = cursor.getInt(cursor.getColumnIndexOrThrow("red_cards"));
		blueCards = cursor.getInt(cursor.getColumnIndexOrThrow("blue_cards"));
		uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
	}

	/**
	 * Creates a set of key-value pairs
	 * that can be used with SQLite.
	 */
	public final ContentValues toContentValues() {
		// Leaves out _id, so the same values serve an insert or an update whose row is chosen by
		// the caller.
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("picture", picture);
		values.put("birthdate", birthdate);
		values.put("country_id", countryId);
		values.put("city", city);
		values.put("notes", notes);
		values.put("matches", matches);
		values.put("yellow_cards", yellowCards);
		values.put("blue_cards", blueCards);
		values.put("red_cards", redCards);
		values.put("uid", uid);
		return values;
	}
}
