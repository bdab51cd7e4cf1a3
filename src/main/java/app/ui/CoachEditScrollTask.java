package app.ui;

import com.ralrodex.shingo.ShowCoachEdit;

/**
 * Action 0 closes the editor, 1 scrolls to the extra panel, and any other value scrolls to the
 * rating panel.
 */
public final class CoachEditScrollTask implements Runnable {
	public final int action;
	public final ShowCoachEdit editor;

	public CoachEditScrollTask(ShowCoachEdit editor, int action) {
		this.action = action;
		this.editor = editor;
	}

	@Override
	public final void run() {
		switch(action)
		{
			case 0:
			{
				editor.finish();
			}
			break;

			case 1:
			{
				// getTop is relative to the panel's parent, so it matches the scroll offset only
				// while that parent is the scrolled content.
				editor.scrollView.smoothScrollTo (0, editor.extraPanel.getTop());
			}
			break;

			default:
			{
				editor.scrollView.smoothScrollTo (0, editor.ratingPanel.getTop());
			}
			break;
		}
	}
}
