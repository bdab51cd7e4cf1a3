/** Stand-in for the image loader's cache holder (field lru; MessageHandler type 3 reaches it, no job does). */
package imageloader;

public class MemoryCache {
    public Object lru = new BitmapCache(4 * 1024 * 1024);
}
