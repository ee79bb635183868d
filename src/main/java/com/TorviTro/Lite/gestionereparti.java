/*
 * Shows the rows of the "reparti" table, read from the SQLite database held by emiscont, in an
 * UltimateListView, copies the selected row's reparto number, descrizione and iva into edit
 * fields, and lets the user add, edit, delete and reorder rows. onCreate installs a BALayout and
 * polls through WaitForLayout until it has a width; afterFirstLayout then builds activityBA, runs
 * the globals and raises activity_create and activity_resume, which reach the static underscore
 * methods below. State is shared through static fields and the mostCurrent instance, whose views
 * all those handlers use. _read_data reloads _dbcursor and adds one list item per cursor row, with
 * the row index as item ID, and _leggirow copies a row into the fields and sets _id_sqlite and
 * _id_reparti, which the navigation, save and delete handlers rely on. _flg_aggiungireparti
 * switches to an insert-only mode in which a save or delete finishes the activity.
 */
package com.TorviTro.Lite;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import flm.b4a.animationplus.AnimationPlusWrapper;
import flm.b4a.betterdialogs.BetterDialogs;
import b4a.ultimatelistview.Animator;
import b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class gestionereparti extends Activity implements B4AActivity{
    /**
     * Instance now in front, set in onCreate and onResume and cleared in onPause unless dontPause
     * is set; every static handler reaches the views through it, so it must be non-null whenever
     * they run.
     */
    public static gestionereparti mostCurrent;
    /**
     * Reset in onCreate and set by WaitForLayout, so afterFirstLayout runs once for each created
     * instance and not again while the poll keeps firing.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create has been raised in this process; it is passed on as the
     * firsttime argument.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance in the process; onCreate creates it only while it is still null.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance paused without finishing; the next onCreate finishes it if it
     * is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Cached result of the activity_keypress lookup, null until the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Set by Modifica and cleared by save and cancel; while it is true, item clicks do not load
     * another row into the fields.
     */
    public static boolean  _flg_modifica=false;
/**
 * Decides in _btn_save_click between an insert of a new row and an update of the shown one.
 */
public static boolean  _flg_nuovoarticolo=false;
/**
 * Cursor row index of the row shown in the fields; only _leggirow assigns it, and the navigation
 * buttons step from it.
 */
public static int  _id_sqlite=0;
public static int  _id_modificato=0;
public static int  _id_gruppo=0;
public static int  _id_row=0;
/**
 * Table name used by every query here; _globals blanks it and activity_create sets it to
 * "reparti", so queries depend on that order.
 */
public static String  _nometabellamysql="";
public static String  _nometabella="";
/**
 * Database id of the row last read by _leggirow or last inserted; the update and delete statements
 * use it as their key.
 */
public static int  _id_reparti=0;
public static int  _pagina_position=0;
public static int  _invioautomatico=0;
public static String  _sqlqry="";
public static List  _items_articoli;
/**
 * Width of one column, the full screen width divided by _nb_col.
 */
public static float  _cellsize=0f;
public static int  _columnwidth=0;
public static int[]  _widths;
public static int  _dividerwidth=0;
/**
 * Static loop counter shared by _globals, _read_data and _insertsqlitearticoli.
 */
public static int  _i=0;
/**
 * Position and top of the row being removed, recorded by Anim_Before and read by Anim_Changed.
 */
public static int  _removepos=0;
public static int  _removetop=0;
/**
 * Position and on-screen top of the row being inserted, recorded by Anim_Before.
 */
public static int  _insertpos=0;
public static int  _inserttop=0;
/**
 * Last scroll state from the list; Anim_Confirm allows an animation only while it is 0.
 */
public static int  _scroll_state=0;
/**
 * True puts the screen in insert-only mode: activity_create skips loading the list, and a save or
 * delete finishes the activity.
 */
public static boolean  _flg_aggiungireparti=false;
public static int  _nb_col=0;
/**
 * ID of the item being dragged, or -1 when no drag is running; the content filler shades that
 * item.
 */
public static long  _draggedid=0L;
public Common __c = null;
/**
 * Rows of the table ordered by reparto; a list item's ID is its row index in this cursor, so the
 * list must be rebuilt whenever the cursor changes order or size.
 */
public SQL.CursorWrapper _dbcursor = null;
public IME _ime = null;
public UltimateListViewWrapper _ulv = null;
public BetterDialogs _betdialog = null;
public ButtonWrapper _btn_back = null;
public ButtonWrapper _btn_aggiungi = null;
public PanelWrapper _pnllista = null;
public ButtonWrapper _btn_uscita = null;
public ButtonWrapper _btn_nuovo = null;
public ButtonWrapper _btn_modifica = null;
public ButtonWrapper _btn_cancella = null;
public ButtonWrapper _btn_save = null;
public ButtonWrapper _btn_annulla = null;
public EditTextWrapper _edt_descrizione = null;
public stringfunctions _sf = null;
public ButtonWrapper _btn_inizio = null;
public ButtonWrapper _btn_dietro = null;
public ButtonWrapper _btn_avanti = null;
public ButtonWrapper _btn_fine = null;
public ButtonWrapper _btn_aggiorna = null;
public ButtonWrapper _btn_uscitanuovo = null;
public ButtonWrapper _btn_savenuovo = null;
public EditTextWrapper _edt_ordineusicta = null;
public Animator _anim = null;
public EditTextWrapper _edt_reparto = null;
public EditTextWrapper _edt_iva = null;
public dateutils _dateutils = null;
public main _main = null;
public funzioni _funzioni = null;
public checkordini _checkordini = null;
public printersetup _printersetup = null;
public emiscont _emiscont = null;
public http _http = null;
public riepiloghi _riepiloghi = null;
public tcpip _tcpip = null;
public ss _ss = null;
public gestcategorie _gestcategorie = null;
public gestmacchine _gestmacchine = null;
public gestpulsanti _gestpulsanti = null;
public movimenti _movimenti = null;
public mqtt _mqtt = null;
public sconrinoditronwecrestrt _sconrinoditronwecrestrt = null;
public scontrinoaxon _scontrinoaxon = null;
public scontrinoditronxonxoff _scontrinoditronxonxoff = null;
public scontrinoolivetti _scontrinoolivetti = null;
public scontrinoxonxoff _scontrinoxonxoff = null;
public stamparicevutatcpip _stamparicevutatcpip = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates the process BA once, finishes a stale instance, installs a fullscreen BALayout and
     * starts polling for its first layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that WaitForLayout and afterFirstLayout can tell whether
        // this instance is still current.
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.TorviTro.Lite",
                    "com.TorviTro.Lite.gestionereparti");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (gestionereparti).");
                previous.finish();
            }
        }
        // Stays paused until afterFirstLayout has raised activity_create and activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The title feature has to be requested before setContentView below, or the window rejects
        // it.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The old activity BA is dropped here; a new one is attached only after the first layout
        // pass.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // Only when startFromActivity returns true is the layout poll posted here, after 5 ms;
        // waitForLayout is also handed to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have taken over while the layout poll was waiting; the stale one
        // does nothing.
        if (this != mostCurrent) {
            return;
        }
        // The activity BA needs the measured layout, which is why it is built here and not in
        // onCreate.
        activityBA = new BA(this, layout, processBA, "com.TorviTro.Lite", "com.TorviTro.Lite.gestionereparti");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View ids restart at 0 for each new activity layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.gestionereparti", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the activity globals, and both before activity_create, which
        // uses the views that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (gestionereparti) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may start another activity or finish this one; in that case the resume
        // steps are skipped.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gestionereparti) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so that items added during activity_create are shown.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects menu items for onCreateOptionsMenu, creating the list on the first call.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection, and only when an
            // activity_actionbarhomeclick handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true replaces the default menu building below.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        // With no items added the menu is not shown.
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        // Places the item in the action bar when addToBar is set; the reflective
                        // call is tried only on API 11 and above.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased because handler lookup here uses lowercase names, such
            // as "activity_keypress".
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button is turned into the activity_actionbarhomeclick event.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return gestionereparti.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that claims the key stops all further handling.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        // The lookup runs once and the result is kept for later keys.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // Back on API 18+ is posted to the handler instead of being handled inside key
            // dispatch. The key is reported as consumed at once, and HandleKeyDelayed decides
            // later whether to finish.
            if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Keys other than Back, and Back below API 18, are handled at once; a false result
            // falls through to the default handling.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null result, for example from a handler that returns nothing, counts as handled,
            // just like true.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause before afterFirstLayout has run has no activity object and no events to raise.
        if (_activity == null) {
            return;
        }
        // Only the current instance raises the pause event; a stale one skips it.
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        // dontPause keeps mostCurrent and the running state through a pause, and changes only the
        // log line.
        if (!dontPause) {
            BA.LogInfo("** Activity (gestionereparti) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (gestionereparti) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // After a real pause mostCurrent is null, so static handlers that run before the next
        // resume have no instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A paused, unfinished instance is remembered so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again here because onPause cleared it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The resume event is posted only after afterFirstLayout has created activityBA; the first
        // resume comes from afterFirstLayout itself.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so each permission is
            // reported with a boolean, one event per permission.
            Object[] eventArgs = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Runs the process-global initializer of the main class through reflection; any
            // failure there is thrown again as a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Process-level state, set once per process; note that _flg_aggiungireparti is reset here and not
 * in _globals.
 */
public static String  _process_globals() throws Exception{
_sqlqry = "";
_items_articoli = new List();
_nb_col = (int) (1);
_flg_aggiungireparti = false;
return "";
}
/**
 * Sets up the table name, window and list, then loads the rows; the list setup is skipped entirely
 * in insert-only mode.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
JavaObject _jo = null;
LayoutValues _myrectangle = null;
mostCurrent._ime.Initialize("IME");
_nometabellamysql = "reparti";
_nometabella = "reparti";
_pagina_position = (int) (1);
// The display cutout mode field is set only from API 28, where that field first exists.
if (Phone.getSdkVersion()>=28) { 
_jo = new JavaObject();
_jo.InitializeContext(processBA);
_jo.RunMethodJO("getWindow",(Object[])(Common.Null)).RunMethodJO("getAttributes",(Object[])(Common.Null)).SetField("layoutInDisplayCutoutMode",(Object)(1));
 };
// Applies the focus handler once at start, the same as when focus is gained.
_activity_windowfocuschanged(true);
// The activity is stretched to the real screen size reported by funzioni, bottom and right first
// and then height and width.
_myrectangle = mostCurrent._funzioni._getrealsize(mostCurrent.activityBA);
_jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (Object)(mostCurrent._activity.getObject())));
_jo.RunMethod("setBottom",new Object[]{(Object)(_myrectangle.Height)});
_jo.RunMethod("setRight",new Object[]{(Object)(_myrectangle.Width)});
mostCurrent._activity.setHeight(_myrectangle.Height);
mostCurrent._activity.setWidth(_myrectangle.Width);
// Insert-only mode leaves out the layout, the list setup and the data load; only the animator
// lines below run in that case.
if (!_flg_aggiungireparti) { 
mostCurrent._activity.LoadLayout("layout_Reparti",mostCurrent.activityBA);
_abilita(false);
_attiva_bottoni(true);
// The row height is read by funzioni for the CellReparti layout, which the layout creator loads
// into each row.
int _cellheight = mostCurrent._funzioni._leggialtezza(mostCurrent.activityBA,"CellReparti");
mostCurrent._btn_uscita.setEnabled(true);
// Events from the list are raised with the ULV prefix, for example ULV_ItemClick, and each ROW
// item uses Item_LayoutCreator and Item_ContentFiller.
mostCurrent._ulv.Initialize(mostCurrent.activityBA,(byte) (0),0,"","ULV");
mostCurrent._ulv.SetStyle(mostCurrent.activityBA,(byte) (4));
mostCurrent._ulv.setScrollingSpeedWhenDragged((int) (8));
mostCurrent._ulv.SetPadding(Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)));
mostCurrent._ulv.AddLayout("ROW","Item_LayoutCreator","Item_ContentFiller",_cellheight,true);
// single selection
mostCurrent._ulv.setSelectionMode((int) (1));
mostCurrent._ulv.setSelectWithClick(true);
// The list sits 10 dip inside the panel and is 40 dip narrower than the activity; with a 400 dip
// wide activity it is 360 dip wide and 15 dip shorter than the panel.
mostCurrent._pnllista.AddView(mostCurrent._ulv.getObject(),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),(int) (mostCurrent._activity.getWidth()-Common.DipToCurrent((int) (40))),(int) (mostCurrent._pnllista.getHeight()-Common.DipToCurrent((int) (15))));
// Fills the list and shows the first row in the fields.
_read_data();
 };
// The animator raises Anim_Before, Anim_Changed and Anim_Confirm for the list.
mostCurrent._anim.Initialize(processBA,mostCurrent._ulv,"Anim");
mostCurrent._ulv.setAnimationCleaner(true);
return "";
}
/**
 * Turns the three edit fields on for editing and off for viewing.
 */
public static String  _abilita(boolean _flg) throws Exception{
if (_flg) { 
mostCurrent._edt_reparto.setEnabled(true);
mostCurrent._edt_iva.setEnabled(true);
mostCurrent._edt_descrizione.setEnabled(true);
 }else {
mostCurrent._edt_iva.setEnabled(false);
mostCurrent._edt_reparto.setEnabled(false);
mostCurrent._edt_descrizione.setEnabled(false);
 };
return "";
}
/**
 * Back hides the keyboard and finishes the activity; returning true tells HandleKeyDelayed the key
 * was handled, and any other key returns false and goes to the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return true;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Runs the resumable sub at once; it goes on by itself after its sleep.
 */
public static void  _activity_windowfocuschanged(boolean _hasfocus) throws Exception{
ResumableSub_Activity_WindowFocusChanged rsub = new ResumableSub_Activity_WindowFocusChanged(null,_hasfocus);
rsub.resume(processBA, null);
}
// When focus is gained, waits 300 ms and then re-applies the immersive system UI flags.
public static class ResumableSub_Activity_WindowFocusChanged extends BA.ResumableSub {
/**
 * The handlers pass null as parent; the state machine uses mostCurrent and not this field.
 */
public ResumableSub_Activity_WindowFocusChanged(gestionereparti parent,boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
gestionereparti parent;
boolean _hasfocus;
JavaObject _jo = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        // Each case is one step of the sub; state picks the next step and catchState the step that
        // an exception jumps to, with 0 meaning rethrow.
        while (true) {
            try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
break;

case 1:
// From here on any exception goes to state 15, which logs it and ends the sub.
this.state = 16;
this.catchState = 15;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 15;
break;

case 4:
this.state = 13;
// Without focus the sub goes straight to its end, state 13 and then 16.
if (_hasfocus) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
this.catchState = 11;
this.state = 9;
break;

case 9:
this.state = 12;
this.catchState = 11;
_jo = new JavaObject();
_jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (Object)(mostCurrent._activity.getObject())));
// Sleep returns at once and the sub goes on at state 17 after 300 ms; mostCurrent may have changed
// by then.
Common.Sleep(mostCurrent.activityBA,this,(int) (300));
this.state = 17;
return;
case 17:
this.state = 12;
_jo.RunMethod("setSystemUiVisibility",new Object[]{(Object)(5894)});
break;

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

// Logs the caught exception and ends the sub without rethrowing it.
case 15:
this.state = 16;
this.catchState = 0;
Common.LogImpl("430736396",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 16:
this.state = -1;
this.catchState = 0;
break;

default:
break;
            }
            } catch (Exception e) {
                // With no catch state set the exception goes up to the caller; otherwise the loop
                // goes on from the catch state.
                if (this.catchState == 0) {
                    throw e;
                }
                this.state = this.catchState;
                processBA.setLastException(e);
            }
        }

}
}
/**
 * Per-activity state; it runs before activity_create each time an instance is created, so the edit
 * flags, ids and table name always start blank.
 */
