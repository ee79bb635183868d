// Stand-in for the XUI Views custom view B4XComboBox (com.TorviTro.Lite.b4xcombobox).
package com.TorviTro.Lite;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;

/** A drop-down list (the Spinner _cmbbox) filling the designer's base panel. */
public class b4xcombobox {
	public SpinnerWrapper _cmbbox = new SpinnerWrapper();
	private BA ba;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		return "";
	}

	public void _designercreateview(Object base, LabelWrapper lbl, java.util.Map<String, Object> props) {
		_cmbbox.Initialize(ba, "");
		((ViewGroup) base).addView(_cmbbox.getObject(),
				new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Replaces the items; the first is selected. */
	public String _setitems(List items) {
		_cmbbox.Clear();
		for (int i = 0; i < items.getSize(); i++)
			_cmbbox.Add(String.valueOf(items.Get(i)));
		return "";
	}

	public int _getselectedindex() {
		return _cmbbox.getSelectedIndex();
	}
}
