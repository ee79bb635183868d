// Stand-in for the RT fiscal printer on the network (Olivetti-type frames, Axon commands).
package hosts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A TCP server on 127.0.0.1; each connection is served apart. Data that starts with STX is read as STX…ETX frames
 * (Olivetti-type), anything else as one command per read (Axon). Each command is kept in received (without
 * STX/ETX) and answered, as its own write (two while split is set), with "00", or with error while error is set and the command
 * starts with failOn. Run it with a port to watch a receipt: java hosts.RegistratoreRT 9101
 */
public class RegistratoreRT {
	/** The commands received, in order: the receipt as the printer read it. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<>());
	/** Error code answered instead of "00" (null: none), to the commands that start with failOn. */
	public volatile String error;
	public volatile String failOn = "";
	/** Each answer goes in two writes a moment apart, as a reply split over two network chunks. */
	public volatile boolean split;
	volatile boolean echo;
	ServerSocket server;
	final List<Socket> peers = Collections.synchronizedList(new ArrayList<>());

	public void start(int port) throws IOException {
		server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try {
				while (true) {
					Socket c = server.accept();
					peers.add(c);
					new Thread(() -> serve(c)).start();
				}
			} catch (IOException stopped) {
				// stop() closed the listener
			}
		}).start();
	}

	public void stop() throws IOException {
		if (server != null)
			server.close();
		synchronized (peers) {
			for (Socket c : peers)
				c.close();
		}
	}

	/** The commands received, one a line. */
	public String receipt() {
		synchronized (received) {
			return String.join("\n", received);
		}
	}

	void serve(Socket s) {
		try (Socket c = s) {
			InputStream in = c.getInputStream();
			OutputStream out = c.getOutputStream();
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			boolean inFrame = false;
			while ((n = in.read(buf)) > 0) {
				if (!inFrame && buf[0] != 2) {
					answer(new String(buf, 0, n, StandardCharsets.UTF_8), out);
					continue;
				}
				for (int i = 0; i < n; i++) {
					if (buf[i] == 2) {
						inFrame = true;
						frame.reset();
					} else if (buf[i] == 3 && inFrame) {
						inFrame = false;
						answer(new String(frame.toByteArray(), StandardCharsets.UTF_8), out);
					} else if (inFrame)
						frame.write(buf[i]);
				}
			}
		} catch (IOException closed) {
			// the app closed the connection
		}
	}

	void answer(String command, OutputStream out) {
		received.add(command);
		if (echo)
			System.out.println("RT < " + command);
		String e = error;
		try {
			byte[] reply = (e != null && command.startsWith(failOn) ? e : "00").getBytes(StandardCharsets.UTF_8);
			int first = split ? 1 : reply.length;
			out.write(reply, 0, first);
			out.flush();
			if (first < reply.length) {
				Thread.sleep(100);
				out.write(reply, first, reply.length - first);
				out.flush();
			}
		} catch (IOException | InterruptedException gone) {
			// the app sent and closed without waiting (a test print): the commands still count
		}
	}

	public static void main(String[] args) throws IOException {
		RegistratoreRT rt = new RegistratoreRT();
		rt.echo = true;
		rt.start(Integer.parseInt(args[0]));
	}
}
