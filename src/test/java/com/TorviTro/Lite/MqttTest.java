/*
 * Tests the MQTT link from main's screen through a local broker and a TorviTroMqtt machine. Each
 * test starts the app with MQTT enabled and a free TCP/IP port, and connects from main's connect
 * button. It then checks labels, toasts, flags and the commands the machine received, listed by
 * commands() as "command amount". After each test the machine is stopped and the app's client is
 * closed if it is still connected.
 */
package com.TorviTro.Lite;

import android.widget.TextView;

import anywheresoftware.b4a.randomaccessfile.B4XSerializator;

import hosts.TorviTroMqtt;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The MQTT channel from main's screen, through the broker on 127.0.0.1:1883 (.ci/run starts it) and the TorviTro stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MqttTest {
	private static final String BROKER = "tcp://127.0.0.1:1883";
	private final TorviTroMqtt machine = new TorviTroMqtt();

	@Before
	public void startMachine() throws Exception {
		machine.start(BROKER);
	}

	@After
	public void stopMachineAndApp() throws Exception {
		machine.stop();
		// Closes the app's MQTT client so it does not stay connected into the next test.
		if (mqtt._isconnected)
			mqtt._clientmqtt.Close();
	}

	private static void start() throws Exception {
		// Starts from the app's default settings and overrides only the two keys below.
		Map<String, Object> s = AppHost.defaults();
		s.put("FlgAbilitaMqtt", true);
		s.put("PortaTcpIp", TcpSteps.freePort()); // the tcpip service listens on it
		AppHost.start(s);
	}

	private static String text(String view) {
		return ((TextView) AppHost.view(view)).getText().toString();
	}

	private static void click(String view) {
		AppHost.click(AppHost.view(view));
	}

	private void connect() {
		click("btconnectpagamico");
		AppHost.waitUntil(() -> "Connesso".equals(text("btconnectpagamico")), 10000);
	}

	private List<String> commands() {
		List<String> c = new ArrayList<>();
		// The list is copied under its lock, since the machine adds to it while the test reads.
		synchronized (machine.received) {
			for (JSONObject o : machine.received)
				c.add(o.optString("command") + " " + o.opt("amountRequested"));
		}
		return c;
	}

	@Test
	public void connectStatusCollectPayOutCancelDisconnect() throws Exception {
		start();
		connect();
		click("btn_situazione");
		// The status request opens the summary. Finishing it brings main back, with its views, for
		// the next steps.
		AppHost.waitUntil(() -> AppHost.current() instanceof riepiloghi, 10000);
		AppHost.current().finish();
		AppHost.settle();

		((TextView) AppHost.view("edtimporto")).setText("12,50");
		click("btnincassa");
		AppHost.waitUntil(() -> "Incasso completato".equals(AppHost.toast()), 10000);
		assertEquals("12.50", text("lbl_totaleincassato"));
		assertEquals("10.00", text("lbl_banconoteincassate"));
		assertEquals("2.50", text("lbl_moneteincassate"));
		assertTrue(main._flg_incassoincorsomqtt);
		// The end button clears the collection-in-progress flag that a completed collection left
		// set.
		click("btn_end");
		assertFalse(main._flg_incassoincorsomqtt);

		((TextView) AppHost.view("edtimporto")).setText("7.30");
		click("btnpaga");
		AppHost.waitUntil(() -> "Pagamento completato".equals(AppHost.toast()), 10000);
		assertEquals("7.30", text("lbl_importo"));
		assertTrue(main._flgpagamentoncorso);
		click("btn_annulla");
		// Five commands in all: connect, status, collect, pay and cancel. The wait ensures the
		// cancel has arrived before disconnecting.
		AppHost.waitUntil(() -> commands().size() == 5, 10000);
		click("btconnectpagamico");
		assertEquals("Non connesso", text("btconnectpagamico"));
		assertEquals("[CON 0, STA 0, CASH 12.5, PAY 7.3, CAN 0]", commands().toString());
		// the commands are plain JSON
		assertEquals("{\"idClient\":\"" + mqtt._clientmqttid + "\",\"command\":\"CASH\",\"body\":null,\"amountRequested\":12.5}",
				machine.received.get(2).toString());
	}

	@Test
	public void movementsLogRunsItsMqttBranch() throws Exception {
		start();
		connect();
		click("btn_situazione");
		AppHost.waitUntil(() -> AppHost.current() instanceof riepiloghi, 10000);
		click("btn_movimenti"); // its link sub disconnects a connected MQTT link ...
		AppHost.waitUntil(() -> !mqtt._isconnected, 10000);
		AppHost.current().finish();
		AppHost.settle();
		click("btn_movimenti"); // ... and connects it otherwise
		// Three commands: the first connect and status, then the connect made from the log.
		AppHost.waitUntil(() -> mqtt._isconnected && commands().size() == 3, 10000);
		assertEquals("[CON 0, STA 0, CON 0]", commands().toString());
	}

	@Test
	public void refusedOrUnreachableMachineIsShown() throws Exception {
		// With refuse set, the machine rejects the connection; the app shows a toast and stays
		// disconnected.
		machine.refuse = true;
		start();
		click("btconnectpagamico");
		AppHost.waitUntil(() -> "Connessione rifutata!".equals(AppHost.toast()), 10000);
		assertEquals("Non connesso", text("btconnectpagamico"));
		assertFalse(mqtt._isconnected);

		main._kvs._put("PortaMqtt", TcpSteps.freePort()); // nothing listens there; read again as the settings screen does
		funzioni._leggi_setup(main.processBA);
		click("btconnectpagamico");
		AppHost.waitUntil(() -> AppHost.toast().startsWith("Error connecting: "), 10000);
		assertEquals("Non connesso", text("btconnectpagamico"));
	}

	/** Only serialized replies on the client's own topic reach NewDataMqtt; its echoed commands and other topics do not. */
	@Test
	public void repliesAreRoutedByExactTopic() throws Exception {
		start();
		connect();
		// The client's own topic ends in its id. Three messages are sent: one on a subtopic, one
		// plain JSON on the own topic and one serialized on the own topic. Only the last updates
		// the screen, giving 42.00 collected of 50.00 requested, and the first message's toast
		// never appears.
		String topic = "TorviTro/ServerTorvitro/01/utenti/" + mqtt._clientmqttid + "/";
		MqttClient other = new MqttClient(BROKER, "MqttTestSender", new MemoryPersistence());
		other.connect();
		other.publish(topic + "sub/", poll(machine, "IN", 99, 99), 1, false); // would show "Incasso completato"
		other.publish(topic, ("{\"idClient\":\"" + mqtt._clientmqttid + "\",\"command\":\"POLL\"}").getBytes("UTF-8"), 1, false); // plain JSON, as the app's own echoed commands
		other.publish(topic, poll(machine, "p", 50, 42), 1, false);
		other.disconnect();
		other.close();
		AppHost.waitUntil(() -> "42.00".equals(text("lbl_totaleincassato")), 10000);
		assertEquals("50.00", text("lbl_importo"));
		assertFalse(ShadowToast.showedToast("Incasso completato"));
	}

	/**
	 * Builds a POLL reply whose body is the machine's status text for the given response and
	 * amounts. The JSON is serialized with B4XSerializator as a string, the form the app accepts.
	 */
	private static byte[] poll(TorviTroMqtt machine, String response, double requested, double collected) throws Exception {
		JSONObject reply = new JSONObject().put("idClient", mqtt._clientmqttid).put("command", "POLL").put("amountRequested", requested)
				.put("body", machine.status(response, requested, collected, 0).toString());
		return new B4XSerializator().ConvertObjectToBytes(reply.toString());
	}
}
