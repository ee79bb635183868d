/*
 * Tests the machines editor by writing machine lists into the app's key-value store, starting the
 * app through AppHost and opening the editor from main's machine-name button. Each test then
 * drives the editor's buttons and list rows. Confirmation boxes take their replies, in order, from
 * the queued answers, and their texts are read back from boxes. The checks compare the editor
 * rows, the two edit fields and the stored ClientList and ClientsNomi lists, which stay in step:
 * the i-th name belongs to client key "SetupTorviTroLite_" + i.
 */
package com.TorviTro.Lite;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.TorviTro.Lite.EditorSteps.answers;
import static com.TorviTro.Lite.EditorSteps.boxes;
import static com.TorviTro.Lite.EditorSteps.green;
import static com.TorviTro.Lite.EditorSteps.rows;
import static com.TorviTro.Lite.EditorSteps.text;
import static com.TorviTro.Lite.EditorSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The machines editor (jobs J21-J24), opened from main's machine-name button. */
@RunWith(RobolectricTestRunner.class)
public class MacchineTest {
	/**
	 * Replies queued into answers for the next confirmation box. A NO reply leaves the store as it
	 * was, and a YES reply lets the save or delete go ahead.
	 */
	private static final int YES = -1, NO = -2;

	/**
	 * Runs before every test, so that every box the editor raises takes its reply from answers.
	 */
	@Before
	public void answerBoxes() {
		EditorSteps.answerBoxes();
	}

	/**
	 * Opens the store file the app itself uses, named TorviTroLite in the app's files directory.
	 * Values put here are therefore what the app reads when it starts, and values the app writes
	 * can be read back. Each call makes a new store object on that same file.
	 */
	private static keyvaluestore store() {
		keyvaluestore kvs = new keyvaluestore();
		kvs._initialize(null, RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath(), "TorviTroLite");
		return kvs;
	}

	/** Machines stored as earlier runs of the app left them, then the app started and the editor opened. */
	private static Activity open(String... names) {
		// With no names the store is left untouched, so a second open() in the same test restarts
		// on whatever the app saved. For example, open("Cassa A", "Cassa B") stores ClientList
		// [SetupTorviTroLite_1, SetupTorviTroLite_2] and ClientsNomi [Cassa A, Cassa B].
		if (names.length > 0) {
			List<Object> clients = new ArrayList<>();
			for (int i = 1; i <= names.length; i++)
				clients.add("SetupTorviTroLite_" + i);
			store()._put("ClientList", clients);
			store()._put("ClientsNomi", new ArrayList<Object>(Arrays.asList(names)));
		}
		// The editor opens only after main has started, and current() then returns the editor
		// activity.
		AppHost.start();
		AppHost.click(AppHost.view("btn_nomepagamico"));
		return AppHost.current();
	}

	private static Object stored(String key) throws Exception {
		return store()._getdefault(key, null);
	}

	/**
	 * Joins the number field and the description field, e.g. "1 Cassa A" for the first machine.
	 */
	private static String shown() {
		return text("edt_reparto") + " " + text("edt_descrizione");
	}

	/** Exit: main comes back to the front. */
	private static void leave() {
		AppHost.click(AppHost.view("btn_uscita"));
	}

	@Test
	public void browseShowsTheMachines() {
		Activity a = open("Cassa A", "Cassa B", "Cassa C");
		assertTrue(a instanceof gestmacchine);
		// rows gives "number|name" for each list row, numbered from 1 in the stored order.
		assertEquals(Arrays.asList("1|Cassa A", "2|Cassa B", "3|Cassa C"), rows(a));
		assertEquals("1 Cassa A", shown());
		// Child 2 is the third row, so the fields switch to the third machine.
		AppHost.click(EditorSteps.list(a).getChildAt(2));
		assertEquals("3 Cassa C", shown());
		leave();
		assertTrue(AppHost.current() instanceof main);
		// Back on main, the machine-name button shows the first stored machine.
		assertEquals("Cassa A", text("btn_nomepagamico"));
	}

