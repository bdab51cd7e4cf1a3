/*
 * Holds the ordered column names for match rows. Per-team counters come in team1/team2 pairs,
 * followed by the event and report file names, timing fields and uid. The leading "_id" matches
 * the BaseColumns key that Android cursor adapters look for.
 */
package app.ui;

import android.provider.BaseColumns;

public interface MatchColumns extends BaseColumns {
    public static final String[] columns = new String[]{"_id", "name", "city", "date", "weather_conditions", "weather_conditions_desc", "use_blue_card", "team1_name", "team2_name", "team1_suit", "team2_suit", "referee_name", "referee_sideline1_name", "referee_sideline2_name", "referee_fourth_official", "team1_score", "team2_score", "team1_corner_kicks", "team2_corner_kicks", "team1_free_kicks", "team2_free_kicks", "team1_penalty_kicks", "team2_penalty_kicks", "team1_offsides", "team2_offsides", "team1_red_cards", "team2_red_cards", "team1_yellow_cards", "team2_yellow_cards", "team1_blue_cards", "team2_blue_cards", "team1_substitutions", "team2_substitutions", "events_file", "report_file", "start_time", "end_time", "duration", "play_time", "uid"};
}
