package app.ui;

import com.ralrodex.shingo.ShowPlayerEdit;

public final class ScrollTask implements Runnable {

    public final ShowPlayerEdit edit;

    public final int mode;

    public ScrollTask(ShowPlayerEdit edit, int mode) {
        this.mode = mode;
        this.edit = edit;
    }

    @Override
    public void run() {
        // Mode 0 closes the editor, 1 scrolls to sectionOneAnchor, and any other value scrolls to
        // sectionTwoAnchor. getTop() is read when this runs, not when it is posted.
        switch (mode) {
            case 0:
                edit.finish();
                break;
            case 1:
                edit.scrollView.smoothScrollTo(0, edit.sectionOneAnchor.getTop());
                break;
            default:
                edit.scrollView.smoothScrollTo(0, edit.sectionTwoAnchor.getTop());
                break;
        }
    }

}