public static String  _globals() throws Exception{
mostCurrent._dbcursor = new SQL.CursorWrapper();
mostCurrent._ime = new IME();
mostCurrent._ulv = new UltimateListViewWrapper();
mostCurrent._betdialog = new BetterDialogs();
mostCurrent._btn_back = new ButtonWrapper();
mostCurrent._btn_aggiungi = new ButtonWrapper();
mostCurrent._pnllista = new PanelWrapper();
// With _nb_col 1 this is the full width; for a 1080 px wide screen and 2 columns each cell would
// be 540 px.
_cellsize = (float) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)_nb_col);
_columnwidth = Common.DipToCurrent((int) (50));
// One width per column, each set to _cellsize.
_widths = new int[_nb_col];
{
final int step27 = 1;
final int limit27 = (int) (_widths.length-1);
_i = (int) (0) ;
for (;_i <= limit27 ;_i = _i + step27 ) {
_widths[_i] = (int) (_cellsize);
 }
};
_dividerwidth = Common.DipToCurrent((int) (1));
mostCurrent._btn_uscita = new ButtonWrapper();
mostCurrent._btn_nuovo = new ButtonWrapper();
mostCurrent._btn_modifica = new ButtonWrapper();
mostCurrent._btn_cancella = new ButtonWrapper();
mostCurrent._btn_save = new ButtonWrapper();
mostCurrent._btn_annulla = new ButtonWrapper();
_flg_nuovoarticolo = false;
_flg_modifica = false;
_id_sqlite = 0;
_id_modificato = 0;
_id_gruppo = 0;
_id_row = (int) (0);
_nometabellamysql = "";
_nometabella = "";
mostCurrent._edt_descrizione = new EditTextWrapper();
_id_reparti = (int) (0);
_pagina_position = (int) (0);
_invioautomatico = (int) (0);
mostCurrent._sf = new stringfunctions();
mostCurrent._btn_inizio = new ButtonWrapper();
mostCurrent._btn_dietro = new ButtonWrapper();
mostCurrent._btn_avanti = new ButtonWrapper();
mostCurrent._btn_fine = new ButtonWrapper();
mostCurrent._btn_aggiorna = new ButtonWrapper();
mostCurrent._btn_uscitanuovo = new ButtonWrapper();
mostCurrent._btn_savenuovo = new ButtonWrapper();
mostCurrent._edt_ordineusicta = new EditTextWrapper();
mostCurrent._anim = new Animator();
_removepos = (int) (0);
_removetop = (int) (0);
_insertpos = (int) (0);
_inserttop = (int) (0);
_scroll_state = (int) (0);
// -1 marks that no drag is running.
_draggedid = (long) (-1);
mostCurrent._edt_reparto = new EditTextWrapper();
mostCurrent._edt_iva = new EditTextWrapper();
return "";
}
/**
 * Inserts the field values as a new row, then either shows the row in the rebuilt list or, in
 * insert-only mode, finishes the activity; the parameter is not used.
 */
