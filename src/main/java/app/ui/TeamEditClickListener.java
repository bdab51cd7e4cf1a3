/*
 * Handles the buttons of the team editor, choosing behaviour by the action code fixed at
 * construction. Action 0 validates the form, copies every input into editor.team, serializes the
 * lineup, and inserts or updates the database row. Actions 1 and 2 start photo capture or image
 * picking. Action 3 discards the pending photo. Action 4 and the default open coach and player
 * choosers for a result. Results come back to the editor under request codes 1, 13 and 15. The
 * permission request uses code 3.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.tasks.TextJoin;
import com.ralrodex.admanager.AppOpenManager;
import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowChooseTeamPlayers;
import com.ralrodex.shingo.ShowCoachesList;
import com.ralrodex.shingo.ShowMainScreen;
import com.ralrodex.shingo.ShowTeamEdit;

import app.db.AppHelpers;
import permission.PermissionRequester;
import permission.PermissionHelper;

import java.io.File;

public final class TeamEditClickListener implements View.OnClickListener {

    /**
     * The listener reads from and writes to this activity's inputs, team object and photo state
     * directly. Nothing is copied.
     */
    public final ShowTeamEdit editor;
    public final int action;

    public TeamEditClickListener(ShowTeamEdit editor, int action) {
        this.action = action;
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (action) {
            case 0:
                // An empty name stops the save before any field or database write happens, and
                // focus moves back to the name input.
                if (this.editor.teamNameInput.getText().length() == 0) {
                    AppHelper.showMessageDialog(this.editor, this.editor.getResources().getString(R.string.msg_please_fill_in_name));
                    this.editor.teamNameInput.requestFocus();
                    return;
                }
                editor.team.name = editor.teamNameInput.getText().toString();
                // The suit id comes from the PickerItem at the spinner's selected position in its
                // PickerItemAdapter. The order of the adapter's items must match the spinner
                // positions.
                int suit = ((PickerItem) ((PickerItemAdapter) editor.suitSpinner.getAdapter()).items.get(editor.suitSpinner.getSelectedItemPosition())).id;
                editor.team.suit = suit;
                // There are three photo cases. A captured file on disk replaces the stored
                // picture. With no file and editor.photo null, the picture was removed. With no
                // file but a non-null photo, the existing picture name is kept unchanged.
                if (editor.photoFile.exists()) {
                    // An empty picture name means there is no stored file to delete, and a second
                    // save of the same photo keeps it.
                    if (!editor.team.picture.equals("") && !editor.team.picture.equals(editor.photoFileName)) {
                        new File(AppHelper.teamsDir, editor.team.picture).delete();
                    }
                    editor.team.picture = editor.photoFileName;
                } else if (editor.photo == null) {
                    if (!editor.team.picture.equals("")) {
                        new File(AppHelper.teamsDir, editor.team.picture).delete();
                    }
                    editor.team.picture = "";
                }
                editor.team.description = editor.descriptionInput.getText().toString();
                // The selected country position is mapped through ShowMainScreen.getCountryAt, and
                // that entry's index field is stored as the country id.
                int countryId = ShowMainScreen.getCountryAt(editor.countrySpinner.getSelectedItemPosition()).index;
                editor.team.countryId = countryId;
                editor.team.city = editor.cityInput.getText().toString();
                // An empty or non-numeric foundation year is stored as -1 rather than rejected.
                try {
                    editor.team.foundationYear = Integer.parseInt(editor.foundationYearInput.getText().toString());
                } catch (Exception e) {
                    editor.team.foundationYear = -1;
                }
                editor.team.website = editor.websiteInput.getText().toString();
                int j;
                LineupEntry entry;
                // Players are stored as one string of "ID<playerId>,<position>,<number>" entries.
                // TextJoin.concat is called with "," only between entries, never after the last. No players
                // gives an empty string.
                String s = "";
                // Example: entries (5, 1, 10) and (8, 2, 7) serialize as "ID5,1,10,ID8,2,7". Each
                // entry's three values share one comma-separated list with the next entry.
                for (j = 0; j < editor.players.size(); j++) {
                    entry = (LineupEntry) editor.players.get(j);
                    s = s + "ID" + entry.playerId + "," + entry.position + "," + entry.number;
                    if (j < editor.players.size() - 1) {
                        s = TextJoin.concat(s, ",");
                    }
                }
                editor.team.players = s;
                SQLiteDatabase db = new DatabaseHelper(editor).getWritableDatabase();
                try {
                    // An id of -1 marks a team that has never been saved. The insert's returned
                    // row id is cast to int and becomes the id, so a later save takes the update
                    // branch.
                    if (editor.team.id == -1) {
                        Team team = editor.team;
                        // The uid is set from the current time only once, so an existing uid
                        // survives repeated saves.
                        if (team.uid == -1) {
                            team.uid = System.currentTimeMillis();
                        }
                        editor.team.id = (int) db.insert("teams", null, editor.team.toContentValues());
                    } else {
                        AppHelpers.updateTeam(db, editor.team);
                    }
                } catch (Exception e) {
                } finally {
                    // Closing in finally releases the database whether the insert or update
                    // succeeded or threw.
                    db.close();
                }
                // Marks the editor as changed so it can report the edit when it closes.
                editor.changed = true;
                AppHelper.sendRecord(editor, "Save", "Team Saved");
                AppHelper.showToast(editor, editor.getString(R.string.__team_saved), Toast.LENGTH_SHORT);
                return;
            case 1:
                Context applicationContext = this.editor.getApplicationContext();
                // With PackageManager.MATCH_DEFAULT_ONLY, only activities that accept
                // the implicit image-capture intent count.
                if (applicationContext.getPackageManager().queryIntentActivities(new Intent("android.media.action.IMAGE_CAPTURE"), PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    // A result other than PERMISSION_GRANTED requests the camera permission
                    // with request code 3. The camera is launched only while that permission is
                    // held.
                    if (PermissionHelper.checkPermission(this.editor, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        PermissionRequester.requestPermissions(this.editor, new String[]{Manifest.permission.CAMERA}, 3);
                    } else {
                        this.editor.launchCamera();
                    }
                } else {
                    AppHelper.showToast(this.editor, this.editor.getString(R.string.msg_camera_not_found), Toast.LENGTH_SHORT);
                }
                return;
            // Opens a system chooser for any image-type GET_CONTENT handler, with the result
            // returned under request code 1. AppOpenManager.skipNextShow is set before the chooser
            // starts.
            case 2:
                Context applicationContext2 = this.editor.getApplicationContext();
                if (applicationContext2.getPackageManager().queryIntentActivities(new Intent("android.intent.action.GET_CONTENT").setType("image/*"), PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    AppOpenManager.skipNextShow = true;
                    Intent getContent = new Intent();
                    getContent.setType("image/*");
                    getContent.setAction("android.intent.action.GET_CONTENT");
                    this.editor.startActivityForResult(Intent.createChooser(getContent, this.editor.getResources().getString(R.string.__select_image)), 1);
                } else {
                    AppHelper.showToast(this.editor, this.editor.getString(R.string.msg_camera_not_found), Toast.LENGTH_SHORT);
                }
                return;
            // Deletes the pending capture file and clears the in-memory photo. A following save
            // then takes the photo-null branch and deletes the stored picture as well.
            case 3:
                if (this.editor.photoFile.exists()) {
                    this.editor.photoFile.delete();
                }
                this.editor.photo = null;
                this.editor.updatePhotoPreview();
                return;
            // The "choosing_coach" extra asks ShowCoachesList to return a selection under request
            // code 13 instead of just listing coaches.
            case 4:
                intent = new Intent(editor, ShowCoachesList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("choosing_coach", 1);
                editor.startActivityForResult(intent, 13);
                return;
            default:
                // If the count query throws, count stays 0 and the user sees the no-players
                // message.
                long count = 0;
                SQLiteDatabase db2 = new DatabaseHelper(editor).getWritableDatabase();
                try {
                    count = DatabaseUtils.queryNumEntries(db2, "players");
                } catch (Exception e) {
                } finally {
                    db2.close();
                }
                if (count == 0) {
                    AppHelper.showToast(editor, editor.getResources().getString(R.string.__sorry_no_players), Toast.LENGTH_LONG);
                    return;
                }
                intent = new Intent(editor, ShowChooseTeamPlayers.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The current lineup's player ids are passed as a comma-separated list, for
                // example "5,8", so the chooser can show them as already picked. The result
                // returns under request code 15.
                String ids = "";
                for (int k = 0; k < editor.players.size(); k++) {
                    ids = ids + ((LineupEntry) editor.players.get(k)).playerId;
                    if (k < editor.players.size() - 1) {
                        ids = TextJoin.concat(ids, ",");
                    }
                }
                intent.putExtra("players_ids", ids);
                intent.putExtra("team_name", editor.teamNameInput.getText().toString());
                editor.startActivityForResult(intent, 15);
                return;
        }
    }
}
