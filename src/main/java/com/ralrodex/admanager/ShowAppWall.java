/*
 * Activity that loads a web page into a WebView, shown full screen or dialog-styled, with a close
 * button, an optional banner and a loading spinner. onCreate reads its options from intent extras
 * and finishes at once when offline. Otherwise it takes the page from an address override or picks
 * one at random from the shared urlList. The lifecycle overrides pause, resume and blank the
 * WebView. Each is wrapped so that a missing view does not stop the activity.
 */
package com.ralrodex.admanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrodex.shingo.R;

import java.util.Random;
import java.util.Vector;

import ads.BaseAdActivity;
import ads.WebClient;

import app.ui.AppHelper;
import app.tasks.TaskRunner;

public class ShowAppWall extends BaseAdActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares one list. This class only reads it, choosing among its
     * entries in onCreate.
     */
    public static final Vector urlList = new Vector();
    public ProgressDialog progressDialog;
    public ImageView closeButton = null;
    public WebView webView2 = null;
    public boolean showAlert = false;
    public boolean dialogMode = false;
    public boolean disableToolbar = false;

    @Override
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports connected or connecting. No active
        // network gives false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public final void onAdUnavailable() {
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == this.closeButton) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int i = 0;
        super.onCreate(bundle);
        // By default the alert is shown, and dialog mode and toolbar hiding are off, unless the
        // caller sets these extras.
        this.showAlert = getIntent().getBooleanExtra("showalert", true);
        this.dialogMode = getIntent().getBooleanExtra("dialogmode", false);
        this.disableToolbar = getIntent().getBooleanExtra("disabletoolbar", false);
        String address = getIntent().getStringExtra("addressoverride");
        if (address == null) {
            address = "";
        }
        // The theme is applied before setContentView so the dialog style governs the inflated
        // layout.
        if (this.dialogMode) {
            setTheme(android.R.style.Theme_Dialog);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.showappwall);
        if (!isNetworkAvailable()) {
            // This exit happens before webView2 is looked up, so for this instance the field stays
            // null.
            if (this.showAlert) {
                runOnUiThread(new TaskRunner(this, 9));
            }
            finish();
            return;
        }
        this.webView2 = (WebView) findViewById(R.id.webView2);
        LinearLayout bannerPlaceholder = (LinearLayout) findViewById(R.id.bannerplaceholder);
        if (this.disableToolbar) {
            bannerPlaceholder.setVisibility(View.GONE);
        }
        if (this.dialogMode) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            // The dialog fills the screen.
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            bannerPlaceholder.setVisibility(View.GONE);
        } else {
            addBannerView(this.bannerNetwork);
        }
        if (address.equals("")) {
            // Picks a random page address, skipping the ad network markers.
            Vector addresses = new Vector();
            while (true) {
                if (i >= urlList.size()) {
                    break;
                }
                String entry = (String) urlList.elementAt(i);
                if (!entry.equals("ADMOB") && !entry.equals("INTERSTITIAL")) {
                    addresses.addElement(entry);
                }
                i++;
            }
            // With no usable entry, the fallback is the only choice and nextInt(1) always returns
            // 0. Example: urlList holding A, ADMOB and B leaves A and B, and nextInt(2) picks
            // either one.
            if (addresses.size() == 0) {
                addresses.addElement("https://apps.example/appscripts/getappspage.php");
            }
            int size = addresses.size();
            address = (String) addresses.elementAt(new Random().nextInt(size));
        }
        WebSettings settings = this.webView2.getSettings();
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The spinner is created only outside dialog mode and only once per instance. Its show
        // call is guarded so a failure there does not abort the page load.
        if (this.progressDialog == null && !this.dialogMode) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setMessage("Loading...");
        }
        if (this.progressDialog != null) {
            try {
                this.progressDialog.show();
            } catch (Exception unused) {
            }
        }
        this.webView2.setWebChromeClient(new WebChromeClient());
        this.webView2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The load starts only after both clients are set, so the first navigation already goes
        // through them.
        this.webView2.setWebViewClient(new WebClient(this, 1));
        this.webView2.loadUrl(address);
        this.closeButton = (ImageView) findViewById(R.id.closebtn);
        this.closeButton.setOnClickListener(this);
    }

    @Override
    public final void onDestroy() {
        try {
            // Replaces the page with a blank one before teardown. The catch also covers webView2
            // still being null after the offline exit in onCreate.
            this.webView2.loadUrl("about:blank");
        } catch (Exception unused) {
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        try {
            this.webView2.onPause();
        } catch (Exception unused) {
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            this.webView2.onResume();
        } catch (Exception unused) {
        }
        AppHelper.sendRecordWithField(this, "SSR://" + getClass().getSimpleName(), getClass().getSimpleName());
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
