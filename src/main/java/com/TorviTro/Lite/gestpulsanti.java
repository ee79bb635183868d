/*
 * Maintains the rows of a Pulsanti table in the SQLite database reached through
 * emiscont._dbarticolisql. It lists the rows in an UltimateListView, shows the selected row in
 * edit fields, and inserts, updates, deletes and reorders rows by drag and drop. onCreate builds
 * the process BA and waits for the first layout, then afterFirstLayout runs globals,
 * activity_create and activity_resume in that order. The list item IDs are row indexes into
 * _dbcursor, and _id_sqlite and _id_pulsante link the selected row to the SQL statements, so every
 * re-query has to be followed by a list rebuild or a redraw. The flags _flg_modifica,
 * _flg_nuovoarticolo and _flg_aggiungipulsante switch between browsing, editing, creating and the
 * add-only layout.
 */
package com.TorviTro.Lite;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity whose static subs all work through mostCurrent, the instance currently on screen; the
 * static fields keep their values across instances for the life of the process.
 */
public class gestpulsanti extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * sub dereferences it, so calling those subs while it is null throws a NullPointerException.
	 */
	public static gestpulsanti mostCurrent;
	/**
	 * Stops WaitForLayout from running the create sequence more than once; onCreate resets it to
	 * false for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its firstTime argument; it is true only for the first create in
	 * the process and is cleared right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and reused by later instances; it raises the
	 * sub events and holds the last exception that the resumable sub logs.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA built in afterFirstLayout; it stays null until then, and onResume uses that
	 * to tell whether creation has finished.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Matches the window setup in onCreate, which requests no title bar and sets the full-screen
	 * flag.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing; when a newer instance is
     * created, onCreate finishes that older one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but does not mark the process as paused and
     * keeps mostCurrent.
     */
    public static boolean dontPause;

/**
 * State machine behind activity_windowfocuschanged. Each resume call loops over the switch until a
 * case returns. state is the next case to run, and catchState is the case to jump to when an
 * exception is thrown. With focus the path is 0, 1, 3, 4, 6, 7, 9, a 300 ms Sleep, then 17, 12,
 * 13, 16 and -1; without focus it goes from 4 straight to 13.
 */
public static class ResumableSub_Activity_WindowFocusChanged extends BA.ResumableSub {
public ResumableSub_Activity_WindowFocusChanged(com.TorviTro.Lite.gestpulsanti parent,
boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
/**
 * Set to null by _activity_windowfocuschanged; the cases reach the activity through
 * gestpulsanti.mostCurrent instead.
 */
com.TorviTro.Lite.gestpulsanti parent;
boolean _hasfocus;
/**
 * Held as a field rather than a local so that it survives the Sleep pause between case 9 and case
 * 17.
 */
anywheresoftware.b4j.object.JavaObject _jo = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Keeps running cases until one of them returns; an exception is routed to catchState by the
    // handler at the bottom of the loop.
    while (true) {
        try {
        switch (state) {
            // Terminal state; any further resume call returns at once.
            case -1:
return;

case 0:
this.state = 1;
break;

// The first assignment to state is overwritten at once by 3; catchState 15 sends any exception
// from here on to the logging case.
case 1:
this.state = 16;
this.catchState = 15;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 15;
break;

// Branch point: with focus it goes on to case 6 and hides the bars, without focus it skips to 13
// and ends.
case 4:
this.state = 13;
if (_hasfocus) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

// Opens an inner handler at case 11, which only moves on to 12, so a failure in case 9 or case 17
// is swallowed without being logged.
case 7:
this.state = 12;
this.catchState = 11;
this.state = 9;
break;

// Sleep registers this sub to be resumed after 300 ms; state 17 records where to continue, and the
// return hands control back to the message loop.
case 9:
this.state = 12;
this.catchState = 11;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), gestpulsanti.mostCurrent._activity.getObject()));
anywheresoftware.b4a.keywords.Common.Sleep(gestpulsanti.mostCurrent.activityBA,this,300);
this.state = 17;
return;

// Inner catch target: it restores the outer handler and carries on as if the step had succeeded.
case 11:
this.state = 12;
this.catchState = 15;
break;

case 12:
this.state = 13;
this.catchState = 15;
break;

case 13:
this.state = 16;
break;

// Outer catch target: it logs the exception stored by the loop's handler and sets catchState to 0,
// so any later failure is rethrown.
case 15:
this.state = 16;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("438141964",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(gestpulsanti.mostCurrent.activityBA)),0);
break;

// Normal exit: it clears the handler and moves to the terminal state.
case 16:
this.state = -1;
this.catchState = 0;
break;

// Runs when the 300 ms Sleep ends and applies the flags on the activity view wrapped in case 9.
case 17:
this.state = 12;
// immersive sticky mode: hide status and navigation bars
_jo.RunMethod("setSystemUiVisibility",new Object[]{(Object)(5894)});
break;

default:
break;
        }
        }
       catch (Exception e) {
           // A catchState of 0 means no handler is open, so the exception goes to the caller.
           // Otherwise the machine jumps to the handler case and stores the exception for
           // LastException.
           if (catchState == 0) throw e;
           state = catchState;
           gestpulsanti.processBA.setLastException(e);
       }
    }
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Cursor over the Pulsanti rows in list order. The list item IDs are row indexes into it, so it
 * has to come from the same query that built the list.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _dbcursor = null;
/**
 * Cursor over all reparti rows; its row indexes are the ids of the quick-action menu items read
 * back by _opzionireparti_click.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _dbcursorreparti = null;
/**
 * Categories ordered by posizione; the combo box stores each row index as its value, and the
 * insert and update subs map that value back to the category id through this cursor.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _dbcursorcategorie = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public b4a.ultimatelistview.UltimateListViewWrapper _ulv = null;
public flm.b4a.betterdialogs.BetterDialogs _betdialog = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_back = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_aggiungi = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllista = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_uscita = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_nuovo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_modifica = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_cancella = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_save = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_annulla = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_codice = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_descrizione = null;
public adr.stringfunctions.stringfunctions _sf = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_inizio = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_dietro = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_avanti = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_fine = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_aggiorna = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_uscitanuovo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_savenuovo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_ordineusicta = null;
public b4a.ultimatelistview.Animator _anim = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_posizione = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllistapulsanti = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_prezzo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_iva = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_um = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_qtaarticolo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_reparto = null;
/**
 * Category picker filled by _readcategorie; the selected value is a row index into
 * _dbcursorcategorie, not a category id.
 */
public com.TorviTro.Lite.sd_xcombobox _sd_categoria = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_reparti = null;
/**
 * Reparti menu, rebuilt from scratch each time _creamenuqh_reparti runs.
 */
public de.qualalor.quickaction.QuickAction3D _acreparti = null;
public b4a.example.dateutils _dateutils = null;
public com.TorviTro.Lite.main _main = null;
public com.TorviTro.Lite.funzioni _funzioni = null;
public com.TorviTro.Lite.checkordini _checkordini = null;
public com.TorviTro.Lite.printersetup _printersetup = null;
/**
 * Supplies the shared SQL connection _dbarticolisql and the default reparto and iva used for new
 * rows.
 */
