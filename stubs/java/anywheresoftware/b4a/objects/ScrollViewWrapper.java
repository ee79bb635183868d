// Stand-in for the B4A runtime's ScrollView wrapper (anywheresoftware.b4a.objects.ScrollViewWrapper).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A vertical ScrollView holding one inner BALayout panel of a given height. */
public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    public void Initialize(BA ba, int innerHeight) {
        Initialize(ba, innerHeight, "");
    }

    public void Initialize(BA ba, int innerHeight, String eventName) {
        Initialize(ba, eventName);
        getObject().getChildAt(0).getLayoutParams().height = innerHeight;
    }

    @Override
    protected View createView(Context context) {
        ScrollView sv = new ScrollView(context);
        sv.addView(new BALayout(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return sv;
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) getObject().getChildAt(0));
        return p;
    }
}
