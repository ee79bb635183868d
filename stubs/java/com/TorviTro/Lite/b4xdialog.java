// Stand-in for the XUI Views class B4XDialog (com.TorviTro.Lite.b4xdialog).
package com.TorviTro.Lite;

import android.app.AlertDialog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

/**
 * Shows a template (here a b4xdatetemplate) in a dialog with the buttons whose captions are not empty.
 * ShowTemplate is a resumable sub: it completes with the XUI DialogResponse of the button pressed, or with
 * Positive when the template closes the dialog itself (a date picked).
 */
public class b4xdialog {
	private BA ba;
	private AlertDialog shown;
	private BA.ResumableSub pending;

	public String _initialize(BA ba, B4XViewWrapper parent) {
		this.ba = ba;
		return "";
	}

	public Common.ResumableSubWrapper _showtemplate(Object template, Object yes, Object no, Object cancel) {
		pending = new BA.ResumableSub() {
			public void resume(BA ba, Object[] result) {
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ba.activity).setView(((b4xdatetemplate) template).createView(ba.activity, this));
		if (!String.valueOf(yes).isEmpty())
			b.setPositiveButton(String.valueOf(yes), (d, w) -> close(B4XViewWrapper.XUI.DialogResponse_Positive));
		if (!String.valueOf(no).isEmpty())
			b.setNegativeButton(String.valueOf(no), (d, w) -> close(B4XViewWrapper.XUI.DialogResponse_Negative));
		if (!String.valueOf(cancel).isEmpty())
			b.setNeutralButton(String.valueOf(cancel), (d, w) -> close(B4XViewWrapper.XUI.DialogResponse_Cancel));
		b.setOnCancelListener(d -> close(B4XViewWrapper.XUI.DialogResponse_Cancel));
		shown = b.show();
		return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), pending);
	}

	void close(int result) {
		if (pending == null)
			return;
		BA.ResumableSub rs = pending;
		pending = null;
		shown.dismiss();
		Common.ReturnFromResumableSub(rs, result);
	}
}
