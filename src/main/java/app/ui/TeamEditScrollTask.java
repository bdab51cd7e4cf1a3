/*
 * Runs one deferred editor step, chosen by action code: 0 scrolls to the top of section 2, 1 to
 * section 3, 2 finishes the activity, and any other value scrolls to section 1. As a Runnable it
 * can be posted until layout is done, when the placeholders' getTop values hold their laid-out
 * positions.
 */
package app.ui;

import com.ralrodex.shingo.ShowTeamEdit;

public final class TeamEditScrollTask implements Runnable {

    public final ShowTeamEdit editor;
    public final int action;

    public TeamEditScrollTask(ShowTeamEdit editor, int action) {
        this.action = action;
        this.editor = editor;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                this.editor.scrollView.smoothScrollTo(0, this.editor.placeholderSection2.getTop());
                break;
            case 1:
                this.editor.scrollView.smoothScrollTo(0, this.editor.placeholderSection3.getTop());
                break;
            case 2:
                this.editor.finish();
                break;
            default:
                this.editor.scrollView.smoothScrollTo(0, this.editor.placeholderSection1.getTop());
                break;
        }
    }
}
