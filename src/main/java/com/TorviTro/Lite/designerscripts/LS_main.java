/*
 * Scales all views at rate 0.3, then sizes and places named views from the layout Width, Height
 * and Scale. Many statements read the left or width of a view set just before, so the order of
 * steps matters. Every named view must be in the map, or reading .vw from the null lookup throws a
 * NullPointerException.
 */
package com.TorviTro.Lite.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_main{
public static void LS_general(BA ba, View rootPanel, LayoutValues LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate((double) (0.3));
LayoutBuilder.scaleAll(views);
// The top row splits the width one quarter, one half, one quarter. With Width 360 and Scale 1 the
// widths are 84, 174 and 84. Chained from left 6 with gaps of 4, the lefts are 6, 94 and 272, and
// the row ends at 356.
views.get("btnsetup").vw.setWidth((int) (0.25*Width-6d*Scale));
views.get("btn_end").vw.setWidth((int) (0.25*Width-6d*Scale));
views.get("btconnectpagamico").vw.setWidth((int) (0.5*Width-6d*Scale));
views.get("btnsetup").vw.setLeft((int) (6d*Scale));
views.get("btconnectpagamico").vw.setLeft((int) (views.get("btnsetup").vw.getLeft()+views.get("btnsetup").vw.getWidth()+4d*Scale));
views.get("btn_end").vw.setLeft((int) (views.get("btconnectpagamico").vw.getLeft()+views.get("btconnectpagamico").vw.getWidth()+4d*Scale));
// The four other amount labels copy this width, so it must be set first. With Width 360 and Scale
// 1 each label is 172 wide.
views.get("lbl_banconoteincassate").vw.setWidth((int) (0.5*Width-8d*Scale));
views.get("lbl_moneteincassate").vw.setWidth(views.get("lbl_banconoteincassate").vw.getWidth());
views.get("lbl_totaleincassato").vw.setWidth(views.get("lbl_banconoteincassate").vw.getWidth());
views.get("lbl_resto").vw.setWidth(views.get("lbl_banconoteincassate").vw.getWidth());
views.get("lbl_importo").vw.setWidth(views.get("lbl_banconoteincassate").vw.getWidth());
// The left column starts at 4 and the right column at half the width plus 4, which is 184 for
// Width 360.
views.get("lbl_banconoteincassate").vw.setLeft((int) (4d*Scale));
views.get("lbl_totaleincassato").vw.setLeft((int) (4d*Scale));
views.get("lbl_moneteincassate").vw.setLeft((int) (0.5*Width+4d*Scale));
views.get("lbl_resto").vw.setLeft((int) (0.5*Width+4d*Scale));
views.get("lbl_importo").vw.setLeft((int) (0.5*Width+4d*Scale));
// Each caption label sits 5 scaled units inside the box it belongs to, so these lines must run
// after the box lefts are set.
views.get("lbl_testoincasso").vw.setLeft((int) (views.get("lbl_importo").vw.getLeft()+5d*Scale));
views.get("label2").vw.setLeft((int) (views.get("lbl_moneteincassate").vw.getLeft()+5d*Scale));
views.get("label3").vw.setLeft((int) (views.get("lbl_banconoteincassate").vw.getLeft()+5d*Scale));
views.get("label4").vw.setLeft((int) (views.get("lbl_totaleincassato").vw.getLeft()+5d*Scale));
views.get("lbl_textresto").vw.setLeft((int) (views.get("lbl_resto").vw.getLeft()+5d*Scale));
// a tenth of the layout width, passed through its string form
views.get("edtimporto").vw.setWidth((int) (Double.parseDouble(BA.NumberToString(Width*1d/10))*5-4d*Scale));
// A tenth of the width is split 5, 3 and 2 among the amount field and the two buttons. With Width
// 360 and Scale 1 the widths are 176, 104 and 68. With gaps of 2 and 3, the lefts chain to 4, 74
// and 253.
views.get("btnincassa").vw.setWidth((int) (Double.parseDouble(BA.NumberToString(Width*1d/10))*3-4d*Scale));
views.get("btn_annulla").vw.setWidth((int) (Double.parseDouble(BA.NumberToString(Width*1d/10))*2-4d*Scale));
views.get("btn_annulla").vw.setLeft((int) (4d*Scale));
views.get("edtimporto").vw.setLeft((int) (views.get("btn_annulla").vw.getLeft()+views.get("btn_annulla").vw.getWidth()+2d*Scale));
views.get("btnincassa").vw.setLeft((int) (views.get("edtimporto").vw.getLeft()+views.get("edtimporto").vw.getWidth()+3d*Scale));
views.get("btnpaga").vw.setWidth(views.get("lbl_banconoteincassate").vw.getWidth());
// Right-aligns the pay button with lbl_banconoteincassate. Its width was just copied from that
// label, so its left ends up equal to the label's, which is 4 scaled units.
views.get("btnpaga").vw.setLeft((int) (views.get("lbl_banconoteincassate").vw.getLeft()+views.get("lbl_banconoteincassate").vw.getWidth()-views.get("btnpaga").vw.getWidth()));
// Reads btn_annulla after its width and left are set, so both buttons share the same place in the
// row.
views.get("btn_situazione").vw.setWidth(views.get("btn_annulla").vw.getWidth());
views.get("btn_situazione").vw.setLeft(views.get("btn_annulla").vw.getLeft());
// Stretches this view over the whole layout, from 0,0 to Width by Height.
views.get("novita").vw.setTop((int) (0));
views.get("novita").vw.setLeft((int) (0));
views.get("novita").vw.setHeight((int) (Height*1d));
views.get("novita").vw.setWidth((int) (Width*1d));
// Scales these three views one at a time at the current rate, after scaleAll has already run over
// the whole map.
LayoutBuilder.scaleView(views.get("label22"));
LayoutBuilder.scaleView(views.get("label18"));
LayoutBuilder.scaleView(views.get("btn_oklettura"));
// Left is btnsetup's width plus 10, and the width runs to 10 units before btn_end. With Width 360
// and Scale 1, left 94 and width 272-10-94=168 give a right edge of 262. Top and height copy
// btnsetup, so it sits in the top row.
views.get("btn_nomepagamico").vw.setLeft((int) (views.get("btnsetup").vw.getWidth()+10d*Scale));
views.get("btn_nomepagamico").vw.setWidth((int) (views.get("btn_end").vw.getLeft()-10d*Scale-(views.get("btnsetup").vw.getWidth()+10d*Scale)));
views.get("btn_nomepagamico").vw.setTop(views.get("btnsetup").vw.getTop());
views.get("btn_nomepagamico").vw.setHeight((int) (views.get("btnsetup").vw.getHeight()));
}
}
