/*
 * Handles the confirm button of two delete dialogs, and the constructor used sets the mode. Mode 0
 * closes the dialog, records a launch event and runs a callback. Mode 1 removes a match event from
 * the shared ShowMatch.events list, first undoing a goal's score and its temp file.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import ads.BaseAdActivity;
import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowMatch;
import com.ralrodex.shingo.ShowTeamDetails;

import java.io.File;

public final class ConfirmDeleteClickListener implements View.OnClickListener {

    public final Dialog dialog;
    /**
     * Holds the callback in mode 0 and the team details screen in mode 1; onClick casts it
     * according to the mode.
     */
    public final Object data;
    public final Object target;
    public final int mode;

    public ConfirmDeleteClickListener(Dialog dialog, BaseAdActivity target, Runnable onDone) {
        this.mode = 0;
        this.dialog = dialog;
        this.target = target;
        this.data = onDone;
    }


    public ConfirmDeleteClickListener(ShowTeamDetails teamDetailsView, Dialog dialog, EventRecord event) {
        this.mode = 1;
        this.data = teamDetailsView;
        this.dialog = dialog;
        this.target = event;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
            {
                dialog.dismiss();
                AppHelper.sendRecord((BaseAdActivity) target, "Launch", "ByPass Action (Video Watch)");
                ((Runnable) data).run();
                break;
            }
            default:
                dialog.dismiss();
                ShowTeamDetails teamDetailsView = (ShowTeamDetails) data;
                String goalString = teamDetailsView.getResources().getString(R.string.goal_event);
                EventRecord event = (EventRecord) target;
                // Only a goal event carries a score change, found by comparing the title with the
                // localized goal string.
                if (event.title.equals(goalString)) {

                    // A null or empty source means no file was saved for this goal.
                    if (event.source != null && !event.source.equals("")) {
                        new File(AppHelper.tempDir, event.source).delete();
                    }

                    event.team.score--;
                    ShowMatch.updateScoreDisplay();
                }
                ShowMatch.events.remove(event);
                teamDetailsView.refreshList();
                break;
        }
    }
}
