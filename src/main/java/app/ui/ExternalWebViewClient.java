package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Store links go to the store app; every other link loads in the WebView.
 */
public final class ExternalWebViewClient extends WebViewClient {

	public ExternalWebViewClient() {
		super();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("market://")) {
			try {
				view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				// No store app: no page opens.
			}
			return true;
		}
		return false;
	}
}
