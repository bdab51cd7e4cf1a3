/*
 * Describes an item a list can show: icon, image path, label and text, mostly resolved through a
 * Context.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ListItemSource {
   Drawable getIcon(Context context);

   String getImagePath(Context context);

   String getLabel();

   String getText(Context context);
}
