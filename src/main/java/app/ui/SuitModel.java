/*
 * Holds one suit row: id, name, picture file name and four text fields for shirt and pant stacks
 * and default colors. It adapts this row to ListItemSource for lists, with the name as label, no
 * subtitle, a placeholder icon and an image path under AppHelper.coachesDir. fromCursor fills all
 * seven fields from the cursor's current row, and compare orders suits by name.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.ralrodex.shingo.R;

import java.util.Comparator;

public final class SuitModel implements Comparator, ListItemSource{
	
	

	public SuitModel() {
		 this.id = -1;
		 this.name = "";
		 this.picture = ""; 
		 shirtsStack ="";
		 pantsStack= "";
		 defaultShirtsColors ="";
		 defaultPantsColors ="";
	}



	@Override
	public String getLabel() {
		return this.name;
	}



	@Override
	public String getText(Context context) {
		return "";
	}



	@Override
	public String getImagePath(Context context) {
		// A null picture gives "". An empty picture still yields the directory name followed by
		// "/".
		return this.picture==null ? "" : AppHelper.coachesDir+"/" + this.picture;
	}






	@Override
	public int compare(Object lhs, Object rhs) {
		SuitModel lop = (SuitModel) lhs;
    	SuitModel rop = (SuitModel) rhs;          
    	
    	// Orders by UTF-16 code units, so case matters. A null name on the left side throws
    	// NullPointerException.
    	return lop.name.compareTo(rop.name);
	}



	@Override
	public Drawable getIcon(Context context) {
		return context.getResources().getDrawable(R.drawable.ic_placeholder_round);
	}
	
	/**
	 * The cursor must already be on a row. A missing column throws IllegalArgumentException, and
	 * the fields read before it stay changed.
	 */
	public void fromCursor(Cursor c){
				
		int colIndex = c.getColumnIndexOrThrow("_id");
		this.id = c.getInt(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("name");
		this.name = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("picture");
		// A NULL column may come back as null here, which getImagePath then maps to an empty path.
		this.picture = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("shirts_stack");
		this.shirtsStack = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("pants_stack");
		this.pantsStack = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("default_shirts_colors");
		this.defaultShirtsColors = c.getString(colIndex);
		
		colIndex = c.getColumnIndexOrThrow("default_pants_colors");
		this.defaultPantsColors = c.getString(colIndex);
		
		
	}

	public int id;
	public String name;
	public String picture;
	public String shirtsStack;	
	public String pantsStack;
	public String defaultShirtsColors;
	public String defaultPantsColors;
	

	

	@Override
	public String toString() {
		return "SuitModel [id=" + id + ", name=" + name + ", picture="
				+ picture + ", shirtsStack=" + shirtsStack + ", pantsStack="
				+ pantsStack + ", defaultShirtsColors=" + defaultShirtsColors
				+ ", defaultPantsColors=" + defaultPantsColors + "]";
	}

}
