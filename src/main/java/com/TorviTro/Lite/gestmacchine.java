/*
 * Manages a list of named entries kept in main's _clientsnomi, whose items pair by index with
 * main's _clients, and saves both lists through main's _kvsbase after every change. On creation
 * the activity shows an empty BALayout, and WaitForLayout polls until the layout has a size.
 * afterFirstLayout then builds the activity BA, runs the globals and raises activity_create and
 * activity_resume. _activity_create loads the screen, sets up the ULV list and calls _read_data,
 * which adds one row per index. The buttons switch between a browse set and an edit set through
 * _attiva_bottoni and _abilita, and _btn_save_click either appends or renames depending on
 * _flg_nuovoarticolo. Drag and animation handlers share their state through static fields such as
 * _draggedid, _scroll_state and the remove/insert positions.
 */
package com.TorviTro.Lite;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

import flm.b4a.animationplus.AnimationPlusWrapper;

import java.lang.ref.WeakReference;

/**
 * The Android activity hosting the screen; its static event handlers reach the live instance's
 * views through mostCurrent.
 */
public class gestmacchine extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it; onPause clears it unless
	 * dontPause is set. Every static handler dereferences it, so they act on whichever instance it
	 * points to.
	 */
	public static gestmacchine mostCurrent;
	/**
	 * Reset to false in each onCreate and set true once WaitForLayout sees a non-zero width; it
	 * stops a pending poll from running afterFirstLayout a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised; it is passed as that event's
	 * first-time flag and chooses the "(first time)" log text.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process on the first onCreate and reused by later instances; events, hooks
	 * and the paused flag all go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause when the activity is not finishing. The next onCreate finishes that instance
     * if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the activity paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;

/**
 * Items are only collected here; onCreateOptionsMenu turns them into real menu entries, so they
 * show up once the menu is built or invalidated.
 */
public void addMenuItem(B4AMenuItem menuItem) {
	if (menuItems == null)
		menuItems = new java.util.ArrayList<B4AMenuItem>();
	menuItems.add(menuItem);
}

@Override
 public void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
     mostCurrent = this;
        // First creation in this process: build the process-wide BA, load its subs and record the
        // display density for layout scaling.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.gestmacchine");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A later creation: an older instance remembered by onPause is finished so that only
			// one remains.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (gestmacchine).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout calls setActivityPaused(false) after
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires requestFeature before setContentView, so the window flags come before
        // the layout is set.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The old activity BA reference is dropped until afterFirstLayout installs the one for
        // this instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, 5 ms later, only when startFromActivity returns true;
        // otherwise wl is only handed to that helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Repeats every 5 ms until the layout has been measured, then runs afterFirstLayout once. It
	 * stops quietly if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the first layout pass has not happened yet, so the runnable posts
			// itself again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the LayoutParams to the measured size so later views are placed against fixed
			// dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    /**
     * Builds the activity BA and wrapper and runs the process globals and then the activity
     * globals. Only after that does it raise activity_create and activity_resume, so the handlers
     * find their fields already allocated by _globals.
     */
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout poll was waiting.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.TorviTro.Lite", "com.TorviTro.Lite.gestmacchine");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event goes out only on the first creation, and CREATE hands the
        // runtime objects over before the wrapper is reinitialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.gestmacchine", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (gestmacchine) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs user code, and mostCurrent may have changed meanwhile; the resume
		// steps are skipped if this is no longer the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gestmacchine) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and later so that menu items
        // added during activity_create are shown.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Enables the action bar home button only if an activity_actionbarhomeclick handler exists. A
	 * hook returning true takes over the whole menu. Otherwise each collected item becomes a menu
	 * entry, and returning false when there are none shows no menu.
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
				        // A value of 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM; it is applied only to
				        // items flagged addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so an item named "Save" raises
			// "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the action bar home button is turned into an event; every other item goes to the
        // default handling.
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
        // The hook's result is ignored, and the menu is always reported as ready to show.
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
        
    }
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists, so focus changes cost nothing otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		/**
		 * Raises "<eventName>_click" with the item title as sender and always reports the click as
		 * handled.
		 */
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return gestmacchine.class;
	}
    /**
     * A cache of the subExists lookups; null means the lookup has not been done yet, and each is
     * done at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		 if (onKeySubExist == null)
		    	onKeySubExist = processBA.subExists("activity_keypress");
		    if (onKeySubExist) {
		    	if (keyCode == KeyEvent.KEYCODE_BACK &&
		    			android.os.Build.VERSION.SDK_INT >= 18) {
		    		HandleKeyDelayed hk = new HandleKeyDelayed();
		    		hk.kc = keyCode;
		    		BA.handler.post(hk);
		    		return true;
		    	}
		    	else {
			    	boolean res = new HandleKeyDelayed().runDirectly(keyCode);
			    	if (res)
			    		return true;
		    	}
		    }
		    return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for the key. A null or true result consumes the key. A false result
	 * on Back finishes the activity, and any other false result lets the default handling run.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// Here _activity_keypress hides the keyboard and finishes on Back (returns true), and
			// returns false for every other key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same order as onKeyDown: the hook first, then a cached lookup for activity_keyup, where
		// a null or true result consumes the key.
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
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early if creation never reached afterFirstLayout (_activity is still null) or if
        // another instance is current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (gestmacchine) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (gestmacchine) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        // Becomes current again before the resume event is queued, and ResumeMessage checks
        // exactly this.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During the first creation the resume event comes from afterFirstLayout; in every later
        // onResume it is queued through ResumeMessage.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, and when it runs it does nothing unless that activity is still
     * the current one, for example if it was paused again before the message was handled.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			gestmacchine current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (gestmacchine) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }

@Override
 	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		// The result goes to processBA first; the hook receives only the two codes and not the
		// returned intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});

	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals to allocate this activity's objects.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // Raises one event per permission, on the assumption that both arrays have the same
        // length. A grant result of 0 is PackageManager.PERMISSION_GRANTED, so the boolean passed
        // is true exactly when that permission was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * While this is true, saving appends a new entry instead of renaming one.
 */
