// Stand-in for the BetterDialogs library (flm.b4a.betterdialogs.BetterDialogs): a modal message box.
package flm.b4a.betterdialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.text.Html;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

/** MsgBox is modal like B4A's: it shows an AlertDialog and returns the button pressed (see Msgbox.showModal). */
public class BetterDialogs {
	/** Null on a device. Set by a test host: run pending main-thread work and/or answer the dialog. */
	public static Runnable pump;

	/** Title, message and captions are HTML; an empty caption leaves its button out. */
	public static int MsgBox(String title, String message, String positive, String cancel, String negative, Object icon, BA ba) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity(ba)).setTitle(Html.fromHtml(title)).setMessage(Html.fromHtml(message));
		if (icon instanceof Drawable)
			b.setIcon((Drawable) icon);
		return Msgbox.showModal(b, Html.fromHtml(positive), Html.fromHtml(cancel), Html.fromHtml(negative), pump);
	}

	private static Activity activity(BA ba) {
		if (ba.activity != null)
			return ba.activity;
		BA a = ba.sharedProcessBA.activityBA.get();
		return a.activity;
	}
}
