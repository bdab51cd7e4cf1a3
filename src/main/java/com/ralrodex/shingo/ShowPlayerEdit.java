/*
 * Adds a new player or edits an existing one, chosen by the player_id intent extra, where -1 means
 * new. onCreate binds the form, the collapsible sections and the photo controls, then fills them
 * from the database row when editing. A photo comes either from the camera, through a permission
 * step and a cache file, or from a gallery chooser; both are copied into photoFile, decoded for
 * the preview and compressed. Saving checks the name, reconciles the stored picture file, then
 * inserts or updates the players table. Leaving an unsaved new player asks for confirmation first.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import permission.PermissionHelper;

import permission.PermissionRequester;

import ads.AdManager;
import ads.BaseAdActivity;

import app.ui.AppHelper;
import app.ui.Country;
import app.ui.DateSetListener;
import app.ui.CountryAdapter;
import app.ui.PlayerRecord;
import app.ui.ScrollTask;
import app.ui.DatabaseHelper;

public class ShowPlayerEdit extends BaseAdActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
   /**
    * -1 means a new player; otherwise this is the id of the row to load and update.
    */
   public int                playerId = -1;
   public PlayerRecord         player = null;
   /**
    * Set only after a successful save, so that confirmExit stops asking for confirmation.
    */
   public boolean               saved = false;

   /**
    * Bitmap currently shown in photoView. Null shows the default profile drawable, and at save
    * time without a new photoFile it clears the stored picture.
    */
   public Bitmap          photoBitmap = null;
   public ImageView          photoView;
   public Button            cameraButton;
   public Button           galleryButton;
   public ImageView  deletePhotoButton;
   public ImageView sectionOneToggle = null;
   public LinearLayout        sectionOne = null;
   public LinearLayout  sectionOneHeader = null;
   public LinearLayout  sectionOneAnchor = null;
   public ImageView sectionTwoToggle = null;
   public LinearLayout        sectionTwo = null;
   public LinearLayout  sectionTwoHeader = null;
   public LinearLayout      sectionTwoAnchor = null;
   public ImageView            saveButton = null;
   public EditText             nameEdit;
   public EditText             cityEdit;
   public EditText            notesEdit;
   public Spinner           countrySpinner;
   public LinearLayout         formLayout;
   public ScrollView           scrollView;


   /// photo code

   public File               tempCameraFile = null; // temp camera file
   /**
    * The name is fixed when the screen is constructed, so every camera or gallery pick in this
    * session overwrites the same file in playersDir. Save compares this name with player.picture
    * to decide which file to delete.
    */
   public final String     photoFileName    = System.currentTimeMillis() + ".jpg";
   public final File       photoFile        = new File(AppHelper.playersDir, photoFileName); // permanent file

   /**
    * -1 is the unset marker and yields the placeholder text. Any other value is formatted as a
    * two-digit day, the full month name and a four-digit year in the default locale.
    */
   public final String formatDate(long dateMillis) {
      if (dateMillis == -1)
         return getResources().getString(R.string.set_birth_date);
      else {
         DateFormat df = new SimpleDateFormat("dd MMMM yyyy");
         Calendar cl = Calendar.getInstance();
         cl.setTimeInMillis(dateMillis);
         return df.format(cl.getTime());
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode,  Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // if camera return
      if (requestCode == 3 && resultCode == RESULT_OK) {
         photoBitmap = null;
         try {
            // Recreated while the camera was open, this screen has no tempCameraFile yet; the
            // camera wrote to the same fixed cache file.
            if (tempCameraFile == null)
               tempCameraFile = new File(this.getCacheDir(), "temp_camera.jpg");
            AppHelper.copyFile(tempCameraFile, photoFile); // copy to app photoFile

            photoBitmap = AppHelper.decodeRotatedBitmap(getDisplayWidth()-40, photoFile.getAbsolutePath());
            AppHelper.compressPhoto(photoFile.getAbsolutePath()); // perform internal compression

            updatePhotoPreview();
         }
         catch (Exception e) {
            photoBitmap = null;
         }
      }
      else if (requestCode == 1 && data != null && data.getData() != null) {
         Uri selected = data.getData();
         if (selected != null) try (InputStream in = getContentResolver().openInputStream(selected);
               OutputStream out = new FileOutputStream(photoFile)) {
            byte buffer[] = new byte[4096];
            int len;
            while ( (len = in.read(buffer)) != -1 )
               out.write(buffer, 0, len);
            out.close();
            in.close();

            photoBitmap = AppHelper.decodeRotatedBitmap(getDisplayWidth()-40, photoFile.getAbsolutePath());
            AppHelper.compressPhoto(photoFile.getAbsolutePath()); // perform internal compression

            updatePhotoPreview();
         }
         catch (Exception e) {
            e.printStackTrace();
            photoBitmap = null;
            AppHelper.showToast(this, getString(R.string.load_failed), Toast.LENGTH_SHORT);
         }
      }
   }
   @Override
   @SuppressWarnings("deprecation")
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.player_edit);
      String fontName = AppHelper.marvelFontPath;
      // Ad unit ids, click URLs and the container view are handed to BaseAdActivity before the
      // rest of the form is set up.
      this.bannerIds          = getResources().getStringArray(R.array.ADMOB_ID_BANNERS);
      this.interstitialIds    = getResources().getStringArray(R.array.ADMOB_ID_INTERSTITIALS);
      this.setInterstitialUrl(getResources().getString(R.string.url_on_interstitial_clicked));
      this.setBannerUrl(getResources().getString(R.string.url_on_banner_clicked));
      containerId = R.id.adContainer;

      this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

      // set font
      ViewGroup vgRoot = (ViewGroup)this.findViewById(R.id.root);
      ArrayList<View> allViews = AppHelper.flattenViews(vgRoot);
      // Default-typeface reset over every view; Button is checked before TextView because it is a
      // subclass of it.
      for (int i=0; i<allViews.size(); i++) {
         View v = allViews.get(i);
         if (v instanceof Button) {
            Button button = (Button) v;
            button.setTypeface(null);
         }
         else if (v instanceof TextView) {
            TextView textView = (TextView) v;
            textView.setTypeface(null);
         }
         else if (v instanceof EditText) {
            EditText editText = (EditText) v;
            editText.setTypeface(null);
         }
      }

      playerId = this.getIntent().getIntExtra("player_id", -1);

      scrollView  = (ScrollView) this.findViewById(R.id.scroll_view);

      saveButton = (ImageView) this.findViewById(R.id.save_button);
      saveButton.setOnClickListener(this);

      formLayout = (LinearLayout) this.findViewById(R.id.operation_detail_layout);

      sectionOneToggle = (ImageView) this.findViewById(R.id.section_1_indicator);
      sectionOneToggle.setOnClickListener(this);
      sectionOneHeader = (LinearLayout) this.findViewById(R.id.section_header_1);
      sectionOneHeader.setOnClickListener(this);
      sectionOne = (LinearLayout) this.findViewById(R.id.section_1);

      sectionOneAnchor = (LinearLayout) this.findViewById(R.id.record_pic_view);

      sectionTwoToggle = (ImageView) this.findViewById(R.id.section_2_indicator);
      sectionTwoToggle.setOnClickListener(this);
      sectionTwoHeader = (LinearLayout) this.findViewById(R.id.section_header_2);
      sectionTwoHeader.setOnClickListener(this);
      sectionTwo = (LinearLayout) this.findViewById(R.id.section_2);


      sectionTwoAnchor = (LinearLayout) this.findViewById(R.id.record_narr_view);

      // photo widgets
      nameEdit = (EditText) this.findViewById(R.id.name_edit);
      photoView = (ImageView) this.findViewById(R.id.photo_view);
      cameraButton = (Button) this.findViewById(R.id.camera_button);
      cameraButton.setOnClickListener(this);
      galleryButton = (Button) this.findViewById(R.id.load_button);
      galleryButton.setOnClickListener(this);
      deletePhotoButton     = (ImageView) this.findViewById(R.id.delete_photo_button);
      deletePhotoButton.setOnClickListener(this);

      // operation details
      birthdateButton  = (Button) this.findViewById(R.id.set_date_button);
      birthdateButton.setOnClickListener(this);
      countrySpinner = (Spinner) this.findViewById(R.id.flags_spinner);
      countrySpinner.setAdapter(new CountryAdapter(this, ShowMainScreen.countries));

      cityEdit = (EditText) this.findViewById(R.id.city_edit);
      notesEdit = (EditText) this.findViewById(R.id.notes_edit);

      // A new record gets a timestamp uid now. An existing one is loaded by id, and a missing row
      // ends the screen; the finally block closes the database before the return takes effect.
      if (playerId == -1) {
         player = new PlayerRecord();
         player.uid = System.currentTimeMillis();
      }
      else {
         SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
         try {
            player = AppHelpers.getPlayer(db, playerId);
            if (player == null) {
               finish();
               return;
            }
         } catch (Exception e) { e.printStackTrace(); } finally {
            db.close();
         }

         // 1) player name
         nameEdit.setText(player.name);

         // 2) photo
         if (player.picture != null && !player.picture.equals("")) {
            try {
               String filePath = AppHelper.playersDir + "/" + player.picture;
               photoBitmap = AppHelper.decodeRotatedBitmap(getDisplayWidth()-40, filePath);
            } catch (Exception e) {
               photoBitmap = null;
            }
         }

         // 3) operation details
         birthdateButton.setText(formatDate(player.birthdate));
         // The spinner position comes from mapping the stored country id through
         // ShowMainScreen.getCountryPosition.
         countrySpinner.setSelection(ShowMainScreen.getCountryPosition(player.countryId));
         cityEdit.setText(player.city);

         // 4) Notes
         notesEdit.setText(player.notes);
      }
      // Runs for both new and existing players, so photoView shows either the decoded photo or the
      // default image.
      updatePhotoPreview();
   }

   /**
    * Width of the default display in pixels; callers subtract 40 to get the decode width for
    * photos.
    */
   public final int getDisplayWidth() {
      Display display = getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      return size.x;
   }

   @Override
   public final void onResume() {
      super.onResume();
      AppHelper.sendRecordWithField(this, "SSR://" + getClass().getSimpleName(), getClass().getSimpleName());
   }

   @Override
   public final void onStop() {
      super.onStop();
   }

   @Override
   public final void onBackPressed() {
      confirmExit();
   }

   public final void confirmExit() {
      // Only a new player that has not been saved gets a confirmation dialog. Editing, or a
      // finished save, closes the screen right away, which is also how a successful save ends it.
      if (playerId == -1 && !saved)
         AppHelper.showActionDialog(this, getString(R.string.confirm_cancel_add_player), new ScrollTask(this, 0));
      else
         this.finish();
   }

   @Override
   public void onClick(View v) {
      if (v == saveButton) {
         // check non-empty name
         if (nameEdit.getText().length()==0) {
            String fieldName = getResources().getString(R.string.operation_codename);
            AppHelper.showMessageDialog(this, getResources().getString(R.string.required_field_error));
            nameEdit.requestFocus();
         }
         else {
            player.name = nameEdit.getText().toString();

            // persist photo if new
            if (photoFile.exists()) {
               if (!player.picture.equals("") && !player.picture.equals(photoFileName))
                  new File(AppHelper.playersDir, player.picture).delete();
               player.picture = photoFileName;
            }
            else if (photoBitmap == null) {
               if (!player.picture.equals(""))
                  new File(AppHelper.playersDir, player.picture).delete();
               player.picture = "";
            }

            // set other fields
            Country country = ShowMainScreen.getCountryAt(countrySpinner.getSelectedItemPosition());
            player.countryId = country.index;
            player.city = cityEdit.getText().toString();
            player.notes = notesEdit.getText().toString();

            // update / insert into DB
            SQLiteDatabase db = (new DatabaseHelper(this)).getWritableDatabase();
            try {
               // An id of -1 means the record has no row yet, so it is inserted, first getting a
               // timestamp uid if it still has none. Otherwise the existing row is updated. On
               // failure a toast is shown and the method returns before saved is set, so the form
               // stays open.
               if (player.id == -1) {
                  if (player.uid == -1)
                     player.uid = System.currentTimeMillis();
                  db.insert("players", null, player.toContentValues());
               }
               else {
                  AppHelpers.updatePlayer(db, player);
               }
            } catch (Exception e) {
               AppHelper.showToast(this, getResources().getString(R.string.error_failed_save_player), Toast.LENGTH_LONG);
               e.printStackTrace();
               return;
            } finally {
               db.close();
            }

            // done
            saved = true;
            AppHelper.sendRecord(this, "Save", "Player Saved");
            AppHelper.showToast(this, getString(R.string.player_saved), Toast.LENGTH_SHORT);
            confirmExit();
         }
      }
      else if (v == cameraButton) {
         // The camera is offered only if some activity handles ACTION_IMAGE_CAPTURE. Without
         // CAMERA permission a request goes out with REQ_PERM_CAMERA, and
         // onRequestPermissionsResult launches the camera once it is granted.
         if (getApplicationContext().getPackageManager().queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY).size()>0) {
            if (PermissionHelper.checkPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
               PermissionRequester.requestPermissions(ShowPlayerEdit.this, new String[] {Manifest.permission.CAMERA}, REQ_PERM_CAMERA);
            } else {
               launchCamera();
            }
         }
         else
            AppHelper.showToast(this, getString(R.string.no_camera), Toast.LENGTH_SHORT);
      }
      else if (v == galleryButton) {
         // The chooser result returns to onActivityResult with request code 1. The shared
         // AppOpenManager.skipNextShow flag is set just before leaving for the chooser.
         if (getApplicationContext().getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PackageManager.MATCH_DEFAULT_ONLY).size()>0) {
            String adTag = AdManager.appCode;
            AppOpenManager.skipNextShow = true;
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.choose_image)), 1);
         }
         else
            AppHelper.showToast(this, getString(R.string.no_camera), Toast.LENGTH_SHORT);
      }
      else if (v == deletePhotoButton) {
         // Removing photoFile and nulling the bitmap makes the next save clear the stored picture
         // and delete its file.
         if (photoFile.exists())
            photoFile.delete();

         photoBitmap = null;
         updatePhotoPreview();
      }
      else if (v == birthdateButton) {
         // onCreateDialog builds the date picker for this id.
         this.showDialog(0);
      }
      else if (v == sectionOneToggle || v == sectionOneHeader) {
         // isShown decides which way to toggle. After showing the section, the scroll is posted to
         // a handler so that it runs after this click returns, once layout has had a chance to
         // run.
         if (sectionOne.isShown()) {
            sectionOne.setVisibility(View.GONE);
            sectionOneToggle.setImageDrawable(getResources().getDrawable(R.drawable.minus));
            formLayout.forceLayout();
         }
         else {
            sectionOne.setVisibility(View.VISIBLE);
            sectionOneToggle.setImageDrawable(getResources().getDrawable(R.drawable.plus));
            formLayout.forceLayout();

            Handler handler = new Handler();
            handler.post(new ScrollTask(this, 1));
         }
      }
      else if (v == sectionTwoToggle || v == sectionTwoHeader) {
         if (sectionTwo.isShown()) {
            sectionTwo.setVisibility(View.GONE);
            sectionTwoToggle.setImageDrawable(getResources().getDrawable(R.drawable.minus));
            formLayout.forceLayout();
         }
         else {
            sectionTwo.setVisibility(View.VISIBLE);
            sectionTwoToggle.setImageDrawable(getResources().getDrawable(R.drawable.plus));
            formLayout.forceLayout();

            Handler handler = new Handler();
            handler.post(new ScrollTask(this, 2));
         }
      }
   }

   /**
    * Permission request code. Permission results and activity results come back through separate
    * callbacks, so sharing the value 3 with the camera activity code does not mix them up.
    */
   private static final int REQ_PERM_CAMERA = 3;
   public Button birthdateButton;
   public final DateSetListener dateListener = new DateSetListener(this, 1);


   @Override
   public final Dialog onCreateDialog(int id) {
      // The id is ignored. The picker opens on the stored birth date, or on today when birthdate
      // is -1, and the chosen date goes to dateListener.
      Calendar cl = Calendar.getInstance();
      if (player.birthdate != -1)
         cl.setTimeInMillis(player.birthdate);
      return new DatePickerDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK, dateListener, cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH));
   }


   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {}

   @Override
   public final void onNothingSelected(AdapterView parent) {}

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // A null or empty grant array does nothing, and only the camera request code is handled.
      if (grantResults!=null && grantResults.length>0) {
         if(requestCode == REQ_PERM_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               launchCamera();
            }
            else {
               AppHelper.showToast(this, "Please Grant access to the camera", Toast.LENGTH_SHORT);
            }
         }
      }
      else {
         String fontName = AppHelper.marvelFontPath;
      }
   }

   public final void launchCamera() {
      try { // launch photo activity
         // A fixed cache file is reused for every capture, and deleting the previous image first
         // means only the new capture can be there. The FileProvider URI plus the write-grant flag
         // let the camera app write the full-size image to it, and code 3 routes the result to
         // onActivityResult.
         if (!this.getCacheDir().exists())
            this.getCacheDir().mkdirs(); // make cache dir if it doesn't exist
         tempCameraFile = new File(this.getCacheDir(), "temp_camera.jpg");
         if (tempCameraFile.exists()) tempCameraFile.delete(); // delete old photo
         Uri photoURI = FileProvider.getUriForFile(this, tempCameraFile);

         Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
         cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
         cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
         startActivityForResult(cameraIntent, 3); // 0x3 - camera activity id
      }
      catch (Exception e) {
         e.printStackTrace();
         AppHelper.showToast(this, "Camera Error", Toast.LENGTH_SHORT);
      }
   }

   public final void updatePhotoPreview() {
      // Null shows the default profile drawable. Otherwise the bitmap is wrapped with the
      // activity's resources so that it is scaled for the screen density.
      if (photoBitmap==null)
         photoView.setImageDrawable(getResources().getDrawable(R.drawable.profile));
      else {
         BitmapDrawable bmd = new BitmapDrawable(getResources(), photoBitmap);
         photoView.setImageDrawable(bmd);
      }
   }
}