public static boolean _flg_nuovoarticolo = false;
/**
 * Set while an entry is being edited; _ulv_itemclick ignores clicks while it is true.
 */
public static boolean _flg_modifica = false;
/**
 * The 0-based index in main's lists of the entry shown in the edit fields; _leggirow sets it, and
 * _btn_cancella_click deletes at it.
 */
public static int _id_sqlite = 0;
public static int _id_modificato = 0;
public static int _id_gruppo = 0;
public static int _id_row = 0;
public static String _nometabellamysql = "";
public static String _nometabella = "";
public static int _id_reparti = 0;
public static int _pagina_position = 0;
public static int _invioautomatico = 0;
public static anywheresoftware.b4a.objects.collections.List _items_articoli = null;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _dbcursor = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public b4a.ultimatelistview.UltimateListViewWrapper _ulv = null;
public flm.b4a.betterdialogs.BetterDialogs _betdialog = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_back = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_aggiungi = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllista = null;
/**
 * _globals sets these cell sizes: _cellsize is the full activity width divided by _nb_col, which
 * _process_globals sets to 1. A 1080 px wide screen therefore gives _cellsize 1080.0 and _widths
 * {1080}.
 */
public static float _cellsize = 0f;
public static int _columnwidth = 0;
public static int[] _widths = null;
public static int _nb_col = 0;
public static int _i = 0;
public static int _dividerwidth = 0;
public static String _sqlqry = "";
public anywheresoftware.b4a.objects.ButtonWrapper _btn_uscita = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_nuovo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_modifica = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_cancella = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_save = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_annulla = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_descrizione = null;
public stringfunctions _sf = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_inizio = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_dietro = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_avanti = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_fine = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_aggiorna = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_uscitanuovo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_savenuovo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_ordineusicta = null;
public b4a.ultimatelistview.Animator _anim = null;
/**
 * Checked in _activity_create; only when it is false are the layout loaded and the list built.
 */
public static boolean _flg_aggiungimacchine = false;
/**
 * Filled in by _anim_before and read by _anim_changed for the same move: the list positions and
 * on-screen tops of the removed and inserted rows.
 */
