package app.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.db.AppHelpers;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowCoachView;

/**
 * Action 0 zeroes the coach's match statistics. Any other value deletes the coach and closes the
 * screen.
 */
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
				ShowCoachView sv = view;
				Player c = sv.coach;
				// The counters are cleared in memory before the save, so they stay zeroed even if
				// the save fails.
				c.matches = 0;
				c.victories = 0;
				c.draws = 0;
				c.lost = 0;

				SQLiteDatabase db = new DatabaseHelper(sv).getWritableDatabase();
				try
				{
					AppHelpers.updateCoach(db, sv.coach);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					AppHelper.showToast(sv, sv.getString(R.string.toast_data_save_error), Toast.LENGTH_SHORT);
					// The early return skips refreshing the labels, and finally still closes the
					// database.
					return;
				}
				finally
				{
					db.close();
				}

				com.google.android.gms.internal.ads.c_2.s(new StringBuilder(), sv.coach.matches, "", sv.matchesView);
				com.google.android.gms.internal.ads.c_2.s(new StringBuilder(), sv.coach.draws, "", sv.drawsView);
				com.google.android.gms.internal.ads.c_2.s(new StringBuilder(), sv.coach.victories, "", sv.victoriesView);
				com.google.android.gms.internal.ads.c_2.s(new StringBuilder(), sv.coach.lost, "", sv.lostView);
			}
			break;

			default:
			{
				dialog.dismiss();

				// Delete the coach and close the screen.
				ShowCoachView sv = view;
				SQLiteDatabase db = new DatabaseHelper(sv).getWritableDatabase();
				try
				{
					AppHelpers.deleteCoach(db, sv.coachId);
				}
				catch (Exception ex)
				{
					// A failed delete is told, and the screen stays open.
					ex.printStackTrace();
					AppHelper.showToast(sv, sv.getString(R.string.OperationFailMsg), Toast.LENGTH_SHORT);
					return;
				}
				finally
				{
					db.close();
				}
				sv.finish();
			}
			break;
		}
	}
}
