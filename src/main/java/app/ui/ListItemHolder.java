/*
 * Row views kept in view tags by CheckableItemAdapter; checkBox is null without checkboxes.
 */
package app.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemHolder {
   public CheckBox checkBox;
   public ImageView icon;
   public TextView subtitle;
   public TextView title;
}
