/*
 * Watches page loads in the browser's WebView. When a page finishes, it hides the loading
 * indicator and focuses the WebView. When a link is followed, it awards points once per new URL.
 * Then it either hands the URL to another app through a VIEW intent, or resets the view and lets
 * the WebView load it.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.toast.ToastRunnable;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowBrowser;

public final class BrowserWebViewClient extends WebViewClient {
	public final ShowBrowser browser;
	/**
	 * The starting URL; following a link back to it earns no points.
	 */
	public final String url;

	public BrowserWebViewClient(ShowBrowser browser, String url) {
		super();
		this.browser = browser;
		this.url = url;
	}

	@Override
	public final void onPageFinished (WebView view, String u) {
		browser.runOnUiThread(new ViewVisibilityTask(browser, 1));

		browser.webView.requestFocus(View.FOCUS_DOWN);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String u) {
		ShowBrowser b = browser;
		// The browser's chrome client is set again before every link is handled.
		b.webView.setWebChromeClient(b.webChromeClient);

		// A null URL is treated as empty so the string checks below cannot throw.
		if(u == null) u = "";

		// Reward each newly visited link with points:
		if(b.blockedUrls.contains(u) == false && u.equals(url) == false) {
			b.blockedUrls.add(u);
			// Example: an ordinary new link gives i = 1 and 2 points. A link containing the
			// checked substring gives i = 2 and 4 points, and its toast ends with three
			// exclamation marks.
			int i = 1;
			if(u.indexOf("doubleclick") != -1) i = 2;
			int points = 2*i;
			AppHelper.addStoredValue(b, points);
			String msg = "+" + points + " " + b.getString(R.string.msg_points) + " "+ (i == 2 ? "!!!" : "");
			b.runOnUiThread(new ToastRunnable(b, R.drawable.ic_blocker_toast, msg, 1));
		}

		Intent intent;
		// Store links open through a VIEW intent, and returning true stops the WebView from
		// loading them.
		if(u.startsWith("market://")) {
			try {
				intent = new Intent("android.intent.action.VIEW", Uri.parse(u));
				b.startActivityForResult(intent, 0);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(view.getContext(), "No app found to handle this link", Toast.LENGTH_SHORT).show();
				return true;
			} catch(Exception e) {

			}
			return true;
		}

		// URLs without the substring checked here also leave the WebView. Only matching URLs reach
		// resetView and return false, so the WebView loads them itself.
		if(u.indexOf("shingosoccerreferee") == -1) {
			try {
				intent = new Intent("android.intent.action.VIEW", Uri.parse(u));
				b.startActivityForResult(intent, 0);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(view.getContext(), "No app found to handle this link", Toast.LENGTH_SHORT).show();
				return true;
			} catch(Exception e) {

			}
			return true;
		}

		b.resetView();
		return false;
	}
}
