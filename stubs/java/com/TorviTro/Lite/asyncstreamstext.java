// Stand-in for the B4X class AsyncStreamsText (com.TorviTro.Lite.asyncstreamstext): text lines over AsyncStreams.
package com.TorviTro.Lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Writes text as UTF-8 as it is; raises <event>_NewText(line) on the target for each LF-ended line read, _Terminated when the link ends. */
public class asyncstreamstext extends B4AClass.ImplB4AClass {
	private final AsyncStreams astreams = new AsyncStreams();
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
	private Object target;
	private String eventName;

	public String _initialize(BA _ba, Object target, String eventName, File.InputStreamWrapper in, File.OutputStreamWrapper out) {
		if (ba == null) {
			ba = new BA(_ba, this, null, "com.TorviTro.Lite.asyncstreamstext");
			ba.loadHtSubs(getClass());
		}
		this.target = target;
		this.eventName = eventName;
		pending.reset();
		astreams.Initialize(ba, in.getObject(), out.getObject(), "astreams");
		return "";
	}

	/**
	 * Only LF ends a line here, and a CR just before it is dropped; AsyncStreamsText also ends a
	 * line at a lone CR, and hands each line on later through CallSubDelayed2 rather than at once.
	 */
	public void _astreams_newdata(byte[] buffer) {
		for (byte b : buffer) {
			if (b != '\n') {
				pending.write(b);
				continue;
			}
			String line = new String(pending.toByteArray(), StandardCharsets.UTF_8);
			pending.reset();
			if (line.endsWith("\r"))
				line = line.substring(0, line.length() - 1);
			Common.CallSubNew2(ba, target, eventName + "_NewText", line);
		}
	}

	public void _astreams_terminated() {
		Common.CallSubNew(ba, target, eventName + "_Terminated");
	}

	public void _astreams_error() {
		_astreams_terminated();
	}

	public String _write(String text) {
		astreams.Write(text.getBytes(StandardCharsets.UTF_8));
		return "";
	}

	public String _close() {
		astreams.Close();
		return "";
	}
}
