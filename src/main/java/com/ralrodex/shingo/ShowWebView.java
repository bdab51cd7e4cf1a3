/*
 * Opens the URL passed in the address extra in a full-screen WebView, with zoom and JavaScript
 * enabled. A missing or empty address finishes the activity. onResume records a screen view, as
 * the other screens do.
 */
package com.ralrodex.shingo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.AppHelper;
import app.ui.ExternalWebViewClient;

public class ShowWebView extends Activity{

	public WebView webView;
	public String address = "";

	
	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_web_view);
		
		Intent intent = this.getIntent();
		address = intent.getStringExtra("address");
		// A missing extra is treated like an empty address.
		if(address == null){
			address = "";
		}
		if(address.equals("")){
			super.onBackPressed();
			finish();
			this.finish();
		}

		webView = (WebView) findViewById(R.id.web_webview);
		WebSettings webSettings = webView.getSettings();
		// A wide viewport with overview mode and an initial scale of 1 makes pages open zoomed out
		// to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webView.setInitialScale(1);

		webView.setWebChromeClient(new WebChromeClient());
		// Page loads go through ExternalWebViewClient.
		webView.setWebViewClient(new ExternalWebViewClient());
		
		webView.loadUrl(address);
		webView.requestFocus(View.FOCUS_DOWN);
	}
	
	@Override
	public final void onResume(){
		
		super.onResume();
		AppHelper.sendRecordWithField(this, "SSR://" + getClass().getSimpleName(), getClass().getSimpleName());
	}

	@Override
	public final void onStart(){
		
		super.onStart();
		
	}

	@Override
	public final void onStop(){
		
		super.onStop();
		
	}
	
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		finish();
		this.finish();
	}
	

}
