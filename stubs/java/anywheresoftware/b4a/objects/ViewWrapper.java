// Stand-in for the B4A runtime's base of view wrappers (anywheresoftware.b4a.objects.ViewWrapper).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** Wraps a View: geometry through BALayout.LayoutParams (pixels), common properties, Click/LongClick events. */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName = "";

    /** Creates the native view (see createView) and wires the events named eventName. */
    @SuppressWarnings("unchecked")
    public void Initialize(BA ba, String eventName) {
        setObject((T) createView(context(ba)));
        innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
    }

    protected View createView(Context context) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot be created with Initialize");
    }

    /** The context views are created in: the BA's activity when it has one. */
    public static Context context(BA ba) {
        if (ba != null && ba.activity != null) return ba.activity;
        if (ba != null && ba.context != null) return ba.context;
        return BA.applicationContext;
    }

    /** Remembers the BA and wires <eventName>_click / _longclick when those subs exist. */
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName;
        if (eventName.isEmpty()) return;
        if (ba.subExists(eventName + "_click"))
            getObject().setOnClickListener(v -> ba.raiseEvent(this, eventName + "_click"));
        if (ba.subExists(eventName + "_longclick"))
            getObject().setOnLongClickListener(v -> {
                ba.raiseEvent(this, eventName + "_longclick");
                return true;
            });
    }

    // Geometry helpers shared with B4XViewWrapper; a size set in the LayoutParams wins over the laid-out size.
    public static int left(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        return p instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) p).left : v.getLeft();
    }

    public static int top(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        return p instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) p).top : v.getTop();
    }

    public static int width(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        return p != null && p.width >= 0 ? p.width : v.getWidth();
    }

    public static int height(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        return p != null && p.height >= 0 ? p.height : v.getHeight();
    }

    /** Sets one of left (0), top (1), width (2), height (3) and requests a new layout. */
    public static void setLayout(View v, int which, int value) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) p = new BALayout.LayoutParams(v.getLeft(), v.getTop(), v.getWidth(), v.getHeight());
        if (which == 2) p.width = value;
        else if (which == 3) p.height = value;
        else if (p instanceof BALayout.LayoutParams) {
            if (which == 0) ((BALayout.LayoutParams) p).left = value;
            else ((BALayout.LayoutParams) p).top = value;
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            if (which == 0) ((ViewGroup.MarginLayoutParams) p).leftMargin = value;
            else ((ViewGroup.MarginLayoutParams) p).topMargin = value;
        }
        v.setLayoutParams(p);
    }

    public int getLeft() { return left(getObject()); }
    public int getTop() { return top(getObject()); }
    public int getWidth() { return width(getObject()); }
    public int getHeight() { return height(getObject()); }
    public void setLeft(int value) { setLayout(getObject(), 0, value); }
    public void setTop(int value) { setLayout(getObject(), 1, value); }
    public void setWidth(int value) { setLayout(getObject(), 2, value); }
    public void setHeight(int value) { setLayout(getObject(), 3, value); }

    /** No animation in the stand-in: the new layout applies at once. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        getObject().setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
    }

    public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.GONE); }
    public void setEnabled(boolean enabled) { getObject().setEnabled(enabled); }
    public void setColor(int color) { getObject().setBackgroundColor(color); }
    public Drawable getBackground() { return getObject().getBackground(); }
    public void setBackground(Drawable d) { getObject().setBackground(d); }
    public Object getTag() { return getObject().getTag(); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public boolean RequestFocus() { return getObject().requestFocus(); }

    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup) ((ViewGroup) getObject().getParent()).removeView(getObject());
    }
}
