/*
 * Tests the movements log against a TorviTroTcp machine. Each test starts the app, connects, opens
 * the summary and then the log; every query reaches the machine as a command starting with "MV".
 * waitForQuery waits both for the count of MV commands and for every dialog to close, so rows and
 * totals are read only after a reply has been handled. The tests cover the totals behind a
 * password, a search by dates, time and operation, an empty result and a search with TCP/IP
 * switched off.
 */
package com.TorviTro.Lite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import anywheresoftware.b4a.agraham.dialogs.InputDialog;

import hosts.TorviTroTcp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static com.TorviTro.Lite.TcpSteps.click;
import static com.TorviTro.Lite.TcpSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The movements log (movimenti), opened from the summary, read from the TorviTro stand-in over TCP/IP. */
@RunWith(RobolectricTestRunner.class)
public class MovimentiTest {
	/**
	 * Total labels in the same order as the expected values they are checked against.
	 */
	private static final String[] TOTALS = {"lbltotincassatocontanti", "lbltotincassatopos", "lbltotincassato", "lbltotpagato",
			"lbltotricaricamonete", "lbltotricaricabanconote", "lbltotricarica", "lbltotscaricocontanti",
			"lbltotscaricobanconote", "lbltotscarico"};
	private final TorviTroTcp machine = new TorviTroTcp();

	@After
	public void stopMachine() throws Exception {
		// Clears the time-picker answer so no later test reuses it, then stops the machine.
		InputDialog.pump = null;
		machine.stop();
	}

	/** From the app's start: status, summary, then the movements log, which reads today's movements. */
	private void openMovements() throws Exception {
		TcpSteps.start(machine);
		TcpSteps.connect();
		TcpSteps.openSummary();
		click("btn_movimenti");
		waitForQuery(1);
	}

	private void waitForQuery(int n) {
		// n counts every MV command sent so far. The wait ends only once the matching reply has
		// also closed all shown dialogs, or after 10 seconds.
		AppHost.waitUntil(() -> machine.received.stream().filter(c -> c.startsWith("MV")).count() == n
				&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), 10000);
	}

	private static int rows() {
		return movimenti.mostCurrent._ulv1.NumberOfItems();
	}

	private static Spinner combo() {
		return (Spinner) movimenti.mostCurrent._cmboperazioni._cmbbox.getObject();
	}

	private static String day(LocalDate d, String pattern) {
		return d.format(DateTimeFormatter.ofPattern(pattern));
	}

	@Test
	public void opensWithTodaysMovementsAndShowsTheTotalsForACode() throws Exception {
		openMovements();
		String today = day(LocalDate.now(), "yyyy/MM/dd");
		// The opening query covers today: from "today 00:00" to "today 23:59", followed by the
		// three digits "000". With combo entry 5 chosen, the same tail reads "031".
		assertEquals("MV" + today + " 00:00" + today + " 23:59000", machine.received.get(machine.received.size() - 1));
		assertEquals(6, rows());
		View list = AppHost.view("ulv1");
		assertEquals(1, TcpSteps.showing(list, day(LocalDate.now(), "dd/MM/yyyy") + " 08:30:00").size());
		assertEquals(1, TcpSteps.showing(list, "Ricarica Monete").size());
		assertEquals(1, TcpSteps.showing(list, "12,5 €").size());
		// The totals stay hidden until a password is accepted.
		assertTrue(AppHost.view("lbltotincassato").getVisibility() != View.VISIBLE);
		TcpSteps.clickText("Importi");
		// Password 9999 reveals all ten labels. Two of them hold an empty text but are still made
		// visible.
		TcpSteps.find(AppHost.view("pnlpassword"), EditText.class).setText("9999");
		click("btn_passwordok");
		String[] expected = {"19,50 €", "30,00 €", "49,50 €", "20,00 €", "50,00 €", "", "50,00 €", "", "100,00 €", "100,00 €"};
		for (int i = 0; i < TOTALS.length; i++) {
			assertEquals(TOTALS[i], expected[i], text(TOTALS[i]));
			assertEquals(View.VISIBLE, AppHost.view(TOTALS[i]).getVisibility());
		}
		// The codes are settings: a changed code takes the place of the old one.
		main._kvs._put("PasswordImporti3", "1357");
		TcpSteps.clickText("Importi");
		TcpSteps.find(AppHost.view("pnlpassword"), EditText.class).setText("9999");
		click("btn_passwordok");
		assertTrue(AppHost.view("lbltotincassato").getVisibility() != View.VISIBLE);
	}

	@Test
	public void searchesADateTimeRangeAndAnOperationType() throws Exception {
		openMovements();
		LocalDate yesterday = LocalDate.now().minusDays(1);
		for (swiftbutton button : new swiftbutton[] {movimenti.mostCurrent._btndata1, movimenti.mostCurrent._btndata2}) {
			// Opens each date button through its label's parent view, then sets yesterday in the
			// date picker, so both bounds fall on yesterday.
			AppHost.click((View) ((View) button._xlbl.getObject()).getParent());
			TcpSteps.inDialog(DatePicker.class).updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
			AppHost.settle();
		}
		// InputDialog calls pump while its time dialog waits. The pump idles the looper; once the
		// dialog is up, it sets 09:00 and presses the positive button.
		InputDialog.pump = () -> {
			shadowOf(Looper.getMainLooper()).idle();
			if (!ShadowDialog.getLatestDialog().isShowing())
				return;
			TimePicker t = TcpSteps.inDialog(TimePicker.class);
			t.setHour(9);
			t.setMinute(0);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		};
		click("btnora1");
		assertEquals("09:00", text("btnora1"));
		combo().setSelection(5); // Ricarica Banconote
		TcpSteps.clickText("Cerca");
		waitForQuery(2);
		String d = day(yesterday, "yyyy/MM/dd");
		// The search now runs from yesterday 09:00 to yesterday 23:59. The reply has one row,
		// whose amount appears only in its own total.
		assertEquals("MV" + d + " 09:00" + d + " 23:59031", machine.received.get(machine.received.size() - 1));
		assertEquals(1, rows());
		assertEquals("200,00 €", text("lbltotricaricabanconote"));
		assertEquals("", text("lbltotincassato"));
	}

	@Test
	public void saysSoWhenNoMovementMatches() throws Exception {
		openMovements();
		combo().setSelection(7); // Scarico Banconote in BTA
		TcpSteps.clickText("Cerca");
		waitForQuery(2);
		assertEquals(0, rows());
		assertTrue(TcpSteps.boxes.get(TcpSteps.boxes.size() - 1).contains("Non ci sono movimenti per la selezione richiesta !"));
		// With no link on (the settings switch TCP/IP off), a search ends at once and its progress closes.
		main._kvs._put("FlgAbilitaTcpIp", false);
		funzioni._leggi_setup(main.processBA);
		TcpSteps.clickText("Cerca");
		AppHost.settleFor(500);
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		assertEquals(2, machine.received.stream().filter(c -> c.startsWith("MV")).count());
	}
}
