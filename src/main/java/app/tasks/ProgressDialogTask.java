/*
 * Kinds 11 to 14 build a TeamProgressDialog on the given context, apply the cancelable flag, show
 * it and then store it in the matching screen's progressDialog field. The three-argument
 * constructor shifts its arguments: target becomes context and future becomes target, with
 * cancelable fixed at false. Every other kind returns before any cast.
 */
package app.tasks;

import android.content.Context;

import app.ui.TeamProgressDialog;

import com.ralrodex.shingo.ShowMatch;
import com.ralrodex.shingo.ShowMatchView;
import com.ralrodex.shingo.ShowReport;
import com.ralrodex.shingo.ShowReportPublish;

/**
 * The progress-dialog task of the match screens: kinds 11-14 show a TeamProgressDialog and store
 * it in the screen's dialog field (11 ShowMatch, 12 ShowMatchView, 13 ShowReport, 14
 * ShowReportPublish). Kind 10 is WorkManager's delegate-future listener and does nothing here.
 */
public final class ProgressDialogTask implements Runnable {
    public final int kind;
    public final Object context;
    public final Object target;
    public final boolean cancelable;

    public ProgressDialogTask(Object context, int kind, Object target, boolean cancelable) {
        this.kind = kind;
        this.context = context;
        this.target = target;
        this.cancelable = cancelable;
    }

    /**
     * Used for kind 10, which run ignores, so cancelable is never read here.
     */
    public ProgressDialogTask(int kind, Object target, Object future) {
        this.kind = kind;
        this.context = target;
        this.target = future;
        this.cancelable = false;
    }

    @Override
    public void run() {
        // This range check runs before context is cast, so other kinds never need a Context.
        if (kind < 11 || kind > 14) {
            return;
        }
        TeamProgressDialog dialog = new TeamProgressDialog((Context) context);
        dialog.setCancelable(cancelable);
        // The dialog is showing before the screen field refers to it.
        dialog.show();
        switch (kind) {
            case 11:
                ((ShowMatch) target).progressDialog = dialog;
                break;
            case 12:
                ((ShowMatchView) target).progressDialog = dialog;
                break;
            case 13:
                ((ShowReport) target).progressDialog = dialog;
                break;
            // Only kind 14 reaches this branch, since the range check rejects everything above 14.
            default:
                ((ShowReportPublish) target).progressDialog = dialog;
                break;
        }
    }
}
