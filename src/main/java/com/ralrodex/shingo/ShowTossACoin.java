/*
 * Runs a coin-toss screen. Tapping the toss button or either coin image picks a random flip count.
 * That count goes, with the coin layout, both images and the button, to a new
 * FlipAnimationListener that is started at once. onCreate must assign the view fields before any
 * click, since onClick reads them. The typeface of the text views is reset, and each resume
 * reports the screen by class name through AppHelper.
 */
package com.ralrodex.shingo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import app.ui.AppHelper;
import app.ui.FlipAnimationListener;

public class ShowTossACoin extends Activity implements View.OnClickListener {

    /**
     * Starts null and is assigned in onCreate; it is also handed to each flip animation.
     */
    public Button tossButton=null;
    /**
     * The two coin faces; both go to the animation and both act as toss triggers.
     */
    public ImageView firstImage, secondImage;
    public RelativeLayout coinLayout;


    @Override
    public final void onBackPressed() {
        finish();
    }

    /**
     * nextInt(15) yields 0 to 14, so flips range from 2 to 16: a draw of 0 gives 2 flips, a draw
     * of 14 gives 16. Each click builds and starts a fresh animation.
     */
    @Override
    public void onClick(View v) {

        // generate random number of flips
        int flips = (new Random()).nextInt(15) + 2;
        // flip the coin
        new FlipAnimationListener(coinLayout, firstImage, secondImage, flips,
                tossButton).start();

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tossacoin);
        ViewGroup parentView = findViewById(R.id.container);
        ArrayList<View> viewList = AppHelper.flattenViews(parentView);
        // Passing null to setTypeface resets every matching widget to the default typeface.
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
        tossButton = findViewById(R.id.tossbutton);
        tossButton.setOnClickListener(this);
        coinLayout = (RelativeLayout) findViewById(R.id.coinlayout);
        firstImage = (ImageView) findViewById(R.id.image1);
        firstImage.setOnClickListener(this);
        secondImage = (ImageView) findViewById(R.id.image2);
        secondImage.setOnClickListener(this);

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
