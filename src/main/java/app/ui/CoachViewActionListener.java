/*
 * Handles the two buttons of a coach confirmation dialog. Action 0 zeroes the coach's match
 * statistics, saves them and refreshes the four counters on screen. Any other action deletes the
 * coach and closes the screen. Both paths dismiss the dialog first and close their writable
 * database in a finally block, whatever the outcome.
 */
package app.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.db.AppHelpers;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowCoachView;

public final class CoachViewActionListener implements android.view.View.OnClickListener {
	public final int action;
	public final ShowCoachView view;
	public final Dialog dialog;

	public CoachViewActionListener(ShowCoachView view, Dialog dialog, int action) {
		this.action = action;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		switch(action)
		{
			case 0:
			{
				dialog.dismiss();

				// Reset the coach statistics.
				Coach coach = view.coach;
				coach.matches = 0;
				coach.victories = 0;
				coach.draws = 0;
				coach.lost = 0;

				// The counts are zeroed in memory before the save. If the save fails, the method
				// returns before the text views are refreshed, so they keep showing the old
				// counts.
				SQLiteDatabase db = new DatabaseHelper(view).getWritableDatabase();
				try
				{
					AppHelpers.updateCoach(db, view.coach);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					AppHelper.showToast(view, view.getString(R.string.toast_data_save_error), Toast.LENGTH_SHORT);
					return;
				}
				finally
				{
					db.close();
				}

				// Each counter view is rewritten from the zeroed coach, so all four show 0.
				app.tasks.TextJoin.setText(new StringBuilder(), view.coach.matches, "", view.matchesView);
				app.tasks.TextJoin.setText(new StringBuilder(), view.coach.draws, "", view.drawsView);
				app.tasks.TextJoin.setText(new StringBuilder(), view.coach.victories, "", view.victoriesView);
				app.tasks.TextJoin.setText(new StringBuilder(), view.coach.lost, "", view.lostView);
			}
			break;

			default:
			{
				dialog.dismiss();

				// Delete the coach and close the screen.
				SQLiteDatabase db = new DatabaseHelper(view).getWritableDatabase();
				try
				{
					// The row is chosen by the screen's coachId field, not by the coach object.
					AppHelpers.deleteCoach(db, view.coachId);
				}
				catch (Exception ex)
				{
					// A failed delete is told, and the screen stays open.
					ex.printStackTrace();
					AppHelper.showToast(view, view.getString(R.string.OperationFailMsg), Toast.LENGTH_SHORT);
					return;
				}
				finally
				{
					db.close();
				}
				view.finish();
			}
			break;
		}
	}
}
