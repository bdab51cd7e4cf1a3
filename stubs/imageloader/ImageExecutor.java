/** Stand-in for the image loader's thread pool (internals MessageHandler type 3 reaches; no job does). */
package imageloader;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageExecutor extends ThreadPoolExecutor {
    public ImageExecutor() {
        super(3, 3, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void setNetworkState(int threads) {
    }
}
