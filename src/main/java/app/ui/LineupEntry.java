package app.ui;

/**
 * One entry of a team's roster string: the player's id, shirt number and position (-1 = none).
 * Entries are equal when they name the same player.
 */
public final class LineupEntry {

	public int playerId;
	public int number;
	public int position;

	public LineupEntry(int playerId, int number, int position) {
		this.playerId = playerId;
		this.number = number;
		this.position = position;
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof LineupEntry && ((LineupEntry) o).playerId == this.playerId;
	}

	@Override
	public final int hashCode() {
		return this.playerId;
	}
}