public static int _removepos = 0;
public static int _removetop = 0;
public static int _insertpos = 0;
public static int _inserttop = 0;
/**
 * The last scroll state reported by ULV, which _anim_confirm checks before allowing a move.
 */
public static int _scroll_state = 0;
/**
 * The ID of the item being dragged, or -1 when there is none. _item_contentfiller tints the row
 * with this ID.
 */
public static long _draggedid = 0L;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_reparto = null;
public funzioni _funzioni = null;
public checkordini _checkordini = null;
public printersetup _printersetup = null;
public emiscont _emiscont = null;
public http _http = null;
public riepiloghi _riepiloghi = null;
public tcpip _tcpip = null;
public ss _ss = null;
public gestcategorie _gestcategorie = null;
public gestionereparti _gestionereparti = null;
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
 * Enables or disables both edit fields together; false is browse mode and true is edit mode.
 */
public static String  _abilita(boolean _abilita) throws Exception{
if (_abilita) { 
mostCurrent._edt_reparto.setEnabled(true);
mostCurrent._edt_descrizione.setEnabled(true);
 }else {
mostCurrent._edt_reparto.setEnabled(false);
mostCurrent._edt_descrizione.setEnabled(false);
 };
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._ime.Initialize("IME");
_nometabellamysql = "Macchine";
_nometabella = "Macchine";
_pagina_position = (int) (1);
// The list is built and filled only when _flg_aggiungimacchine is false. The animator is set up in
// both cases.
if (_flg_aggiungimacchine==false) { 
mostCurrent._activity.LoadLayout("layout_Macchine",mostCurrent.activityBA);
_abilita(false);
_attiva_bottoni(true);
// The row height comes from funzioni for the "CellMacchine" layout and is used for every "ROW"
// item.
int _rowheight = mostCurrent._funzioni._leggialtezza(mostCurrent.activityBA,"CellMacchine");
mostCurrent._ulv.Initialize(mostCurrent.activityBA,(byte) (0),0,"","ULV");
mostCurrent._ulv.SetStyle(mostCurrent.activityBA,(byte) (4));
mostCurrent._ulv.setScrollingSpeedWhenDragged((int) (8));
mostCurrent._ulv.SetPadding(Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)));
// Each "ROW" item is built by _item_layoutcreator and filled by _item_contentfiller.
mostCurrent._ulv.AddLayout("ROW","Item_LayoutCreator","Item_ContentFiller",_rowheight,true);
mostCurrent._ulv.setSelectionMode(1);
mostCurrent._ulv.setSelectWithClick(true);
// The list sits 10 dip in from the panel's corner, is 40 dip narrower than the activity and 15 dip
// shorter than the panel. On an activity 400 dip wide it is 360 dip wide.
mostCurrent._pnllista.AddView((android.view.View)(mostCurrent._ulv.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),(int) (mostCurrent._activity.getWidth()-Common.DipToCurrent((int) (40))),(int) (mostCurrent._pnllista.getHeight()-Common.DipToCurrent((int) (15))));
_read_data();
 };
