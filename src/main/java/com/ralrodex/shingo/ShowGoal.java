/*
 * Records a goal for ShowMatch.selectedTeam, with an optional scorer and photo, while a ball spins
 * and a celebration sound can loop. onCreate reads the match time and team id from the intent,
 * shows the team logo found through selectedTeam.suit, and creates two looping MediaPlayers,
 * starting the celebration when the settings ask for it. The photo button's label is its state:
 * with the camera text it checks for a camera app and the CAMERA permission, then launches the
 * camera with request code 3; with the cancel text it discards the photo. onActivityResult copies
 * the camera output into photoFile, shows it scaled and compresses it, or fills the scorer from
 * the player picker. Submit adds an EventRecord of type 1, increments the team score and refreshes
 * the score display before closing.
 */
package com.ralrodex.shingo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import permission.PermissionRequester;

import permission.PermissionHelper;

import app.ui.AnimationRepeater;
import app.ui.AppHelper;
import app.ui.EventRecord;
import app.ui.PlayerRecord;
import app.ui.Suit;

import com.squareup.picasso.Picasso;

public class ShowGoal extends Activity implements View.OnClickListener {
    public Button submitButton = null;
    public Button cancelButton = null;
    public Button playPauseButton = null;
    public Button photoButton = null;

    /**
     * Match time for the event; an empty string when the intent has none.
     */
    public String whenText = "";
    public MediaPlayer idleSound;
    public MediaPlayer celebrateSound;
    public EditText playerInput = null;

    /**
     * Cache file the camera writes to; set in launchCamera, or rebuilt in onActivityResult when
     * this instance was recreated.
     */
    public File cameraFile = null;
    /**
     * Preview bitmap of the taken photo; cleared when the photo is discarded or loading fails.
     */
    public Bitmap photoBitmap = null;
    /**
     * Built once per instance from the current time in milliseconds, so each screen instance names
     * its photo differently.
     */
    public final String photoFileName = "goal_" + System.currentTimeMillis() + ".jpg";
    /**
     * Lasting copy of the camera photo in the app temp directory; submit records only
     * photoFileName, and only if this file exists.
     */
    public final File photoFile = new File(AppHelper.tempDir, photoFileName);
    public ImageView photoPreview = null;
    public TextView teamNameLabel = null;
    public ImageView playerPickButton = null;

    public ImageView ballImage = null;
    /**
     * Scorer chosen with the picker; stays null when the name is typed by hand.
     */
    public PlayerRecord record = null;
    public int team_id = -1;
    public Suit teamModel = null; // to load team logo

