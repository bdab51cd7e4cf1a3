/*
 * Handles the ShowCoinsManager buttons, with the action code fixed at construction. Action 0 shows
 * an interstitial, 1 and 2 open ShowBrowser pages, 3 shows loadTask's video, and any other code
 * refreshes the coin count.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralrodex.shingo.ShowBrowser;
import com.ralrodex.shingo.ShowCoinsManager;

public final class CoinsManagerClickListener implements View.OnClickListener {
   public final int action;
   public final ShowCoinsManager manager;

   public CoinsManagerClickListener(ShowCoinsManager manager, int action) {
      this.action = action;
      this.manager = manager;
   }

   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            // When interstitialLoaded is false only a toast appears; nothing here starts a new
            // load.
            if (manager.interstitialLoaded) {
               manager.showInterstitial();
            } else {
               AppHelper.showToast(manager, "Wait for the next ad to load", Toast.LENGTH_LONG);
            }
            break;
         case 1:
            AppHelper.sendRecord(manager, "Launch", "Launch Website from CoinManager");
            // FLAG_ACTIVITY_CLEAR_TOP reuses a ShowBrowser already in the task, closing activities
            // above it, rather than stacking a new one.
            Intent websiteIntent = (new Intent(manager, ShowBrowser.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            websiteIntent.putExtra("address", "https://app.example");
            manager.startActivity(websiteIntent);
            break;
         case 2:
            AppHelper.sendRecord(manager, "Launch", "Launch Website from CoinManager");
            Intent gamesIntent = (new Intent(manager, ShowBrowser.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Same as action 1 except the page and an "orientation" extra of "h".
            gamesIntent.putExtra("address", "https://app.example/allgames");
            gamesIntent.putExtra("orientation", "h");
            manager.startActivity(gamesIntent);
            break;
         case 3:
            // The null check comes first so a missing loadTask falls through to the toast instead
            // of throwing.
            if(manager.loadTask != null && manager.loadTask.isReady()){
               AppHelper.sendRecord(manager, "Launch", "Launch WatchVideo From Coin Manager");
               manager.loadTask.show();
            }else{
               AppHelper.showToast(manager, "Wait for the next video to load", Toast.LENGTH_LONG);
            }
            break;
         default:
            // The click already runs on the UI thread, so runOnUiThread runs the mode 0 refresh at
            // once.
            manager.runOnUiThread(new CoinCountRunnable(manager, 0));
      }

   }
}