public com.TorviTro.Lite.emiscont _emiscont = null;
public com.TorviTro.Lite.http _http = null;
public com.TorviTro.Lite.riepiloghi _riepiloghi = null;
public com.TorviTro.Lite.tcpip _tcpip = null;
public com.TorviTro.Lite.ss _ss = null;
public com.TorviTro.Lite.gestcategorie _gestcategorie = null;
public com.TorviTro.Lite.gestionereparti _gestionereparti = null;
public com.TorviTro.Lite.gestmacchine _gestmacchine = null;
public com.TorviTro.Lite.movimenti _movimenti = null;
public com.TorviTro.Lite.mqtt _mqtt = null;
public com.TorviTro.Lite.sconrinoditronwecrestrt _sconrinoditronwecrestrt = null;
public com.TorviTro.Lite.scontrinoaxon _scontrinoaxon = null;
public com.TorviTro.Lite.scontrinoditronxonxoff _scontrinoditronxonxoff = null;
public com.TorviTro.Lite.scontrinoolivetti _scontrinoolivetti = null;
public com.TorviTro.Lite.scontrinoxonxoff _scontrinoxonxoff = null;
public com.TorviTro.Lite.stamparicevutatcpip _stamparicevutatcpip = null;
public com.TorviTro.Lite.starter _starter = null;
public com.TorviTro.Lite.httputils2service _httputils2service = null;
public com.TorviTro.Lite.xuiviewsutils _xuiviewsutils = null;
/**
 * Item ID of the row being dragged, or -1 when no drag is in progress; _item_contentfiller tints
 * the cell that has this ID.
 */
public static long _draggedid;
/**
 * Cell sizing values computed in _globals from _nb_col and the screen width.
 */
public static int _columnwidth;
public static int[] _widths;
public static int _dividerwidth;
/**
 * True while the form holds a new row, so _btn_save_click inserts instead of updating.
 */
public static boolean _flg_nuovoarticolo;
/**
 * True while a row is being edited; _ulv_itemclick ignores clicks then, so the form is not
 * overwritten.
 */
public static boolean _flg_modifica;
/**
 * Cursor row shown in the form, set only by _leggirow; the navigation buttons step it and also use
 * it as the list position.
 */
public static int _id_sqlite;
public static int _id_modificato;
public static int _id_gruppo;
public static int _id_row;
/**
 * Database id of the row shown in the form; the update and delete statements use it in their WHERE
 * clause.
 */
public static int _id_pulsante;
/**
 * Table name concatenated into the SQL text; activity_create sets it to Pulsanti and _globals
 * clears it.
 */
public static String _nometabellamysql = "";
public static String _nometabella = "";
public static int _pagina_position;
public static String _sqlqry = "";
public static anywheresoftware.b4a.objects.collections.List _items_articoli;
/**
 * Positions and tops captured by _anim_before so that _anim_changed can compute translation
 * offsets for a reorder.
 */
public static int _insertpos;
public static int _removepos;
public static int _inserttop;
public static int _removetop;
/**
 * Last scroll state reported by the list; 0 means idle, and only then does _anim_confirm let
 * animations run.
 */
public static int _scroll_state;
public static int _invioautomatico;
/**
 * idcategoria of the cell that was filled most recently, overwritten by every call to
 * _item_contentfiller.
 */
public static int _categoriaid;
/**
 * Number of columns, set to 1 in _process_globals; _globals uses it as the length of _widths and
 * as the divisor of the screen width.
 */
public static int _nb_col;
/**
 * Selects the GestionePulsanti layout, which has no list, and makes both insert and delete finish
 * the activity.
 */
public static boolean _flg_aggiungipulsante;
public static float _cellsize;
/**
 * Loop counter shared by _creamenuqh_reparti, _globals, _insertsqlitearticoli and _read_data; each
 * of them resets it to 0 before looping.
 */
public static int _i;
/**
 * Switches the edit fields between editable and read-only. The posizione field stays disabled in
 * both branches, so positions change only through numbering or drag reordering.
 */
public static String  _abilita(boolean _abilita) throws Exception{
if (_abilita) { 
mostCurrent._edt_codice.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_descrizione.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_posizione.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_iva.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_reparto.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_um.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_reparti.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._sd_categoria._setenabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._edt_codice.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_descrizione.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_posizione.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_iva.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_reparto.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_um.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_reparti.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._sd_categoria._setenabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Order matters here: table names are set before any query, the window and size are set before the
 * layout loads, and the categories are read before _read_data. This is because _read_data calls
 * _leggirow, which looks the row's category up in _dbcursorcategorie. The reparti are read before
 * _creamenuqh_reparti, which builds its items from that cursor.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.phone.Phone _ph = null;
anywheresoftware.b4j.object.JavaObject _hostjo = null;
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
int _cellheight = 0;
mostCurrent._ime.Initialize("IME");
_nometabellamysql = "Pulsanti";
_nometabella = "Pulsanti";
_pagina_position = (int) (1);
_ph = new anywheresoftware.b4a.phone.Phone();
// The layoutInDisplayCutoutMode window attribute exists only from API 28, so it is set through
// JavaObject reflection behind this check.
if (_ph.getSdkVersion()>=28) { 
_hostjo = new anywheresoftware.b4j.object.JavaObject();
_hostjo.InitializeContext(processBA);
_hostjo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethodJO("getAttributes",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).SetField("layoutInDisplayCutoutMode",(Object)(1));
 };
// Called directly with true so that the bar-hiding sequence starts during create rather than
// waiting for the first focus event.
_activity_windowfocuschanged(anywheresoftware.b4a.keywords.Common.True);
// The activity view's bounds and size are forced to the size returned by _getrealsize before the
// layout is loaded, so the layout scales to that size.
_lv = mostCurrent._funzioni._getrealsize(mostCurrent.activityBA);
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._activity.getObject()));
_jo.RunMethod("setBottom",new Object[]{(Object)(_lv.Height)});
_jo.RunMethod("setRight",new Object[]{(Object)(_lv.Width)});
mostCurrent._activity.setHeight(_lv.Height);
mostCurrent._activity.setWidth(_lv.Width);
// The add-only path loads a separate layout and builds no list, so _ulv is never initialized on
// that path.
if (_flg_aggiungipulsante) { 
mostCurrent._activity.LoadLayout("GestionePulsanti",mostCurrent.activityBA);
 }else {
// Browse state: fields are read-only, the browse buttons are shown, and the list is built with one
// ROW template.
mostCurrent._activity.LoadLayout("layout_Pulsanti",mostCurrent.activityBA);
_abilita(anywheresoftware.b4a.keywords.Common.False);
_attiva_bottoni(anywheresoftware.b4a.keywords.Common.True);
// The row height is read by name from funzioni, so the cellPulsanti layout and the height stored
// for it must agree.
_cellheight = mostCurrent._funzioni._leggialtezza(mostCurrent.activityBA,"cellPulsanti");
mostCurrent._btn_uscita.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.Initialize(mostCurrent.activityBA,(byte) (0),(int) (0),"","ULV");
mostCurrent._ulv.SetStyle(mostCurrent.activityBA,(byte) (2));
mostCurrent._ulv.setScrollingSpeedWhenDragged((int) (8));
mostCurrent._ulv.SetPadding(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// Registers the ROW template; new cells are built by Item_LayoutCreator and filled by
// Item_ContentFiller.
mostCurrent._ulv.AddLayout("ROW","Item_LayoutCreator","Item_ContentFiller",_cellheight,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.setSelectionMode((int) (1));
mostCurrent._ulv.setSelectWithClick(anywheresoftware.b4a.keywords.Common.True);
// Placed 10 dip from the panel's top-left corner, 40 dip narrower than the activity and 15 dip
// shorter than the panel.
mostCurrent._pnllista.AddView((android.view.View)(mostCurrent._ulv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (mostCurrent._activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))),(int) (mostCurrent._pnllista.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))));
 };
