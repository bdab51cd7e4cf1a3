/** Stand-in for WorkManager's set of content-URI triggers. */
package androidx.work;

import java.util.LinkedHashSet;
import java.util.Set;

public final class e_2 {
    public final Set<d_2> a = new LinkedHashSet<>();
}
