/*
 * Updates the coin screen of a ShowCoinsManager, picked by mode. Mode 0 compares the number in
 * coinsLabel with AppHelper.readStoredValue and either updates the label or shows a toast; any
 * other mode hides interstitialLayout and shows skipButton.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowCoinsManager;

public final class CoinCountRunnable implements Runnable {
   public final int mode;
   public final ShowCoinsManager manager;

   public CoinCountRunnable(ShowCoinsManager manager, int mode) {
      this.mode = mode;
      this.manager = manager;
   }

   public final void run() {
      switch(this.mode) {
         case 0:
            ShowCoinsManager manager = this.manager;
            int shownCoins;
            StringBuilder builder;
            try {
               // A label that does not parse as an integer, such as an empty one, ends the run
               // with nothing changed.
               shownCoins = Integer.parseInt(manager.coinsLabel.getText().toString());
            }catch (Exception e){
               return;
            }

            int storedCoins = AppHelper.readStoredValue(manager);
            // Example: label 40 and stored 55 give gained 15, label 55 and a gain animation of 15;
            // stored 30 gives label 30 and no animation; equal values only show the all_coins
            // toast with the count.
            if (storedCoins != shownCoins) {
               int gained = storedCoins - shownCoins;
               manager.coinsLabel.setText(storedCoins + "");
               manager.coinsLabel.invalidate();
               if (gained > 0) {
                  (new CoinGainAnimation(manager.adContainer, manager.leftIcon, manager.rightIcon, gained, null)).execute();
               }
            } else {
               builder = new StringBuilder();
               builder.append(storedCoins);
               builder.append("");
               AppHelper.showToast(manager, manager.getString(R.string.all_coins, builder.toString()), Toast.LENGTH_SHORT);
            }
            break;
         default:
            ShowCoinsManager coinsManager = this.manager;
            coinsManager.interstitialLayout.setVisibility(View.GONE);
            coinsManager.skipButton.setVisibility(View.VISIBLE);
      }
   }
}
