/** Stand-in for the image loader's cache entry (internals MessageHandler type 3 reaches; no job does). */
package imageloader;

import android.graphics.Bitmap;

public class BitmapEntry {
    public final Bitmap bitmap;
    public final int size;

    public BitmapEntry(Bitmap bitmap, int size) {
        this.bitmap = bitmap;
        this.size = size;
    }
}
