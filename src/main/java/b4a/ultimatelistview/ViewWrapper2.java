// Stand-in for the UltimateListView library's view wrapper base (b4a.ultimatelistview.ViewWrapper2).
package b4a.ultimatelistview;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper2<T extends View> extends AbsObjectWrapper<T> {
}
