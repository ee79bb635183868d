/*
 * Does uniform scaling and nothing more: it sets the rate to 0.3 first, so that scaleAll then
 * resizes and repositions every anchored view by that rate.
 */
package com.TorviTro.Lite.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_searchtemplate {

public static void LS_general(BA ba, View view, LayoutValues lv, Map userData,
	Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchors, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(anchors);
}
}
