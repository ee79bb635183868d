// Stand-in for the B4X custom view SD_XComboBox, a searchable combo box (com.TorviTro.Lite.sd_xcombobox).
package com.TorviTro.Lite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;

/**
 * A text field filling the designer's base panel; typing filters the drop-down list of item texts.
 * Picking an item selects it and raises <event>_itemclick(position, text); focus changes raise
 * <event>_focuschanged(hasFocus), and opening the list raises <event>_openlist.
 */
public class sd_xcombobox {
	public boolean _opendropdownonfocus;
	private BA ba;
	private String event;
	private AutoCompleteTextView text;
	private ArrayAdapter<String> adapter;
	private final ArrayList<String> texts = new ArrayList<String>();
	private final ArrayList<Object> values = new ArrayList<Object>();
	private int selected = -1;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul);
		return "";
	}

	public void _designercreateview(Object base, LabelWrapper lbl, java.util.Map<String, Object> props) {
		text = new AutoCompleteTextView(((View) base).getContext());
		text.setSingleLine(true);
		text.setThreshold(1);
		adapter = new ArrayAdapter<String>(text.getContext(), android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
		text.setAdapter(adapter);
		((ViewGroup) base).addView(text, new BALayout.LayoutParams(0, 0,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				ba.raiseEvent(sd_xcombobox.this, event + "_focuschanged", hasFocus);
				if (hasFocus && _opendropdownonfocus) openList();
			}
		});
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openList();
			}
		});
		text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String t = adapter.getItem(position);
				_setselectedindex(texts.indexOf(t));
				ba.raiseEvent(sd_xcombobox.this, event + "_itemclick", selected, t);
			}
		});
	}

	private void openList() {
		adapter.getFilter().filter(null);
		text.showDropDown();
		ba.raiseEvent(this, event + "_openlist");
	}

	public String _clear() {
		texts.clear();
		values.clear();
		adapter.clear();
		selected = -1;
		text.setText("", false);
		return "";
	}

	public String _add(String t, Object value) {
		texts.add(t);
		values.add(value);
		adapter.add(t);
		return "";
	}

	/** Selects item i and shows its text; an index outside the list changes nothing. */
	public String _setselectedindex(int i) {
		if (i < 0 || i >= texts.size()) return "";
		selected = i;
		text.setText(texts.get(i), false);
		return "";
	}

	public int _getselectedindex() {
		return selected;
	}

	public Object _getselectedvalueitem() {
		return selected < 0 ? null : values.get(selected);
	}

	public String _setselectedtextitem(String t) {
		return _setselectedindex(texts.indexOf(t));
	}

	public String _setenabled(boolean enabled) {
		text.setEnabled(enabled);
		return "";
	}

	public String _sethint(String hint) {
		text.setHint(hint);
		return "";
	}
}
