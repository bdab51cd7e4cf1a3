package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.google.android.gms.internal.ads.c_2;
import com.ralrodex.admanager.AppOpenManager;
import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowChooseTeamPlayers;
import com.ralrodex.shingo.ShowCoachesList;
import com.ralrodex.shingo.ShowMainScreen;
import com.ralrodex.shingo.ShowTeamEdit;

import ads.AdManager;
import app.db.AppHelpers;
import permission.PermissionRequester;
import permission.PermissionHelper;

import java.io.File;

/**
 * One click handler for the team editor buttons, chosen by action. 0 saves, 1 takes a photo, 2
 * picks an image, 3 removes the photo, 4 chooses a coach, and any other value chooses players.
 */
public final class TeamEditClickListener implements View.OnClickListener {

    public final ShowTeamEdit editor;
    public final int action;

    public TeamEditClickListener(ShowTeamEdit onCreate, int action) {
        this.action = action;
        this.editor = onCreate;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (action) {
            case 0:
                // An empty name stops the save before any field is copied into the team.
                if (this.editor.teamNameInput.getText().length() == 0) {
                    this.editor.getResources().getString(R.string.title_invalid_field);
                    AppHelper.showMessageDialog(this.editor, this.editor.getResources().getString(R.string.msg_please_fill_in_name));
                    this.editor.teamNameInput.requestFocus();
                    return;
                }
                ShowTeamEdit edit = this.editor;
                edit.team.name = edit.teamNameInput.getText().toString();
                int suit = ((PickerItem) ((ImageTextAdapter2) edit.suitSpinner.getAdapter()).items.get(edit.suitSpinner.getSelectedItemPosition())).id;
                edit.team.suit = suit;
                // A pending photo file replaces the old stored picture. With no file and no photo,
                // the old picture is deleted and the name cleared. With no file but a photo still
                // set, the old picture name is kept.
                if (edit.photoFile.exists()) {
                    // An empty picture name means there is no stored file to delete, and a second
                    // save of the same photo keeps it.
                    if (!edit.team.picture.equals("") && !edit.team.picture.equals(edit.photoFileName)) {
                        new File(AppHelper.teamsDir, edit.team.picture).delete();
                    }
                    edit.team.picture = edit.photoFileName;
                } else if (edit.photo == null) {
                    if (!edit.team.picture.equals("")) {
                        new File(AppHelper.teamsDir, edit.team.picture).delete();
                    }
                    edit.team.picture = "";
                }
                edit.team.description = edit.descriptionInput.getText().toString();
                int countryId = ShowMainScreen.getCountryAt(edit.countrySpinner.getSelectedItemPosition()).index;
                edit.team.countryId = countryId;
                edit.team.city = edit.cityInput.getText().toString();
                // A foundation year that does not parse as a whole number is stored as -1.
                try {
                    edit.team.foundationYear = Integer.parseInt(edit.foundationYearInput.getText().toString());
                } catch (Exception e) {
                    edit.team.foundationYear = -1;
                }
                edit.team.website = edit.websiteInput.getText().toString();
                int j;
                LineupEntry entry;
                // Players are stored as one string of "ID<playerId>,<position>,<number>" entries.
                // c_2.g is called with "," only between entries, never after the last. No players
                // gives an empty string.
                String s = "";
                for (j = 0; j < edit.players.size(); j++) {
                    entry = (LineupEntry) edit.players.get(j);
                    s = s + "ID" + entry.playerId + "," + entry.position + "," + entry.number;
                    if (j < edit.players.size() - 1) {
                        s = c_2.g(s, ",");
                    }
                }
                edit.team.players = s;
                SQLiteDatabase db = new DatabaseHelper(edit).getWritableDatabase();
                try {
                    // An _id of -1 marks a team not yet in the table, so it is inserted; otherwise
                    // the existing row is updated.
                    if (edit.team.id == -1) {
                        TeamModel2 team = edit.team;
                        // A new team without a uid gets the current time in milliseconds.
                        if (team.uid == -1) {
                            team.uid = System.currentTimeMillis();
                        }
                        edit.team.id = (int) db.insert("teams", null, edit.team.toContentValues());
                    } else {
                        AppHelpers.updateTeam(db, edit.team);
                    }
                } catch (Exception e) {
                } finally {
                    // The database is closed whether or not the write succeeded.
                    db.close();
                }
                edit.changed = true;
                AppHelper.sendRecord(edit, "Save", "Team Saved");
                AppHelper.showToast(edit, edit.getString(R.string.__team_saved), 0);
                return;
            case 1:
                Context applicationContext = this.editor.getApplicationContext();
                int unsetId1 = ShowTeamEdit.UNSET_ID;
                // Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept
                // the implicit image-capture intent count.
                if (applicationContext.getPackageManager().queryIntentActivities(new Intent("android.media.action.IMAGE_CAPTURE"), 65536).size() > 0) {
                    // A result other than 0 (PERMISSION_GRANTED) requests the camera permission
                    // with request code 3. The camera is launched only while that permission is
                    // held.
                    if (PermissionHelper.checkPermission(this.editor, Manifest.permission.CAMERA) != 0) {
                        PermissionRequester.requestPermissions(this.editor, new String[]{Manifest.permission.CAMERA}, 3);
                    } else {
                        this.editor.launchCamera();
                    }
                } else {
                    AppHelper.showToast(this.editor, this.editor.getString(R.string.msg_camera_not_found), 0);
                }
                return;
            case 2:
                Context applicationContext2 = this.editor.getApplicationContext();
                int unsetId2 = ShowTeamEdit.UNSET_ID;
                if (applicationContext2.getPackageManager().queryIntentActivities(new Intent("android.intent.action.GET_CONTENT").setType("image/*"), 65536).size() > 0) {
                    String appCode = AdManager.appCode;
                    // Set just before another app's chooser opens. The picked image comes back
                    // under request code 1.
                    AppOpenManager.skipNextShow = true;
                    Intent getContent = new Intent();
                    getContent.setType("image/*");
                    getContent.setAction("android.intent.action.GET_CONTENT");
                    this.editor.startActivityForResult(Intent.createChooser(getContent, this.editor.getResources().getString(R.string.__select_image)), 1);
                } else {
                    AppHelper.showToast(this.editor, this.editor.getString(R.string.msg_camera_not_found), 0);
                }
                return;
            case 3:
                // Removing the photo deletes the pending file and clears the in-memory photo, so
                // the next save also clears the stored picture.
                if (this.editor.photoFile.exists()) {
                    this.editor.photoFile.delete();
                }
                this.editor.photo = null;
                this.editor.updatePhotoPreview();
                return;
            case 4:
                ShowTeamEdit editor = this.editor;
                intent = new Intent(editor, ShowCoachesList.class);
                // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP.
                intent.setFlags(67108864);
                intent.putExtra("choosing_coach", 1);
                // Request code 13 identifies the coach choice when its result returns.
                editor.startActivityForResult(intent, 13);
                return;
            default:
                ShowTeamEdit owner = this.editor;
                // count stays 0 if the query fails, which shows the no-players toast.
                long count = 0;
                SQLiteDatabase db2 = new DatabaseHelper(owner).getWritableDatabase();
                try {
                    count = DatabaseUtils.queryNumEntries(db2, "players");
                } catch (Exception e) {
                } finally {
                    db2.close();
                }
                if (count == 0) {
                    AppHelper.showToast(owner, owner.getResources().getString(R.string.__sorry_no_players), 1);
                    return;
                }
                intent = new Intent(owner, ShowChooseTeamPlayers.class);
                intent.setFlags(67108864);
                // Current player ids go out as a comma-separated list, empty when the team has
                // none. The team name is sent with them, and the result returns under request code
                // 15.
                String ids = "";
                for (int k = 0; k < owner.players.size(); k++) {
                    ids = ids + ((LineupEntry) owner.players.get(k)).playerId;
                    if (k < owner.players.size() - 1) {
                        ids = c_2.g(ids, ",");
                    }
                }
                intent.putExtra("players_ids", ids);
                intent.putExtra("team_name", owner.teamNameInput.getText().toString());
                owner.startActivityForResult(intent, 15);
                return;
        }
    }
}
