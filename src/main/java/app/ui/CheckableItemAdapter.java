/*
 * Binds ListItemSource entries to browser_dialog_list_item rows: a capitalised label, an optional
 * subtitle, and an icon that Picasso loads from an image file when the item has one. With
 * showCheckboxes on, each row also shows a checkbox whose state is read from selectedIds, a list
 * of ids kept as decimal strings. The constructor seeds that list from a comma-separated selection
 * string. Rows keep their looked-up views in a ListItemHolder stored in the view tag, so recycled
 * rows skip findViewById.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrodex.shingo.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

public final class CheckableItemAdapter extends ArrayAdapter {
   public final Context context;
   public ArrayList items = new ArrayList();
   public final int layoutRes;
   public boolean showCheckboxes = false;
   public final  ArrayList selectedIds = new ArrayList();

   public CheckableItemAdapter(Context context, ArrayList items) {
      // Delegates with checkboxes off and an empty selection, so selectedIds starts empty.
      this(context, items, false, "");
   }

   public CheckableItemAdapter(Context context, ArrayList items, boolean showCheckboxes, String selection) {
      super(context, R.layout.browser_dialog_list_item, items);
      this.layoutRes = R.layout.browser_dialog_list_item;
      this.context = context;
      this.showCheckboxes = showCheckboxes;
      // A null list keeps the empty list made at field setup, so getCount gives 0 instead of
      // failing.
      if (items != null) {
         this.items = items;
      }

      // Example: "3,7,x,7" gives tokens 3, 7, x and 7; x fails parseInt and the empty catch skips
      // it, and selectId drops the second 7, leaving ["3","7"]. A token with spaces, as in "3, 7",
      // also fails parseInt, so only 3 would be kept.
      StringTokenizer tokenizer = new StringTokenizer(selection, ",");

      while(tokenizer.hasMoreTokens()) {
         try {
            this.selectId(Integer.parseInt(tokenizer.nextToken()));
         } catch (Exception e) {
            ;
         }
      }

   }

   /**
    * Ids are stored as strings such as "42", so every lookup must build the same string form;
    * adding an id already present does nothing.
    */
   public final void selectId(int id) {
      StringBuilder builder = new StringBuilder();
      builder.append(id);
      builder.append("");
      if (!this.selectedIds.contains(builder.toString())) {
         builder = new StringBuilder();
         builder.append(id);
         builder.append("");
         this.selectedIds.add(builder.toString());
      }

   }

   /**
    * Throws ClassCastException if the entry at that position is not a ListItemSource.
    */
   public final ListItemSource getItem(int position) {
      return (ListItemSource)this.items.get(position);
   }

   public final int getCount() {
      return this.items == null ? 0 : this.items.size();
   }

   /**
    * Every row reports id 0.
    */
   public final long getItemId(int position) {
      return 0;
   }

   public final View getView(int position, View view, ViewGroup parent) {
      ListItemSource item = (ListItemSource)this.items.get(position);
      ListItemHolder holder;
      // A holder is built only for a freshly inflated row; the checkbox is looked up only if
      // checkboxes are on at that moment, otherwise holder.checkBox stays null.
      if (view == null) {
         view = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(this.layoutRes, null);
         holder = new ListItemHolder();
         holder.icon = (ImageView)view.findViewById(R.id.list_item_icon);
         holder.title = (TextView)view.findViewById(R.id.list_item_title);
         holder.title.setTypeface(null);
         holder.subtitle = (TextView)view.findViewById(R.id.list_item_subtitle);
         holder.subtitle.setTypeface(null);
         if (showCheckboxes) {
            holder.checkBox = (CheckBox)view.findViewById(R.id.list_item_checkbox);
         }

         view.setTag(holder);
      } else {
         holder = (ListItemHolder)view.getTag();
      }

      // With checkboxes on, every item must be a PlayerRecord or the cast throws. The checked
      // state and the listener are set on each bind because a recycled row still carries the
      // previous player's state.
      if (showCheckboxes) {
         PlayerRecord player = (PlayerRecord)item;
         holder.checkBox.setVisibility(View.VISIBLE);
         StringBuilder builder = new StringBuilder();
         builder.append(player.id);
         builder.append("");
         holder.checkBox.setChecked(this.selectedIds.contains(builder.toString()));
         holder.checkBox.setOnClickListener(new DialogActionListener(0, this, player));
      }

      // A null item leaves the recycled row's old title, icon and subtitle in place.
      if (item != null) {
         holder.title.setText(AppHelper.capitalize(item.getLabel()));
         Drawable icon = item.getIcon(context);
         String imagePath = item.getImagePath(context);
         // An empty path shows the item's icon directly; otherwise the file is loaded with the
         // icon as placeholder and error image, fitted and centre-cropped to the view, then passed
         // through CircleCrop.
         if (!imagePath.equals("")) {
            RequestCreator request = Picasso.with(context).load(new File(imagePath));
            request.placeholder(icon);
            request.error(icon);
            request.fit();
            request.centerCrop();
            request.transform(new CircleCrop());
            request.into(holder.icon);
         } else {
            holder.icon.setImageDrawable(icon);
         }

         // The subtitle is hidden with GONE when the text is null or empty, so the row collapses
         // to the title alone.
         if (item.getText(context) != null && !item.getText(context).equals("")) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(AppHelper.capitalize(item.getText(context)));
         } else {
            holder.subtitle.setVisibility(View.GONE);
         }
      }

      return view;
   }
}
