/*
 * Counts the bytes an upload writes. After each write, it posts the percentage done to the publish
 * screen's progress dialog on the UI thread.
 */
package app.ui;

import app.update.UiUpdateTask;

import com.ralrodex.shingo.ShowReportPublish;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;

public final class ProgressSink extends ForwardingSink {
	public final ProgressRequestBody body;

	public long bytesWritten = 0;
	public long contentLength = 0;

	public ProgressSink(ProgressRequestBody body, BufferedSink delegate) {
		super(delegate);
		this.body = body;
	}

	@Override
	public final void write(Buffer source, long byteCount) throws IOException
	{
		super.write(source, byteCount);
		// The total length is fetched on the first write and cached in the field.
		if(contentLength == 0) contentLength = body.delegate.contentLength();
		bytesWritten += byteCount;

		// Show the upload progress as a percentage.
		float percent = (float)bytesWritten / contentLength * 100.0F;
		// The listener must be the report publish screen; another type throws ClassCastException.
		ShowReportPublish publish = (ShowReportPublish)body.listener;
		// Example: 5,000 of 20,000 bytes gives 25.0, shown as "25 %". The cast drops any fraction.
		int progress = (int)percent;
		String text = progress + " %";
		if(publish.progressDialog != null) {
			publish.runOnUiThread(new UiUpdateTask(publish, progress, 3, text));
		}
	}
}