// Categories come before data because _leggirow needs _dbcursorcategorie to select the category.
_readcategorie();
_readreparti();
_read_data();
_creamenuqh_reparti();
mostCurrent._sd_categoria._sethint(BA.ObjectToString(""));
mostCurrent._sd_categoria._opendropdownonfocus = anywheresoftware.b4a.keywords.Common.True;
// The animator raises the Anim_Before, Anim_Changed and Anim_Confirm events handled below for this
// list.
mostCurrent._anim.Initialize(processBA,mostCurrent._ulv,"Anim");
mostCurrent._ulv.setAnimationCleaner(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Back hides the keyboard and closes the screen, and returning true stops HandleKeyDelayed from
 * finishing a second time. Every other key returns false and gets default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Reloads everything; since afterFirstLayout raises resume right after create, the first display
 * reads the tables twice.
 */
public static String  _activity_resume() throws Exception{
_readcategorie();
_readreparti();
_read_data();
_creamenuqh_reparti();
return "";
}
/**
 * Returns as soon as the resumable sub reaches its Sleep; the rest runs 300 ms later on the
 * message loop.
 */
public static void  _activity_windowfocuschanged(boolean _hasfocus) throws Exception{
ResumableSub_Activity_WindowFocusChanged rsub = new ResumableSub_Activity_WindowFocusChanged(null,_hasfocus);
rsub.resume(processBA, null);
}
public static String  _anim_before(int _index,anywheresoftware.b4a.objects.PanelWrapper _itempanel,int _top,byte _action) throws Exception{
// -1 = remove, 3 = reorder
if (_action==-1) { 
_removepos = _index;
_removetop = _top;
 }else if(_action==3) { 
_insertpos = _index;
// GetVisibleTop takes a slot relative to the first visible item; for example, with index 12 and
// first visible position 10 it reads the top of slot 2.
_inserttop = mostCurrent._ulv.GetVisibleTop(_index-mostCurrent._ulv.GetFirstVisiblePosition());
 };
return "";
}
/**
 * For a reorder, the removed item and the inserted item are each shifted vertically by the
 * distance between their slots and slid back to 0 over 300 ms. For example, with removetop 100,
 * inserttop 400 and removepos below insertpos, the removed item starts 300 pixels lower and slides
 * up.
 */
public static String  _anim_changed(int _index,int _value,anywheresoftware.b4a.objects.PanelWrapper _itempanel,int _top,byte _action) throws Exception{
flm.b4a.animationplus.AnimationPlusWrapper _translate = null;
if (_action==3) { 
if (_index==_removepos) { 
_translate = new flm.b4a.animationplus.AnimationPlusWrapper();
if (_removepos<_insertpos) { 
_translate.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_inserttop-_removetop),(float) (0),(float) (0));
 }else {
_translate.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_inserttop-_top),(float) (0),(float) (0));
 };
_translate.setDuration((long) (300));
_translate.Start((android.view.View)(_itempanel.getObject()));
 }else if(_index==_insertpos) { 
_translate = new flm.b4a.animationplus.AnimationPlusWrapper();
if (_removepos<_insertpos) { 
_translate.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_removetop-_top),(float) (0),(float) (0));
 }else {
_translate.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_removetop-_inserttop),(float) (0),(float) (0));
 };
_translate.setDuration((long) (300));
_translate.Start((android.view.View)(_itempanel.getObject()));
 };
 };
return "";
}
public static boolean  _anim_confirm(int _index,int _value) throws Exception{
// animate only while the list is idle
if (true) return _scroll_state==0;
return false;
}
/**
 * Switches the buttons between browse mode (new, modify, delete, refresh) and edit mode (save,
 * cancel); exit stays visible in both.
 */
public static String  _attiva_bottoni(boolean _normale) throws Exception{
if (_normale) { 
mostCurrent._btn_nuovo.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_modifica.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_save.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_annulla.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_annulla.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_cancella.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_cancella.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_uscita.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_aggiorna.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._btn_annulla.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_annulla.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_cancella.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_cancella.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_modifica.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_save.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_nuovo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_uscita.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_aggiorna.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Clears every form field and defaults the unit to Nr; the category combo and the reparti button
 * text are left unchanged.
 */
public static String  _azzera() throws Exception{
mostCurrent._edt_codice.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_descrizione.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_posizione.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_qtaarticolo.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_reparto.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_iva.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_prezzo.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_posizione.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_um.setText(BA.ObjectToCharSequence("Nr"));
return "";
}
/**
 * Saves the list order after drag and drop. Because item IDs are cursor rows, GetItemID(i) gives
 * the cursor row of the item now at position i, and that record gets posizione i+1. For example,
 * if row 3 was dragged to the top, GetItemID(0) is 3, so the record at cursor row 3 gets posizione
 * 1.
 */
public static String  _btn_aggiorna_click() throws Exception{
int _result = 0;
int _i = 0;
_result = 0;
_result = mostCurrent._betdialog.MsgBox("<B>R</B>egistro le nuove posizioni ? ","<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
// NEGATIVE is the No button of the dialog.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return "";
 };
// With no items the loop bound would be -1; the early return also skips the reload.
if (mostCurrent._ulv.NumberOfItems()==0) { 
if (true) return "";
 };
// store the current list order as the new button positions
{
final int step15 = 1;
final int limit15 = (int) (mostCurrent._ulv.NumberOfItems()-1);
_i = (int) (0) ;
for (;(step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15) ;_i = ((int)(0 + _i + step15))  ) {
anywheresoftware.b4a.keywords.Common.LogImpl("437748747",BA.NumberToString(mostCurrent._ulv.GetItemID(_i)),0);
mostCurrent._dbcursor.setPosition((int) (mostCurrent._ulv.GetItemID(_i)));
mostCurrent._emiscont._dbarticolisql.ExecNonQuery2("UPDATE Pulsanti SET posizione = ? WHERE id = ? ", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_i+1),(Object)(mostCurrent._dbcursor.GetInt("id"))}));
anywheresoftware.b4a.keywords.Common.LogImpl("437748751",mostCurrent._dbcursor.GetString("descrizione"),0);
 }
};
// Re-query so that the cursor row order and the list item IDs match the new positions again.
_read_data();
return "";
}
/**
 * Leaves edit or new mode and unlocks the list; it does not reload the row, so the form shows the
 * typed text until the next _leggirow.
 */
