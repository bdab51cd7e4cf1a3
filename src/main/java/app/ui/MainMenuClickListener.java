/*
 * Routes each main screen button by an action code fixed at construction. Codes 1 to 3 open link
 * fields of AppLinks in whatever app handles them, 4 and 5 open the pro page, 12 shows a
 * RatingDialog, and the others start the app's own screens, several after calling
 * AppHelper.sendRecord with "Launch" and a label. Code 0 and any unknown code show the exit
 * dialog.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.links.AppLinks;

import com.ralrodex.shingo.ShowAboutBox;
import com.ralrodex.shingo.ShowBrowser;
import com.ralrodex.shingo.ShowCoachesList;
import com.ralrodex.shingo.ShowCoinsManager;
import com.ralrodex.shingo.ShowMainScreen;
import com.ralrodex.shingo.ShowMatchSettings;
import com.ralrodex.shingo.ShowMatchesList;
import com.ralrodex.shingo.ShowNewMatch;
import com.ralrodex.shingo.ShowPlayersList;
import com.ralrodex.shingo.ShowRefereesList;
import com.ralrodex.shingo.ShowSuitEditor;
import com.ralrodex.shingo.ShowTeamsList;

public final class MainMenuClickListener implements View.OnClickListener {
   public final int action;
   public final ShowMainScreen screen;

   public MainMenuClickListener(ShowMainScreen screen, int action) {
      this.action = action;
      this.screen = screen;
   }

   public final void onClick(View view) {
      Context context;
      Intent intent;
      switch (this.action){
         // Same handling as the default branch.
         case 0:
            this.screen.showExitDialog();
            break;
         // Cases 1 to 3 send ACTION_VIEW with a URI from AppLinks; Android picks the handling app,
         // and startActivity throws ActivityNotFoundException if none exists.
         case 1:
            context = this.screen;
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(AppLinks.youtubeUrl));
            context.startActivity(intent);
            break;
         case 2:
            context = this.screen;
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(AppLinks.twitterUrl));
            context.startActivity(intent);
            break;
         case 3:
            context = this.screen;
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(AppLinks.instagramUrl));
            context.startActivity(intent);
            break;
         // Cases 4 and 5 do exactly the same thing.
         case 4:
            AppHelper.sendRecord(this.screen, "Launch", "Launch Premium Dialog");
            AppHelper.openProPage(this.screen);
            break;
         case 5:
            AppHelper.sendRecord(this.screen, "Launch", "Launch Premium Dialog");
            AppHelper.openProPage(this.screen);
            break;
         // CLEAR_TOP reuses an instance of the target screen already in the task, closing those
         // above it, instead of stacking a copy.
         case 6:
            context = this.screen;
            AppHelper.sendRecord(this.screen, "Launch", "Launch Coins Manager");
            Intent coinsIntent = (new Intent(context, ShowCoinsManager.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(coinsIntent);
            break;
         // Cases 7 and 8 pass the page in the "address" extra, the same key
         // CoinsManagerClickListener uses for ShowBrowser.
         case 7:
            context = this.screen;
            AppHelper.sendRecord(this.screen, "Launch", "Launch leagues website");
            Intent leaguesIntent = (new Intent(context, ShowBrowser.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            leaguesIntent.putExtra("address", AppLinks.leaguesUrl);
            context.startActivity(leaguesIntent);
            break;
         case 8:
            context = this.screen;
            AppHelper.sendRecord(this.screen, "Launch", "Launch games website");
            Intent gamesIntent = (new Intent(context, ShowBrowser.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            gamesIntent.putExtra("address", AppLinks.gamesUrl);
            context.startActivity(gamesIntent);
            break;
         // Setting the flag on a separate line has the same effect as the chained setFlags used
         // elsewhere.
         case 9:
            context = this.screen;
            AppHelper.sendRecord(this.screen, "Launch", "Launch Settings");
            Intent settingsIntent = new Intent(context, ShowMatchSettings.class);
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(settingsIntent);
            break;
         // Unlike most launches, the about box sends no record.
         case 10:
            context = this.screen;
            context.startActivity((new Intent(context, ShowAboutBox.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            break;
         // Sends the same "Launch Settings" record as case 9.
         case 11:
            context = this.screen;
            AppHelper.sendRecord(this.screen, "Launch", "Launch Settings");
            Intent newMatchIntent = new Intent(context, ShowNewMatch.class);
            newMatchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(newMatchIntent);
            break;
         case 12:
            // The second constructor argument is passed as null.
            RatingDialog ratingDialog = new RatingDialog(this.screen, null);
            ratingDialog.show();
            break;
         // Cases 13 to 17 open the team, coach, player, referee and match lists, each with
         // CLEAR_TOP and no record.
         case 13:
            context = this.screen;
            Intent teamsIntent = (new Intent(context, ShowTeamsList.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(teamsIntent);
            break;
         case 14:
            context = this.screen;
            Intent coachesIntent = (new Intent(context, ShowCoachesList.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(coachesIntent);
            break;
         case 15:
            context = this.screen;
            Intent playersIntent = (new Intent(context, ShowPlayersList.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(playersIntent);
            break;
         case 16:
            context = this.screen;
            Intent refereesIntent = (new Intent(context, ShowRefereesList.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(refereesIntent);
            break;
         case 17:
            context = this.screen;
            Intent matchesIntent = (new Intent(context, ShowMatchesList.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(matchesIntent);
            break;
         // The suit editor is started without CLEAR_TOP, unlike the other screens here.
         case 18:
            context = this.screen;
            Intent suitIntent = (new Intent(context, ShowSuitEditor.class));
            context.startActivity(suitIntent);
            break;
         default:
            this.screen.showExitDialog();
            break;
      }
   }

}
