package app.update;

import com.ralrodex.shingo.ShowReportPublish;

/**
 * Posted to the UI thread with the upload progress: sets the publish dialog's bar and its detail
 * text, while that dialog is still shown.
 */
public final class UiUpdateTask implements Runnable {
	public final ShowReportPublish publish;
	public final int progress;
	public final int kind;
	public final String text;

	public UiUpdateTask(ShowReportPublish publish, int progress, int kind, String text) {
		this.publish = publish;
		this.progress = progress;
		this.kind = kind;
		this.text = text;
	}

	@Override
	public void run() {
		if (publish.progressDialog != null) {
			publish.progressDialog.setProgress(progress);
			publish.progressDialog.detailView.setText(text);
		}
	}
}
