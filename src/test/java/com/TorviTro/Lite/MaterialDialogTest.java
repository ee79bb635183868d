/*
 * Tests the MaterialDialog builder wrapper on the app's main activity. Each test sets builder
 * options, shows the dialog through show, drives its views as a user would, and checks the views
 * and the exact order of events. The _md_ subs append one line per event to events. The
 * multi-choice sub returns multiChoiceAnswer, and the custom-view sub keeps its panel in
 * readyPanel. One builder, md, serves a whole test, so a second show in the same test keeps the
 * options set earlier unless they are changed.
 */
package com.TorviTro.Lite;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;

import de.qualalor.materialdialogs.MaterialDialogBuilderWrapper;
import de.qualalor.materialdialogs.MaterialDialogWrapper;
import de.qualalor.materialdialogs.MaterialSimpleListItemWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The MaterialDialogBuilder library's jobs, built on the app's main activity; this class holds the md_ event subs. */
@RunWith(RobolectricTestRunner.class)
public class MaterialDialogTest {
	/**
	 * Event lines in the order the wrapper raised them, e.g. "ButtonPressed NEUTRAL".
	 */
	private final ArrayList<String> events = new ArrayList<>();
	/**
	 * Returned by _md_multichoiceitemselected. The test changes it between clicks: true accepts a
	 * selection, while false or "" refuses it.
	 */
	private Object multiChoiceAnswer = true;
	private MaterialDialogBuilderWrapper md;
	private MaterialDialog d;

	/**
	 * A fresh app, BA and builder before each test, with this object as the target of the md
	 * events.
	 */
	@Before
	public void startApp() {
		AppHost.start();
		BA ba = new BA(main.mostCurrent.activityBA, this, null, getClass().getName());
		ba.loadHtSubs(getClass());
		md = new MaterialDialogBuilderWrapper();
		md.Initialize(ba, "md");
	}

	@Test
	public void dialogShowsTitleContentIconAndReportsTheButtonPressed() {
		show(md.Title("Cassa").Content("Chiudere la cassa?").Icon(main.mostCurrent.getDrawable(android.R.drawable.ic_dialog_info))
				.PositiveText("Sì").NegativeText("No").NeutralText("Dopo"));
		assertEquals("Cassa", text(android.R.id.title));
		assertEquals("Chiudere la cassa?", text(android.R.id.message));
		assertTrue(d.findViewById(android.R.id.icon).isShown());
		assertEquals(Arrays.asList("Sì", "No", "Dopo"), Arrays.asList(text(android.R.id.button1), text(android.R.id.button2), text(android.R.id.button3)));
		// button3 is the neutral button. Pressing it reports NEUTRAL and then dismisses the
		// dialog.
		AppHost.click(d.findViewById(android.R.id.button3));
		assertFalse(d.isShowing());
		assertEquals(Arrays.asList("OnShow", "ButtonPressed NEUTRAL", "OnDismiss"), events);
	}

	@Test
	public void backCancelsTheDialog() {
		show(md.Title("Cassa").PositiveText("OK"));
		// Back cancels the dialog: OnCancel comes before OnDismiss, and no button is reported.
		d.onBackPressed();
		AppHost.settle();
		assertEquals(Arrays.asList("OnShow", "OnCancel", "OnDismiss"), events);
	}

	@Test
	public void withoutAutoDismissOrCancelableTheDialogStaysOpen() {
		// AutoDismiss(false) keeps the dialog up after a button press, and Cancelable(false) makes
		// back do nothing. Neither OnCancel nor OnDismiss follows.
		show(md.Title("Cassa").PositiveText("OK").AutoDismiss(false).Cancelable(false));
		AppHost.click(d.findViewById(android.R.id.button1));
		d.onBackPressed();
		AppHost.settle();
		assertTrue(d.isShowing());
		assertEquals(Arrays.asList("OnShow", "ButtonPressed POSITIVE"), events);
	}

	@Test
	public void itemListReportsTheItemClickedAndLongClicked() {
		show(md.Items(new CharSequence[] {"Contanti", "Carta", "Buono"}).ItemsCallback().ItemsLongCallback());
		ListView list = d.findViewById(android.R.id.list);
		// Calls the long-click listener directly for row 2. A long click leaves the dialog open,
		// while the later plain click on row 1 dismisses it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		list.performItemClick(null, 1, 1);
		AppHost.settle();
		assertFalse(d.isShowing());
		assertEquals(Arrays.asList("OnShow", "ItemLongSelected 2 Buono", "ItemSelected 1 Carta", "OnDismiss"), events);
	}

