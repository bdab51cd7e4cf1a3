package com.ralrodex.shingo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.ui.RefreshTimer", "com.ralrodex.shingo.ShowMatch"})
public class MatchDebugTmp {
    @Test
    public void debug() throws Exception {
        ShowMainScreen main = MatchSteps.startApp(false);
        ShowMatch match = MatchSteps.newMatch(main);
        MatchSteps.startPeriod(match);
        MatchSteps.click(match, R.id.show_match_view_next_phase_button);
        MatchSteps.startPeriod(match);
        MatchSteps.click(match, R.id.show_match_view_next_phase_button);
        System.out.println("DEBUGPHASE " + match.phase);
        try {
            match.finishMatchAndSave();
            System.out.println("DEBUG finished stats");
            new java.io.File(app.ui.AppHelper.matchesDir + "/" + match.matchName).mkdirs();
            match.exportMatchHtml(match.matchName, "123");
            System.out.println("DEBUG exported");
        } catch (Throwable t) {
            System.out.println("DEBUGTHROW");
            t.printStackTrace(System.out);
        }
        match.matchTimer.reset();
    }
}