public static String  _btn_annulla_click() throws Exception{
_flg_aggiungipulsante = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ulv.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnllista.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.setSelectWithClick(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.RequestFocus();
_abilita(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_attiva_bottoni(anywheresoftware.b4a.keywords.Common.True);
_flg_modifica = anywheresoftware.b4a.keywords.Common.False;
_flg_nuovoarticolo = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Steps to the next cursor row unless the last one is already shown; for example, with 5 rows and
 * _id_sqlite at 3 it reads row 4, and at 4 nothing happens.
 */
public static String  _btn_avanti_click() throws Exception{
if (_id_sqlite<mostCurrent._dbcursor.getRowCount()-1) { 
_leggirow((int) (_id_sqlite+1));
// The cursor row is used as the list position, which holds while the list is in the order
// _read_data added it.
mostCurrent._ulv.JumpTo(_id_sqlite,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.SetSelected(_id_sqlite,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.EnsureVisibility(_id_sqlite);
 };
return "";
}
public static String  _btn_back_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * The dialog shows the descrizione of cursor row _id_sqlite, and the delete uses _id_pulsante;
 * _leggirow sets both together, so they refer to the same record.
 */
public static String  _btn_cancella_click() throws Exception{
int _answer = 0;
// An empty table has no row to delete.
if (mostCurrent._dbcursor.getRowCount()==0) { 
return "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("434996225","id :"+BA.NumberToString(_id_row),0);
mostCurrent._dbcursor.setPosition(_id_sqlite);
anywheresoftware.b4a.keywords.Common.LogImpl("434996227",mostCurrent._dbcursor.GetString("descrizione"),0);
_answer = mostCurrent._betdialog.MsgBox("<B>S</B>ei <B>S</B>icuro ?","Posso <TT> Cancellare il pulsante : </TT>  <Font Color=#A5A564> <BR/> "+mostCurrent._dbcursor.GetString("descrizione")+"</Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return "";
 };
// Deletes by database id, then rebuilds the list, which also selects and reads row 0.
_cancellasqlitearticoli(_id_pulsante);
_read_data();
// On the add-only path the screen closes after a delete.
if (_flg_aggiungipulsante) { 
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Steps back one row unless the first one is already shown.
 */
public static String  _btn_dietro_click() throws Exception{
if (_id_sqlite>0) { 
_leggirow((int) (_id_sqlite-1));
mostCurrent._ulv.JumpTo(_id_sqlite,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.SetSelected(_id_sqlite,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.EnsureVisibility(_id_sqlite);
 };
return "";
}
/**
 * Jumps to the last cursor row without animation.
 */
public static String  _btn_fine_click() throws Exception{
// An empty table has no row to read.
if (mostCurrent._dbcursor.getRowCount()==0) { 
return "";
 };
_leggirow((int) (mostCurrent._dbcursor.getRowCount()-1));
mostCurrent._ulv.JumpTo(_id_sqlite,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ulv.SetSelected(_id_sqlite,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.EnsureVisibility(_id_sqlite);
return "";
}
public static String  _btn_gestione_click() throws Exception{
return "";
}
/**
 * Jumps to the first cursor row without animation.
 */
public static String  _btn_inizio_click() throws Exception{
// An empty table has no row to read.
if (mostCurrent._dbcursor.getRowCount()==0) { 
return "";
 };
_leggirow((int) (0));
mostCurrent._ulv.JumpTo(_id_sqlite,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ulv.SetSelected(_id_sqlite,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.EnsureVisibility(_id_sqlite);
return "";
}
public static String  _btn_keyboard_click() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Locks the list so that a click cannot replace the row being edited, switches to edit mode and
 * focuses the keyboard on the description.
 */
public static String  _btn_modifica_click() throws Exception{
_flg_aggiungipulsante = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ulv.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnllista.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ulv.setSelectWithClick(anywheresoftware.b4a.keywords.Common.False);
_flg_modifica = anywheresoftware.b4a.keywords.Common.True;
_abilita(anywheresoftware.b4a.keywords.Common.True);
_attiva_bottoni(anywheresoftware.b4a.keywords.Common.False);
_flg_nuovoarticolo = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ime.ShowKeyboard((android.view.View)(mostCurrent._edt_descrizione.getObject()));
return "";
}
/**
 * Starts a new row: codice and posizione are prefilled with the next numbers, and reparto and iva
 * come from the defaults held by emiscont.
 */
public static String  _btn_nuovo_click() throws Exception{
_flg_aggiungipulsante = anywheresoftware.b4a.keywords.Common.False;
_azzera();
_abilita(anywheresoftware.b4a.keywords.Common.True);
_attiva_bottoni(anywheresoftware.b4a.keywords.Common.False);
_flg_nuovoarticolo = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._edt_codice.setText(BA.ObjectToCharSequence(_numerapulsante()));
mostCurrent._edt_posizione.setText(BA.ObjectToCharSequence(_numeraposizione()));
mostCurrent._edt_reparto.setText(BA.ObjectToCharSequence(mostCurrent._emiscont._repdefault));
mostCurrent._edt_iva.setText(BA.ObjectToCharSequence(mostCurrent._emiscont._ivadefault));
mostCurrent._btn_reparti.setText(BA.ObjectToCharSequence(mostCurrent._emiscont._repdefault));
mostCurrent._ime.ShowKeyboard((android.view.View)(mostCurrent._edt_descrizione.getObject()));
return "";
}
/**
 * Shows the reparti menu anchored to this button; the choice arrives in _opzionireparti_click.
 */
public static String  _btn_reparti_click() throws Exception{
mostCurrent._acreparti.Show(mostCurrent._btn_reparti.getObject());
return "";
}
/**
 * The list is unlocked before validation, so it is usable even when an empty description or a No
 * answer stops the save and the form stays in edit mode.
 */
public static String  _btn_save_click() throws Exception{
int _result = 0;
mostCurrent._ulv.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnllista.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.setSelectWithClick(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.RequestFocus();
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// A description of at least one character is required; otherwise the error is shown and focus
// moves to that field.
if (mostCurrent._edt_descrizione.getText().length()<1) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,BA.ObjectToString("Errore."),BA.ObjectToString("Inserire Descrizione"));
mostCurrent._edt_descrizione.RequestFocus();
if (true) return "";
 };
_result = mostCurrent._betdialog.MsgBox("<B>R</B>egistrazione "+_nometabella,"<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return "";
 };
// A new row is inserted; otherwise the shown row is updated, and inside _unpdatesqlitearticoli it
// is matched by _id_pulsante.
if ((_flg_nuovoarticolo==anywheresoftware.b4a.keywords.Common.True)) { 
_insertsqlitearticoli((long) (0));
 }else {
_unpdatesqlitearticoli((long) (_id_sqlite));
// Redraws the visible cells from the re-queried cursor so that the edited values appear.
mostCurrent._ulv.RefreshContent();
 };
_flg_modifica = anywheresoftware.b4a.keywords.Common.False;
_flg_nuovoarticolo = anywheresoftware.b4a.keywords.Common.False;
_abilita(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_attiva_bottoni(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Save on the add-only layout; with _flg_aggiungipulsante set, _insertsqlitearticoli finishes the
 * activity after the insert.
 */
public static String  _btn_savenuovo_click() throws Exception{
int _result = 0;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
if (mostCurrent._edt_descrizione.getText().length()<1) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,BA.ObjectToString("Errore."),BA.ObjectToString("Inserire Descrizione"));
mostCurrent._edt_descrizione.RequestFocus();
if (true) return "";
 };
_result = mostCurrent._betdialog.MsgBox("<B>R</B>egistrazione "+_nometabella,"<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return "";
 };
_insertsqlitearticoli((long) (0));
return "";
}
/**
 * Clears the add-only flag and queues a call to emiscont's refresh sub through CallSubDelayed,
 * which brings that activity forward when needed.
 */
public static String  _btn_uscita_click() throws Exception{
_flg_aggiungipulsante = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._emiscont.getObject()),"refresh");
return "";
}
/**
 * Leaves the add-only layout without saving.
 */
public static String  _btn_uscitanuovo_click() throws Exception{
_flg_aggiungipulsante = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return "";
}
/**
 * The id is concatenated into the statement as a number. The cursor is then re-queried with the
 * list query, and the form is cleared when the table has become empty.
 */
public static String  _cancellasqlitearticoli(long _id) throws Exception{
_sqlqry = "delete from "+_nometabellamysql+" where id="+BA.NumberToString(_id);
mostCurrent._emiscont._dbarticolisql.ExecNonQuery(_sqlqry);
mostCurrent._dbcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM "+_nometabellamysql+" GROUP BY idcategoria,posizione ORDER BY idcategoria asc"));
if (mostCurrent._dbcursor.getRowCount()==0) { 
_azzera();
 };
mostCurrent._ulv.RefreshContent();
return "";
}
/**
 * Linear search for the category id in _dbcursorcategorie, returning its row index or -1. For
 * example, with ids 4, 7 and 9 in that order, an id of 7 returns 1. The cursor is left on the last
 * row it checked.
 */
public static int  _cercaposizionecategoriadaid(int _id) throws Exception{
int _i1 = 0;
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._dbcursorcategorie.getRowCount()-1);
_i1 = (int) (0) ;
for (;(step2 > 0 && _i1 <= limit2) || (step2 < 0 && _i1 >= limit2) ;_i1 = ((int)(0 + _i1 + step2))  ) {
mostCurrent._dbcursorcategorie.setPosition(_i1);
if (mostCurrent._dbcursorcategorie.GetInt("id")==_id) { 
if (true) return (_i1);
 };
 }
};
if (true) return (int) (-1);
return 0;
}
/**
 * Maps the checkbox to 1 when checked and 0 otherwise.
 */
public static String  _chb_ordineautomatico_checkedchange(boolean _checked) throws Exception{
_invioautomatico = (int) (0);
if (_checked) { 
_invioautomatico = (int) (1);
 };
return "";
}
/**
 * Builds a new menu on each call, with one item per reparti row. The item id is the row index, and
 * the label is the reparto number followed by the description; for example, reparto 2 with
 * description Bar gives "2  - Bar". Each item loads its own copy of the same asset icon.
 */
public static String  _creamenuqh_reparti() throws Exception{
de.qualalor.quickaction.QuickAction3D _qac = null;
de.qualalor.quickaction.ActionItem _ai = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
_qac = new de.qualalor.quickaction.QuickAction3D();
_qac.Initialize(processBA,"OpzioniReparti",1);
mostCurrent._acreparti = _qac;
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._dbcursorreparti.getRowCount()-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
mostCurrent._dbcursorreparti.setPosition(_i);
_ai = new de.qualalor.quickaction.ActionItem();
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"23.png").getObject()));
_ai.Initialize(_i,BA.NumberToString(mostCurrent._dbcursorreparti.GetInt("reparto"))+"  - "+mostCurrent._dbcursorreparti.GetString("descrizione"),(android.graphics.drawable.Drawable)(_bd.getObject()));
mostCurrent._acreparti.AddActionItem(_ai);
 }
};
return "";
}
/**
 * Runs at each create through the globals event and recreates the view wrappers and the per-screen
 * state. Layout loading and activity_create later fill these wrappers.
 */
public static String  _globals() throws Exception{
mostCurrent._dbcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._dbcursorreparti = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._dbcursorcategorie = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._ulv = new b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._betdialog = new flm.b4a.betterdialogs.BetterDialogs();
mostCurrent._btn_back = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_aggiungi = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnllista = new anywheresoftware.b4a.objects.PanelWrapper();
// PerXToCurrent(100) is the full activity width in pixels; for example, with 1080 pixels and
// _nb_col 1 each cell is 1080, and with _nb_col 2 it is 540.
_cellsize = (float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)_nb_col);
_columnwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_widths = new int[_nb_col];
;
{
final int step16 = 1;
final int limit16 = (int) (_nb_col-1);
_i = (int) (0) ;
for (;(step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16) ;_i = ((int)(0 + _i + step16))  ) {
_widths[_i] = (int) (_cellsize);
 }
};
_dividerwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
mostCurrent._btn_uscita = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_nuovo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_modifica = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_cancella = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_save = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_annulla = new anywheresoftware.b4a.objects.ButtonWrapper();
_flg_nuovoarticolo = anywheresoftware.b4a.keywords.Common.False;
_flg_modifica = anywheresoftware.b4a.keywords.Common.False;
_id_sqlite = (int) (0);
_id_modificato = (int) (0);
_id_gruppo = (int) (0);
_id_row = (int) (0);
_nometabellamysql = "";
_nometabella = "";
mostCurrent._edt_codice = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edt_descrizione = new anywheresoftware.b4a.objects.EditTextWrapper();
_id_pulsante = 0;
_pagina_position = 0;
_invioautomatico = 0;
mostCurrent._sf = new adr.stringfunctions.stringfunctions();
mostCurrent._btn_inizio = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_dietro = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_avanti = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_fine = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_aggiorna = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_uscitanuovo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_savenuovo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._edt_ordineusicta = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._anim = new b4a.ultimatelistview.Animator();
_removepos = 0;
_removetop = 0;
_insertpos = 0;
_inserttop = 0;
_scroll_state = 0;
// -1 means no drag is in progress.
_draggedid = -1L;
mostCurrent._edt_posizione = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnllistapulsanti = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edt_prezzo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edt_iva = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edt_um = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edt_qtaarticolo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edt_reparto = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._sd_categoria = new com.TorviTro.Lite.sd_xcombobox();
mostCurrent._btn_reparti = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._acreparti = new de.qualalor.quickaction.QuickAction3D();
_categoriaid = (int) (-1);
return "";
}
/**
 * Reads the category id through the combo's row index, inserts the form values as text, and reads
 * back the new rowid. In list mode it rebuilds the list and selects the new row; on the add-only
 * path it finishes the activity.
 */
public static String  _insertsqlitearticoli(long _id) throws Exception{
int _dove = 0;
int _iid = 0;
int _catid = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("436241409",BA.ObjectToString(mostCurrent._sd_categoria._getselectedvalueitem()),0);
// The combo value is the categorie cursor row stored by _readcategorie, so the cursor is moved
// there to read the real id.
mostCurrent._dbcursorcategorie.setPosition((int) (BA.ObjectToNumber(mostCurrent._sd_categoria._getselectedvalueitem())));
_catid = mostCurrent._dbcursorcategorie.GetInt("id");
_sqlqry = "Insert into "+_nometabellamysql+" (codice,descrizione,prezzo_1,iva,reparto,um,qta,posizione,idcategoria) values (?,?,?,?,?,?,?,?,?) ";
mostCurrent._emiscont._dbarticolisql.ExecNonQuery2(_sqlqry,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._edt_codice.getText()),(Object)(mostCurrent._edt_descrizione.getText()),(Object)(mostCurrent._edt_prezzo.getText()),(Object)(mostCurrent._edt_iva.getText()),(Object)(mostCurrent._edt_reparto.getText()),(Object)(mostCurrent._edt_um.getText()),(Object)(mostCurrent._edt_qtaarticolo.getText()),(Object)(mostCurrent._edt_posizione.getText()),(Object)(_catid)}));
// last_insert_rowid is per connection and is the same value on every returned row, so taking the
// first result gives the id just inserted.
_iid = (int) (Double.parseDouble(mostCurrent._emiscont._dbarticolisql.ExecQuerySingleResult("SELECT last_insert_rowid() FROM "+_nometabellamysql)));
if (anywheresoftware.b4a.keywords.Common.Not(_flg_aggiungipulsante)) { 
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
mostCurrent._dbcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM "+_nometabellamysql+" GROUP BY idcategoria,posizione ORDER BY idcategoria asc"));
if (mostCurrent._dbcursor.getRowCount()==0) { 
if (true) return "";
 };
// Falls back to row 0 if the new id is not found in the re-queried rows.
_dove = (int) (0);
// rebuild the list and find the row just inserted
{
final int step26 = 1;
final int limit26 = (int) (mostCurrent._dbcursor.getRowCount()-1);
_i = (int) (0) ;
for (;(step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26) ;_i = ((int)(0 + _i + step26))  ) {
mostCurrent._dbcursor.setPosition(_i);
mostCurrent._ulv.AddItem("ROW",_i);
if (mostCurrent._dbcursor.GetInt("id")==_iid) { 
_dove = _i;
 };
 }
};
// Moves the cursor, the form and the list selection to the new row so that all three agree.
mostCurrent._dbcursor.setPosition(_dove);
_leggirow(_dove);
mostCurrent._ulv.JumpTo(_dove,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.SetSelected(_dove,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.EnsureVisibility(_dove);
 }else {
_flg_aggiungipulsante = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Fills one visible cell; _id is the cursor row. The cell is tinted dark and translucent while it
 * is dragged, green when it is selected and white otherwise. Its tag is the database id. The price
 * label is filled only when the price is non-zero, and the category description is fetched with a
 * query for each cell.
 */
public static String  _item_contentfiller(long _id,String _template,anywheresoftware.b4a.objects.PanelWrapper _itempanel,int _position) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_codice = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_descrizione = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_prezzo = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_categoria = null;
String _cc = "";
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
// The item panel's first child is the root of the cellPulsanti layout; its children 0 to 3 are the
// codice, descrizione, prezzo and categoria labels, in that order.
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_itempanel.GetView((int) (0)).getObject()));
if (_draggedid == _id) { 
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (40),(int) (0),(int) (0),(int) (0)));
 }else if(mostCurrent._ulv.IsSelected((int) (_position))) { 
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 }else {
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
// _id is the item ID, which is the cursor row, so the cursor moves to the record this cell
// shows.
mostCurrent._dbcursor.setPosition((int) (_id));
_pnl.setTag((Object)(mostCurrent._dbcursor.GetInt("id")));
_lbl_codice = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_codice = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView((int) (0)).getObject()));
_lbl_descrizione = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_descrizione = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView((int) (1)).getObject()));
_lbl_prezzo = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_prezzo = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView((int) (2)).getObject()));
_lbl_categoria = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_categoria = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView((int) (3)).getObject()));
_lbl_codice.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetString("codice")));
_lbl_descrizione.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetString("descrizione")));
// A price of exactly 0.0 leaves the label empty instead of showing a formatted zero.
if (mostCurrent._dbcursor.GetDouble("prezzo_1")!=0.0) { 
_lbl_prezzo.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._prezziitaliani(mostCurrent.activityBA,BA.NumberToString(mostCurrent._dbcursor.GetDouble("prezzo_1")),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True)));
 }else {
_lbl_prezzo.setText(BA.ObjectToCharSequence(""));
 };
