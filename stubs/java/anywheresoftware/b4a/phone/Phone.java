// Stand-in for the B4A Phone library (anywheresoftware.b4a.phone.Phone): SDK level and keyboard.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.objects.ActivityWrapper;

public class Phone {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** Hides the soft keyboard of the activity's window. */
	public void HideKeyboard(ActivityWrapper activity) {
		View root = activity.getObject();
		InputMethodManager imm = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
	}
}
