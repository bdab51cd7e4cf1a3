/*
 * Holds the ordered column names for suit model rows, including their stacks and default colors.
 */
package app.ui;

import android.provider.BaseColumns;

public interface SuitModelColumns extends BaseColumns {
    public static final String[] columns = new String[]{"_id", "name", "picture", "shirts_stack", "pants_stack", "default_shirts_colors", "default_pants_colors"};
}
