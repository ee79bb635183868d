/*
 * Prints till receipts through the two printer drivers chosen by the Tipo_CassaRT setting, type 1
 * and type 2, against the printer host rt on a free port, with the machine host providing the card
 * payment reply. A test starts the app with printer(tipo), opens the till with till, taps article
 * buttons and prints. It then compares the commands rt received, the SCONTRINO table and the shown
 * total. Helpers switch settings, find the drivers' unnamed test print button and build a
 * 285-character POS reply, and @After stops both hosts.
 */
package com.TorviTro.Lite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;

import hosts.RegistratoreRT;
import hosts.TorviTroTcp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;

/** The till's receipt printed on the RT printer stand-in, by the Olivetti-type (Tipo_CassaRT 1) and Axon (2) drivers. */
@RunWith(RobolectricTestRunner.class)
public class ScontrinoTest {
	/**
	 * The commands the type 1 driver sends ahead of the rows in these tests; the received() string
	 * starts with them.
	 */
	static final String OLIVETTI_START = "$1033|$1322|$1325$8,00*POLLO SPIEDO!1|$1329|$1323";
	/**
	 * rt records each command as one string in received; error and failOn make it reply with an
	 * error, and split makes it send a reply in two parts, as the tests set them.
	 */
	private final RegistratoreRT rt = new RegistratoreRT();
	private final TorviTroTcp machine = new TorviTroTcp();

	@After
	public void stopHosts() throws Exception {
		rt.stop();
		machine.stop();
	}

	@Test
	public void olivettiPrintsTheRowsAndThePaymentThenEmptiesTheReceipt() throws Exception {
		AppHost.start(printer(1));
		till();
		// till puts Panino at position 1 and Acqua at 2, so they become bt_1 and bt_2, each with
		// its price under the name.
		assertEquals("Panino\n3,50", text("bt_1"));
		assertEquals("Acqua\n1,00", text("bt_2"));
		tap("bt_1", "bt_2", "bt_1");
		// 3.50 + 1.00 + 3.50 = 8,00.
		assertEquals("Totale 8,00", text("lbl_totale"));
		print("btn_stampa");
		// One command per tapped row, in tap order, then one payment command.
		assertEquals(OLIVETTI_START + "|$5325$3.5Panino /1/3.5/1/10///|$5325$1Acqua /1/1/2/22///|$5325$3.5Panino /1/3.5/1/10///"
				+ "|5/1/8/INCASSO////", received());
		// A printed receipt leaves the SCONTRINO table empty.
		assertEquals("0", emiscont._dbarticolisql.ExecQuerySingleResult("SELECT COUNT(*) FROM SCONTRINO"));
		assertEquals("Totale 0,00", text("lbl_totale"));
	}

	@Test
	public void olivettiErrorKeepsTheReceiptAndSaysSo() throws Exception {
		AppHost.start(printer(1));
		till();
		tap("bt_1", "bt_2");
		// Error 11 is given to the first row command, so only that row reaches the printer.
		rt.error = "11";
		rt.failOn = "$5325";
		print("btn_stampa");
		assertEquals("Attenzione Registratore di Cassa in Errore", AppHost.dialogText());
		assertEquals(OLIVETTI_START + "|$5325$3.5Panino /1/3.5/1/10///", received());
		// Both rows stay and the total is still 3.50 + 1.00 = 4,50.
		assertEquals("2", emiscont._dbarticolisql.ExecQuerySingleResult("SELECT COUNT(*) FROM SCONTRINO"));
		assertEquals("Totale 4,50", text("lbl_totale"));
	}

	@Test
	public void axonPrintsAPosReceiptWithTheSlipTheTorviTroSent() throws Exception {
		AppHost.start(printer(2));
		// link runs before till, so main is connected when the till opens.
		link();
		till();
		// the link reports to the till while it is in front
		machine.send(new JSONObject(machine.status()).put("posFinancialTransactionEndResponseMessage", pos()).toString());
		// 285 is the length pos() builds, so the reply was stored whole.
		AppHost.waitUntil(() -> emiscont._rispostapos.length() == 285, 10000);
		tap("bt_1", "bt_2", "bt_1");
		print("btn_pos");
		List<String> r = rt.received;
		assertEquals(Arrays.asList("?/", "3/S/Panino//1/3.5/1/10///", "3/S/Acqua//1/1/2/22///", "3/S/Panino//1/3.5/1/10///",
				"5/4/8/INCASSO////", "7/1/1/   ***** Incasso POS *****/"), r.subList(0, 6));
		assertEquals("7/1/1/Importo : 8/", r.get(14));
		assertEquals(Arrays.asList("q/1", "m/"), r.subList(16, 18));
		assertEquals("Totale 0,00", text("lbl_totale"));
		// After the receipt the stored POS reply is cleared.
		assertEquals("", emiscont._rispostapos);
	}

