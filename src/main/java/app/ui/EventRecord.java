/*
 * Holds one timestamped event with its title, detail, notes, icon id, team and up to two players.
 * Text fields pass through AppHelper.toUtf8 when built and in setNotes, and records sort by time.
 */
package app.ui;

import java.io.Serializable;

/**
 * Ordered by time. Equal times compare as 0.
 */
public final class EventRecord implements Comparable, Serializable{
	
	public EventRecord(int id, String title,int iconId ,long time, String detail, Team team, 
			PlayerRecord primaryPlayer, 
			PlayerRecord secondaryPlayer){
		this.id = id;
		this.title = AppHelper.toUtf8(title);
		this.detail = AppHelper.toUtf8(detail);
		this.team = team;
		this.time = time;	
		this.primaryPlayer = primaryPlayer;
		this.secondaryPlayer = secondaryPlayer;
		this.iconId =  iconId;
	}

	public void setNotes(String notes){
		this.notes = AppHelper.toUtf8(notes);
	}
	
	

	

	@Override
	public int compareTo(Object o) {		
		long otherTime = ((EventRecord)o).time;

		// Long.compare avoids the overflow that subtracting two long times could cause. An
		// argument that is not an EventRecord fails the cast above with ClassCastException.
		return Long.compare(this.time, otherTime);
		
	}

	public final int id;
	
	public String title = "";
	
	public long time = -1;
	
	public String detail = "";
	
	public String notes = "";
	
	public int iconId = -1;
	
	public Team team = null;
	
	public PlayerRecord primaryPlayer = null;
	
	public PlayerRecord secondaryPlayer = null;
	
	public String source = "";	
	
}
