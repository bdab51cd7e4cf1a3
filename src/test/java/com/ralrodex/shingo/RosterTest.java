/*
 * Exercises the team, player, coach and referee screens through real clicks, then checks the
 * result in the database rows. Before each test, ShowMainScreen is opened anew, and every job
 * starts from its menu buttons. MatchSteps helpers do the work: click returns the Intent a view
 * started, follow opens it as an Activity, and field and count query a table. Results that a
 * picker screen returns are passed back by hand with receiveResult, followed by idle. Many checks
 * read several columns joined with '|' in one SQL expression, so a single string compare covers
 * them all. The later tests pin the roster string format "ID<player>,<position>,<number>" and how
 * it survives edits and deletes.
 */
package com.ralrodex.shingo;

import static com.ralrodex.shingo.MatchSteps.click;
import static com.ralrodex.shingo.MatchSteps.count;
import static com.ralrodex.shingo.MatchSteps.db;
import static com.ralrodex.shingo.MatchSteps.exec;
import static com.ralrodex.shingo.MatchSteps.field;
import static com.ralrodex.shingo.MatchSteps.follow;
import static com.ralrodex.shingo.MatchSteps.idle;
import static com.ralrodex.shingo.MatchSteps.inDialog;
import static com.ralrodex.shingo.MatchSteps.newMatch;
import static com.ralrodex.shingo.MatchSteps.pick;
import static com.ralrodex.shingo.MatchSteps.startApp;
import static com.ralrodex.shingo.MatchSteps.startPeriod;
import static com.ralrodex.shingo.MatchSteps.started;
import static com.ralrodex.shingo.MatchSteps.tapRow;
import static com.ralrodex.shingo.MatchSteps.text;
import static com.ralrodex.shingo.MatchSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.db.AppHelpers;
import app.ui.AppHelper;
import app.ui.Team;

/**
 * Issue 3: teams, players, coaches and referees, each job started from ShowMainScreen's menu on a
 * fresh database (seeded Team1, Team2, Player1, Player2, Coach1, Referee1).
 */
@RunWith(RobolectricTestRunner.class)
public class RosterTest {

    /**
     * Reopened by startMainScreen before each test.
     */
    private ShowMainScreen main;
    private Application app;

    @Before
    public void startMainScreen() throws Exception {
        // Kept for the package manager, the cache dir and the package name that the photo tests
        // use.
        app = RuntimeEnvironment.getApplication();
        main = (ShowMainScreen) AppStart.open(new Intent(app, ShowMainScreen.class));
    }

    // ---- helpers

    /** A small JPEG in a file, as a gallery app hands over. */
    private static File jpeg(File dir, String name) throws Exception {
        // Written into dir under name, so a test can pass it on as a file Uri, as a gallery pick
        // would.
        File f = new File(dir, name);
        // A 40x30 ARGB bitmap compressed to JPEG at quality 90 gives a small, non-empty, decodable
        // image.
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        OutputStream out = new FileOutputStream(f);
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f;
    }

    /** Makes an app known for the Intent (a camera, a gallery), as the photo buttons look for one first. */
    private void installApp(Intent handled) {
        // Minimal ResolveInfo; only the activity's package and class name are filled in.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "photo.app";
        info.activityInfo.name = "photo.app.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(handled, info);
    }

    private Activity openTeamsList() throws Exception {
        // Opens the teams list from the main menu and returns it as an Activity.
        return follow(click(main, R.id.main_teams_button));
    }

    // ---- teams

