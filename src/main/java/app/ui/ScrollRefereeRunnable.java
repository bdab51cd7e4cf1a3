package app.ui;

import com.ralrodex.shingo.ShowRefereeEdit;

/**
 * Mode 0 closes the referee edit screen. Mode 1 scrolls to the extra panel, and any other
 * value to the third panel.
 */
public final class ScrollRefereeRunnable implements Runnable {

    public final ShowRefereeEdit editView;
    public final int mode;

    public ScrollRefereeRunnable(ShowRefereeEdit editView, int mode){
        this.mode=mode;
        this.editView=editView;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0:
                editView.finish();
                break;
            case 1:
                editView.scrollView.smoothScrollTo(0, editView.extraPanel.getTop() );
                break;
            default:
                editView.scrollView.smoothScrollTo( 0, editView.panel3.getTop() );
                break;
        }
    }
}
