/*
 * Callback that receives the position of a selected item.
 */
package app.ui;

public interface IndexListener {
	public void onSelect(int position);
}