// The animator raises its events with the "Anim" prefix, so they reach _anim_before, _anim_changed
// and _anim_confirm.
mostCurrent._anim.Initialize(processBA,mostCurrent._ulv,"Anim");
mostCurrent._ulv.setAnimationCleaner(true);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Returning true consumes Back after the activity has finished; any other key returns false and
// gets the default handling.
if (_keycode==KeyEvent.KEYCODE_BACK) { 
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
 * Action -1 records where a row leaves (position and top). Action 3 records where it lands, with
 * its top taken from the visible row at position minus first visible position. Position 7 with
 * first visible row 5 reads visible row 2.
 */
public static String  _anim_before(int _position,anywheresoftware.b4a.objects.PanelWrapper _content,int _top,byte _action) throws Exception{
switch (_action) {
case -1: {
_removepos = _position;
_removetop = _top;
 break; }
case 3: {
_insertpos = _position;
_inserttop = (int) (mostCurrent._ulv.GetVisibleTop(_position-mostCurrent._ulv.GetFirstVisiblePosition()));
 break; }
}
;
return "";
}
/**
 * For action 3, the row that came from _removepos and the row at _insertpos each slide vertically
 * over 300 ms from their old offset to their new one. With removepos 2 at top 100 and insertpos 5
 * at top 400, the moved row starts 300 px off (400-100) and slides to 0.
 */
public static String  _anim_changed(int _oldposition,int _newposition,anywheresoftware.b4a.objects.PanelWrapper _content,int _top,byte _action) throws Exception{
AnimationPlusWrapper _tr1 = null;
AnimationPlusWrapper _tr2 = null;
switch (_action) {
case 3: {
if (_oldposition==_removepos) { 
_tr1 = new AnimationPlusWrapper();
if (_removepos<_insertpos) { 
_tr1.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_inserttop-_removetop),(float) (0),(float) (0));
 }else {
_tr1.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_inserttop-_top),(float) (0),(float) (0));
 };
_tr1.setDuration((long) (300));
_tr1.Start((android.view.View)(_content.getObject()));
 }else if(_oldposition==_insertpos) { 
_tr2 = new AnimationPlusWrapper();
if (_removepos<_insertpos) { 
_tr2.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_removetop-_top),(float) (0),(float) (0));
 }else {
_tr2.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_removetop-_inserttop),(float) (0),(float) (0));
 };
_tr2.setDuration((long) (300));
_tr2.Start((android.view.View)(_content.getObject()));
 };
 break; }
}
;
return "";
}
public static boolean  _anim_confirm(int _oldposition,int _newposition) throws Exception{
// moves are only allowed while the list is idle
if (_scroll_state!=0) { 
return false;
 };
return true;
}
/**
 * true shows the browse buttons (new, edit, delete, exit) and hides save and cancel; false does
 * the reverse. The two sets never show together.
 */
