/*
 * Binds Country entries to browser_dialog_list_item2 rows showing a flag and the capitalised name.
 * The flag drawable is looked up by the lowercased acronym through AppHelper.getDrawableId, with
 * the blank drawable as fallback. No view holder is kept, so views are found again on every bind.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ads.BaseAdActivity;

import com.ralrodex.shingo.R;

import java.util.ArrayList;

public final class CountryAdapter extends BaseAdapter {
   public final BaseAdActivity host;
   public final ArrayList items;
   public final int layoutRes;

   public CountryAdapter(BaseAdActivity host, ArrayList items) {
      this.items = items;
      this.layoutRes = R.layout.browser_dialog_list_item2;
      this.host = host;
   }

   public final int getCount() {
      // items must be non-null, or this throws.
      return this.items.size();
   }

   public final Object getItem(int position) {
      return (Country)this.items.get(position);
   }

   public final long getItemId(int position) {
      return 0;
   }

   public final View getView(int position, View view, ViewGroup parent) {
      if (view == null) {
         view = ((LayoutInflater)host.getSystemService("layout_inflater")).inflate(this.layoutRes, null);
      }

      Country country = (Country)this.items.get(position);
      // A null entry leaves whatever the recycled row showed before.
      if (country != null) {
         ImageView flagView = (ImageView)view.findViewById(R.id.list_item_icon2);
         // Example: "FR" becomes "fr"; "DO" in any case becomes "_do", since "do" is a Java
         // keyword and cannot name a resource.
         String code = country.acronym.toLowerCase();
         if (code.toUpperCase().equals("DO")) {
            code = "_do";
         }

         int drawableId = AppHelper.getDrawableId(host, code);

         // If getDrawable throws for the looked-up id, for instance when no such drawable exists,
         // the blank drawable is shown.
         try {
            Drawable flag = host.getResources().getDrawable(drawableId);
            flagView.setImageDrawable(flag);
         } catch (Exception e) {
            flagView.setImageDrawable(host.getResources().getDrawable(R.drawable.blank));
         }

         TextView nameView = (TextView)view.findViewById(R.id.list_item_title2);
         nameView.setTypeface(null);
         nameView.setText(AppHelper.capitalize(country.name));
      }

      return view;
   }
}
