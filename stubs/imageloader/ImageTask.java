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

    /** Attaches a further request, or detaches it when it is already attached. */
    public void addRequest(ImageRequest r) {
        if (request == r) {
            request = null;
        } else if (requests != null && requests.remove(r)) {
            return;
        } else {
            if (requests == null) requests = new ArrayList<>();
            requests.add(r);
        }
    }

    public boolean hasNoRequests() {
        return request == null && (requests == null || requests.isEmpty());
    }

    @Override
    public void run() {
    }
}
