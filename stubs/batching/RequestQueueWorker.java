/** Stand-in for the worker that sends queued requests in batches. */
package batching;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;

public class RequestQueueWorker {
    public static String logTag = "RequestQueueWorker";

    public int retryCount;
    public volatile boolean running;
    public long intervalMillis = 1000L;
    public final Semaphore wakeSignal = new Semaphore(0);
    public final Object lock = new Object();
    public final Queue queue = new Queue();
    public RequestBatcher batcher = new RequestBatcher();
    public HttpSettings httpSettings = new HttpSettings();
    public boolean networkAvailable;

    public static boolean isNetworkAvailable(RequestQueueWorker worker) {
        return worker.networkAvailable;
    }

    /** Pending requests and their storage. */
    public static class Queue {
        public final LinkedBlockingDeque<QueuedRequest> pending = new LinkedBlockingDeque<>();
        public final Storage storage = new Storage();

        public boolean isReady(boolean networkAvailable) {
            return networkAvailable && !pending.isEmpty();
        }
    }

    /** Stored requests, loaded once. */
    public static class Storage {
        public boolean loaded;
        public final List<QueuedRequest> items = new ArrayList<>();

        public void load() {
        }
    }
}