// One query per cell drawn; a missing category gives whatever ExecQuerySingleResult2 returns for
// no row.
_cc = mostCurrent._emiscont._dbarticolisql.ExecQuerySingleResult2("SELECT descrizione FROM categorie where id = ?",new String[]{BA.NumberToString(mostCurrent._dbcursor.GetInt("idcategoria"))});
_lbl_categoria.setText(BA.ObjectToCharSequence(_cc));
_categoriaid = mostCurrent._dbcursor.GetInt("idcategoria");
return "";
}
/**
 * Runs once for each new cell panel; filling is left to _item_contentfiller, which is called again
 * each time a cell is reused.
 */
public static String  _item_layoutcreator(String _template,anywheresoftware.b4a.objects.PanelWrapper _itempanel) throws Exception{
_itempanel.LoadLayout("cellPulsanti",mostCurrent.activityBA);
return "";
}
/**
 * Shows one cursor row in the form; row must lie between 0 and the row count minus 1. It sets
 * _id_sqlite and _id_pulsante before filling the fields. When the category id is not found, a
 * non-blocking message is shown and the combo keeps its previous selection.
 */
public static String  _leggirow(int _row) throws Exception{
String _catpos = "";
mostCurrent._dbcursor.setPosition(_row);
_id_sqlite = _row;
_id_pulsante = mostCurrent._dbcursor.GetInt("id");
mostCurrent._edt_codice.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetString("codice")));
mostCurrent._edt_descrizione.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetString("descrizione")));
mostCurrent._edt_posizione.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetInt("posizione")));
mostCurrent._edt_prezzo.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetDouble("prezzo_1")));
mostCurrent._edt_iva.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetInt("iva")));
mostCurrent._edt_reparto.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetInt("reparto")));
mostCurrent._edt_um.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetString("um")));
mostCurrent._btn_reparti.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetInt("reparto")));
_catpos = BA.NumberToString(_cercaposizionecategoriadaid(mostCurrent._dbcursor.GetInt("idcategoria")));
// The index is compared as text, so -1 matches the string form of -1.
if (_catpos.equals(BA.NumberToString(-1))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Categoria non trovata, assegnare una nuova"),BA.ObjectToCharSequence("Attenzione!"),processBA);
if (true) return "";
 }else {
mostCurrent._sd_categoria._setselectedindex((int)(Double.parseDouble(_catpos)));
 };
