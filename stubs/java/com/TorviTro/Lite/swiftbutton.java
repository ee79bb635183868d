// Stand-in for the custom view SwiftButton (com.TorviTro.Lite.swiftbutton).
package com.TorviTro.Lite;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

/** A button: the designer's base panel with the label _xlbl over it; a tap raises <event>_Click. */
public class swiftbutton {
	public B4XViewWrapper _xlbl = new B4XViewWrapper();
	private BA ba;
	private String eventName;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		return "";
	}

	public void _designercreateview(Object base, LabelWrapper lbl, java.util.Map<String, Object> props) {
		ViewGroup panel = (ViewGroup) base;
		TextView label = lbl.getObject();
		label.setGravity(Gravity.CENTER);
		panel.addView(label, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		_xlbl.setObject(label);
		panel.setOnClickListener(v -> ba.raiseEvent(this, eventName + "_click"));
	}
}
