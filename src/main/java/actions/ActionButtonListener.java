/*
 * Each click reads the fixed mode and, for a reset, casts the activity to that screen's class,
 * builds a translucent, title-less dialog from that screen's layout and fills it through setUp.
 * The "no" button gets a DismissClickListener with a dismiss mode that differs per screen. The
 * "yes" button gets that screen's reset listener, always with mode 0. The mode has to match the
 * activity's class, or the cast in onClick throws.
 */
package actions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.ui.CoachViewActionListener;
import app.ui.DismissClickListener;
import app.ui.PlayerResetClickListener;
import app.ui.RatingDialog;
import app.ui.RefereeResetClickListener;
import app.ui.TeamActionListener;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowCoachView;
import com.ralrodex.shingo.ShowPlayerView;
import com.ralrodex.shingo.ShowRefereeView;
import com.ralrodex.shingo.ShowTeamView;

/**
 * Action buttons of several screens. Modes 3, 5, 6 and 8 ask to reset the statistics of the coach,
 * player, referee or team shown, in the dialog that screen uses for its delete. Mode 4 closes the
 * screen, and any other mode opens the rating dialog.
 */
public final class ActionButtonListener implements View.OnClickListener {

	public final Activity activity;
	public final int mode;

	public ActionButtonListener(Activity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 3: {
				// This throws ClassCastException when mode 3 is given to an activity that is not a
				// ShowCoachView. The same holds for modes 5, 6 and 8 with their screens.
				ShowCoachView view = (ShowCoachView) activity;
				Dialog dialog = newDialog(R.layout.dlg_prompt);
				// The last argument is handed to DismissClickListener. The reset cases pass 3, 9,
				// 11 and 15.
				Button yes = setUp(dialog, R.id.msg_label, R.string.reset_coach_stats_prompt, R.id.btn_yes, R.id.btn_cancel, 3);
				yes.setOnClickListener(new CoachViewActionListener(view, dialog, 0));
				dialog.show();
			}
			break;
			case 4:
				activity.finish();
				break;
			case 5: {
				ShowPlayerView view = (ShowPlayerView) activity;
				Dialog dialog = newDialog(R.layout.dialog_delete_league);
				Button yes = setUp(dialog, R.id.messageQuestion, R.string.reset_player_stats_prompt, R.id.yesDeleteLeague, R.id.noDeleteLeague, 9);
				yes.setOnClickListener(new PlayerResetClickListener(view, dialog, 0));
				dialog.show();
			}
			break;
			case 6: {
				ShowRefereeView view = (ShowRefereeView) activity;
				Dialog dialog = newDialog(R.layout.generic_dialog);
				Button yes = setUp(dialog, R.id.dialog_alert_title, R.string.reset_referee_stats_prompt, R.id.dialog_alert_yes_btn, R.id.dialog_alert_no_btn, 11);
				yes.setOnClickListener(new RefereeResetClickListener(view, dialog, 0));
				dialog.show();
			}
			break;
			case 8: {
				ShowTeamView view = (ShowTeamView) activity;
				Dialog dialog = newDialog(R.layout.slide_dialog);
				Button yes = setUp(dialog, R.id.text1, R.string.reset_team_stats_prompt, R.id.primary_button, R.id.secondary_button, 15);
				yes.setOnClickListener(new TeamActionListener(view, dialog, 0));
				dialog.show();
			}
			break;
			default:
				new RatingDialog(activity, null).show();
				break;
		}
	}

	private Dialog newDialog(int layout) {
		// requestWindowFeature must run before setContentView, because Android throws once a
		// dialog's content has been added.
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * Sets the question, wires "no" to dismiss with the given mode and returns the "yes" button.
	 */
	private Button setUp(Dialog dialog, int labelId, int textId, int yesId, int noId, int dismissMode) {
		// All three ids must exist in the layout given to newDialog, or findViewById returns null
		// and the next call throws NullPointerException.
		TextView label = (TextView) dialog.findViewById(labelId);
		label.setText(activity.getString(textId));
		Button yes = (Button) dialog.findViewById(yesId);
		Button no = (Button) dialog.findViewById(noId);
		// Passing null resets the label and both buttons to the default typeface.
		label.setTypeface(null);
		yes.setTypeface(null);
		no.setTypeface(null);
		no.setOnClickListener(new DismissClickListener(dialog, dismissMode));
		return yes;
	}
}
