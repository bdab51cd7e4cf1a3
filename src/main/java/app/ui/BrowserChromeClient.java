package app.ui;

import android.view.View;
import android.webkit.WebChromeClient;

import com.ralrodex.shingo.ShowBrowser;

/**
 * Swaps the page content for a full-screen custom view and back again.
 */
public final class BrowserChromeClient extends WebChromeClient {
	public final ShowBrowser browser;

	public BrowserChromeClient(ShowBrowser browser) {
		super();
		this.browser = browser;
	}

	@Override
	public final void onHideCustomView() {
		// There is nothing to undo when no custom view is showing.
		if (browser.customView == null) {
			return;
		}

		// Hide the custom view.
		browser.customView.setVisibility(View.GONE);

		// Remove the custom view from its container.
		browser.customViewContainer.removeView(browser.customView);
		browser.customView = null;
		browser.customViewContainer.setVisibility(View.GONE);
		// WebView is told the view is hidden only after it has been detached and the field
		// cleared.
		browser.customViewCallback.onCustomViewHidden();

		// Show the content view.
		browser.mainContent.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onShowCustomView(View view, CustomViewCallback callback)
	{
		// If a view already exists then immediately terminate the new one.
		if (browser.customView != null) {
			callback.onCustomViewHidden();
			return;
		}

		browser.customViewContainer.addView(view, browser.customViewLayoutParams);
		browser.customView = view;
		// The callback is kept so that onHideCustomView can report the view as hidden.
		browser.customViewCallback = callback;
		browser.mainContent.setVisibility(View.GONE);
		browser.customViewContainer.setVisibility(View.VISIBLE);
		browser.customViewContainer.bringToFront();
	}
}
