/*
 * Checks the cash summary screen against the TCP/IP host held in machine. openSummary starts that
 * host, connects main and opens the summary, in that order, and stopMachine stops the host after
 * every test. The tests read coin and banknote counts with their warning colours, and unlock the
 * hidden amounts with a code taken from settings. They also follow refill requests until the host
 * records them.
 */
package com.TorviTro.Lite;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import hosts.TorviTroTcp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.TorviTro.Lite.TcpSteps.click;
import static com.TorviTro.Lite.TcpSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cash summary (riepiloghi), opened from main's btn_situazione with the status read over TCP/IP. */
@RunWith(RobolectricTestRunner.class)
public class RiepiloghiTest {
	/**
	 * Holds the coin and banknote counts the status reports; tests change them before openSummary
	 * so that the summary reads them.
	 */
	private final TorviTroTcp machine = new TorviTroTcp();

	@After
	public void stopMachine() throws Exception {
		machine.stop();
	}

	private void openSummary() throws Exception {
		TcpSteps.start(machine);
		TcpSteps.connect();
		TcpSteps.openSummary();
	}

	private static int background(String view) {
		// Casts the background to ColorDrawable, so only views painted with a plain colour can be
		// checked.
		return ((ColorDrawable) AppHost.view(view).getBackground()).getColor();
	}

	private static void code(String code) {
		// btn_mostraimporti shows pnlpassword; the code goes into its first EditText and
		// btn_passwordok checks it.
		click("btn_mostraimporti");
		TcpSteps.find(AppHost.view("pnlpassword"), EditText.class).setText(code);
		click("btn_passwordok");
	}

	@Test
	public void showsCoinsAndBanknotesFromTheStatusWithLowStockInRed() throws Exception {
		machine.machine.coins[3] = 2; // 5 cent coins under their minimum of 5
		machine.machine.notes[1] = 1; // 10 euro cassette under its threshold of 3
		openSummary();
		assertEquals("2", text("qtamonete_05"));
		assertEquals("5", text("scomin_05"));
		// Two coins against a minimum of 5 turn the count red, while 20 of the 2 euro coin stay
		// white.
		assertEquals(Color.RED, background("qtamonete_05"));
		assertEquals("20", text("qtamonete_2"));
		assertEquals(Color.WHITE, background("qtamonete_2"));
		assertEquals("10 €", text("valore_banconota_cassetto_02"));
		assertEquals(Color.RED, background("valore_banconota_cassetto_02"));
		assertEquals(Color.YELLOW, background("valore_banconota_cassetto_01"));
		// coins: 2*0.05 + 20*(0.10+0.20+0.50+1+2); cassettes: 10*5 + 1*10 + 10*20 + 10*50
		assertEquals("76,10 €", text("totmonete"));
		assertEquals("760,00 €", text("lbl_totaleaccettatori"));
		// The total is already filled in but stays hidden until a code is accepted.
		assertFalse(AppHost.view("totmonete").isShown());
	}

	@Test
	public void amountsAreShownOnlyWithAValidCode() throws Exception {
		openSummary();
		// 1234 is refused and the totals stay hidden.
		code("1234");
		assertFalse(AppHost.view("totmonete").getVisibility() == View.VISIBLE);
		// 7777 is accepted: both totals show and the panel closes.
		code("7777");
		assertEquals(View.VISIBLE, AppHost.view("totmonete").getVisibility());
		assertEquals(View.VISIBLE, AppHost.view("lbl_totgenerale").getVisibility());
		assertFalse(AppHost.view("pnlpassword").isShown());
		// The codes are settings: a changed code takes the place of the old one.
		main._kvs._put("PasswordImporti1", "2468");
		// After the change 7777 hides the totals again, so a refused code also takes back an
		// earlier unlock.
		code("7777");
		assertFalse(AppHost.view("totmonete").getVisibility() == View.VISIBLE);
		code("2468");
		assertEquals(View.VISIBLE, AppHost.view("totmonete").getVisibility());
	}

	@Test
	public void coinAndBanknoteRefillsReachTheMachine() throws Exception {
		openSummary();
		click("btn_avviaricarica");
		AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE); // start the refill
		AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE); // add it to the float
		// Waits, up to the given limit, until the host has logged this refill request.
		AppHost.waitUntil(() -> machine.refills.contains("RC0211"), 10000);

		TcpSteps.openSummary();
		// The summary is reopened and paged to banknotes before the second refill.
		click("btn_avantimonete");
		click("btn_avviaricaricabanconote");
		AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
		// A negative second answer still sends the refill.
		AppHost.answerDialog(DialogInterface.BUTTON_NEGATIVE); // not added to the float
		AppHost.waitUntil(() -> machine.refills.contains("RC0310"), 10000);
	}

	@Test
	public void refillWithNoChannelOnWarns() throws Exception {
		openSummary();
		// The settings screen switches the TCP/IP channel off (HTTP and MQTT are off too).
		main._kvs._put("FlgAbilitaTcpIp", false);
		// _leggi_setup reloads the settings right after the write, before the refill is tried.
		funzioni._leggi_setup(main.processBA);
		click("btn_avviaricarica");
		AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Non sei Connesso al TorviTro ! ", AppHost.dialogText());
		assertTrue(AppHost.current() instanceof riepiloghi);
		// Nothing reached the host and the screen stayed on the summary.
		assertTrue(machine.refills.isEmpty());
	}
}
