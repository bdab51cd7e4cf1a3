/** Stand-in for an auto-scroll helper of a list: its flags, target views and ramp scroller. */
package app.tasks;

import android.view.View;
import android.widget.ListView;

public class ScrollHelper {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public View targetView;
    public ListView scrollTarget;
    public final Scroller scroller = new Scroller();

    /** True while the scroller still has a velocity. */
    public boolean shouldAnimate() {
        return scroller.velocity != 0f;
    }

    /** Ramps from 0 to 1 over rampUpDuration from startTime, and back to 0 over rampDownDuration after stopTime. */
    public static class Scroller {
        public long startTime;
        public long stopTime = -1L;
        public long deltaTime;
        public float stopValue;
        public float velocity;
        public int rampUpDuration = 500;
        public int rampDownDuration = 500;

        public float valueAt(long time) {
            if (time < startTime) {
                return 0f;
            }
            if (stopTime < 0 || time < stopTime) {
                return Math.min(1f, (time - startTime) / (float) rampUpDuration);
            }
            return stopValue * (1f - Math.min(1f, (time - stopTime) / (float) rampDownDuration));
        }
    }
}
