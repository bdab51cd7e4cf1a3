/** Stand-in for WorkManager's WorkConstraintsTracker: no constraint is ever unmet. */
package constraints;

import android.content.Context;

import java.util.List;

public final class ConstraintsTracker {
    public ConstraintsTracker(Context context, Object taskExecutor, Object callback) {
    }

    public void replace(List<?> workSpecs) {
    }

    public boolean areAllConstraintsMet(String workSpecId) {
        return true;
    }
}