public static String  _attiva_bottoni(boolean _attiva) throws Exception{
if (_attiva) { 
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
public static String  _azzera() throws Exception{
// Clears both edit fields; called before a new entry is entered.
mostCurrent._edt_descrizione.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_reparto.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * After confirmation, walks every list position and writes pos+1 as the position value for the
 * cursor row whose index equals that item's ID. An item with ID 3 shown first gets 1. The list is
 * then reloaded.
 */
public static String  _btn_aggiorna_click() throws Exception{
if (mostCurrent._betdialog.MsgBox("<B>R</B>egistro le nuove posizioni ? ","<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA)==DialogResponse.NEGATIVE) { 
return "";
 };
// An empty list leaves nothing to renumber.
if (mostCurrent._ulv.NumberOfItems()==0) { 
return "";};
{
final int limit14 = (int) (mostCurrent._ulv.NumberOfItems()-1);
for (int _pos = 0; _pos <= limit14; _pos++) {
Common.LogImpl("433947659",BA.NumberToString(mostCurrent._ulv.GetItemID(_pos)),0);
mostCurrent._dbcursor.setPosition((int) (mostCurrent._ulv.GetItemID(_pos)));
mostCurrent._emiscont._dbarticolisql.ExecNonQuery2("UPDATE categorie SET posizione = ? WHERE id = ? ",Common.ArrayToList(new Object[]{(Object)(_pos+1),(Object)(mostCurrent._dbcursor.GetInt("id"))}));
Common.LogImpl("433947663",mostCurrent._dbcursor.GetString("descrizione"),0);
 }
};
_read_data();
return "";
}
/**
 * Leaves edit mode without saving: it unlocks the list, disables the fields and clears both flags.
 * The field text is not reloaded here.
 */
public static String  _btn_annulla_click() throws Exception{
_flg_aggiungimacchine = false;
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
public static String  _btn_back_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Refuses to delete the last remaining entry. After confirmation it removes the entry at
 * _id_sqlite from both lists, saves them, reloads the list and selects row 0.
 */
public static String  _btn_cancella_click() throws Exception{
if (mostCurrent._main._clientsnomi.getSize()==1) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Non è possibile cancellare la macchina principale !"),BA.ObjectToCharSequence("Attenzione"),processBA);
return "";
 };
if (mostCurrent._betdialog.MsgBox("<B>S</B>ei <B>S</B>icuro ?","Posso <TT> Cancellare il TorviTro : </TT> "+" <Font Color=#A5A564> "+"<BR/> "+BA.ObjectToString(mostCurrent._main._clientsnomi.Get(_id_sqlite))+"</Font>"+" <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA)==DialogResponse.NEGATIVE) { 
return "";
 };
// Both lists lose the same index, so each _clients key stays paired with its name.
mostCurrent._main._clients.RemoveAt(_id_sqlite);
mostCurrent._main._kvsbase._put("ClientList",(Object)(mostCurrent._main._clients.getObject()));
mostCurrent._main._clientsnomi.RemoveAt(_id_sqlite);
mostCurrent._main._kvsbase._put("ClientsNomi",(Object)(mostCurrent._main._clientsnomi.getObject()));
_read_data();
_leggirow((int) (0));
mostCurrent._ulv.JumpTo((int) (0),true);
mostCurrent._ulv.SetSelected((long) (0),true);
mostCurrent._ulv.EnsureVisibility((long) (0));
return "";
}
public static String  _btn_gestione_click() throws Exception{
return "";
}
public static String  _btn_keyboard_click() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Enters edit mode for the current entry. The list is disabled and click-selection turned off so
 * the row being edited cannot change until save or cancel.
 */
public static String  _btn_modifica_click() throws Exception{
_flg_aggiungimacchine = false;
mostCurrent._ulv.setEnabled(false);
mostCurrent._pnllista.setEnabled(false);
mostCurrent._ulv.setSelectWithClick(false);
_flg_modifica = true;
_abilita(true);
_attiva_bottoni(false);
_flg_nuovoarticolo = false;
mostCurrent._ime.ShowKeyboard((android.view.View)(mostCurrent._edt_descrizione.getObject()));
return "";
}
/**
 * Enters new-entry mode: it clears the fields, enables them, switches the buttons and sets
 * _flg_nuovoarticolo so that save appends.
 */
public static String  _btn_nuovo_click() throws Exception{
_flg_aggiungimacchine = false;
_azzera();
_abilita(true);
_attiva_bottoni(false);
_flg_nuovoarticolo = true;
// Proposes the next 1-based number. With 3 entries the fields read "4" and "Torvitro n. 4".
mostCurrent._edt_reparto.setText(BA.ObjectToCharSequence(mostCurrent._main._clients.getSize()+1));
mostCurrent._edt_descrizione.setText(BA.ObjectToCharSequence("Torvitro n. "+BA.NumberToString(mostCurrent._main._clients.getSize()+1)));
mostCurrent._ime.ShowKeyboard((android.view.View)(mostCurrent._edt_descrizione.getObject()));
return "";
}
/**
 * The list is unlocked first, so it is usable again even when validation fails. An empty
 * description stops here; after confirmation the entry is appended or renamed according to
 * _flg_nuovoarticolo, and the screen returns to browse mode.
 */
public static String  _btn_save_click() throws Exception{
mostCurrent._ulv.setEnabled(true);
mostCurrent._pnllista.setEnabled(true);
mostCurrent._ulv.setSelectWithClick(true);
mostCurrent._ulv.RequestFocus();
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
if (mostCurrent._edt_descrizione.getText().length()<1) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Errore.","Inserire Descrizione");
mostCurrent._edt_descrizione.RequestFocus();
return "";
 };
if (mostCurrent._betdialog.MsgBox("<B>R</B>egistrazione Nuovo TorviTro","<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA)==DialogResponse.NEGATIVE) { 
return "";
 };
if (_flg_nuovoarticolo) { 
// The reparto field is parsed as a number, so "4" becomes 4. A value that is not numeric makes
// Double.parseDouble throw NumberFormatException.
_insertsqlitearticoli((long) (Double.parseDouble(mostCurrent._edt_reparto.getText())),mostCurrent._edt_descrizione.getText());
 }else {
// In edit mode the field shows the index plus 1 (see _leggirow), so "3" renames index 2.
_unpdatesqlitearticoli((long) (Double.parseDouble(mostCurrent._edt_reparto.getText())),mostCurrent._edt_descrizione.getText());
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
 * Validates and confirms like _btn_save_click but always appends, and it does not reset the edit
 * flags or the buttons.
 */
public static String  _btn_savenuovo_click() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
if (mostCurrent._edt_descrizione.getText().length()<1) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Errore.","Inserire la descrizione");
mostCurrent._edt_descrizione.RequestFocus();
return "";
 };
if (mostCurrent._betdialog.MsgBox("<B>R</B>egistrazione "+_nometabella,"<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA)==DialogResponse.NEGATIVE) { 
return "";
 };
_insertsqlitearticoli((long) (Double.parseDouble(mostCurrent._edt_reparto.getText())),mostCurrent._edt_descrizione.getText());
return "";
}
public static String  _btn_uscita_click() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// Asks main to run AggiornaMacchine once main is active; this activity does not finish itself
// here.
Common.CallSubDelayed(processBA,(Object)(main.getObject()),"AggiornaMacchine");
return "";
}
public static String  _btn_uscitanuovo_click() throws Exception{
_flg_aggiungimacchine = false;
mostCurrent._activity.Finish();
return "";
}
public static String  _cancellasqlitearticoli(long _id) throws Exception{
// Deletes the row with this id from the table named in _nometabellamysql, then re-queries that
// table ordered by reparto into _dbcursor. If no rows remain, it shows a message and clears the
// fields.
_sqlqry = "delete from "+_nometabellamysql+" where id="+BA.NumberToString(_id);
mostCurrent._emiscont._dbarticolisql.ExecNonQuery(_sqlqry);
mostCurrent._dbcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM "+_nometabellamysql+" ORDER BY reparto")));
if (mostCurrent._dbcursor.getRowCount()==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Nessuna Reparti presente !"),BA.ObjectToCharSequence(""),processBA);
_azzera();
 };
mostCurrent._ulv.RefreshContent();
return "";
}
public static String  _chb_ordineautomatico_checkedchange(boolean _checked) throws Exception{
// Stores 1 when the box is checked and 0 otherwise.
_invioautomatico = (int) (0);
if (_checked) { 
_invioautomatico = (int) (1);
 };
return "";
}
/**
 * Runs on every activity creation, before activity_create, allocating fresh view wrappers and
 * resetting the per-screen values. _nometabella is set back to "" here and then set again by
 * _activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._dbcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._ulv = new b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._betdialog = new flm.b4a.betterdialogs.BetterDialogs();
mostCurrent._btn_back = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_aggiungi = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnllista = new anywheresoftware.b4a.objects.PanelWrapper();
_cellsize = (float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)_nb_col);
_columnwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_widths = new int[_nb_col];
for (_i = 0; _i <= _nb_col-1; _i++) {
_widths[_i] = (int) _cellsize;
}
_dividerwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
mostCurrent._btn_uscita = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_nuovo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_modifica = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_cancella = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_save = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_annulla = new anywheresoftware.b4a.objects.ButtonWrapper();
_flg_nuovoarticolo = false;
_flg_modifica = false;
_id_sqlite = (int) (0);
_id_modificato = (int) (0);
_id_gruppo = (int) (0);
_id_row = (int) (0);
_nometabellamysql = "";
_nometabella = "";
mostCurrent._edt_descrizione = new anywheresoftware.b4a.objects.EditTextWrapper();
_id_reparti = (int) (0);
_pagina_position = (int) (0);
_invioautomatico = (int) (0);
mostCurrent._sf = new stringfunctions();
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
// -1 means no drag in progress, so no row starts tinted.
_draggedid = (long) (-1);
mostCurrent._edt_reparto = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Appends the key "SetupTorviTroLite_<reparto>" to _clients and the description to _clientsnomi,
 * then saves both. Appending to both keeps them aligned by index. Afterwards, row 0 is selected
 * and loaded.
 */
public static String  _insertsqlitearticoli(long _reparto,String _descrizione) throws Exception{
mostCurrent._main._clients.Add((Object)("SetupTorviTroLite_"+BA.NumberToString(_reparto)));
mostCurrent._main._kvsbase._put("ClientList",(Object)(mostCurrent._main._clients.getObject()));
mostCurrent._main._clientsnomi.Add((Object)(_descrizione));
mostCurrent._main._kvsbase._put("ClientsNomi",(Object)(mostCurrent._main._clientsnomi.getObject()));
_read_data();
_leggirow((int) (0));
mostCurrent._ulv.JumpTo((int) (0),true);
mostCurrent._ulv.SetSelected((long) (0),true);
mostCurrent._ulv.EnsureVisibility((long) (0));
return "";
}
/**
 * Called by ULV for each row it shows. The row's inner panel is tinted translucent black if it is
 * being dragged, green if selected, white otherwise. The two labels show ID+1 and the name at
 * index ID, which works because _read_data uses each index as the item ID.
 */
public static String  _item_contentfiller(long _id,String _value,anywheresoftware.b4a.objects.PanelWrapper _panel,int _position) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _labelid = null;
anywheresoftware.b4a.objects.LabelWrapper _labelnome = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_panel.GetView((int) (0)).getObject()));
if (_draggedid==_id) { 
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (40),(int) (0),(int) (0),(int) (0)));
 }else if(mostCurrent._ulv.IsSelected(_position)) { 
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 }else {
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
_labelid = new anywheresoftware.b4a.objects.LabelWrapper();
_labelid = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_p.GetView((int) (0)).getObject()));
_labelnome = new anywheresoftware.b4a.objects.LabelWrapper();
_labelnome = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_p.GetView((int) (1)).getObject()));
_labelid.setText(BA.ObjectToCharSequence(_id+1));
_labelnome.setText(BA.ObjectToCharSequence(mostCurrent._main._clientsnomi.Get((int) (_id))));
return "";
}
public static String  _item_layoutcreator(String _value,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
// Every row gets the "CellMacchine" layout; _item_contentfiller reads its first child panel and
// that panel's two labels.
_panel.LoadLayout("CellMacchine",mostCurrent.activityBA);
return "";
}
/**
 * Loads the entry at a 0-based index into the fields and records it in _id_sqlite. Index 2 shows
 * "3" and the third name.
 */
