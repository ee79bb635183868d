package com.TorviTro.Lite;

import android.app.Activity;
import android.widget.Button;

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

/** The categories editor (jobs J6-J10), reached from the app's start through the till. */
@RunWith(RobolectricTestRunner.class)
public class CategorieTest {
	private static final String INSERT = "INSERT INTO categorie (id, codice, descrizione, posizione) VALUES (?,?,?,?)";
	private static final int YES = -1, NO = -2;

	private Activity open(Object[]... rows) {
		return EditorSteps.open("btn_categorie", "categorie", INSERT, rows);
	}

	private Activity openThree() {
		return open(new Object[] {1, "001", "Pane", 1}, new Object[] {2, "002", "Bevande", 2}, new Object[] {3, "003", "Frutta", 3});
	}

	private static String shown() {
		return text("edt_codice") + " " + text("edt_descrizione") + " " + text("edt_posizione");
	}

	@Test
	public void browseMovesThroughTheListAndLeavingRefreshesTheTill() {
		Activity a = open(new Object[] {1, "001", "Bevande", 2}, new Object[] {2, "002", "Pane", 1}, new Object[] {3, "003", "Frutta", 3});
		assertTrue(a instanceof gestcategorie);
		assertEquals(Arrays.asList("002|Pane", "001|Bevande", "003|Frutta"), rows(a));
		assertEquals("002 Pane 1", shown());
		AppHost.click(AppHost.view("btn_avanti"));
		assertEquals("001 Bevande 2", shown());
		AppHost.click(AppHost.view("btn_fine"));
		AppHost.click(AppHost.view("btn_avanti"));
		assertEquals("003 Frutta 3", shown());
		AppHost.click(AppHost.view("btn_dietro"));
		assertEquals("001 Bevande 2", shown());
		AppHost.click(AppHost.view("btn_inizio"));
		assertEquals("002 Pane 1", shown());
		AppHost.click(EditorSteps.list(a).getChildAt(2));
		assertEquals("003 Frutta 3", shown());
		// an article added meanwhile shows on the till once the editor calls its refresh
		EditorSteps.db().ExecNonQuery("DELETE FROM Pulsanti");
		EditorSteps.db().ExecNonQuery("INSERT INTO Pulsanti (descrizione, idcategoria, posizione) VALUES ('Panino', 2, 1)");
		AppHost.click(AppHost.view("btn_uscita"));
		assertTrue(AppHost.current() instanceof emiscont);
		assertTrue(((Button) AppHost.view("bt_1")).getText().toString().startsWith("Panino"));
	}

	@Test
	public void addProposesTheNextCodeAndSelectsTheNewRow() {
		Activity a = open(new Object[] {1, "001", "Pane", 1}, new Object[] {2, "002", "Bevande", 2});
		AppHost.click(AppHost.view("btn_nuovo"));
		assertEquals("003  003", shown());
		// no description: the error box, and nothing is written
		answers.add(YES);
		AppHost.click(AppHost.view("btn_save"));
		assertTrue(boxes.get(0).contains("Inserire Descrizione"));
		assertEquals(Arrays.asList("2"), column("SELECT count(*) FROM categorie"));
		type("edt_descrizione", "Frutta");
		answers.add(YES);
		AppHost.click(AppHost.view("btn_save"));
		assertTrue(boxes.get(1).contains("Registrazione categorie"));
		assertEquals(Arrays.asList("003 Frutta 3"), column("SELECT codice || ' ' || descrizione || ' ' || posizione FROM categorie WHERE id = 3"));
		assertEquals(Arrays.asList("001|Pane", "002|Bevande", "003|Frutta"), rows(a));
		assertEquals("003 Frutta 3", shown());
		assertTrue(gestcategorie.mostCurrent._ulv.IsSelected(2));
	}

	@Test
	public void editChangesTheSelectedRow() {
		Activity a = openThree();
		AppHost.click(EditorSteps.list(a).getChildAt(1));
		AppHost.click(AppHost.view("btn_modifica"));
		type("edt_descrizione", "Bibite d'estate");
		answers.add(YES);
		AppHost.click(AppHost.view("btn_save"));
		assertEquals(Arrays.asList("Pane", "Bibite d'estate", "Frutta"), column("SELECT descrizione FROM categorie ORDER BY id"));
		assertEquals("002|Bibite d'estate", rows(a).get(1));
	}

	@Test
	public void deleteAsksFirstAndNoKeepsTheRow() {
		Activity a = openThree();
		AppHost.click(AppHost.view("btn_avanti"));
		answers.add(NO);
		AppHost.click(AppHost.view("btn_cancella"));
		assertTrue(boxes.get(0).contains("Cancellare la Categoria") && boxes.get(0).contains("Bevande"));
		assertEquals(Arrays.asList("Pane", "Bevande", "Frutta"), column("SELECT descrizione FROM categorie ORDER BY posizione"));
		answers.add(YES);
		AppHost.click(AppHost.view("btn_cancella"));
		assertEquals(Arrays.asList("Pane", "Frutta"), column("SELECT descrizione FROM categorie ORDER BY posizione"));
		assertEquals(Arrays.asList("001|Pane", "003|Frutta"), rows(a));
	}

	@Test
	public void dragThenAggiornaStoresTheNewOrder() {
		Activity a = openThree();
		EditorSteps.drag(a, 0, 1);
		assertEquals(Arrays.asList("002|Bevande", "001|Pane", "003|Frutta"), rows(a));
		answers.add(YES);
		AppHost.click(AppHost.view("btn_aggiorna"));
		assertTrue(boxes.get(0).contains("Registro le nuove posizioni"));
		assertEquals(Arrays.asList("Bevande", "Pane", "Frutta"), column("SELECT descrizione FROM categorie ORDER BY posizione"));
		assertEquals(Arrays.asList("1", "2", "3"), column("SELECT posizione FROM categorie ORDER BY posizione"));
	}

	@Test
	public void codeAndPositionAreTheHighestPlusOneOrFirst() {
		open();
		assertEquals("Nessuna Categoria presente !", AppHost.dialogText());
		// the buttons that read a row do nothing on the empty list
		for (String b : new String[] {"btn_fine", "btn_inizio", "btn_cancella"})
			AppHost.click(AppHost.view(b));
		assertTrue(boxes.isEmpty());
		AppHost.click(AppHost.view("btn_nuovo"));
		assertEquals("001  001", shown());
		AppHost.click(AppHost.view("btn_annulla"));
		EditorSteps.db().ExecNonQuery("INSERT INTO categorie (codice, descrizione, posizione) VALUES ('009', 'Pane', 12), ('004', 'Bevande', 2)");
		AppHost.click(AppHost.view("btn_nuovo"));
		assertEquals("010  013", shown());
	}

	@Test
	public void noToSaveOrToAggiornaWritesNothing() {
		Activity a = openThree();
		AppHost.click(AppHost.view("btn_modifica"));
		type("edt_descrizione", "Pani");
		answers.add(NO);
		AppHost.click(AppHost.view("btn_save"));
		EditorSteps.drag(a, 0, 2);
		answers.add(NO);
		AppHost.click(AppHost.view("btn_aggiorna"));
		assertEquals(Arrays.asList("Pane|1", "Bevande|2", "Frutta|3"), column("SELECT descrizione || '|' || posizione FROM categorie ORDER BY id"));
	}
}
