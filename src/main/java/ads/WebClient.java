package ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrodex.admanager.ShowAppWall;
import com.ralrodex.shingo.ShowReport;

@SuppressWarnings("deprecation")
public final class WebClient extends WebViewClient  {
	
	public final int mode;
	public final Object owner;
	
	public WebClient (Object owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
	
	private final void ignoreUrl(WebView view, String url) {}
	
	@Override
    public final void onPageFinished(WebView view, String url) {  
		
		switch (mode) {
		case 0:
			break;
		case 1:
			final ShowAppWall appWall = (ShowAppWall)owner;
			
			if (appWall.progressDialog != null && appWall.progressDialog.isShowing()) {
	            try{appWall.progressDialog.dismiss();} catch (Exception e) {}      
	        }
			// After loading, focus moves into the wall's web view so it receives key input.
			appWall.webView2.requestFocus(View.FOCUS_DOWN);
			
			break;
		default:			
            final ShowReport report = (ShowReport)owner;
            if (report.progressDialog != null && report.progressDialog.isShowing()) {
            	report.progressDialog.dismiss();
            }					
		}                
    }
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent;
		switch (mode) {
		case 0:
			boolean handled = false;
			if (url != null && url.startsWith("market://")) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		        final WebDialog dialog = (WebDialog)owner;
		        try {
		        	dialog.host.startActivityForResult(intent, 0);
		        } catch (ActivityNotFoundException e) {
		        	// No store app: no page opens.
		        }
		        // The link counts as handled even when no store app exists, so the web view stays
		        // on its current page either way.
		        handled = true;		        	            
		    }
            
	        return handled;
		case 1:
			handled = false;
			if (url != null && url.startsWith("market://")) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		        ShowAppWall appWall = (ShowAppWall)owner;
                try {
                	appWall.startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                	// No store app: no page opens.
                }
		        handled = true;		        	            
		    }
            
	        return handled;
	    default:
	    	handled = false;
	    	if (url != null && url.startsWith("market://")) {
	    		intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                	// This mode does not use owner and starts the store from the WebView's own
                	// context.
                	view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                	// No store app: no page opens.
                }
                handled = true;
            } else {
                // This mode loads other URLs explicitly and returns true, so the view does not load them again.
                view.loadUrl(url);
                handled = true;
            }
            
        	return handled;	
		}
    }
}
