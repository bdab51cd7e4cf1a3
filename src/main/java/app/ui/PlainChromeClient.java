/*
 * A WebChromeClient that keeps every default behaviour of the base class.
 */
package app.ui;

import android.webkit.WebChromeClient;

public final class PlainChromeClient extends WebChromeClient {
	public PlainChromeClient() {
		super();
	}
}
