/*
 * Holds the ordered column names for coach rows, with "_id" first to match the BaseColumns `_ID`
 * key.
 */
package app.ui;

import android.provider.BaseColumns;

public interface CoachColumns extends BaseColumns {
    public static final String[] columns = new String[]{"_id", "name", "picture", "birthdate", "country_id", "city", "notes", "matches", "yellow_cards", "red_cards", "blue_cards", "uid"};
}
