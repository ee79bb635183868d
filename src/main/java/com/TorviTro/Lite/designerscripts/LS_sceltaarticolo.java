/*
 * Scales the anchored views with a rate of 0.3, then rebuilds a sixteen-button grid of four
 * columns and four rows. Widths come from the width parameter, and left positions chain from one
 * button to the next within each row of four. Heights come from the scaled height of pnlpulsanti.
 * Tops are never set here, so each button keeps the vertical position the scaling gave it. Widths
 * must be set before lefts, because each left reads the previous button's width.
 */
package com.TorviTro.Lite.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_sceltaarticolo {

/**
 * Button widths come from the width parameter, while height goes unused because the row height
 * comes from pnlpulsanti instead. If width is below 16*scale, the computed button width turns
 * negative.
 */
public static void LS_general(BA ba, View view, LayoutValues lv, Map userData,
	Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchors, int width, int height, float scale) throws Exception {
// The rate has to be set before scaleAll applies it, and every later step works on the scaled
// sizes.
LayoutBuilder.setScaleRate(0.3);
// pnlpulsanti is scaled here, so the button heights below follow its scaled size rather than its
// unscaled one.
LayoutBuilder.scaleAll(anchors);

//4x4 button grid: widths, then left positions row by row, then heights
anchors.get("bt_1").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_2").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_3").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_4").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_5").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_6").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_7").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_8").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_9").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_10").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_11").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_12").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_13").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_14").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_15").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
anchors.get("bt_16").vw.setWidth( (int)(Double.parseDouble(BA.NumberToString((((1.00d * width) / 4) - (4 * scale))))));
// Each row starts 4*scale from the left edge: scale 1.5 gives 6, while scale 1.33 gives 5.32,
// truncated to 5.
anchors.get("bt_1").vw.setLeft((int)(4 * scale));
// Next left = previous left + previous width + a 2*scale gap. With the numbers above, 6 + 114 + 3
// = 123, then 240 and 357, so the fourth button ends at 471 of 480.
anchors.get("bt_2").vw.setLeft((int)(anchors.get("bt_1").vw.getLeft() + anchors.get("bt_1").vw.getWidth() + (2.0 * scale)));
anchors.get("bt_3").vw.setLeft((int)(anchors.get("bt_2").vw.getLeft() + anchors.get("bt_2").vw.getWidth() + (2.0 * scale)));
anchors.get("bt_4").vw.setLeft((int)(anchors.get("bt_3").vw.getLeft() + anchors.get("bt_3").vw.getWidth() + (2.0 * scale)));
// bt_5, bt_9 and bt_13 go back to the left margin, starting the second, third and fourth rows.
anchors.get("bt_5").vw.setLeft((int)(4 * scale));
anchors.get("bt_6").vw.setLeft((int)(anchors.get("bt_5").vw.getLeft() + anchors.get("bt_5").vw.getWidth() + (2.0 * scale)));
anchors.get("bt_7").vw.setLeft((int)(anchors.get("bt_6").vw.getLeft() + anchors.get("bt_6").vw.getWidth() + (2.0 * scale)));
anchors.get("bt_8").vw.setLeft((int)(anchors.get("bt_7").vw.getLeft() + anchors.get("bt_7").vw.getWidth() + (2.0 * scale)));
anchors.get("bt_9").vw.setLeft((int)(4 * scale));
anchors.get("bt_10").vw.setLeft((int)(anchors.get("bt_9").vw.getLeft() + anchors.get("bt_9").vw.getWidth() + (2.0 * scale)));
anchors.get("bt_11").vw.setLeft((int)(anchors.get("bt_10").vw.getLeft() + anchors.get("bt_10").vw.getWidth() + (2.0 * scale)));
anchors.get("bt_12").vw.setLeft((int)(anchors.get("bt_11").vw.getLeft() + anchors.get("bt_11").vw.getWidth() + (2.0 * scale)));
anchors.get("bt_13").vw.setLeft((int)(4 * scale));
anchors.get("bt_14").vw.setLeft((int)(anchors.get("bt_13").vw.getLeft() + anchors.get("bt_13").vw.getWidth() + (2.0 * scale)));
anchors.get("bt_15").vw.setLeft((int)(anchors.get("bt_14").vw.getLeft() + anchors.get("bt_14").vw.getWidth() + (2.0 * scale)));
anchors.get("bt_16").vw.setLeft((int)(anchors.get("bt_15").vw.getLeft() + anchors.get("bt_15").vw.getWidth() + (2.0 * scale)));
// Height is a quarter of pnlpulsanti's scaled height less 3*scale. With 400 and scale 1.5 that is
// 100 - 4.5 = 95.5, truncated to 95, and all sixteen buttons get this same value.
anchors.get("bt_1").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_2").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_3").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_4").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_5").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_6").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_7").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_8").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_9").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_10").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_11").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_12").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_13").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_14").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_15").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
anchors.get("bt_16").vw.setHeight( (int)(Double.parseDouble(BA.NumberToString((((1.00d * anchors.get("pnlpulsanti").vw.getHeight()) / 4) - (3.0 * scale))))));
}
}
