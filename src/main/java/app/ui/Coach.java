/*
 * Holds one coach's record in public fields and maps it to and from database rows by column name.
 * It also supplies list display data: the label is the name, and the secondary text is the first
 * available of country name, city, formatted birthdate and notes. It doubles as a Comparator that
 * orders coaches by name.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowMainScreen;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public final class Coach implements Comparator, ListItemSource {

    public int id;
    public String name;
    public String picture;
    public long birthdate;
    public int countryId;
    public String city;
    public String notes;
    public int matches;
    public int victories;
    public int draws;
    public int lost;
    public long uid;

    /**
     * -1 marks an unset id, birthdate, country and uid, and getText checks for exactly these
     * values and for empty strings. The match counters start at zero.
     */
    public Coach() {
        this.id = -1;
        this.name = "";
        this.picture = "";
        this.birthdate = -1;
        this.countryId = -1;
        this.city = "";
        this.notes = "";
        this.matches = 0;
        this.victories = 0;
        this.draws = 0;
        this.lost = 0;
        this.uid = -1;
    }

    @Override
    public int compare(Object ob1, Object ob2) {
        Coach coach1 = (Coach) ob1;
        Coach coach2 = (Coach) ob2;
        return coach1.name.compareTo(coach2.name);
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public Drawable getIcon(Context ctx) {
        return ctx.getResources().getDrawable(R.drawable.player_icon);
    }

    @Override
    public String getText(Context ctx) {
        if (countryId != -1) {
            Country country = ShowMainScreen.findCountry(countryId);
            if (country != null) {
                return country.name;
            }
        }
        if (!city.equals("")) {
            return city;
        }

        if (birthdate != -1) {
            SimpleDateFormat sdfDate = new SimpleDateFormat("d MMM yyyy");
            Date date = new Date(birthdate);
            return sdfDate.format(date);
        }
        if (!notes.equals("")) {
            return notes;
        }
        return "";
    }

    @Override
    public String getImagePath(Context ctx) {
        if (picture == null) {
            return "";
        }
        return AppHelper.coachesDir + "/" + picture;
    }

    /**
     * Overwrites every field, id included, from the cursor's current row. getColumnIndexOrThrow
     * throws IllegalArgumentException when a named column is missing from the result.
     */
    public void readFromCursor(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
        birthdate = cursor.getLong(cursor.getColumnIndexOrThrow("birthdate"));
        countryId = cursor.getInt(cursor.getColumnIndexOrThrow("country_id"));
        city = cursor.getString(cursor.getColumnIndexOrThrow("city"));
        notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
        matches = cursor.getInt(cursor.getColumnIndexOrThrow("matches"));
        victories = cursor.getInt(cursor.getColumnIndexOrThrow("victories"));
        draws = cursor.getInt(cursor.getColumnIndexOrThrow("draws"));
        lost = cursor.getInt(cursor.getColumnIndexOrThrow("lost"));
        uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
    }

    /**
     * id is not written, so inserts and updates built from these values leave the row key to the
     * database or the caller's where clause. uid is written like any other column.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("picture", picture);
        cv.put("birthdate", birthdate);
        cv.put("country_id", countryId);
        cv.put("city", city);
        cv.put("notes", notes);
        cv.put("matches", matches);
        cv.put("victories", victories);
        cv.put("draws", draws);
        cv.put("lost", lost);
        cv.put("uid", uid);
        return cv;
    }


}