public static String  _insertsqlitearticoli(long _id_articoli) throws Exception{
int _index_reparti = 0;
// Values are bound as parameters, in the order reparto, descrizione, iva.
_sqlqry = "Insert into "+_nometabellamysql+" (reparto,descrizione,iva) values (?,?,?) ";
mostCurrent._emiscont._dbarticolisql.ExecNonQuery2(_sqlqry,Common.ArrayToList(new Object[]{mostCurrent._edt_reparto.getText(),mostCurrent._edt_descrizione.getText(),mostCurrent._edt_iva.getText()}));
// The new row's id is read back on the same connection as the insert and parsed through a double,
// since the result comes back as a string.
_id_reparti = (int)(Double.parseDouble(mostCurrent._emiscont._dbarticolisql.ExecQuerySingleResult("SELECT last_insert_rowid() FROM "+_nometabellamysql)));
if (!_flg_aggiungireparti) { 
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
mostCurrent._dbcursor = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM "+_nometabellamysql+" ORDER BY reparto")));
// Normally unreachable right after an insert, but it stops before the cursor is walked on an empty
// table.
if (mostCurrent._dbcursor.getRowCount()==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Nessuna Reparti presente !"),BA.ObjectToCharSequence(""),processBA);
return "";
 };
{
final int step17 = 1;
final int limit17 = (int) (mostCurrent._dbcursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit17 ;_i = _i + step17 ) {
mostCurrent._dbcursor.setPosition(_i);
mostCurrent._ulv.AddItem("ROW",_i);
// Finds the cursor row of the new id; if nothing matches, _index_reparti stays 0 and the first row
// is shown.
if (_id_reparti==(mostCurrent._dbcursor.GetInt("id"))) { 
_index_reparti = _i;
 };
 }
};
// Example: with rows reparto 1, 2 and 5 and the new row numbered 3, it lands at index 2 and is
// read, scrolled to and selected.
mostCurrent._dbcursor.setPosition(_index_reparti);
_leggirow(_index_reparti);
mostCurrent._ulv.JumpTo(_index_reparti,true);
mostCurrent._ulv.SetSelected(_index_reparti,true);
mostCurrent._ulv.EnsureVisibility(_index_reparti);
 }else {
_flg_aggiungireparti = false;
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Stores the positions that Anim_Changed needs: the removed row for action -1 and the inserted row
 * for action 3.
 */
public static String  _anim_before(int _position,PanelWrapper _pnl,int _top,byte _action) throws Exception{
switch (_action) {
case (byte)(-1): {
_removepos = _position;
_removetop = _top;
 break; }
case 3: {
_insertpos = _position;
// The top is taken from the visible child index, the list position minus the first visible
// position.
_inserttop = mostCurrent._ulv.GetVisibleTop((int) (_position-mostCurrent._ulv.GetFirstVisiblePosition()));
 break; }
}
;
return "";
}
/**
 * On action 3 the removed and the inserted row slide into each other's places over 300 ms, each
 * starting at its old offset.
 */
public static String  _anim_changed(int _position,int _id,PanelWrapper _pnl,int _top,byte _action) throws Exception{
AnimationPlusWrapper _animation = null;
switch (_action) {
case 3: {
if (_position==_removepos) { 
_animation = new AnimationPlusWrapper();
// Moving down the start offset is the gap between the two recorded tops; example: _removetop 100
// and _inserttop 300 start the panel 200 px lower.
if (_removepos<_insertpos) { 
_animation.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_inserttop-_removetop),(float) (0),(float) (0));
 }else {
_animation.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_inserttop-_top),(float) (0),(float) (0));
 };
_animation.setDuration((long) (300));
_animation.Start((android.view.View)(_pnl.getObject()));
 }else 
{ if (_position==_insertpos) { 
_animation = new AnimationPlusWrapper();
if (_removepos<_insertpos) { 
_animation.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_removetop-_top),(float) (0),(float) (0));
 }else {
_animation.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_removetop-_inserttop),(float) (0),(float) (0));
 };
