package app.ui;

import com.ralrodex.shingo.ShowSuitEditor;

/**
 * Posted task for the suit editor. Action 0 shows the interstitial, 1 saves the suit, and any other
 * value shows the rewarded ad.
 */
public final class SuitEditorAction implements Runnable {
    public final ShowSuitEditor editor;
    public final int action;

    public SuitEditorAction(ShowSuitEditor editor, int action) {
        this.action = action;
        this.editor = editor;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                this.editor.showInterstitial();
                break;
            case 1:
                this.editor.saveSuitWithImage();
                break;
            default:
                this.editor.loadTask.show();
                break;
        }
    }
}