public static String  _leggirow(int _id) throws Exception{
_id_sqlite = _id;
mostCurrent._edt_reparto.setText(BA.ObjectToCharSequence(_id+1));
mostCurrent._edt_descrizione.setText(BA.ObjectToCharSequence(mostCurrent._main._clientsnomi.Get(_id)));
return "";
}
public static String  _leggitabella() throws Exception{
_read_data();
return "";
}
public static String  _nuovoarticolo(int _row) throws Exception{
// Prepares the fields for a new entry just like _btn_nuovo_click, but without proposing a number
// or description.
_azzera();
_abilita(true);
_attiva_bottoni(false);
_flg_nuovoarticolo = true;
return "";
}
public static String  _process_globals() throws Exception{
// Process-wide defaults; _nb_col set to 1 is the divisor _globals uses for _cellsize.
_sqlqry = "";
_items_articoli = new anywheresoftware.b4a.objects.collections.List();
_nb_col = (int) (1);
_flg_aggiungimacchine = false;
return "";
}
/**
 * Rebuilds the list from _clientsnomi, one "ROW" item per index with the index as its ID, so three
 * names give IDs 0, 1 and 2. It then selects and loads row 0. With no names it returns after
 * clearing, leaving the fields as they were.
 */
public static String  _read_data() throws Exception{
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
if (mostCurrent._main._clientsnomi.getSize()==0) { 
return "";
 };
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._main._clientsnomi.getSize()-1);
// This is a counting loop with step 1 from 0 up to size-1; only the step-positive branch of the
// condition can apply.
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
mostCurrent._ulv.AddItem("ROW",(long) (_i));
 }
};
mostCurrent._ulv.SetSelected((long) (0),true);
_leggirow((int) (0));
return "";
}
/**
 * Maps an item ID to its list position, loads that position into the fields and scrolls so it is
 * visible and selected.
 */
