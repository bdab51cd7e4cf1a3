package drawables;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Abstract base that combines Drawable with its callback interface and Animatable.
 */
public abstract class CallbackDrawable extends Drawable implements Drawable.Callback, Animatable {

}
