/*
 * Performs one action on a match view screen, picked by mode. Mode 0 dismisses and clears the
 * progress dialog, mode 1 opens report publishing, and mode 2 dismisses progress through the view
 * before opening it. Any other mode opens the match report: the site page when the server returns
 * this match's uid, otherwise the local index.html, which is shown in ShowReport. A missing local
 * report shows an error toast instead.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowMatchView;
import com.ralrodex.shingo.ShowReport;
import com.ralrodex.shingo.ShowReportPublish;

import java.io.File;

public final class ViewTask implements Runnable {

    public final ShowMatchView view;

    public final int mode;

    public ViewTask(ShowMatchView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Checking for null and clearing the field makes repeated mode 0 posts harmless.
                if (view.progressDialog != null) {
                    view.progressDialog.dismiss();
                    view.progressDialog = null;
                }
                break;
            case 1:
                view.openPublishReport();
                break;
            case 2:
                view.dismissProgress();
                view.openPublishReport();
                break;
            default:
                // This mode does its lookup on the thread that runs it and touches the UI only
                // through runOnUiThread. Every exit path posts mode 0 so the progress dialog is
                // dismissed.
                view.runOnUiThread(new app.tasks.ProgressDialogTask(view, 12, view, false));
                String reportUrl = "";
                if (AppHelper.isNetworkAvailable(view)) {
                    try {
                        reportUrl = ShowReportPublish.readRemoteId("" + view.match.uid);
                    } catch (Exception e) {
                        // no remote report: fall back to the local one
                    }
                }
                // reportUrl stays "" when offline or when the lookup throws, so it cannot match
                // the uid string and the local report is used. For example, uid 42 with a remote
                // id of "42" opens siteUrl + "/42".
                if (reportUrl.equals("" + view.match.uid)) {
                    reportUrl = AppHelper.siteUrl + "/" + reportUrl;
                } else {
                    File indexFile = new File(AppHelper.matchesDir + "/" + "/" + view.match.reportFile, "index.html");
                    if (!indexFile.exists()) {
                        AppHelper.showToast(view, view.getResources().getString(R.string.matchview_no_report_error), Toast.LENGTH_SHORT);
                        view.runOnUiThread(new ViewTask(view, 0));
                        return;
                    } else {
                        reportUrl = "file://" + AppHelper.matchesDir + "/" + "/" + view.match.reportFile + "/" + "/" + "index.html";
                    }
                }
                view.runOnUiThread(new ViewTask(view, 0));
                // The "file" prefix marks the local report, which is opened in ShowReport with
                // FLAG_ACTIVITY_CLEAR_TOP and an "address" extra; any other address goes to
                // ACTION_VIEW.
                if (reportUrl.startsWith("file")) {
                    Intent intent = new Intent(view, ShowReport.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("address", reportUrl);
                    view.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(reportUrl));
                    view.startActivity(intent);
                }
                break;
        }
    }

}