	@Test
	public void testPrintsOfBothDrivers() throws Exception {
		AppHost.start(printer(1));
		// The test print is reached from the till, not from a receipt.
		AppHost.click(AppHost.view("btn_cassa"));
		testPrint(scontrinoolivetti.class, () -> scontrinoolivetti._socket1);
		AppHost.waitUntil(() -> rt.received.size() == 3, 10000);
		// Three commands, joined by |.
		assertEquals("$1322|$1325$1$pollo!1\u001a2 X 2!0|$1329!CONTANTI", received());
		// the test print closed the connection: a tap connects again, the next one prints
		AppHost.waitUntil(() -> !scontrinoolivetti._socket1.getConnected(), 10000);
		tapTestPrint();
		AppHost.waitUntil(() -> scontrinoolivetti._socket1.getConnected(), 10000);
		tapTestPrint();
		AppHost.waitUntil(() -> rt.received.size() == 6, 10000);
		rt.received.clear();
		AppHost.current().finish();
		AppHost.settle();
		// With the type 1 screen finished, type 2 is chosen before its test print is opened.
		setting("Tipo_CassaRT", 2);
		testPrint(scontrinoaxon.class, () -> scontrinoaxon._socket1);
		AppHost.waitUntil(() -> rt.received.size() == 3, 10000);
		assertEquals("?/|3/S/PRODOTTO~SERVIZIO//1.00/1.00/4///|5/1/0.00////", received());
		// the Axon driver connects again by itself and prints
		AppHost.waitUntil(() -> !scontrinoaxon._socket1.getConnected(), 10000);
		tapTestPrint();
		AppHost.waitUntil(() -> rt.received.size() == 6, 10000);
		assertEquals("?/", rt.received.get(3));
	}

	@Test
	public void aReplyThatArrivesInTwoPiecesCountsOnce() throws Exception {
		AppHost.start(printer(1));
		// Each reply comes in two parts; the total back at 0,00 shows that the receipt closed once
		// with each driver.
		rt.split = true;
		till();
		tap("bt_1");
		print("btn_stampa");
		assertEquals("Totale 0,00", text("lbl_totale"));
		setting("Tipo_CassaRT", 2);
		tap("bt_2");
		print("btn_stampa");
		assertEquals("Totale 0,00", text("lbl_totale"));
	}

	@Test
	public void rowCommandsSplitLongDescriptionsAndDefaultTheDepartment() throws Exception {
		AppHost.start(printer(1));
		// The extra article has a 39-character description and a null department; it becomes bt_3.
		till(new Object[] {"Acqua minerale naturale bottiglia 1,5 l", 0.8, null, 4});
		tap("bt_3");
		print("btn_stampa");
		// Index 5 is the first row after the five start commands; the description is cut after 30
		// characters (Acqua minerale naturale bottig), the rest follows after a space, and the
		// null department prints as 1.
		assertEquals("$5325$0.8Acqua minerale naturale bottig lia 1,5 l/1/0.8/1/4///", rt.received.get(5));
		setting("Tipo_CassaRT", 2);
		rt.received.clear();
		tap("bt_3");
		print("btn_stampa");
		// The type 2 driver puts the same two parts in separate fields, split by a slash.
		assertEquals("3/S/Acqua minerale naturale bottig/lia 1,5 l/1/0.8/1/4///", rt.received.get(1));
		assertEquals("5/1/0.8/INCASSO////", rt.received.get(2));
	}

