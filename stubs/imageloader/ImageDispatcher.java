/** Stand-in for the image loader's dispatcher (internals MessageHandler type 3 reaches; no job does). */
package imageloader;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

public class ImageDispatcher {
    public Context context;
    public Handler handler;
    public ImageExecutor executor;
    public b0.m_2 cache = new b0.m_2();
    public boolean checkNetwork;
    public final LinkedHashMap<String, ImageTask> taskMap = new LinkedHashMap<>();
    public final HashSet<Object> pausedTags = new HashSet<>();
    public final WeakHashMap<Object, ImageRequest> pendingTags = new WeakHashMap<>();
    public final WeakHashMap<Object, ImageRequest> pendingRequests = new WeakHashMap<>();
    public final ArrayList<ImageTask> queue = new ArrayList<>();

    /** Queues a task for the request. */
    public void dispatch(ImageRequest request, boolean log) {
        ImageTask task = taskMap.get(request.key);
        if (task == null) {
            task = new ImageTask();
            task.key = request.key;
            task.request = request;
            taskMap.put(request.key, task);
        } else {
            task.addRequest(request);
        }
    }

    /** Hands a finished task on to the waiting queue. */
    public void notifyLoaded(ImageTask task) {
        queue.add(task);
    }

    /** Drops a task that ended without a bitmap. */
    public void finishTask(ImageTask task, boolean keepPending) {
        taskMap.remove(task.key);
        queue.add(task);
    }
}
