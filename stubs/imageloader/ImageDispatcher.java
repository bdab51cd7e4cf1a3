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
    public MemoryCache cache;
    public boolean checkNetwork;
    public LinkedHashMap<String, ImageTask> taskMap;
    public HashSet<Object> pausedTags;
    public WeakHashMap<Object, ImageRequest> pendingTags;
    public WeakHashMap<Object, ImageRequest> pendingRequests;
    public ArrayList<ImageTask> queue;

    public void dispatch(ImageRequest request, boolean log) {
    }

    public void notifyLoaded(ImageTask task) {
    }

    public void finishTask(ImageTask task, boolean keepPending) {
    }
}
