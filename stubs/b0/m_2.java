/** Stand-in for the image loader's cache holder (field lru; MessageHandler type 3 reaches it, no job does). */
package b0;

public class m_2 {
    public Object lru = new imageloader.BitmapCache(4 * 1024 * 1024);
}
