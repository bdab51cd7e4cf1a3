/*
 * Shows a team's lineup entries, one row each, with the player's photo, name, and a caption built
 * from the shirt number and position. For every row, getView loads the player by id through a
 * writable database that it opens and closes itself. The constructor does not set items, labels,
 * itemLayout or teamView, so they must be assigned before the list is drawn. A null items list
 * gives a count of zero.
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

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowTeamView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.db.AppHelpers;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class TeamListAdapter extends ArrayAdapter {
   public int itemLayout;
   public ArrayList items;
   /**
    * Indexed by a lineup position plus one, so position -1 maps to labels[0].
    */
   public String[] labels;
   public ShowTeamView teamView;

   @Override
   public final int getCount() {
      ArrayList items = this.items;
      int count;
      if (items == null) {
         count = 0;
      } else {
         count = items.size();
      }

      return count;
   }

   @Override
   public final Object getItem(int position) {
      return (LineupEntry)this.items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // Every row reports id 0, regardless of position.
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      LineupEntry entry = (LineupEntry)this.items.get(position);
      View view = convertView;
      if (convertView == null) {
         view = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(this.itemLayout, null);
      }

      StringBuilder textBuilder;
      if (entry != null) {
         // A new database connection is opened for each drawn row and closed in finally, even when
         // loading the player fails.
         SQLiteDatabase database = (new DatabaseHelper(teamView)).getWritableDatabase();

         try {
            PlayerRecord player = AppHelpers.getPlayer(database, entry.playerId);
            TextView nameView = (TextView)view.findViewById(R.id.player_name);
            nameView.setTypeface(null);
            nameView.setText(AppHelper.capitalize(player.getLabel()));
            ImageView photoView = (ImageView)view.findViewById(R.id.player_photo);
            Drawable icon = player.getIcon(teamView);
            String imagePath = player.getImagePath(teamView);
            // With a photo path, Picasso loads the file cropped to a circle and shows the player's
            // icon while loading and on error. An empty path shows that icon directly.
            if (!imagePath.equals("")) {
               RequestCreator request = Picasso.with(teamView).load(new File(imagePath));
               request.placeholder(icon);
               request.error(icon);
               request.transform(new CircleCrop());
               request.into(photoView);
            } else {
               photoView.setImageDrawable(icon);
            }

            TextView numberView = (TextView)view.findViewById(R.id.number);
            numberView.setTypeface(null);
            String prefix;
            // A number of -1 means no number is shown. Number 10 at position 2 gives "10: "
            // followed by labels[3].
            if (entry.number != -1) {
               textBuilder = new StringBuilder();
               textBuilder.append(entry.number);
               textBuilder.append(": ");
               prefix = textBuilder.toString();
            } else {
               prefix = "";
            }

            textBuilder = new StringBuilder();
            textBuilder.append(prefix);
            String[] labels = this.labels;
            int labelIndex = entry.position;
            textBuilder.append(labels[labelIndex + 1]);
            numberView.setText(textBuilder.toString());
            ((ImageView)view.findViewById(R.id.checkmark)).setOnClickListener(new DialogActionListener(3, this, entry));
         } catch (Exception e) {
            // a row whose player cannot be loaded is left as it is
         } finally {
            database.close();
         }
      }

      return view;
   }

   /**
    * Only passes its arguments to ArrayAdapter. getCount and getView read this class's own items
    * field, not the list given here.
    */
   public TeamListAdapter(Context context, int resource, List list) {
      super(context, resource, list);
   }
}
