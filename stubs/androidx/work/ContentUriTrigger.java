/** Stand-in for WorkManager's content-URI trigger: a URI and whether its descendants count. */
package androidx.work;

import android.net.Uri;

public final class ContentUriTrigger {
    public final boolean isTriggeredForDescendants;
    public final Uri uri;

    public ContentUriTrigger(boolean triggerForDescendants, Uri uri) {
        this.isTriggeredForDescendants = triggerForDescendants;
        this.uri = uri;
    }
}