_animation.setDuration((long) (300));
_animation.Start((android.view.View)(_pnl.getObject()));
 }}
;
 break; }
}
;
return "";
}
/**
 * Animations run only while the list is idle, scroll state 0.
 */
public static boolean  _anim_confirm(int _position,int _current) throws Exception{
return _scroll_state==0;
}
/**
 * True shows the viewing buttons New, Edit, Delete and Exit; false shows only Save and Cancel for
 * editing.
 */
public static String  _attiva_bottoni(boolean _flg) throws Exception{
if (_flg) { 
mostCurrent._btn_nuovo.setVisible(true);
mostCurrent._btn_modifica.setVisible(true);
mostCurrent._btn_save.setVisible(false);
mostCurrent._btn_annulla.setVisible(false);
mostCurrent._btn_annulla.setVisible(false);
mostCurrent._btn_cancella.setVisible(true);
mostCurrent._btn_cancella.setVisible(true);
mostCurrent._btn_uscita.setVisible(true);
 }else {
mostCurrent._btn_annulla.setVisible(true);
mostCurrent._btn_annulla.setVisible(true);
mostCurrent._btn_cancella.setVisible(false);
mostCurrent._btn_cancella.setVisible(false);
mostCurrent._btn_modifica.setVisible(false);
mostCurrent._btn_save.setVisible(true);
mostCurrent._btn_nuovo.setVisible(false);
mostCurrent._btn_uscita.setVisible(false);
 };
return "";
}
/**
 * Blanks the three edit fields.
 */