	@Test
	public void paymentCodesAmountsAndTheOlivettiPosLines() throws Exception {
		AppHost.start(printer(1));
		till();
		tap("bt_1");
		// Ten repeats of ten digits make 100 characters, so the lines hold 40, 40 and 20.
		String p = "1234567890".repeat(10);
		emiscont._rispostapos = p;
		// The amount collected, 5, is printed as the payment instead of the row total 3.50, and is
		// 0 again afterwards.
		emiscont._importoincassato = 5;
		print("btn_pos");
		// the POS reply in lines of 40, then POS (4) for the amount collected, when there is one
		assertEquals(Arrays.asList("7/1/1/" + p.substring(0, 40) + "/", "7/1/1/" + p.substring(40, 80) + "/",
				"7/1/1/" + p.substring(80) + "/", "5/4/5/INCASSO////"), rt.received.subList(6, 10));
		assertEquals(0, emiscont._importoincassato, 0);
	}

	@Test
	public void axonAcceptsTwoRepliesAndAnyOtherStopsTheReceipt() throws Exception {
		AppHost.start(printer(2));
		till();
		tap("bt_1", "bt_2");
		// Error 02 counts as success: the receipt completes and the total returns to 0,00.
		rt.error = "02";
		print("btn_stampa");
		assertEquals("Totale 0,00", text("lbl_totale"));
		tap("bt_1", "bt_2");
		rt.error = "11";
		// Error 11 on the payment command stops the receipt: the two rows and the payment went out
		// and nothing after.
		rt.failOn = "5/";
		rt.received.clear();
		print("btn_pos");
		assertEquals("Errore da Axon : 11", AppHost.toast());
		assertEquals("Attenzione Registratore di Cassa in Errore", AppHost.dialogText());
		assertEquals("5/4/4.5/INCASSO////", rt.received.get(3));
		assertEquals(4, rt.received.size());
		// The unprinted receipt keeps its total of 3.50 + 1.00.
		assertEquals("Totale 4,50", text("lbl_totale"));
	}

	@Test
	public void posFieldsMakeTheSlipLines() throws Exception {
		// Decoding a reply needs no printer settings.
		AppHost.start();
		List<Object> lines = new ArrayList<Object>(funzioni._decodificapos(main.processBA, pos()).getObject());
		assertEquals(Arrays.asList("   ***** Incasso POS *****", "BAR CENTRALE    ", "NEGOZIO00042", "PROC0000001",
				"************1234   ", "150124", "00017", "Aut.    : AUT123", "Eserc.  : ESERC0000000042", "Importo : 8",
				"    *** TRANSAZIONE ESEGUITA ***"), lines);
		// The amount field 00001250 reads as 12,5, just as 00000800 reads as 8.
		assertEquals("Importo : 12,5", funzioni._decodificapos(main.processBA, pos().replace("00000800", "00001250")).Get(9));
	}

	@Test
	public void theLinkReportsToTheTillOnlyWhileItIsInFront() throws Exception {
		AppHost.start(printer(1));
		link();
		till();
		// Stopping the host drops the link while the till is in front, and the toast appears
		// there.
		machine.stop();
		AppHost.waitUntil(() -> "Non connesso".equals(AppHost.toast()), 10000);
		// main was not told: the link reported to the till
		AppHost.current().finish();
		AppHost.settle();
		// Back on main, its button still reads Connesso.
		assertEquals("Connesso", text("btconnectpagamico"));
	}

	@Test
	public void afterAReceiptMainsLinkWorksAgain() throws Exception {
		AppHost.start(printer(1));
		link();
		till();
		tap("bt_1");
		print("btn_stampa");
		AppHost.current().finish();
		// Once the till is finished, main's client is waited on until it is connected again.
		AppHost.waitUntil(() -> tcpip._client.getConnected(), 10000);
		AppHost.click(AppHost.view("btn_situazione"));
		AppHost.waitUntil(() -> AppHost.current() instanceof riepiloghi, 10000);
		// The first request the host sees from the new connection is STA.
		assertEquals("STA", machine.received.get(0));
	}

	/** The settings that point at the printer stand-in, of type tipo, started on a free port. */
	Map<String, Object> printer(int tipo) throws Exception {
		// A fresh port per test, used both to start rt and in the app's settings.
		int port = AppHost.freePort();
		rt.start(port);
		// Starts from the defaults, so only the port and the type differ.
		Map<String, Object> s = AppHost.defaults();
		s.put("Porta_CassaRT", port);
		s.put("Tipo_CassaRT", tipo);
		return s;
	}

