/** Stand-in for WorkManager's set of content-URI triggers. */
package androidx.work;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ContentUriTriggers {
    public final Set<ContentUriTrigger> triggers = new LinkedHashSet<>();
}
