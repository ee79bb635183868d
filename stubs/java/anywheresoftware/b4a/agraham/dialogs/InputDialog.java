// Stand-in for the Dialogs library's InputDialog (anywheresoftware.b4a.agraham.dialogs.InputDialog): its modal time dialog.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	/**
	 * Null on a device. Set by a test host, whose test runs on the main thread: called while the dialog is
	 * unanswered, it runs pending main-thread work and/or answers the dialog (as BetterDialogs.pump does).
	 */
	public static Runnable pump;

	/** Modal like B4A's: Show returns the button pressed (DialogResponse) once the dialog is answered. */
	public static class TimeDialog {
		private int hour, minute;
		private boolean is24Hours;

		public void setHour(int hour) { this.hour = hour; }
		public int getHour() { return hour; }
		public void setMinute(int minute) { this.minute = minute; }
		public int getMinute() { return minute; }
		public void setIs24Hours(boolean is24Hours) { this.is24Hours = is24Hours; }

		/** An empty caption leaves its button out; the chosen time is kept only on the positive button. */
		public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			Activity act = ba.activity != null ? ba.activity : ba.sharedProcessBA.activityBA.get().activity;
			final TimePicker picker = new TimePicker(act);
			picker.setIs24HourView(is24Hours);
			picker.setHour(hour);
			picker.setMinute(minute);
			AlertDialog.Builder b = new AlertDialog.Builder(act).setTitle(title).setMessage(message).setView(picker);
			if (icon != null)
				b.setIcon(new BitmapDrawable(act.getResources(), icon));
			int answer = Msgbox.showModal(b, positive, cancel, negative, pump);
			if (answer == DialogInterface.BUTTON_POSITIVE) {
				hour = picker.getHour();
				minute = picker.getMinute();
			}
			return answer;
		}
	}
}
