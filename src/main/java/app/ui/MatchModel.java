/*
 * Holds one match row: the teams, scores, per-team statistics, officials, weather, file names and
 * timing. The constructor sets defaults of -1 for id, date, times and uid, empty strings, and
 * zeros for counts. fromCursor then overwrites every field from the cursor's current row. As a
 * ListItemSource it supplies both team names as the label, the formatted date as text, no image
 * path and a fixed match icon. As a Comparator it orders matches by name.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.ralrodex.shingo.R;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public final class MatchModel implements Comparator, ListItemSource{
	
	
	
	

	/**
	 * These defaults let getLabel and getText run before fromCursor. Empty team names give the
	 * label " - ", and a date of -1 formats as a moment just before the 1970 epoch.
	 */
	public MatchModel() {
		this.id = -1;
		this.name = "";
		this.city = ""; 
		this.date = -1;
		this.weatherConditions = 0;
		this.team1Name = "";
		this.team2Name = "";
		this.team1Suit = 0;
		this.team2Suit = 0;
		this.refereeName = "";
		this.team1Score = 0;
		this.team2Score = 0;
		this.team1CornerKicks = 0;
		this.team2CornerKicks = 0;
		this.team1FreeKicks = 0;
		this.team2FreeKicks = 0;
		this.team1PenaltyKicks = 0;
		this.team2PenaltyKicks = 0;
		this.team1Offsides = 0;
		this.team2Offsides = 0;
		this.team1RedCards = 0;
		this.team2RedCards = 0;
		this.team1YellowCards = 0;
		this.team2YellowCards = 0;
		this.sideline1RefereeName = "";
		this.sideline2RefereeName = "";
		this.fourthOfficialName = "";
		this.team1BlueCards = 0;
		this.team2BlueCards = 0;
		this.useBlueCard = false;
		this.weatherDescription = "";
		this.team1Substitutions = 0;
		this.team2Substitutions = 0;
		this.eventsFile = "";		
		this.reportFile = "";
		this.startTime = -1;
		this.endTime = -1;
		this.duration =0;
		this.playTime = 0;
		this.uid = -1;
	}



	@Override
	public String getLabel() {
		
		String result ="";
		
		String token ="";
		
		if(this.team1Name != null) token = this.team1Name;
		
		// team names longer than 12 characters are shortened
		if(token.length() > 12){
			result += (token == null ? "" : token).substring(0, 12) + "...";
		} else {
			result += this.team1Name == null ? "" : this.team1Name;
		}

		result += " - ";
		
		
		if((this.team2Name == null ? "" : this.team2Name).length() > 12){
			result += (this.team2Name == null ? "" : this.team2Name).substring(0, 12) + "...";
		} else {
			result += this.team2Name == null ? "" : this.team2Name;
		}
				
		return result;
	}



	@Override
	public String getText(Context context) {
		
		long theDate = this.date;
		
		// The pattern gives the day without padding, an abbreviated month, a four-digit year and
		// 24-hour time, in the default locale and time zone. A new formatter is built on each
		// call.
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("d MMM yyyy HH:mm");
				
		// date is read as milliseconds since the epoch, as the Date constructor expects.
		return  dateFormatter.format(new Date(theDate));
		
	}



	@Override
	public String getImagePath(Context context) {
		// Matches have no image, so callers always get an empty path.
		return "";
	}

	


	@Override
	public int compare(Object lhs, Object rhs) {
		MatchModel lop = (MatchModel) lhs;
    	MatchModel rop = (MatchModel) rhs;          
    	
    	// String.compareTo orders by UTF-16 code units, so case matters. A null name on the left
    	// side throws NullPointerException.
    	return lop.name.compareTo(rop.name);
	}



	@Override
	public Drawable getIcon(Context context) {
		return context.getResources().getDrawable(R.drawable.match);
	}
	
	/**
	 * Reads the cursor's current row, so the caller must first move the cursor onto a row. A
	 * missing column makes getColumnIndexOrThrow throw IllegalArgumentException, and the fields
	 * read before it stay updated. String columns holding SQL NULL may come back as null and
	 * replace the empty-string defaults.
	 */
	public void fromCursor(Cursor c){
		
		
		int colIndex = c.getColumnIndexOrThrow("_id");
		this.id = c.getInt(colIndex);
		
		
		colIndex = c.getColumnIndexOrThrow("name");
		this.name = c.getString(colIndex);
		
		
		colIndex = c.getColumnIndexOrThrow("city");
		this.city = c.getString(colIndex);
		
		
		colIndex = c.getColumnIndexOrThrow("date");
		this.date = c.getLong(colIndex);
		
		
		colIndex = c.getColumnIndexOrThrow("weather_conditions");
		this.weatherConditions = c.getInt(colIndex);
		
		
		colIndex = c.getColumnIndexOrThrow("weather_conditions_desc");
		this.weatherDescription = c.getString(colIndex);
		
		
		colIndex = c.getColumnIndexOrThrow("team1_name");
		this.team1Name = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team2_name");
		this.team2Name = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team1_suit");
		this.team1Suit = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team2_suit");
		this.team2Suit = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("referee_name");
		this.refereeName = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("referee_sideline1_name");
		this.sideline1RefereeName = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("referee_sideline2_name");
		this.sideline2RefereeName = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("referee_fourth_official");
		this.fourthOfficialName = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team1_score");
		this.team1Score = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team2_score");
		this.team2Score = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team1_corner_kicks");
		this.team1CornerKicks = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team2_corner_kicks");
		this.team2CornerKicks = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team1_free_kicks");
		this.team1FreeKicks = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team2_free_kicks");
		this.team2FreeKicks = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team1_penalty_kicks");
		this.team1PenaltyKicks = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team2_penalty_kicks");
		this.team2PenaltyKicks = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team1_offsides");
		this.team1Offsides = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team2_offsides");
		this.team2Offsides = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team1_red_cards");
		this.team1RedCards = c.getInt(colIndex);	
		
		colIndex = c.getColumnIndexOrThrow("team2_red_cards");
		this.team2RedCards = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team1_yellow_cards");
		this.team1YellowCards = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team2_yellow_cards");
		this.team2YellowCards = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team1_blue_cards");
		this.team1BlueCards= c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team2_blue_cards");
		this.team2BlueCards = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("use_blue_card");
		// Only a stored integer of exactly 1 counts as true. Any other value gives false.
		this.useBlueCard = (c.getInt(colIndex) == 1);
		
		colIndex = c.getColumnIndexOrThrow("team1_substitutions");
		this.team1Substitutions = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("team2_substitutions");
		this.team2Substitutions = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("events_file");
		this.eventsFile = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("report_file");
		this.reportFile = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("start_time");
		this.startTime = c.getLong(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("end_time");
		this.endTime = c.getLong(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("duration");
		this.duration = c.getLong(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("play_time");
		this.playTime = c.getLong(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("uid");
		this.uid = c.getLong(colIndex);
		
		
	}
	
	
	
	
	
	
	
	public int id;
	public String name;
	public String city;
	/**
	 * Milliseconds since the epoch, as formatted by getText; -1 until loaded.
	 */
	public long date;
	public int weatherConditions;
	public String team1Name;
	public String team2Name;
	public int team1Suit;
	public int team2Suit;
	public String refereeName;
	public int team1Score;
	public int team2Score;
	
	// other stats
	public int team1CornerKicks;
	public int team2CornerKicks;
	public int team1FreeKicks;
	public int team2FreeKicks;
	public int team1PenaltyKicks;
	public int team2PenaltyKicks;
	public int team1Offsides;
	public int team2Offsides;
	public int team1RedCards;
	public int team2RedCards;
	public int team1YellowCards;
	public int team2YellowCards;
	
	public String sideline1RefereeName;
	public String sideline2RefereeName;
	public String fourthOfficialName;
	public int team1BlueCards;
	public int team2BlueCards;
	public boolean useBlueCard;
	public String weatherDescription;
	
	public int team1Substitutions;
	public int team2Substitutions;
	
	public String eventsFile;
	public String reportFile;
	
	/**
	 * startTime and endTime are -1 and duration and playTime are 0 until fromCursor fills them.
	 */
	public long startTime;
	public long endTime;
	public long duration;
	public long playTime;
	
	/**
	 * Read with getLong, unlike id, which is read with getInt.
	 */
	public long uid;

}
