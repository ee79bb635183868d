// Stand-in for the B4A runtime's Canvas and Bitmap objects (anywheresoftware.b4a.objects.drawable.CanvasWrapper).
package anywheresoftware.b4a.objects.drawable;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

/** Draws onto a mutable bitmap. */
public class CanvasWrapper extends AbsObjectWrapper<Canvas> {
    public void Initialize2(Bitmap bitmap) {
        setObject(new Canvas(bitmap));
    }

    /** An anti-aliased circle, filled or stroked with the given width. */
    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        getObject().drawCircle(x, y, radius, p);
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /** Decodes a file (File dirs, including the assets dir). */
        public void Initialize(String dir, String name) throws IOException {
            try (InputStream in = File.OpenInput(dir, name).getObject()) {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null)
                    throw new IOException("Not a bitmap: " + name);
                setObject(b);
            }
        }

        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }
    }
}
