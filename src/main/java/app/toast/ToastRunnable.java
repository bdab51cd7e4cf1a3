/*
 * Builds a custom toast view from the custom_toast layout, fills its icon and text, and shows it
 * for the given duration.
 */
package app.toast;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrodex.shingo.R;

/**
 * Shows a toast with an icon and a text; post it to the UI thread.
 */
public final class ToastRunnable implements Runnable {
	public final Activity activity;
	public final int iconRes;
	public final String text;
	public final int duration;

	public ToastRunnable(Activity activity, int iconRes, String text, int duration) {
		this.activity = activity;
		this.iconRes = iconRes;
		this.text = text;
		this.duration = duration;
	}

	@Override
	public final void run() {
		// If the activity has no toast_layout_root view, the root is null and inflate returns the
		// newly inflated layout itself.
		ViewGroup layout = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.custom_toast, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
		((ImageView) layout.findViewById(R.id.toast_image)).setImageResource(iconRes);
		((TextView) layout.findViewById(R.id.toast_text)).setText(text);
		// Only the view comes from the activity. The Toast is made on the application context.
		Toast toast = new Toast(activity.getApplicationContext());
		// The value is passed through unchanged, so it should be Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();
	}
}
