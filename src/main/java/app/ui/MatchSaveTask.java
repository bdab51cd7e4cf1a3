/*
 * Runs one step of saving a finished match, chosen by the action code. Code 1 does the save work
 * on whatever thread runs the task and posts the UI follow-ups back with runOnUiThread. The save
 * ends the match, exports an HTML report into a folder named after the match, and builds a
 * MatchModel from the static ShowMatch state. It then inserts that model into the database and
 * stores the new row id in match.matchId. Any exception during these steps is caught and reported
 * with an error toast.
 */
package app.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowMainScreen;
import com.ralrodex.shingo.ShowMatch;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.db.AppHelpers;

public final class MatchSaveTask implements Runnable {
   public final int action;
   public final ShowMatch match;

   public MatchSaveTask(ShowMatch match, int action) {
      this.action = action;
      this.match = match;
   }

   // 0: dismiss the progress dialog, 1: save the match, 2: show the button as saved, otherwise re-enable it
   @Override
   public final void run() {
      if (action != 0) {
         if (action != 1) {
            if (action != 2) {
               this.match.actionButton.setEnabled(true);
            } else {
               match.actionButton.setText(match.getString(R.string.show_match_view_match_view_action_view_match_text));
               Drawable icon = match.getResources().getDrawable(R.drawable.disk);
               icon.setColorFilter(match.getResources().getColor(R.color.icon_color), PorterDuff.Mode.MULTIPLY);
               match.actionButton.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
         } else {
            // Showing the progress dialog is posted to the UI thread, while the file and database
            // work below goes on in the current thread.
            match.runOnUiThread(new app.tasks.ProgressDialogTask(match, 11, match, false));

            try {
               match.finishMatchAndSave();
               MatchModel record = new MatchModel();
               // The current time in milliseconds becomes the record id, and its text form is the
               // timestamp passed to the HTML export.
               record.uid = System.currentTimeMillis();
               String timestamp = "" + record.uid;

               try {
                  // The per-match folder under matchesDir is created first; mkdirs also creates
                  // missing parent folders, and its result is not checked.
                  File matchDir = new File(AppHelper.matchesDir + "/" + match.matchName);
                  if (!matchDir.exists()) {
                     matchDir.mkdirs();
                  }

                  match.exportMatchHtml(match.matchName, timestamp);
               } catch (Exception e) {
                  // Rethrowing hands any export failure to the outer catch, which shows the error
                  // toast and skips the database insert.
                  throw e;
               }

               String teamName = ShowMatch.homeTeam.name;
               String title;
               // Each team name is cut to its first three characters, and names of three or fewer
               // are kept whole. Home "Barcelona" and away "Ajax" give "Bar - Aja - ", followed by
               // the date in d_MMM_yyyy form.
               if (teamName.length() > 3) {
                  StringBuilder homeBuilder = new StringBuilder();
                  homeBuilder.append("");
                  homeBuilder.append(teamName.substring(0, 3));
                  title = homeBuilder.toString();
               } else {
                  title = "" + teamName;
               }

               StringBuilder titleBuilder = new StringBuilder();
               titleBuilder.append(title);
               titleBuilder.append(" - ");
               title = titleBuilder.toString();
               teamName = ShowMatch.awayTeam.name;
               if (teamName.length() > 3) {
                  StringBuilder awayBuilder = new StringBuilder();
                  awayBuilder.append(title);
                  awayBuilder.append(teamName.substring(0, 3));
                  teamName = awayBuilder.toString();
               } else {
                  StringBuilder awayBuilder = new StringBuilder();
                  awayBuilder.append(title);
                  awayBuilder.append(teamName);
                  teamName = awayBuilder.toString();
               }

               StringBuilder nameBuilder = new StringBuilder();
               nameBuilder.append(teamName);
               nameBuilder.append(" - ");
               // SimpleDateFormat built this way uses the device's default locale, so the month
               // abbreviation follows the device language.
               SimpleDateFormat dateFormat = new SimpleDateFormat("d_MMM_yyyy");
               long now = System.currentTimeMillis();
               nameBuilder.append(dateFormat.format(new Date(now)));
               record.name = nameBuilder.toString();
               String city = match.getString(R.string.no_city);
               // A '#' joins city and country name, so any '#' typed in the city is turned into a
               // space to keep a single separator. An empty city uses the no_city string instead.
               if (!match.matchCity.equals("")) {
                  city = match.matchCity.replace("#", " ");
               }

               StringBuilder cityBuilder = new StringBuilder();
               cityBuilder.append(city);
               cityBuilder.append("#");
               // countryIndex must be a valid index into ShowMainScreen.countries; otherwise get
               // throws and the save fails through the outer catch.
               cityBuilder.append(((Country)ShowMainScreen.countries.get(match.countryIndex)).name);
               record.city = cityBuilder.toString();
               record.date = ShowMatch.matchStartTime;
               record.weatherConditions = match.weatherIndex;
               record.weatherDescription = match.weatherText;
               record.team1Name = ShowMatch.homeTeam.name;
               record.team2Name = ShowMatch.awayTeam.name;
               record.team1Suit = ShowMatch.homeTeam.suit;
               record.team2Suit = ShowMatch.awayTeam.suit;
               RefereeRecord referee = match.referee;
               // With no referee set, refereeName keeps its default value.
               if (referee != null) {
                  record.refereeName = referee.name;
               }

               record.team1Score = ShowMatch.homeTeam.score;
               record.team2Score = ShowMatch.awayTeam.score;
               Team homeTeam = ShowMatch.homeTeam;
               // Per-team statistics are counted from the event list by type code, as mapped here:
               // 2 corner kicks, 3 free kicks, 4 penalty kicks, 8 offsides, 6 red, 7 yellow, 9
               // blue, 5 substitutions.
               record.team1CornerKicks = ShowMatch.countEvents(homeTeam, 2);
               Team awayTeam = ShowMatch.awayTeam;
               record.team2CornerKicks = ShowMatch.countEvents(awayTeam, 2);
               record.team1FreeKicks = ShowMatch.countEvents(homeTeam, 3);
               record.team2FreeKicks = ShowMatch.countEvents(awayTeam, 3);
               record.team1PenaltyKicks = ShowMatch.countEvents(homeTeam, 4);
               record.team2PenaltyKicks = ShowMatch.countEvents(awayTeam, 4);
               record.team1Offsides = ShowMatch.countEvents(homeTeam, 8);
               record.team2Offsides = ShowMatch.countEvents(awayTeam, 8);
               record.team1RedCards = ShowMatch.countEvents(homeTeam, 6);
               record.team2RedCards = ShowMatch.countEvents(awayTeam, 6);
               record.team1YellowCards = ShowMatch.countEvents(homeTeam, 7);
               record.team2YellowCards = ShowMatch.countEvents(awayTeam, 7);
               // Blue card fields are filled only when the setting is on; otherwise useBlueCard
               // and both blue counts keep their defaults.
               if (AppHelper.settings.isUseBlueCards()) {
                  record.useBlueCard = true;
                  record.team1BlueCards = ShowMatch.countEvents(homeTeam, 9);
                  record.team2BlueCards = ShowMatch.countEvents(awayTeam, 9);
               }

               record.team1Substitutions = ShowMatch.countEvents(homeTeam, 5);
               record.team2Substitutions = ShowMatch.countEvents(awayTeam, 5);
               record.reportFile = match.matchName;
               record.startTime = ShowMatch.matchStartTime;
               // endTime is taken from the start of the current phase, not from the present time.
               // duration and playTime come from ShowMatch.playTime and effectiveTime
               // respectively.
               record.endTime = ShowMatch.phaseStartTime;
               record.duration = ShowMatch.playTime;
               record.playTime = ShowMatch.effectiveTime;
               SQLiteDatabase database = (new DatabaseHelper(match)).getWritableDatabase();

               try {
                  // The returned row id is narrowed to int. The finally block closes the database
                  // whether or not the insert throws.
                  match.matchId = (int)AppHelpers.insertMatch(database, record);
                  AppHelper.showToast(match, match.getResources().getString(R.string.saving_match_finished), Toast.LENGTH_SHORT);
               } catch (Exception e) {
                  throw e;
               } finally {
                  database.close();
               }

               // Posted only when every step above succeeded, to relabel the action button and
               // give it the disk icon.
               match.runOnUiThread(new MatchSaveTask(match, 2));
            } catch (Exception e) {
               AppHelper.showToast(match, match.getResources().getString(R.string.saving_match_error), Toast.LENGTH_LONG);
            } finally {
               // Run in this order after success or failure: code 0 closes the progress dialog,
               // then code 3 re-enables the action button.
               match.runOnUiThread(new MatchSaveTask(match, 0));
               match.runOnUiThread(new MatchSaveTask(match, 3));
            }
         }
      } else {
         // A null dialog is skipped and the field is cleared afterwards, so running code 0 a
         // second time does nothing harmful.
         Dialog dialog = match.progressDialog;
         if (dialog != null) {
            dialog.dismiss();
         }

         match.progressDialog = null;
      }

   }
}
