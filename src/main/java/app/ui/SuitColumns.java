/*
 * Holds the ordered column names for suit rows, including their shirt and pants colors.
 */
package app.ui;

import android.provider.BaseColumns;

public interface SuitColumns extends BaseColumns {
    public static final String[] columns = new String[]{"_id", "model_id", "name", "picture", "shirts_colors", "pants_colors", "is_custom"};
}
