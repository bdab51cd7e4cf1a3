/*
 * Drives ShowMainScreen views by mode: mode 0 hides loadingView, shows contentView and resets
 * progressBar and statusText; other modes finish the activity. It touches views, so must run on
 * the UI thread.
 */
package app.ui;

import android.view.View;

import com.ralrodex.shingo.ShowMainScreen;

public final class MainScreenTask implements Runnable {
   public final int mode;
   public final ShowMainScreen screen;

   public MainScreenTask(ShowMainScreen screen, int mode) {
      this.mode = mode;
      this.screen = screen;
   }

   public final void run() {
      switch(this.mode) {
         case 0:
            screen.loadingView.setVisibility(View.GONE);
            screen.contentView.setVisibility(View.VISIBLE);
            screen.progressBar.setProgress(0);
            screen.statusText.setText("");
            return;
         default:
            this.screen.finish();
      }
   }
}
