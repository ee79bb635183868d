/*
 * Applies only uniform scaling, with no further positioning: it sets the scale rate to 0.3 and
 * then scales every anchored view, in that order.
 */
package com.TorviTro.Lite.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_scontrino {

public static void LS_general(BA ba, View view, LayoutValues lv, Map userData,
	Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchors, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(anchors);
}
}
