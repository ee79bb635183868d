/*
 * Drives the departments editor (gestionereparti) through Robolectric. open stores the given
 * reparti rows and enters the editor from the till via EditorSteps.open. Each test then clicks
 * navigation, add, edit, delete or reorder, answering confirmations from the queued answers.
 * Results are checked in the reparti table with column, in the list cells with rows and in the
 * form with shown, and leaving checks the defaults the till takes.
 */
package com.TorviTro.Lite;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.TorviTro.Lite.EditorSteps.answers;
import static com.TorviTro.Lite.EditorSteps.boxes;
import static com.TorviTro.Lite.EditorSteps.column;
import static com.TorviTro.Lite.EditorSteps.rows;
import static com.TorviTro.Lite.EditorSteps.text;
import static com.TorviTro.Lite.EditorSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The departments editor (jobs J11-J15), reached from the app's start through the till. */
@RunWith(RobolectricTestRunner.class)
public class RepartiTest {
	/**
	 * Rows are (id, reparto, descrizione, iva); id and department number need not match, as the
	 * first test shows.
	 */
	private static final String INSERT = "INSERT INTO reparti (id, reparto, descrizione, iva) VALUES (?,?,?,?)";
	private static final int YES = -1, NO = -2;

	private Activity open(Object[]... rows) {
		// Passing no rows leaves the table empty, which numberIsTheHighestPlusOneOrFirst relies
		// on.
		return EditorSteps.open("btn_reparti", "reparti", INSERT, rows);
	}

	private Activity openThree() {
		return open(new Object[] {1, 1, "Pane", 4}, new Object[] {2, 2, "Bevande", 22}, new Object[] {3, 3, "Frutta", 10});
	}

	private static String shown() {
		// Empty fields keep their separating spaces, so a fresh form holding only a number reads
		// "3  ".
		return text("edt_reparto") + " " + text("edt_descrizione") + " " + text("edt_iva");
	}

	@Test
	public void browseShowsTheDepartmentsAndLeavingUpdatesTheTillDefaults() {
		// Ids 1 to 3 carry department numbers 3, 1 and 2, so the list order follows the number,
		// not the id.
		Activity a = open(new Object[] {1, 3, "Alimentari", 4}, new Object[] {2, 1, "Bevande", 22}, new Object[] {3, 2, "Pane", 10});
		assertTrue(a instanceof gestionereparti);
		// the cells show each department's number and description
		assertEquals(Arrays.asList("1|Bevande", "2|Pane", "3|Alimentari"), rows(a));
		assertEquals("1 Bevande 22", shown());
		AppHost.click(AppHost.view("btn_avanti"));
		assertEquals("2 Pane 10", shown());
		AppHost.click(AppHost.view("btn_fine"));
		// Forward from the last row stays on it.
		AppHost.click(AppHost.view("btn_avanti"));
		assertEquals("3 Alimentari 4", shown());
		// Three steps back from the third row stop at the first; the extra step changes nothing.
		AppHost.click(AppHost.view("btn_dietro"));
		AppHost.click(AppHost.view("btn_dietro"));
		AppHost.click(AppHost.view("btn_dietro"));
		assertEquals("1 Bevande 22", shown());
		AppHost.click(EditorSteps.list(a).getChildAt(1));
		assertEquals("2 Pane 10", shown());
		AppHost.click(AppHost.view("btn_uscita"));
		assertTrue(AppHost.current() instanceof emiscont);
		// The till takes the lowest number, 1 (Bevande), together with its iva 22.
		assertEquals("1 22", emiscont._repdefault + " " + emiscont._ivadefault);
	}

	@Test
	public void addProposesTheNextNumberAndSelectsTheNewRow() {
		Activity a = open(new Object[] {1, 1, "Pane", 4}, new Object[] {2, 2, "Bevande", 22});
		AppHost.click(AppHost.view("btn_nuovo"));
		// Two departments exist, so 3 is proposed, with an empty description and iva.
		assertEquals("3  ", shown());
		answers.add(YES);
		AppHost.click(AppHost.view("btn_save"));
		assertTrue(boxes.get(0).contains("Inserire Descrizione"));
		// The save without a description stored nothing.
		assertEquals(Arrays.asList("2"), column("SELECT count(*) FROM reparti"));
		type("edt_descrizione", "Frutta");
		type("edt_iva", "10");
		answers.add(YES);
		AppHost.click(AppHost.view("btn_save"));
		assertTrue(boxes.get(1).contains("Registrazione reparti"));
		assertEquals(Arrays.asList("3 Frutta 10"), column("SELECT reparto || ' ' || descrizione || ' ' || iva FROM reparti WHERE id = 3"));
		assertEquals(Arrays.asList("1|Pane", "2|Bevande", "3|Frutta"), rows(a));
		assertEquals("3 Frutta 10", shown());
		// Index 2, the third row, is the new department.
		assertTrue(gestionereparti.mostCurrent._ulv.IsSelected(2));
	}

