/*
 * Edit screen for one coach. onCreate either starts a blank Coach, when there is no "coach_id"
 * extra and coachId stays -1, or loads the stored row into the name, photo, birth date, country,
 * place and notes fields. A picture comes from the camera (request code 3, through a cache file)
 * or a content picker (request code 1); both are copied into photoFile and shown through the
 * shared photo bitmap and updatePhotoPreview. Save copies the fields back into coach, reconciles
 * the picture file, inserts or updates the row and finishes.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralrodex.admanager.AppOpenManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import permission.PermissionHelper;

import ads.AdManager;
import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.CoachEditScrollTask;
import app.ui.Country;
import app.ui.DateSetListener;
import app.ui.CountryAdapter;
import app.ui.Coach;
import app.ui.DatabaseHelper;

import permission.PermissionRequester;

public class ShowCoachEdit extends BaseAdActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Null until launchCamera runs in this instance, or until onActivityResult rebuilds it for a
     * recreated screen.
     */
    public File cameraFile = null;
    /**
     * Fixed once per activity instance from the clock at construction, so every camera or gallery
     * pick in one session overwrites the same file, and save stores this name in coach.picture.
     */
    public final String photoName = System.currentTimeMillis()+".jpg";
    /**
     * If this file exists at save time, a new picture was taken or picked in this session.
     */
    public final File photoFile = new File(AppHelper.coachesDir, photoName);
    /**
     * -1 means a new coach; otherwise it holds the id from the "coach_id" extra.
     */
    public int coachId = -1;
    public Coach coach = null;
    /**
     * Set only after a successful save; onBackPressed reads it to decide whether to prompt before
     * leaving.
     */
    public boolean saved = false;

    /**
     * Decoded preview of the current picture. Null means no picture, and on save that clears
     * coach.picture unless photoFile exists.
     */
    public Bitmap photo = null;

    public ImageView detailsArrow = null;
    public LinearLayout detailsPanel = null;
    public LinearLayout detailsHeader = null;
    public LinearLayout extraPanel = null;
    public ImageView scheduleToggle = null;
    public LinearLayout schedulePanel = null;
    public LinearLayout scheduleHeader = null;
    public LinearLayout ratingPanel = null;
    public ScrollView scrollView;
    public LinearLayout contentLayout;

    public ImageView saveButton = null;
    public EditText nameField = null;
    public ImageView photoView = null;
    public Button cameraButton = null;
    public Button galleryButton = null;
    public ImageView removePhotoButton = null;
    public Button dateButton = null;
    public Spinner countrySpinner = null;
    public EditText placeField = null;
    public EditText notesField = null;

    /**
     * Shared by the date picker that onCreateDialog builds; it is constructed with this activity
     * and 0.
     */
    public final DateSetListener dateListener = new DateSetListener(this, 0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_show_coach_edit);

        String appDir = AppHelper.appDir;

        // Ad settings for the inherited ad handling come from resources; containerId names the
        // adContainer slot in the layout just set.
        super.bannerIds = getResources().getStringArray(R.array.banner_ad_unit_ids);
        super.interstitialIds = getResources().getStringArray(R.array.interstitial_ad_unit_ids);

        this.setInterstitialUrl(this.getResources().getString(R.string.interstitial_ad_url));
        this.setBannerUrl(this.getResources().getString(R.string.banner_ad_url));

        super.containerId = R.id.adContainer;

        // Keeps the soft keyboard closed when the screen opens, even though it has text fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        coachId = getIntent().getIntExtra("coach_id", -1);

        ViewGroup root = (ViewGroup)findViewById(R.id.rootLayout);
        ArrayList<View> allViews = AppHelper.flattenViews(root);

        // setTypeface(null) resets every text-bearing view in the layout tree to the default
        // typeface. Button is tested first only to choose the cast, since each branch does the
        // same thing.
        for(int i = 0; i < allViews.size(); i++) {
            View view = allViews.get(i);

            if (view instanceof Button) {
                Button button = (Button) view;
                button.setTypeface(null);
            } else if(view instanceof TextView) {
                TextView label = (TextView)view;
                label.setTypeface(null);
            } else if(view instanceof EditText){
                ((EditText)view).setTypeface(null);
            }
        }

        scrollView = (ScrollView)findViewById(R.id.scroll);

        saveButton = (ImageView)findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        contentLayout = (LinearLayout)findViewById(R.id.content_layout);

        detailsArrow = (ImageView)findViewById(R.id.coachDetailsArrow);
        detailsArrow.setOnClickListener(this);
        detailsHeader = (LinearLayout)findViewById(R.id.coachDetailsHeader);
        detailsHeader.setOnClickListener(this);
        detailsPanel = (LinearLayout)findViewById(R.id.coachDetailsPanel);

        extraPanel = (LinearLayout)findViewById(R.id.coachTeamPanel);

        scheduleToggle = (ImageView)findViewById(R.id.coachScheduleArrow);
        scheduleToggle.setOnClickListener(this);
        scheduleHeader = (LinearLayout)findViewById(R.id.coachScheduleHeader);
        scheduleHeader.setOnClickListener(this);
        schedulePanel = (LinearLayout)findViewById(R.id.coachSchedulePanel);

        ratingPanel = (LinearLayout)findViewById(R.id.coachRatingPanel);

        nameField = (EditText)findViewById(R.id.nameField);
        photoView = (ImageView)findViewById(R.id.photoView);
        cameraButton = (Button)findViewById(R.id.cameraButton);
        cameraButton.setOnClickListener(this);
        galleryButton = (Button)findViewById(R.id.galleryButton);
        galleryButton.setOnClickListener(this);
        removePhotoButton = (ImageView)findViewById(R.id.removeButton);
        removePhotoButton.setOnClickListener(this);
        dateButton = (Button)findViewById(R.id.dateButton);
        dateButton.setOnClickListener(this);
        countrySpinner = (Spinner)findViewById(R.id.teamSpinner);

        // The spinner lists ShowMainScreen.countries, so spinner positions are indices into that
        // list; getCountryPosition and getCountryAt convert between these positions and country
        // ids.
        countrySpinner.setAdapter(new CountryAdapter(this, ShowMainScreen.countries));

        placeField = (EditText)findViewById(R.id.placeField);
        notesField = (EditText)findViewById(R.id.notesField);

        // A new coach gets a uid from the current time; save sets it again only if it is still -1.
        if(coachId == -1) {
            coach = new Coach();
            coach.uid = System.currentTimeMillis();
        } else {
            // The database is opened for this single read and closed in finally, whether or not
            // the lookup throws.
            SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();

            try {
                coach = AppHelpers.getCoach(db, coachId);

                // A missing row ends the screen at once, and the return skips filling fields from
                // a null coach; finally still closes the database.
                if(coach == null) {
                    finish();
                    return;
                }
            } catch (Exception sqle) {
                sqle.printStackTrace();
            } finally {
                db.close();
            }

            nameField.setText(coach.name);

            // A null or empty picture name means there is no photo. A decode failure also leaves
            // photo null, so the placeholder face is shown.
            if( (coach.picture != null) && !coach.picture.equals("") ) {
                try {
                    String picPath = AppHelper.coachesDir +"/" + coach.picture;
                    // The target width is the screen width less 40 px; a 1080 px screen gives
                    // 1040.
                    photo = AppHelper.decodeRotatedBitmap(screenWidth()-40, picPath);
                } catch(Exception e) {
                    photo = null;
                }
            }

            String btnText = getString(R.string.msg_not_set);
            // A birthdate of -1 means unset and keeps the not-set label. Otherwise the epoch
            // millis are shown as day, full month name and year in the default locale, e.g. 05
            // March 1990.
            if(coach.birthdate != -1) {
                java.text.DateFormat fmt = new java.text.SimpleDateFormat("dd MMMM yyyy");
                Calendar myCal = Calendar.getInstance();
                myCal.setTimeInMillis(coach.birthdate);
                btnText = fmt.format(myCal.getTime());
            }

            dateButton.setText(btnText);

            // getCountryPosition turns the stored country id into the matching spinner position.
            countrySpinner.setSelection(ShowMainScreen.getCountryPosition(coach.countryId));

            placeField.setText(coach.city);
            notesField.setText(coach.notes);
        }

        // Runs for both new and existing coaches, so the face placeholder appears whenever photo
        // is null.
        updatePhotoPreview();


    }

    /**
     * Returns the width in pixels of the default display; it sizes every decoded photo on this
     * screen.
     */
    public int screenWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point dimensions = new Point();
        display.getSize(dimensions);

        return dimensions.x;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 is the capture started by launchCamera. A capture that does not return
        // RESULT_OK leaves photo and photoFile as they were.
        if (requestCode == 3) {

            if (resultCode == Activity.RESULT_OK) {
                // photo is reset before the copy, so any failure below leaves it null.
                photo = null;

                try {
                    // The camera writes into the cache file. Copying it to photoFile is what the
                    // save step later detects as a new picture. Recreated while the camera was open,
                    // this screen has no cameraFile yet; the camera wrote to the same cache file.
                    if(cameraFile == null) {
                        cameraFile = new File(getCacheDir(), "temp_camera.jpg");
                    }
                    AppHelper.copyFile(cameraFile, photoFile);

                    String filename = photoFile.getAbsolutePath();
                    // The preview bitmap is decoded before compressPhoto is called on the same
                    // path.
                    photo = AppHelper.decodeRotatedBitmap(screenWidth()-40, filename);

                    AppHelper.compressPhoto(photoFile.getAbsolutePath());
                    updatePhotoPreview();
                } catch(Exception error) {
                    photo = null;
                }
            }
        } else if (requestCode == 1) {
            if ((data != null) && (data.getData() != null) ) {
                Uri selectedImage = data.getData();

                if(selectedImage != null) {
                    // copy the picked image into the coach photo file
                    try (InputStream in = getContentResolver().openInputStream(selectedImage);
                            OutputStream out = new FileOutputStream(photoFile)) {
                        // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        // Closed explicitly so that every byte is in photoFile before it is
                        // decoded; the later close by try-with-resources has no further effect.
                        out.close();
                        in.close();

                        String filename = photoFile.getAbsolutePath();
                        photo = AppHelper.decodeRotatedBitmap(screenWidth()-40, filename);

                        AppHelper.compressPhoto(photoFile.getAbsolutePath());
                        updatePhotoPreview();
                    } catch (Exception e) {
                        e.printStackTrace();

                        photo = null;

                        AppHelper.showToast(this, getString(R.string.msg_gallery_decode_error), Toast.LENGTH_SHORT);
                    }
                }
            }
        } else if (requestCode == 10) {
            int teamId = data.getIntExtra("team_id", -1);
            String teamName = data.getStringExtra("team_name");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a non-empty result is handled. Case 3 matches the request code the camera button
        // uses when asking for CAMERA, and a grant starts the capture at once.
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case 3:
                    if (grantResults != null && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        launchCamera();
                    } else {
                        AppHelper.showToast(this, "Please Grant access to the camera", Toast.LENGTH_SHORT);
                    }
                    break;

            }
        } else {
            String appDir = AppHelper.appDir;
        }
    }


    /**
     * Prepares an empty cache file, gets a content URI for it and starts capture with request code
     * 3; onActivityResult picks up the result.
     */
    public void launchCamera() {
        try {
            // start the image capture Intent
            if(!getCacheDir().exists()) {
                getCacheDir().mkdirs();
            }

            cameraFile = new File(getCacheDir(), "temp_camera.jpg");

            // A file left from an earlier attempt is removed first, so the file holds only what
            // this capture writes.
            if(cameraFile.exists()) {
                cameraFile.delete();
            }

            Uri destination = FileProvider.getUriForFile(this, cameraFile);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
            // The write grant lets the camera app store its image through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivityForResult(intent, 3);
        }
        catch(Exception ex) {
            ex.printStackTrace();
            AppHelper.showToast(this, "Camera Error", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows photo, or the face placeholder when photo is null; call it after every change to
     * photo.
     */
    public void updatePhotoPreview() {
        if(photo == null) {
            Drawable dft = getResources().getDrawable(R.drawable.face);
            photoView.setImageDrawable(dft);
        } else {
            BitmapDrawable d = new BitmapDrawable(getResources(), photo);
            photoView.setImageDrawable(d);
        }
    }

    /**
     * Formats the same way as the date button in onCreate: -1 gives the not-set text, and any
     * other value is epoch millis shown as day, full month name and year.
     */
    public String formatDate(long date) {
        if(date == -1) {
            return this.getResources().getString(R.string.msg_not_set);
        }

        java.text.DateFormat fmt = new java.text.SimpleDateFormat("dd MMMM yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        return fmt.format(cal.getTime());
    }

    /**
     * A single handler serves every clickable view; it dispatches by comparing the clicked view
     * with the stored fields.
     */
    public void onClick(View view) {
        if (view == saveButton) {

            Resources r = this.getResources();

            // An empty name blocks the save. A message dialog is shown, focus moves to the name
            // field, and coach is left unchanged.
            if(nameField.getText().length() == 0) {
                String title = r.getString(R.string.title_notice);
                AppHelper.showMessageDialog(this, r.getString(R.string.msg_coach_name_required));
                nameField.requestFocus();
            } else {
                coach.name = nameField.getText().toString();

                // Three cases decide the picture. If photoFile exists, an older file under a
                // different name is deleted and the name becomes photoName; for example, picture
                // a.jpg plus a gallery pick deletes a.jpg. If not, and photo is null, the old file
                // is deleted and the name cleared. Otherwise the stored picture is kept.
                // coach.picture must be non-null here, since equals is called on it.
                if(photoFile.exists()) {
                    if(!coach.picture.equals("") && !coach.picture.equals(photoName)) {
                        File oldFile = new File(AppHelper.coachesDir, coach.picture);
                        oldFile.delete();
                    }

                    coach.picture = photoName;
                } else {
                    // Reached after the remove button or a failed load. A photo that is still
                    // non-null here was decoded from the stored picture in onCreate, so that name
                    // is kept.
                    if(photo == null) {
                        if(!coach.picture.equals("")) {
                            File oldFile = new File(AppHelper.coachesDir, coach.picture);
                            oldFile.delete();
                        }
                        coach.picture = "";
                    }
                }

                // The spinner position maps back to a Country through the list the adapter shows,
                // and its index becomes countryId.
                Country country = ShowMainScreen.getCountryAt(countrySpinner.getSelectedItemPosition());

                coach.countryId = country.index;
                coach.city = placeField.getText().toString();
                coach.notes = notesField.getText().toString();

                SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();

                try {
                    // coach.id of -1 means there is no row yet, so the coach is inserted with a
                    // uid; otherwise the existing row is updated.
                    if(coach.id == -1) {
                        if(coach.uid == -1) {
                            coach.uid = System.currentTimeMillis();
                        }

                        db.insert("coaches", null, coach.toContentValues());
                    } else {
                        AppHelpers.updateCoach(db, coach);
                    }
                } catch (Exception e) {
                    AppHelper.showToast(this, r.getString(R.string.msg_error_saving), Toast.LENGTH_LONG);
                    e.printStackTrace();
                    return;
                } finally {
                    db.close();
                }


                saved = true;

                AppHelper.sendRecord(this, "Save", "Coach Saved");

                AppHelper.showToast(this, this.getString(R.string.msg_coach_saved), Toast.LENGTH_SHORT);

                finish();
            }

        } else if (view == cameraButton) {
            // Capture is offered only if some activity handles ACTION_IMAGE_CAPTURE. The CAMERA
            // permission is then checked and requested with code 3 if missing; after a grant,
            // onRequestPermissionsResult continues at launchCamera.
            PackageManager packageManager = getApplicationContext().getPackageManager();
            Intent testIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            List list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if(list.size() > 0) {

                int permissionCheck = PermissionHelper.checkPermission(this,
                        Manifest.permission.CAMERA);

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            3);
                } else {
                    launchCamera();
                }

            } else {
                AppHelper.showToast(this, this.getString(R.string.msg_nocamera_found), Toast.LENGTH_SHORT);
            }
        } else if (view == galleryButton) {
            // Checks in the same way for an activity that handles image content, then starts a
            // chooser with request code 1; skipNextShow is set just before leaving for the picker.
            PackageManager packageManager = getApplicationContext().getPackageManager();
            Intent testIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            List list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if(list.size() > 0) {
                String adTag = AdManager.appCode;
                AppOpenManager.skipNextShow = true;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_app_label)), 1);
            } else {
                AppHelper.showToast(this, this.getString(R.string.msg_nocamera_found), Toast.LENGTH_SHORT);
            }
        } else if(view == removePhotoButton) {
            // Deleting photoFile and nulling photo together makes the next save take the branch
            // that clears the picture. A picture stored under an older name stays on disk until
            // that save.
            if(photoFile.exists()) {
                photoFile.delete();
            }

            photo = null;
            updatePhotoPreview();
        } else if (view == dateButton) {
            // showDialog(0) reaches onCreateDialog. Activity creates the dialog for an id once and
            // reuses it, so its starting date comes from the first showing.
            showDialog(0);
        } else if((view == detailsArrow) || (view == detailsHeader)) {
            // isShown reflects the panel and all its ancestors: a showing panel collapses, a
            // hidden one expands, and the arrow image follows the state.
            if(detailsPanel.isShown()) {
                detailsPanel.setVisibility(View.GONE);
                detailsArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
                contentLayout.forceLayout();
            } else {
                detailsPanel.setVisibility(View.VISIBLE);
                detailsArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                contentLayout.forceLayout();

                // The task is posted rather than run here, so it runs after this click returns and
                // after the visibility change has been requested.
                Handler mHandler = new Handler();
                mHandler.post(new CoachEditScrollTask(this,1));
            }
        } else if((view == scheduleToggle) || (view == scheduleHeader)) {
            if(schedulePanel.isShown()) {
                schedulePanel.setVisibility(View.GONE);
                scheduleToggle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
                contentLayout.forceLayout();
            } else {
                schedulePanel.setVisibility(View.VISIBLE);
                scheduleToggle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                contentLayout.forceLayout();

                Handler mHandler = new Handler();
                mHandler.post(new CoachEditScrollTask(this, 2));
            }
        }
    }

    /**
     * Seeds the picker with the stored birthdate, or today when birthdate is -1; the chosen date
     * goes to dateListener.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Calendar cal = Calendar.getInstance();

        if(coach.birthdate != -1) {
            cal.setTimeInMillis(coach.birthdate);
        }

        return new DatePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, dateListener,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Required by AdapterView.OnItemSelectedListener; save reads the selection straight from the
     * spinner instead.
     */
    public void onItemSelected(AdapterView parent, View v, int pos, long id) {

    }

    public void onNothingSelected(AdapterView parent) {

    }

    /**
     * Only a new coach that has not been saved gets the exit prompt, whose action is
     * CoachEditScrollTask with 0. An existing coach finishes at once and discards unsaved edits.
     */
    @Override
    public void onBackPressed() {
        if((coachId == -1) && !this.saved) {
            CoachEditScrollTask task = new CoachEditScrollTask(this, 0);
            AppHelper.showActionDialog(this, getString(R.string.msg_exit_now_prompt), task);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AppHelper.sendRecordWithField(this, "SSR://".concat(this.getClass().getSimpleName()), this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
