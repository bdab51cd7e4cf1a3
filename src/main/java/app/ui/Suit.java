/*
 * Holds one suit record, maps it to and from database rows, and renders its preview image. Colors
 * are kept as comma-separated hex strings, one per layer; the get...ColorValues methods parse them
 * and the set...Colors methods build them. On first request, getImagePath renders the PNG: it
 * looks up the suit's model, stacks the model's shirt and pants layers, tints each with the
 * matching color, and writes the result under suitsDir. Suits sort by name through compare.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import app.db.AppHelpers;
import app.tasks.PathBuilder;
import app.tasks.TextJoin;
import com.ralrodex.shingo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Comparator;

public final class Suit implements Comparator, ListItemSource {

	/**
	 * -1 until readFromCursor sets it from a row.
	 */
	public int id = -1;
	public int modelId = 0;
	public String name = "";
	public String picture = "";
	public String shirtsColors = "";
	public String pantsColors = "";
	public boolean isCustom = false;
	
	/**
	 * Opens a database, loads the suit and closes the database again; any failure, such as an
	 * unknown id, gives null.
	 */
	public static Suit findById(Activity parent, int id) {
		final SQLiteDatabase db = new DatabaseHelper(parent).getWritableDatabase();
		try {
			return AppHelpers.getSuit(db, id);
		} catch(final Exception invalidId) {
			return null;
		} finally {
			db.close();
		}
	}
	
	@Override public String getLabel() {
		return this.name;
	}
	
	@Override public String getText(Context context) {
		return "";
	}
	
	/**
	 * Renders only when no file exists at that path; an existing file is returned as is, without
	 * redrawing.
	 */
	@Override public String getImagePath(Context context) {
		final File imageFile = new File(PathBuilder.buildPath(new StringBuilder().append(AppHelper.suitsDir).append("/"), this.id, ".png"));
		if(!imageFile.exists()) {
			this.renderImage(context);
		}
		return PathBuilder.buildPath(new StringBuilder().append(AppHelper.suitsDir).append("/"), this.id, ".png");
	}

	/**
	 * Orders by name with String.compareTo, which is case-sensitive: "Zebra" sorts before "alpha".
	 */
	@Override public int compare(Object o1, Object o2) {
		return ((Suit) o1).name.compareTo(((Suit) o2).name);
	}

	@Override public Drawable getIcon(Context context) {
		return context.getResources().getDrawable(R.drawable.ic_placeholder_round);
	}

	public void renderImage(Context context) {
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		SuitModel model = null;
		try {
			model = AppHelpers.getSuitModel(db, this.modelId);
		} catch(Exception e) {
		} finally {
			db.close();
		}
		// The decode options turn off density scaling, so each layer keeps its pixel size on the
		// fixed 298 by 470 canvas.
		final Bitmap.Config conf = Bitmap.Config.ARGB_8888;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inDensity = Bitmap.DENSITY_NONE;
		options.inScreenDensity = 0;

		final Bitmap bmp = Bitmap.createBitmap(298, 470, conf);
		final Canvas canvas = new Canvas(bmp);

		int drawableId;
		Bitmap img;
		// Shirt layer q is tinted with color q, so shirtsColors needs at least as many entries as
		// shirtsStack has names.
		final String[] shirtImages = model.shirtsStack.split(",");
		final int[] colors1 = this.getShirtsColorValues();
		final Paint paint = new Paint();

		for(int q = 0; q < shirtImages.length; q++) {
			drawableId = AppHelper.getDrawableId(context, shirtImages[q]);
			img = BitmapFactory.decodeResource(context.getResources(), drawableId, options);
			paint.setColorFilter(new PorterDuffColorFilter(colors1[q], PorterDuff.Mode.MULTIPLY));
			canvas.drawBitmap(img, 0, 0, paint);
		}

		final String[] pantsImages = model.pantsStack.split(",");
		final int[] colors2 = this.getPantsColorValues();

		for(int q = 0; q < pantsImages.length; q++) {
			drawableId = AppHelper.getDrawableId(context, pantsImages[q]);
			img = BitmapFactory.decodeResource(context.getResources(), drawableId, options);
			paint.setColorFilter(new PorterDuffColorFilter(colors2[q], PorterDuff.Mode.MULTIPLY));
			// Pants layers are drawn from y 240 of the same canvas, over anything the shirt layers
			// left there.
			canvas.drawBitmap(img, 0, 240, paint);
		}

		OutputStream fout = null;
		final String fullPath = PathBuilder.buildPath(new StringBuilder(), this.id, ".png");

		// Write failures are ignored, and the caller still gets the path.
		try {
			File path = new File(AppHelper.suitsDir);
			path.mkdirs();
			File test = new File(path, fullPath);
			fout = new FileOutputStream(test);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fout);    
		} catch (Exception e) {
		} finally {
			try {
				fout.flush();
			    fout.close();
			} catch(Exception e) {
			}
		}
	}
	
	public void readFromCursor(Cursor cursor) {
		this.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		this.modelId = cursor.getInt(cursor.getColumnIndexOrThrow("model_id"));
		this.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		this.picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
		this.shirtsColors = cursor.getString(cursor.getColumnIndexOrThrow("shirts_colors"));
		this.pantsColors = cursor.getString(cursor.getColumnIndexOrThrow("pants_colors"));
		// Only the value 1 reads as custom; any other number gives false.
		this.isCustom = cursor.getInt(cursor.getColumnIndexOrThrow("is_custom")) == 1 ? true : false;
	}
	
	/**
	 * _id is not put, so the values carry no key.
	 */
	public ContentValues toContentValues() {
		final ContentValues values = new ContentValues();
		values.put("model_id", this.modelId);
		values.put("name", this.name);
		values.put("picture", this.picture);
		values.put("shirts_colors", this.shirtsColors);
		values.put("pants_colors", this.pantsColors);
		values.put("is_custom", this.isCustom ? 1 : 0);
		return values;
	}
	
	/**
	 * Splits pantsColors on commas and parses each part with Color.parseColor. That method accepts
	 * #RRGGBB and #AARRGGBB and throws on anything else, including an empty string, so the field
	 * must hold at least one valid color.
	 */
	public int[] getPantsColorValues() {
		final String[] colors = this.pantsColors.split(",");
		final int[] colorValues = new int[colors.length];

		for(int i = 0; i < colors.length; i++) {
			colorValues[i] = Color.parseColor(colors[i]);
		}

		return colorValues;
	}

	/**
	 * Parses shirtsColors the same way getPantsColorValues parses pantsColors.
	 */
	public int[] getShirtsColorValues() {
		final String[] colors = this.shirtsColors.split(",");
		final int[] colorValues = new int[colors.length];
		
		for(int i = 0; i < colors.length; i++) {
			colorValues[i] = Color.parseColor(colors[i]);
		}

		return colorValues;
	}
	
	/**
	 * Writes each color as # plus Integer.toHexString, with commas between entries. Example:
	 * {0xFFFF0000, 0xFF00FF00} gives "#ffff0000,#ff00ff00", which getPantsColorValues parses back.
	 */
	public void setPantsColors(int[] pantsColors2) {
		final int[] colors = pantsColors2;
		String pantsColors = "";
		for(int i = 0; i < colors.length; i++) {
			pantsColors += "#" + Integer.toHexString(colors[i]);
			if(i < colors.length - 1) {
				pantsColors = TextJoin.concat(pantsColors, ",");
			}
		}
		this.pantsColors = pantsColors;
	}
	
	/**
	 * Builds the same format as setPantsColors and stores it in shirtsColors.
	 */
	public void setShirtsColors(int[] shirtColors2) {
		final int[] colors = shirtColors2;
		String shirtsColors = "";
		for(int i = 0; i < colors.length; i++) {
			shirtsColors += "#" + Integer.toHexString(colors[i]);
			if(i < colors.length - 1) {
				shirtsColors = TextJoin.concat(shirtsColors, ",");
			}
		}
		this.shirtsColors = shirtsColors;
	}
	
}
