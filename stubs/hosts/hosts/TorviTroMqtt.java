// Stand-in for the TorviTro server's MQTT side: answers the app's commands through the broker.
package hosts;

import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens on TorviTro/ServerTorvitro/01/comandi/ (CON) and .../01/utenti/+/ (STA, CASH, PAY, CAN) and replies on
 * .../01/utenti/<idClient>/ with the JSON text {"idClient","command","amountRequested","body"} serialized as a
 * String by B4XSerializator: CON gets CONNECTED (REFUSED when refuse is set); STA, CASH and PAY get POLL whose
 * body is the status object as JSON text (the coins held in "coins"): "ST" with the stock, "IN" with the amount collected (as notes of 5 and
 * up, the rest in coins), "PA" with the amount paid out. Collections add to the stock, payouts take from it.
 */
public class TorviTroMqtt implements MqttCallback {
	static final String ROOT = "TorviTro/ServerTorvitro/01/";
	static final double[] COINS = {0, 0, 0, 0.05, 0.10, 0.20, 0.50, 1, 2};
	static final double[] NOTES = {0, 0, 5, 10, 20, 50, 100, 200};

	public volatile boolean refuse;
	/** Commands received from the app, as sent. */
	public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
	final int[] coinStock = {0, 0, 0, 20, 20, 20, 20, 20, 20};
	final int[] noteStock = {0, 0, 10, 10, 10, 10, 0, 0};
	private MqttAsyncClient client;

	public void start(String brokerUri) throws MqttException {
		client = new MqttAsyncClient(brokerUri, "TorviTroServer_" + System.nanoTime(), new MemoryPersistence());
		client.setCallback(this);
		client.connect().waitForCompletion();
		client.subscribe(new String[] {ROOT + "comandi/", ROOT + "utenti/+/"}, new int[] {1, 1}).waitForCompletion();
	}

	public void stop() throws MqttException {
		client.disconnect().waitForCompletion();
		client.close();
	}

	public void messageArrived(String topic, MqttMessage message) throws Exception {
		JSONObject cmd;
		try {
			cmd = new JSONObject(new String(message.getPayload(), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			return; // its own serialized replies come back on the users' topic: skipped
		}
		String command = cmd.optString("command");
		String id = cmd.optString("idClient");
		double amount = cmd.optDouble("amountRequested", 0);
		if (!List.of("CON", "STA", "CASH", "PAY", "CAN").contains(command))
			return;
		received.add(cmd);
		JSONObject status = null;
		if (command.equals("STA")) {
			status = status("ST", 0, 0, 0);
		} else if (command.equals("CASH")) {
			double notes = Math.floor(amount / 5) * 5;
			int[] c = take(amount - notes, COINS, null), n = take(notes, NOTES, null);
			for (int i = 0; i < c.length; i++)
				coinStock[i] += c[i];
			for (int i = 0; i < n.length; i++)
				noteStock[i] += n[i];
			status = status("IN", amount, amount, 0);
			status.put("collectedCoins", amount - notes).put("collectedBanknotes", notes);
			status.put("bankNotes_BTA", new JSONArray(n));
		} else if (command.equals("PAY")) {
			take(amount - sum(take(amount, NOTES, noteStock), NOTES), COINS, coinStock);
			status = status("PA", amount, 0, amount);
		} else if (command.equals("CAN")) {
			return; // no reply
		}
		JSONObject reply = new JSONObject().put("idClient", id).put("amountRequested", amount);
		if (status == null)
			reply.put("command", refuse ? "REFUSED" : "CONNECTED").put("body", JSONObject.NULL);
		else
			reply.put("command", "POLL").put("body", status.toString());
		client.publish(ROOT + "utenti/" + id + "/", new B4XSerializator().ConvertObjectToBytes(reply.toString()), 1, false);
	}

	/** The status object with every field _decodejson reads. */
	public JSONObject status(String response, double requested, double collected, double paid) throws JSONException {
		JSONArray bankNotes = new JSONArray();
		for (int i = 2; i < 6; i++)
			bankNotes.put(new JSONArray(new int[] {(int) NOTES[i], noteStock[i], 0, 0, 0, 3}));
		return new JSONObject().put("response", response).put("amountRequested", requested)
				.put("collectedAmount", collected).put("collectedCoins", 0).put("collectedBanknotes", 0)
				.put("changeCoins", 0).put("changeBanknotes", 0).put("amountPaid", paid).put("amountUnpaid", 0)
				.put("coins", new JSONArray(coinStock)).put("coinsLimits", new JSONArray(new int[] {0, 0, 0, 5, 5, 5, 5, 5, 5}))
				.put("bankNotes_BTA", new JSONArray(new int[8])).put("bankNotes", bankNotes)
				.put("coinsInStock", new JSONArray(coinStock)).put("bankNotesInStock", new JSONArray(new int[] {0, noteStock[2], noteStock[3], noteStock[4], noteStock[5]}))
				.put("errorCode", "0").put("errorList", "");
	}

	/** Splits amount greedily, largest value first, into counts per value; with a stock, only what it holds, taken from it. */
	static int[] take(double amount, double[] values, int[] stock) {
		int[] n = new int[values.length];
		long cents = Math.round(amount * 100);
		for (int i = values.length - 1; i >= 0; i--) {
			long v = Math.round(values[i] * 100);
			if (v == 0)
				continue;
			n[i] = (int) (cents / v);
			if (stock != null) {
				n[i] = Math.min(n[i], stock[i]);
				stock[i] -= n[i];
			}
			cents -= n[i] * v;
		}
		return n;
	}

	static double sum(int[] n, double[] values) {
		double s = 0;
		for (int i = 0; i < n.length; i++)
			s += n[i] * values[i];
		return s;
	}

	public void connectionLost(Throwable cause) {
	}

	public void deliveryComplete(IMqttDeliveryToken token) {
	}
}
