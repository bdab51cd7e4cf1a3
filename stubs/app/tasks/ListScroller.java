/** Stand-in for the list-scrolling compat helper. */
package app.tasks;

import android.widget.ListView;

public final class ListScroller {
    public static void scrollBy(ListView listView, int y) {
        listView.scrollListBy(y);
    }
}
