/*
 * Runs the confirm button of a team dialog. Action 0 zeroes every match, goal, foul and card
 * counter of the shown team and saves it; any other action deletes the team row and closes the
 * screen. The dialog is dismissed first in both cases. A database error shows a toast and stops
 * the handler before the screen is updated or closed.
 */
package app.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.db.AppHelpers;
import app.tasks.TextJoin;
import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowTeamView;

public final class TeamActionListener implements View.OnClickListener {

	public final ShowTeamView showTeamView;
	public final Dialog dialog;
	public final int action;

	public TeamActionListener(ShowTeamView showTeamView, Dialog dialog, int action) {
		this.action = action;
		this.showTeamView = showTeamView;
		this.dialog = dialog;
	}

	@Override public void onClick(View v) {
		final ShowTeamView view;
		switch(this.action) {
			case 0:
				dialog.dismiss();
				view = this.showTeamView;
				// The counters are cleared in memory before the save.
				view.team.matches = 0;
				view.team.draws = 0;
				view.team.victories = 0;
				view.team.losses = 0;

				view.team.goalsScored = 0;
				view.team.goalsSuffered = 0;
				view.team.foulsCommitted = 0;
				view.team.foulsSuffered = 0;

				view.team.yellowCards = 0;
				view.team.redCards = 0;
				view.team.blueCards = 0;

				// The database is opened for each click and closed in finally, on success or
				// failure.
				final SQLiteDatabase db = new DatabaseHelper(view).getWritableDatabase();
				try {
					AppHelpers.updateTeam(db, view.team);
				} catch(final Exception ex) {
					ex.printStackTrace();
					AppHelper.showToast(view, view.getString(R.string.error_updating_team), Toast.LENGTH_SHORT);
					// Returning here skips refreshing the text views.
					return;
				} finally {
					db.close();
				}

				// Each counter, now zero, is written into its text view so the screen matches the
				// saved record.
				TextJoin.setText(new StringBuilder(), view.team.matches, "", view.matchesText);
				TextJoin.setText(new StringBuilder(), view.team.draws, "", view.drawsText);
				TextJoin.setText(new StringBuilder(), view.team.victories, "", view.victoriesText);
				TextJoin.setText(new StringBuilder(), view.team.losses, "", view.lossesText);

				TextJoin.setText(new StringBuilder(), view.team.goalsScored, "", view.goalsScoredText);
				TextJoin.setText(new StringBuilder(), view.team.goalsSuffered, "", view.goalsSufferedText);
				TextJoin.setText(new StringBuilder(), view.team.foulsCommitted, "", view.foulsCommittedText);
				TextJoin.setText(new StringBuilder(), view.team.foulsSuffered, "", view.foulsSufferedText);

				TextJoin.setText(new StringBuilder(), view.team.yellowCards, "", view.yellowCardsText);
				TextJoin.setText(new StringBuilder(), view.team.blueCards, "", view.blueCardsText);
				TextJoin.setText(new StringBuilder(), view.team.redCards, "", view.redCardsText);
				break;
			default:
				dialog.dismiss();
				view = this.showTeamView;
				final SQLiteDatabase delDb = new DatabaseHelper(view).getWritableDatabase();
				try {
					// A failed delete is told, and the screen stays open.
					delDb.delete("teams", "_id=" + this.showTeamView.teamId, null);
				} catch(final Exception ex) {
					ex.printStackTrace();
					AppHelper.showToast(view, view.getString(R.string.OperationFailMsg), Toast.LENGTH_SHORT);
					return;
				} finally {
					delDb.close();
				}
				// finish runs only after a successful delete and closes the team screen.
				view.finish();
				break;
		}
	}

}
