/*
 * Checks that a launcher start opens main with the layout its script computes, and that settings
 * stored before start reach the fields of main, tcpip, mqtt and emiscont. The second test edits
 * AppHost's default settings map and passes it to start; the fields are then read statically.
 */
package com.TorviTro.Lite;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app starts from its launcher, shows layout "main" and loads its settings. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsMainLaidOutByItsScript() {
		Activity a = AppHost.start();
		assertTrue(a instanceof main);
		View setup = AppHost.view("btnsetup"), connect = AppHost.view("btconnectpagamico"), end = AppHost.view("btn_end");
		assertTrue(setup.isShown() && connect.isShown() && end.isShown());
		// LS_main puts the three top buttons side by side, the middle one twice as wide.
		assertTrue(setup.getLeft() < connect.getLeft() && connect.getLeft() < end.getLeft());
		// Measured pixel widths rarely give exactly 2, so a 0.1 tolerance is allowed; 100 and 201
		// pixels give 2.01 and pass.
		assertEquals(2.0, connect.getWidth() / (double) setup.getWidth(), 0.1);
		assertEquals("Torvitro n. 1", ((Button) AppHost.view("btn_nomepagamico")).getText().toString());
		// Shows the news panel directly so the OK button has something to hide.
		main.mostCurrent._novita.setVisible(true);
		AppHost.click(AppHost.view("btn_oklettura"));
		// isShown turns false once the panel itself is hidden.
		assertFalse(AppHost.view("novita").isShown());
	}

	@Test
	public void settingsStoredForTheMachineAreLoaded() {
		Map<String, Object> s = AppHost.defaults();
		// The address is stored with spaces around it; the read value is expected trimmed.
		s.put("IndirizzoServer", " 127.0.0.1 ");
		int port = AppHost.freePort();
		// The port is read back through the tcpip module rather than main.
		s.put("PortaTcpIp", port);
		// A stored 0 copies is expected to be read as 1.
		s.put("Par_Ncopie", 0);
		s.put("FlgAbilitaHttp", true);
		AppHost.start(s);
		assertEquals("127.0.0.1", main._indirizzoserver_tcpip);
		assertEquals(port, tcpip._tcpip_port);
		assertEquals(1, main._par_ncopie);
		assertTrue(main._flgabilitahttp);
		// Absent keys give the code's defaults.
		assertEquals("9999", main._passwordpagamento);
		assertEquals(1883, mqtt._mqtt_port);
		assertEquals(9101, emiscont._portaregistratore);
	}
}
