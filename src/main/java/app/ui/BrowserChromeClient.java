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
		ShowBrowser b = browser;
		// There is nothing to undo when no custom view is showing.
		if (b.customView == null) {
			return;
		}

		// Hide the custom view.
		b.customView.setVisibility(View.GONE);

		// Remove the custom view from its container.
		b.customViewContainer.removeView(b.customView);
		b.customView = null;
		b.customViewContainer.setVisibility(View.GONE);
		// WebView is told the view is hidden only after it has been detached and the field
		// cleared.
		b.customViewCallback.onCustomViewHidden();

		// Show the content view.
		b.mainContent.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onShowCustomView(View view, CustomViewCallback callback)
	{
		ShowBrowser b = browser;
		// If a view already exists then immediately terminate the new one.
		if (b.customView != null) {
			callback.onCustomViewHidden();
			return;
		}

		b.customViewContainer.addView(view, b.customViewLayoutParams);
		b.customView = view;
		// The callback is kept so that onHideCustomView can report the view as hidden.
		b.customViewCallback = callback;
		b.mainContent.setVisibility(View.GONE);
		b.customViewContainer.setVisibility(View.VISIBLE);
		b.customViewContainer.bringToFront();
	}
}