public static String  _azzera() throws Exception{
mostCurrent._edt_iva.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_descrizione.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_reparto.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * After a confirmation, writes each list item's current place to the posizione column, 1-based,
 * and then reloads the list.
 */
public static String  _btn_aggiorna_click() throws Exception{
int _c = BetterDialogs.MsgBox("<B>R</B>egistro le nuove posizioni ? ","<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
if (_c==DialogResponse.NEGATIVE) { 
return "";
 };
// An empty list has nothing to write.
if (mostCurrent._ulv.NumberOfItems()==0) { 
return "";
 };
// Walks the list in display order; example: the item shown third gets posizione 3.
final int _last = mostCurrent._ulv.NumberOfItems()-1;
for (int _index = 0; _index <= _last; _index++) {
Common.LogImpl("430670859",BA.NumberToString(mostCurrent._ulv.GetItemID(_index)),0);
// The item ID is a cursor row index, so the cursor is moved to the row behind this list position
// to read its id.
mostCurrent._dbcursor.setPosition((int) (mostCurrent._ulv.GetItemID(_index)));
// positions are stored 1-based
mostCurrent._emiscont._dbarticolisql.ExecNonQuery2("UPDATE reparti SET posizione = ? WHERE id = ? ",Common.ArrayToList(new Object[]{(Object)(_index+1),mostCurrent._dbcursor.GetInt("id")}));
Common.LogImpl("430670863",mostCurrent._dbcursor.GetString("descrizione"),0);
 }
// The reload is ordered by reparto and not by posizione, so the list goes back to that order.
_read_data();
return "";
}
/**
 * Leaves edit mode without saving: it unlocks the list, disables the fields, restores the viewing
 * buttons and clears both edit flags.
 */
public static String  _btn_annulla_click() throws Exception{
_flg_aggiungireparti = false;
mostCurrent._ulv.setEnabled(true);
mostCurrent._pnllista.setEnabled(true);
mostCurrent._ulv.setSelectWithClick(true);
mostCurrent._ulv.RequestFocus();
_abilita(false);
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_attiva_bottoni(true);
_flg_modifica = false;
_flg_nuovoarticolo = false;
return "";
}
/**
 * Moves to the next cursor row; example: with 5 rows, index 4 is the last and the button does
 * nothing.
 */
public static String  _btn_avanti_click() throws Exception{
if (_id_sqlite<mostCurrent._dbcursor.getRowCount()-1) { 
_leggirow((int) (_id_sqlite+1));
mostCurrent._ulv.JumpTo(_id_sqlite,true);
mostCurrent._ulv.SetSelected(_id_sqlite,true);
mostCurrent._ulv.EnsureVisibility(_id_sqlite);
 };
return "";
}
/**
 * Closes the screen without any other step.
 */
public static String  _btn_back_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Deletes the row last read by _leggirow after a confirmation, then reloads the list.
 */
public static String  _btn_cancella_click() throws Exception{
// An empty table has no row to delete.
if (mostCurrent._dbcursor.getRowCount()==0) { 
return "";
 };
mostCurrent._dbcursor.setPosition(_id_sqlite);
// The dialog shows the description of the row of the last _leggirow, whose id (_id_reparti) the
// delete below uses.
int _c = BetterDialogs.MsgBox("<B>S</B>ei <B>S</B>icuro ?","Posso <TT> Cancellare il Reparto : </TT>  <Font Color=#A5A564> <BR/> "+mostCurrent._dbcursor.GetString("descrizione")+"</Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
if (_c==DialogResponse.NEGATIVE) { 
return "";
 };
// The delete uses _id_reparti, the database id, not the cursor index.
_cancellasqlitearticoli((long) (_id_reparti));
_read_data();
// In insert-only mode the delete also closes the screen.
if (_flg_aggiungireparti) { 
mostCurrent._activity.Finish();};
return "";
}
/**
 * Moves to the previous cursor row; at index 0 nothing happens.
 */
public static String  _btn_dietro_click() throws Exception{
if (_id_sqlite>0) { 
_leggirow((int) (_id_sqlite-1));
mostCurrent._ulv.JumpTo(_id_sqlite,true);
mostCurrent._ulv.SetSelected(_id_sqlite,true);
mostCurrent._ulv.EnsureVisibility(_id_sqlite);
 };
return "";
}
public static String  _btn_fine_click() throws Exception{
// An empty table has no row to read.
if (mostCurrent._dbcursor.getRowCount()==0) { 
return "";
 };
// Reads the last row; _leggirow sets _id_sqlite, which the following calls then use.
_leggirow((int) (mostCurrent._dbcursor.getRowCount()-1));
mostCurrent._ulv.JumpTo(_id_sqlite,false);
mostCurrent._ulv.SetSelected(_id_sqlite,true);
mostCurrent._ulv.EnsureVisibility(_id_sqlite);
return "";
}
public static String  _btn_gestione_click() throws Exception{
return "";
}
public static String  _btn_inizio_click() throws Exception{
// An empty table has no row to read.
if (mostCurrent._dbcursor.getRowCount()==0) { 
return "";
 };
// Reads the first row; _leggirow sets _id_sqlite to 0 for the calls below.
_leggirow((int) (0));
mostCurrent._ulv.JumpTo(_id_sqlite,false);
mostCurrent._ulv.SetSelected(_id_sqlite,true);
mostCurrent._ulv.EnsureVisibility(_id_sqlite);
return "";
}
/**
 * Hides the on-screen keyboard and changes nothing else.
 */
public static String  _btn_keyboard_click() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Enters edit mode for the shown row: the list is locked so the fields keep the row that is being
 * edited.
 */
public static String  _btn_modifica_click() throws Exception{
_flg_aggiungireparti = false;
mostCurrent._ulv.setEnabled(false);
mostCurrent._pnllista.setEnabled(false);
mostCurrent._ulv.setSelectWithClick(false);
_flg_modifica = true;
_abilita(true);
_attiva_bottoni(false);
_flg_nuovoarticolo = false;
// The keyboard opens on the description field, the one that the save checks.
mostCurrent._ime.ShowKeyboard((android.view.View)(mostCurrent._edt_descrizione.getObject()));
return "";
}
/**
 * Enters insert mode with blank fields and the next free reparto number filled in; the list stays
 * enabled.
 */
public static String  _btn_nuovo_click() throws Exception{
_flg_aggiungireparti = false;
_azzera();
_abilita(true);
_attiva_bottoni(false);
_flg_nuovoarticolo = true;
// _numerareparti gives one more than the highest reparto, or 1.
mostCurrent._edt_reparto.setText(BA.ObjectToCharSequence(_numerareparti()));
mostCurrent._edt_iva.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_descrizione.setText(BA.ObjectToCharSequence(""));
mostCurrent._ime.ShowKeyboard((android.view.View)(mostCurrent._edt_descrizione.getObject()));
return "";
}
/**
 * Validates the description, asks for confirmation, then inserts or updates depending on
 * _flg_nuovoarticolo and returns to viewing mode.
 */
public static String  _btn_save_click() throws Exception{
mostCurrent._ulv.setEnabled(true);
mostCurrent._pnllista.setEnabled(true);
mostCurrent._ulv.setSelectWithClick(true);
mostCurrent._ulv.RequestFocus();
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// An empty description stops the save with an error message and leaves the edit mode as it is.
if (mostCurrent._edt_descrizione.getText().length()<1) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Errore.","Inserire Descrizione");
mostCurrent._edt_descrizione.RequestFocus();
return "";
 };
int _c = BetterDialogs.MsgBox("<B>R</B>egistrazione "+_nometabella,"<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
if (_c==DialogResponse.NEGATIVE) { 
return "";
 };
// An insert rebuilds the list itself; an update only reloads the cursor and refreshes the visible
// items.
if (_flg_nuovoarticolo) { 
_insertsqlitearticoli((long) (0));
 }else {
// The argument is the cursor index, but the update statement keys on _id_reparti from the last
// _leggirow.
_unpdatesqlitearticoli((long) (_id_sqlite));
mostCurrent._ulv.RefreshContent();
 };
_flg_modifica = false;
_flg_nuovoarticolo = false;
_abilita(false);
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_attiva_bottoni(true);
return "";
}
/**
 * Same checks as Save, but it always inserts and does not change the button or field state.
 */
public static String  _btn_savenuovo_click() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
if (mostCurrent._edt_descrizione.getText().length()<1) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Errore.","Inserire la descrizione");
mostCurrent._edt_descrizione.RequestFocus();
return "";
 };
int _c = BetterDialogs.MsgBox("<B>R</B>egistrazione "+_nometabella,"<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
if (_c==DialogResponse.NEGATIVE) { 
return "";
 };
_insertsqlitearticoli((long) (0));
return "";
}
/**
 * Asks emiscont to run AggiornaReparti once it can; this handler does not finish the screen
 * itself.
 */
public static String  _btn_uscita_click() throws Exception{
_flg_aggiungireparti = false;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
Common.CallSubDelayed(processBA,(Object)(emiscont.getObject()),"AggiornaReparti");
return "";
}
/**
 * Leaves insert-only mode and closes the screen.
 */
public static String  _btn_uscitanuovo_click() throws Exception{
_flg_aggiungireparti = false;
mostCurrent._activity.Finish();
return "";
}
/**
 * Deletes by id, reloads the cursor and refreshes the visible items without rebuilding the list.
 */
public static String  _cancellasqlitearticoli(long _id_articoli) throws Exception{
_sqlqry = "delete from "+_nometabellamysql+" where id="+BA.NumberToString(_id_articoli);
mostCurrent._emiscont._dbarticolisql.ExecNonQuery(_sqlqry);
// If no rows are left, the fields are blanked and a message is shown.
mostCurrent._dbcursor = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM "+_nometabellamysql+" ORDER BY reparto")));
if (mostCurrent._dbcursor.getRowCount()==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Nessuna Reparti presente !"),BA.ObjectToCharSequence(""),processBA);
_azzera();
 };
// The item count is kept, so after a delete the list can still hold one more item than the cursor
// has rows until _read_data rebuilds it.
mostCurrent._ulv.RefreshContent();
return "";
}
/**
 * Maps the checkbox to 0 or 1 in _invioautomatico.
 */
public static String  _chb_ordineautomatico_checkedchange(boolean _checked) throws Exception{
_invioautomatico = (int) (0);
if (_checked) { 
_invioautomatico = (int) (1);};
return "";
}
/**
 * Fills one row from the cursor, using the item ID as the row index; the first child holds the
 * reparto number and the second the description.
 */
public static String  _item_contentfiller(long _id,String _value,PanelWrapper _parent,int _position) throws Exception{
PanelWrapper _content = null;
LabelWrapper _lblname = null;
LabelWrapper _lblvalue = null;
_content = (PanelWrapper) (AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) (_parent.GetView((int) (0)).getObject())));
// Colour order: the dragged item is shaded, then a selected item is green, and any other item is
// white.
if (_draggedid==_id) { 
_content.setColor(Colors.ARGB(40,(int) (0),(int) (0),(int) (0)));
 }else if(mostCurrent._ulv.IsSelected(_position)) { 
_content.setColor(Colors.Green);
 }else {
_content.setColor(Colors.White);
 };
_lblname = (LabelWrapper) (AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_content.GetView((int) (0)).getObject())));
_lblvalue = (LabelWrapper) (AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_content.GetView((int) (1)).getObject())));
// Moves the shared cursor, so whatever row the fields last showed is no longer the cursor position
// afterwards.
mostCurrent._dbcursor.setPosition((int) (_id));
_lblname.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetInt("reparto")));
_lblvalue.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetString("descrizione")));
return "";
}
/**
 * Every row uses the same CellReparti layout; the template name is not checked.
 */
