// Stand-in for the B4A Network library's Socket and ServerSocket (anywheresoftware.b4a.objects.SocketWrapper).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** A TCP client socket; Connect runs on a worker thread and raises <event>_Connected(Boolean) on the main thread. */
public class SocketWrapper {
	Socket socket;
	String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		socket = new Socket();
	}

	public boolean IsInitialized() {
		return socket != null;
	}

	/** True while the socket is connected and not closed. */
	public boolean getConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public void Connect(final BA ba, final String host, final int port, final int timeout) {
		final Socket s = socket;
		new Thread(() -> {
			boolean ok = false;
			try {
				s.connect(new InetSocketAddress(host, port), timeout);
				ok = true;
			} catch (Exception e) {
				ba.setLastException(e);
			}
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[] {ok});
		}).start();
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public void Close() throws IOException {
		if (socket != null)
			socket.close();
	}

	/** Listens on a port; each Listen accepts one connection and raises <event>_NewConnection(Boolean, Socket). */
	public static class ServerSocketWrapper {
		ServerSocket server;
		String eventName;
		BA ba;

		/** Binds the port on every interface; a listener bound before by this object is closed first. */
		public void Initialize(BA ba, int port, String eventName) throws IOException {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
			Close();
			server = new ServerSocket();
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(port));
		}

		public boolean IsInitialized() {
			return server != null;
		}

		/** Accepts one connection on a worker thread; nothing is raised once the listener is closed. */
		public void Listen() {
			final ServerSocket ss = server;
			new Thread(() -> {
				SocketWrapper sw = new SocketWrapper();
				boolean ok = false;
				try {
					sw.socket = ss.accept();
					ok = true;
				} catch (IOException e) {
					if (ss.isClosed())
						return;
					ba.setLastException(e);
				}
				ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_newconnection", false, new Object[] {ok, sw});
			}).start();
		}

		public void Close() throws IOException {
			if (server != null)
				server.close();
		}
	}
}
