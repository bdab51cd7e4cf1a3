/** Stand-in for a view that refreshes its drawable state from a posted task. */
package widgets;

import android.content.Context;
import android.view.View;

public class StatefulView extends View {
    public Runnable pendingTask;

    public StatefulView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
