package com.TorviTro.Lite;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import flm.b4a.betterdialogs.BetterDialogs;

import hosts.TorviTroTcp;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the TCP/IP, summary and movements tests: the app started against the TorviTro TCP/IP stand-in. */
final class TcpSteps {
	/** Title and message of each modal box shown (each answered OK). */
	static final List<String> boxes = new ArrayList<>();

	private TcpSteps() {
	}

	static int freePort() {
		return AppHost.freePort();
	}

	/**
	 * Starts the app with the TorviTro at 127.0.0.1 (AppHost's settings); returns the port the app listens on.
	 * The app connects out on the same PortaTcpIp, which the stand-in cannot share on one machine: the setting is
	 * then changed to the stand-in's port and read again, as the settings screen does (the listener keeps its port).
	 */
	static int start(TorviTroTcp machine) throws Exception {
		boxes.clear();
		BetterDialogs.pump = () -> {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			if (!d.isShowing())
				return;
			boxes.add(shadowOf(d).getTitle() + " | " + shadowOf(d).getMessage());
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		};
		Map<String, Object> s = AppHost.defaults();
		AppHost.start(s);
		main._kvs._put("PortaTcpIp", machine.start());
		funzioni._leggi_setup(main.processBA);
		return (Integer) s.get("PortaTcpIp");
	}

	/** Connects main to the machine with btconnectpagamico. */
	static void connect() {
		click("btconnectpagamico");
		AppHost.waitUntil(() -> "Connesso".equals(text("btconnectpagamico")), 10000);
	}

	/** Asks the status with btn_situazione: the summary opens once it is read. */
	static void openSummary() {
		click("btn_situazione");
		AppHost.waitUntil(() -> AppHost.current() instanceof riepiloghi, 10000);
	}

	static String text(String view) {
		return ((TextView) AppHost.view(view)).getText().toString();
	}

	static void click(String view) {
		AppHost.click(AppHost.view(view));
	}

	/** The views under root showing text. */
	static List<View> showing(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	/** Clicks the button showing text (for views the module binds to no field). */
	static void clickText(String text) {
		AppHost.click(showing(AppHost.current().getWindow().getDecorView(), text).get(0));
	}

	/** The first view of class cls under root. */
	static <T extends View> T find(View root, Class<T> cls) {
		if (cls.isInstance(root))
			return cls.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T v = find(((ViewGroup) root).getChildAt(i), cls);
				if (v != null)
					return v;
			}
		return null;
	}

	/** The view of class cls in the dialog shown last. */
	static <T extends View> T inDialog(Class<T> cls) {
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cls);
	}
}
