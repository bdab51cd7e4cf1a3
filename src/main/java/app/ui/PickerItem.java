package app.ui;

import android.graphics.Bitmap;

/**
 * List entry that holds either a bitmap or an image path. The unused one is an empty string or null.
 */
public final class PickerItem {

	public final String imagePath;
	public final int id;
	public final String label;
	public final Bitmap bitmap;

	public PickerItem(final int id, final String label, final Bitmap bitmap) {
		this.imagePath = "";
		this.id = id;
		this.label = label;
		this.bitmap = bitmap;
	}

	public PickerItem(final int id, final String label, final String imagePath) {
		this.bitmap = null;
		this.id = id;
		this.label = label;
		this.imagePath = imagePath;
	}

}
