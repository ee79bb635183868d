// Stand-in for the TorviTro cash machine's HTTP command API (form POSTs answered with a JSON status).
package hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers each command of a session opened by CON (same idConnection) and keeps a small cash state:
 * VER starts a collection, PAY a payout; during one, every other POL moves one coin or note and reports
 * the running amounts ("IN" / "PA"), the polls between answer "POL" (nothing new), and once it is over
 * or without one a POL gets "NOC". STA gives the counters ("ST"); CLR, CAN and RES answer "OK"; DIS
 * closes the session, "DIS" after an operation and "OK" without one. A command out of turn, a bad
 * amount or a payout the stock cannot finish gets "ER". Every reply carries the whole status (cents
 * inside, euros on the wire).
 */
public class TorviTroHttp {
	static final int[] COIN = {0, 0, 0, 5, 10, 20, 50, 100, 200}; // "coins" index 3..8
	static final int[] NOTE = {500, 1000, 2000, 5000, 10000, 20000}; // "bankNotes" rows
	public final int[] coins = {0, 0, 0, 20, 20, 20, 20, 20, 20};
	public final int[] notes = {10, 10, 10, 10, 0, 0};
	public final int[] notesCollected = new int[8]; // "bankNotes_BTA" index 2..7
	public final List<String> commands = java.util.Collections.synchronizedList(new ArrayList<>());
	String session, op, error = "";
	boolean running;
	int polls, requested, collCoins, collNotes, paidCoins, paidNotes, unpaid;
	HttpServer server;

	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return url();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/torvitro";
	}

	public void stop() {
		server.stop(0);
	}

	void handle(HttpExchange ex) throws IOException {
		Map<String, String> f = new HashMap<>();
		for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				f.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		byte[] out;
		try {
			out = answer(f).toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			out = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(out);
		}
	}

	synchronized JSONObject answer(Map<String, String> f) throws Exception {
		String cmd = String.valueOf(f.get("command")), id = f.get("idConnection");
		int amount = (int) Math.round(Double.parseDouble(f.getOrDefault("amount", "0")) * 100);
		commands.add(cmd + " " + f.get("amount"));
		boolean inTurn = session != null && session.equals(id);
		error = "";
		switch (cmd) {
			case "CON":
				session = id;
				op = null;
				running = false;
				return status("CON");
			case "RES":
				session = null;
				running = false;
				return status("OK");
			case "POL":
				if (!inTurn || !running)
					return status("NOC");
				if (++polls % 2 == 1)
					return status("POL");
				if (op.equals("IN"))
					collectOne();
				else if (!payOne())
					return error("E05", "change not available");
				return status(op);
		}
		if (!inTurn)
			return error("E01", "command out of turn");
		switch (cmd) {
			case "VER":
			case "PAY":
				if (running || amount <= 0)
					return error("E02", running ? "operation running" : "invalid amount");
				op = cmd.equals("VER") ? "IN" : "PA";
				running = true;
				requested = amount;
				polls = collCoins = collNotes = paidCoins = paidNotes = unpaid = 0;
				return status("OK");
			case "STA":
				return status("ST");
			case "CLR":
				java.util.Arrays.fill(notesCollected, 0);
				return status("OK");
			case "CAN":
				if (!running)
					return error("E03", "no operation running");
				running = false;
				return status("OK");
			case "DIS":
				String r = op == null ? "OK" : "DIS";
				session = null;
				running = false;
				return status(r);
		}
		return error("E04", "unknown command");
	}

	/** The customer puts in the largest coin or note that does not exceed what is still due. */
	void collectOne() {
		int due = requested - collCoins - collNotes;
		for (int n = NOTE.length - 1; n >= 0; n--)
			if (NOTE[n] <= due) {
				notes[n]++;
				notesCollected[n + 2]++;
				collNotes += NOTE[n];
				running = due > NOTE[n];
				return;
			}
		int c = 3;
		for (int i = 8; i > 3 && c == 3; i--)
			if (COIN[i] <= due)
				c = i;
		coins[c]++;
		collCoins += COIN[c];
		running = due > COIN[c];
	}

	/** Gives out the largest coin or note in stock not above what is still to pay; false when none is left. */
	boolean payOne() {
		int due = requested - paidCoins - paidNotes;
		for (int n = 3; n >= 0; n--)
			if (NOTE[n] <= due && notes[n] > 0) {
				notes[n]--;
				paidNotes += NOTE[n];
				running = due > NOTE[n];
				return true;
			}
		for (int i = 8; i >= 3; i--)
			if (COIN[i] <= due && coins[i] > 0) {
				coins[i]--;
				paidCoins += COIN[i];
				running = due > COIN[i];
				return true;
			}
		unpaid = due;
		running = false;
		return false;
	}

	JSONObject error(String code, String type) throws Exception {
		error = code;
		return status("ER").put("errorType", type);
	}

	JSONObject status(String response) throws Exception {
		int collected = collCoins + collNotes, change = Math.max(0, collected - requested);
		JSONArray rows = new JSONArray(), limits = new JSONArray(), inStock = new JSONArray().put(0);
		for (int n = 0; n < NOTE.length; n++)
			rows.put(new JSONArray().put(NOTE[n] / 100).put(notes[n]).put(0).put(0).put(0).put(3));
		for (int n = 0; n < 4; n++)
			inStock.put(notes[n]);
		for (int i = 0; i < 9; i++)
			limits.put(i < 3 ? 0 : 5);
		return new JSONObject().put("response", response)
				.put("amountRequested", requested / 100.0).put("amountToCollect", Math.max(0, requested - collected) / 100.0)
				.put("collectedAmount", collected / 100.0).put("collectedCoins", collCoins / 100.0)
				.put("collectedBanknotes", collNotes / 100.0)
				.put("changeCoins", (change + paidCoins) / 100.0).put("changeBanknotes", paidNotes / 100.0)
				.put("amountPaid", (paidCoins + paidNotes) / 100.0).put("amountUnpaid", unpaid / 100.0)
				.put("coinsPaid", paidCoins / 100.0).put("banknotesPaid", paidNotes / 100.0)
				.put("operationType", op == null ? "" : op).put("errorCode", error).put("errorType", "")
				.put("errorList", error).put("coins", new JSONArray(coins)).put("coinsLimits", limits)
				.put("coinsInStock", new JSONArray(coins)).put("bankNotes", rows)
				.put("bankNotesInStock", inStock).put("bankNotes_BTA", new JSONArray(notesCollected));
	}
}
