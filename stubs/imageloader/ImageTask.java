/** Stand-in for the image loader's fetch task (internals MessageHandler type 3 reaches; no job does). */
package imageloader;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class ImageTask implements Runnable {
    public Bitmap bitmap;
    public String key;
    public ImageRequest request;
    public ArrayList<ImageRequest> requests;
    public Future<?> future;
    public RetryPolicy policy;
    public int retries;
    public Object source;
    public int flags;

    public void addRequest(ImageRequest r) {
    }

    public boolean hasNoRequests() {
        return false;
    }

    @Override
    public void run() {
    }
}
