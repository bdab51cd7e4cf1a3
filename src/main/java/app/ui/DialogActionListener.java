/*
 * One click handler shared by several screens, where the action code decides how the untyped
 * target and argument are cast. Codes 0 to 4 act on list adapters: checkbox selection, a removal
 * prompt, choosing a position, opening a player and picking a team. Code 5 and above first dismiss
 * the dialog held in argument. Then they run a task, reset a match, start a background job or
 * delete a suit. A code that does not match the object types throws ClassCastException at click
 * time.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

import app.tasks.ProgressDialogTask;

import app.tasks.TaskRunner;

import com.ralrodex.shingo.ShowChoosePlayerPosition;
import com.ralrodex.shingo.ShowMatch;
import com.ralrodex.shingo.ShowMatchView;
import com.ralrodex.shingo.ShowPlayerView;
import com.ralrodex.shingo.ShowSuitEditor;
import com.ralrodex.shingo.ShowTeamEdit;
import com.ralrodex.shingo.ShowTeamView;

public final class DialogActionListener implements android.view.View.OnClickListener {
	public final int action;
	/**
	 * The object acted on; its type depends on action.
	 */
	public final Object target;
	public final Object argument;

	public DialogActionListener(int action, Object target, Object argument) {
		this.action = action;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * Builds the action 5 listener, which dismisses the dialog and then runs the task if one was
	 * given.
	 */
	public DialogActionListener(Dialog dialog, Runnable task) {
		action = 5;
		this.argument = dialog;
		this.target = task;
	}

	@Override
	public final void onClick(View v) {
		switch(action)
		{
			case 0:
			{
				// The clicked view must be the checkbox itself, whose new checked state is read
				// here.
				CheckBox checkBox = (CheckBox)v;
				boolean checked = checkBox.isChecked();
				CheckableItemAdapter adapter = (CheckableItemAdapter)target;
				PlayerRecord player = (PlayerRecord)argument;
				// Checking adds the player's id to the adapter's selection, and unchecking removes
				// the id's string form. A null player changes nothing.
				if(checked) {
					if(player != null) adapter.selectId(player.id);
				}
				else if(player != null) adapter.selectedIds.remove("" + player.id);
			}
			break;

			case 1:
			{
				TeamDetailsAdapter adapter = (TeamDetailsAdapter)target;
				EventRecord record = (EventRecord)argument;
				adapter.activity.showRemoveDialog(record);
			}
			break;

			case 2:
			{
				TeamEditAdapter adapter = (TeamEditAdapter)target;
				ShowTeamEdit team = (ShowTeamEdit)adapter.host;
				LineupEntry item = (LineupEntry)argument;
				// Request code 14 marks this result for the team editor. The player's id, number
				// and position travel as extras.
				Intent intent = new Intent(team, ShowChoosePlayerPosition.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("player_id", item.playerId);
				intent.putExtra("player_number", item.number);
				intent.putExtra("player_position", item.position);
				team.startActivityForResult(intent, 14);
			}
			break;

			case 3:
			{
				TeamListAdapter adapter = (TeamListAdapter)target;
				ShowTeamView sv = adapter.teamView;
				int playerId = ((LineupEntry)argument).playerId;
				AppHelper.sendRecord(sv, "View", "View Player");
				Intent intent = new Intent(sv, ShowPlayerView.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("player_id", playerId);
				sv.startActivity(intent);
			}
			break;

			case 4:
			{
				TeamEditAdapter adapter = (TeamEditAdapter)target;
				// The adapter's host must implement IndexListener; it receives the chosen team's
				// id.
				IndexListener listener = (IndexListener)adapter.host;
				Team team = (Team)argument;
				listener.onSelect(team.id);
			}
			break;

			case 5:
			{
				Dialog dialog = (Dialog)argument;
				dialog.dismiss();
				Runnable task = (Runnable)target;
				if(task != null) task.run();
			}
			break;

			case 6:
			{
				Dialog dialog = (Dialog)argument;
				dialog.dismiss();
				ShowMatch sm = (ShowMatch)target;
				sm.resetMatch();
			}
			break;

			case 7:
			{
				Dialog dialog = (Dialog)argument;
				dialog.dismiss();
				ShowMatchView sv = (ShowMatchView)target;
				// Shows a progress dialog on the UI thread, then starts job 13 on a new thread
				// with this listener, keeping the work off the UI thread.
				sv.runOnUiThread(new ProgressDialogTask(sv, 12, sv, false));
				new Thread(new TaskRunner(this, 13)).start();
			}
			break;

			default:
			{
				Dialog dialog = (Dialog)argument;
				dialog.dismiss();
				ShowSuitEditor suitEditor = (ShowSuitEditor)target;

				// Delete the selected suit and reload the list.
				SQLiteDatabase db = new DatabaseHelper(suitEditor).getWritableDatabase();
				try
				{
					// The suit id is joined into the where clause. A failed delete is only
					// printed, and the list is reloaded either way.
					db.delete("suit", "_id=" + suitEditor.suitId, null);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				finally
				{
					db.close();
				}
				suitEditor.reloadSuits();
			}
			break;
		}
	}
}
