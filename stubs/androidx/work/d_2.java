/** Stand-in for WorkManager's content-URI trigger: a URI and whether its descendants count. */
package androidx.work;

import android.net.Uri;

public final class d_2 {
    public final boolean a;
    public final Uri b;

    public d_2(boolean triggerForDescendants, Uri uri) {
        this.a = triggerForDescendants;
        this.b = uri;
    }
}
