package com.TorviTro.Lite;

import hosts.TorviTroTcp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.TorviTro.Lite.TcpSteps.click;
import static com.TorviTro.Lite.TcpSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The TCP/IP link to the TorviTro (tcpip), driven from main, against the TorviTro TCP/IP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TcpIpTest {
	/**
	 * JUnit builds a new instance for each test, so every test gets its own machine with empty
	 * received and refills lists.
	 */
	private final TorviTroTcp machine = new TorviTroTcp();

	@After
	public void stopMachine() throws Exception {
		// Closes the listener and the current peer so the machine's threads end.
		machine.stop();
	}

	@Test
	public void connectsAsClientThenEndsTheLink() throws Exception {
		TcpSteps.start(machine);
		TcpSteps.connect();
		assertTrue(tcpip._connected);
		// The same button toggles the link: pressed while connected, it ends the link and the
		// label turns "Non connesso".
		click("btconnectpagamico");
		AppHost.waitUntil(() -> "Non connesso".equals(text("btconnectpagamico")), 10000);
		assertFalse(tcpip._connected);
	}

	@Test
	public void acceptsTheMachinesConnectionShowsWhatItSendsAndAnswersOnIt() throws Exception {
		// The returned port is the app's own listener; the machine connects into it instead of the
		// app connecting out.
		int listener = TcpSteps.start(machine);
		machine.connectTo(listener);
		AppHost.waitUntil(() -> "Connesso".equals(text("btconnectpagamico")), 10000);
		// The machine's own status, with the collected amounts overridden, is pushed unasked over
		// the accepted link.
		machine.send(new JSONObject(machine.status()).put("collectedAmount", 12.5).put("collectedCoins", 2.5)
				.put("collectedBanknotes", 10).put("amountRequested", 12.5).toString());
		// 12.5 is expected shown with two decimals as "12.50".
		AppHost.waitUntil(() -> "12.50".equals(text("lbl_totaleincassato")), 10000);
		assertEquals("2.50", text("lbl_moneteincassate"));
		assertEquals("10.00", text("lbl_banconoteincassate"));
		// Data from main goes back on the accepted link.
		TcpSteps.openSummary();
		// The summary's request is the first thing the machine ever receives, so it sits at index
		// 0.
		assertEquals("STA", machine.received.get(0));
	}

	@Test
	public void withoutTheLinkMainWarnsAndSendsNothing() throws Exception {
		TcpSteps.start(machine);
		// There is no connect step here, so main is asked for the status without a link.
		click("btn_situazione");
		assertEquals("Non sei Connesso al TorviTro !", AppHost.toast());
		assertTrue(AppHost.current() instanceof main);
		assertTrue(machine.received.isEmpty());
	}

	@Test
	public void afterTheMovementsLogMainsLinkWorksAgain() throws Exception {
		TcpSteps.start(machine);
		TcpSteps.connect();
		TcpSteps.openSummary();
		click("btn_movimenti");
		// The summary's STA is entry 0; the movements request makes the size 2.
		AppHost.waitUntil(() -> machine.received.size() == 2, 10000);
		click("btnescilogop");
		click("btn_escimonete");
		// The label alone is not enough: the client socket must also report connected before
		// asking again.
		AppHost.waitUntil(() -> "Connesso".equals(text("btconnectpagamico")) && tcpip._client.getConnected(), 10000);
		TcpSteps.openSummary();
		// Index 2 is the first command after the movements request, proving main's link sends
		// again.
		assertEquals("STA", machine.received.get(2));
	}
}
