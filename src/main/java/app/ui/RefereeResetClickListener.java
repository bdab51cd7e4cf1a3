/*
 * Handles the confirm button of the referee screen's dialogs. Mode 0 zeroes the referee's matches
 * and card counts, saves them through AppHelpers.updateReferee, and rewrites those four text
 * views. Any other mode deletes the row of the referees table whose _id is the screen's refereeId,
 * then closes the screen.
 */
package app.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.db.AppHelpers;
import app.tasks.TextJoin;
import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowRefereeView;

public final class RefereeResetClickListener implements View.OnClickListener {

    public final ShowRefereeView view;
    public final Dialog dialog;
    public final int mode;

    public RefereeResetClickListener(ShowRefereeView view, Dialog dialog, int mode) {
        this.mode = mode;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                view.referee.matches = 0;
                view.referee.redCards = 0;
                view.referee.blueCards = 0;
                view.referee.yellowCards = 0;
                // A fresh writable handle is opened on each click, and finally closes it whether
                // the update succeeds or throws.
                SQLiteDatabase db = new DatabaseHelper(view).getWritableDatabase();
                try {
                    AppHelpers.updateReferee(db, view.referee);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppHelper.showToast(view, view.getString(R.string.OperationFailMsg), Toast.LENGTH_SHORT);
                    // On failure the toast is shown and the text views keep their previous values.
                    return;
                } finally {
                    db.close();
                }

                // Refreshed only after the update returned without an exception.
                TextJoin.setText(new StringBuilder(), view.referee.matches, "", view.matchesView);
                TextJoin.setText(new StringBuilder(), view.referee.yellowCards, "", view.yellowCardsView);
                TextJoin.setText(new StringBuilder(), view.referee.blueCards, "", view.blueCardsView);
                TextJoin.setText(new StringBuilder(), view.referee.redCards, "", view.redCardsView);
                break;
            }
            default: {
                dialog.dismiss();
                SQLiteDatabase db = new DatabaseHelper(view).getWritableDatabase();
                try {
                    // The where clause is built from the id, so id 7 gives _id=7; a delete that
                    // matches no rows throws nothing and still leads to finish.
                    db.delete("referees", "_id=" + view.refereeId, null);
                } catch (Exception e) {
                    // A failed delete is told, and the screen stays open.
                    e.printStackTrace();
                    AppHelper.showToast(view, view.getString(R.string.OperationFailMsg), Toast.LENGTH_SHORT);
                    return;
                } finally {
                    db.close();
                }
                view.finish();
                view.finish();
                break;
            }
        }
    }
}
