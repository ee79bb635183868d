/*
 * Lists the category records of a SQLite table held by the emiscont module in a drag-and-drop
 * list, shows the selected record in edit fields, and lets the user browse, add, edit, delete and
 * reorder them, writing the list order back as positions on request. Android lifecycle and key
 * callbacks forward to the process-wide processBA, which raises named events such as
 * activity_create, activity_keypress and the ULV events that land in the static underscore methods
 * below. Those methods share state through static fields and the mostCurrent instance. The cursor
 * _dbcursor is re-queried after each change, and each list item's ID is the cursor row index it
 * was added with. Creation waits for a first layout pass before activity_create runs, and
 * _flg_aggiungicategoria switches between the list screen and a single-entry form.
 */
package com.TorviTro.Lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class gestcategorie extends Activity implements B4AActivity{
	/**
	 * The instance in the foreground, set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set; every static event handler reaches its views through it, so it must be
	 * non-null whenever those handlers run.
	 */
	public static gestcategorie mostCurrent;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate in the
     * same process finishes it when it is a different object, so at most one instance lingers.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked active and
     * leaves mostCurrent in place.
     */
    public static boolean dontPause;
	/**
	 * Set once WaitForLayout has seen a non-zero width, so afterFirstLayout runs at most once per
	 * onCreate even if the poll was posted twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; passed to it as the
	 * first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances; it carries the
	 * loaded subs, the paused state and every raised event.
	 */
	public static BA processBA;
    /**
     * Built per instance in afterFirstLayout, so it is null between onCreate and the first layout,
     * which onResume uses to skip raising a resume event during creation.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem and turned into real menu entries by onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the first instance in the process builds processBA, loads this class's subs into it
        // and passes the screen density to BALayout for scaling; later instances reuse it.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.gestcategorie");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (gestcategorie).");
                p.finish();
            }
        }
        // The process stays marked paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // no title bar, full screen
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the link to the previous activity BA; afterFirstLayout publishes the new one once
        // it exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so the new WaitForLayout poll is not skipped by a value left over from an earlier
        // instance.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted after 5 ms only when startFromActivity returns true; wl is
        // also passed to that helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a width, copies its measured size into the layout
     * params, then runs afterFirstLayout on the current instance; it stops quietly if that already
     * happened or if no instance is current.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the root to its measured pixel size before the create event loads layouts into
            // it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // Another instance may have become current while the poll was waiting; only the current
        // one finishes creation.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.TorviTro.Lite", "com.TorviTro.Lite.gestcategorie");
        // Published as a weak reference so the shared process object does not keep a finished
        // activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // The view id counter restarts before this instance loads its layouts.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised only for the first instance, and CREATE passes
        // the new objects before the activity wrapper is re-initialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.gestcategorie", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are initialised through the main class before initializeGlobals raises
        // globals; _globals divides by _nb_col, which _process_globals in this class sets to 1.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (gestcategorie) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create reaches _activity_create, which loads the layout and fills the list,
        // with isFirst as its argument.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // The create handler can finish the activity or let another instance take over, so the
        // resume steps are skipped unless this one is still current.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gestcategorie) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is invalidated through reflection so items added
        // during create are shown; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true means it built the menu itself, so the collected items are not
		// added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are shown as actions, set through reflection on API
                    // 11 and above.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul so the raised "<name>_click" matches the
			// stored sub names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button is reported as activity_actionbarhomeclick and consumed; other items go to
    // the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored and true is always returned, so the menu is always shown.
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
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when the sub exists; here _activity_windowfocuschanged
       // does, so each focus change starts it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
    /**
     * Raises "<eventName>_click" with the clicked item's title as the sender and always reports
     * the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
    	public boolean onMenuItemClick(MenuItem item) {
    		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
    		return true;
    	}
    }
	public static Class<?> getObject() {
		return gestcategorie.class;
	}
    /**
     * Both flags are looked up once, on the first key event, and cached for the life of the
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook can consume the key first; after that, when activity_keypress exists, back on API
        // 18 and above is posted to the handler and reported handled at once, while other keys are
        // handled synchronously.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                HandleKeyDelayed hke = new HandleKeyDelayed();
			    // A key the handler does not claim falls through to the default Activity handling
			    // below.
			    if (hke.runDirectly(keyCode))
				    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Raises activity_keypress for the key in kc, either later from the handler or directly
     * through runDirectly.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null result counts as handled, like true; with _activity_keypress here, back
            // returns true after finishing and any other key returns false.
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same pattern as onKeyDown for activity_keyup, without the delayed path; a null or true
        // result consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one so later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised before afterFirstLayout has created the wrapper, or for an instance
        // that is no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (gestcategorie) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (gestcategorie) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            // Clearing mostCurrent stops pending ResumeMessage and WaitForLayout runs from acting
            // on this instance.
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance is forgotten so a later onCreate does not try to finish it.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, and ResumeMessage checks again
        	// that this instance is still current when it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resumed instance weakly and raises activity_resume only if that instance is still
     * mostCurrent when the handler runs it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            gestcategorie current = mostCurrent;
			// Skips the resume when the activity paused again or another instance took over before
			// this ran.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (gestcategorie) Resume **");
            if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result goes to processBA first; the hook gets the codes but not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which reaches _globals and creates fresh view wrappers and
		// counters for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per permission, pairing its name with
        // whether its grant result equals 0, the platform's granted value; both arrays are read
        // with the same index.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", 
                true, o);
        }
            
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls initializeProcessGlobals on the package's main class through reflection; any
            // failure, including a missing class or method, is rethrown as a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set to 1 or 0 by _chb_ordineautomatico_checkedchange.
 */
public static int _invioautomatico = 0;
public static int _id_row = 0;
public static String _nometabella = "";
/**
 * Cursor row index of the record shown in the edit fields, set by _leggirow and stepped by the
 * navigation buttons.
 */
public static int _id_sqlite = 0;
public static String _sqlqry = "";
/**
 * Created by _process_globals and not read in the methods here.
 */
public static anywheresoftware.b4a.objects.collections.List _items_articoli = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllista = null;
public static float _cellsize = 0f;
public static int _nb_col = 0;
public static int _columnwidth = 0;
/**
 * Has _nb_col entries, each set to the truncated _cellsize by _globals.
 */
public static int[] _widths = null;
public static int _i = 0;
public static int _dividerwidth = 0;
public static int _id_gruppo = 0;
public static int _id_modificato = 0;
public static String _nometabellamysql = "";
public anywheresoftware.b4a.objects.EditTextWrapper _edt_codice = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_descrizione = null;
/**
 * Database id of the shown record; delete and update match on it, and an insert replaces it with
 * the new row id.
 */
public static int _id_categoria = 0;
public static int _pagina_position = 0;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_ordineusicta = null;
/**
 * _removepos, _removetop, _insertpos and _inserttop are filled by _anim_before and read by
 * _anim_changed to compute slide offsets.
 */
public static int _removepos = 0;
public static int _removetop = 0;
public static int _insertpos = 0;
public static int _inserttop = 0;
public b4a.ultimatelistview.Animator _anim = null;
/**
 * Last state reported by _ulv_scrollstatechanged; _anim_confirm allows animations only while it is
 * 0.
 */
public static int _scroll_state = 0;
/**
 * List item ID of the row being dragged, or -1 when none; _item_contentfiller shades that row.
 */
public static long _draggedid = 0L;
/**
 * When true, activity_create loads the single-entry form, and a successful insert or a delete
 * finishes the activity.
 */
public static boolean _flg_aggiungicategoria = false;
public com.TorviTro.Lite.main _main = null;
public com.TorviTro.Lite.funzioni _funzioni = null;
public com.TorviTro.Lite.checkordini _checkordini = null;
public com.TorviTro.Lite.printersetup _printersetup = null;
public com.TorviTro.Lite.emiscont _emiscont = null;
public com.TorviTro.Lite.http _http = null;
public com.TorviTro.Lite.riepiloghi _riepiloghi = null;
public com.TorviTro.Lite.tcpip _tcpip = null;
public com.TorviTro.Lite.ss _ss = null;
public com.TorviTro.Lite.gestionereparti _gestionereparti = null;
public com.TorviTro.Lite.gestmacchine _gestmacchine = null;
public com.TorviTro.Lite.gestpulsanti _gestpulsanti = null;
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
public b4a.example.dateutils _dateutils = null;
public adr.stringfunctions.stringfunctions _sf = null;
public flm.b4a.betterdialogs.BetterDialogs _betdialog = null;
/**
 * Replaced by each reload query; rows are addressed by index through setPosition, and list item
 * IDs are those indexes.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _dbcursor = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public b4a.ultimatelistview.UltimateListViewWrapper _ulv = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_back = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_aggiungi = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_uscita = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_nuovo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_modifica = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_cancella = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_save = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_annulla = null;
/**
 * _flg_nuovoarticolo makes _btn_save_click insert instead of update; _flg_modifica makes list
 * clicks be ignored while editing.
 */
public static boolean _flg_nuovoarticolo = false;
public static boolean _flg_modifica = false;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_inizio = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_dietro = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_avanti = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_fine = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_aggiorna = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_uscitanuovo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_savenuovo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_posizione = null;
/**
 * Clears the three edit fields only; the cursor, _id_sqlite and _id_categoria keep their values.
 */
public static String _azzera() throws Exception{
mostCurrent._edt_codice.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_descrizione.setText(BA.ObjectToCharSequence(""));
mostCurrent._edt_posizione.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * After a confirmation, each list position i gets posizione i+1 in the table, found through the
 * item ID (a cursor index) shown there; the list is then reloaded sorted by the new positions.
 */
public static String  _btn_aggiorna_click() throws Exception{
int _risultato = 0;
int _i = 0;
_risultato = 0;
_risultato = mostCurrent._betdialog.MsgBox("<B>R</B>egistro le nuove posizioni ? ","<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
// Only the NEGATIVE response cancels; any other response continues.
if (_risultato==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return "";};
if (mostCurrent._ulv.NumberOfItems()==0) { 
if (true) return "";};
// store the current list order as the new positions (1-based)
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._ulv.NumberOfItems()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
anywheresoftware.b4a.keywords.Common.LogImpl("427000843",BA.NumberToString(mostCurrent._ulv.GetItemID(_i)),0);
// For example, if the row at cursor index 2 was dragged to the top, GetItemID(0) is 2, the cursor
// moves to that row and its id gets posizione 1.
mostCurrent._dbcursor.setPosition((int) (mostCurrent._ulv.GetItemID(_i)));
// The table name is written literally here, while the other queries use _nometabellamysql, which
// activity_create sets to the same name.
mostCurrent._emiscont._dbarticolisql.ExecNonQuery2("UPDATE categorie SET posizione = ? WHERE id = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_i+1),(Object)(mostCurrent._dbcursor.GetInt("id"))}));
anywheresoftware.b4a.keywords.Common.LogImpl("427000847",mostCurrent._dbcursor.GetString("descrizione"),0);
 }
};
// Reloading also rebuilds the item IDs so they match the new cursor order again.
_read_data();
return "";
}
/**
 * Leaves edit mode without saving: the list is re-enabled, the fields are locked and the browse
 * buttons come back; the field text is left as it is.
 */
public static String  _btn_annulla_click() throws Exception{
_flg_aggiungicategoria = anywheresoftware.b4a.keywords.Common.False;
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
public static String  _btn_avanti_click() throws Exception{
// Steps one row forward unless the last row is already shown; with 5 rows, _id_sqlite stops at 4.
if (_id_sqlite<(mostCurrent._dbcursor.getRowCount()-1)) { 
_id_sqlite = (int) (_id_sqlite+1);
_leggirow(_id_sqlite);
mostCurrent._ulv.JumpTo(_id_sqlite,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.SetSelected(_id_sqlite,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.EnsureVisibility(_id_sqlite);
 };
return "";
}
public static String  _btn_back_click() throws Exception{
// Closing the activity here makes onPause report UserClosed as true.
mostCurrent._activity.Finish();
return "";
}
public static String  _btn_cancella_click() throws Exception{
int _risultato = 0;
// An empty table has no row to delete.
if (mostCurrent._dbcursor.getRowCount()==0) { 
return "";
 };
// The dialog names the row of the last _leggirow, whose id (_id_categoria) is the record deleted.
mostCurrent._dbcursor.setPosition(_id_sqlite);
_risultato = 0;
// The dialog shows the description from the cursor row, which the line above has just moved to.
_risultato = mostCurrent._betdialog.MsgBox("<B>S</B>ei <B>S</B>icuro ?","Posso <TT> Cancellare la Categoria : </TT>  <Font Color=#A5A564> <BR/> "+mostCurrent._dbcursor.GetString("descrizione")+"</Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
if (_risultato==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return "";};
// After the delete, _read_data reloads the list and shows the first row, or only shows a message
// when the table is now empty.
_cancellasqlitearticoli(_id_categoria);
_read_data();
// In form mode the activity closes after the delete.
if (_flg_aggiungicategoria==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.Finish();};
return "";
}
public static String  _btn_dietro_click() throws Exception{
// Steps one row back, stopping at index 0.
if (_id_sqlite>0) { 
_id_sqlite = (int) (_id_sqlite-1);
_leggirow(_id_sqlite);
mostCurrent._ulv.JumpTo(_id_sqlite,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.SetSelected(_id_sqlite,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.EnsureVisibility(_id_sqlite);
 };
return "";
}
public static String  _btn_fine_click() throws Exception{
// An empty table has no row to read.
if (mostCurrent._dbcursor.getRowCount()==0) { 
return "";
 };
// Moves to the last cursor row; _leggirow sets _id_sqlite, which the list calls below then use.
_leggirow((int) (mostCurrent._dbcursor.getRowCount()-1));
mostCurrent._ulv.JumpTo(_id_sqlite,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ulv.SetSelected(_id_sqlite,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.EnsureVisibility(_id_sqlite);
return "";
}
public static String  _btn_inizio_click() throws Exception{
// An empty table has no row to read.
if (mostCurrent._dbcursor.getRowCount()==0) { 
return "";
 };
// Moves to the first cursor row and scrolls the list to it.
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
 * Enters edit mode on the shown record: the list stops taking clicks, only the description becomes
 * editable and the save and cancel buttons replace the browse buttons.
 */
public static String  _btn_modifica_click() throws Exception{
_flg_aggiungicategoria = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ulv.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnllista.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ulv.setSelectWithClick(anywheresoftware.b4a.keywords.Common.False);
_flg_modifica = anywheresoftware.b4a.keywords.Common.True;
_abilita(anywheresoftware.b4a.keywords.Common.True);
_attiva_bottoni(anywheresoftware.b4a.keywords.Common.False);
_flg_nuovoarticolo = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ime.ShowKeyboard((android.widget.EditText)(mostCurrent._edt_descrizione.getObject()));
return "";
}
/**
 * Prepares a new record: the fields are cleared, then the code and position are suggested as the
 * current maxima plus one, and the keyboard opens on the description.
 */
public static String  _btn_nuovo_click() throws Exception{
_flg_aggiungicategoria = anywheresoftware.b4a.keywords.Common.False;
_azzera();
_abilita(anywheresoftware.b4a.keywords.Common.True);
_attiva_bottoni(anywheresoftware.b4a.keywords.Common.False);
_flg_nuovoarticolo = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._edt_codice.setText(BA.ObjectToCharSequence(_numeracategoria()));
mostCurrent._edt_posizione.setText(BA.ObjectToCharSequence(_numeraposizione()));
mostCurrent._ime.ShowKeyboard((android.widget.EditText)(mostCurrent._edt_descrizione.getObject()));
return "";
}
/**
 * The list is re-enabled before validation, so it is usable again even when an empty description
 * stops the save.
 */
public static String  _btn_save_click() throws Exception{
int _risultato = 0;
mostCurrent._ulv.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnllista.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.setSelectWithClick(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.RequestFocus();
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// An empty description stops the save with an error message and focus on the field, which stays
// enabled.
if (mostCurrent._edt_descrizione.getText().length()<1) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Errore.","Inserire Descrizione");
mostCurrent._edt_descrizione.RequestFocus();
if (true) return "";
 };
_risultato = 0;
_risultato = mostCurrent._betdialog.MsgBox("<B>R</B>egistrazione "+_nometabella,"<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
if (_risultato==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return "";};
if (_flg_nuovoarticolo==anywheresoftware.b4a.keywords.Common.True) { 
// A new record is inserted from the field texts; the argument 0 is not what selects the row.
_insertsqlitearticoli((long) (0));
 }else {
// The update targets the record with id _id_categoria set by the last _leggirow, then the list
// redraws from the re-queried cursor.
_unpdatesqlitearticoli(_id_sqlite);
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
 * Form-mode save: validates and confirms like _btn_save_click, then inserts; when
 * _flg_aggiungicategoria is true the insert also finishes the activity.
 */
public static String  _btn_savenuovo_click() throws Exception{
int _risultato = 0;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
if (mostCurrent._edt_descrizione.getText().length()<1) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Errore.","Inserire la descrizione");
mostCurrent._edt_descrizione.RequestFocus();
if (true) return "";
 };
_risultato = 0;
_risultato = mostCurrent._betdialog.MsgBox("<B>R</B>egistrazione "+_nometabella,"<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",mostCurrent._funzioni._loaddrawable(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
if (_risultato==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return "";};
_insertsqlitearticoli((long) (0));
return "";
}
public static String  _btn_uscita_click() throws Exception{
_flg_aggiungicategoria = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// CallSubDelayed runs refresh in emiscont once that activity is running; this activity is not
// finished here.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._emiscont.getObject()),"refresh");
return "";
}
public static String  _btn_uscitanuovo_click() throws Exception{
_flg_aggiungicategoria = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return "";
}
/**
 * Deletes the record with the given id, re-queries the cursor sorted by position and redraws the
 * list; with no rows left it shows a message and clears the fields.
 */
public static String  _cancellasqlitearticoli(long _id_richiesta) throws Exception{
_sqlqry = "delete from "+_nometabellamysql+" where id="+BA.NumberToString(_id_richiesta);
mostCurrent._emiscont._dbarticolisql.ExecNonQuery(_sqlqry);
mostCurrent._dbcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM "+_nometabellamysql+" ORDER BY posizione")));
if (mostCurrent._dbcursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Nessuna categoria presente !"),BA.ObjectToCharSequence(""),processBA);
_azzera();
 };
mostCurrent._ulv.RefreshContent();
return "";
}
public static String  _chb_ordineautomatico_checkedchange(boolean _checked) throws Exception{
// The checkbox state maps to 1 when checked and 0 otherwise.
_invioautomatico = (int) (0);
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_invioautomatico = (int) (1);};
return "";
}
/**
 * Creates fresh wrappers for this instance's views and helpers and resets the counters and flags;
 * runs before activity_create, because layouts bind to these wrappers.
 */
public static String  _globals() throws Exception{
mostCurrent._dbcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._ulv = new b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._betdialog = new flm.b4a.betterdialogs.BetterDialogs();
mostCurrent._btn_back = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_aggiungi = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnllista = new anywheresoftware.b4a.objects.PanelWrapper();
// _cellsize is the full activity width split over _nb_col columns; with _nb_col 1 and a
// 720-pixel-wide activity, each entry of _widths becomes 720.
_cellsize = (float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)_nb_col);
_columnwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_widths = new int[_nb_col];
{
final int step5 = 1;
final int limit5 = (int) (_widths.length-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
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
_id_categoria = 0;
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
// -1 means no row is being dragged, so no row gets the dragged shading.
_draggedid = (long) (-1);
mostCurrent._edt_posizione = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Inserts a row from the three field texts with bound parameters, then either closes the form or
 * reloads the list and selects the new record.
 */
public static String  _insertsqlitearticoli(long _id_richiesta) throws Exception{
// This local shadows the static _id_row; it stays 0 if the new id is not found, which selects the
// first row.
int _id_row = 0;
_sqlqry = "Insert into "+_nometabellamysql+" (codice,descrizione,posizione) values (?,?,?) ";
mostCurrent._emiscont._dbarticolisql.ExecNonQuery2(_sqlqry,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._edt_codice.getText()),(Object)(mostCurrent._edt_descrizione.getText()),(Object)(mostCurrent._edt_posizione.getText())}));
// The query yields last_insert_rowid() once per table row, all equal, and ExecQuerySingleResult
// takes the first; the text result is parsed through double before the int cast.
_id_categoria = (int) (Double.parseDouble(mostCurrent._emiscont._dbarticolisql.ExecQuerySingleResult("SELECT last_insert_rowid() FROM "+_nometabellamysql)));
if (_flg_aggiungicategoria==anywheresoftware.b4a.keywords.Common.True) { 
_flg_aggiungicategoria = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 }else {
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
mostCurrent._dbcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM "+_nometabellamysql+" ORDER BY posizione")));
if (mostCurrent._dbcursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Nessuna categoria presente !"),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 };
// reload the list and locate the row of the record just inserted
{
final int step11 = 1;
final int limit11 = (int) (mostCurrent._dbcursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
mostCurrent._dbcursor.setPosition((int) (_i));
// Each item's ID is its cursor index i, which _item_contentfiller later uses to position the
// cursor.
mostCurrent._ulv.AddItem("ROW",_i);
// For example, if the new record has id 12 and sorts third, the loop sets _id_row to 2 and that
// row is read and selected.
if (mostCurrent._dbcursor.GetInt("id")==_id_categoria) { 
_id_row = _i;};
 }
};
mostCurrent._dbcursor.setPosition(_id_row);
_leggirow(_id_row);
mostCurrent._ulv.JumpTo(_id_row,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.SetSelected(_id_row,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.EnsureVisibility(_id_row);
 };
return "";
}
/**
 * Called by the list for each visible row: the row panel is the first child of the item panel, its
 * first two children are the code and description labels, and the item ID is used as the cursor
 * index.
 */
public static String  _item_contentfiller(long _id,String _template,anywheresoftware.b4a.objects.PanelWrapper _itempanel,int _position) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _row = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl2 = null;
_row = new anywheresoftware.b4a.objects.PanelWrapper();
_row = (anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_itempanel.GetView((int) (0)).getObject())));
// The dragged row gets a light translucent shade before the selected check, so a selected row
// being dragged is shaded rather than green.
if (_draggedid==_id) { 
_row.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (40),(int) (0),(int) (0),(int) (0)));
 }else if(mostCurrent._ulv.IsSelected(_position)) { 
_row.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 }else {
_row.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
// This moves the shared cursor, so any code that reads the cursor after a redraw must set its own
// position first.
mostCurrent._dbcursor.setPosition((int) (_id));
_lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl1 = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_row.GetView((int) (0)).getObject())));
_lbl2 = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_row.GetView((int) (1)).getObject())));
_lbl1.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetString("codice")));
_lbl2.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetString("descrizione")));
return "";
}
public static String  _item_layoutcreator(String _template,anywheresoftware.b4a.objects.PanelWrapper _parentpanel) throws Exception{
// Each list row gets the CellCategorie layout; _item_contentfiller then reaches its views by child
// index.
_parentpanel.LoadLayout("CellCategorie",mostCurrent.activityBA);
return "";
}
/**
 * Central row reader: moves the cursor to the given index, records it as _id_sqlite and the row id
 * as _id_categoria, and fills the three fields; the index must be between 0 and the row count
 * minus 1.
 */
public static String  _leggirow(int _id_pos) throws Exception{
mostCurrent._dbcursor.setPosition(_id_pos);
_id_sqlite = _id_pos;
_id_categoria = mostCurrent._dbcursor.GetInt("id");
mostCurrent._edt_codice.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetString("codice")));
mostCurrent._edt_descrizione.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetString("descrizione")));
mostCurrent._edt_posizione.setText(BA.ObjectToCharSequence(mostCurrent._dbcursor.GetInt("posizione")));
return "";
}
public static String  _leggitabella() throws Exception{
_read_data();
return "";
}
/**
 * Suggests the next code: the table maximum plus one, padded by _sf._pad with "0" to 3; an empty
 * table gives null and pads 1, and a non-numeric maximum falls back to 1.
 */
