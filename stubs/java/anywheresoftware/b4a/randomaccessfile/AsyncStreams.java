// Stand-in for the B4A RandomAccessFile library's AsyncStreams (anywheresoftware.b4a.randomaccessfile.AsyncStreams).
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A byte pipe over a pair of streams: a reader thread raises <event>_NewData(byte[]) for every chunk read,
 * a writer thread sends the queued writes. A peer that closes raises _Terminated, a failure _Error.
 * All events are raised on the main thread; none after Close. Initialize again after Close starts afresh.
 */
public class AsyncStreams {
	private static final byte[] STOP = new byte[0];
	private static final byte[] SENT_STOP = new byte[0];
	private Pipe pipe;

	public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
		pipe = new Pipe(ba, in, out, eventName.toLowerCase(BA.cul));
	}

	public boolean IsInitialized() {
		return pipe != null;
	}

	public boolean Write(byte[] data) {
		if (pipe == null || pipe.closed)
			return false;
		pipe.queue.add(data);
		return true;
	}

	public void Close() {
		if (pipe != null)
			pipe.close();
	}

	/** Closes the streams once the writes queued before are sent; no events after it. */
	public void SendAllAndClose() {
		if (pipe != null && !pipe.closed) {
			pipe.closed = true;
			pipe.queue.add(SENT_STOP);
		}
	}

	private class Pipe {
		final BA ba;
		final InputStream in;
		final OutputStream out;
		final String eventName;
		final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
		volatile boolean closed;

		Pipe(BA ba, InputStream in, OutputStream out, String eventName) {
			this.ba = ba;
			this.in = in;
			this.out = out;
			this.eventName = eventName;
			new Thread(this::read).start();
			new Thread(this::write).start();
		}

		void close() {
			if (closed)
				return;
			closed = true;
			queue.add(STOP);
			try {
				in.close();
				out.close();
			} catch (IOException ignored) {
			}
		}

		void read() {
			byte[] buf = new byte[8192];
			try {
				int n;
				while ((n = in.read(buf)) > 0)
					raise("_newdata", (Object) Arrays.copyOf(buf, n));
				raise("_terminated");
			} catch (IOException e) {
				failed(e);
			}
		}

		void write() {
			try {
				for (byte[] b = queue.take(); b != STOP; b = queue.take()) {
					if (b == SENT_STOP) {
						in.close();
						out.close();
						return;
					}
					out.write(b);
					out.flush();
				}
			} catch (IOException e) {
				failed(e);
			} catch (InterruptedException ignored) {
			}
		}

		void failed(Exception e) {
			if (closed)
				return;
			ba.setLastException(e);
			raise("_error");
		}

		void raise(String event, Object... params) {
			if (!closed)
				ba.raiseEventFromDifferentThread(AsyncStreams.this, null, 0, eventName + event, false, params);
		}
	}
}
