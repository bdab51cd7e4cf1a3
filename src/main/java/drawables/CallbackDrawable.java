package drawables;

import android.graphics.drawable.Drawable;

/**
 * Abstract base that combines Drawable with its callback interface and ScrollAnimator.
 */
public abstract class CallbackDrawable extends Drawable implements Drawable.Callback, ScrollAnimator {

}
