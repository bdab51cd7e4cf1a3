/*
 * Column names of a team record, led by _id, the key name that BaseColumns defines.
 */
package app.ui;

import android.provider.BaseColumns;

public interface TeamColumns extends BaseColumns {
	/**
	 * Losses are stored in a column named lost.
	 */
	public static final String[] columns = new String[] {"_id","name","description","country_id","city","foundation_year","players","coach_id","picture","website","suit","logo","matches","victories","draws","lost","fouls_committed","fouls_suffered","yellow_cards","red_cards","blue_cards","goals_scored","goals_suffered","uid"};

}
