/*
 * Adds a centred label to the layout and starts three 1000 ms ViewPropertyAnimator runs at once:
 * the two icons spinning in opposite directions, and the label rising and fading. Only the label's
 * end action removes the label and then calls onDone. The icons are not awaited, but they finish
 * at about the same time because they share the duration.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows "+amount" rising and fading in the sponsor layout while both coin icons spin once, then
 * runs onDone if it is set. Call on the UI thread.
 */
public final class CoinGainAnimation {
   public final RelativeLayout layout;
   public final ImageView leftIcon;
   public final ImageView rightIcon;
   public final int amount;
   public final Runnable onDone;

   public CoinGainAnimation(RelativeLayout layout, ImageView leftIcon, ImageView rightIcon, int amount, Runnable onDone) {
      this.layout = layout;
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.amount = amount;
      this.onDone = onDone;
   }

   public final void execute() {
      final TextView label = new TextView(layout.getContext());
      // The amount is printed as is, so 25 shows "+25" and -5 shows "+-5".
      label.setText("+" + amount);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      layout.addView(label, params);
      // rotationBy is relative, so each run adds a further full turn to the icon's current
      // rotation.
      leftIcon.animate().rotationBy(360).setDuration(1000);
      rightIcon.animate().rotationBy(-360).setDuration(1000);
      // The rise is half the layout's height at call time, so a 200 px layout moves the label 100
      // px up from centre. A layout that has not been measured yet has height 0, and then the
      // label only fades.
      label.animate().translationY(-layout.getHeight() / 2f).alpha(0).setDuration(1000).withEndAction(new Runnable() {
         public void run() {
            // The label is removed before onDone runs, so onDone never sees it.
            layout.removeView(label);
            if (onDone != null) onDone.run();
         }
      });
   }
}