	@Test
	public void singleChoiceIsDeliveredOnPositiveAndTheHandlerCannotChangeIt() {
		// Row 0 starts checked. A click only moves the check; the choice is reported when the
		// positive button is pressed, before ButtonPressed.
		show(md.Items(new CharSequence[] {"A", "B", "C"}).ItemsCallbackSingleChoice(0).PositiveText("OK").AutoDismiss(false));
		ListView list = d.findViewById(android.R.id.list);
		list.performItemClick(null, 2, 2);
		AppHost.settle();
		assertTrue(checked(list, 2) && !checked(list, 0));
		AppHost.click(d.findViewById(android.R.id.button1));
		assertEquals(Arrays.asList("OnShow", "SingleChoice 2 C", "ButtonPressed POSITIVE"), events);

		// Told of every click, the handler's answer is not read (the wrapper accepts): the row clicked is checked.
		events.clear();
		// The same builder, still holding items A to C and the positive button, is shown again
		// with the extra option.
		show(md.AlwaysCallSingleChoiceCallback());
		list = d.findViewById(android.R.id.list);
		list.performItemClick(null, 1, 1);
		AppHost.settle();
		assertEquals(Arrays.asList("OnShow", "SingleChoice 1 B"), events);
		assertTrue(checked(list, 1) && !checked(list, 0));
	}

	@Test
	public void multiChoiceTakesTheHandlersAnswer() {
		List start = new List();
		start.Initialize();
		start.Add(0);
		// Row 0 starts selected, and each click reports the whole selection as it would be after
		// that click. Traced: click 2 gives [0, 2], accepted; click 1 gives [0, 1, 2], refused by
		// false; click 0 gives [2], refused by "". The positive button then reports the kept [0,
		// 2].
		show(md.Items(new CharSequence[] {"A", "B", "C"}).ItemsCallbackMultiChoice(start).AlwaysCallMultiChoiceCallback().PositiveText("OK"));
		ListView list = d.findViewById(android.R.id.list);
		list.performItemClick(null, 2, 2);
		multiChoiceAnswer = false;
		list.performItemClick(null, 1, 1);
		multiChoiceAnswer = ""; // what a sub that returns nothing gives: refused too
		list.performItemClick(null, 0, 0);
		assertTrue(checked(list, 0) && !checked(list, 1) && checked(list, 2));
		AppHost.click(d.findViewById(android.R.id.button1));
		assertEquals(Arrays.asList("OnShow", "MultiChoice [0, 2] [A, C]", "MultiChoice [0, 1, 2] [A, B, C]", "MultiChoice [2] [C]",
				"MultiChoice [0, 2] [A, C]", "ButtonPressed POSITIVE", "OnDismiss"), events);
	}

	@Test
	public void simpleIconListReportsTheItemPicked() {
		// One item without an icon and one with, added before showing. The count reflects the
		// added items.
		md.AddSimpleItem(new MaterialSimpleListItemWrapper(null, new MaterialSimpleListItem("Stampa", null)));
		md.AddSimpleItem(new MaterialSimpleListItemWrapper(null, new MaterialSimpleListItem("Invia",
				main.mostCurrent.getDrawable(android.R.drawable.ic_menu_send))));
		assertEquals(2, md.getSimpleItemCount());
		show(md.Title("Ricevuta"));
		ListView list = d.findViewById(android.R.id.list);
		// Builds row 1 from the adapter to read the label the list would show.
		assertEquals("Invia", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		list.performItemClick(null, 1, 1);
		AppHost.settle();
		assertEquals(Arrays.asList("OnShow", "SimpleItemSelected 1 Invia", "OnDismiss"), events);
		// Clearing empties the builder's item list.
		md.ClearSimpleItems();
		assertEquals(0, md.getSimpleItemCount());
	}

	@Test
	public void inputIsReportedOnPositive() {
		show(md.Input("Operatore", "").PositiveText("OK"));
		// Typing alone raises nothing; the input is reported once, on the positive press, just
		// before ButtonPressed.
		this.<EditText>view(android.R.id.input).setText("Anna");
		AppHost.click(d.findViewById(android.R.id.button1));
		assertEquals(Arrays.asList("OnShow", "InputChanged Anna", "ButtonPressed POSITIVE", "OnDismiss"), events);
	}

	@Test
	public void inputRangeEnablesPositiveOnlyWithinTheRange() {
		// Range 2 to 4: "" and "A" are too short and "ABCDE" too long, so OK stays disabled. The
		// counter reads length/4, e.g. "5/4". A click on the disabled button leaves the dialog
		// open, and "AB" enables it.
		show(md.Input("Codice", "").InputRange(2, 4).PositiveText("OK"));
		EditText input = view(android.R.id.input);
		View ok = d.findViewById(android.R.id.button1);
		for (String s : new String[] {"", "A", "ABCDE"}) {
			input.setText(s);
			assertFalse(s, ok.isEnabled());
			assertTrue(texts(d.getWindow().getDecorView()).contains(s.length() + "/4"));
		}
		AppHost.click(ok);
		assertTrue(d.isShowing());
		input.setText("AB");
		assertTrue(ok.isEnabled());

		// Empty input refused; with AlwaysCallInputCallback each change is reported.
		events.clear();
		// The button starts disabled with an empty field and turns on with one character.
		// AlwaysCallInputCallback reports the change at once, without a button press.
		show(md.Input2("Codice", "", false).InputRange(0, 0).AlwaysCallInputCallback());
		input = view(android.R.id.input);
		assertFalse(d.findViewById(android.R.id.button1).isEnabled());
		input.setText("X");
		AppHost.settle();
		assertTrue(d.findViewById(android.R.id.button1).isEnabled());
		assertEquals(Arrays.asList("OnShow", "InputChanged X"), events);

		// InputRange2 takes its error colour as a colour value.
		show(md.Input("Codice", "").InputRange2(2, 4, Color.RED));
		input = view(android.R.id.input);
		input.setText("A");
		ViewGroup root = (ViewGroup) input.getParent();
		// The counter is the view right after the input in the input's parent. With "A" outside
		// the range it takes the red given to InputRange2.
		assertEquals(Color.RED, ((TextView) root.getChildAt(root.indexOfChild(input) + 1)).getCurrentTextColor());
	}

	@Test
	public void checkBoxPromptReportsItsNewState() {
		show(md.Title("Chiusura").CheckBoxPrompt("Stampa ricevuta", false).PositiveText("OK"));
		d.findViewById(android.R.id.checkbox).performClick();
		AppHost.settle();
		assertEquals(Arrays.asList("OnShow", "PromptCheckChanged true"), events);
	}

	@Test
	public void customViewIsReadyWithItsPanelAndHeight() {
		// The ready event carries the height 120 given here, and its panel is the dialog's own
		// custom view.
		show(md.Title("Dettagli").CustomView(false, 120).PositiveText("OK"));
		assertTrue(events.contains("CustomViewReady 120"));
		assertSame(d.getCustomView(), readyPanel.getObject());

		// Wrapped in a scroll view, the handler gets the scroll view's inner panel.
		show(md.CustomView(true, 120));
		// With true, the panel handed to the handler sits inside a ScrollView.
		assertTrue(readyPanel.getObject().getParent() instanceof ScrollView);
	}

	@Test
	public void progressDialogShowsItsBarAndCount() {
		// The bar is determinate with a maximum of 50, and the dialog shows both a percent text
		// and a count text starting at zero.
		show(md.Title("Conteggio").Progress2(false, 50, true));
		ProgressBar bar = view(android.R.id.progress);
		assertFalse(bar.isIndeterminate());
		assertEquals(50, bar.getMax());
		assertTrue(texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("0%", "0/50")));
	}

