/*
 * Scrolls the coach screen's scroll view according to the action code. 0 scrolls horizontally
 * toward the details arrow, 1 scrolls to the first extra panel, and any other value scrolls to the
 * second.
 */
package app.ui;

import com.ralrodex.shingo.ShowCoachView;

public final class CoachViewScrollTask implements Runnable {
	public final int action;
	public final ShowCoachView view;

	public CoachViewScrollTask(ShowCoachView view, int action) {
		this.action = action;
		this.view = view;
	}

	@Override
	public final void run() {
		switch(action)
		{
			case 0:
			{
				int left = view.detailsArrow.getLeft();
				int right = view.detailsArrow.getRight();
				// Example: an arrow spanning 100 to 140 has centre 120; subtracting its width of
				// 40 gives a scroll x of 80.
				int scroll = (left + right) / 2 - view.detailsArrow.getWidth();
				view.scrollView.smoothScrollTo (scroll, 0);
			}
			break;

			case 1:
			{
				view.scrollView.smoothScrollTo (0, view.extraPanel.getTop());
			}
			break;

			default:
			{
				view.scrollView.smoothScrollTo (0, view.extraPanel2.getTop());
			}
			break;
		}
	}
}
