package http;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient the report publishing calls share. It is built on first use.
 */
public final class HttpClient {

	public static OkHttpClient instance = null;

	public static synchronized OkHttpClient client() {
		if (instance == null) {
			instance = new OkHttpClient();
		}
		return instance;
	}
}
