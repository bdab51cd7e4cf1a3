/*
 * Holds the ordered column names for player rows: identity fields, then career counters such as
 * goals, cards and results, then uid.
 */
package app.ui;

import android.provider.BaseColumns;

public interface PlayerColumns extends BaseColumns {
    public static final String[] columns = new String[]{"_id", "name", "picture", "birthdate", "country_id", "city", "notes", "goals", "fouls_committed", "fouls_suffered", "yellow_cards", "red_cards", "blue_cards", "matches", "victories", "draws", "lost", "uid"};
}
