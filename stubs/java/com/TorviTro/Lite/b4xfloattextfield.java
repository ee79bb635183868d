// Stand-in for the XUI Views custom view B4XFloatTextField (com.TorviTro.Lite.b4xfloattextfield).
package com.TorviTro.Lite;

import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;

/** A one-line text field filling the designer's base panel; the designer text is its hint; Enter raises <event>_EnterPressed. */
public class b4xfloattextfield {
	private BA ba;
	private String eventName;
	private EditText field;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		return "";
	}

	public void _designercreateview(Object base, LabelWrapper lbl, java.util.Map<String, Object> props) {
		ViewGroup panel = (ViewGroup) base;
		field = new EditText(panel.getContext());
		field.setSingleLine(true);
		field.setHint(lbl.getText());
		// A password field accepts digits only here, as a number password; in B4XFloatTextField,
		// PasswordField hides the text, and the designer's keyboard type decides whether only
		// digits are accepted.
		if (Boolean.TRUE.equals(props.get("PasswordField")))
			field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		field.setOnEditorActionListener((v, actionId, event) -> {
			ba.raiseEvent(this, eventName + "_enterpressed");
			return true;
		});
		panel.addView(field, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public String _gettext() {
		return field.getText().toString();
	}

	public String _settext(String text) {
		field.setText(text);
		return "";
	}

	public String _requestfocusandshowkeyboard() {
		field.requestFocus();
		((InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(field, 0);
		return "";
	}
}