return "";
}
public static String  _leggitabella() throws Exception{
_read_data();
return "";
}
/**
 * Next position is max(posizione)+1, padded with 0 to three characters by _pad. MAX over an empty
 * table is NULL, which gives 1, and a non-numeric maximum also falls back to 1.
 */
public static String  _numeraposizione() throws Exception{
String _maxid = "";
int _maxgiratoid = 0;
_maxid = "";
_maxid = mostCurrent._emiscont._dbarticolisql.ExecQuerySingleResult("SELECT max(posizione) FROM "+_nometabellamysql);
if (_maxid== null) { 
if (true) return mostCurrent._sf._pad(BA.NumberToString(1),"0",(int) (3),anywheresoftware.b4a.keywords.Common.False);
 };
_maxgiratoid = 0;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_maxid)) { 
_maxgiratoid = (int) ((Double.parseDouble(_maxid)+1));
 } else {
_maxgiratoid = (int) (1);
 };
BA.NumberToString(_maxgiratoid);
if (true) return mostCurrent._sf._pad(BA.NumberToString(_maxgiratoid),"0",(int) (3),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Same numbering as _numeraposizione, applied to max(CODICE); an empty table or a non-numeric
 * maximum gives 1.
 */
public static String  _numerapulsante() throws Exception{
String _maxid = "";
int _maxgiratoid = 0;
_maxid = "";
_maxid = mostCurrent._emiscont._dbarticolisql.ExecQuerySingleResult("SELECT max(CODICE) FROM "+_nometabellamysql);
if (_maxid== null) { 
if (true) return mostCurrent._sf._pad(BA.NumberToString(1),"0",(int) (3),anywheresoftware.b4a.keywords.Common.False);
 };
_maxgiratoid = 0;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_maxid)) { 
_maxgiratoid = (int) ((Double.parseDouble(_maxid)+1));
 } else {
_maxgiratoid = (int) (1);
 };