	/**
	 * Set by _md_customviewready, so the test can compare the panel with the dialog's views.
	 */
	private PanelWrapper readyPanel;

	public void _md_onshow(MaterialDialogWrapper dialog) { events.add("OnShow"); }
	public void _md_ondismiss(MaterialDialogWrapper dialog) { events.add("OnDismiss"); }
	public void _md_oncancel(MaterialDialogWrapper dialog) { events.add("OnCancel"); }
	public void _md_buttonpressed(MaterialDialogWrapper dialog, String action) { events.add("ButtonPressed " + action); }
	public void _md_itemselected(MaterialDialogWrapper dialog, int position, String text) { events.add("ItemSelected " + position + " " + text); }
	public void _md_itemlongselected(MaterialDialogWrapper dialog, int position, String text) { events.add("ItemLongSelected " + position + " " + text); }
	public void _md_singlechoiceitemselected(MaterialDialogWrapper dialog, int which, String text) { events.add("SingleChoice " + which + " " + text); }
	public void _md_inputchanged(MaterialDialogWrapper dialog, String text) { events.add("InputChanged " + text); }
	public void _md_promptcheckchanged(boolean checked) { events.add("PromptCheckChanged " + checked); }

	/**
	 * Records the selected positions and texts, then hands back the current multiChoiceAnswer,
	 * which decides whether the selection is kept.
	 */
	public Object _md_multichoiceitemselected(MaterialDialogWrapper dialog, List which, List text) {
		events.add("MultiChoice " + which.getObject() + " " + text.getObject());
		return multiChoiceAnswer;
	}

	public void _md_simpleitemselected(MaterialDialogWrapper dialog, int index, MaterialSimpleListItemWrapper item) {
		events.add("SimpleItemSelected " + index + " " + item.getItem().getContent());
	}

	public void _md_customviewready(MaterialDialogWrapper dialog, PanelWrapper panel, int height) {
		events.add("CustomViewReady " + height);
		readyPanel = panel;
	}

	/**
	 * Keeps the shown dialog in d for the helpers. settle runs the looper so OnShow is already in
	 * events when the caller continues.
	 */
	private void show(MaterialDialogBuilderWrapper builder) {
		d = builder.Show().getObject();
		AppHost.settle();
		assertTrue(d.isShowing());
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T view(int id) {
		return (T) d.findViewById(id);
	}

	private String text(int id) {
		return this.<TextView>view(id).getText().toString();
	}

	/**
	 * Builds the row view from the adapter rather than reading the list's children, whose views
	 * need not exist. The row view implements Checkable.
	 */
	private static boolean checked(ListView list, int row) {
		return ((Checkable) list.getAdapter().getView(row, null, list)).isChecked();
	}

	/**
	 * Collects every TextView's text depth-first, each parent before its children. Used to find
	 * texts such as counters that have no known id.
	 */
	private static java.util.List<String> texts(View v) {
		java.util.List<String> all = new ArrayList<>();
		if (v instanceof TextView)
			all.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				all.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return all;
	}
}
