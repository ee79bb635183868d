package com.TorviTro.Lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.betterdialogs.BetterDialogs;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the editors' tests: the way in from the app's start, the modal boxes, the list and the database. */
final class EditorSteps {
	/** Buttons pressed on the next modal boxes, in order (DialogInterface.BUTTON_POSITIVE -1, NEGATIVE -2). */
	static final ArrayDeque<Integer> answers = new ArrayDeque<>();
	/** Title and message of each modal box shown. */
	static final List<String> boxes = new ArrayList<>();

	private EditorSteps() {
	}

	/** Starts the app, opens the till from main, fills the table with rows (SQL, values...) and opens the editor. */
	static Activity open(String editorButton, String table, String insert, Object[]... rows) {
		answerBoxes();
		AppHost.start();
		AppHost.click(AppHost.view("btn_cassa"));
		db().ExecNonQuery("DELETE FROM " + table);
		for (Object[] r : rows)
			db().ExecNonQuery2(insert, Common.ArrayToList(r));
		AppHost.click(AppHost.view(editorButton));
		return AppHost.current();
	}

	/** From now on each modal box is recorded in boxes and answered with the next of answers. */
	static void answerBoxes() {
		answers.clear();
		boxes.clear();
		BetterDialogs.pump = () -> {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			if (!d.isShowing())
				return;
			boxes.add(shadowOf(d).getTitle() + " | " + shadowOf(d).getMessage());
			if (answers.isEmpty())
				throw new AssertionError("unexpected box: " + boxes.get(boxes.size() - 1));
			d.getButton(answers.poll()).performClick();
		};
	}

	static SQL db() {
		return emiscont._dbarticolisql;
	}

	/** One column of a query, as text, row by row. */
	static List<String> column(String sql) {
		SQL.CursorWrapper c = new SQL.CursorWrapper();
		c.setObject(db().ExecQuery(sql));
		List<String> out = new ArrayList<>();
		for (int i = 0; i < c.getRowCount(); i++) {
			c.setPosition(i);
			out.add(c.getObject().getString(0));
		}
		return out;
	}

	static ListView list(Activity a) {
		return (ListView) ((ViewGroup) AppHost.view("pnllista")).getChildAt(0);
	}

	/** The cell panel of each visible list row. */
	static List<ViewGroup> cells(Activity a) {
		ListView lv = list(a);
		List<ViewGroup> out = new ArrayList<>();
		for (int i = 0; i < lv.getChildCount(); i++)
			out.add((ViewGroup) ((ViewGroup) lv.getChildAt(i)).getChildAt(0));
		return out;
	}

	/** The two labels of each visible list row, "first|second". */
	static List<String> rows(Activity a) {
		List<String> out = new ArrayList<>();
		for (ViewGroup cell : cells(a))
			out.add(((TextView) cell.getChildAt(0)).getText() + "|" + ((TextView) cell.getChildAt(1)).getText());
		return out;
	}

	/** The first label of each visible row painted green (selected). */
	static List<String> green(Activity a) {
		List<String> out = new ArrayList<>();
		for (ViewGroup cell : cells(a))
			if (((ColorDrawable) cell.getBackground()).getColor() == Color.GREEN)
				out.add(((TextView) cell.getChildAt(0)).getText().toString());
		return out;
	}

	static String text(String view) {
		return ((TextView) AppHost.view(view)).getText().toString();
	}

	static void type(String view, String text) {
		((TextView) AppHost.view(view)).setText(text);
	}

	/** Long-presses row from and drags it down by rows, a quarter row at a time, then lets it go. */
	static void drag(Activity a, int from, int rows) {
		ListView lv = list(a);
		View row = lv.getChildAt(from - lv.getFirstVisiblePosition());
		row.performLongClick();
		AppHost.settle();
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		touch(lv, MotionEvent.ACTION_MOVE, x, y);
		for (int k = 0; k < rows * 4 + 1; k++) {
			y += row.getHeight() / 4f;
			touch(lv, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(lv, MotionEvent.ACTION_UP, x, y);
		AppHost.settle();
	}

	private static void touch(ListView lv, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		lv.dispatchTouchEvent(e);
		e.recycle();
	}
}
