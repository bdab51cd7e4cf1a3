/*
 * Holds one player row whose fields mirror the player table columns. readFromCursor fills the
 * fields from a query row, and toContentValues turns them back into values for writing. As a list
 * item it supplies a label, a subtitle, an image path and an icon, and as a Comparator it orders
 * players by name. Number and position are not read from or written to the table; callers set
 * them.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import app.tasks.PathBuilder;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowMainScreen;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public final class PlayerRecord implements Comparator, ListItemSource {
	// Player attributes:
	public int id = -1;
	public String name = "";
	public String picture = "";
	/**
	 * Milliseconds since the epoch, or -1 when unknown.
	 */
	public long birthdate = -1;
	public int countryId = -1;
	public String city = "";
	public String notes = "";
	public int goals = 0;
	public int foulsCommitted = 0;
	public int foulsSuffered = 0;
	public int yellowCards = 0;
	public int blueCards = 0;
	public int redCards = 0;
	public int matches = 0;
	public int victories = 0;
	public int draws = 0;
	public int lost = 0;
	public long uid = -1;

	/**
	 * Shirt number and position default to -1, meaning unset; they affect only the label and the
	 * subtitle.
	 */
	public int number = -1;
	public int position = -1;

	/**
	 * Not read or written anywhere in this class.
	 */
	public int extra = 0;

	@Override
	public final String getLabel() {
		String text = "";
		// When a number is set, the prefix helper puts it before the name, joined by " - ". A
		// number of -1 gives the bare name.
		if(number != -1) text = PathBuilder.appendPrefix(new StringBuilder(text), number, " - ");
		text += name;
		return text;
	}

	@Override
	public final String getText(Context con) {
		// The subtitle is the first available of position, country, city, birthdate and notes,
		// else an empty string.
		if(position > -1) {
			// The array is indexed at position+1, so position 0 reads entry 1 and entry 0 is never
			// used here.
			return con.getResources().getStringArray(R.array.player_position_labels)[position+1];
		}
		if(countryId != -1) {
			// A country id with no matching country falls through to the city check.
			Country country = ShowMainScreen.findCountry(countryId);
			if(country != null) return country.name;
		}
		if(city.equals("") == false) {
			return city;
		}
		if(birthdate != -1) {
			// Formats with the default locale and time zone, for example 3 Mar 1990.
			return new SimpleDateFormat("d MMM yyyy").format(new Date(birthdate));
		}
		if(notes.equals("") == false) {
			return notes;
		}

		return "";
	}

	@Override
	public final String getImagePath(Context con) {
		// A null picture, as getString returns for a NULL column, gives an empty path.
		if(picture == null) return "";
		return AppHelper.playersDir + "/" + picture;
	}

	@Override
	public final int compare(Object o, Object p) {
		PlayerRecord l = (PlayerRecord)o;
		PlayerRecord r = (PlayerRecord)p;
		// Orders names case-sensitively with String.compareTo.
		return l.name.compareTo(r.name);
	}

	@Override
	public final Drawable getIcon(Context con) {
		return con.getResources().getDrawable(R.drawable.ic_player_drawer);
	}

	/**
	 * Reads the record from the row
	 * pointed to by the specified cursor.
	 * The cursor position is not modified.
	 */
	public final void readFromCursor(Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, and the
		// cursor must already be on a row.
		id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
		birthdate = cursor.getLong(cursor.getColumnIndexOrThrow("birthdate"));
		countryId = cursor.getInt(cursor.getColumnIndexOrThrow("country_id"));
		city = cursor.getString(cursor.getColumnIndexOrThrow("city"));
		notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
		goals = cursor.getInt(cursor.getColumnIndexOrThrow("goals"));
		foulsCommitted = cursor.getInt(cursor.getColumnIndexOrThrow("fouls_committed"));
		foulsSuffered = cursor.getInt(cursor.getColumnIndexOrThrow("fouls_suffered"));
		yellowCards = cursor.getInt(cursor.getColumnIndexOrThrow("yellow_cards"));
		blueCards = cursor.getInt(cursor.getColumnIndexOrThrow("blue_cards"));
		redCards = cursor.getInt(cursor.getColumnIndexOrThrow("red_cards"));
		matches = cursor.getInt(cursor.getColumnIndexOrThrow("matches"));
		victories = cursor.getInt(cursor.getColumnIndexOrThrow("victories"));
		draws = cursor.getInt(cursor.getColumnIndexOrThrow("draws"));
		lost = cursor.getInt(cursor.getColumnIndexOrThrow("lost"));
		uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
	}

	/**
	 * Creates a set of key-value pairs
	 * that can be used with SQLite.
	 */
	public final ContentValues toContentValues() {
		// Keys match the columns read in readFromCursor. The _id, number, position and extra
		// fields are not included.
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("picture", picture);
		values.put("birthdate", birthdate);
		values.put("country_id", countryId);
		values.put("city", city);
		values.put("notes", notes);
		values.put("goals", goals);
		values.put("fouls_committed", foulsCommitted);
		values.put("fouls_suffered", foulsSuffered);
		values.put("yellow_cards", yellowCards);
		values.put("red_cards", redCards);
		values.put("blue_cards", blueCards);
		values.put("matches", matches);
		values.put("victories", victories);
		values.put("draws", draws);
		values.put("lost", lost);
		values.put("uid", uid);
		return values;
	}
}
