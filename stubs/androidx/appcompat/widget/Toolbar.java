/** Stand-in for appcompat's Toolbar: its menu view c, whose presenter y hides the overflow menu. */
package androidx.appcompat.widget;

public class Toolbar {
    public MenuView c;

    /** The action menu view. */
    public static class MenuView {
        public Presenter y;
    }

    /** The action menu presenter. */
    public static class Presenter {
        public boolean overflowShown;

        public boolean j() {
            boolean shown = overflowShown;
            overflowShown = false;
            return shown;
        }
    }
}
