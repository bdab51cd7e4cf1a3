package app.ui;

import com.ralrodex.shingo.ShowRefereeView;

/**
 * Mode 0 scrolls sideways to the arrow icon, 1 to extraPanel and any other value behaves as 2.
 * Positions are read when run, so it must run after layout.
 */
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
                ShowRefereeView refereeView = view;
                refereeView.scrollView.smoothScrollTo(
                    ((refereeView.arrowIcon.getLeft() + refereeView.arrowIcon.getRight()) / 2) - refereeView.arrowIcon.getWidth(), 0
                );
            }
            break;
            case 1:{
                ShowRefereeView refereeView = view;
                refereeView.scrollView.smoothScrollTo(0, refereeView.extraPanel.getTop());
            }
            break;
            default:
            case 2:{
                ShowRefereeView refereeView = view;
                refereeView.scrollView.smoothScrollTo(0, refereeView.panel3.getTop());
            }
            break;
        }
    }
}
