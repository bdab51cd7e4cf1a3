/*
 * Plays FlipAnimation on the container a set number of times in a row, keeping both image views
 * and the optional button disabled until the last run ends. start() launches the first flip. Each
 * onAnimationEnd counts it and either starts another flip with this same listener or re-enables
 * the controls.
 */
package app.ui;

import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class FlipAnimationListener implements Animation.AnimationListener {

    /**
     * Flips finished so far; it is compared with duration after each end and is only reset by
     * constructing a new listener.
     */
    public int count;
    public final RelativeLayout container;
    public final ImageView front;
    public final ImageView back;
    /**
     * The number of flips to run, not a time. For example, 3 means start() plus two restarts, with
     * the controls enabled again after the third end.
     */
    public final int duration;
    public final Button button;

    public FlipAnimationListener(RelativeLayout container, ImageView front, ImageView back,
                                 int duration, Button button) {
        count = 0;
        this.container = container;
        this.front = front;
        this.back = back;
        this.duration = duration;
        this.button = button;
    }

    public void start() {
        // The pivot takes its x from the front view's width and its y from the back view's height,
        // and is truncated to int for FlipAnimation.
        final float centerX = front.getWidth() / 2f;
        final float centerY = back.getHeight() / 2f;
        Animation flipAnimation = new FlipAnimation(front, back, (int) centerX, (int) centerY);
        if (button != null) {
            button.setEnabled(false);
        }
        front.setEnabled(false);
        back.setEnabled(false);
        flipAnimation.setAnimationListener(this);
        container.startAnimation(flipAnimation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        count++;
        // A fresh FlipAnimation is built for each run, and the pivot is read again in case the
        // views were resized.
        if (count != duration) {
            final float centerX = front.getWidth() / 2f;
            final float centerY = back.getHeight() / 2f;
            Animation flipAnimation = new FlipAnimation(front, back, (int) centerX, (int) centerY);
            flipAnimation.setAnimationListener(this);
            container.startAnimation(flipAnimation);
        } else {
            if (button != null) {
                button.setEnabled(true);
            }
            front.setEnabled(true);
            back.setEnabled(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
