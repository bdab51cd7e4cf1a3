package app.ui;

import android.view.View;

import com.ralrodex.shingo.ShowBrowser;

/**
 * Action 0 goes forward, 1 goes back, and any other value leaves the browser screen.
 */
public final class BrowserNavClickListener implements View.OnClickListener {
	public final int action;
	public final ShowBrowser browser;

	public BrowserNavClickListener(ShowBrowser browser, int action) {
		this.action = action;
		this.browser = browser;
	}

	@Override
	public final void onClick(View view) {
		ShowBrowser b = browser;

		switch(action)
		{
			case 0:
			{
				if(b.webView.canGoForward() == true) {
					// The view is reset only when history allows the move.
					b.resetView();
					b.webView.goForward();
				}
			}
			break;

			case 1:
			{
				if(b.webView.canGoBack() == true) {
					b.resetView();
					b.webView.goBack();
				}
			}
			break;

			default:
			{
				// With history enabled, navigateBack is used instead of closing the screen.
				if(b.historyEnabled == true) {
					b.navigateBack();
				}
				else b.finish();
			}
			break;
		}
	}
}
