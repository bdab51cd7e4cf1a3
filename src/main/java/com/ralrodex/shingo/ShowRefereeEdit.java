/*
 * Creates a new referee record or edits an existing one, chosen by the "referee_id" intent extra,
 * where -1 means a new referee. onCreate binds the views and, for an existing id, loads the record
 * from SQLite and fills the form. A photo can come from the camera or from a content picker. For
 * the camera, launchCamera has it write a cache file, and onActivityResult copies that file into
 * photoFile. A picked image is streamed straight into photoFile. Saving from onClick copies the
 * form back into referee and reconciles referee.picture with photoFile and the shown bitmap. It
 * then inserts or updates the row and leaves through confirmExit.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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

import com.ralrodex.admanager.AppOpenManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import permission.PermissionHelper;

import permission.PermissionRequester;

import ads.AdManager;
import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.Country;
import app.ui.DatabaseHelper;
import app.ui.DateSetListener;
import app.ui.CountryAdapter;
import app.ui.RefereeRecord;
import app.ui.ScrollRefereeRunnable;

public class ShowRefereeEdit extends BaseAdActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Points at the fixed cache file the camera writes into; it stays null until launchCamera
     * runs, and onActivityResult rebuilds it when the activity was recreated in between.
     */
    public File cameraFile = null;
    /**
     * Serves both as the CAMERA permission request code and as the camera activity request code,
     * so onRequestPermissionsResult and onActivityResult both test against it.
     */
    final private int PERMISSION_REQUEST_CAMERA = 3;
    final private int PICK_SOURCE_REQUEST_CODE = 1;
    final private int PICK_TEAM_REQUEST_CODE = 10;
    /**
     * Fixed when the activity instance is built, so each edit session stages its photo under its
     * own name; a millisecond count of 12345 gives "12345.jpg".
     */
    public final String photoFileName = System.currentTimeMillis() + ".jpg";
    /**
     * Staging file for a newly captured or picked photo; whether it exists at save time decides if
     * the new name replaces referee.picture.
     */
    public final File photoFile = new File( AppHelper.refereesDir, photoFileName);

    /**
     * -1 means a new referee; any other value is the row loaded in onCreate.
     */
    public int refereeId = -1;
    public RefereeRecord referee = null;
    /**
     * Set only after a successful database write; confirmExit reads it to skip the unsaved prompt.
     */
    public boolean saved = false;

    /**
     * Bitmap currently displayed; null shows the placeholder and, when no staged file exists at
     * save time, clears the stored picture.
     */
    public Bitmap photo = null;

    public ImageView arrowIcon = null;
    public LinearLayout detailsPanel = null;
    public LinearLayout detailsHeader = null;
    public LinearLayout extraPanel = null;

    public ImageView arrowIcon2 = null;
    public LinearLayout panel2 = null;
    public LinearLayout panel2Header = null;
    public LinearLayout panel3 = null;
    public ImageView saveIcon = null;

    public EditText nameField = null;
    public ImageView photoView = null;
    public Button cameraButton = null;
    public Button galleryButton = null;
    public ImageView deletePhotoIcon = null;
    public Button dateButton = null;
    public Spinner countrySpinner = null;
    public EditText cityField = null;
    public EditText notesField = null;
    public LinearLayout contentLayout = null;
    public ScrollView scrollView = null;

    /**
     * Only a new referee that has not been saved gets the unsaved-changes action dialog; an
     * existing referee, or a new one after saving, finishes straight away.
     */
    public final void confirmExit() {
        if(refereeId==-1 && !saved) {
            AppHelper.showActionDialog(ShowRefereeEdit.this, getString(R.string.msg_unsaved), new ScrollRefereeRunnable(this,0));
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.show_referee_edit);

        String appDir = AppHelper.appDir;
        // These fields and URLs configure the ad base class, and containerId names the layout that
        // hosts its banner.
        bannerIds = getResources().getStringArray(R.array.banner_ids);
        interstitialIds = getResources().getStringArray(R.array.interstitial_ids);
        setInterstitialUrl(getResources().getString(R.string.admanager_interstitial_url));
        setBannerUrl(getResources().getString(R.string.admanager_banner_url));
        containerId = R.id.ad_layout;

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Button and EditText both extend TextView, so this pass resets the typeface on every
        // text-bearing view in main_layout.
        ArrayList<View> views = AppHelper.flattenViews((ViewGroup)findViewById(R.id.main_layout));
        for(int i=0; i<views.size(); i++) {
            View v = views.get(i);
            if(v instanceof Button) {
                Button b = (Button) v;
                b.setTypeface(null);
            }
            else if(v instanceof TextView) {
                TextView b = (TextView) v;
                b.setTypeface(null);
            }
            else if(v instanceof EditText) {
                EditText b = (EditText) v;
                b.setTypeface(null);
            }
        }
        refereeId = getIntent().getIntExtra("referee_id", -1);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        saveIcon = (ImageView) findViewById(R.id.save_icon);
        saveIcon.setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        arrowIcon = (ImageView) findViewById(R.id.details_arrow);
        arrowIcon.setOnClickListener(this);
        detailsHeader = (LinearLayout) findViewById(R.id.details_header);
        detailsHeader.setOnClickListener(this);
        detailsPanel = (LinearLayout) findViewById(R.id.details_panel);
        extraPanel = (LinearLayout) findViewById(R.id.extra_panel);
        arrowIcon2 = (ImageView) findViewById(R.id.details_arrow2);
        arrowIcon2.setOnClickListener(this);
        panel2Header = (LinearLayout) findViewById(R.id.details_header_2);
        panel2Header.setOnClickListener(this);
        panel2 = (LinearLayout) findViewById(R.id.details_panel2);
        panel3 = (LinearLayout) findViewById(R.id.extra_panel3);
        nameField = (EditText) findViewById(R.id.referee_name);
        photoView = (ImageView) findViewById(R.id.referee_photo);
        cameraButton = (Button) findViewById(R.id.referee_select_photo);
        cameraButton.setOnClickListener(this);
        galleryButton = (Button) findViewById(R.id.referee_gallery);
        galleryButton.setOnClickListener(this);
        deletePhotoIcon = (ImageView) findViewById(R.id.delete_photo);
        deletePhotoIcon.setOnClickListener(this);
        dateButton = (Button) findViewById(R.id.referee_date);
        dateButton.setOnClickListener(this);

        countrySpinner = (Spinner) findViewById(R.id.referee_country);
        // The spinner lists ShowMainScreen.countries, so spinner positions map to countries
        // through ShowMainScreen.getCountryPosition on load and getCountryAt on save.
        countrySpinner.setAdapter(new CountryAdapter(this, ShowMainScreen.countries));

        cityField = (EditText) findViewById(R.id._field1);
        notesField = (EditText) findViewById(R.id._field2);

        final String noneText = getString(R.string.lbl_none);
        // A new record gets its uid from the current time; the save path inserts whenever
        // referee.id is -1.
        if(refereeId == -1) {
            referee = new RefereeRecord();
            referee.uid = System.currentTimeMillis();
        } else {
            // The database is opened just for this read and closed in finally; a missing row
            // finishes the activity and returns before any view is filled.
            final SQLiteDatabase database = (new DatabaseHelper(this)).getWritableDatabase();
            try{
                referee = AppHelpers.getReferee(database, refereeId);
                if(referee==null) {
                    finish();
                    return;
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            } finally {
                database.close();
            }

            nameField.setText(referee.name);

            // Decodes to the display width minus 40 px, so a 1080 px wide screen asks for 1040; a
            // decode failure leaves photo null and the placeholder shows.
            if(referee.picture!=null && !referee.picture.equals("")) {
                try {
                    String photoPath = AppHelper.refereesDir + "/" + referee.picture;
                    photo = AppHelper.decodeRotatedBitmap(getDisplayWidth()-40,photoPath);
                } catch (Exception e) { photo = null; }
            }

            dateButton.setText(formatDate(referee.birthdate));
            countrySpinner.setSelection(ShowMainScreen.getCountryPosition(referee.countryId));
            cityField.setText(referee.city);
            notesField.setText(referee.notes);
        }

        // Runs for both branches, so a new referee starts with the placeholder image.
        updatePhotoView();
    }

    /**
     * Shows the p_none drawable when photo is null, otherwise wraps the bitmap in a
     * BitmapDrawable.
     */
    public final void updatePhotoView() {
        if(photo==null) {
            photoView.setImageDrawable(getResources().getDrawable(R.drawable.p_none));
        } else {
            Drawable d = new BitmapDrawable(getResources(), photo);
            photoView.setImageDrawable(d);
        }
    }

    /**
     * Width in pixels of the default display, used to size decoded photos.
     */
    public final int getDisplayWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * -1 is the "no birthdate" marker and yields the "none" label; any other value is epoch
     * milliseconds printed as two-digit day, full month name and four-digit year in the default
     * locale.
     */
    public final String formatDate(long date) {
        if(date == -1)
            return getResources().getString(R.string.lbl_none);

        DateFormat f = new SimpleDateFormat("dd MMMM yyyy");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        return f.format(c.getTime());
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        Calendar c = Calendar.getInstance();
        if(referee.birthdate!=-1) {
            c.setTimeInMillis(referee.birthdate);
        }
        return new DatePickerDialog(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK, dateListener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Receives the date picker's result for this activity.
     */
    public final DateSetListener dateListener = new DateSetListener(this, 2);

    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {

    }

    @Override
    public final void onNothingSelected(AdapterView parent) { }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if(v==saveIcon) {
            // An empty name blocks the save, shows a message and moves focus to the name field;
            // nothing is written.
            if(nameField.getText().length() == 0) {
                String msg = getResources().getString(R.string.lbl_atention);
                AppHelper.showMessageDialog(this, getResources().getString(R.string.showmessage_name));
                nameField.requestFocus();
            } else {
                referee.name = nameField.getText().toString();

                // A staged photoFile wins: any older picture file with a different name is deleted
                // and the new name stored. With no staged file and no bitmap, the old picture file
                // is deleted and the name cleared. With a bitmap but no staged file, the existing
                // picture is kept unchanged.
                if(photoFile.exists()) {
                    if(!referee.picture.equals("") && !referee.picture.equals(photoFileName))
                        new File(AppHelper.refereesDir,referee.picture).delete();
                    referee.picture = photoFileName;
                } else {
                    if(photo==null) {
                        if(!referee.picture.equals(""))
                            new File(AppHelper.refereesDir,referee.picture).delete();
                        referee.picture = "";
                    }
                }
                // The country is read by spinner position, mirroring the getCountryPosition lookup
                // in onCreate.
                Country country = ShowMainScreen.getCountryAt(countrySpinner.getSelectedItemPosition());
                referee.countryId = country.index;
                referee.city = cityField.getText().toString();
                referee.notes = notesField.getText().toString();

                final SQLiteDatabase db = (new DatabaseHelper(this)).getWritableDatabase();
                try {
                    // id -1 inserts into the "referees" table, giving it a time-based uid if it
                    // still has none; any other id updates the existing row. On an error a toast
                    // shows and the method returns before saved is set, while finally still closes
                    // the database.
                    if(referee.id == -1) {
                        if(referee.uid == -1)
                            referee.uid = System.currentTimeMillis();
                        db.insert("referees",null,referee.toContentValues());
                    } else {
                        AppHelpers.updateReferee(db, referee);
                    }
                } catch(Exception ex) {
                    AppHelper.showToast(this, getResources().getString(R.string.message_save_error), Toast.LENGTH_LONG);
                    ex.printStackTrace();
                    return;
                } finally {
                    db.close();
                }
                // Set before confirmExit so a freshly inserted referee leaves without the unsaved
                // prompt.
                saved = true;
                AppHelper.sendRecord(this, "Save", "Referee Saved");
                AppHelper.showToast(this, getString(R.string.update_team_success), Toast.LENGTH_SHORT);
                confirmExit();
            }
        } else if(v==cameraButton) {
            // Stops with a toast when no activity can handle an image capture intent. Without
            // CAMERA permission it asks for it and returns; onRequestPermissionsResult then calls
            // launchCamera.
            PackageManager pm = getApplicationContext().getPackageManager();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> list = pm.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
            if(list.size()<=0){
                AppHelper.showToast(this, getString(R.string.lbl_no_camera), Toast.LENGTH_SHORT);
                return;
            }

            boolean hasPermission = (PermissionHelper.checkPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            if(!hasPermission) {
                PermissionRequester.requestPermissions(this,new String[]{Manifest.permission.CAMERA},
                        PERMISSION_REQUEST_CAMERA);
                return;
            }

            launchCamera();
        } else if(v==galleryButton) {
            // Checks that some activity can return image content before showing the chooser; its
            // result arrives in onActivityResult under PICK_SOURCE_REQUEST_CODE.
            PackageManager pm = getApplicationContext().getPackageManager();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            List<ResolveInfo> list = pm.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
            if(list.size()<=0){
                AppHelper.showToast(this, getString(R.string.lbl_no_camera), Toast.LENGTH_SHORT);
                return;
            }

            String adConfig = AdManager.appCode;
            // keep the app-open ad from showing when returning from the picker
            AppOpenManager.skipNextShow = true;
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(i, getResources().getString(R.string.lbl_pick_file)), PICK_SOURCE_REQUEST_CODE);
        }  else if(v==deletePhotoIcon) {
            // Removes only the staged file and the bitmap; the stored picture file is deleted
            // later, on save, when photo is null.
            if(photoFile.exists())
                photoFile.delete();
            photo = null;
            updatePhotoView();
        } else if(v==dateButton) {
            // Dialog id 0 is routed to onCreateDialog, which builds the date picker.
            showDialog(0);
        } else if(v==arrowIcon || v==detailsHeader) {
            // Toggles the first panel and its arrow. When opening, it posts the scroll runnable so
            // it runs after the new layout pass.
            if(detailsPanel.isShown()) {
                detailsPanel.setVisibility(View.GONE);
                arrowIcon.setImageDrawable(
                        getResources().getDrawable(R.drawable.triangle_right));
                contentLayout.forceLayout();
            } else {
                detailsPanel.setVisibility(View.VISIBLE);
                arrowIcon.setImageDrawable(
                        getResources().getDrawable(R.drawable.triangle_down));
                contentLayout.forceLayout();
                new Handler().post(new ScrollRefereeRunnable(this, 1));
            }
        } else if(v==arrowIcon2 || v==panel2Header) {
            // Same toggle for the second panel, with its own scroll runnable posted on opening.
            if(panel2.isShown()) {
                panel2.setVisibility(View.GONE);
                arrowIcon2.setImageDrawable(
                        getResources().getDrawable(R.drawable.triangle_right));
                contentLayout.forceLayout();
            } else {
                panel2.setVisibility(View.VISIBLE);
                arrowIcon2.setImageDrawable(
                        getResources().getDrawable(R.drawable.triangle_down));
                contentLayout.forceLayout();

                new Handler().post(new ScrollRefereeRunnable(this, 2));
            }
        }
    }

    @Override
    public final void onBackPressed () {
        // Back goes through confirmExit so an unsaved new referee gets the prompt.
        confirmExit();
    }

    /**
     * Ensures the cache directory exists and deletes any old temp_camera.jpg so a stale image is
     * never read back. It passes the camera a content URI with write permission. Any failure ends
     * in a "Camera Error" toast.
     */
    public final void launchCamera() {
        Uri uri = null;
        try {
            File photoDir = getCacheDir();
            if(!photoDir.exists()) {
                photoDir.mkdirs();
            }

            cameraFile = new File(getCacheDir(),"temp_camera.jpg");
            if(cameraFile.exists())
                cameraFile.delete();
            uri = androidx.core.content.FileProvider.getUriForFile(this, cameraFile);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(cameraIntent, PERMISSION_REQUEST_CAMERA);
        } catch(Exception e) {
            e.printStackTrace();
            AppHelper.showToast(this, "Camera Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On a successful capture, the cache file is copied into photoFile and decoded for
        // display. The file on disk is then compressed. Any failure leaves photo null.
        if(requestCode==PERMISSION_REQUEST_CAMERA && resultCode==RESULT_OK) {
            photo = null;
            try {
                // Recreated while the camera was open, this screen has no cameraFile yet; the
                // camera wrote to the same fixed cache file.
                if(cameraFile == null)
                    cameraFile = new File(getCacheDir(),"temp_camera.jpg");
                AppHelper.copyFile(cameraFile, photoFile);

                String photoPath = photoFile.getAbsolutePath();
                photo = AppHelper.decodeRotatedBitmap(getDisplayWidth()-40,photoPath);

                AppHelper.compressPhoto(photoFile.getAbsolutePath());
                updatePhotoView();

            } catch (Exception e) { photo = null; }

        } else if(requestCode == PICK_SOURCE_REQUEST_CODE && data != null && data.getData() != null) {
            // Streams the chosen content into photoFile in 4096-byte chunks; try-with-resources
            // closes both streams even on error. It then decodes and compresses the same way as
            // the camera path.
            Uri selectedImageUri = data.getData();
            try (InputStream in = getContentResolver().openInputStream(selectedImageUri);
                    OutputStream out = new FileOutputStream(photoFile)) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();

                String photoPath = photoFile.getAbsolutePath();
                photo = AppHelper.decodeRotatedBitmap(getDisplayWidth()-40,photoPath);

                AppHelper.compressPhoto(photoFile.getAbsolutePath());
                updatePhotoView();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(requestCode == PICK_TEAM_REQUEST_CODE) {
            int teamId = data.getIntExtra("team_id",-1);
            String teamName = data.getStringExtra("team_name");
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            if(requestCode == PERMISSION_REQUEST_CAMERA) {
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    AppHelper.showToast(ShowRefereeEdit.this, "Please Grant access to the camera", Toast.LENGTH_SHORT);
                }
            }
        } else {
            String appDir = AppHelper.appDir;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppHelper.sendRecordWithField(this, "SSR://" + getClass().getSimpleName(), getClass().getSimpleName());
    }
}
