/*
 * Smoothly scrolls a team screen to one section: 0 for info, 1 for stats, and any other value for
 * members.
 */
package app.ui;

import com.ralrodex.shingo.ShowTeamView;

public final class ScrollToSectionRunnable implements Runnable {

	public final ShowTeamView showTeamView;
	public final int section;

	public ScrollToSectionRunnable(ShowTeamView showTeamView, int section) {
		this.section = section;
		this.showTeamView = showTeamView;
	}

	@Override public void run() {
		// getTop is read when the runnable runs, so the target follows the layout at that moment.
		switch(this.section) {
			case 0: this.showTeamView.scrollView.smoothScrollTo(0, this.showTeamView.infoContent.getTop()); break;
 			case 1: this.showTeamView.scrollView.smoothScrollTo(0, this.showTeamView.statsContent.getTop()); break;
			default: this.showTeamView.scrollView.smoothScrollTo(0, this.showTeamView.membersContent.getTop()); break;
		}
	}

}
