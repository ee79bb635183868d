// Stand-in for the B4A HttpUtils2 library's HttpJob class (com.TorviTro.Lite.httpjob).
package com.TorviTro.Lite;

import anywheresoftware.b4a.BA;

/** One reusable HTTP job: PostString prepares a POST, sent after the current event by httputils2service. */
public class httpjob {
	public String _jobname = "";
	public String _username = "";
	public String _password = "";
	public boolean _success = false;
	BA ba;
	String response = "";
	Request request;

	/** The pending request; headers set on it go out with the POST. */
	public static class Request {
		String url, body;
		final java.util.LinkedHashMap<String, String> headers = new java.util.LinkedHashMap<>();
		public void SetHeader(String name, String value) {
			headers.put(name, value);
		}
	}

	/** JobDone goes to the target module through ba, which the callers pass as the target's own BA. */
	public String _initialize(BA ba, String name, Object target) {
		this.ba = ba;
		this._jobname = name;
		return "";
	}

	/** Prepares the POST of the text body; it is sent once the current event returns. */
	public String _poststring(String link, String text) {
		final Request r = request = new Request();
		r.url = link;
		r.body = text;
		BA.handler.post(new Runnable() {
			public void run() {
				httputils2service._submitjob(httpjob.this, r);
			}
		});
		return "";
	}

	public Request _getrequest() {
		return request;
	}

	public String _getstring() {
		return response;
	}

	public String _release() {
		response = "";
		return "";
	}
}
