/*
 * Handles a button click inside a dialog with one of two behaviours, fixed by the order of the
 * constructor arguments. Passing (dialog, activity) dismisses the dialog and opens the pro page;
 * passing (activity, dialog) starts the coins manager screen and then dismisses the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import ads.BaseAdActivity;

import com.ralrodex.shingo.ShowCoinsManager;

public final class DialogClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final BaseAdActivity activity;

    /**
     * Set to 0 or 1 by the constructor that was used; onClick treats any value other than 0 like
     * 1.
     */
    public final int mode;

    public DialogClickListener(Dialog dialog, BaseAdActivity activity) {
        mode = 0;
        this.dialog = dialog;
        this.activity = activity;
    }

    public DialogClickListener(BaseAdActivity activity, Dialog dialog) {
        mode = 1;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                AppHelper.openProPage(activity);
                break;
            default:
                activity.startActivity(new Intent(activity, ShowCoinsManager.class));
                dialog.dismiss();
                break;
        }
    }

}
