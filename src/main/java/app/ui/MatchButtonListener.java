package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowMatch;
import com.ralrodex.shingo.ShowPenaltyKick;
import com.ralrodex.shingo.ShowTeamDetails;

/**
 * Routes a match-screen button to its action. The action code is fixed when the listener is built
 * and picks one branch of onClick.
 */
public final class MatchButtonListener implements View.OnClickListener {
   public final int action;
   public final ShowMatch match;

   public MatchButtonListener(ShowMatch match, int action) {
      this.action = action;
      this.match = match;
   }

   @Override
   public final void onClick(View view) {
      ShowMatch showMatch;
      ShowMatch matchScreen;
      // Every branch except 6 and 7 closes the team panel first. Event actions other than the red,
      // yellow and blue card forms are refused outside the play phase with a notice.
      switch(this.action) {
      case 0:
         showMatch = this.match;
         showMatch.hideTeamPanel();
         showMatch.openRedCardForm();
         break;
      case 1:
         matchScreen = this.match;
         matchScreen.hideTeamPanel();
         if (matchScreen.isPlayPhase()) {
            // DialogActionListener2 matches this icon resource to decide which event to record, so
            // the two must stay the same.
            matchScreen.showConfirmDialog(R.drawable.ic_note_black_24dp, R.string.Card_region);
         } else {
            AppHelper.showToast(matchScreen, matchScreen.getResources().getString(R.string.play_phase_only_msg), 0);
         }
         break;
      case 2:
         showMatch = this.match;
         showMatch.hideTeamPanel();
         if (showMatch.isPlayPhase()) {
            showMatch.openFreeKickForm();
         } else {
            AppHelper.showToast(showMatch, showMatch.getResources().getString(R.string.play_phase_only_msg), 0);
         }
         break;
      case 3:
         matchScreen = this.match;
         matchScreen.hideTeamPanel();
         if (matchScreen.isPlayPhase()) {
            matchScreen.showConfirmDialog(R.drawable.multimedia, R.string.PassTheBall_region);
         } else {
            AppHelper.showToast(matchScreen, matchScreen.getResources().getString(R.string.play_phase_only_msg), 0);
         }
         break;
      case 4:
         showMatch = this.match;
         showMatch.hideTeamPanel();
         if (showMatch.isPlayPhase()) {
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of the target
            // screen on the back stack is reused rather than stacked again.
            Intent penaltyIntent = (new Intent(showMatch, ShowPenaltyKick.class)).setFlags(67108864);
            // Request code 16 identifies the result passed back to the match screen.
            showMatch.startActivityForResult(penaltyIntent, 16);
         } else {
            AppHelper.showToast(showMatch, showMatch.getResources().getString(R.string.play_phase_only_msg), 0);
         }
         break;
      case 5:
         showMatch = this.match;
         showMatch.hideTeamPanel();
         if (showMatch.isPlayPhase()) {
            showMatch.openSubstitutionForm();
         } else {
            AppHelper.showToast(showMatch, showMatch.getResources().getString(R.string.play_phase_only_msg), 0);
         }
         break;
      case 6:
         showMatch = this.match;
         // Disables the header controls and hides both team backgrounds (8 is View.GONE), then
         // shows the slide button (0 is View.VISIBLE). The team panel is not closed here.
         showMatch.homeLogo.setEnabled(false);
         showMatch.homeBackground.setVisibility(8);
         showMatch.awayLogo.setEnabled(false);
         showMatch.awayBackground.setVisibility(8);
         showMatch.refereeNotesButton.setEnabled(false);
         showMatch.tossButton.setEnabled(false);
         showMatch.soundButton.setEnabled(false);
         showMatch.matchInfoButton.setEnabled(false);
         showMatch.lockButton.setEnabled(false);
         showMatch.actionButton.setEnabled(false);
         showMatch.nextPhaseButton.setEnabled(false);
         showMatch.slideButton.setVisibility(0);
         break;
      case 7:
         Context context = this.match;
         Intent detailsIntent = (new Intent(context, ShowTeamDetails.class)).setFlags(67108864);
         // The extra is the int 1, not a boolean, so it must be read back as an int.
         detailsIntent.putExtra("show_both_teams", 1);
         context.startActivity(detailsIntent);
         break;
      case 8:
         this.match.hideTeamPanel();
         break;
      case 9:
         this.match.hideTeamPanel();
         break;
      case 10:
         showMatch = this.match;
         showMatch.hideTeamPanel();
         showMatch.startActivity((new Intent(showMatch, ShowTeamDetails.class)).setFlags(67108864));
         break;
      case 11:
         showMatch = this.match;
         showMatch.hideTeamPanel();
         // Goals are accepted in the play phase and also in phase 9.
         if (!showMatch.isPlayPhase() && showMatch.phase != 9) {
            AppHelper.showToast(showMatch, showMatch.getResources().getString(R.string.play_phase_only_msg), 0);
         } else {
            showMatch.openGoalForm();
         }
         break;
      case 12:
         showMatch = this.match;
         showMatch.hideTeamPanel();
         showMatch.openYellowCardForm();
         break;
      // Any code outside 0 to 12 opens the blue card form.
      default:
         showMatch = this.match;
         showMatch.hideTeamPanel();
         showMatch.openBlueCardForm();
      }

   }
}