public static String  _item_layoutcreator(String _template,PanelWrapper _parent) throws Exception{
_parent.LoadLayout("CellReparti",mostCurrent.activityBA);
return "";
}
/**
 * Moves the cursor to the row and copies it into the fields; it is the only place that sets
 * _id_sqlite, and it also sets _id_reparti.
 */
public static String  _leggirow(int _row) throws Exception{
mostCurrent._dbcursor.setPosition(_row);
_id_sqlite = (int) (_row);
_id_reparti = mostCurrent._dbcursor.GetInt("id");
mostCurrent._edt_reparto.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetInt("reparto")));
mostCurrent._edt_descrizione.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetString("descrizione")));
mostCurrent._edt_iva.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetInt("iva")));
return "";
}
/**
 * Reloads the list through _read_data.
 */
public static String  _leggitabella() throws Exception{
_read_data();
return "";
}
/**
 * Returns the next reparto number as text.
 */
public static String  _numerareparti() throws Exception{
String _nn = "";
// Example: a highest reparto of 7 gives "8".
_nn = mostCurrent._emiscont._dbarticolisql.ExecQuerySingleResult("SELECT max(reparto) FROM "+_nometabellamysql);
// On an empty table max() is NULL, so numbering starts at 1.
if (_nn== null) { 
return BA.NumberToString(1);
 };
// next free number, or 1 when the current maximum is not numeric
return BA.NumberToString(Common.IsNumber(_nn) ? (int) (Double.parseDouble(_nn)+1.0) : 1);
}
/**
 * Puts the screen into insert mode with blank fields and no number filled in; the row parameter is
 * not used.
 */
