/** Stand-in for the image loader's request record (internals MessageHandler type 3 reaches; no job does). */
package imageloader;

import java.lang.ref.WeakReference;

public class ImageRequest {
    public String key;
    public Object tag;
    public boolean weakReferenced;
    public WeakReference<Object> targetRef;

    public Object target() {
        return targetRef == null ? null : targetRef.get();
    }
}
