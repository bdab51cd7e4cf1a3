package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.ralrodex.shingo.ShowSuitEditor;

/**
 * Opens a color picker for one shirt or pants color slot of the edited suit.
 */
public final class SuitColorClickListener implements View.OnClickListener {
    public final ShowSuitEditor editor;
    public final boolean shirt;
    public final int index;

    public SuitColorClickListener(ShowSuitEditor showSuitEditor, boolean shirt, int index) {
        this.editor = showSuitEditor;
        this.shirt = shirt;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // A lastPickedColor other than -1 becomes the starting color. With -1 the picker starts from
        // the primary color at this index when shirt is true, otherwise the secondary color.
        int currentColor = this.editor.lastPickedColor;
        if (currentColor == -1) {
            currentColor = this.shirt ? this.editor.primaryColors[this.index] : this.editor.secondaryColors[this.index];
        }
        ColorPickerDialog colorSelector = new ColorPickerDialog(this.editor);
        colorSelector.suitEditor = this.editor;
        colorSelector.initialColor = currentColor;
        colorSelector.index = this.index;
        colorSelector.isShirt = this.shirt;
        // A fully transparent ColorDrawable, so only the dialog's own layout shows.
        colorSelector.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorSelector.show();
    }
}
