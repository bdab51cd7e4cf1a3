/*
 * Loops an animation on a ShowGoal's ballImage: whenever a watched animation ends, the stored one
 * restarts on that view, so listening to that same animation replays it endlessly.
 */
package app.ui;

import android.view.animation.Animation;

import com.ralrodex.shingo.ShowGoal;

public final class AnimationRepeater implements Animation.AnimationListener {
   public final Animation animation;
   public final ShowGoal goal;

   public AnimationRepeater(ShowGoal goal, Animation animation) {
      this.goal = goal;
      this.animation = animation;
   }

   public final void onAnimationEnd(Animation ended) {
      this.goal.ballImage.startAnimation(this.animation);
   }

   public final void onAnimationRepeat(Animation repeated) {
   }

   public final void onAnimationStart(Animation started) {
   }
}
