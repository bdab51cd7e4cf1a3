/*
 * Adapts a list of PickerItem objects to an Android list view by inflating the given row layout
 * and filling in an icon and a label for each row. The icon comes from the item's bitmap when one
 * is set. Otherwise it is loaded from the item's image file with Picasso, or hidden if that path
 * is empty.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrodex.shingo.R;

import java.io.File;
import java.util.ArrayList;

import com.squareup.picasso.Picasso;

public final class PickerItemAdapter extends BaseAdapter {
   public final Activity activity;
   /**
    * Raw list in which every element is cast to PickerItem, so an element of any other type throws
    * ClassCastException.
    */
   public final ArrayList items;
   public final int itemLayout;

   public PickerItemAdapter(Activity activity, int itemLayout, ArrayList items) {
      this.items = items;
      this.itemLayout = itemLayout;
      this.activity = activity;
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return (PickerItem)this.items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // Row ids come from each item's own id field rather than from its position.
      return ((PickerItem)this.items.get(position)).id;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      if (convertView == null) {
         // Rows are recycled, so a layout is inflated only when no old view is passed in. The
         // icon's visibility is set on every branch below because a reused view still holds the
         // previous item's state.
         view = ((LayoutInflater)this.activity.getSystemService("layout_inflater")).inflate(this.itemLayout, null);
      }

      PickerItem item = (PickerItem)this.items.get(position);
      // A null element leaves the view as inflated or recycled, possibly still showing an earlier
      // item's content.
      if (item != null) {
         ImageView iconView = (ImageView)view.findViewById(R.id.icon);
         Bitmap bitmap = item.bitmap;
         // A ready bitmap takes precedence over the path held in imagePath. An empty path hides the
         // icon.
         if (bitmap != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageBitmap(bitmap);
         } else {
            String imagePath = item.imagePath;
            // imagePath must not be null here, or the equals call throws.
            if (!imagePath.equals("")) {
               iconView.setVisibility(View.VISIBLE);
               Picasso.with(this.activity).load(new File(imagePath)).into(iconView);
            } else {
               iconView.setVisibility(View.GONE);
            }
         }

         TextView labelView = (TextView)view.findViewById(R.id.label);
         // Resetting the typeface to null restores the default font on every bind.
         labelView.setTypeface(null);
         labelView.setText(item.label);
      }

      return view;
   }
}
