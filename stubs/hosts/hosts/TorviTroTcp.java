// Stand-in for the TorviTro cash machine's TCP/IP link: movements log, status and refills.
package hosts;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves one connection at a time, whether the app connected to it (start) or it connected to the app's
 * listener (connectTo). Each chunk read is one command:
 * MV<yyyy/MM/dd HH:mm><yyyy/MM/dd HH:mm><ccc> gets {"root":[...]} with the rows of the data file in that range
 * (to the minute, both ends included) and with that operation code (000 = all), as one LF-ended line;
 * STA gets the status object of the cash state; RC<ccc><1|0> (the app's refill command) is recorded;
 * anything else gets a line with ERROR.
 * Data file rows: days ago;time;code;dare;avere;resto;monete;banconote;pos;non erogato;annullato.
 */
public class TorviTroTcp {
	static final Pattern MV = Pattern.compile("MV(\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d)(\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d)(\\d{3})");
	static final String[] AMOUNTS = {"importo_dare", "importo_avere", "resto", "importo_monete", "importo_banconote",
			"importo_pos", "importo_non_erogato", "flg_annullato"};
	/** Every command received, and the refill commands among them. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<>());
	public final List<String> refills = Collections.synchronizedList(new ArrayList<>());
	/** The cash state that STA reports. */
	public final TorviTroHttp machine = new TorviTroHttp();
	final List<String[]> rows = new ArrayList<>();
	ServerSocket server;
	volatile Socket peer;

	/** With the rows of the data file beside this class (src/test/resources/hosts). */
	public TorviTroTcp() {
		this(TorviTroTcp.class.getResourceAsStream("torvitro-movimenti.csv"));
	}

	public TorviTroTcp(InputStream data) {
		try (Scanner s = new Scanner(data, "UTF-8")) {
			while (s.hasNextLine()) {
				String line = s.nextLine().trim();
				if (!line.isEmpty() && !line.startsWith("#"))
					rows.add(line.split(";"));
			}
		}
	}

	/** Listens on a free port of 127.0.0.1 and returns it. */
	public int start() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try {
				while (true)
					serve(server.accept());
			} catch (IOException stopped) {
				// stop() closed the listener
			}
		}).start();
		return server.getLocalPort();
	}

	/** Connects to the app's listener on 127.0.0.1 and serves that connection. */
	public void connectTo(int port) throws IOException {
		Socket s = new Socket(InetAddress.getLoopbackAddress(), port);
		peer = s;
		new Thread(() -> serve(s)).start();
	}

	/** Sends text to the peer, as the machine does when it reports on its own. */
	public void send(String text) throws IOException {
		OutputStream out = peer.getOutputStream();
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	public String status() throws Exception {
		return machine.status("ST").toString();
	}

	public void stop() throws IOException {
		if (server != null)
			server.close();
		if (peer != null)
			peer.close();
	}

	void serve(Socket s) {
		peer = s;
		try (Socket c = s) {
			InputStream in = c.getInputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				String cmd = new String(buf, 0, n, StandardCharsets.UTF_8);
				received.add(cmd);
				String answer = answer(cmd);
				if (answer != null)
					send(answer + "\n");
			}
		} catch (Exception closed) {
			// the peer went away
		}
	}

	String answer(String cmd) throws Exception {
		Matcher m = MV.matcher(cmd);
		if (m.matches())
			return movements(m.group(1).replace('/', '-'), m.group(2).replace('/', '-'), m.group(3)).toString();
		if (cmd.equals("STA"))
			return status();
		if (cmd.matches("RC0[23]1[01]")) {
			refills.add(cmd);
			return null;
		}
		return "ERROR|\\ comando non valido: " + cmd;
	}

	JSONObject movements(String from, String to, String code) throws Exception {
		JSONArray root = new JSONArray();
		for (String[] r : rows) {
			String dataora = LocalDate.now().minusDays(Integer.parseInt(r[0])) + " " + r[1];
			String minute = dataora.substring(0, 16);
			if (minute.compareTo(from) < 0 || minute.compareTo(to) > 0 || !(code.equals("000") || code.equals(r[2])))
				continue;
			JSONObject row = new JSONObject().put("codice_operazione", r[2]).put("dataora", dataora);
			for (int i = 0; i < AMOUNTS.length; i++)
				row.put(AMOUNTS[i], Double.parseDouble(r[i + 3]));
			root.put(row);
		}
		return new JSONObject().put("root", root);
	}
}