	/** Opens the till from main with the articles Panino and Acqua and more (descrizione, prezzo_1, reparto, iva). */
	static void till(Object[]... more) throws Exception {
		AppHost.click(AppHost.view("btn_cassa"));
		// Rows inserted after clearing get positions 1, 2, 3 and so on, shown as bt_1, bt_2, bt_3.
		emiscont._dbarticolisql.ExecNonQuery("DELETE FROM Pulsanti");
		List<Object[]> rows = new ArrayList<>(Arrays.asList(new Object[] {"Panino", 3.5, 1, 10}, new Object[] {"Acqua", 1.0, 2, 22}));
		rows.addAll(Arrays.asList(more));
		for (int i = 0; i < rows.size(); i++)
			emiscont._dbarticolisql.ExecNonQuery2("INSERT INTO Pulsanti (descrizione, prezzo_1, reparto, iva, posizione) VALUES (?, ?, ?, ?, ?)",
					Common.ArrayToList(new Object[] {rows.get(i)[0], rows.get(i)[1], rows.get(i)[2], rows.get(i)[3], i + 1}));
		emiscont._refresh(); // as an editor does when it is left
	}

	/** Connects main to the TorviTro TCP/IP stand-in with btconnectpagamico. */
	void link() throws Exception {
		// machine.start returns the port it listens on, which is stored as PortaTcpIp before the
		// connect tap.
		setting("PortaTcpIp", machine.start());
		AppHost.click(AppHost.view("btconnectpagamico"));
		AppHost.waitUntil(() -> "Connesso".equals(text("btconnectpagamico")), 10000);
	}

	static void setting(String key, Object value) throws Exception {
		main._kvs._put(key, value);
		// Reloads the settings after every write, so the next step runs with the new value.
		funzioni._leggi_setup(main.processBA);
	}

	static void tap(String... buttons) {
		for (String b : buttons)
			AppHost.click(AppHost.view(b));
	}

	/** Taps the print control and waits for the driver to hand the till back. */
	static void print(String button) {
		AppHost.click(AppHost.view(button));
		// Waits, up to the given limit, for emiscont to be in front again.
		AppHost.waitUntil(() -> AppHost.current() instanceof emiscont, 10000);
	}

	/** Opens the driver connected to the printer with "Prova stampa", then taps its test print (button2). */
	static void testPrint(Class<?> driver, Supplier<SocketWrapper> socket) {
		AppHost.click(AppHost.view("btn_provastampa"));
		// Waits until the given driver is in front and its socket reports connected before
		// tapping.
		AppHost.waitUntil(() -> driver.isInstance(AppHost.current()) && socket.get().getConnected(), 10000);
		tapTestPrint();
	}

	/** The drivers bind no field to their buttons: button2 is the first button of StampaScontrino. */
	static void tapTestPrint() {
		AppHost.click(firstButton(AppHost.current().getWindow().getDecorView()));
	}

	/**
	 * Depth-first, taking children in order; returns null when the tree holds no Button.
	 */
	static View firstButton(View v) {
		if (v instanceof Button)
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View b = firstButton(((ViewGroup) v).getChildAt(i));
			if (b != null)
				return b;
		}
		return null;
	}

	String received() {
		return String.join("|", rt.received);
	}

	static String text(String view) {
		return ((TextView) AppHost.view(view)).getText().toString();
	}

	/** A POS reply of 285 characters, fields at their places, amount 8.00. */
	static String pos() {
		// Starts from 285 spaces, so any stretch a field does not fill stays blank; a slice wider
		// than its text, such as BAR CENTRALE, decodes with trailing spaces.
		StringBuilder m = new StringBuilder(" ".repeat(285));
		String[] fields = {"12", "01", "14", "PROC0000001", "35", "150124", "41", "00000800", "49", "NEGOZIO00042", "62", "BAR CENTRALE",
				"78", "************1234", "251", "AUT123", "257", "ESERC0000000042", "272", "00017"};
		for (int i = 0; i < fields.length; i += 2) {
			// Positions are 1-based: 41 becomes index 40, and 00000800 fills indices 40 to 47.
			int at = Integer.parseInt(fields[i]) - 1;
			m.replace(at, at + fields[i + 1].length(), fields[i + 1]);
		}
		return m.toString();
	}
}
