package com.TorviTro.Lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the app under Robolectric, which records startActivity/startService but
 * carries out neither: it launches the manifest's launcher activity, creates each started service and
 * activity, finishes the activities that called finish() and resumes the one below, and runs the main
 * looper until nothing is pending.
 */
public final class AppHost {
	private static final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private static final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();

	/** Activities started by an action alone (system screens such as "make discoverable"), in order. */
	public static final ArrayList<Intent> others = new ArrayList<>();

	private AppHost() {
	}

	/** The settings a settings screen would store so that every host is this machine. */
	public static Map<String, Object> defaults() {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("IndirizzoServer", "127.0.0.1");
		m.put("IndirizzoServer_Http", "http://127.0.0.1:5555/torvitro");
		m.put("IP_CassaRT", "127.0.0.1");
		m.put("Ip_StampanteRicevute", "127.0.0.1");
		m.put("PortaTcpIp", freePort());
		return m;
	}

	/** A TCP port that nothing on this machine listens on now. */
	public static int freePort() {
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			return s.getLocalPort();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static Activity start() {
		return start(defaults());
	}

	/** Writes the settings into main's settings store, then launches the app as a launcher tap would. */
	public static Activity start(Map<String, Object> settings) {
		newProcess();
		// The phone has Bluetooth on, unless the test set the adapter's state itself.
		android.bluetooth.BluetoothAdapter bt = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
		if (bt != null && bt.getState() == 0)
			shadowOf(bt).setEnabled(true);
		Application app = RuntimeEnvironment.getApplication();
		keyvaluestore kvs = new keyvaluestore();
		kvs._initialize(null, app.getFilesDir().getAbsolutePath(), "SetupTorviTroLite_1");
		for (Map.Entry<String, Object> e : settings.entrySet())
			kvs._put(e.getKey(), e.getValue());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (launch == null)
			throw new AssertionError("no launcher activity in the manifest");
		app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		settle();
		return current();
	}

	/**
	 * Robolectric keeps the app's static state from one test to the next in the same JVM, where Android
	 * would start a new process: close what the last test left running and clear the runtime's statics
	 * of each module, so that main sets up every module's process globals again.
	 */
	private static void newProcess() {
		for (ServiceController<? extends Service> sc : services.values()) {
			try {
				sc.destroy();
			} catch (RuntimeException e) {
				// the previous test's service may already be gone
			}
		}
		services.clear();
		stack.clear();
		others.clear();
		java.util.LinkedHashSet<Class<?>> modules = new java.util.LinkedHashSet<>();
		modules.add(main.class);
		for (Field f : main.class.getFields())
			if (f.getType().getPackage() == main.class.getPackage())
				modules.add(f.getType());
		for (Class<?> c : modules) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
					continue;
				String n = f.getName();
				boolean component = Activity.class.isAssignableFrom(c) || Service.class.isAssignableFrom(c);
				try {
					f.setAccessible(true);
					if (n.equals("processBA") || n.equals("previousOne") || (n.equals("mostCurrent") && component))
						f.set(null, null);
					else if (n.equals("isFirst"))
						f.set(null, true);
					else if (n.equals("afterFirstLayout") || n.equals("processGlobalsRun"))
						f.set(null, false);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	/** Runs the main looper and the components it starts until nothing is pending. */
	public static void settle() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int round = 0; round < 1000; round++) {
			looper.idleFor(Duration.ofMillis(10));
			boolean changed = false;
			Intent i;
			while ((i = app.getNextStoppedService()) != null) {
				ServiceController<? extends Service> sc = services.remove(classOf(i));
				if (sc != null)
					sc.destroy();
				changed = true;
			}
			while ((i = app.getNextStartedService()) != null) {
				ServiceController<? extends Service> sc = services.get(classOf(i));
				if (sc == null) {
					sc = Robolectric.buildService(classOf(i).asSubclass(Service.class), i).create();
					services.put(classOf(i), sc);
				}
				sc.withIntent(i).startCommand(0, 0);
				changed = true;
			}
			if ((i = app.getNextStartedActivity()) != null && i.getComponent() == null) {
				others.add(i);
				changed = true;
			} else if (i != null) {
				ActivityController<? extends Activity> below = top();
				if (below != null)
					below.pause();
				stack.add(Robolectric.buildActivity(classOf(i).asSubclass(Activity.class), i).setup());
				if (below != null && !below.get().isFinishing())
					below.stop();
				changed = true;
			}
			for (int k = stack.size() - 1; k >= 0; k--) {
				ActivityController<? extends Activity> c = stack.get(k);
				if (!c.get().isFinishing())
					continue;
				boolean wasTop = k == stack.size() - 1;
				stack.remove(k);
				if (wasTop)
					c.pause();
				c.stop().destroy();
				if (wasTop && top() != null)
					top().restart().resume();
				changed = true;
			}
			if (!changed && looper.isIdle())
				return;
		}
		throw new AssertionError("the app did not settle");
	}

	/** Settles while the clock moves on by ms (Sleep, timers and delayed posts run). */
	public static void settleFor(long ms) {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			settle();
		}
	}

	/** Settles, letting worker threads run in real time, until cond holds; fails after timeoutMs. */
	public static void waitUntil(BooleanSupplier cond, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		settle();
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for the app");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			settleFor(20);
		}
	}

	public static Activity current() {
		return top() == null ? null : top().get();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Service> T service(Class<T> cls) {
		ServiceController<? extends Service> sc = services.get(cls);
		return sc == null ? null : (T) sc.get();
	}

	public static void click(View v) {
		if (!v.performClick())
			throw new AssertionError("the view has no click listener: " + v);
		settle();
	}

	/** The view bound to the current activity's field _name (a B4A view wrapper). */
	public static View view(String name) {
		Activity a = current();
		try {
			Field f = a.getClass().getField("_" + name.toLowerCase());
			Object w = f.get(Modifier.isStatic(f.getModifiers()) ? null : a);
			return (View) w.getClass().getMethod("getObject").invoke(w);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError("no view " + name + " in " + a, e);
		}
	}

	/** Names of the views bound to the current activity's fields, keyed by view. */
	public static Map<View, String> viewNames() {
		Map<View, String> names = new LinkedHashMap<>();
		Activity a = current();
		for (Field f : a.getClass().getFields()) {
			try {
				Object w = f.get(Modifier.isStatic(f.getModifiers()) ? null : a);
				Object v = w == null ? null : w.getClass().getMethod("getObject").invoke(w);
				if (v instanceof View)
					names.put((View) v, f.getName().substring(1));
			} catch (ReflectiveOperationException | RuntimeException e) {
				// not a view wrapper
			}
		}
		return names;
	}

	/** Presses button which (DialogInterface.BUTTON_POSITIVE, NEGATIVE or NEUTRAL) of the dialog shown. */
	public static void answerDialog(int which) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (!(d instanceof AlertDialog) || !d.isShowing())
			throw new AssertionError("no dialog is shown");
		((AlertDialog) d).getButton(which).performClick();
		settle();
	}

	public static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? null : String.valueOf(shadowOf((AlertDialog) d).getMessage());
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static ActivityController<? extends Activity> top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	private static Class<?> classOf(Intent i) {
		try {
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
