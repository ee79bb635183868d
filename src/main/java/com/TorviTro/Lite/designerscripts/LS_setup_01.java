/*
 * Both routines, LS_320x480_1 and LS_general, run the same two steps: set the scale rate to 0.3,
 * then scale every anchored view. Which one is invoked makes no difference to the result.
 */
package com.TorviTro.Lite.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_setup_01 {

public static void LS_320x480_1(BA ba, View view, LayoutValues lv, Map userData,
	Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchors, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(anchors);
}
public static void LS_general(BA ba, View view, LayoutValues lv, Map userData,
	Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchors, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(anchors);
}
}
