/** Stand-in for the image loader's entry class (internals MessageHandler reaches; no job does). */
package imageloader;

import android.os.Handler;
import android.os.Looper;

public class ImageLoader {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
