/*
 * Binds EventRecord rows, caching views in an ItemViewHolder. Each row shows an icon from
 * event.iconId or, when loadImages is set, the team's image file through Picasso with that
 * drawable as placeholder and error image; a capitalised title with any notes in parentheses; the
 * detail as subtitle; and a badge with a DialogActionListener of action 1. The constructor only
 * calls super, so activity, items, layoutRes, imagePaths and loadImages must be assigned before
 * the list draws, since getCount and getView read them.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.tasks.TextJoin;
import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowTeamDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TeamDetailsAdapter extends ArrayAdapter {
   public ShowTeamDetails activity;
   public ArrayList items;
   public int layoutRes;
   /**
    * Keyed by a team's id; when loadImages is true every shown event's team id must map to a
    * non-null path, since a null path makes new File throw.
    */
   public HashMap imagePaths;
   public boolean loadImages;

   /**
    * Counts the items field, not the list handed to super.
    */
   public final int getCount() {
      return this.items.size();
   }

   public final Object getItem(int position) {
      return (EventRecord)this.items.get(position);
   }

   public final long getItemId(int position) {
      return 0;
   }

   public final View getView(int position, View view, ViewGroup parent) {
      EventRecord event = (EventRecord)this.items.get(position);
      ItemViewHolder holder;
      if (view == null) {
         view = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(layoutRes, null);
         holder = new ItemViewHolder();
         holder.icon = (ImageView)view.findViewById(R.id.list_item_icon);
         holder.title = (TextView)view.findViewById(R.id.list_item_title);
         holder.title.setTypeface(null);
         holder.subtitle = (TextView)view.findViewById(R.id.list_item_subtitle);
         holder.subtitle.setTypeface(null);
         holder.badge = (ImageView)view.findViewById(R.id.list_item_badge);
         view.setTag(holder);
      } else {
         holder = (ItemViewHolder)view.getTag();
      }

      // The badge is made visible on every bind, whatever the row showed before.
      holder.badge.setVisibility(View.VISIBLE);
      if (event != null) {
         ImageView iconView = (ImageView)view.findViewById(R.id.list_item_icon);
         TextView titleView = (TextView)view.findViewById(R.id.list_item_title);
         holder.title.setTypeface(null);
         holder.subtitle.setTypeface(null);
         // The value in event.iconId is used as a drawable resource id.
         int iconRes = event.iconId;
         if (!this.loadImages) {
            iconView.setImageDrawable(this.getContext().getResources().getDrawable(iconRes));
         } else {
            String imagePath = (String)this.imagePaths.get(event.team.id);
            // Picasso shows the drawable while the file loads and keeps it if loading fails.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(this.activity).load(new File(imagePath));
            request.placeholder(activity.getResources().getDrawable(iconRes));
            request.error(activity.getResources().getDrawable(iconRes));
            request.into(iconView);
         }

         // A new listener is set on each bind so a recycled row acts on its current event.
         holder.badge.setOnClickListener(new DialogActionListener(1, this, event));
         String title = AppHelper.capitalize(event.title);
         // notes must be non-null; when non-empty, the title gets " (" and then TextJoin.append
         // adds the notes and ")".
         if (!event.notes.equals("")) {
            StringBuilder builder = new StringBuilder();
            builder.append(title);
            builder.append(" (");
            titleView.setText(TextJoin.append(builder, event.notes, ")"));
         } else {
            titleView.setText(title);
         }

         TextView detailView = (TextView)view.findViewById(R.id.list_item_subtitle);
         detailView.setTypeface(null);
         // The detail text is shown as is, without capitalisation.
         detailView.setText(event.detail);
      }

      return view;
   }

   public TeamDetailsAdapter(Context context, int resource, List objects) {
      super(context, resource, objects);
   }
}