BA.NumberToString(_maxgiratoid);
if (true) return mostCurrent._sf._pad(BA.NumberToString(_maxgiratoid),"0",(int) (3),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Prepares the form for a new row in edit mode without prefilling numbers.
 */
public static String  _nuovoarticolo(int _row) throws Exception{
_azzera();
_abilita(anywheresoftware.b4a.keywords.Common.True);
_attiva_bottoni(anywheresoftware.b4a.keywords.Common.False);
_flg_nuovoarticolo = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Entry point for the add-only path: it sets the flag, clears the form, numbers codice and opens
 * the keyboard. It touches the views of mostCurrent, so it needs a live instance.
 */
public static String  _nuovocliente() throws Exception{
_flg_aggiungipulsante = anywheresoftware.b4a.keywords.Common.True;
_azzera();
_flg_nuovoarticolo = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._edt_codice.setText(BA.ObjectToCharSequence(_numerapulsante()));
mostCurrent._ime.ShowKeyboard((android.view.View)(mostCurrent._edt_descrizione.getObject()));
return "";
}
/**
 * position is the reparti cursor row set as the item id in _creamenuqh_reparti. The reparto goes
 * to both the button and the field, and the iva comes from the same row.
 */
public static String  _opzionireparti_click(int _position,int _id) throws Exception{
mostCurrent._dbcursorreparti.setPosition(_position);
mostCurrent._btn_reparti.setText(BA.ObjectToCharSequence(mostCurrent._dbcursorreparti.GetInt("reparto")));
mostCurrent._edt_iva.setText(BA.ObjectToCharSequence(mostCurrent._dbcursorreparti.GetInt("iva")));
mostCurrent._edt_reparto.setText(BA.ObjectToCharSequence(mostCurrent._dbcursorreparti.GetInt("reparto")));
return "";
}
/**
 * Process-lifetime values; _nb_col must be set here before _globals divides by it and sizes
 * _widths with it.
 */
public static String  _process_globals() throws Exception{
_sqlqry = "";
_items_articoli = new anywheresoftware.b4a.objects.collections.List();
_nb_col = (int) (1);
_flg_aggiungipulsante = false;
return "";
}
/**
 * Rebuilds the list from a fresh query, adding one item per cursor row with item ID equal to that
 * row index, then selects and reads row 0. For an empty table the list stays empty and the form
 * keeps its previous text.
 */
public static String  _read_data() throws Exception{
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
// The cursor of the last reload is closed before it is replaced.
if (mostCurrent._dbcursor.IsInitialized()) { 
mostCurrent._dbcursor.Close();
 };
// Rows with the same idcategoria and posizione collapse into a single row, and only the
// idcategoria order is requested.
mostCurrent._dbcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM "+_nometabellamysql+" GROUP BY idcategoria,posizione ORDER BY idcategoria asc"));
if (mostCurrent._dbcursor.getRowCount()==0) { 
if (true) return "";
 };
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._dbcursor.getRowCount()-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
mostCurrent._dbcursor.setPosition(_i);
mostCurrent._ulv.AddItem("ROW",_i);
 }
};
mostCurrent._ulv.SetSelected((int) (0),anywheresoftware.b4a.keywords.Common.True);
_leggirow((int) (0));
return "";
}
/**
 * Refills the category combo, using the description as the text and the cursor row index as the
 * value, then selects index 1, the second entry.
 */
public static String  _readcategorie() throws Exception{
int _i1 = 0;
mostCurrent._sd_categoria._clear();
// The cursor of the last reload is closed before it is replaced.
if (mostCurrent._dbcursorcategorie.IsInitialized()) { 
mostCurrent._dbcursorcategorie.Close();
 };
mostCurrent._dbcursorcategorie = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM categorie order by posizione"));
if (mostCurrent._dbcursorcategorie.getRowCount()>0) { 
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._dbcursorcategorie.getRowCount()-1);
_i1 = (int) (0) ;
for (;(step6 > 0 && _i1 <= limit6) || (step6 < 0 && _i1 >= limit6) ;_i1 = ((int)(0 + _i1 + step6))  ) {
mostCurrent._dbcursorcategorie.setPosition(_i1);
mostCurrent._sd_categoria._add(mostCurrent._dbcursorcategorie.GetString("descrizione"),_i1);
 }
};
 };
mostCurrent._sd_categoria._setselectedindex((int) (1));
return "";
}
/**
 * Reopens the reparti cursor that _creamenuqh_reparti and _opzionireparti_click read by row index.
 */
public static String  _readreparti() throws Exception{
int _i = 0;
// The cursor of the last reload is closed before it is replaced.
if (mostCurrent._dbcursorreparti.IsInitialized()) { 
mostCurrent._dbcursorreparti.Close();
 };
mostCurrent._dbcursorreparti = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM reparti"));
if (mostCurrent._dbcursorreparti.getRowCount()>0) { 
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._dbcursorreparti.getRowCount()-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
mostCurrent._dbcursorreparti.setPosition(_i);
 }
};
 };
return "";
}
/**
 * Converts a list item ID to its current position and uses that position as the cursor row, then
 * syncs the form and the list selection to it.
 */
