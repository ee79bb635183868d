// Stand-in for the B4A runtime's cross-platform view wrapper (anywheresoftware.b4a.objects.B4XViewWrapper).
package anywheresoftware.b4a.objects;

import android.content.DialogInterface;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

/** A generic view wrapper; the app only reads and writes the text of a wrapped label. */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    public String getText() { return ((TextView) getObject()).getText().toString(); }
    public void setText(CharSequence text) { ((TextView) getObject()).setText(text); }

    /** XUI: the dialog result constants (Android's button ids). */
    public static class XUI {
        public static final int DialogResponse_Positive = DialogInterface.BUTTON_POSITIVE;
        public static final int DialogResponse_Negative = DialogInterface.BUTTON_NEGATIVE;
        public static final int DialogResponse_Cancel = DialogInterface.BUTTON_NEUTRAL;
    }
}