    public final void stopAndClose() {
        // stop() throws IllegalStateException when the player is in a state that cannot stop, so
        // the failure is swallowed and closing goes on.
        try {
            celebrateSound.stop();
        } catch (Exception e) {
            //
        }
        // Every exit by a button or back goes through here, and onDestroy releases them again
        // when the system closes the screen. The players must not be used after release.
        idleSound.release();
        celebrateSound.release();

        // Every path that closes the screen goes through this method.
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onBackPressed() {
        stopAndClose();
    }

    @Override
    public void onClick(View v) {

        if (v == submitButton) {
            String photoSourceFile = "";
            // The file exists only after a camera photo was copied and not discarded, so otherwise
            // the event gets an empty source.
            if (photoFile.exists()) {
                photoSourceFile = photoFileName;//we keep the file name only
            }

            final String eventTitle = ((getResources()).getString(R.string.goal_event));
            final long millis = System.currentTimeMillis();
            String extra = playerInput.getText().toString();

            //create new event
            EventRecord event = new EventRecord(1, eventTitle, R.drawable.football_icon, millis, whenText,
                    ShowMatch.selectedTeam, record, null);
            // The scorer field's text, picked or typed, becomes the event notes.
            event.setNotes(extra);
            event.source = photoSourceFile;
            ShowMatch.events.add(event);// add to events
            //update score
            ShowMatch.selectedTeam.score++;
            // The score is changed on the shared team first, then the display is redrawn from it.
            ShowMatch.updateScoreDisplay();

            stopAndClose();
        } else if (v == cancelButton) {
            stopAndClose();
        } else if (v == playPauseButton) {
            // Pausing and seeking to 0 makes the next play start from the beginning; the label
            // flips between play and pause to match.
            if (celebrateSound.isPlaying()) {
                playPauseButton.setText(R.string.play);
                celebrateSound.pause();
                celebrateSound.seekTo(0);
            } else {
                playPauseButton.setText(R.string.pause);
                celebrateSound.start();
            }
        } else if (v == playerPickButton) {
            // An empty roster shows a toast and opens no picker.
            if (ShowMatch.selectedTeam.playerEntries.size() == 0) {
                AppHelper.showToast(this, (getResources()).getString(R.string.the_team_list_is_empty), Toast.LENGTH_SHORT);
                return;
            }

            Intent intent = new Intent(ShowGoal.this, ShowChooseTeamPlayer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The picker gets the intent's team id, but the returned player is looked up in
            // ShowMatch.selectedTeam.
            intent.putExtra("team_id", team_id);
            startActivityForResult(intent, 11);

        } else if (v == photoButton) {
            Button btn = (Button) v;
            // The mode is chosen by comparing the label to camera_str or cancel_icon_str;
            // onActivityResult and the discard branch set these labels.
            if ((btn.getText().toString()).equals((getResources()).getString(R.string.camera_str))) {
                // No activity answering ACTION_IMAGE_CAPTURE means no camera app, so only a toast
                // is shown.
                if (getApplicationContext().getPackageManager().queryIntentActivities(
                        new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    // stop the celebration sound before opening the camera
                    if (celebrateSound.isPlaying()) {
                        try {
                            celebrateSound.pause();
                            celebrateSound.seekTo(0);
                        } catch (Exception e) {
                            // ..
                        }
                        playPauseButton.setText(R.string.play);
                    }

                    // Request code 3 is matched in onRequestPermissionsResult, which launches the
                    // camera once access is granted.
                    if (PermissionHelper.checkPermission(this,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                        PermissionRequester.requestPermissions(
                                this,
                                new String[]{Manifest.permission.CAMERA},
                                3);
                    } else {
                        launchCamera();
                    }
                } else {
                    AppHelper.showToast(ShowGoal.this, getString(R.string.no_camera), Toast.LENGTH_SHORT);
                }
            } else if ((btn.getText().toString()).equals((getResources()).getString(R.string.cancel_icon_str))) {
                // Discarding puts the team logo back in the preview, deletes the copied photo and
                // returns the button to camera mode.
                if (photoPreview != null && teamModel != null) {
                    Picasso.with(ShowGoal.this).load(new File(teamModel.getImagePath(ShowGoal.this))).into(photoPreview);
                }
                photoFile.delete();
                photoBitmap = null;
                photoButton.setText(R.string.camera_str);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goal_score);
        // Keeps the keyboard closed on entry, since the scorer is usually picked.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //need to set match time so get it from intent
        Intent intent = getIntent();
        whenText = intent.getStringExtra("when");
        if (whenText == null)
            whenText = "";
        // -1 when missing; used only as the picker's "team_id" extra.
        team_id = intent.getIntExtra("team_id", -1);

        String appDir = AppHelper.appDir;

        // Clears the typeface on each Button and TextView in the layout so they use the default
        // typeface.
        ArrayList<View> views = AppHelper.flattenViews((ViewGroup) findViewById(R.id.root_layout));
        for (int i = 0; i < views.size(); i++) {
            View oneView = views.get(i);
            if (oneView instanceof Button) {
                Button b = (Button) oneView;
                b.setTypeface(null);

            } else if (oneView instanceof TextView) {
                TextView b = (TextView) oneView;
                b.setTypeface(null);
            } else if (oneView instanceof EditText) {
                EditText b = (EditText) oneView;
                b.setTypeface(null);
            }

        }

        playerInput = (EditText) findViewById(R.id.scorer_caption);

        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.cancel_goal_btn);
        cancelButton.setOnClickListener(this);

        playPauseButton = (Button) findViewById(R.id.play_pause_btn);
        playPauseButton.setOnClickListener(this);

        ballImage = (ImageView) findViewById(R.id.animated_ball);

        // The logo is looked up by selectedTeam.suit. With no match the preview stays empty, and
        // cancelling a photo does not restore it.
        teamModel = Suit.findById(ShowGoal.this, ShowMatch.selectedTeam.suit);
        // The preview first shows the team logo; a taken photo replaces it.
        photoPreview = (ImageView) findViewById(R.id.photo_preview);
        teamNameLabel = (TextView) findViewById(R.id.team_name_label);
        if (teamModel != null)
            Picasso.with(ShowGoal.this).load(new File(teamModel.getImagePath(ShowGoal.this))).into(photoPreview);

        teamNameLabel.setText(ShowMatch.selectedTeam.name);

        photoButton = (Button) findViewById(R.id.photo_from_camera);
        photoButton.setOnClickListener(this);

        playerPickButton = (ImageView) findViewById(R.id.scorer_pick);
        playerPickButton.setOnClickListener(this);

        // Both players loop until they are paused or released in stopAndClose or onDestroy.
        idleSound = MediaPlayer.create(this, R.raw.click_pops);
        // Full volume on both channels; idleSound is created and released here, but nothing in
        // this class starts it.
        idleSound.setVolume(1f, 1f);
        idleSound.setLooping(true);
        celebrateSound = MediaPlayer.create(this, R.raw.football_celebrate);
        celebrateSound.setVolume(1f, 1f);
        celebrateSound.setLooping(true);

        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.mishandrotation);
        ballImage.startAnimation(rotation);
        // The listener gets the same animation object.
        rotation.setAnimationListener(new AnimationRepeater(this, rotation));

        // With auto-celebrate the label is set to pause so it matches the playing sound.
        if (AppHelper.settings.isAutoCelebrate()) {
            playPauseButton.setText(R.string.pause);
            celebrateSound.start(); // start playing
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An interrupted permission request gives empty results; then nothing happens.
        if (grantResults == null || grantResults.length <= 0) {
            String appDir = AppHelper.appDir;
            return;
        }

        switch (requestCode) {
            case 3: {
                // Only CAMERA was requested, so the first result decides.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    AppHelper.showToast(ShowGoal.this, "Please Grant access to the camera", Toast.LENGTH_SHORT);
                }
                return;
            }
        }
    }

    public final void launchCamera() {
        // fire off the camera application to get a camera photo
        try {
            // Creates the cache directory if it is missing so the camera has somewhere to write.
            if (!getCacheDir().exists())
                getCacheDir().mkdirs();

            cameraFile = new File(getCacheDir(), "temp_camera.jpg");
            // Removing an old file means that when the camera returns, exists() shows a new photo
            // was written.
            if (cameraFile.exists())
                cameraFile.delete();
            // Content URI for the cache file; it goes in EXTRA_OUTPUT with write permission so the
            // camera app can write to it.
            Uri photoUri = FileProvider.getUriForFile(this, cameraFile);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Same code 3 as the permission request, but it comes back through onActivityResult
            // instead.
            startActivityForResult(cameraIntent, 3);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showToast(ShowGoal.this, "Camera Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera leaves the current photo and button label as they were.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // copy the camera photo and show it scaled to the screen width
            photoBitmap = null;  // reload it from the saved photo
            try {
                // Recreated while the camera was open, this instance has no cameraFile yet; the
                // camera wrote to the same fixed cache file. Acts only if the camera wrote to it.
                if (cameraFile == null)
                    cameraFile = new File(getCacheDir(), "temp_camera.jpg");
                if (cameraFile.exists()) {
                    // The copy keeps the photo under photoFileName; the cache file is deleted once
                    // it is shown.
                    AppHelper.copyFile(cameraFile, photoFile);
                    String path = photoFile.getAbsolutePath();
                    //need display size for proper scaling
                    // Getting Display Object
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    // Target width is the screen width minus 40, e.g. a 1080 px wide display
                    // decodes at 1040; decoding happens before the file is compressed.
                    photoBitmap = AppHelper.decodeRotatedBitmap(width - 40, path);
                    //compress
                    AppHelper.compressPhoto(photoFile.getAbsolutePath());
                    //End of compress
                    BitmapDrawable bd = new BitmapDrawable(ShowGoal.this.getResources(), photoBitmap);
                    photoPreview.setImageDrawable(bd);

                    // Switches the button to discard mode now that a photo is attached.
                    photoButton.setText(R.string.cancel_icon_str);
                    cameraFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the button keeps camera_str. A copied photoFile is deleted, so submit
                // attaches no photo.
                photoBitmap = null;
                photoFile.delete();
            }
        } else if (requestCode == 11) {
            if (data == null)
                return; // problem with extra

            int player_id = data.getIntExtra("player_id", -1);
            // A missing player id leaves the scorer field unchanged.
            if (player_id == -1)
                return;

            // Lookup in the scoring team; an unknown id leaves the field unchanged.
            record = ShowMatch.selectedTeam.findPlayer(player_id);
            if (record != null) {
                playerInput.setText(record.name);
                // Removing the key listener stops typing, so the field keeps the picked name.
                playerInput.setKeyListener(null);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        AppHelper.sendRecordWithField(this, "SSR://".concat(getClass().getSimpleName()), getClass().getSimpleName());
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Also reached after stopAndClose has released the players when the screen finishes.
        idleSound.release();
        celebrateSound.release();
        super.onDestroy();
    }
}
