/** Stand-in for ViewCompat's postOnAnimation. */
package viewsupport;

import android.view.View;

public final class ViewSupport {
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