public static String  _nuovoarticolo(int _row) throws Exception{
_azzera();
_abilita(true);
_attiva_bottoni(false);
_flg_nuovoarticolo = true;
return "";
}
/**
 * Prepares a single insert: it sets insert-only mode, blanks the fields and fills in the next
 * reparto number.
 */
public static String  _nuovocliente() throws Exception{
_flg_aggiungireparti = true;
_azzera();
_flg_nuovoarticolo = true;
mostCurrent._edt_reparto.setText(BA.ObjectToCharSequence(_numerareparti()));
mostCurrent._ime.ShowKeyboard((android.view.View)(mostCurrent._edt_descrizione.getObject()));
return "";
}
/**
 * Rebuilds the list from a new cursor and shows the first row; on an empty table the list stays
 * empty and a message is shown.
 */
public static String  _read_data() throws Exception{
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
// The cursor of the last reload is closed before it is replaced.
if (mostCurrent._dbcursor.IsInitialized()) { 
mostCurrent._dbcursor.Close();
 };
mostCurrent._dbcursor = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM "+_nometabellamysql+" ORDER BY reparto")));
// The list was already cleared above, so an empty table leaves no stale items behind.
if (mostCurrent._dbcursor.getRowCount()==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Nessuna Reparti presente !"),BA.ObjectToCharSequence(""),processBA);
return "";
 };
{
final int step10 = 1;
final int limit10 = (int) (mostCurrent._dbcursor.getRowCount()-1);
_i = (int) (0) ;
// Adds one item per row with ID equal to the row index; example: 3 rows give IDs 0, 1 and 2.
for (;_i <= limit10 ;_i = _i + step10 ) {
mostCurrent._dbcursor.setPosition(_i);
mostCurrent._ulv.AddItem("ROW",_i);
 }
};
// The first item is selected and read, so _id_sqlite and _id_reparti match the first row.
mostCurrent._ulv.SetSelected((int) (0),true);
_leggirow((int) (0));
return "";
}
/**
 * Looks up the list position for an item ID, a cursor row index, then reads that row, scrolls to
 * it and selects it.
 */
