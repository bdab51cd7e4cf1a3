/*
 * Turns a click on one of the match screen's buttons into a ShowMatch action, chosen by the fixed
 * action code passed at construction. Most codes first close the team panel and then open a form,
 * ask for confirmation or start another screen. Six of them refuse outside the play phase and show
 * a short toast instead. The listener keeps no state beyond the match and the code, so each button
 * gets its own instance.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowMatch;
import com.ralrodex.shingo.ShowPenaltyKick;
import com.ralrodex.shingo.ShowTeamDetails;

public final class MatchButtonListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick: 0 to 12 have their own cases, and any other value falls to the
    * default case.
    */
   public final int action;
   public final ShowMatch match;

   public MatchButtonListener(ShowMatch match, int action) {
      this.action = action;
      this.match = match;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      // Red and yellow card forms, codes 0 and 12, open in any phase with no play-phase check.
      case 0:
         match.hideTeamPanel();
         match.openRedCardForm();
         break;
      case 1:
         match.hideTeamPanel();
         if (match.isPlayPhase()) {
            // MatchConfirmListener matches this icon resource to decide which event to record, so
            // the two must stay the same.
            match.showConfirmDialog(R.drawable.ic_note_black_24dp, R.string.Card_region);
         } else {
            AppHelper.showToast(match, match.getResources().getString(R.string.play_phase_only_msg), Toast.LENGTH_SHORT);
         }
         break;
      case 2:
         match.hideTeamPanel();
         if (match.isPlayPhase()) {
            match.openFreeKickForm();
         } else {
            AppHelper.showToast(match, match.getResources().getString(R.string.play_phase_only_msg), Toast.LENGTH_SHORT);
         }
         break;
      case 3:
         match.hideTeamPanel();
         if (match.isPlayPhase()) {
            match.showConfirmDialog(R.drawable.multimedia, R.string.PassTheBall_region);
         } else {
            AppHelper.showToast(match, match.getResources().getString(R.string.play_phase_only_msg), Toast.LENGTH_SHORT);
         }
         break;
      case 4:
         match.hideTeamPanel();
         if (match.isPlayPhase()) {
            // With Intent.FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the target
            // screen on the back stack is reused rather than stacked again.
            Intent penaltyIntent = (new Intent(match, ShowPenaltyKick.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Started for a result with request code 16, so the match screen gets a result
            // callback when the penalty screen finishes.
            match.startActivityForResult(penaltyIntent, 16);
         } else {
            AppHelper.showToast(match, match.getResources().getString(R.string.play_phase_only_msg), Toast.LENGTH_SHORT);
         }
         break;
      case 5:
         match.hideTeamPanel();
         if (match.isPlayPhase()) {
            match.openSubstitutionForm();
         } else {
            AppHelper.showToast(match, match.getResources().getString(R.string.play_phase_only_msg), Toast.LENGTH_SHORT);
         }
         break;
      case 6:
         // Disables the header controls and hides both team backgrounds, then
         // shows the slide button. The team panel is not closed here.
         match.homeLogo.setEnabled(false);
         match.homeBackground.setVisibility(View.GONE);
         match.awayLogo.setEnabled(false);
         match.awayBackground.setVisibility(View.GONE);
         match.refereeNotesButton.setEnabled(false);
         match.tossButton.setEnabled(false);
         match.soundButton.setEnabled(false);
         match.matchInfoButton.setEnabled(false);
         match.lockButton.setEnabled(false);
         match.actionButton.setEnabled(false);
         match.nextPhaseButton.setEnabled(false);
         match.slideButton.setVisibility(View.VISIBLE);
         break;
      case 7:
         Context context = this.match;
         Intent detailsIntent = (new Intent(context, ShowTeamDetails.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // Code 7 adds show_both_teams with value 1, which code 10 leaves out when it opens the
         // same screen. Code 7 also leaves the team panel open.
         detailsIntent.putExtra("show_both_teams", 1);
         context.startActivity(detailsIntent);
         break;
      // Codes 8 and 9 do nothing but close the team panel.
      case 8:
         this.match.hideTeamPanel();
         break;
      case 9:
         this.match.hideTeamPanel();
         break;
      case 10:
         match.hideTeamPanel();
         match.startActivity((new Intent(match, ShowTeamDetails.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
         break;
      case 11:
         match.hideTeamPanel();
         // Unlike the other play-phase checks, a goal is also allowed when phase equals 9, even if
         // isPlayPhase() returns false.
         if (!match.isPlayPhase() && match.phase != 9) {
            AppHelper.showToast(match, match.getResources().getString(R.string.play_phase_only_msg), Toast.LENGTH_SHORT);
         } else {
            match.openGoalForm();
         }
         break;
      case 12:
         match.hideTeamPanel();
         match.openYellowCardForm();
         break;
      // Any code not listed above, negative ones included, opens the blue card form.
      default:
         match.hideTeamPanel();
         match.openBlueCardForm();
      }

   }
}
