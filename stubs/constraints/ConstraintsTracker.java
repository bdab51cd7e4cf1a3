/** Stand-in for WorkManager's WorkConstraintsTracker: tracked specs have no unmet constraint. */
package constraints;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ConstraintsTracker {
    public final List<Object> specs = new ArrayList<>();

    public ConstraintsTracker(Context context, Object taskExecutor, Object callback) {
    }

    public void replace(List<?> workSpecs) {
        specs.clear();
        specs.addAll(workSpecs);
    }

    public boolean areAllConstraintsMet(String workSpecId) {
        return true;
    }
}
