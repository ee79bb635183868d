/*
 * Tests UltimateListView inside the launched app under Robolectric. Each test gets a fresh app, a
 * BA on main's activity whose event target is this test, and a list of 20 "ROW" items; events
 * reach the underscore methods through the loaded subs table.
 */
package b4a.ultimatelistview;

import android.os.SystemClock;
import android.view.MotionEvent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

import com.TorviTro.Lite.AppHost;
import com.TorviTro.Lite.main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The UltimateListView library on the app's main activity; this class holds the row_ and anim_ event subs (no ulv_ ones). */
@RunWith(RobolectricTestRunner.class)
public class UltimateListViewTest {
	private BA ba;
	private UltimateListViewWrapper ulv;
	/**
	 * Incremented by _anim_after, so it counts how often the animator's After event fired.
	 */
	private int afters;

	@Before
	public void startApp() {
		AppHost.start();
		ba = new BA(main.processBA.sharedProcessBA.activityBA.get(), this, null, getClass().getName());
		ba.loadHtSubs(getClass());
		ulv = new UltimateListViewWrapper();
		ulv.Initialize(ba, (byte) 0, 0, "", "ulv");
		ulv.AddLayout("ROW", "row_layout", "", 40, true);
		for (int i = 0; i < 20; i++)
			ulv.AddItem("ROW", i);
	}

	public void _row_layout(String key, PanelWrapper panel) {}
	public void _anim_after(int start, int end) { afters++; }

	@Test
	public void swipeWithoutASwipeBeginHandlerIsRefused() {
		UltimateListView lv = ulv.getObject();
		lv.swipeEnabled = true;
		// The drag from x 50 to x 150 covers 100 pixels, well past the threshold of 20, so the
		// threshold alone does not stop the swipe.
		lv.swipeMode = 3;
		lv.swipeThreshold = 20;
		show();
		touch(lv, MotionEvent.ACTION_DOWN, 50);
		touch(lv, MotionEvent.ACTION_MOVE, 150);
		assertFalse(lv.swiping);
	}

	@Test
	public void waitDrawBeforeTheListIsShownRaisesAfterOnce() {
		Animator anim = new Animator();
		anim.Initialize(ba, ulv, "anim");
		// WaitDraw is called before the list is attached; the assertion below requires exactly one
		// After event once the list is shown and drawn.
		anim.WaitDraw();
		show();
		ulv.getObject().invalidate();
		AppHost.settle();
		assertEquals(1, afters);
	}

	private void show() {
		ba.vg.addView(ulv.getObject(), new BALayout.LayoutParams(0, 0, 300, 400));
		AppHost.settle();
	}

	private static void touch(UltimateListView lv, int action, float x) {
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 20, 0));
	}
}
