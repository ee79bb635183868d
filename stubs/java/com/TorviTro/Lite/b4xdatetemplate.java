// Stand-in for the XUI Views class B4XDateTemplate (com.TorviTro.Lite.b4xdatetemplate).
package com.TorviTro.Lite;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** A date picker for b4xdialog, limited to _minyear.._maxyear; picking a day closes the dialog with Positive. */
public class b4xdatetemplate {
	public int _minyear = 1970;
	public int _maxyear = 2100;
	private Calendar date = Calendar.getInstance();

	public String _initialize(BA ba) {
		return "";
	}

	/** The date chosen last (midnight), in ticks. */
	public long _getdate() {
		return new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
	}

	View createView(Context context, b4xdialog dialog) {
		DatePicker picker = new DatePicker(context);
		picker.setMinDate(new GregorianCalendar(_minyear, Calendar.JANUARY, 1).getTimeInMillis());
		picker.setMaxDate(new GregorianCalendar(_maxyear, Calendar.DECEMBER, 31).getTimeInMillis());
		picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), (v, y, m, d) -> {
			date = new GregorianCalendar(y, m, d);
			dialog.close(B4XViewWrapper.XUI.DialogResponse_Positive);
		});
		return picker;
	}
}
