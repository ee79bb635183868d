/*
 * Drives the article buttons editor (gestpulsanti) end to end in Robolectric. open first stores
 * two departments through their editor and leaves it for the till, writes categories and button
 * rows straight into the database, and only then taps btn_pulsanti. Each test acts through the
 * screen, queuing an entry in EditorSteps.answers before any click that asks for confirmation. It
 * then checks the stored Pulsanti rows through ALL or column and the visible labels through rows
 * and shown. The category combo and the department menu are picked by calling their listeners
 * directly.
 */
package com.TorviTro.Lite;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.TorviTro.Lite.EditorSteps.answers;
import static com.TorviTro.Lite.EditorSteps.boxes;
import static com.TorviTro.Lite.EditorSteps.column;
import static com.TorviTro.Lite.EditorSteps.db;
import static com.TorviTro.Lite.EditorSteps.text;
import static com.TorviTro.Lite.EditorSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article buttons editor (jobs J16-J20), reached from the app's start through the till. */
@RunWith(RobolectricTestRunner.class)
public class PulsantiTest {
	/**
	 * The ten placeholders take each array given to open in this order, so {1, "001", "Acqua",
	 * 1.5, 22, 2, ...} is id 1, price 1.5, iva 22, department 2, then unit, quantity, position and
	 * the category id last.
	 */
	private static final String INSERT = "INSERT INTO Pulsanti (id, codice, descrizione, prezzo_1, iva, reparto, um, qta, posizione, idcategoria) VALUES (?,?,?,?,?,?,?,?,?,?)";
	/**
	 * These equal Android's DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; a test queues one
	 * in answers before each click whose box it should answer.
	 */
	private static final int YES = -1, NO = -2;
	/**
	 * One line per button in id order: code, description, price, department, iva, position,
	 * category id; after the three rows of openThree a new button is at index 3.
	 */
	private static final String ALL = "SELECT codice || ' ' || descrizione || ' ' || prezzo_1 || ' ' || reparto || ' ' || iva || ' ' || posizione || ' ' || idcategoria FROM Pulsanti ORDER BY id";

	/** Departments set up and left (the till takes the lowest as default), categories and buttons stored, then the editor. */
	private Activity open(Object[]... buttons) {
		// Department 1 has iva 4 and department 2 has iva 22; leaving this editor makes the till
		// default to department 1 with iva 4, which is why a new button starts as 1/1 4.
		EditorSteps.open("btn_reparti", "reparti", "INSERT INTO reparti (id, reparto, descrizione, iva) VALUES (?,?,?,?)",
				new Object[] {1, 1, "Alimentari", 4}, new Object[] {2, 2, "Bibite", 22});
		AppHost.click(AppHost.view("btn_uscita"));
		// Category 1 is Bevande and category 2 is Pane; a button whose idcategoria matches neither
		// shows null in the list.
		db().ExecNonQuery("INSERT INTO categorie (id, codice, descrizione, posizione) VALUES (1, 'B', 'Bevande', 1), (2, 'P', 'Pane', 2)");
		for (Object[] b : buttons)
			db().ExecNonQuery2(INSERT, anywheresoftware.b4a.keywords.Common.ArrayToList(b));
		// The editor is opened last, after every row it must list has been written.
		AppHost.click(AppHost.view("btn_pulsanti"));
		return AppHost.current();
	}

	private Activity openThree() {
		return open(new Object[] {1, "001", "Acqua", 1.5, 22, 2, "Nr", 1, 1, 1}, new Object[] {2, "002", "Cola", 2.5, 22, 2, "Nr", 1, 2, 1},
				new Object[] {3, "003", "Panino", 0, 4, 1, "Nr", 1, 1, 2});
	}

	/** The four labels of each visible row: code, description, price, category. */
	private static List<String> rows(Activity a) {
		List<String> out = new ArrayList<>();
		for (ViewGroup cell : EditorSteps.cells(a)) {
			StringBuilder sb = new StringBuilder();
			// The first four children of each cell are read as TextViews; a price of 0 comes out
			// empty and 1.5 comes out as 1,5, as the tests expect.
			for (int k = 0; k < 4; k++)
				sb.append(k > 0 ? "|" : "").append(((TextView) cell.getChildAt(k)).getText());
			out.add(sb.toString());
		}
		return out;
	}