public static String  _numeracategoria() throws Exception{
String _ritorno = "";
int _tt = 0;
_ritorno = "000";
_ritorno = mostCurrent._emiscont._dbarticolisql.ExecQuerySingleResult("SELECT max(CODICE) FROM "+_nometabellamysql);
if (_ritorno== null) { 
_ritorno = mostCurrent._sf._pad(BA.NumberToString(1),"0",(int) (3),anywheresoftware.b4a.keywords.Common.False);
 }else {
_tt = (int) (1);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_ritorno)) { 
// The maximum plus one is truncated to int. For example, "7" gives 8, which is then formatted by
// _sf._pad with "0" and 3.
_tt = (int) (Double.parseDouble(_ritorno)+1);};
_ritorno = BA.NumberToString(_tt);
_ritorno = mostCurrent._sf._pad(BA.NumberToString(_tt),"0",(int) (3),anywheresoftware.b4a.keywords.Common.False);
 };
if (true) return _ritorno;
return "";
}
/**
 * Same rule as _numeracategoria applied to the posizione column; a maximum of 4 gives 5 before
 * padding.
 */
public static String  _numeraposizione() throws Exception{
String _ritorno = "";
int _tt = 0;
_ritorno = "000";
_ritorno = mostCurrent._emiscont._dbarticolisql.ExecQuerySingleResult("SELECT max(posizione) FROM "+_nometabellamysql);
if (_ritorno== null) { 
_ritorno = mostCurrent._sf._pad(BA.NumberToString(1),"0",(int) (3),anywheresoftware.b4a.keywords.Common.False);
 }else {
_tt = (int) (1);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_ritorno)) { 
_tt = (int) (Double.parseDouble(_ritorno)+1);};
_ritorno = BA.NumberToString(_tt);
_ritorno = mostCurrent._sf._pad(BA.NumberToString(_tt),"0",(int) (3),anywheresoftware.b4a.keywords.Common.False);
 };