	@Test
	public void editChangesTheSelectedDepartment() {
		Activity a = openThree();
		AppHost.click(EditorSteps.list(a).getChildAt(1));
		AppHost.click(AppHost.view("btn_modifica"));
		type("edt_iva", "10");
		type("edt_descrizione", "Bibite");
		answers.add(YES);
		AppHost.click(AppHost.view("btn_save"));
		// Only row 2 changes; the others keep their description and iva.
		assertEquals(Arrays.asList("1 Pane 4", "2 Bibite 10", "3 Frutta 10"), column("SELECT reparto || ' ' || descrizione || ' ' || iva FROM reparti ORDER BY id"));
		assertEquals("2|Bibite", rows(a).get(1));
	}

	@Test
	public void deleteAsksFirstAndNoKeepsTheDepartment() {
		Activity a = openThree();
		// btn_fine selects Frutta, the row the confirmation must name.
		AppHost.click(AppHost.view("btn_fine"));
		answers.add(NO);
		AppHost.click(AppHost.view("btn_cancella"));
		assertTrue(boxes.get(0).contains("Cancellare il Reparto") && boxes.get(0).contains("Frutta"));
		assertEquals(Arrays.asList("3"), column("SELECT count(*) FROM reparti"));
		answers.add(YES);
		AppHost.click(AppHost.view("btn_cancella"));
		assertEquals(Arrays.asList("Pane", "Bevande"), column("SELECT descrizione FROM reparti ORDER BY reparto"));
		assertEquals(Arrays.asList("1|Pane", "2|Bevande"), rows(a));
	}

	@Test
	public void dragThenAggiornaStoresTheNewOrderInReparti() {
		Activity a = openThree();
		// A category with the same description as a department and position 7 shows that the
		// update touches only reparti.
		EditorSteps.db().ExecNonQuery("DELETE FROM categorie");
		EditorSteps.db().ExecNonQuery("INSERT INTO categorie (id, descrizione, posizione) VALUES (1, 'Pane', 7)");
		// Moving row 0 to index 2 puts Pane last.
		EditorSteps.drag(a, 0, 2);
		assertEquals(Arrays.asList("2|Bevande", "3|Frutta", "1|Pane"), rows(a));
		answers.add(YES);
		AppHost.click(AppHost.view("btn_aggiorna"));
		assertEquals(Arrays.asList("Bevande", "Frutta", "Pane"), column("SELECT descrizione FROM reparti ORDER BY posizione"));
		// the categories keep their own order
		assertEquals(Arrays.asList("7"), column("SELECT posizione FROM categorie"));
	}

	@Test
	public void numberIsTheHighestPlusOneOrFirst() {
		// With no rows the editor opens with a notice instead of a selection.
		open();
		assertEquals("Nessuna Reparti presente !", AppHost.dialogText());
		// the buttons that read a row do nothing on the empty list
		for (String b : new String[] {"btn_fine", "btn_inizio", "btn_cancella"})
			AppHost.click(AppHost.view(b));
		// None of the three buttons opened a box on the empty list.
		assertTrue(boxes.isEmpty());
		AppHost.click(AppHost.view("btn_nuovo"));
		assertEquals("1  ", shown());
		AppHost.click(AppHost.view("btn_annulla"));
		// Numbers 7 and 2 give 8: the proposal is the highest number plus one, not the row count
		// plus one.
		EditorSteps.db().ExecNonQuery("INSERT INTO reparti (reparto, descrizione, iva) VALUES (7, 'Pane', 4), (2, 'Bevande', 22)");
		AppHost.click(AppHost.view("btn_nuovo"));
		assertEquals("8  ", shown());
	}

	@Test
	public void noToSaveOrToAggiornaWritesNothing() {
		Activity a = openThree();
		AppHost.click(AppHost.view("btn_modifica"));
		type("edt_descrizione", "Pani");
		answers.add(NO);
		AppHost.click(AppHost.view("btn_save"));
		EditorSteps.drag(a, 0, 1);
		answers.add(NO);
		AppHost.click(AppHost.view("btn_aggiorna"));
		// posizione stays NULL, read here as an empty string, and the edited description Pani was
		// not saved.
		assertEquals(Arrays.asList("Pane|", "Bevande|", "Frutta|"), column("SELECT descrizione || '|' || ifnull(posizione, '') FROM reparti ORDER BY id"));
	}
}
