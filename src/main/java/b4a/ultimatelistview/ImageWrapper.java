/*
 * Sets the ImageView's background, not its image content, from a Drawable or a Bitmap, applying
 * the gravity only to bitmap drawables; a null argument clears the background.
 */
package b4a.ultimatelistview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public final class ImageWrapper extends ViewWrapper2<ImageView> {
	public final void setDrawable(Drawable d, int gravity) {
		if (d == null)
			getObject().setBackgroundDrawable(null);
		else {
			// Other Drawable types are set as given, and the gravity argument is ignored for them.
			if (d instanceof BitmapDrawable)
				((BitmapDrawable)d).setGravity(gravity);
			getObject().setBackgroundDrawable(d);
		}
	}
	@SuppressWarnings("deprecation")
	public final void setBitmap(Bitmap b, int gravity) {
		if (b == null)
			getObject().setBackgroundDrawable(null);
		else {
			// Building the drawable with the application resources gives it the display density,
			// so the bitmap is drawn at the size that density implies.
			BitmapDrawable d = new BitmapDrawable(BA.applicationContext.getResources(), b);
			d.setGravity(gravity);
			getObject().setBackgroundDrawable(d);
		}
	}
}