if (true) return _ritorno;
return "";
}
/**
 * Puts the screen in new-record mode without suggesting a code or position; the argument is not
 * read.
 */
public static String  _nuovoarticolo(int _id_pos) throws Exception{
_azzera();
_abilita(anywheresoftware.b4a.keywords.Common.True);
_attiva_bottoni(anywheresoftware.b4a.keywords.Common.False);
_flg_nuovoarticolo = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Enters form mode for a new record: the flag makes the next insert finish the activity, and only
 * the code is suggested, so edt_posizione stays empty and an insert from here binds its empty
 * text.
 */
public static String  _nuovocliente() throws Exception{
_flg_aggiungicategoria = anywheresoftware.b4a.keywords.Common.True;
_azzera();
_flg_nuovoarticolo = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._edt_codice.setText(BA.ObjectToCharSequence(_numeracategoria()));
mostCurrent._ime.ShowKeyboard((android.widget.EditText)(mostCurrent._edt_descrizione.getObject()));
return "";
}
/**
 * Process-wide defaults; _nb_col must be non-zero here because _globals divides by it and sizes
 * _widths with it.
 */
public static String  _process_globals() throws Exception{
_sqlqry = "";
_items_articoli = new anywheresoftware.b4a.objects.collections.List();
_nb_col = (int) (1);
_flg_aggiungicategoria = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Rebuilds the list from a fresh query sorted by posizione, adding one item per row with the row
 * index as its ID, then selects and reads row 0.
 */
public static String  _read_data() throws Exception{
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
// The cursor of the last reload is closed before it is replaced.
if (mostCurrent._dbcursor.IsInitialized()) { 
mostCurrent._dbcursor.Close();
 };
mostCurrent._dbcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM "+_nometabellamysql+" ORDER BY posizione")));
if (mostCurrent._dbcursor.getRowCount()==0) { 
// With no rows, the method returns after the message without reading a row, so the fields keep
// their previous text.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Nessuna Categoria presente !"),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 };
_i = 0;
{
final int step9 = 1;
final int limit9 = (int) (mostCurrent._dbcursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
mostCurrent._dbcursor.setPosition(_i);
mostCurrent._ulv.AddItem("ROW",_i);
 }
};
mostCurrent._ulv.SetSelected((int) (0),anywheresoftware.b4a.keywords.Common.True);
_leggirow((int) (0));
return "";
}
/**
 * Maps a list item ID back to its current position and shows that row; until a drag reorders the
 * list the two are the same number.
 */
public static String  _sceltacliente(long _id) throws Exception{
int _src_position = 0;
_src_position = 0;
_src_position = mostCurrent._ulv.GetPositionForID(_id,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._dbcursor.setPosition(_src_position);
_leggirow(_src_position);
mostCurrent._ulv.JumpTo(_src_position,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.SetSelected(_src_position,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.EnsureVisibility(_src_position);
return "";
}
public static String  _ulv_dragcancelled(int _fromposition,int _currentposition) throws Exception{
// Clearing the dragged id and redrawing removes the drag shading from the row.
_draggedid = (long) (-1);
mostCurrent._ulv.RefreshContent();
anywheresoftware.b4a.keywords.Common.LogImpl("425100293","DragCancelled: from "+BA.NumberToString(_fromposition)+", current="+BA.NumberToString(_currentposition),0);
return "";
}
/**
 * Only ends the drag and logs; the new order is written to the table by _btn_aggiorna_click.
 */
public static String  _ulv_dropped(anywheresoftware.b4a.objects.ConcreteViewWrapper _targetview,int _srcposition,int _dstposition) throws Exception{
_draggedid = (long) (-1);
mostCurrent._ulv.RefreshContent();
anywheresoftware.b4a.keywords.Common.LogImpl("425034757","Dropped: from "+BA.NumberToString(_srcposition)+" to "+BA.NumberToString(_dstposition),0);
return "";
}
public static String  _ulv_enterdropzone(anywheresoftware.b4a.objects.ConcreteViewWrapper _targetview) throws Exception{
// Cyan marks the row under the dragged item; _ulv_leavedropzone paints it yellow when the drag
// moves on.
_targetview.setColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
return "";
}
public static String  _ulv_itemclick(long _id,int _index,anywheresoftware.b4a.objects.PanelWrapper _view) throws Exception{
// While editing, list clicks do nothing, so the shown record cannot change under the open fields.
if (_flg_modifica==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
_id_row = (int) (_id);
// The row is read by list position _index, while _id_row keeps the item ID, which is the cursor
// index given when the list was built.
_leggirow(_index);
return "";
}
public static String  _ulv_itemlongclick(long _id,int _index,anywheresoftware.b4a.objects.PanelWrapper _view) throws Exception{
// Recording the id before StartDrag lets _item_contentfiller shade the dragged row on each redraw
// during the drag.
_draggedid = _id;
_view.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (220),(int) (51),(int) (181),(int) (229)));
mostCurrent._ulv.StartDrag(_index,anywheresoftware.b4a.keywords.Common.True,(anywheresoftware.b4a.objects.ConcreteViewWrapper[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
public static String  _ulv_leavedropzone(anywheresoftware.b4a.objects.ConcreteViewWrapper _targetview) throws Exception{
_targetview.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
return "";
}
public static String  _ulv_scrollstatechanged(int _state) throws Exception{
// Stored for _anim_confirm, which blocks move animations unless this is 0.
_scroll_state = _state;
return "";
}
/**
 * Rewrites code and description of the record with id _id_categoria, each value passed through
 * _sqllite_format and placed in quotes; the cursor is re-queried but the list is not redrawn here.
 */
public static String  _unpdatesqlitearticoli(long _id_richiesta) throws Exception{
_sqlqry = "UPDATE "+_nometabellamysql;
_sqlqry = _sqlqry+" set codice ='"+mostCurrent._funzioni._sqllite_format(mostCurrent.activityBA,mostCurrent._edt_codice.getText())+"'";
_sqlqry = _sqlqry+", descrizione ='"+mostCurrent._funzioni._sqllite_format(mostCurrent.activityBA,mostCurrent._edt_descrizione.getText())+"'";
_sqlqry = _sqlqry+" where id="+BA.NumberToString(_id_categoria);
mostCurrent._emiscont._dbarticolisql.ExecNonQuery(_sqlqry);
mostCurrent._dbcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("SELECT * FROM "+_nometabellamysql+" ORDER BY posizione")));
return "";
}
/**
 * Shows the row at the given cursor index in browse mode, with the fields locked and the browse
 * buttons visible.
 */
public static String  _variaarticolo(long _id_pos) throws Exception{
_leggirow((int) (_id_pos));
_abilita(anywheresoftware.b4a.keywords.Common.False);
_attiva_bottoni(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _vp_pagechanged(int _position) throws Exception{
// Stores the page position; no other method here reads it.
_pagina_position = _position;
return "";
}
/**
 * The code field is disabled in both branches; only the description follows the argument, and
 * edt_posizione is never touched.
 */
public static String  _abilita(boolean _attivadisattiva) throws Exception{
if (_attivadisattiva) { 
mostCurrent._edt_codice.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_descrizione.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._edt_codice.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_descrizione.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * True shows the browse set (new, edit, delete, exit, update) and hides save and cancel; false
 * shows save and cancel and hides the others except update, which keeps its visibility.
 */
public static String  _attiva_bottoni(boolean _attiva) throws Exception{
if (_attiva) { 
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
mostCurrent._btn_uscita.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Sets the table names, adjusts the window, sizes the activity to the real screen size and loads
 * one of two layouts; only the list layout builds and fills _ulv.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.keywords.LayoutValues _rec = null;
int _cellheight = 0;
mostCurrent._ime.Initialize("IME");
_nometabellamysql = "categorie";
_nometabella = "categorie";
_pagina_position = (int) (1);
// On SDK 28 and above the window attribute layoutInDisplayCutoutMode is set through JavaObject
// reflection before any layout loads.
if (new anywheresoftware.b4a.phone.Phone().getSdkVersion()>=28) { 
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
_jo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethodJO("getAttributes",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).SetField("layoutInDisplayCutoutMode",(Object)(1));
 };
// Called directly so the focus-based window handling also runs once at creation, not only on a
// later focus change.
_activity_windowfocuschanged(anywheresoftware.b4a.keywords.Common.True);
_rec = mostCurrent._funzioni._getrealsize(mostCurrent.activityBA);
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._activity.getObject()));
// The activity view's bottom and right edges are set to the size returned by _getrealsize, as are
// its height and width below.
_jo.RunMethod("setBottom",new Object[]{(Object)(_rec.Height)});
_jo.RunMethod("setRight",new Object[]{(Object)(_rec.Width)});
mostCurrent._activity.setHeight(_rec.Height);
mostCurrent._activity.setWidth(_rec.Width);
// The form layout is loaded without the list setup, so _read_data is not called in that branch.
if (_flg_aggiungicategoria==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.LoadLayout("GestioneCategorie",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("layout_Categorie",mostCurrent.activityBA);
_abilita(anywheresoftware.b4a.keywords.Common.False);
_attiva_bottoni(anywheresoftware.b4a.keywords.Common.True);
// Row height comes from the CellCategorie layout and is passed as the height of the ROW template.
_cellheight = mostCurrent._funzioni._leggialtezza(mostCurrent.activityBA,"CellCategorie");
mostCurrent._btn_uscita.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.Initialize(mostCurrent.activityBA,(byte) (0),(int) (0),"","ULV");
mostCurrent._ulv.SetStyle(mostCurrent.activityBA,(byte) (4));
mostCurrent._ulv.setScrollingSpeedWhenDragged((int) (8));
mostCurrent._ulv.SetPadding(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// The ROW template builds each row view through Item_LayoutCreator and binds data through
// Item_ContentFiller, both reached as events of this activity.
mostCurrent._ulv.AddLayout("ROW","Item_LayoutCreator","Item_ContentFiller",_cellheight,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.setSelectionMode((int) (1));
mostCurrent._ulv.setSelectWithClick(anywheresoftware.b4a.keywords.Common.True);
// The list sits 10 dip inside _pnllista and is 40 dip narrower than the activity and 15 dip
// shorter than the panel; at density 3 on a 1080-pixel-wide activity that is 1080 − 120 = 960
// pixels wide.
mostCurrent._pnllista.AddView((android.view.View)(mostCurrent._ulv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),mostCurrent._activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),mostCurrent._pnllista.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
_read_data();
 };
// The animator is tied to _ulv and raises Anim_Before, Anim_Changed and Anim_Confirm to the
// handlers below.
mostCurrent._anim.Initialize(processBA,mostCurrent._ulv,"Anim");
mostCurrent._ulv.setAnimationCleaner(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btn_gestione_click() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _ulv_itemselectedstatechanged(long _id,int _index,boolean _selected) throws Exception{
return "";
}
public static String  _vp_pagecreated(int _position,Object _page) throws Exception{
return "";
}
public static String  _vp_pagedestroyed(int _position,Object _page) throws Exception{
return "";
}
public static String  _vp_pagescrolled(int _position,float _positionoffset,int _positionoffsetpixels) throws Exception{
return "";
}
public static String  _vp_pagescrollstatechanged(int _state) throws Exception{
return "";
}
/**
 * Back hides the keyboard and finishes, returning true so HandleKeyDelayed treats the key as
 * handled; any other key returns false and reaches the default Activity handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static void  _activity_windowfocuschanged(boolean _hasfocus) throws Exception{
// Starts the resumable sub from state 0; it may suspend in Sleep and continue later from the
// handler.
ResumableSub_Activity_WindowFocusChanged _rsub = new ResumableSub_Activity_WindowFocusChanged(null,_hasfocus);
_rsub.resume(processBA, null);
}
/**
 * Records where a move starts and ends before the list changes: an insert stores its position and
 * on-screen top relative to the first visible row, and a removal stores its position and the top
 * it was given.
 */
public static String  _anim_before(int _pos,anywheresoftware.b4a.objects.PanelWrapper _v,int _listviewtop,byte _type) throws Exception{
switch (_type) {
case 3: {
_insertpos = _pos;
// GetVisibleTop takes an index among visible rows, so the first visible position is subtracted
// from the absolute one.
_inserttop = mostCurrent._ulv.GetVisibleTop(_pos-mostCurrent._ulv.GetFirstVisiblePosition());
 break; }
case -1: {
_removepos = _pos;
_removetop = _listviewtop;
 break; }
}
;
return "";
}
public static String  _anim_changed(int _pos,int _oldpos,anywheresoftware.b4a.objects.PanelWrapper _v,int _listviewtop,byte _type) throws Exception{
flm.b4a.animationplus.AnimationPlusWrapper _anim = null;
// type 3: item inserted
if (_type==3) { 
// The row at the removed position slides from the old offset to its new place in 300 ms; with
// _removetop 100 and _inserttop 400, a forward move starts it 300 pixels down.
if (_pos==_removepos) { 
_anim = new flm.b4a.animationplus.AnimationPlusWrapper();
if (_removepos<_insertpos) { 
_anim.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_inserttop-_removetop),(float) (0),(float) (0));
 }else {
_anim.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_inserttop-_listviewtop),(float) (0),(float) (0));
 };
_anim.setDuration((long) (300));
_anim.Start((android.view.View)(_v.getObject()));
 }else if(_pos==_insertpos) { 
_anim = new flm.b4a.animationplus.AnimationPlusWrapper();
if (_removepos<_insertpos) { 
_anim.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_removetop-_listviewtop),(float) (0),(float) (0));
 }else {
_anim.InitializeTranslate(mostCurrent.activityBA,"",(float) (0),(float) (_removetop-_inserttop),(float) (0),(float) (0));
 };
_anim.setDuration((long) (300));
_anim.Start((android.view.View)(_v.getObject()));
 };
 };
return "";
}
public static boolean  _anim_confirm(int _pos,int _newpos) throws Exception{
// animate only while the list is not scrolling
if (true) return _scroll_state==0;
return false;
}
/**
 * State machine for the focus sub: each resume call runs states until it finishes at -1 or
 * suspends in Sleep, and exceptions jump to the current catchState.
 */
public static class ResumableSub_Activity_WindowFocusChanged extends BA.ResumableSub {
public ResumableSub_Activity_WindowFocusChanged(com.TorviTro.Lite.gestcategorie parent,boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
com.TorviTro.Lite.gestcategorie parent;
boolean _hasfocus;
anywheresoftware.b4j.object.JavaObject _jo = null;

// hides the system bars 300 ms after the window gains focus
@Override
public void resume(BA ba,Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 16;
// Catch state 15 covers the whole body; 11 covers only the inner block around the Sleep call.
this.catchState = 15;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 15;
break;

case 4:
this.state = 13;
// Without focus the sub skips the inner block and goes through 13 and 16 to finish.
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
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._activity.getObject()));
// Sleep schedules this object to be resumed after 300 ms and the method returns; the next resume
// continues at state 17.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (300));
this.state = 17;
return;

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

case 15:
this.state = 16;
this.catchState = 0;
// An exception anywhere in the body ends here and is logged through LastException instead of being
// rethrown.
anywheresoftware.b4a.keywords.Common.LogImpl("427066380",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
break;

case 16:
this.state = -1;
this.catchState = 0;
break;

case 17:
this.state = 12;
// After the delay, the activity view gets the fixed system UI visibility flags through JavaObject.
_jo.RunMethod("setSystemUiVisibility",new Object[]{(Object)(5894)});
break;

default:
break;
}
}
catch (Exception e) {
            // With catchState 0 the exception propagates; otherwise it is stored for LastException
            // and the loop continues at the handler state.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
}
}
}
}
