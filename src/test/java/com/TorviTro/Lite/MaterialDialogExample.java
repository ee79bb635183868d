/*
 * Starts the app, builds a dialog through the MaterialDialogBuilder wrapper, answers it as a
 * person would and prints each event the wrapper raises. The BA is made on main's activity with
 * this object as the event target, so events under the "md" prefix reach the _md_ methods below.
 * The dialog has a title, content, an icon, an input limited to 2 to 20 characters, a checkbox
 * prompt and three buttons. The test then types a name, ticks the box and presses the positive
 * button.
 */
package com.TorviTro.Lite;

import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import com.afollestad.materialdialogs.MaterialDialog;

import de.qualalor.materialdialogs.MaterialDialogBuilderWrapper;
import de.qualalor.materialdialogs.MaterialDialogWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example of the MaterialDialogBuilder library, run like the start (README): on the app's main activity it
 * builds and shows a dialog through the wrapper, answers it as a person would and prints what the md_ events
 * below deliver.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialDialogExample {
	@Test
	public void example() {
		AppHost.start();
		// The BA targets this instance, and loadHtSubs registers this class's methods so that
		// Initialize(ba, "md") can find the _md_ handlers.
		BA ba = new BA(main.mostCurrent.activityBA, this, null, getClass().getName());
		ba.loadHtSubs(getClass());
		MaterialDialogBuilderWrapper md = new MaterialDialogBuilderWrapper();
		md.Initialize(ba, "md");
		md.Title("Chiusura cassa").Content("Chi chiude la cassa?")
				.Icon(main.mostCurrent.getDrawable(android.R.drawable.ic_dialog_info))
				.Input("Operatore", "").InputRange(2, 20).CheckBoxPrompt("Stampa il riepilogo", false)
				.PositiveText("Chiudi").NegativeText("Annulla").NeutralText("Più tardi");
		MaterialDialog d = md.Show().getObject();
		// Lets the main looper run, so the dialog is laid out and OnShow has fired before its
		// views are read.
		AppHost.settle();
		System.out.println("Shown: " + ((TextView) d.findViewById(android.R.id.title)).getText() + " / "
				+ ((TextView) d.findViewById(android.R.id.message)).getText());
		((EditText) d.findViewById(android.R.id.input)).setText("Anna");
		d.findViewById(android.R.id.checkbox).performClick();
		// button1 is the positive button, here "Chiudi".
		AppHost.click(d.findViewById(android.R.id.button1));
	}

	/**
	 * Each handler only prints its event. A handler's name must match the "md" prefix given to
	 * Initialize for the BA to call it.
	 */
	public void _md_onshow(MaterialDialogWrapper dialog) {
		System.out.println("md_OnShow");
	}

	public void _md_promptcheckchanged(boolean checked) {
		System.out.println("md_PromptCheckChanged: " + checked);
	}

	public void _md_inputchanged(MaterialDialogWrapper dialog, String text) {
		System.out.println("md_InputChanged: " + text);
	}

	public void _md_buttonpressed(MaterialDialogWrapper dialog, String action) {
		System.out.println("md_ButtonPressed: " + action);
	}

	public void _md_ondismiss(MaterialDialogWrapper dialog) {
		System.out.println("md_OnDismiss");
	}
}
