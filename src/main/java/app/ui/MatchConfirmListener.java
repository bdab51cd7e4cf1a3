/*
 * Handles the confirm button of a match dialog in one of two modes, chosen by the constructor that
 * was called. The (match, which, dialog) order sets mode 0, and the (match, dialog, which) order
 * sets mode 1. Mode 0 may add an event to the shared ShowMatch.events list before it closes the
 * dialog. Mode 1 closes the dialog and then changes the match phase.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowMatch;

public final class MatchConfirmListener implements View.OnClickListener {
   public final Dialog dialog;
   public final ShowMatch match;
   public final int mode;
   public final int which;

   public MatchConfirmListener(ShowMatch match, int which, Dialog dialog) {
      this.mode = 0;
      this.match = match;
      this.which = which;
      this.dialog = dialog;
   }

   public MatchConfirmListener(ShowMatch match, Dialog dialog, int which) {
      this.mode = 1;
      this.match = match;
      this.dialog = dialog;
      this.which = which;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         // The phase indexes phaseNames directly, so it must be within that array. During play the
         // description is the formatted clock, a space and the phase name; in any other phase it
         // is only the phase name.
         String phaseName = match.phaseNames[match.phase];
         String description;
         if (match.isPlayPhase()) {
            StringBuilder descriptionBuilder = new StringBuilder();
            descriptionBuilder.append(match.formatMatchClock());
            descriptionBuilder.append(" ");
            descriptionBuilder.append(phaseName);
            description = descriptionBuilder.toString();
         } else {
            description = phaseName;
         }

         int iconId = this.which;
         String title;
         EventRecord event;
         // `which` holds the confirm dialog's icon. Only the note and pass icons record an event,
         // tied to the selected team. Any other icon just closes the dialog.
         if (iconId == R.drawable.ic_note_black_24dp) {
            title = match.getResources().getString(R.string.CardNote);
            Team team = ShowMatch.selectedTeam;
            long time = System.currentTimeMillis();
            // Type 2 is recorded against whichever team ShowMatch.selectedTeam holds at
            // confirmation, and MatchSaveTask counts that same type code per team when the match
            // is saved.
            event = new EventRecord(2, title, R.drawable.ic_note_black_24dp, time, description, team, null, null);
            ShowMatch.events.add(event);
         } else if (iconId == R.drawable.multimedia) {
            title = match.getResources().getString(R.string.Pass);
            Team team = ShowMatch.selectedTeam;
            long time = System.currentTimeMillis();
            // Type 8 is stored with the pass icon and is likewise one of the codes MatchSaveTask
            // counts per team through countEvents.
            event = new EventRecord(8, title, R.drawable.multimedia, time, description, team, null, null);
            ShowMatch.events.add(event);
         }

         this.dialog.dismiss();
         break;
      default:
         // Mode 1 treats `which` as the phase to switch to, after the dialog is closed.
         this.dialog.dismiss();
         this.match.setPhase(this.which);
      }

   }
}
