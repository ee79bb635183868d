// Stand-in for the BetterDialogs library (flm.b4a.betterdialogs.BetterDialogs): a modal message box.
package flm.b4a.betterdialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import anywheresoftware.b4a.BA;

/**
 * MsgBox is modal like B4A's: it shows an AlertDialog and keeps the main thread's messages running
 * until a button is pressed, then returns that button (DialogResponse POSITIVE -1, NEGATIVE -2,
 * CANCEL -3, also on Back).
 * On a device the wait is a nested Looper.loop(), left by a message posted after the answer.
 * Where nobody can press a button from outside the loop (Robolectric, whose test runs on the main
 * thread), the host sets {@link #pump}: the box calls it while unanswered, and it runs pending
 * messages and presses a button of the dialog shown.
 */
public class BetterDialogs {
	/** Null on a device. Set by a test host: run pending main-thread work and/or answer the dialog. */
	public static Runnable pump;

	private static final class Answered extends RuntimeException {
	}

	/** Title, message and captions are HTML; an empty caption leaves its button out. */
	public static int MsgBox(String title, String message, String positive, String cancel, String negative, Object icon, BA ba) {
		final int[] answer = {0};
		DialogInterface.OnClickListener click = (d, which) -> {
			answer[0] = which;
			if (pump == null)
				new Handler(Looper.getMainLooper()).post(() -> { throw new Answered(); });
		};
		AlertDialog.Builder b = new AlertDialog.Builder(activity(ba)).setTitle(Html.fromHtml(title)).setMessage(Html.fromHtml(message));
		if (positive.length() > 0)
			b.setPositiveButton(Html.fromHtml(positive), click);
		if (cancel.length() > 0)
			b.setNeutralButton(Html.fromHtml(cancel), click);
		if (negative.length() > 0)
			b.setNegativeButton(Html.fromHtml(negative), click);
		if (icon instanceof Drawable)
			b.setIcon((Drawable) icon);
		b.setOnCancelListener(d -> click.onClick(d, DialogInterface.BUTTON_NEUTRAL));
		b.show();
		while (answer[0] == 0) {
			if (pump != null)
				pump.run();
			else
				try {
					Looper.loop();
				} catch (Answered e) {
					// answered: back to the caller's next line
				}
		}
		return answer[0];
	}

	private static Activity activity(BA ba) {
		if (ba.activity != null)
			return ba.activity;
		BA a = ba.sharedProcessBA.activityBA.get();
		return a.activity;
	}
}