public static String  _sceltacliente(long _idserver) throws Exception{
int _currentpos = mostCurrent._ulv.GetPositionForID(_idserver,false);
mostCurrent._dbcursor.setPosition(_currentpos);
_leggirow(_currentpos);
mostCurrent._ulv.JumpTo(_currentpos,true);
mostCurrent._ulv.SetSelected((long) (_currentpos),true);
mostCurrent._ulv.EnsureVisibility((long) (_currentpos));
return "";
}
public static String  _ulv_dragcancelled(int _from,int _current) throws Exception{
// Clearing the dragged ID and refreshing removes the drag tint that _item_contentfiller applied.
_draggedid = (long) (-1);
mostCurrent._ulv.RefreshContent();
Common.LogImpl("432505861","DragCancelled: from "+BA.NumberToString(_from)+", current="+BA.NumberToString(_current),0);
return "";
}
/**
 * Ends the drag and redraws; the drop is only logged, and _clientsnomi and _clients keep their
 * order.
 */
public static String  _ulv_dropped(ConcreteViewWrapper _target,int _from,int _to) throws Exception{
_draggedid = (long) (-1);
mostCurrent._ulv.RefreshContent();
Common.LogImpl("432440325","Dropped: from "+BA.NumberToString(_from)+" to "+BA.NumberToString(_to),0);
return "";
}
public static String  _ulv_enterdropzone(ConcreteViewWrapper _target) throws Exception{
// A drop zone turns cyan when the dragged row enters it and yellow when it leaves.
_target.setColor(Common.Colors.Cyan);
return "";
}
public static String  _ulv_itemclick(long _id,int _index,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
// Clicks are ignored while an entry is being edited, so the fields are not overwritten mid-edit.
if (_flg_modifica) { 
return "";};
// _id_row takes the item id. The fields are loaded by list position.
_id_row = (int) (_id);
_leggirow(_index);
return "";
}
/**
 * A long click marks the item as dragged, tints its panel blue and starts the drag at that
 * position.
 */
