/*
 * Shows a color picker in a title-less dialog and, on OK, applies the chosen color to one layer of
 * a suit editor. The caller sets initialColor, index, suitEditor and isShirt before the dialog is
 * shown: onCreate reads initialColor, and the OK handler uses the other three to choose which list
 * entries and color array to change. OK, cancel and back all dismiss the dialog, but only OK
 * changes the editor.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrodex.shingo.ColorPicker;
import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowSuitEditor;

/**
 * Acts as the click listener for both of its own buttons and tells them apart by object identity.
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
	
	/**
	 * A click from any other view does nothing.
	 */
	public void onClick(View v) {
		if(v == this.okButton) {
			final int color = colorPicker.getColor();
			// lastPickedColor receives the picked color value, not an index.
			suitEditor.lastPickedColor = color;
			ImageView layerImage;
			ImageView swatch;
			// isShirt selects the top images, top swatches and primaryColors, and otherwise the
			// bottom ones and secondaryColors; index must be valid in both the list and the array.
			if(this.isShirt) {
				layerImage = (ImageView) suitEditor.topImages.get(index);
				swatch = (ImageView) suitEditor.topSwatches.get(index);
				suitEditor.primaryColors[index] = color;
				// MULTIPLY tints the layer image by the color, so white areas take the color and
				// dark areas stay dark.
				layerImage.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
				swatch.setBackgroundColor(suitEditor.primaryColors[index]);
				// invalidate makes both views redraw with the new filter and background.
				layerImage.invalidate();
				swatch.invalidate();
			} else {
				layerImage = (ImageView) suitEditor.bottomImages.get(index);
				swatch = (ImageView) suitEditor.bottomSwatches.get(index);
				suitEditor.secondaryColors[index] = color;
				layerImage.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
				swatch.setBackgroundColor(suitEditor.secondaryColors[index]);
				layerImage.invalidate();
				swatch.invalidate();
			}
			dismiss();
		} else if(v == this.cancelButton) {
			dismiss();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window.FEATURE_NO_TITLE must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.color_picker_dialog);
		
		colorPicker = (ColorPicker) findViewById(R.id.color_picker);
		// The picker starts at initialColor, so that field must be set before the dialog is first
		// shown.
		colorPicker.setColor(initialColor);
		
		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setOnClickListener(this);
		
		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
	}

}
