/*
 * When clicked, writes an encrypted count into st.dat in the app's files directory, then closes
 * the dialog and runs the callback.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import ads.BaseAdActivity;
import com.ralrodex.shingo.R;
import app.crypto.StringCipher;

import java.io.File;
import java.io.RandomAccessFile;

public final class StatsSaveClickListener implements View.OnClickListener {

	public final Dialog dialog;
	public final BaseAdActivity activity;
	public final int offset;
	public final Runnable onDone;

	public StatsSaveClickListener(BaseAdActivity activity, int offset, Dialog dialog, Runnable onDone) {
		this.activity = activity;
		this.offset = offset;
		this.dialog = dialog;
		this.onDone = onDone;
	}
	
	@Override
	public void onClick(View view) {
		// The stored value less the offset; a stored 5 with offset 2 gives 3, which is then
		// encrypted as the text "3".
		int matches = AppHelper.readStoredValue(activity)-offset;
		File file = new File(activity.getFilesDir(), "st.dat");
		RandomAccessFile writer = null;
		try{
			String val = StringCipher.encrypt(AppHelper.cipherKey, matches+"");
			writer = new RandomAccessFile(file, "rw");
			writer.writeBytes(val);
			// Trims the file to the new text's length, so bytes left over from a longer earlier
			// value do not trail it.
			writer.setLength(val.length());
		} catch (Exception e){
			AppHelper.showToast(activity, activity.getResources().getString(R.string.OperationFailMsg), Toast.LENGTH_SHORT);
		}finally{
				if(writer!=null){
					try {
						writer.close();
					} catch (Exception e) {
					}
				}
			}
		// Also reached when the write failed, after the toast has been shown.
		dialog.dismiss();
		onDone.run();
	}
}
