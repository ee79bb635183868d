/*
 * Scales every anchored view with a rate of 0.3, then moves panel1 and panel2 so each panel's
 * bottom edge lines up with the bottom of a label.
 */
package com.TorviTro.Lite.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_riepiloghibanconote {

public static void LS_general(BA ba, View view, LayoutValues lv, Map userData,
	Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchors, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(anchors);

// Runs after scaleAll, so it uses scaled sizes: top = label top + label height - panel height,
// e.g. 100 + 40 - 60 = 80.
anchors.get("panel1").vw.setTop((int)(anchors.get("lbl_totalebta").vw.getTop() + anchors.get("lbl_totalebta").vw.getHeight() - anchors.get("panel1").vw.getHeight()));
anchors.get("panel2").vw.setTop((int)(anchors.get("lbl_totaleaccettatori").vw.getTop() + anchors.get("lbl_totaleaccettatori").vw.getHeight() - anchors.get("panel2").vw.getHeight()));
}
}
