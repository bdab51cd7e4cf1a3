/** Stand-in for androidx.activity's ComponentActivity back-press accessor: finishes the activity. */
package androidx.activity;

import android.app.Activity;

public final class i_2 {
    public static void access$001(Object activity) {
        ((Activity) activity).finish();
    }
}
