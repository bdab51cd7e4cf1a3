/** Stand-in for appcompat's Toolbar: its menu view, whose presenter hides the overflow menu. */
package androidx.appcompat.widget;

public class Toolbar {
    public MenuView menuView;

    /** The action menu view. */
    public static class MenuView {
        public Presenter presenter;
    }

    /** The action menu presenter. */
    public static class Presenter {
        public boolean overflowShown;

        public boolean hideOverflowMenu() {
            boolean shown = overflowShown;
            overflowShown = false;
            return shown;
        }
    }
}
