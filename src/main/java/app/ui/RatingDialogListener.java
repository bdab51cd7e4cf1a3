/*
 * Handles the two rating dialog buttons. Action 0 marks the app as rated, saves stats and shows a
 * message, and it opens the store page only for ratings of 4 or more; any other action just
 * closes. Both paths dismiss the dialog and then run onRated if one was given.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ralrodex.shingo.R;

public final class RatingDialogListener implements View.OnClickListener {

	public final int action;
	public final RatingDialog ratingDialog;
	
	public RatingDialogListener(RatingDialog dialog, int action) {
		this.action = action;
		this.ratingDialog = dialog;
	}
	
	@Override public void onClick(View v) {
		final RatingDialog dialog;
		final Intent intent;
		switch(action) {
			case 0:
				AppHelper.stats.setHasBeenRated(true);
				dialog = this.ratingDialog; AppHelper.saveStats(dialog.activity);
				AppHelper.showToast(dialog.activity, dialog.activity.getString(R.string.rating_fundamental_message), Toast.LENGTH_LONG);
				// An unset rating of -1, or a rating from 1 to 3, still counts as rated but opens
				// no store page.
				if(dialog.rating >= 4) {
					intent = new Intent("android.intent.action.VIEW");
					intent.setData(Uri.parse("market://details?id=" + dialog.activity.getPackageName()));
					try {
						dialog.activity.startActivity(intent);
					} catch(ActivityNotFoundException e) {
						// No store app: no page opens.
					}
				}
				dialog.dismiss();
				if(dialog.onRated != null) {
					dialog.onRated.run();
				}
				break;
			default:
				dialog = this.ratingDialog;
				dialog.dismiss();
				if(dialog.onRated != null) {
					dialog.onRated.run();
				}
				break;
		}
	}

}
