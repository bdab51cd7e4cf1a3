/*
 * Shows an editable text field holding the referee notes kept in the static ShowMatch.refereeNotes
 * field. The field is loaded when the screen is created and the edited text is written back when
 * the user presses back. Before loading, the typeface of the text views on screen is reset, and
 * each resume reports the screen by its class name through AppHelper.
 */
package com.ralrodex.shingo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.ui.AppHelper;

public class ShowRefereeNotes extends Activity {

    public EditText notesEditText;

    @Override
    public final void onBackPressed() {
        // The edit reaches the shared static field only here, so it is copied before finish()
        // closes the screen.
        ShowMatch.refereeNotes = notesEditText.getText().toString();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showreferee_notes);
        ViewGroup parentView = findViewById(R.id.container);
        ArrayList<View> viewList = AppHelper.flattenViews(parentView);
        // Passing null to setTypeface resets each Button, TextView and EditText found under the
        // container to the default typeface.
        for (int i = 0; i<viewList.size(); i++) {
            View view = viewList.get(i);
            if (view instanceof Button) {
                Button butt = (Button)view;
                butt.setTypeface(null);
            }
            else if (view instanceof TextView) {
                TextView text = (TextView)view;
                text.setTypeface(null);
            }
            else  if (view instanceof EditText) {
                EditText edit = (EditText)view;
                edit.setTypeface(null);
            }
        }
        notesEditText = findViewById(R.id.refereenotes);
        notesEditText.setText(ShowMatch.refereeNotes);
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
    public final void onResume() {
        super.onResume();
        AppHelper.sendRecordWithField(this,"SSR://"+this.getClass().getSimpleName(), this.getClass().getSimpleName());
    }
}
