/*
 * Runnable that smoothly scrolls a ShowRefereeView's scrollView to a target chosen by mode. Mode 1
 * scrolls vertically to extraPanel's top, and mode 2 or any other value scrolls to panel3's top,
 * because default shares case 2's block.
 */
package app.ui;

import com.ralrodex.shingo.ShowRefereeView;

public final class RefereeScrollTask implements Runnable {

    public final int mode;

    public final ShowRefereeView view;

    public RefereeScrollTask(ShowRefereeView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch(mode){
            case 0:{
                // The target x is arrowIcon's center minus its width; left 300 and right 400 give
                // 350 - 100 = 250.
                view.scrollView.smoothScrollTo(
                    ((view.arrowIcon.getLeft() + view.arrowIcon.getRight()) / 2) - view.arrowIcon.getWidth(), 0
                );
            }
            break;
            case 1:{
                view.scrollView.smoothScrollTo(0, view.extraPanel.getTop());
            }
            break;
            default:
            case 2:{
                view.scrollView.smoothScrollTo(0, view.panel3.getTop());
            }
            break;
        }
    }
}
