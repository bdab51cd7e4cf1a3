/*
 * Wraps a multipart body so its upload can be followed. Length and content type come from the
 * wrapped body, and writeTo routes the bytes through a ProgressSink that reports progress.
 */
package app.ui;

import java.io.IOException;

import app.StatusCallback;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

public final class ProgressRequestBody extends RequestBody {
	public BufferedSink bufferedSink;
	public final MultipartBody delegate;
	public final StatusCallback listener;

	public ProgressRequestBody(MultipartBody delegate,
								StatusCallback listener) {
		this.delegate = delegate;
		this.listener = listener;
	}

	@Override
	public final long contentLength() throws IOException {
		return delegate.contentLength();
	}

	@Override
	public final MediaType contentType() {
		return delegate.contentType();
	}

	@Override
	public final void writeTo(BufferedSink sink) throws IOException
	{
		// Each call writes to its own sink, so a second write (retry, redirect) starts counting anew.
		bufferedSink = Okio.buffer(new ProgressSink(this, sink));
		delegate.writeTo(bufferedSink);
		// Flushing pushes the bytes still buffered through the counting sink, so the final
		// progress step is reported too.
		bufferedSink.flush();
	}
}
