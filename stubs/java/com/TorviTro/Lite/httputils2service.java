// Stand-in for the B4A HttpUtils2 library's HttpUtils2Service (runs the jobs of com.TorviTro.Lite.httpjob).
package com.TorviTro.Lite;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends each job's POST on a worker thread and raises JobDone(job) on the job's target through its BA. */
public class httputils2service {
	static final ExecutorService worker = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "httpjob");
		t.setDaemon(true);
		return t;
	});

	public static String _process_globals() {
		return "";
	}

	static void _submitjob(final httpjob job, final httpjob.Request req) {
		final String url = req.url, body = req.body, user = job._username, pass = job._password;
		worker.execute(new Runnable() {
			public void run() {
				boolean ok = false;
				String text = "";
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setConnectTimeout(10000);
					c.setReadTimeout(30000);
					c.setRequestMethod("POST");
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					for (java.util.Map.Entry<String, String> h : req.headers.entrySet())
						c.setRequestProperty(h.getKey(), h.getValue());
					// Here the Basic header goes out with the first request; HttpJob sends its
					// credentials only when the server answers 401, and may use Digest there.
					if (user != null && user.length() > 0)
						c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder()
								.encodeToString((user + ":" + pass).getBytes(StandardCharsets.UTF_8)));
					try (OutputStream out = c.getOutputStream()) {
						out.write(body.getBytes(StandardCharsets.UTF_8));
					}
					int code = c.getResponseCode();
					ok = code >= 200 && code < 300;
					InputStream in = ok ? c.getInputStream() : c.getErrorStream();
					ByteArrayOutputStream b = new ByteArrayOutputStream();
					if (in != null)
						try (InputStream i = in) {
							i.transferTo(b);
						}
					text = b.toString("UTF-8");
					if (!ok)
						anywheresoftware.b4a.BA.LogInfo("httpjob " + job._jobname + ": HTTP " + code + " " + text);
					c.disconnect();
				} catch (Exception e) {
					anywheresoftware.b4a.BA.LogInfo("httpjob " + job._jobname + ": " + e);
				}
				final boolean success = ok;
				// A failed job keeps no text here, and httpjob has no ErrorMessage; HttpJob puts
				// the failure reason or the error body into ErrorMessage.
				final String reply = ok ? text : "";
				anywheresoftware.b4a.BA.handler.post(new Runnable() {
					public void run() {
						job._success = success;
						job.response = reply;
						if (job.ba != null) // a job never initialized has no target to tell
							job.ba.raiseEvent2(job, true, "jobdone", false, job);
					}
				});
			}
		});
	}
}
