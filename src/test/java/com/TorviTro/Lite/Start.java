/*
 * Launches the app through AppHost, prints the visible views of its window as an indented tree
 * labelled with AppHost's view names, then draws that window into a bitmap and saves it as a PNG.
 * The NATIVE graphics mode on the class lets draw produce real pixels.
 */
package com.TorviTro.Lite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Map;

/**
 * Starts the app as a launcher tap would (the hosts at 127.0.0.1), prints the views on screen and
 * writes a screenshot to target/screenshot.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Activity a = AppHost.start();
		// Maps views to their field names, so print can label a view and tell named containers
		// from unnamed ones.
		Map<View, String> names = AppHost.viewNames();
		View root = a.getWindow().getDecorView();
		System.out.println("Screen: " + a.getClass().getSimpleName());
		print(root, names, "");
		// The decor view must already be laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// The system property "screenshot" overrides the output path.
		String file = System.getProperty("screenshot", "target/screenshot.png");
		// Taking the absolute file first gives a parent even for a bare name such as "shot.png",
		// where getParentFile on the relative file would be null.
		new java.io.File(file).getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	private static void print(View v, Map<View, String> names, String indent) {
		// Returning here skips the whole subtree of an invisible or gone view.
		if (v.getVisibility() != View.VISIBLE)
			return;
		String name = names.get(v);
		// Buttons are TextViews, so they print with their label; an unnamed one prints "-" as its
		// name.
		if (name != null || v instanceof TextView)
			System.out.println(indent + v.getClass().getSimpleName() + " " + (name == null ? "-" : name)
					+ (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
		// Indentation grows only beneath a named view: a TextView inside a named panel gets two
		// more spaces, one inside an unnamed layout gets none.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), names, name == null ? indent : indent + "  ");
	}
}
