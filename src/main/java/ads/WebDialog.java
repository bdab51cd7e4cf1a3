/*
 * Dialog that shows a URL in a web view with a close button, on behalf of a BaseAdActivity host.
 * host and url must be assigned before the dialog is first shown, because onCreate reads both.
 * When a network is connected or connecting, it configures and loads the page; otherwise it closes
 * itself at once. The back key, the close button and the no-connection path each dismiss the
 * dialog and call host.onAdUnavailable.
 */
package ads;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ralrodex.shingo.R;

public final class WebDialog extends Dialog implements android.view.View.OnClickListener {
	
		public WebDialog(final Context context) {
	    	super (context);
	    }
		
		public BaseAdActivity host;
		public String url;
		public WebView webView;
    	public ImageView closeButton;

		@Override
	    public final void onBackPressed() {
	    	WebDialog.this.dismiss();  
	    	host.onAdUnavailable();
	    }

	    @Override
	    public final void onCreate(final Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	setContentView(R.layout.dialog_content);
	    	// getActiveNetworkInfo returns null when no network is active; the first check covers
	    	// that before isConnectedOrConnecting is called.
	    	ConnectivityManager connectivityManager = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	if (connectivityManager.getActiveNetworkInfo()!=null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {  
	    		webView = (WebView)findViewById(R.id.webView);
	    		WebSettings settings = webView.getSettings();
	            settings.setUseWideViewPort(true);
	            settings.setSupportZoom(true);
	            settings.setBuiltInZoomControls(true);
	            settings.setJavaScriptEnabled(true);
	            settings.setLoadWithOverviewMode(true);
	            settings.setJavaScriptEnabled(true);
	            settings.setPluginState(WebSettings.PluginState.ON);
	            webView.setWebChromeClient(new WebChromeClient());
	            webView.setWebViewClient(new WebClient(this,0));
	            webView.loadUrl(url);
	            webView.requestFocus(View.FOCUS_DOWN);
	            // closeButton is found and wired only here; on the offline path it stays null.
	            closeButton = (ImageView)findViewById(R.id.closeButton);
	            closeButton.setOnClickListener(this);
	    	} else {
		    	// A dismiss inside onCreate comes before show() has finished and is lost, so it is
		    	// posted.
		    	new Handler(Looper.getMainLooper()).post(new Runnable() {
		    		public void run() {
		    			WebDialog.this.dismiss();
		    		}
		    	});
		    	host.onAdUnavailable();
	    	}
	    }

	    @Override
	    public final void onClick(final View v) {
	    	// Compares by reference, so only the close button view dismisses the dialog, and a
	    	// null closeButton matches no view.
	    	if (v == closeButton) {
		    	WebDialog.this.dismiss();    
		    	host.onAdUnavailable();
		    }
	    }

	}
