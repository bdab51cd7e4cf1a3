package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrodex.shingo.ColorPicker;
import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowSuitEditor;

/**
 * Dialog that edits one suit color. The caller sets index, suitEditor, isShirt and initialColor
 * before show, because onCreate reads initialColor.
 */
public final class ColorPickerDialog extends Dialog implements View.OnClickListener {

	public Button okButton;
	public Button cancelButton;
	public ColorPicker colorPicker;
	public int initialColor;
	public int index;
	public ShowSuitEditor suitEditor;
	public boolean isShirt;
	
	public ColorPickerDialog(Context context) {
		super(context);
	}
	
	@Override
	public void onBackPressed() {
		dismiss();
	}
	
	public void onClick(View v) {
		if(v == this.okButton) {
			final int color = colorPicker.getColor();
			final int index = this.index;
			final ShowSuitEditor e = this.suitEditor;
			// lastPickedColor receives the picked color value, not an index.
			e.lastPickedColor = color;
			ImageView logoHolder;
			ImageView colorHolder;
			// isShirt selects the top views and primaryColors, otherwise the bottom views and
			// secondaryColors. index must be valid for both the list and the array.
			if(this.isShirt) {
				logoHolder = (ImageView) e.topImages.get(index);
				colorHolder = (ImageView) e.topSwatches.get(index);
				e.primaryColors[index] = color;
				// MULTIPLY tints the image, so white areas take the color and black stays black.
				logoHolder.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
				colorHolder.setBackgroundColor(e.primaryColors[index]);
				logoHolder.invalidate();
				colorHolder.invalidate();
			} else {
				logoHolder = (ImageView) e.bottomImages.get(index);
				colorHolder = (ImageView) e.bottomSwatches.get(index);
				e.secondaryColors[index] = color;
				logoHolder.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
				colorHolder.setBackgroundColor(e.secondaryColors[index]);
				logoHolder.invalidate();
				colorHolder.invalidate();
			}
			dismiss();
		} else if(v == this.cancelButton) {
			dismiss();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
		requestWindowFeature(1);
		
		setContentView(R.layout.color_picker_dialog);
		
		colorPicker = (ColorPicker) findViewById(R.id.color_picker);
		colorPicker.setColor(initialColor);
		
		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setOnClickListener(this);
		
		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
	}

}
