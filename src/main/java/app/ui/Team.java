/*
 * Holds a team row with its record counters and, in memory, the coach and player list that
 * loadRelations builds from the database. fromCursor and toContentValues move the stored columns
 * in and out. loadRelations must run after fromCursor has set coachId and players, and before
 * findPlayer, getPlayerNames or the add* methods, which read playerEntries and coach. Each add*
 * method raises the same counter on the team, on every loaded player and on the coach. As a
 * ListItemSource it shows the name, with a subtitle chosen by getText.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;

import app.db.AppHelpers;
import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowMainScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;

public final class Team implements Comparator, ListItemSource{
	
	
	
	
	
	/**
	 * playerEntries is created once here and is final. loadRelations clears and refills this same
	 * list, so references to it stay valid.
	 */
	public Team() {
		 this.id = -1;
		 this.name = "";
		 description ="";
		 this.countryId = -1;
		 city = "";
		 foundationYear = -1;
		 players ="";
		 coachId = - 1;
		 picture = "";
		 website = "";
		 suit =0;
		 logo = "";
		 matches = 0;
		 victories = 0;
		 draws = 0;
		 losses = 0;
		 foulsCommitted = 0;
		 foulsSuffered = 0;
		 yellowCards = 0;
		 redCards = 0;
		 blueCards = 0;
		 goalsScored = 0;
		 goalsSuffered = 0;				 
		 uid = -1;
		 score = 0;
		
		 playerEntries = new ArrayList<PlayerRecord>();
		 coach = null;
		 iconSource = null; 
	}


	@Override
	public String getLabel() {

		return this.name;
	}


	@Override
	public String getText(Context context) {

		// Subtitle priority is country name, then description, then city, else "". A countryId
		// that findCountry cannot resolve falls through to description.
		if(this.countryId != -1){
			Country ctr = ShowMainScreen.findCountry(this.countryId);
			if(ctr != null){
				return ctr.name;
			}
		}
		
		// description and city must be non-null here, because equals is called on them directly.
		if(!this.description.equals("")){
			return this.description;
		}
		
		if(!this.city.equals("")){
			return this.city;
		}
		
		return "";
	}
	

	@Override
	public String getImagePath(Context context) {
		// The image comes only from iconSource. This returns "" when there is none, as SuitModel
		// does.
		if(this.iconSource != null){
			return this.iconSource.getImagePath(context);
		}

		return "";
	}


	
	@Override
	public int compare(Object lhs, Object rhs) {
		Team lop = (Team) lhs;
    	Team rop = (Team) rhs;          
    	
    	// Orders by UTF-16 code units, so case matters. A null name on the left side throws
    	// NullPointerException.
    	return lop.name.compareTo(rop.name);
	}


	@Override
	public Drawable getIcon(Context context) {
		return context.getResources().getDrawable(R.drawable.ic_placeholder_round);
	}
	
	/**
	 * Reads the cursor's current row. The column "lost" fills losses. score and the relations are
	 * not read here.
	 */
	public void fromCursor(Cursor c){
				
		int colIndex = c.getColumnIndexOrThrow("_id");
		this.id = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("name");
		this.name = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("description");
		this.description = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("country_id");
		this.countryId = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("city");
		this.city = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("foundation_year");
		this.foundationYear = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("players");
		this.players = c.getString(colIndex);
		
		// loadRelations treats a coachId of -1 as having no coach to look up.
		colIndex = c.getColumnIndexOrThrow("coach_id");
		this.coachId = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("picture");
		this.picture = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("website");
		this.website = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("suit");
		this.suit = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("logo");
		this.logo = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("matches");
		this.matches = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("victories");
		this.victories = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("draws");
		this.draws = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("lost");
		this.losses = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("fouls_committed");
		this.foulsCommitted = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("fouls_suffered");
		this.foulsSuffered = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("yellow_cards");
		this.yellowCards = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("blue_cards");
		this.blueCards = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("red_cards");
		this.redCards = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("goals_scored");
		this.goalsScored = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("goals_suffered");
		this.goalsSuffered = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("uid");
		this.uid = c.getLong(colIndex);
		
	}
	
	
	
	public void loadRelations(SQLiteDatabase db){
		// When coachId is -1, coach keeps its previous value. Any failure in the lookup sets
		// it to null.
		if(this.coachId != - 1){
			try {
				Coach coach = AppHelpers.getCoach(db, this.coachId);
				this.coach = coach;
			} catch (Exception e) {			
				this.coach = null;
			}
		}
		
		this.playerEntries.clear();
		
		// A null or empty players string leaves playerEntries empty, because the clear above has
		// already run.
		if(this.players == null) return;
		if(this.players.equals("")) return;

		// entries are triples: 2-char prefixed player id, position, number
		StringTokenizer stk = new StringTokenizer(this.players, ",");

		while(stk.hasMoreTokens()){
			try {

				// Example: players "pl12,3,7,pl40,1,9" gives player 12 at position 3 with number
				// 7, then player 40 at position 1 with number 9.
				String nextToken = stk.nextToken();

				// Tokens read before a failure stay consumed, so the next pass of the loop
				// continues from where parsing stopped. An incomplete last triple throws
				// NoSuchElementException, which is caught, and the loop then ends.
				nextToken = nextToken.substring(2);
				int playerID = Integer.parseInt(nextToken);
				int position = Integer.parseInt(stk.nextToken());
				int number = Integer.parseInt(stk.nextToken());

				PlayerRecord pr = AppHelpers.getPlayer(db, playerID);

				// Players the lookup does not find are skipped. position and number are kept only
				// on the fetched record.
				if(pr != null){
					pr.position = position;
					pr.number = number;
					this.playerEntries.add(pr);
				}

			} catch (Exception r) {

			}
		}
		
		Collections.sort(this.playerEntries, new ItemComparator(2));
		

	}

	
	/**
	 * Writes every column read by fromCursor except _id. losses goes to "lost". score and the
	 * relations are not written.
	 */
	public ContentValues toContentValues(){
		// _id is left out, so an update must pick the row through its own where clause.
		ContentValues vals = new ContentValues();
		
		vals.put("name", this.name);
		
		vals.put("description", this.description);

		vals.put("country_id", this.countryId);

		vals.put("city", this.city);

		vals.put("foundation_year", this.foundationYear);

		vals.put("players", this.players);

		vals.put("coach_id", this.coachId);

		vals.put("picture", this.picture);
		
		vals.put("website", this.website);
		
		vals.put("suit", this.suit);
		
		vals.put("logo", this.logo);
		
		vals.put("matches", this.matches);
		
		vals.put("victories", this.victories);
		
		vals.put("draws", this.draws);
		
		vals.put("lost", this.losses);
		
		vals.put("fouls_committed", this.foulsCommitted);
		
		vals.put("fouls_suffered", this.foulsSuffered);

		vals.put("yellow_cards", this.yellowCards);

		vals.put("blue_cards", this.blueCards);
		
		vals.put("red_cards", this.redCards);
		
		vals.put("goals_scored", this.goalsScored);
		
		vals.put("goals_suffered", this.goalsSuffered);
		
		vals.put("uid", this.uid);
		
		return vals;
	}
		
	
	/**
	 * Scans playerEntries linearly and returns the first record whose id matches. It returns null
	 * when nothing matches or when the relations were never loaded.
	 */
	public PlayerRecord findPlayer(int id){
		for(int i = 0; i < this.playerEntries.size(); i++){
			PlayerRecord pr = this.playerEntries.get(i);
			if(pr.id == id) return pr; 
		}
		return null;
	}
		
	
	/**
	 * Joins the non-empty player names with ", " in playerEntries order. For example, "Ana", ""
	 * and "Luis" give "Ana, Luis". A null name throws NullPointerException.
	 */
	public String getPlayerNames(){
		String result = "";
		for(int i = 0; i < this.playerEntries.size(); i++){
			PlayerRecord pl = this.playerEntries.get(i);
			if(!pl.name.equals("")){
				if(!result.equals("")){
					result += ", ";
				}
				result += pl.name;
			}
		}
		return result;
	}
	
	/**
	 * These add* methods change only in-memory counters. Nothing is written to the database here.
	 */
	public void addDraw(){
		this.draws++;
		
		for(int i = 0; i < this.playerEntries.size(); i++){
			this.playerEntries.get(i).draws++;
		}
		
		if(this.coach!= null) this.coach.draws++;
	}
	
	/**
	 * The team's counter is losses, while players and coach use lost. toContentValues writes
	 * losses to the "lost" column.
	 */
	public void addLoss(){
		this.losses++;
		
		for(int i = 0; i < this.playerEntries.size(); i++){
			this.playerEntries.get(i).lost++;
		}
		
		if(this.coach!= null) this.coach.lost++;
		
	}
	
	/**
	 * Counts a played match only; no result counter changes here.
	 */
	public void addMatch(){
		this.matches++;
		
		for(int i = 0; i < this.playerEntries.size(); i++){
			this.playerEntries.get(i).matches++;
		}
		
		if(this.coach!= null) this.coach.matches++;
	}
	
	public void addVictory(){
		this.victories++;

		for(int i = 0; i < this.playerEntries.size(); i++){
			this.playerEntries.get(i).victories++;
		}
		
		if(this.coach!= null) this.coach.victories++;
	}
	
	public int id;
	public String name;
	public String description;	
	public int countryId;
	public String city;
	public int foundationYear;
	/**
	 * Comma-separated triples that loadRelations parses. toContentValues stores the string
	 * unchanged.
	 */
	public String players;
	public int coachId;
	public String picture;
	public String website;	
	public int suit;
	public String logo;
		
	public int matches;
	public int victories;
	public int draws;
	public int losses;
	public int foulsCommitted;
	public int foulsSuffered;
	public int yellowCards;
	public int redCards;
	public int blueCards;	
	public int goalsScored;
	public int goalsSuffered;
	

	public long uid;
	/**
	 * Not read by fromCursor or written by toContentValues; only the constructor sets it, to 0.
	 */
	public int score;

	// relations

	public final ArrayList<PlayerRecord> playerEntries;
	public Coach coach;
	/**
	 * The only source for getImagePath. It is null from the constructor until a caller assigns it.
	 */
	public Suit iconSource;
	
}