	/** The category combo's text field (the only searchable field on screen). */
	private static AutoCompleteTextView combo() {
		// Breadth-first walk from the window's decor view: the head is polled and its children are
		// queued until an AutoCompleteTextView reaches the head, which is returned without being
		// removed.
		ArrayDeque<View> views = new ArrayDeque<>(Arrays.asList(AppHost.current().getWindow().getDecorView()));
		while (!(views.peek() instanceof AutoCompleteTextView)) {
			View v = views.poll();
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
				views.add(((ViewGroup) v).getChildAt(i));
		}
		return (AutoCompleteTextView) views.peek();
	}

	/** Opens the category combo and picks the item of its list with that text. */
	private static void pickCategory(String name) {
		AutoCompleteTextView c = combo();
		// performClick must open the suggestion list; the assertion fails the test otherwise.
		c.performClick();
		assertTrue(c.isPopupShowing());
		// Every adapter item equal to name is passed to the item listener, with its index as both
		// position and id; a name not in the list picks nothing.
		for (int i = 0; i < c.getAdapter().getCount(); i++)
			if (c.getAdapter().getItem(i).equals(name))
				c.getOnItemClickListener().onItemClick(null, null, i, i);
		// AppHost.settle runs before returning, so the next read of the form sees the pick.
		AppHost.settle();
	}

	/** Opens the department menu and picks its entry at position. */
	private static void pickDepartment(int position) {
		AppHost.click(AppHost.view("btn_reparti"));
		// Robolectric records the last PopupMenu shown, which is the one btn_reparti just opened;
		// its listener gets the item as a tap on that entry would.
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		MenuItem item = menu.getMenu().getItem(position);
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
		AppHost.settle();
	}

	private static String shown() {
		// The department appears twice, as the button's label and as edt_reparto, joined by a
		// slash; department 2 with iva 22 in Bevande reads 2/2 22 Bevande.
		return text("edt_codice") + " " + text("edt_descrizione") + " " + text("btn_reparti") + "/" + text("edt_reparto") + " "
				+ text("edt_iva") + " " + combo().getText();
	}

	@Test
	public void browseShowsCategoryAndDepartmentAndAnUnknownCategoryIsReported() {
		// The third row points at category 9, which categorie does not hold.
		Activity a = open(new Object[] {1, "001", "Acqua", 1.5, 22, 2, "Nr", 1, 1, 1}, new Object[] {2, "002", "Panino", 0, 4, 1, "Nr", 1, 1, 2},
				new Object[] {3, "003", "Gelato", 3, 10, 1, "Nr", 1, 1, 9});
		assertTrue(a instanceof gestpulsanti);
		assertEquals(Arrays.asList("001|Acqua|1,5|Bevande", "002|Panino||Pane", "003|Gelato|3|null"), rows(a));
		assertEquals("001 Acqua 2/2 22 Bevande", shown());
		AppHost.click(AppHost.view("btn_avanti"));
		assertEquals("002 Panino 1/1 4 Pane", shown());
		// Selecting the row with the unknown category reports it and leaves the combo on the
		// previous category, Pane, while code, department and iva 10 come from the row.
		AppHost.click(EditorSteps.list(a).getChildAt(2));
		assertEquals("Categoria non trovata, assegnare una nuova", AppHost.dialogText());
		assertEquals("003 Gelato 1/1 10 Pane", shown());
	}

	@Test
	public void addTakesTheTillDefaultsAMenuDepartmentAndAComboCategory() {
		Activity a = openThree();
		AppHost.click(AppHost.view("btn_nuovo"));
		// A new button proposes code 004, an empty description, the till defaults 1/1 4 and
		// category Bevande.
		assertEquals("004  1/1 4 Bevande", shown());
		assertEquals("003", text("edt_posizione"));
		// This YES answers the box that reports the missing description.
		answers.add(YES);
		AppHost.click(AppHost.view("btn_save"));
		assertTrue(boxes.get(0).contains("Inserire Descrizione"));
		type("edt_descrizione", "Brioche");
		type("edt_prezzo", "1.2");
		// Menu entry 1 is department 2, and its iva 22 comes with it, as the shown line proves.
		pickDepartment(1);
		pickCategory("Pane");
		assertEquals("004 Brioche 2/2 22 Pane", shown());
		answers.add(YES);
		AppHost.click(AppHost.view("btn_save"));
		assertTrue(boxes.get(1).contains("Registrazione Pulsanti"));
		// The price is stored as typed (1.2), with department 2, iva 22, the proposed position 3
		// and category 2 (Pane).
		assertEquals("004 Brioche 1.2 2 22 3 2", column(ALL).get(3));
		assertEquals("004|Brioche|1,2|Pane", rows(a).get(3));
		// The new row, fourth in the list, stays selected after the save.
		assertTrue(gestpulsanti.mostCurrent._ulv.IsSelected(3));
		// leaving refreshes the till's article buttons
		AppHost.click(AppHost.view("btn_uscita"));
		assertTrue(AppHost.current() instanceof emiscont);
		// The till now has a fourth article button, showing the description and the price with a
		// comma.
		assertEquals("Brioche\n1,20", ((TextView) AppHost.view("bt_4")).getText().toString());
	}

