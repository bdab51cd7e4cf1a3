/*
 * Shared touch listener. Indexes 0 to 4 set the rating of a RatingDialog to index plus one, and
 * any other index treats target as a ListPopupWindow whose resize is delayed on press and
 * cancelled on release.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

public final class StarTouchListener implements View.OnTouchListener {

	public final int starIndex;
	public final Object target;
	
	public StarTouchListener(Object target, int starIndex) {
		this.starIndex = starIndex;
		this.target = target;
	}

	@Override public boolean onTouch(View v, final MotionEvent event) {
		final int action;
		final int x;
		final int y;
		switch(starIndex) {
			case 0: ((RatingDialog) target).setRating(1); break;
			case 1: ((RatingDialog) target).setRating(2); break;
			case 2: ((RatingDialog) target).setRating(3); break;
			case 3: ((RatingDialog) target).setRating(4); break;
			case 4: ((RatingDialog) target).setRating(5); break;
			default:
				// Touch handling for a list popup instead of a rating star
				action = event.getAction();
				x = (int) event.getX();
				y = (int) event.getY();
				final ListPopupWindow popup = (ListPopupWindow) target;
				if(action == MotionEvent.ACTION_DOWN) {
					if (popup.popupWindow != null && popup.popupWindow.isShowing()) {
						// Only a press inside the popup's width and height, measured in the
						// touched view's coordinates, schedules the resize 250 ms later.
						if (x >= 0 && x < popup.popupWindow.getWidth() && y >= 0 && y < popup.popupWindow.getHeight()) {
							popup.handler.postDelayed(popup.resizePopupRunnable, 250);
						}
					}
				} else if(action == MotionEvent.ACTION_UP) {
					popup.handler.removeCallbacks(popup.resizePopupRunnable);
				}
		}
		// Returning false leaves the touch unconsumed, so the view handles it as usual.
		return false;
	}

}
