package com.TorviTro.Lite;

import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import hosts.TorviTroHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Cash collection and payout over HTTP from main's screen, against the TorviTro HTTP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
	private final TorviTroHttp machine = new TorviTroHttp();

	@Before
	public void startApp() throws Exception {
		Map<String, Object> s = AppHost.defaults();
		s.put("FlgAbilitaHttp", true);
		s.put("IndirizzoServer_Http", machine.start());
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			s.put("PortaTcpIp", free.getLocalPort()); // the app's own TCP listener, out of the way
		}
		AppHost.start(s);
	}

	@After
	public void stopMachine() {
		machine.stop();
	}

	private static String text(String view) {
		return ((TextView) AppHost.view(view)).getText().toString();
	}

	private static void amount(String text) {
		((TextView) AppHost.view("edtimporto")).setText(text);
	}

	private static void click(String view) {
		AppHost.click(AppHost.view(view));
	}

	/** Waits until main shows the toast. */
	private static void toast(String text) {
		AppHost.waitUntil(() -> text.equals(AppHost.toast()), 10000);
	}

	/** Waits until a poll answered "NOC" has been taken in: polling is then off. */
	private static void pollingStopped() {
		AppHost.waitUntil(() -> "NOC".equals(main._rispostajson), 20000);
	}

	private static void menu(String title) {
		RoboMenu m = new RoboMenu(AppHost.current());
		AppHost.current().onCreateOptionsMenu(m);
		for (int i = 0; i < m.size(); i++) {
			MenuItem it = m.getItem(i);
			if (title.contentEquals(it.getTitle()))
				((RoboMenuItem) it).click();
		}
		AppHost.settle();
	}

	@Test
	public void collectThenPayOutFromMainScreen() {
		click("btconnectpagamico");
		toast("Connessione: OK");
		assertEquals("Connesso", text("btconnectpagamico"));

		amount("12,50");
		click("btnincassa");
		toast("Incasso: OK");
		toast("Incasso completato");
		assertEquals("12.50", text("lbl_importo"));
		assertEquals("12.50", text("lbl_totaleincassato"));
		assertEquals("10.00", text("lbl_banconoteincassate"));
		assertEquals("2.50", text("lbl_moneteincassate"));
		pollingStopped();
		click("btn_end");
		toast("Fine operazione: OK");

		amount("35");
		click("btnpaga");
		toast("Pagamento: OK");
		toast("Pagamento completato");
		assertEquals("35.00", text("lbl_resto"));
		pollingStopped();
		click("btn_end");
		toast("Fine operazione: OK");
		assertEquals("[CON 0, STA 0, CON 0, VER 12.5, POL 0, POL 0, POL 0, POL 0, POL 0, POL 0, POL 0, DIS 0, "
				+ "CON 0, PAY 35, POL 0, POL 0, POL 0, POL 0, POL 0, POL 0, POL 0, DIS 0]", machine.commands.toString());

		amount("");
		click("btnincassa");
		assertEquals("Inserire l'importo", AppHost.toast());
		assertEquals(22, machine.commands.size());
	}

	@Test
	public void cancelRefusalsAndMachineDown() {
		click("btconnectpagamico");
		toast("Connessione: OK");
		click("btn_annulla");
		toast("Annulla: errore"); // nothing is running: the machine refuses CAN
		amount("20");
		click("btnincassa");
		toast("Incasso: OK");
		click("btn_annulla");
		toast("Annulla: OK");

		menu("Situazione");
		toast("Situazione: OK");
		menu("Azzera");
		toast("Azzeramento: OK");
		menu("Disconnetti");
		toast("Disconnessione: OK"); // DIS without a running operation answers "OK"
		click("btn_end");
		toast("Fine operazione: errore"); // out of turn: no session
		menu("Riavvia");
		toast("Riavvio: OK");

		machine.stop();
		click("btconnectpagamico");
		toast("Connessione: errore");
		assertEquals("Non connesso", text("btconnectpagamico"));
	}

	@Test
	public void statusWhilePollingStopsThePollsFirst() {
		click("btconnectpagamico");
		toast("Connessione: OK");
		amount("500");
		click("btnincassa");
		// a poll has brought the first notes in: the next poll is due 100 ms after its reply
		AppHost.waitUntil(() -> main._incassatototale > 0, 10000);
		click("btn_situazione");
		// the machine answers after the poll interval
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		toast("Situazione: OK");
	}

	@Test
	public void statusFillsMainCountersAndOpensSummary() {
		machine.notes[1] = 7;
		click("btn_situazione");
		toast("Situazione: OK");
		assertArrayEquals(new int[] {0, 0, 0, 20, 20, 20, 20, 20, 20}, main._monetetotali);
		assertArrayEquals(new int[] {10, 7, 0, 0, 0, 3}, main._banconotedisponibili[1]);
		assertArrayEquals(new int[] {0, 10, 7, 10, 10}, main._banconotefondocassa);
		AppHost.waitUntil(() -> AppHost.current() instanceof riepiloghi, 5000);
	}

	@Test
	public void decoderFillsMainFromStatusRepliesOnly() throws Exception {
		String fields = "\"collectedAmount\":\"12.5\",\"collectedCoins\":2.5,\"collectedBanknotes\":10,"
				+ "\"changeCoins\":0.5,\"changeBanknotes\":5,\"amountPaid\":0,\"amountRequested\":12,"
				+ "\"amountUnpaid\":0,\"errorCode\":\"E7\",\"errorList\":\"\",\"coins\":[1,2,3,4,5,6,7,8,9,10,11],"
				+ "\"coinsLimits\":[5],\"bankNotes_BTA\":[],\"coinsInStock\":[0,0,0,4],\"bankNotesInStock\":[0,5],"
				+ "\"bankNotes\":[[5,10,0,0,0,3,99],[10,2]],\"amountToCollect\":\"0\",\"banknotesPaid\":0,"
				+ "\"coinsPaid\":0,\"operationType\":\"IN\",\"errorType\":\"jam\"";
		assertEquals("ER", http._decodejson("{\"response\":\"ER\"," + fields + "}"));
		assertEquals(12.5, main._incassatototale, 0);
		assertEquals(2.5, main._importomonete, 0);
		assertEquals(10, main._importobanconote, 0);
		assertEquals(5.5, main._resto + main._restobanconote, 0);
		assertEquals(12, main._importodapagare, 0);
		// Arrays are copied up to the length of main's array; the rest is left as it was.
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9}, main._monetetotali);
		assertEquals(5, main._scortamonete[0]);
		assertArrayEquals(new int[] {5, 10, 0, 0, 0, 3}, main._banconotedisponibili[0]);
		assertEquals(2, main._banconotedisponibili[1][1]);
		assertEquals(4, main._monetefondocassa[3]);
		assertEquals(5, main._banconotefondocassa[1]);
		assertEquals("E7", main._errore);
		assertEquals("jam", main._errtipoerrore);
		assertEquals("12.5", main._errimportoincassato);

		// Other replies only set the response code.
		assertEquals("POL", http._decodejson("{\"response\":\"POL\",\"collectedAmount\":99}"));
		assertEquals(12.5, main._incassatototale, 0);
		assertEquals("", http._decodejson(""));
		assertEquals("POL", main._rispostajson);
	}

	@Test
	public void pollRepliesShowProgressOrErrorAndNocStopsPolling() {
		java.util.Arrays.fill(machine.coins, 0);
		java.util.Arrays.fill(machine.notes, 0);
		machine.coins[8] = 1; // one 2 euro coin to pay out 5
		click("btconnectpagamico");
		toast("Connessione: OK");
		amount("5");
		click("btnpaga");
		toast("Pagamento: OK");
		toast("Errore E05"); // POL (idle), PA (2 paid), POL, ER (3 left unpaid)
		assertEquals("2.00", text("lbl_resto"));
		assertEquals(3, main._importononpagato, 0);
		pollingStopped();
		int sent = machine.commands.size();
		AppHost.settleFor(1000);
		assertEquals(sent, machine.commands.size());
	}
}
