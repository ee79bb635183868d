/*
 * Both layout variants set the scale rate to 0.3 and then scale every view in the views map. The
 * rate is set first because scaleAll uses the current rate.
 */
package com.TorviTro.Lite.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_printersetup{
public static void LS_320x480_1(BA ba, View rootPanel, LayoutValues LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate((double) (0.3));
LayoutBuilder.scaleAll(views);
}
/**
 * Runs the same two steps as LS_320x480_1, so both variants scale the views in the same way.
 */
public static void LS_general(BA ba, View rootPanel, LayoutValues LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate((double) (0.3));
LayoutBuilder.scaleAll(views);
}
}
