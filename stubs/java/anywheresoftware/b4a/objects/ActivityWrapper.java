// Stand-in for the B4A runtime's Activity wrapper (anywheresoftware.b4a.objects.ActivityWrapper).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

/** Wraps the activity's root BALayout (the BA's vg). */
public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Loads the JSON layout into the activity (see LayoutBuilder). */
    public LayoutValues LoadLayout(String layoutName, BA ba) throws Exception {
        return LayoutBuilder.loadLayout(layoutName, ba, getObject());
    }

    /** Adds an options-menu item; a click raises <eventName>_click. */
    public void AddMenuItem(CharSequence title, String eventName) {
        anywheresoftware.b4a.B4AMenuItem mi = new anywheresoftware.b4a.B4AMenuItem();
        mi.title = title;
        mi.eventName = eventName;
        ((anywheresoftware.b4a.B4AActivity) ba.activity).addMenuItem(mi);
    }

    public void Finish() {
        ba.activity.finish();
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }
}