public static String  _sceltacliente(long _id) throws Exception{
int _position = 0;
_position = mostCurrent._ulv.GetPositionForID(_id,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._dbcursor.setPosition(_position);
_leggirow(_position);
mostCurrent._ulv.JumpTo(_position,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.SetSelected(_position,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.EnsureVisibility(_position);
return "";
}
/**
 * When the combo gains focus, the soft keyboard is hidden and focus is moved back to the
 * description field.
 */
public static String  _sd_categoria_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.phone.Phone _s = null;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
if (_hasfocus) { 
_s = new anywheresoftware.b4a.phone.Phone();
_s.HideKeyboard(mostCurrent._activity);
mostCurrent._edt_descrizione.RequestFocus();
 };
return "";
}
/**
 * Passes the clicked value to the combo as its selected text, replaces the IME object, hides the
 * keyboard and moves focus to the description.
 */
public static String  _sd_categoria_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.phone.Phone _s = null;
mostCurrent._sd_categoria._setselectedtextitem(BA.ObjectToString(_value));
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_s = new anywheresoftware.b4a.phone.Phone();
_s.HideKeyboard(mostCurrent._activity);
mostCurrent._edt_descrizione.RequestFocus();
return "";
}
public static String  _sd_categoria_openlist() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Clears the drag marker and redraws so that the dragged cell loses its tint.
 */
public static String  _ulv_dragcancelled(int _from,int _current) throws Exception{
_draggedid = -1L;
mostCurrent._ulv.RefreshContent();
anywheresoftware.b4a.keywords.Common.LogImpl("435848197","DragCancelled: from "+BA.NumberToString(_from)+", current="+BA.NumberToString(_current),0);
return "";
}
/**
 * A drop only resets the drag state; the new order reaches the database only when the refresh
 * button runs _btn_aggiorna_click.
 */
public static String  _ulv_dropped(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,int _fromindex,int _toindex) throws Exception{
_draggedid = -1L;
mostCurrent._ulv.RefreshContent();
anywheresoftware.b4a.keywords.Common.LogImpl("435782661","Dropped: from "+BA.NumberToString(_fromindex)+" to "+BA.NumberToString(_toindex),0);
return "";
}
/**
 * Colours the drop target cyan while the dragged item is over it and yellow once it leaves.
 */
public static String  _ulv_enterdropzone(anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
_view.setColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
return "";
}
/**
 * _id is the cursor row; clicks are ignored in edit mode so that the typed values are not
 * overwritten.
 */
public static String  _ulv_itemclick(long _id,int _index,anywheresoftware.b4a.objects.PanelWrapper _itempanel) throws Exception{
if (_flg_modifica) { 
if (true) return "";};
_leggirow((int) (_id));
return "";
}
/**
 * Marks the item as dragged, tints its panel and starts the drag with animation and no extra
 * views.
 */
public static String  _ulv_itemlongclick(long _id,int _index,anywheresoftware.b4a.objects.PanelWrapper _itempanel) throws Exception{
_draggedid = _id;
_itempanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (220),(int) (51),(int) (181),(int) (229)));
mostCurrent._ulv.StartDrag(_index,anywheresoftware.b4a.keywords.Common.True,(anywheresoftware.b4a.objects.ConcreteViewWrapper[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
public static String  _ulv_itemselectedstatechanged(long _id,int _index,boolean _selected) throws Exception{
return "";
}
public static String  _ulv_leavedropzone(anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
_view.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
return "";
}
/**
 * Stored so that _anim_confirm can block animations while the list scrolls.
 */
public static String  _ulv_scrollstatechanged(int _newstate) throws Exception{
_scroll_state = _newstate;
return "";
}
/**
 * Writes the form values as text to the row whose id is _id_pulsante, with the category id read
 * through the combo's row index and the reparto taken from the button text. The cursor is then
 * re-queried with the list query so that the next redraw shows the new values.
 */
public static String  _unpdatesqlitearticoli(long _id) throws Exception{
int _catid = 0;
mostCurrent._dbcursorcategorie.setPosition((int) (BA.ObjectToNumber(mostCurrent._sd_categoria._getselectedvalueitem())));
_catid = mostCurrent._dbcursorcategorie.GetInt("id");
_sqlqry = "UPDATE "+_nometabellamysql+" SET codice = ?, descrizione = ?, UM = ?, reparto = ?, iva = ?, prezzo_1 = ?, qta = ?, posizione = ?, idcategoria = ? WHERE id = ? ";
mostCurrent._emiscont._dbarticolisql.ExecNonQuery2(_sqlqry,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._edt_codice.getText()),(Object)(mostCurrent._edt_descrizione.getText()),(Object)(mostCurrent._edt_um.getText()),(Object)(mostCurrent._btn_reparti.getText()),(Object)(mostCurrent._edt_iva.getText()),(Object)(mostCurrent._edt_prezzo.getText()),(Object)(mostCurrent._edt_qtaarticolo.getText()),(Object)(mostCurrent._edt_posizione.getText()),(Object)(_catid),(Object)(_id_pulsante)}));
mostCurrent._dbcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM "+_nometabellamysql+" GROUP BY idcategoria,posizione ORDER BY idcategoria asc"));
return "";
}
/**
 * Shows the given cursor row in read-only browse mode.
 */
public static String  _variaarticolo(long _id) throws Exception{
_leggirow((int) (_id));
_abilita(anywheresoftware.b4a.keywords.Common.False);
_attiva_bottoni(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _vp_pagechanged(int _position) throws Exception{
_pagina_position = _position;
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _vp_pagecreated(int _position,Object _panel) throws Exception{
return "";
}
public static String  _vp_pagedestroyed(int _position,Object _panel) throws Exception{
return "";
}
public static String  _vp_pagescrolled(int _position,float _positionoffset,int _positionoffsetpixels) throws Exception{
return "";
}
public static String  _vp_pagescrollstatechanged(int _state) throws Exception{
return "";
}

	/**
	 * The first instance creates the process BA and the device scale. A later one finishes any
	 * older instance that is still alive. The window is made full screen without a title, and
	 * creation continues only once the layout has a size.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.gestpulsanti");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (gestpulsanti).");
				p.finish();
			}
		}
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The shared activity BA is cleared until afterFirstLayout replaces it with this
		// instance's BA.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, pins the layout parameters to the
	 * measured size and runs the create sequence once.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * A stale instance returns at once. Otherwise it builds the activity BA, resets view ids,
	 * wraps the activity, initializes process and activity globals, raises activity_create with
	 * isFirst and then raises activity_resume.
	 */
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.TorviTro.Lite", "com.TorviTro.Lite.gestpulsanti");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.gestpulsanti", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (gestpulsanti) Create " + (isFirst ? "(first time)" : "") + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have led to another instance becoming current, and in that case
		// resume is skipped for this one.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (gestpulsanti) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// invalidateOptionsMenu is called through reflection so that the menu is rebuilt with the
		// items added during create.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
/**
 * Collects the items that onCreateOptionsMenu adds later.
 */
@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the home button when an activity_actionbarhomeclick sub exists, lets a hook take
	 * over, and otherwise adds each collected item. Items marked addToBar are shown in the action
	 * bar, and a click raises the item's lower-cased event name with the suffix _click.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        java.lang.reflect.Method m = android.view.MenuItem.class.getMethod("setShowAsAction", int.class);
				        m.invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
   // The home button raises activity_actionbarhomeclick and consumes the click.
   if (item.getItemId() == android.R.id.home) {
   	processBA.raiseEvent(null, "activity_actionbarhomeclick");
   	return true;
   }
   else
      return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
	processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
	processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
	processBA.runHook("onstop", this, null);
}
    /**
     * Forwards each focus change to activity_windowfocuschanged, which starts the bar-hiding
     * sequence again when focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	public static Class<?> getObject() {
		return gestpulsanti.class;
	}
	/**
	 * Whether the key subs exist is looked up once, on the first key, and cached.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * On API 18 and later, Back is consumed at once and activity_keypress runs later from the
	 * handler; other keys run it directly and fall through to default handling when it returns
	 * false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * A null or true result from activity_keyup consumes the key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
			    return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Raises activity_keypress; a null or true result consumes the key, and a false result for
	 * Back finishes the activity.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
			    return true;
			}
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	/**
	 * Returns early when create has not finished or this instance is no longer current. Otherwise
	 * it dismisses open message boxes, raises activity_pause with whether the activity is
	 * finishing, clears mostCurrent unless dontPause is set, and remembers this instance when it
	 * is not finishing.
	 */
	@Override 
	public void onPause() {
		super.onPause();
		if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (gestpulsanti) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (gestpulsanti) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
		if (!dontPause) {
            processBA.setActivityPaused(true);
		    mostCurrent = null;

		}

        if (!activityBA.activity.isFinishing())
		    previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
		processBA.runHook("onpause", this, null);
	}
	/**
	 * Forgets the remembered instance so that a later onCreate does not try to finish it.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
		processBA.runHook("ondestroy", this, null);
	}
    /**
     * Creation still in progress leaves activityBA null, and in that case resume is raised by
     * afterFirstLayout instead of being posted here.
     */
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
		processBA.runHook("onresume", this, null);
	}
    /**
     * Raised later from the handler; it is dropped when another instance has become current in the
     * meantime.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			gestpulsanti mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (gestpulsanti) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Forwards the result to the process BA and to any hook.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, with true when its grant result
     * equals 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] notify = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, notify);
        }
        
    }
/**
 * Calls main's initializeProcessGlobals through reflection; any failure is rethrown wrapped in a
 * RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
}
