package app.ui;

import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

/**
 * Wraps delegate so that every byte it writes passes through a ProgressSink.
 */
public final class ProgressRequestBody extends okhttp.J_2 {
	public BufferedSink bufferedSink;
	public final okhttp.C_2 delegate;
	public final ProgressListener listener;

	public ProgressRequestBody(okhttp.C_2 delegate,
								ProgressListener listener) {
		this.delegate = delegate;
		this.listener = listener;
	}

	@Override
	public final long a() {
		return delegate.a();
	}

	@Override
	public final v1.z_2 b() {
		return delegate.c;
	}

	@Override
	public final void d(BufferedSink sink) throws IOException
	{
		// The wrapping sink is built on the first call only and reused afterwards.
		if (bufferedSink == null) {
			bufferedSink = Okio.buffer(new ProgressSink(this, sink));
		}
		delegate.d(bufferedSink);
		// Flushing pushes the buffered bytes through ProgressSink before returning, so the final
		// progress gets reported.
		bufferedSink.flush();
	}
}