    @Test
    public void teamIsCreatedWithCoachPlayersPositionAndNumber() throws Exception {
        Activity list = openTeamsList();
        ShowTeamEdit edit = (ShowTeamEdit) follow(click(list, R.id.add_btn));
        // team_id -1 marks a new team; a later save inserts a row.
        assertEquals(-1, edit.getIntent().getIntExtra("team_id", 0));

        // Later checked in the row: shortname lands in description, venue in city, number in
        // foundation_year and notes in website.
        type(edit, R.id.team_edit_name_input, "Rovers");
        type(edit, R.id.team_edit_input_text_shortname, "Town club");
        type(edit, R.id.team_edit_input_text_venue, "Leeds");
        type(edit, R.id.team_edit_input_text_number, "1901");
        type(edit, R.id.team_edit_input_text_notes, "rovers.example");
        ((Spinner) edit.findViewById(R.id.team_edit_input_picker_kind)).setSelection(3);
        ((Spinner) edit.findViewById(R.id.team_edit_team_spinner)).setSelection(2);
        // Lets the spinners' selection listeners run before the next click reads them.
        idle();

        // coach from the coaches list in picker mode, started once
        Intent coachRequest = click(edit, R.id.team_edit_input_text_select_coach);
        // choosing_coach 1 opens the coaches list as a picker; row 0 is Coach1, which shows in the
        // coach field.
        assertEquals(1, coachRequest.getIntExtra("choosing_coach", 0));
        pick(edit, coachRequest, R.id.coach_list, 0);
        assertEquals("Coach1", text(edit, R.id.team_edit_input_text_coach_name));

        // both players from the players picker
        Intent playersRequest = click(edit, R.id.team_edit_input_add_players);
        // An empty players_ids means no player is listed yet; the typed team name is passed along.
        assertEquals("", playersRequest.getStringExtra("players_ids"));
        assertEquals("Rovers", playersRequest.getStringExtra("team_name"));
        Activity picker = follow(playersRequest);
        ListView rows = (ListView) picker.findViewById(R.id.team_player_list);
        // getView with no convertView builds each row, and clicking its checkbox marks the first
        // two players.
        for (int i = 0; i < 2; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            row.findViewById(R.id.list_item_checkbox).performClick();
        }
        // hidden_button returns the checked players as the picker's result, which is handed to the
        // editor by hand.
        click(picker, R.id.hidden_button);
        shadowOf(edit).receiveResult(playersRequest, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        ViewGroup lineup = (ViewGroup) edit.findViewById(R.id.team_edit_input_players_list);
        // One lineup row for each chosen player.
        assertEquals(2, lineup.getChildCount());

        // Player2 (second row) plays as striker: the button with tag 8, whose default number is 9
        lineup.getChildAt(1).findViewById(R.id.team_roster_action).performClick();
        idle();
        // The position screen opens for player_id 2, the second lineup row.
        Intent positionRequest = started(edit);
        assertEquals(2, positionRequest.getIntExtra("player_id", 0));
        Activity position = follow(positionRequest);
        // Tag "8" picks striker, and the number field fills with that position's default, "9".
        position.findViewById(R.id.root).findViewWithTag("8").performClick();
        assertEquals("9", text(position, R.id.position_number_edit_text));
        click(position, R.id.ok_image);
        // The chosen position and number are passed back to the editor.
        shadowOf(edit).receiveResult(positionRequest, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        idle();

        // the save arrow: the screen stays open
        click(edit, R.id.team_edit_header_back_arrow_img);
        // Saving with the arrow keeps the editor open, so the check reads the row while the screen
        // stays up.
        assertFalse(edit.isFinishing());
        assertEquals(1, count("teams", "name=?", "Rovers"));
        String id = field("teams", "_id", "name=?", "Rovers");
        // Each entry is ID<id>,<position>,<number>: Player2 striker 8 with number 9, then Player1
        // with -1,-1 because it was never given a place.
        assertEquals("ID2,8,9,ID1,-1,-1", field("teams", "players", "_id=?", id));
        assertEquals(field("coaches", "_id", "name=?", "Coach1"), field("teams", "coach_id", "_id=?", id));
        // Kind spinner index 3 is stored as country_id 3.
        assertEquals("Town club|3|Leeds|1901|rovers.example",
                field("teams", "description||'|'||country_id||'|'||city||'|'||foundation_year||'|'||website", "_id=?", id));
        // The suit column holds the id of the Suit at spinner index 2 of edit.suits.
        assertEquals(String.valueOf(((app.ui.Suit) edit.suits.get(2)).id), field("teams", "suit", "_id=?", id));
    }

    @Test
    public void teamPhotoComesFromGalleryOrCameraAndCanBeRemoved() throws Exception {
        // Both the camera and the gallery must resolve, or the photo buttons start nothing.
        installApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        installApp(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        Activity list = openTeamsList();
        ShowTeamEdit edit = (ShowTeamEdit) follow(click(list, R.id.add_btn));
        type(edit, R.id.team_edit_name_input, "Photo FC");

        // gallery: the chooser's pick is copied into the team's photo file
        Intent pick = click(edit, R.id.team_edit_input_button_photo_gallery);
        // The gallery button starts a chooser; a file Uri is passed back as its result.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        File picked = jpeg(app.getCacheDir(), "picked.jpg");
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // The picked file was decoded into the editor's photo.
        assertNotNull(edit.photo);

        // saved twice: one row, and the photo stays on disk
        click(edit, R.id.team_edit_header_back_arrow_img);
        // A second save updates the same row; exactly one row named Photo FC remains.
        click(edit, R.id.team_edit_header_back_arrow_img);
        assertEquals(1, count("teams", "name=?", "Photo FC"));
        // The country spinner left alone stores no country.
        assertEquals("-1", field("teams", "country_id", "name=?", "Photo FC"));
        String picture = field("teams", "picture", "name=?", "Photo FC");
        // The stored name equals the editor's photoFileName, and a file of that name exists in
        // teamsDir.
        assertEquals(edit.photoFileName, picture);
        assertTrue(new File(AppHelper.teamsDir, picture).exists());

        // camera: the permission is asked for, then the capture intent names the provider's Uri
        click(edit, R.id.team_edit_input_button_photo_camera);
        // The camera click first asks for the CAMERA permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is delivered by hand, after which the capture Intent is started.
        edit.onRequestPermissionsResult(3, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent capture = started(edit);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content Uri of the app's ".fileprovider" authority, pointing at
        // temp_camera.jpg.
        assertEquals("content", out.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", out.getAuthority());
        assertTrue(out.getPath().endsWith("/temp_camera.jpg"));
        // the camera app's shot lands in that cache file and comes back as the team photo
        edit.photo = null;
        // Writes the file a camera app would have filled; the result carries no data, so the
        // editor reads that file.
        jpeg(app.getCacheDir(), "temp_camera.jpg");
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        assertNotNull(edit.photo);

        // removing the photo clears it on the next save
        edit.findViewById(R.id.team_edit_input_button_photo_delete).performClick();
        // After the delete button, saving empties the picture column and removes the old file from
        // teamsDir.
        click(edit, R.id.team_edit_header_back_arrow_img);
        assertEquals("", field("teams", "picture", "name=?", "Photo FC"));
        assertFalse(new File(AppHelper.teamsDir, picture).exists());
    }

    @Test
    public void teamViewShowsInfoStatsAndMembersAndOpensThem() throws Exception {
        String coach = field("coaches", "_id", "name=?", "Coach1");
        // Player1 gets position 0 and number 1, Player2 position -1 and number 7; goals_scored and
        // foundation_year go to their own fields.
        exec("update teams set players=?, coach_id=?, goals_scored=?, foundation_year=? where name=?", "ID1,0,1,ID2,-1,7", coach, 5, 1890, "Team1");
        Activity list = openTeamsList();
        Intent open = tapRow(list, R.id.team_list, 0);
        // Opening from the list passes actions 1.
        assertEquals(1, open.getIntExtra("actions", 0));
        ShowTeamView view = (ShowTeamView) follow(open);

        assertEquals("Team1", text(view, R.id.name_text));
        assertEquals("1890", text(view, R.id.number_text));
        assertEquals("5", text(view, R.id.stat_text_2));
        assertEquals("Coach1", text(view, R.id.coach_text));
        assertEquals(View.VISIBLE, view.findViewById(R.id.matches_button_layout).getVisibility());
        ViewGroup members = (ViewGroup) view.findViewById(R.id.members_list);
        assertEquals(2, members.getChildCount());
        String[] labels = view.getResources().getStringArray(R.array.stat_labels);
        // The label is picked with the position plus one: position 0 gives labels[1], and
        // Player2's -1 gives labels[0].
        assertEquals("1: " + labels[1], ((TextView) members.getChildAt(0).findViewById(R.id.number)).getText().toString());
        assertEquals("7: " + labels[0], ((TextView) members.getChildAt(1).findViewById(R.id.number)).getText().toString());

        // The second member's checkmark opens ShowPlayerView with Player2's id.
        members.getChildAt(1).findViewById(R.id.checkmark).performClick();
        idle();
        Intent player = started(view);
        assertEquals(ShowPlayerView.class.getName(), player.getComponent().getClassName());
        assertEquals(field("players", "_id", "name=?", "Player2"), String.valueOf(player.getIntExtra("player_id", -1)));
        // The coach button's Intent carries the coach's id as coach_id.
        Intent coachView = click(view, R.id.coach_button);
        assertEquals(coach, String.valueOf(coachView.getIntExtra("coach_id", -1)));
    }

    @Test
    public void teamStatisticsResetAndTeamDelete() throws Exception {
        exec("update teams set matches=?, victories=?, red_cards=? where name=?", 4, 2, 1, "Team2");
        Activity list = openTeamsList();
        // Row 1 of the teams list is Team2.
        ShowTeamView view = (ShowTeamView) follow(tapRow(list, R.id.team_list, 1));
        assertEquals("4", text(view, R.id.stat_text_1));

        // The matches button asks for confirmation; primary_button resets the counts on screen and
        // in the row.
        click(view, R.id.matches_button);
        inDialog(R.id.primary_button);
        assertEquals("0", text(view, R.id.stat_text_1));
        assertEquals("0", text(view, R.id.stat_text_9));
        // Every counter set above is now 0.
        assertEquals("0|0|0", field("teams", "matches||'|'||victories||'|'||red_cards", "name=?", "Team2"));

        // Delete goes through the same kind of dialog, finishes the view and removes the row.
        click(view, R.id.delete_btn);
        inDialog(R.id.primary_button);
        assertTrue(view.isFinishing());
        assertEquals(0, count("teams", "name=?", "Team2"));
    }

    // ---- players

    @Test
    public void playerIsCreatedWithBirthDateCountryAndNotes() throws Exception {
        Activity list = follow(click(main, R.id.main_players_button));
        // storeReport opens a new player editor.
        ShowPlayerEdit edit = (ShowPlayerEdit) follow(click(list, R.id.storeReport));
        type(edit, R.id.name_edit, "Ann Striker");
        type(edit, R.id.city_edit, "Porto");
        type(edit, R.id.notes_edit, "left foot");
        ((Spinner) edit.findViewById(R.id.flags_spinner)).setSelection(5);
        // The button opens a DatePickerDialog, which ShadowDialog gives as the latest dialog.
        edit.findViewById(R.id.set_date_button).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 is May; the stored birthdate is checked with Calendar
        // below.
        date.updateDate(1999, 4, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(text(edit, R.id.set_date_button).contains("1999"));

        click(edit, R.id.save_button);
        assertTrue(edit.isFinishing());
        // Flags spinner index 5 is stored as country_id 5.
        assertEquals("Porto|left foot|5", field("players", "city||'|'||notes||'|'||country_id", "name=?", "Ann Striker"));
        java.util.Calendar c = java.util.Calendar.getInstance();
        // birthdate holds epoch milliseconds, read back in the default time zone.
        c.setTimeInMillis(Long.parseLong(field("players", "birthdate", "name=?", "Ann Striker")));
        assertEquals(1999, c.get(java.util.Calendar.YEAR));
        assertEquals(4, c.get(java.util.Calendar.MONTH));
    }

    @Test
    public void playerViewShowsTeamsResetsAndDeleteLeavesRosters() throws Exception {
        String p1 = field("players", "_id", "name=?", "Player1");
        String p2 = field("players", "_id", "name=?", "Player2");
        exec("update players set goals=?, matches=? where _id=?", 3, 6, p1);
        // Player1 has position 0 and number 1 in Team1; Player2 has position 2 and number 5.
        exec("update teams set players=? where name=?", "ID" + p1 + ",0,1,ID" + p2 + ",2,5", "Team1");
        Activity list = follow(click(main, R.id.main_players_button));
        ShowPlayerView view = (ShowPlayerView) follow(tapRow(list, R.id.currentPlayersList, 0));
        assertEquals("Player1", text(view, R.id.playerViewNameText));
        assertEquals("3", text(view, R.id.playerViewGoalsText));
        ViewGroup teams = (ViewGroup) view.findViewById(R.id.playerViewPlayerTeamsList);
        // Player1 is only in Team1, so one team row is shown; its action opens ShowTeamView.
        assertEquals(1, teams.getChildCount());
        teams.getChildAt(0).findViewById(R.id.team_roster_action).performClick();
        idle();
        assertEquals(ShowTeamView.class.getName(), started(view).getComponent().getClassName());

        ShowPlayerEdit edit = (ShowPlayerEdit) follow(click(view, R.id.playerViewEdit));
        assertEquals("Player1", text(edit, R.id.name_edit));
        type(edit, R.id.city_edit, "Lyon");
        click(edit, R.id.save_button);
        // Editing the city keeps the goals counter at 3.
        assertEquals("Lyon|3", field("players", "city||'|'||goals", "_id=?", p1));

        // actionBackButton resets goals and matches to 0 once yesDeleteLeague confirms.
        click(view, R.id.actionBackButton);
        inDialog(R.id.yesDeleteLeague);
        assertEquals("0", text(view, R.id.playerViewGoalsText));
        assertEquals("0|0", field("players", "goals||'|'||matches", "_id=?", p1));

        click(view, R.id.playerViewDelete);
        inDialog(R.id.yesDeleteLeague);
        assertTrue(view.isFinishing());
        assertEquals(0, count("players", "_id=?", p1));
        // Deleting Player1 takes only its entry out of Team1's roster and keeps Player2's entry
        // unchanged.
        assertEquals("ID" + p2 + ",2,5", field("teams", "players", "name=?", "Team1"));
    }

    /** The player, coach and referee editors each copy a gallery pick into their own folder and row. */
    @Test
    public void personPhotosComeFromTheGallery() throws Exception {
        installApp(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        File picked = jpeg(app.getCacheDir(), "picked.jpg");
        // Each row lists the menu button, the add button, the name field, the gallery button and
        // the save button of one editor, in the order the loop uses them.
        int[][] screens = {
            {R.id.main_players_button, R.id.storeReport, R.id.name_edit, R.id.load_button, R.id.save_button},
            {R.id.main_coaches_button, R.id.edit_button, R.id.nameField, R.id.galleryButton, R.id.save},
            {R.id.main_referees_button, R.id.editButton, R.id.referee_name, R.id.referee_gallery, R.id.save_icon}};
        // tables and dirs line up with screens by index.
        String[] tables = {"players", "coaches", "referees"};
        String[] dirs = {AppHelper.playersDir, AppHelper.coachesDir, AppHelper.refereesDir};
        for (int i = 0; i < 3; i++) {
            // Opens the list from the menu, then a new editor from the list.
            Activity edit = follow(click(follow(click(main, screens[i][0])), screens[i][1]));
            type(edit, screens[i][2], "Snap");
            Intent pick = click(edit, screens[i][3]);
            // The same picked file is handed to each editor as a gallery result.
            shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            idle();
            click(edit, screens[i][4]);
            String picture = field(tables[i], "picture", "name=?", "Snap");
            assertTrue(tables[i], picture.endsWith(".jpg"));
            // The copy has a .jpg name and a non-empty file in that editor's own folder.
            assertTrue(tables[i], new File(dirs[i], picture).length() > 0);
        }
    }

    // ---- coaches

    @Test
    public void coachIsCreatedAndFinishes() throws Exception {
        Activity list = follow(click(main, R.id.main_coaches_button));
        ShowCoachEdit edit = (ShowCoachEdit) follow(click(list, R.id.edit_button));
        type(edit, R.id.nameField, "Bo Trainer");
        type(edit, R.id.placeField, "Oslo");
        type(edit, R.id.notesField, "tactician");
        ((Spinner) edit.findViewById(R.id.teamSpinner)).setSelection(2);
        click(edit, R.id.save);
        assertTrue(edit.isFinishing());
        // With no photo, picture is empty, so the joined string ends in '|'.
        assertEquals("Oslo|tactician|2|", field("coaches", "city||'|'||notes||'|'||country_id||'|'||picture", "name=?", "Bo Trainer"));
    }

    @Test
    public void coachViewResetsAndDeleteFreesItsTeams() throws Exception {
        String coach = field("coaches", "_id", "name=?", "Coach1");
        exec("update coaches set matches=?, draws=? where _id=?", 8, 3, coach);
        exec("update teams set coach_id=? where name=?", coach, "Team2");
        Activity list = follow(click(main, R.id.main_coaches_button));
        ShowCoachView view = (ShowCoachView) follow(tapRow(list, R.id.coach_list, 0));
        // matchesView shows matches and field3View shows draws; team_holder lists Team2, now
        // coached by Coach1.
        assertEquals("8", text(view, R.id.matchesView));
        assertEquals("3", text(view, R.id.field3View));
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.team_holder)).getChildCount());

        ShowCoachEdit edit = (ShowCoachEdit) follow(click(view, R.id.editCoachButton));
        assertEquals("Coach1", text(edit, R.id.nameField));
        type(edit, R.id.nameField, "Coach One");
        click(edit, R.id.save);
        // The rename keeps the matches counter.
        assertEquals("Coach One|8", field("coaches", "name||'|'||matches", "_id=?", coach));

        // EditTeamButton resets the counters after btn_yes.
        click(view, R.id.EditTeamButton);
        inDialog(R.id.btn_yes);
        assertEquals("0", text(view, R.id.matchesView));
        assertEquals("0", text(view, R.id.field3View));
        assertEquals("0|0", field("coaches", "matches||'|'||draws", "_id=?", coach));

        click(view, R.id.deleteCoachButton);
        inDialog(R.id.btn_yes);
        assertTrue(view.isFinishing());
        // Deleting Coach1 leaves no coaches, and Team2's coach_id goes back to -1.
        assertEquals(0, count("coaches", null));
        assertEquals("-1", field("teams", "coach_id", "name=?", "Team2"));
    }

    // ---- referees

    @Test
    public void refereeIsCreatedAndFinishes() throws Exception {
        Activity list = follow(click(main, R.id.main_referees_button));
        ShowRefereeEdit edit = (ShowRefereeEdit) follow(click(list, R.id.editButton));
        type(edit, R.id.referee_name, "Pierluigi");
        // _field1 is stored as city and _field2 as notes.
        type(edit, R.id._field1, "Viareggio");
        type(edit, R.id._field2, "FIFA list");
        click(edit, R.id.save_icon);
        assertTrue(edit.isFinishing());
        assertEquals("Viareggio|FIFA list", field("referees", "city||'|'||notes", "name=?", "Pierluigi"));
    }

    @Test
    public void refereeViewResetsAndDeletes() throws Exception {
        // With no where clause, every referee row gets these counts.
        exec("update referees set matches=?, yellow_cards=?, red_cards=?", 12, 30, 2);
        Activity list = follow(click(main, R.id.main_referees_button));
        ShowRefereeView view = (ShowRefereeView) follow(tapRow(list, R.id.all_list, 0));
        assertEquals("12", text(view, R.id.referee_matches_label));
        // referee_email_label shows yellow cards and referee_number_label shows red cards.
        assertEquals("30", text(view, R.id.referee_email_label));
        assertEquals("2", text(view, R.id.referee_number_label));

        ShowRefereeEdit edit = (ShowRefereeEdit) follow(click(view, R.id.edit_icon));
        assertEquals("Referee1", text(edit, R.id.referee_name));
        type(edit, R.id._field2, "assistant");
        click(edit, R.id.save_icon);
        // Saving the notes keeps matches at 12.
        assertEquals("assistant|12", field("referees", "notes||'|'||matches", "name=?", "Referee1"));

        // add_btn resets the counters after dialog_alert_yes_btn.
        click(view, R.id.add_btn);
        inDialog(R.id.dialog_alert_yes_btn);
        assertEquals("0", text(view, R.id.referee_matches_label));
        assertEquals("0", text(view, R.id.referee_email_label));
        assertEquals("0|0|0", field("referees", "matches||'|'||yellow_cards||'|'||red_cards", "name=?", "Referee1"));

        click(view, R.id.delete_icon);
        inDialog(R.id.dialog_alert_yes_btn);
        assertTrue(view.isFinishing());
        // Referee1 was the only referee, so none remain.
        assertEquals(0, count("referees", null));
    }

    // ---- rules the jobs rest on

    /** The roster string keeps each player's position and number through edit, save and view. */
    @Test
    public void rosterStringSurvivesEditorAndViewUnchanged() throws Exception {
        String p1 = field("players", "_id", "name=?", "Player1");
        String p2 = field("players", "_id", "name=?", "Player2");
        // p1 has position 3 and number 10, p2 has position 0 and number 1; listed here with p1
        // first.
        String roster = "ID" + p1 + ",3,10,ID" + p2 + ",0,1";
        exec("update teams set players=? where name=?", roster, "Team1");
        String id = field("teams", "_id", "name=?", "Team1");

        // the team is edited from its view, as the edit icon opens it
        ShowTeamView shown = (ShowTeamView) follow(tapRow(openTeamsList(), R.id.team_list, 0));
        ShowTeamEdit edit = (ShowTeamEdit) follow(click(shown, R.id.edit_btn));
        assertEquals("Team1", text(edit, R.id.team_edit_name_input));
        type(edit, R.id.team_edit_input_text_venue, "Derby");
        click(edit, R.id.team_edit_header_back_arrow_img);
        // Two saves, and a single Team1 row remains.
        click(edit, R.id.team_edit_header_back_arrow_img);
        // sorted by number on save, each entry keeps its position and number
        assertEquals("ID" + p2 + ",0,1,ID" + p1 + ",3,10", field("teams", "players", "_id=?", id));
        assertEquals(1, count("teams", "name=?", "Team1"));
        assertEquals("Derby", field("teams", "city", "_id=?", id));

        ShowTeamView view = (ShowTeamView) AppStart.open(new Intent(main, ShowTeamView.class).putExtra("team_id", Integer.parseInt(id)));
        // Opened directly by id; member index 1 is p1 after the sort, still number 10 at position
        // 3.
        assertEquals(10, view.members.get(1).number);
        assertEquals(3, view.members.get(1).position);

        SQLiteDatabase db = db();
        // The same values are read through AppHelpers and loadRelations before the database is
        // closed.
        Team team = AppHelpers.getTeam(db, Integer.parseInt(id));
        team.loadRelations(db);
        db.close();
        assertEquals(3, team.findPlayer(Integer.parseInt(p1)).position);
        assertEquals(10, team.findPlayer(Integer.parseInt(p1)).number);
    }

    /** Deleting player 1 leaves player 11 in every roster; rosters only lose the exact id. */
    @Test
    public void deleteCascadesMatchExactIdsOnly() throws Exception {
        // Id 11 is added so its entry begins with the same characters as "ID1".
        exec("insert into players (_id, name) values (?, ?)", 11, "Eleven");
        exec("update teams set players=? where name=?", "ID11,1,4", "Team1");
        exec("update teams set players=? where name=?", "ID11,1,4,ID1,2,8", "Team2");
        SQLiteDatabase db = db();
        // Only Team2 counts as holding player 1; Team1's "ID11" entry does not match.
        assertEquals(1, AppHelpers.getTeamsByPlayer(db, 1).size());
        // Team2 loses "ID1,2,8", both rosters keep "ID11,1,4", and player 11's row stays.
        AppHelpers.deletePlayer(db, 1);
        db.close();
        assertEquals("ID11,1,4", field("teams", "players", "name=?", "Team1"));
        assertEquals("ID11,1,4", field("teams", "players", "name=?", "Team2"));
        assertEquals(0, count("players", "_id=?", 1));
        assertEquals(1, count("players", "_id=?", 11));
    }

    /** A deleted suit and a row without a country still show in the lists and the views, as no country. */
    @Test
    public void missingSuitAndCountryStillShow() throws Exception {
        // Removes the suit row with _id 0, so a team that points to it finds no suit.
        exec("delete from suit where _id=?", 0);
        Activity list = openTeamsList();
        ListView teams = (ListView) list.findViewById(R.id.team_list);
        // Builds every row view; a row that cannot be built fails the test.
        for (int i = 0; i < teams.getAdapter().getCount(); i++) {
            teams.getAdapter().getView(i, null, teams);
        }
        ShowTeamView view = (ShowTeamView) follow(tapRow(list, R.id.team_list, 0));
        // Index 0 of ShowMainScreen.countries is the entry shown for no country.
        assertEquals(ShowMainScreen.countries.get(0).name, text(view, R.id.country_text));
        Activity referees = follow(click(main, R.id.main_referees_button));
        ShowRefereeView referee = (ShowRefereeView) follow(tapRow(referees, R.id.all_list, 0));
        // The referee view shows the same entry in its country label.
        assertEquals(ShowMainScreen.countries.get(0).name, text(referee, R.id.referee_team_label));
    }

    /** Each roster screen opened for an id with no row (e.g. deleted meanwhile) closes. */
    @Test
    public void screensForAMissingRowClose() throws Exception {
        Class<?>[] screens = {ShowTeamView.class, ShowTeamEdit.class, ShowPlayerEdit.class,
            ShowCoachView.class, ShowCoachEdit.class, ShowRefereeView.class, ShowRefereeEdit.class};
        // Each extra name lines up with its screen by index.
        String[] extras = {"team_id", "team_id", "player_id", "coach_id", "coach_id", "referee_id", "referee_id"};
        for (int i = 0; i < screens.length; i++) {
            // Id 99 has no row, and each screen finishes; the screen's name is the failure
            // message.
            Activity screen = AppStart.open(new Intent(main, screens[i]).putExtra(extras[i], 99));
            assertTrue(screens[i].getSimpleName(), screen.isFinishing());
        }
    }

    /**
     * Pickers backed out, as the team editor starts them, and the substitution's player picker
     * leaving out the player already chosen for the other side.
     */
    @Test
    public void pickersBackOutAndLeaveOutTheChosenPlayer() throws Exception {
        ShowTeamEdit edit = (ShowTeamEdit) follow(click(openTeamsList(), R.id.add_btn));
        Activity coaches = follow(click(edit, R.id.team_edit_input_text_select_coach));
        coaches.onBackPressed();
        // Backing out of the coach picker returns result code 13 with coach_id -1.
        assertEquals(13, shadowOf(coaches).getResultCode());
        assertEquals(-1, shadowOf(coaches).getResultIntent().getIntExtra("coach_id", 0));

        Activity players = follow(click(edit, R.id.team_edit_input_add_players));
        players.onBackPressed();
        // Backing out of the players picker returns "CANCEL" as players_ids.
        assertEquals("CANCEL", shadowOf(players).getResultIntent().getStringExtra("players_ids"));

        // a substitution in Team1's match: Player1 goes off, so only Player2 is offered to come on
        ShowMainScreen menu = startApp(false);
        // Team1 gets both players, so one left after excluding the chosen player shows the filter.
        exec("update teams set players=? where name=?", "ID1,0,1,ID2,1,2", "Team1");
        ShowMatch match = newMatch(menu);
        startPeriod(match);
        // The Team1 shirt click comes before the extra panel opens ShowSubstitution.
        click(match, R.id.show_match_view_team1_shirt_imageview);
        ShowSubstitution sub = (ShowSubstitution) follow(click(match, R.id.show_match_activity_history_panel_more_extra_linearlayout));
        // Row 0 is picked through the in-player picker, after which the out field shows Player1.
        pick(sub, click(sub, R.id.substitution_in_player_picker), R.id.team_player_list, 0);
        assertEquals("Player1", text(sub, R.id.substitution_out_edit));
        Intent request = click(sub, R.id.substitution_out_player_picker);
        // The other picker is asked to leave out player 1, so only one row remains.
        assertEquals(1, request.getIntExtra("exclude_player_id", -1));
        Activity one = follow(request);
        ListView squad = (ListView) one.findViewById(R.id.team_player_list);
        assertEquals(1, squad.getAdapter().getCount());
        tapRow(one, R.id.team_player_list, 0);
        // Tapping that row returns result code 11 with player_id 2 and team_id 1.
        assertEquals(11, shadowOf(one).getResultCode());
        assertEquals(2, shadowOf(one).getResultIntent().getIntExtra("player_id", 0));
        assertEquals(1, shadowOf(one).getResultIntent().getIntExtra("team_id", 0));
    }
}
