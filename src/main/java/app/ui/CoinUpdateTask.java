/*
 * Runs one of three coin or notification steps, picked by mode. Mode 0 adds value to the stored
 * count through AppHelper.addStoredValue, shows the returned total, runs a CoinGainAnimation for
 * value, then posts a mode 1 task with the total on manager.handler, which writes the total again
 * through TextJoin.setText. Other modes cancel the notification whose id is value.
 */
package app.ui;

import android.content.ContextWrapper;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import app.tasks.TextJoin;
import com.ralrodex.shingo.ShowCoinsManager;

public final class CoinUpdateTask implements Runnable {
   public final int mode;
   public final ContextWrapper context;
   public final int value;

   public CoinUpdateTask(ContextWrapper context, int value, int mode) {
      this.mode = mode;
      this.context = context;
      this.value = value;
   }

   public final void run() {
      int value = this.value;
      ContextWrapper context = this.context;
      switch(this.mode) {
         case 0:
            String appDir = AppHelper.appDir;
            // Modes 0 and 1 need context to be a ShowCoinsManager, or the cast throws.
            ShowCoinsManager manager = (ShowCoinsManager)context;
            int total = AppHelper.addStoredValue(manager, value);
            manager.coinsLabel.setText(total + "");
            manager.coinsLabel.postInvalidate();
            (new CoinGainAnimation(manager.adContainer, manager.leftIcon, manager.rightIcon, this.value, null)).execute();
            manager.handler.post(new CoinUpdateTask(manager, total, 1));
            break;
         case 1:
            ShowCoinsManager coinsManager = (ShowCoinsManager)context;
            TextView coinsLabel = coinsManager.coinsLabel;
            TextJoin.setText(new StringBuilder(), value, "", coinsLabel);
            coinsManager.coinsLabel.invalidate();
            break;
         // Here context must be a SystemForegroundService and value is a notification id.
         default:
            ((SystemForegroundService)context).notificationManager.cancel(value);
      }
   }
}
