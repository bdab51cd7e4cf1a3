/** Stand-in for the image loader's memory cache (internals MessageHandler type 3 reaches; no job does). */
package imageloader;

import android.util.LruCache;

public class BitmapCache extends LruCache<String, BitmapEntry> {
    public BitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, BitmapEntry value) {
        return value.size;
    }
}
