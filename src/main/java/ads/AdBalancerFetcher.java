/*
 * Requests an ad-balancing answer for AdManager's app code and country over AdManager's shared
 * OkHttp client, then hands the text to TaskRunner on the main thread. run() blocks on the
 * network, so it must run off the main thread. Response lines are joined with no separators, and
 * any failure replaces the text with "no".
 */
package ads;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.tasks.TaskRunner;
import okhttp3.Request;

public final class AdBalancerFetcher implements Runnable {

	@Override
	public final void run() {
		
		String response = "";
		BufferedReader reader = null;
		try {
            String country = AdManager.countryCode;
			String targetUrl = "https://www.adserver.example/appscripts/adbalancer2.php?appcode=" + AdManager.appCode + "&ccode=" + country;
			Request.Builder builder = new Request.Builder();
			builder.url(targetUrl);
			Request httpRequest = builder.build();
			InputStream responseStream = AdManager.httpClient.newCall(httpRequest).execute().body().source().inputStream();
			reader = new BufferedReader(new InputStreamReader(responseStream));
			String line = "";
			while ((line=reader.readLine()) != null)	{
				response += line;
			}			
		} catch (Exception e) {
			e.printStackTrace();
			response = "no";
	    } finally {
            // If the call fails before the reader is created, close is called on null and the
            // empty catch absorbs the exception.
            try {reader.close();} catch (Exception e) {};
        }
		
        Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new TaskRunner(response.trim(), 8));
	}		
}
