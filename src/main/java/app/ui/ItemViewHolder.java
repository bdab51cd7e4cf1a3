/*
 * Row views kept in a view's tag by TeamDetailsAdapter.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
   public ImageView badge;
   public ImageView icon;
   public TextView subtitle;
   public TextView title;
}