public static String  _sceltacliente(long _cliente) throws Exception{
int _j = mostCurrent._ulv.GetPositionForID(_cliente,false);
mostCurrent._dbcursor.setPosition(_j);
_leggirow(_j);
mostCurrent._ulv.JumpTo(_j,true);
mostCurrent._ulv.SetSelected(_j,true);
mostCurrent._ulv.EnsureVisibility(_j);
return "";
}
/**
 * Ends the drag state and redraws, so the dragged item loses its shading; the order is not stored.
 */
public static String  _ulv_dragcancelled(int _from,int _current) throws Exception{
_draggedid = (long) (-1);
mostCurrent._ulv.RefreshContent();
Common.LogImpl("428835845","DragCancelled: from "+BA.NumberToString(_from)+", current="+BA.NumberToString(_current),0);
return "";
}
/**
 * Only the shading is cleared here; the new order reaches the database only through the Aggiorna
 * button.
 */
public static String  _ulv_dropped(ConcreteViewWrapper _pnl,int _from,int _current) throws Exception{
_draggedid = (long) (-1);
mostCurrent._ulv.RefreshContent();
Common.LogImpl("428770309","Dropped: from "+BA.NumberToString(_from)+" to "+BA.NumberToString(_current),0);
return "";
}
/**
 * A drop zone turns cyan while the dragged item is over it, and yellow once it leaves.
 */
public static String  _ulv_enterdropzone(ConcreteViewWrapper _pnl) throws Exception{
_pnl.setColor(Colors.Cyan);
return "";
}
/**
 * In edit mode a click does not replace the fields being edited.
 */
public static String  _ulv_itemclick(long _id,int _position,PanelWrapper _parent) throws Exception{
if (_flg_modifica) { 
return "";};
// The item ID is the cursor row index.
_id_row = (int) (_id);
// The row is read by list position and not by ID; both are the same until items are moved.
_leggirow(_position);
return "";
}
/**
 * Marks the item as dragged, tints it blue and starts dragging it.
 */
public static String  _ulv_itemlongclick(long _id,int _position,PanelWrapper _parent) throws Exception{
// must be set before the drag starts
_draggedid = _id;
_parent.setColor(Colors.ARGB(220,(int) (51),(int) (181),(int) (229)));
mostCurrent._ulv.StartDrag(_position,true,(ConcreteViewWrapper[])(Common.Null));
return "";
}
public static String  _ulv_itemselectedstatechanged(long _id,int _position,boolean _selected) throws Exception{
return "";
}
public static String  _ulv_leavedropzone(ConcreteViewWrapper _pnl) throws Exception{
_pnl.setColor(Colors.Yellow);
return "";
}
/**
 * Kept for Anim_Confirm.
 */
public static String  _ulv_scrollstatechanged(int _state) throws Exception{
_scroll_state = _state;
return "";
}
/**
 * Writes the three field values to the row with id _id_reparti, then reloads the cursor; the
 * parameter is not used in the statement.
 */
public static String  _unpdatesqlitearticoli(long _id_articoli) throws Exception{
_sqlqry = "UPDATE "+_nometabellamysql+" set ";
_sqlqry = _sqlqry+"reparto ='"+mostCurrent._funzioni._sqllite_format(mostCurrent.activityBA,mostCurrent._edt_reparto.getText())+"'";
_sqlqry = _sqlqry+", iva ='"+mostCurrent._funzioni._sqllite_format(mostCurrent.activityBA,mostCurrent._edt_iva.getText())+"'";
_sqlqry = _sqlqry+", descrizione ='"+mostCurrent._funzioni._sqllite_format(mostCurrent.activityBA,mostCurrent._edt_descrizione.getText())+"'";
_sqlqry = _sqlqry+" where id="+BA.NumberToString(_id_reparti);
mostCurrent._emiscont._dbarticolisql.ExecNonQuery(_sqlqry);
// The list is not rebuilt here; the caller refreshes the visible items.
mostCurrent._dbcursor = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM "+_nometabellamysql+" ORDER BY reparto")));
return "";
}
/**
 * Shows the given row read-only, with the viewing buttons.
 */
public static String  _variaarticolo(long _row) throws Exception{
_leggirow((int) (_row));
_abilita(false);
_attiva_bottoni(true);
return "";
}
/**
 * Records the page position; the other page events do nothing.
 */
public static String  _vp_pagechanged(int _position) throws Exception{
_pagina_position = _position;
return "";
}
public static String  _vp_pagecreated(int _position,Object _view) throws Exception{
return "";
}
public static String  _vp_pagedestroyed(int _position,Object _view) throws Exception{
return "";
}
public static String  _vp_pagescrolled(int _position,float _positionoffset,int _positionoffsetpixels) throws Exception{
return "";
}
public static String  _vp_pagescrollstatechanged(int _state) throws Exception{
return "";
}

    /**
     * Polls every 5 ms until the layout has a width, then fixes its size and runs afterFirstLayout
     * once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout) {
                return;
            }
            if (mostCurrent == null) {
                return;
            }
            // A width of 0 means the first layout pass has not happened yet.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is written into the layout params so that later layouts keep it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Turns a menu click into the item's click event, for example save_click, with the title as
     * sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Raises activity_keypress either at once or later from the handler, with the key code stored
     * in kc.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // Only an explicit false counts as unhandled. For the back key that means
            // finishing the activity; other keys fall back to the default handling.
            if (handled != null && !handled) {
                if (keyCode == KeyCodes.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Raises activity_resume after onResume, holding the activity only weakly so that a finished
     * instance can still be collected.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            gestionereparti current = mostCurrent;
            // Resumes only when the instance that posted this message is still the current one.
            if (current != null && current == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (gestionereparti) Resume **");
                // A newer instance may have taken over while the log line was being written; then
                // the event is skipped.
                if (current != mostCurrent) {
                    return;
                }
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }
}
