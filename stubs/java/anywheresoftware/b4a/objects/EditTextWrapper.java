// Stand-in for the B4A runtime's EditText wrapper (anywheresoftware.b4a.objects.EditTextWrapper).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

/** Adds the events <name>_enterpressed() and <name>_textchanged(old, new) when those subs exist. */
public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected View createView(Context context) {
        return new EditText(context);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (eventName.isEmpty()) return;
        if (ba.subExists(eventName + "_enterpressed"))
            getObject().setOnEditorActionListener((v, actionId, event) -> {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) ba.raiseEvent(this, eventName + "_enterpressed");
                return true;
            });
        if (ba.subExists(eventName + "_textchanged"))
            getObject().addTextChangedListener(new TextWatcher() {
                String old = "";
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { old = s.toString(); }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ba.raiseEvent(EditTextWrapper.this, eventName + "_textchanged", old, s.toString());
                }
                public void afterTextChanged(Editable s) { }
            });
    }
}
