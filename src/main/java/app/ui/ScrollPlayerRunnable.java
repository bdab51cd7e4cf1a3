package app.ui;

import com.ralrodex.shingo.ShowPlayerView;

/**
 * Scrolls the player screen to a section. Mode 0 targets the player section and any other value
 * the footer section.
 */
public final class ScrollPlayerRunnable implements Runnable {

    public final ShowPlayerView playerView;
    public final int mode;

    public ScrollPlayerRunnable(ShowPlayerView playerView, int mode){
        this.mode=mode;
        this.playerView=playerView;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0:
                playerView.scrollView.smoothScrollTo(0, playerView.playerSection.getTop());
                break;

            default:
                playerView.scrollView.smoothScrollTo(0, playerView.footerSection.getTop() );
                break;
        }
    }
}
