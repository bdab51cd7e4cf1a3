/*
 * Shows a report page in a WebView, loading the URL passed in the intent's address extra. onCreate
 * resets view typefaces, sets the ad fields, enables zoom, JavaScript and file access, and shows a
 * progress dialog through ProgressDialogTask. It then hands page events to a WebClient before
 * loading the address. onResume only logs the screen name through AppHelper.sendRecordWithField.
 */
package com.ralrodex.shingo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.tasks.ProgressDialogTask;

import java.util.ArrayList;

import ads.BaseAdActivity;
import ads.WebClient;

import app.ui.AppHelper;
import app.ui.TeamProgressDialog;

public class ShowReport extends BaseAdActivity {
	
	public WebView webView = null;
	public TeamProgressDialog progressDialog;
	public String address = "";
	
	
	@Override
	public final void onBackPressed() {
		
		finish();
	}
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report);
	    

        String applicationDir = AppHelper.appDir;
        
        ViewGroup vg = (ViewGroup)findViewById(R.id.mainLayout);
        ArrayList views = AppHelper.flattenViews(vg);
        Typeface tf = null; 
        for (int i = 0; i < views.size(); i++) {
        	View view = (View)views.get(i);
        	if (view instanceof Button) {
        		Button button = (Button)view;
        		button.setTypeface(tf);        		                		
        	} else if (view instanceof TextView) {
        		TextView textView = (TextView)view;
        		textView.setTypeface(tf);        		                		
        	} else if (view instanceof EditText) {
        		EditText editText = (EditText)view;
        		editText.setTypeface(tf);        		                		        		
        	} 
        }
        
		Intent fromIntent = getIntent();
		// A null extra becomes "" so the equals check cannot throw. finish() only schedules the
		// close, and the rest of onCreate still runs afterwards.
		address = fromIntent.getStringExtra("address");
		if (address == null) address = "";
		if (address.equals("")) finish();
		
		applicationDir = AppHelper.appDir;
        bannerIds = getResources().getStringArray(R.array.admob_banner);
        interstitialIds = getResources().getStringArray(R.array.admob_interstitial);
        setInterstitialUrl(getResources().getString(R.string.interstital_url));
        setBannerUrl(getResources().getString(R.string.write_report_url));
        
        containerId = R.id.adLayout;
        
	    webView = (WebView)findViewById(R.id.report_view);
	    WebSettings settings = webView.getSettings();
		// Together with setInitialScale(1) further down, wide viewport and overview mode open a
		// wide page zoomed out to the screen width, while pinch zoom and the built-in controls
		// stay available.
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
	    settings.setJavaScriptEnabled(true);
	    settings.setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.setInitialScale(1);
        // A transparent background lets the layout's own background show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // onCreate already runs on the UI thread, so runOnUiThread executes the dialog task at
        // once, before the page starts loading.
        runOnUiThread(new ProgressDialogTask(this, 13, this, false));
	    
	  	webView.setWebChromeClient(new WebChromeClient());
	  	// Navigation callbacks go to WebClient, which is given this activity; the WebChromeClient
	  	// above handles browser-chrome events such as JavaScript dialogs.
	  	webView.setWebViewClient(new WebClient(this, 2));
	    webView.loadUrl(address);
	    webView.requestFocus(View.FOCUS_DOWN);
	    webView.loadUrl(address);
	    
	    

    }


	@Override
	public final void onResume() {
		super.onResume();

		AppHelper.sendRecordWithField(this, "SSR://" + getClass().getSimpleName(), getClass().getSimpleName());
		
	}

	
	
	@Override
    public final void onStop() {
		
		super.onStop();
		
	}
	
}