	@Test
	public void addIsStoredAndStillThereAfterARestart() throws Exception {
		Activity a = open("Cassa A", "Cassa B");
		AppHost.click(AppHost.view("btn_nuovo"));
		// With two machines, New proposes number 3 and a default description carrying that same
		// number.
		assertEquals("3 Torvitro n. 3", shown());
		// An empty description is refused with a box. Box 0 is that refusal, and box 1 comes only
		// from the second save, after a name is typed.
		type("edt_descrizione", "");
		answers.add(YES);
		AppHost.click(AppHost.view("btn_save"));
		assertTrue(boxes.get(0).contains("Inserire Descrizione"));
		type("edt_descrizione", "Bancone");
		answers.add(YES);
		AppHost.click(AppHost.view("btn_save"));
		assertTrue(boxes.get(1).contains("Registrazione Nuovo TorviTro"));
		assertEquals(Arrays.asList("1|Cassa A", "2|Cassa B", "3|Bancone"), rows(a));
		// The new machine gets the next client key in order, and its name is appended at the same
		// position.
		assertEquals(Arrays.asList("SetupTorviTroLite_1", "SetupTorviTroLite_2", "SetupTorviTroLite_3"), stored("ClientList"));
		assertEquals(Arrays.asList("Cassa A", "Cassa B", "Bancone"), stored("ClientsNomi"));
		// the app starts again and reads the machines back
		Activity again = open();
		assertEquals(Arrays.asList("1|Cassa A", "2|Cassa B", "3|Bancone"), rows(again));
		// main._clients holds the client keys read on start, so index 2 is the third machine's
		// key.
		assertEquals("SetupTorviTroLite_3", main._clients.Get(2));
	}

	@Test
	public void renameAsksFirstAndMainShowsTheNewName() throws Exception {
		Activity a = open("Cassa A", "Cassa B");
		AppHost.click(AppHost.view("btn_modifica"));
		type("edt_descrizione", "Banco bar");
		// The first save is declined, so both stored lists are unchanged.
		answers.add(NO);
		AppHost.click(AppHost.view("btn_save"));
		assertEquals(Arrays.asList("Cassa A", "Cassa B"), stored("ClientsNomi"));
		answers.add(YES);
		AppHost.click(AppHost.view("btn_save"));
		assertEquals(Arrays.asList("Banco bar", "Cassa B"), stored("ClientsNomi"));
		// Renaming changes only the name; the machine keeps its client key.
		assertEquals(Arrays.asList("SetupTorviTroLite_1", "SetupTorviTroLite_2"), stored("ClientList"));
		assertEquals(Arrays.asList("1|Banco bar", "2|Cassa B"), rows(a));
		leave();
		assertEquals("Banco bar", text("btn_nomepagamico"));
	}

	@Test
	public void deleteAsksFirstAndNeverRemovesTheLastMachine() throws Exception {
		Activity a = open("Cassa A", "Cassa B");
		// Selects the second row, so the delete box names Cassa B.
		AppHost.click(EditorSteps.list(a).getChildAt(1));
		answers.add(NO);
		AppHost.click(AppHost.view("btn_cancella"));
		assertTrue(boxes.get(0).contains("Cancellare il TorviTro") && boxes.get(0).contains("Cassa B"));
		assertEquals(Arrays.asList("Cassa A", "Cassa B"), stored("ClientsNomi"));
		answers.add(YES);
		AppHost.click(AppHost.view("btn_cancella"));
		assertEquals(Arrays.asList("Cassa A"), stored("ClientsNomi"));
		assertEquals(Arrays.asList("SetupTorviTroLite_1"), stored("ClientList"));
		assertEquals(Arrays.asList("1|Cassa A"), rows(a));
		// With a single machine left, delete shows a plain dialog instead of asking, and nothing
		// is removed.
		AppHost.click(AppHost.view("btn_cancella"));
		assertEquals("Non è possibile cancellare la macchina principale !", AppHost.dialogText());
		assertEquals(Arrays.asList("Cassa A"), stored("ClientsNomi"));
	}

	@Test
	public void aTappedRowAloneIsGreenAndEachDeleteRemovesTheMachineShown() throws Exception {
		Activity a = open("Cassa A", "Cassa B", "Cassa C", "Cassa D");
		// Deletes Cassa D, the fourth row. Afterwards the fields fall back to the first machine,
		// so the next delete removes Cassa A and leaves Cassa B and Cassa C.
		AppHost.click(EditorSteps.list(a).getChildAt(3));
		answers.add(YES);
		AppHost.click(AppHost.view("btn_cancella"));
		assertEquals("1 Cassa A", shown());
		answers.add(YES);
		AppHost.click(AppHost.view("btn_cancella"));
		assertTrue(boxes.get(1).contains("Cassa A"));
		assertEquals(Arrays.asList("Cassa B", "Cassa C"), stored("ClientsNomi"));
		// a tap on another row, then on the row shown
		AppHost.click(EditorSteps.list(a).getChildAt(1));
		AppHost.click(EditorSteps.list(a).getChildAt(1));
		// After the renumbering, row 1 holds number 2. Tapping it twice leaves only that row
		// green.
		assertEquals(Arrays.asList("2"), green(a));
	}
}
