/**
 * Stand-in for an outlined WorkManager lambda that the app also uses as its progress-dialog task:
 * kinds 11-14 show a TeamProgressDialog and store it in the screen's dialog field (11 ShowMatch,
 * 12 ShowMatchView, 13 ShowReport, 14 ShowReportPublish). Kind 10 is WorkManager's
 * delegate-future listener and does nothing here.
 */
package androidx.work;

import android.content.Context;

import app.ui.TeamProgressDialog;

import com.ralrodex.shingo.ShowMatch;
import com.ralrodex.shingo.ShowMatchView;
import com.ralrodex.shingo.ShowReport;
import com.ralrodex.shingo.ShowReportPublish;

public final class n_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final boolean d;

    public n_2(Object context, int kind, Object target, boolean cancelable) {
        this.a = kind;
        this.b = context;
        this.c = target;
        this.d = cancelable;
    }

    public n_2(int kind, Object target, Object future) {
        this.a = kind;
        this.b = target;
        this.c = future;
        this.d = false;
    }

    @Override
    public void run() {
        if (a < 11 || a > 14) {
            return;
        }
        TeamProgressDialog dialog = new TeamProgressDialog((Context) b);
        dialog.setCancelable(d);
        dialog.show();
        switch (a) {
            case 11:
                ((ShowMatch) c).progressDialog = dialog;
                break;
            case 12:
                ((ShowMatchView) c).progressDialog = dialog;
                break;
            case 13:
                ((ShowReport) c).progressDialog = dialog;
                break;
            default:
                ((ShowReportPublish) c).progressDialog = dialog;
                break;
        }
    }
}
