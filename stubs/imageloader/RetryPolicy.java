/** Stand-in for the image loader's retry rule (internals MessageHandler type 3 reaches; no job does). */
package imageloader;

import android.net.NetworkInfo;

public class RetryPolicy {
    public boolean shouldRetry(NetworkInfo info) {
        return false;
    }
}