public static String  _ulv_itemlongclick(long _id,int _index,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
_draggedid = _id;
_panel.setColor(Common.Colors.ARGB((int) (220),(int) (51),(int) (181),(int) (229)));
mostCurrent._ulv.StartDrag(_index,true,(ConcreteViewWrapper[])(Common.Null));
return "";
}
public static String  _ulv_itemselectedstatechanged(long _id,int _index,boolean _selected) throws Exception{
return "";
}
public static String  _ulv_leavedropzone(ConcreteViewWrapper _target) throws Exception{
_target.setColor(Common.Colors.Yellow);
return "";
}
public static String  _ulv_scrollstatechanged(int _newstate) throws Exception{
// Records the new state for _anim_confirm.
_scroll_state = _newstate;
return "";
}
/**
 * Renames the entry at index _id-1 and saves only ClientsNomi; the matching _clients key keeps its
 * old suffix. An _id of 3 changes index 2.
 */
public static String  _unpdatesqlitearticoli(long _id,String _descrizione) throws Exception{
mostCurrent._main._clientsnomi.Set((int) (_id-1),(Object)(_descrizione));
mostCurrent._main._kvsbase._put("ClientsNomi",(Object)(mostCurrent._main._clientsnomi.getObject()));
return "";
}
public static String  _variaarticolo(long _id) throws Exception{
// Shows the entry at this index and returns to browse mode.
_leggirow((int) (_id));
_abilita(false);
_attiva_bottoni(true);
return "";
}
public static String  _vp_pagechanged(int _position) throws Exception{
// Only the page change is recorded; the other page events do nothing.
_pagina_position = _position;
return "";
}
public static String  _vp_pagecreated(int _position,Object _page) throws Exception{
return "";
}
public static String  _vp_pagedestroyed(int _position,Object _page) throws Exception{
return "";
}
public static String  _vp_pagescrolled(int _position,float _offset,int _offsetpixels) throws Exception{
return "";
}
public static String  _vp_pagescrollstatechanged(int _state) throws Exception{
return "";
}

/**
 * Calls main.initializeProcessGlobals by reflection, finding the class from the application
 * package name. Any failure is rethrown as a RuntimeException, which stops afterFirstLayout before
 * the globals run.
 */
public static void initializeProcessGlobals() {
		try {
		        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}

}
