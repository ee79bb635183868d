// Stand-in for the B4A runtime's soft keyboard helper (anywheresoftware.b4a.objects.IME).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
    public void Initialize(String eventName) {
    }

    public void HideKeyboard(BA ba) {
        Activity a = ba.activity != null ? ba.activity : activityOf(ba);
        if (a == null || a.getWindow() == null) return;
        View focus = a.getCurrentFocus() != null ? a.getCurrentFocus() : a.getWindow().getDecorView();
        imm(a).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public void ShowKeyboard(View view) {
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    private static Activity activityOf(BA ba) {
        BA a = ba.sharedProcessBA == null || ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    private static InputMethodManager imm(Context c) {
        return (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
