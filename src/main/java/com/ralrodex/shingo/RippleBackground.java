/*
 * Builds three RippleView circles and one AnimatorSet in the constructor, and adds no views after
 * that. Every circle grows from 0.2 to full scale while fading from opaque to clear over 3000 ms,
 * repeating forever. The set starts each time the layout is attached to a window and is cancelled
 * on detach, so the animation runs only while the view is shown. Each RippleView is given this
 * layout when it is created.
 */
package com.ralrodex.shingo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.ui.RippleView;

/**
 * Background of growing, fading circles (RippleView children) behind its content; they run while
 * the layout is attached to a window.
 */
public class RippleBackground extends RelativeLayout {

	public float rippleGap = 0;
	public Paint paint = new Paint();
	public ArrayList<RippleView> rippleViews = new ArrayList<RippleView>();
	public AnimatorSet animatorSet = null;

	public RippleBackground(Context context) {
		super(context);
		init(context);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		// The alpha byte 0x40 is 64 of 255, so the fill is about 25% opaque.
		paint.setColor(0x4033B5E5);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ArrayList<android.animation.Animator> animators = new ArrayList<android.animation.Animator>();
		for (int i = 0; i < 3; i++) {
			RippleView rippleView = new RippleView(this, context);
			// Index 0 puts each circle first in drawing order, so views added after construction,
			// such as inflated children, draw on top.
			addView(rippleView, 0, params);
			rippleViews.add(rippleView);
			// Each circle starts a third of the cycle after the one before.
			animators.add(ripple(ObjectAnimator.ofFloat(rippleView, "scaleX", 0.2f, 1f), i));
			animators.add(ripple(ObjectAnimator.ofFloat(rippleView, "scaleY", 0.2f, 1f), i));
			animators.add(ripple(ObjectAnimator.ofFloat(rippleView, "alpha", 1f, 0f), i));
		}
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
	}

	private ObjectAnimator ripple(ObjectAnimator animator, int i) {
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setDuration(3000);
		// Delays are 0, 1000 and 2000 ms. A start delay applies only to the first run, and with
		// RESTART the later repeats follow each other with no gap.
		animator.setStartDelay(i * 1000);
		return animator;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		for (RippleView rippleView : rippleViews) {
			rippleView.setVisibility(View.VISIBLE);
		}
		animatorSet.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling ends the infinite repeats. A later attach calls start again, which replays
		// the set from the beginning, delays included.
		animatorSet.cancel();
		super.onDetachedFromWindow();
	}
}
