/*
 * Handles a browser navigation button. The action code picks moving forward in the WebView
 * history, moving back in it, or leaving the page.
 */
package app.ui;

import android.view.View;

import com.ralrodex.shingo.ShowBrowser;

public final class BrowserNavClickListener implements View.OnClickListener {
	public final int action;
	public final ShowBrowser browser;

	public BrowserNavClickListener(ShowBrowser browser, int action) {
		this.action = action;
		this.browser = browser;
	}

	@Override
	public final void onClick(View view) {

		// Action 0 goes forward and 1 goes back, each resetting the view first. Any other value
		// uses the app's history when it is enabled, and otherwise closes the activity.
		switch(action)
		{
			case 0:
			{
				if(browser.webView.canGoForward() == true) {
					browser.resetView();
					browser.webView.goForward();
				}
			}
			break;

			case 1:
			{
				if(browser.webView.canGoBack() == true) {
					browser.resetView();
					browser.webView.goBack();
				}
			}
			break;

			default:
			{
				if(browser.historyEnabled == true) {
					browser.navigateBack();
				}
				else browser.finish();
			}
			break;
		}
	}
}
