/*
 * Presents a penalty-kick screen for the team chosen in ShowMatch and reports the outcome to the
 * activity that started it. onCreate resets fonts, wires three click buttons and a touch area, and
 * prepares a looping kick sound. Holding the kick area plays the sound and lifting the finger
 * pauses it. Score, miss and cancel (or back) each release the player, set result code 16 with a
 * penalty_kick_result extra of 1, 0 or -1, and finish.
 */
package com.ralrodex.shingo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.ui.AppHelper;

public class ShowPenaltyKick extends Activity implements View.OnClickListener, View.OnTouchListener {
   public Button        scoreButton = null;
   public Button       cancelButton = null;
   public Button   kickAreaButton   = null;
   public Button         missButton = null;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.penalty_kick);
      this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

      String fontName = AppHelper.marvelFontPath;
      // set font
      ViewGroup vgRoot = (ViewGroup)this.findViewById(R.id.root);
      ArrayList<View> allViews = AppHelper.flattenViews(vgRoot);
      // Each view of the flattened tree gets a null typeface, which makes it fall back to the
      // platform default; Button is tested first because it is itself a TextView.
      for (int i=0; i<allViews.size(); i++) {
         View v = allViews.get(i);
         if (v instanceof Button) {
            Button btb = (Button) v;
            Typeface tfb = null;
            btb.setTypeface(tfb);
         }
         else if (v instanceof TextView) {
            TextView tvb = (TextView) v;
            Typeface tfb = null;
            tvb.setTypeface(tfb);
         }
         else if (v instanceof EditText) {
            EditText etb = (EditText) v;
            Typeface tfb = null;
            etb.setTypeface(tfb);
         }
      }

      kickAreaButton   = (Button) this.findViewById(R.id.kick_area);
      kickAreaButton.setOnTouchListener(this);

      scoreButton = (Button) this.findViewById(R.id.score_button);
      scoreButton.setOnClickListener(this);

      missButton = (Button) this.findViewById(R.id.miss_button);
      missButton.setOnClickListener(this);

      cancelButton = (Button) this.findViewById(R.id.cancel_button);
      cancelButton.setOnClickListener(this);

      TextView teamNumberText = (TextView) this.findViewById(R.id.team_number_text);

      TextView teamNameLabel = (TextView) this.findViewById(R.id.team_name_label);
      teamNameLabel.setText(ShowMatch.selectedTeam.name);

      // create the kick sound
      kickSound = MediaPlayer.create(this, R.raw.kick);
      kickSound.setVolume(1.0f, 1.0f);
      // Looping keeps the sound going for as long as the kick area stays pressed, since onTouch
      // only starts and pauses it.
      kickSound.setLooping(true);
   }

   public MediaPlayer kickSound;

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      // Touches outside the kick area are ignored. A press starts or resumes playback, and a
      // release or a cancelled gesture pauses it, so the next press continues from the same
      // position.
      if (v == kickAreaButton) {
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
            kickSound.start();
         } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            kickSound.pause();
         }
      }
      // Returning false leaves the event unconsumed, so the button still gets its normal
      // pressed-state handling.
      return false;
   }

   @Override
   public final void onStart() {
      super.onStart();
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
   public final void onDestroy() {
      // Also released when the system ends the screen (a rotation) without a button or back.
      kickSound.release();
      super.onDestroy();
   }

   @Override
   public final void onBackPressed() {
      kickSound.release();
      Intent data = new Intent();
      // -1 marks a cancel; score sends 1 and miss sends 0, all under result code 16.
      data.putExtra("penalty_kick_result", -1);
      setResult(16, data);
      finish();
   }


   @Override
   public void onClick(View v) {
      if (v == scoreButton) {
         kickSound.release();
         Intent data = new Intent();
         data.putExtra("penalty_kick_result", 1);
         setResult(16, data);
         finish();
      }
      else if (v == cancelButton) {
         onBackPressed();
      }
      else if (v == missButton) {
         kickSound.release();
         Intent data = new Intent();
         data.putExtra("penalty_kick_result", 0);
         setResult(16, data);
         finish();
      }
   }
}
