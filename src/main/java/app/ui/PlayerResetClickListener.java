/*
 * Acts on the confirm button of the player screen's dialogs. Mode 0 zeroes each stored counter of
 * the player, writes the player row back through AppHelpers.updatePlayer, and then rewrites each
 * counter's text view. Any other mode deletes the player row by id and closes the screen. Each
 * branch opens its own writable database and closes it in finally, so the handle is released on
 * both success and failure.
 */
package app.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.db.AppHelpers;
import app.tasks.TextJoin;
import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowPlayerView;

public final class PlayerResetClickListener implements View.OnClickListener {

	public final ShowPlayerView playerView;
	public final Dialog dialog;
	/**
	 * 0 selects the statistics reset; any other value deletes the player.
	 */
	public final int mode;

	public PlayerResetClickListener(ShowPlayerView playerView, Dialog dialog, int mode) {
		this.mode = mode;
		this.playerView = playerView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
        switch (mode) {
            case 0:
            {
                // The dialog closes before the database work, so it is gone even when the
                // operation then fails.
                dialog.dismiss();
                playerView.player.matches = 0;
                playerView.player.goals = 0;
                playerView.player.draws = 0;
                playerView.player.victories = 0;
                playerView.player.lost = 0;
                playerView.player.foulsCommitted = 0;
                playerView.player.foulsSuffered = 0;
                playerView.player.yellowCards = 0;
                playerView.player.redCards = 0;
                playerView.player.blueCards = 0;
                // The player screen serves as the context for the database helper.
                SQLiteDatabase db = new DatabaseHelper(playerView).getWritableDatabase();
                try {
                    AppHelpers.updatePlayer(db, playerView.player);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppHelper.showToast(playerView, playerView.getString(R.string.OperationFailMsg), Toast.LENGTH_SHORT);
                    // Returning here leaves the text views unchanged; finally still closes the
                    // database first.
                    return;
                } finally {
                    db.close();
                }
                // Runs only after a successful update: each view gets its counter, now zero, with
                // an empty suffix and a fresh builder per call.
                TextJoin.setText(new StringBuilder(), playerView.player.matches, "", playerView.matchesText);
                TextJoin.setText(new StringBuilder(), playerView.player.goals, "", playerView.goalsText);
                TextJoin.setText(new StringBuilder(), playerView.player.draws, "", playerView.drawsText);
                TextJoin.setText(new StringBuilder(), playerView.player.victories,"", playerView.victoriesText);
                TextJoin.setText(new StringBuilder(), playerView.player.lost, "", playerView.lostText);
                TextJoin.setText(new StringBuilder(), playerView.player.foulsCommitted, "", playerView.foulsCommittedText);
                TextJoin.setText(new StringBuilder(), playerView.player.foulsSuffered, "", playerView.foulsSufferedText);
                TextJoin.setText(new StringBuilder(), playerView.player.yellowCards, "", playerView.yellowCardsText);
                TextJoin.setText(new StringBuilder(), playerView.player.blueCards, "", playerView.blueCardsText);
                TextJoin.setText(new StringBuilder(), playerView.player.redCards, "", playerView.redCardsText);
                break;
            }
            default:
            {
                dialog.dismiss();
                SQLiteDatabase db = new DatabaseHelper(playerView).getWritableDatabase();
                try {
                    AppHelpers.deletePlayer(db, playerView.playerId);
                } catch (Exception e) {
                    // A failed delete is told, and the screen stays open.
                    e.printStackTrace();
                    AppHelper.showToast(playerView, playerView.getString(R.string.OperationFailMsg), Toast.LENGTH_SHORT);
                    return;
                } finally {
                    db.close();
                }
                // Reached only when the delete did not throw, and after finally has closed the
                // database.
                playerView.finish();
                break;
            }
        }
	}
}
