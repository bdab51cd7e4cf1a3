package app.ui;

import android.graphics.Bitmap;

/**
 * List entry that holds either a bitmap or text. The unused one is an empty string or null.
 */
public final class PickerItem {

	public final String text;
	public final int id;
	public final String label;
	public final Bitmap bitmap;

	public PickerItem(final int id, final String label, final Bitmap bitmap) {
		this.text = "";
		this.id = id;
		this.label = label;
		this.bitmap = bitmap;
	}

	public PickerItem(final int id, final String label, final String text) {
		this.bitmap = null;
		this.id = id;
		this.label = label;
		this.text = text;
	}

}
