/*
 * Closes a dialog when clicked; every mode value, listed or not, runs the same dismiss, so the
 * mode never changes what a click does.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

	public final Dialog dialog;
	/**
	 * Set by the constructor and read only by the switch in onClick.
	 */
	public final int mode;

	public DismissClickListener(Dialog dialog, int mode) {
		this.mode = mode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Cases 0 to 15 and the default each call dismiss once and do nothing else.
		switch (mode) {
			case 0:
				dialog.dismiss();
				break;
			case 1:
				dialog.dismiss();
				break;
			case 2:
				dialog.dismiss();
				break;
			case 3:
				dialog.dismiss();
				break;
			case 4:
				dialog.dismiss();
				break;
			case 5:
				dialog.dismiss();
				break;
			case 6:
				dialog.dismiss();
				break;
			case 7:
				dialog.dismiss();
				break;
			case 8:
				dialog.dismiss();
				break;
			case 9:
				dialog.dismiss();
				break;
			case 10:
				dialog.dismiss();
				break;
			case 11:
				dialog.dismiss();
				break;
			case 12:
				dialog.dismiss();
				break;
			case 13:
				dialog.dismiss();
				break;
			case 14:
				dialog.dismiss();
				break;
			case 15:
				dialog.dismiss();
				break;
			default:
				dialog.dismiss();
				break;
        }
	}
}
