/** Stand-in for androidx.activity's ComponentActivity back-press accessor: finishes the activity. */
package androidx.activity;

import android.app.Activity;

public final class ComponentActivityAccess {
    public static void onBackPressed(Object activity) {
        ((Activity) activity).finish();
    }
}
