/*
 * Shows one web page in a full-screen WebView that the chrome client, the page client and three
 * button listeners drive through this activity's public fields and methods. onCreate reads the
 * "address" and "orientation" extras, shows the loading indicator and starts the load.
 * navigateBack steps back through history or finishes. While a full-screen video is up, customView
 * is non-null, and back closes that video before any page navigation.
 */
package com.ralrodex.shingo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.HashSet;

import app.ui.AppHelper;
import app.ui.BrowserChromeClient;
import app.ui.BrowserNavClickListener;
import app.ui.BrowserWebViewClient;
import app.ui.ViewVisibilityTask;

/**
 * In-app browser for the "address" extra, with back, forward and close buttons and full-screen
 * video. "orientation" = "h" turns it to landscape.
 */
public class ShowBrowser extends Activity {

	public WebView webView = null;
	public WebChromeClient webChromeClient = null;
	public View mainContent = null;
	public View loadingIndicator = null;
	public View customView = null;
	public FrameLayout customViewContainer = null;
	public WebChromeClient.CustomViewCallback customViewCallback = null;
	public FrameLayout.LayoutParams customViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	/**
	 * Links that have already earned points.
	 */
	public HashSet<String> blockedUrls = new HashSet<String>();
	public boolean historyEnabled = false;
	public String address = "";

	/**
	 * Shows the loading indicator; onPageFinished hides it.
	 */
	public void resetView() {
		// Posted through runOnUiThread, so it can be called from client callbacks on any thread;
		// on the UI thread it runs at once.
		runOnUiThread(new ViewVisibilityTask(this, 0));
	}

	/**
	 * Goes one page back, or leaves the browser on the first page.
	 */
	public void navigateBack() {
		if (webView.canGoBack()) {
			resetView();
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public final void onBackPressed() {
		if (customView != null) {
			webChromeClient.onHideCustomView();
		} else {
			navigateBack();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		// The page client receives this same address, and MainMenuTest shows the start page itself
		// earns no coins.
		address = intent.getStringExtra("address");
		if ("h".equals(intent.getStringExtra("orientation"))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		setContentView(R.layout.browser);

		mainContent = findViewById(R.id.mainContent);
		loadingIndicator = findViewById(R.id.loadingIndicator);
		customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);

		webView = (WebView) findViewById(R.id.browser_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webChromeClient = new BrowserChromeClient(this);
		webView.setWebChromeClient(webChromeClient);
		// Both clients are set before loadUrl, so the first load already goes through them.
		webView.setWebViewClient(new BrowserWebViewClient(this, address));

		// One listener class serves all three buttons; its code picks the action: 0 forward, 1
		// back, 2 close.
		findViewById(R.id.browser_forward_button).setOnClickListener(new BrowserNavClickListener(this, 0));
		findViewById(R.id.browser_back_button).setOnClickListener(new BrowserNavClickListener(this, 1));
		findViewById(R.id.browser_close_button).setOnClickListener(new BrowserNavClickListener(this, 2));

		resetView();
		webView.loadUrl(address);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Runs on every return to the front, and the same simple class name fills both the
		// record's key and its field.
		AppHelper.sendRecordWithField(this, "SSR://" + getClass().getSimpleName(), getClass().getSimpleName());
	}
}
