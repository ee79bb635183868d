/*
 * Scales all anchored views with a rate of 0.3, then places panel1 and panel2 so their bottom
 * edges match those of lbl_fctotale and lbl_fctotincassa.
 */
package com.TorviTro.Lite.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_riepiloghimonete {

public static void LS_general(BA ba, View view, LayoutValues lv, Map userData,
	Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchors, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(anchors);

anchors.get("panel1").vw.setTop((int)(anchors.get("label3").vw.getTop()));
// setTop leaves the panel's height unchanged, so its bottom lands on label top + label height;
// e.g. 200 + 30 - 50 gives a top of 180.
anchors.get("panel1").vw.setTop((int)(anchors.get("lbl_fctotale").vw.getTop() + anchors.get("lbl_fctotale").vw.getHeight() - anchors.get("panel1").vw.getHeight()));
anchors.get("panel2").vw.setTop((int)(anchors.get("label8").vw.getTop()));
anchors.get("panel2").vw.setTop((int)(anchors.get("lbl_fctotincassa").vw.getTop() + anchors.get("lbl_fctotincassa").vw.getHeight() - anchors.get("panel2").vw.getHeight()));
}
}
