/*
 * Runs on the UI thread to show the browser's loading indicator (action 0) or hide it (any other
 * action). Hiding uses INVISIBLE, so the indicator keeps its space in the layout.
 */
package app.ui;

import android.view.View;

import com.ralrodex.shingo.ShowBrowser;

public final class ViewVisibilityTask implements Runnable {
	public final int action;
	public final ShowBrowser browser;

	public ViewVisibilityTask(ShowBrowser browser, int action) {
		this.action = action;
		this.browser = browser;
	}

	@Override
	public final void run() {
		switch(action)
		{
			case 0:
			{
				browser.loadingIndicator.setVisibility(View.VISIBLE);
			}
			break;

			default:
			{
				browser.loadingIndicator.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}