	@Test
	public void editStoresTheMenuDepartmentAndTheComboCategory() {
		Activity a = openThree();
		// Row 1 is Cola; btn_modifica then opens it for editing.
		AppHost.click(EditorSteps.list(a).getChildAt(1));
		AppHost.click(AppHost.view("btn_modifica"));
		type("edt_descrizione", "Aranciata");
		// Entry 0 is department 1, whose iva 4 replaces 22.
		pickDepartment(0);
		pickCategory("Pane");
		answers.add(YES);
		AppHost.click(AppHost.view("btn_save"));
		assertEquals("002 Aranciata 2.5 1 4 2 2", column(ALL).get(1));
		// the list stays grouped by category
		assertEquals(Arrays.asList("001|Acqua|1,5|Bevande", "003|Panino||Pane", "002|Aranciata|2,5|Pane"), rows(a));
	}

	@Test
	public void deleteAsksFirstAndNoKeepsTheButton() {
		Activity a = openThree();
		AppHost.click(EditorSteps.list(a).getChildAt(1));
		// NO answers the confirmation, so the count stays at 3.
		answers.add(NO);
		AppHost.click(AppHost.view("btn_cancella"));
		assertTrue(boxes.get(0).contains("Cancellare il pulsante") && boxes.get(0).contains("Cola"));
		assertEquals(Arrays.asList("3"), column("SELECT count(*) FROM Pulsanti"));
		answers.add(YES);
		AppHost.click(AppHost.view("btn_cancella"));
		assertEquals(Arrays.asList("Acqua", "Panino"), column("SELECT descrizione FROM Pulsanti ORDER BY id"));
		assertEquals(Arrays.asList("001|Acqua|1,5|Bevande", "003|Panino||Pane"), rows(a));
		// once the last one is gone, the buttons that read a row do nothing
		for (int k = 0; k < 2; k++) {
			// Each of the two remaining buttons is deleted with its own YES, and each asks once.
			answers.add(YES);
			AppHost.click(AppHost.view("btn_cancella"));
		}
		for (String b : new String[] {"btn_fine", "btn_inizio", "btn_cancella"})
			AppHost.click(AppHost.view(b));
		// Two boxes come from the first deletes and two from the loop, so the final btn_cancella
		// on the empty list asked nothing.
		assertEquals(4, boxes.size());
		assertEquals(Arrays.asList("0"), column("SELECT count(*) FROM Pulsanti"));
	}

	@Test
	public void dragThenAggiornaStoresTheListOrderAsPositions() {
		Activity a = openThree();
		// Moves the first row (Acqua) to index 1, after Cola; nothing is written yet.
		EditorSteps.drag(a, 0, 1);
		answers.add(NO);
		AppHost.click(AppHost.view("btn_aggiorna"));
		// NO leaves the inserted positions 1, 2 and 1, each counted within its own category.
		assertEquals(Arrays.asList("1", "2", "1"), column("SELECT posizione FROM Pulsanti ORDER BY id"));
		answers.add(YES);
		AppHost.click(AppHost.view("btn_aggiorna"));
		// YES numbers the whole list from 1 in its new order, across categories: Cola 1, Acqua 2,
		// Panino 3 rather than 1 within Pane.
		assertEquals(Arrays.asList("2", "1", "3"), column("SELECT posizione FROM Pulsanti ORDER BY id"));
		assertEquals(Arrays.asList("002|Cola|2,5|Bevande", "001|Acqua|1,5|Bevande", "003|Panino||Pane"), rows(a));
	}
}
