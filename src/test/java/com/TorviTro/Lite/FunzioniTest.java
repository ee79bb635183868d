package com.TorviTro.Lite;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The helper rules of funzioni that the jobs rest on, run inside the started app. */
@RunWith(RobolectricTestRunner.class)
public class FunzioniTest {
	private BA ba;

	@Before
	public void startApp() {
		AppHost.start();
		ba = main.processBA;
	}

	@Test
	public void italianDatesAndNumbers() throws Exception {
		assertEquals("31/12/2026", funzioni._dataitaliana(ba, "2026-12-31"));
		assertEquals("2026-12-31", funzioni._datamysql(ba, "31/12/2026"));
		assertEquals("31/12/2026 10:20:30", funzioni._dataoraitaliana(ba, "2026-12-31 10:20:30"));
		assertEquals("2026", funzioni._dataitaliana(ba, "2026"));
		assertEquals("1.234,50 €", funzioni._punteggiavaluta(ba, "1234,5"));
		assertEquals("", funzioni._punteggiavaluta(ba, "0"));
		assertEquals("1.234,50", funzioni._numeriitaliani2(ba, 1234.5));
		assertEquals("3", funzioni._numberformatplus(ba, 3.0, 1, 2));
		assertEquals("", funzioni._toglizero(ba, 0));
		assertEquals("2.5", funzioni._toglizero(ba, 2.5));
	}

	@Test
	public void lineTotalCompoundsTheDiscounts() throws Exception {
		assertEquals(18.9, funzioni._totaleriga(ba, "2", "10,50", "10", "", "22", false), 1e-9);
		assertEquals(81.0, funzioni._totaleriga(ba, "1", "100", "10", "10", "22", false), 1e-9);
		assertEquals(0.0, funzioni._totaleriga(ba, ".", "100", "", "", "", false), 1e-9);
	}

	@Test
	public void textAndValidation() throws Exception {
		Map m = Common.createMap(new Object[] {"a", "x y", "b", 1});
		assertEquals("a=x+y&b=1", funzioni._urlencodemap(ba, m));
		assertEquals("l''acqua", funzioni._sqllite_format(ba, "l'acqua"));
		assertEquals("   Totale   ", funzioni._centra(ba, "Totale", 12));
		assertTrue(funzioni._isvalidip(ba, "127.0.0.1"));
		assertFalse(funzioni._isvalidip(ba, "256.0.0.1"));
		assertFalse(funzioni._isvalidip(ba, " 127.0.0.1"));
	}

	@Test
	public void checksums() throws Exception {
		assertEquals("131", funzioni._calcolachecksum(ba, "AB"));
		assertEquals(31, funzioni._calcolack(ba, "AB"));
		assertEquals("22", funzioni._checksum(ba, "~~~"));
		assertEquals("05", funzioni._checksum(ba, "\u0005"));
		assertEquals(String.valueOf((char) 62), funzioni._lrc(ba, "A"));
	}

	@Test
	public void keyValueFiles() throws Exception {
		String dir = Common.File.getDirInternal();
		funzioni._writeini(ba, "Porta", "9200", dir, "setup.ini");
		assertEquals("9200", funzioni._readini(ba, "Porta", 0, dir, "setup.ini"));
		// A missing key is added with its default: "" for text, 0 otherwise.
		assertEquals("0", funzioni._readini(ba, "Copie", 0, dir, "setup.ini"));
		assertEquals("", funzioni._readini(ba, "Nome", 1, dir, "setup.ini"));
		assertEquals("0", Common.File.ReadMap(dir, "setup.ini").Get("Copie").toString());
	}
}
