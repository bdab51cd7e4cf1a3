package app.ui;

import com.ralrodex.shingo.ShowCoachView;

/**
 * Action 0 scrolls horizontally to the details arrow, 1 scrolls vertically to extraPanel, and any
 * other value to extraPanel2.
 */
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
				ShowCoachView sc = view;
				int left = sc.detailsArrow.getLeft();
				int right = sc.detailsArrow.getRight();
				// Example: an arrow at left 300 and right 340 has centre 320 and width 40, so the
				// scroll goes to 280.
				int scroll = (left + right) / 2 - sc.detailsArrow.getWidth();
				sc.scrollView.smoothScrollTo (scroll, 0);
			}
			break;

			case 1:
			{
				ShowCoachView sc = view;
				sc.scrollView.smoothScrollTo (0, sc.extraPanel.getTop());
			}
			break;

			default:
			{
				ShowCoachView sc = view;
				sc.scrollView.smoothScrollTo (0, sc.extraPanel2.getTop());
			}
			break;
		}
	}
}
