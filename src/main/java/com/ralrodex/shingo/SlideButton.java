/*
 * A SeekBar used as a slide-to-unlock control for the match screen. A drag counts only if it
 * starts on the thumb. Releasing past progress 70 enables the ShowMatch controls and hides this
 * slider. Every release resets the progress to 0.
 */
package com.ralrodex.shingo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.ui.SlideButtonListener;

public class SlideButton extends SeekBar{

	
	/**
	 * Kept by the setThumb override because the ACTION_DOWN hit test reads its bounds, so a thumb
	 * must be set before the first touch.
	 */
	public Drawable thumb;
	public SlideButtonListener slideListener;
	
	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        // A touch that starts outside the thumb returns false, so the bar ignores taps on the
	        // track.
	        if (!thumb.getBounds().contains((int) event.getX(), (int) event.getY())) {
	          return false;
	        }
	        super.onTouchEvent(event);
	      } 
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			if(this.getProgress() > 70){
				if(slideListener != null){
					// Slid far enough: unlock the match controls and hide the slider
					ShowMatch match = (ShowMatch) slideListener.target;
					match.homeLogo.setEnabled(true);
					match.homeBackground.setVisibility(View.VISIBLE);
					match.awayLogo.setEnabled(true);
					match.awayBackground.setVisibility(View.VISIBLE);
					match.refereeNotesButton.setEnabled(true);
					match.tossButton.setEnabled(true);
					match.soundButton.setEnabled(true);
					match.matchInfoButton.setEnabled(true);
					match.lockButton.setEnabled(true);
					match.actionButton.setEnabled(true);
					match.nextPhaseButton.setEnabled(true);
					match.slideButton.setVisibility(View.GONE);
				}
			}
			// The slider snaps back to 0 on every release, whether or not it unlocked.
			this.setProgress(0);
		}
		else {
          super.onTouchEvent(event);
        }
		return true;
	}
	
	public void setSlideButtonListener(SlideButtonListener listener){
		this.slideListener = listener;
	}
	
	@Override
	public void setThumb(Drawable thumb){
		super.setThumb(thumb);
		this.thumb = thumb;
	}

}
