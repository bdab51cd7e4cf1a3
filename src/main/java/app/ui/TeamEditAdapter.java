/*
 * Binds either lineup or roster rows, with the mode fixed by the constructor used. The roster
 * constructor takes an IndexListener that must also be a BaseAdActivity and shows Team items in
 * team_roster_field rows. The other constructor only calls super, so items, host and layoutRes
 * must be assigned before use; its LineupEntry rows read each player from the database and need
 * host to be a ShowTeamEdit. getView hands each row to the matching builder, and both attach a
 * DialogActionListener to team_roster_action.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ads.BaseAdActivity;

import app.db.AppHelpers;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowTeamEdit;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class TeamEditAdapter extends ArrayAdapter {
   // 0: lineup entries of a team being edited, 1: roster items
   public final int mode;
   public ArrayList items;
   public BaseAdActivity host;
   public int layoutRes;

   public TeamEditAdapter(Context context, int resource, List objects){
      super(context, resource, objects);
      this.mode = 0;
   }

   /**
    * The casts throw ClassCastException unless activityHost is a BaseAdActivity; a null list keeps
    * the empty list made here.
    */
   public TeamEditAdapter(IndexListener activityHost, ArrayList items) {
      super((Context) activityHost, R.layout.team_roster_field, items);
      this.mode = 1;
      this.items = new ArrayList();
      this.layoutRes = R.layout.team_roster_field;
      this.host = (BaseAdActivity) activityHost;
      if (items != null) {
         this.items = items;
      }

   }

   /**
    * Null-safe, so an unassigned items list counts as empty.
    */
   public final int getCount() {
      return items == null ? 0 : items.size();
   }

   /**
    * The cast matches the mode, so each mode's list must hold only its own type.
    */
   public final Object getItem(int position) {
      switch (this.mode) {
         case 0:
            return (LineupEntry)this.items.get(position);
         default:
            return (Team)this.items.get(position);
      }
   }

   public final long getItemId(int position) {
      return 0;
   }

   public final View getView(int position, View view, ViewGroup parent) {
      switch (this.mode) {
         case 0:
            return getLineupView(position, view);
         default:
            return getRosterView(position, view);
      }
   }

   /**
    * No view holder is used, so views are found on every bind.
    */
   private View getLineupView(int position, View view) {
      LineupEntry entry = (LineupEntry)this.items.get(position);
      if (view == null) {
         view = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(this.layoutRes, null);
      }

      if (entry != null) {
         ShowTeamEdit activity = (ShowTeamEdit)this.host;
         // A writable database is opened for each bound row and closed in the finally block even
         // when binding throws.
         SQLiteDatabase database = new DatabaseHelper(activity).getWritableDatabase();

         // Any exception here, such as a failed player lookup, is swallowed, leaving the rest of
         // the row as the recycled view had it.
         try {
            PlayerRecord player = AppHelpers.getPlayer(database, entry.playerId);
            TextView nameView = (TextView)view.findViewById(R.id.player_name_field);
            nameView.setTypeface(null);
            nameView.setText(AppHelper.capitalize(player.getLabel()));
            ImageView iconView = (ImageView)view.findViewById(R.id.edit_player_icon);
            Drawable icon = player.getIcon(activity);
            String imagePath = player.getImagePath(activity);
            if (!imagePath.equals("")) {
               RequestCreator request = Picasso.with(activity).load(new File(imagePath));
               request.placeholder(icon);
               request.error(icon);
               request.transform(new CircleCrop());
               request.into(iconView);
            } else {
               iconView.setImageDrawable(icon);
            }

            TextView subtitleView = (TextView)view.findViewById(R.id.team_roster_subtitle);
            subtitleView.setTypeface(null);
            StringBuilder builder = new StringBuilder();
            String numberPrefix;
            // A number of -1 means no number is shown. Example: number 7 and position 2 give "7 -
            // " followed by positionNames[3].
            if (entry.number != -1) {
               numberPrefix = entry.number + " - ";
            } else {
               numberPrefix = "";
            }

            builder.append(numberPrefix);
            // positionNames is offset by one, so a position of -1 reads element 0.
            // position must lie from -1 to length minus 2.
            builder.append(activity.positionNames[entry.position + 1]);
            // An out-of-range position throws before this line, so the subtitle keeps its old
            // text.
            subtitleView.setText(builder.toString());
            ImageView actionView = (ImageView)view.findViewById(R.id.team_roster_action);
            // Action 2 is bound to the lineup entry of this row.
            actionView.setOnClickListener(new DialogActionListener(2, this, entry));
         } catch (Exception e) {
            ;
         } finally {
            database.close();
         }
      }

      return view;
   }

   /**
    * Roster rows need no database: name, icon, image path and subtitle come from the Team through
    * host.
    */
   private View getRosterView(int position, View view) {
      Team item = (Team)this.items.get(position);
      if (view == null) {
         view = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(this.layoutRes, null);
      }

      if (item != null) {
         TextView nameView = (TextView)view.findViewById(R.id.player_name_field);
         nameView.setTypeface(null);
         nameView.setText(AppHelper.capitalize(item.name));
         ImageView iconView = (ImageView)view.findViewById(R.id.edit_player_icon);
         Drawable icon = item.getIcon(host);
         String imagePath = item.getImagePath(host);
         // Unlike CheckableItemAdapter, the image is not fitted or centre-cropped before
         // CircleCrop.
         if (!imagePath.equals("")) {
            RequestCreator request = Picasso.with(host).load(new File(imagePath));
            request.placeholder(icon);
            request.error(icon);
            request.transform(new CircleCrop());
            request.into(iconView);
         } else {
            iconView.setImageDrawable(icon);
         }

         TextView subtitleView = (TextView)view.findViewById(R.id.team_roster_subtitle);
         subtitleView.setTypeface(null);
         subtitleView.setText(AppHelper.capitalize(item.getText(host)));
         ((ImageView)view.findViewById(R.id.team_roster_action)).setOnClickListener(new DialogActionListener(4, this, item));
      }

      return view;
   }
}
