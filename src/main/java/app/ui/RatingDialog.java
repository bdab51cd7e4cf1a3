/*
 * Builds a five-star rating dialog in which touching a star fills every star up to it and records
 * the count, while two buttons end the dialog. onCreate wires each star to a StarTouchListener
 * with its position, and wires the buttons to RatingDialogListener with action 0 for OK and 1 for
 * cancel. Those listeners read rating, activity and onRated from this object. rating stays -1
 * until a star is touched.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrodex.shingo.R;

public final class RatingDialog extends Dialog {

	public final Activity activity;
	public final Runnable onRated;
	public final ImageView[] stars = new ImageView[5];
	/**
	 * -1 means no star chosen yet; touched stars set a value from 1 to 5.
	 */
	public int rating = -1;
	
	public RatingDialog(Activity context, Runnable onRated) {
		super(context);
		this.activity = context;
		this.onRated = onRated;
		
		// A transparent window background leaves only the layout's own drawing visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	/**
	 * Must run after onCreate, because stars is filled there. Example: value 3 makes stars 0 to 2
	 * yellow and stars 3 and 4 plain, and a value of 0 or less leaves all of them plain.
	 */
	public void setRating(int value) {
		this.rating = value;
		for(int i = 0; i < this.stars.length; i++) {
			if(i+1 <= value) {
				stars[i].setImageResource(R.drawable.ic_yellow_star);
			} else {
				stars[i].setImageResource(R.drawable.ic_star);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.rating_dialog);
		
		final TextView title = (TextView) findViewById(R.id.rating_dialog_message);
		// The font is loaded from assets each time the dialog is created.
		final Typeface marvelFont = Typeface.createFromAsset(activity.getAssets(), AppHelper.marvelFontPath);

		title.setTypeface(marvelFont);

		((Button) findViewById(R.id.ok_button)).setOnClickListener(new RatingDialogListener(this, 0));
		((Button) findViewById(R.id.cancel_rating_button)).setOnClickListener(new RatingDialogListener(this, 1));
		
		// Array slot i gets star i+1 and a listener with index i, which StarTouchListener turns
		// into rating i+1.
		stars[0] = (ImageView) findViewById(R.id.star_1);
		stars[0].setOnTouchListener(new StarTouchListener(this, 0));
		stars[1] = (ImageView) findViewById(R.id.star_2);
		stars[1].setOnTouchListener(new StarTouchListener(this, 1));
		stars[2] = (ImageView) findViewById(R.id.star_3);
		stars[2].setOnTouchListener(new StarTouchListener(this, 2));
		stars[3] = (ImageView) findViewById(R.id.star_4);
		stars[3].setOnTouchListener(new StarTouchListener(this, 3));
		stars[4] = (ImageView) findViewById(R.id.star_5);
		stars[4].setOnTouchListener(new StarTouchListener(this, 4));
		
		try {
			// Full width and content height. Failures are only logged.
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} catch(final Exception e) {
			e.printStackTrace();
		}
	}
	
}
