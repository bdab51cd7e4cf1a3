/*
 * Progress dialog that shows its own layout with a bar and two text views, and sends setProgress
 * to that bar.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrodex.shingo.R;

public final class TeamProgressDialog extends ProgressDialog {

	public TeamProgressDialog(Context context) {
		super(context);
	}
	
	public ProgressBar progressBar;
	public TextView titleView;
	public TextView detailView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.team_progress_dialog);
		
		this.progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
		this.titleView = (TextView) this.findViewById(R.id.title_text_view);
		this.detailView = (TextView) this.findViewById(R.id.detail_text_view);
		
		// A null typeface sets both texts to the default font.
		this.titleView.setTypeface(null);
		this.detailView.setTypeface(null);

		progressBar.setProgress(0);
	}

	/**
	 * progressBar is set in onCreate, so this must only be called after the dialog has been
	 * created.
	 */
	@Override
	public void setProgress(int progress) {
		this.progressBar.setProgress(progress);
	}

}
