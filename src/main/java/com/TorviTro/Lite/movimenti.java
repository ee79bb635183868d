/*
 * Shows a filtered list of cash-handling movements read over TCP, with per-category totals that
 * stay hidden until a stored password is entered. The lifecycle methods create a process-wide BA
 * context, wait for the first layout pass, then raise globals, activity_create and activity_resume
 * in that order. activity_create loads the layout and calls _init, which fills the operation-code
 * map and combo and then starts _calcolomovimenti. That resumable sub connects through
 * _connettipagamico, sends a command through _invicomandopagamico, parses the JSON reply into
 * _queryricevuta and has _calcolototali fill the total labels and list rows. The static handlers
 * reach every view through mostCurrent, so they need a live, current instance.
 */
package com.TorviTro.Lite;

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
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the BA runtime can add menu items and raise lifecycle and view events
 * into the static handler methods below.
 */
public class movimenti extends Activity implements B4AActivity{
	/**
	 * Instance the static handlers use for all views; set in onCreate and onResume, and cleared in
	 * onPause unless dontPause is set.
	 */
	public static movimenti mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a non-zero width; reset in every onCreate so each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised, and passed to that
	 * event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built only by the first onCreate and reused by later instances; the static
	 * subs raise events and resume their state machines through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA built in afterFirstLayout; it is null before that, which onResume uses to
	 * skip the resume message during creation.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem; while it is null, onCreateOptionsMenu returns false and no menu
     * is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when this instance is not finishing, so the next onCreate can finish the old
     * one; cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    public static B4XViewWrapper.XUI _xui = null;
    /**
     * Cached result of the activity_keypress lookup; null until the first key press, then reused
     * for every later key.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnora1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnora2 = null;
public com.TorviTro.Lite.swiftbutton _btndata1 = null;
public com.TorviTro.Lite.swiftbutton _btndata2 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public com.TorviTro.Lite.b4xdatetemplate _datetemplate = null;
public com.TorviTro.Lite.b4xcombobox _cmboperazioni = null;
/**
 * Operation code to description, filled in _init; its key order matters because the combo position
 * minus one selects a key when the command is built.
 */
public anywheresoftware.b4a.objects.collections.Map _moperazioni = null;
public com.TorviTro.Lite.b4xdialog _dialog = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _base = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllogopviewer = null;
/**
 * One dip in pixels, set in _globals and passed as the divider width of each list row.
 */
public static int _dividerwidth = 0;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _dbcursor = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpos = null;
public b4a.ultimatelistview.UltimateListViewWrapper _ulv1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotincassatocontanti = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotincassatopos = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotincassato = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotpagato = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotricaricamonete = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotricaricabanconote = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotricarica = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotscaricocontanti = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotscaricobanconote = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotscarico = null;
/**
 * Single column width of the list rows, set in _globals to 99% of the screen width.
 */
public static int[] _widths;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_messaggi = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_messaggiocentrale = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnescilogop = null;
/**
 * Running totals that _calcolototali resets to zero and rebuilds on each load; being static, they
 * keep their last values until the next calculation.
 */
public static double _incassato = 0;
public static double _pagato = 0;
public static double _pos = 0;
public static double _ricaricato_monete = 0;
public static double _ricaricato_banconote = 0;
public static double _scaricato_monete = 0;
public static double _scaricato_banconote = 0;
/**
 * Rows of the last reply, each a map from column name to value; _calcolototali and
 * _cell_rowcontentfiller both index into it, so a list row index must equal the position here.
 */
public anywheresoftware.b4a.objects.collections.List _queryricevuta = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpassword = null;
public com.TorviTro.Lite.b4xfloattextfield _edtpassword = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_passwordannulla = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_passwordok = null;
public b4a.example.dateutils _dateutils = null;
public com.TorviTro.Lite.main _main = null;
public com.TorviTro.Lite.funzioni _funzioni = null;
public com.TorviTro.Lite.checkordini _checkordini = null;
public com.TorviTro.Lite.printersetup _printersetup = null;
public com.TorviTro.Lite.emiscont _emiscont = null;
public com.TorviTro.Lite.http _http = null;
public com.TorviTro.Lite.riepiloghi _riepiloghi = null;
public com.TorviTro.Lite.tcpip _tcpip = null;
public com.TorviTro.Lite.ss _ss = null;
public com.TorviTro.Lite.gestcategorie _gestcategorie = null;
public com.TorviTro.Lite.gestionereparti _gestionereparti = null;
public com.TorviTro.Lite.gestmacchine _gestmacchine = null;
public com.TorviTro.Lite.gestpulsanti _gestpulsanti = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA and loads the sub table; later
		// instances reuse it and instead finish any older instance still held in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.movimenti");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (movimenti).");
				previous.finish();
			}
		}
        // Kept paused until afterFirstLayout has raised create and resume, so events do not reach
        // a half-built screen.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the previous activity context reference; afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout poll is posted here after 5 ms only when the starter helper returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
/**
 * Polls every 5 ms until the root layout has a non-zero width, then copies the measured size into
 * the layout params and runs afterFirstLayout once; it stops early if that already happened or if
 * no instance is current.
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
        // Pins the measured height and width, since percentage sizes such as _widths are worked
        // out from this screen size.
        mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
        mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
        afterFirstLayout = true;
        mostCurrent.afterFirstLayout();
    }
}
private void afterFirstLayout() {
    // A newer instance may have replaced this one during the wait; only the current one goes on to
    // build its context.
    if (this != mostCurrent)
		return;
    
		activityBA = new BA(this, layout, processBA, "com.TorviTro.Lite", "com.TorviTro.Lite.movimenti");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events are raised and the activity wrapper is rebuilt
        // before any globals run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.movimenti", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: main's process globals first, then this screen's globals, so every view
        // wrapper exists before activity_create loads the layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (movimenti) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish or replace this instance; in that case resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (movimenti) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is rebuilt now that the event
        // subs are loaded; any failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	/**
	 * Items keep insertion order and become menu entries in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Turns on the action bar home button only when an activity_actionbarhomeclick sub
            // exists; reflection is used for ActionBar and any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item shows in the
				        // bar when there is space.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises its event name in lower case plus _click, with the item title as
			// sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button is handled here and does not reach the default handling.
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
       // Looks the sub up first so no event is raised when there is no handler for it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Turns a menu tap into the item's _click event; always reports the tap as consumed.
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
		return movimenti.class;
	}
    /**
     * Raises activity_keypress; a null or true result consumes the key, a false result for Back
     * finishes the activity, and any other false result is passed back to the caller.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
    	public void run() {
    		runDirectly(kc);
    	}
    	public boolean runDirectly(int keyCode) {
    	Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
    	if (res == null || res == true) {
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    	}
    	
    }
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    		return true;
    	if (onKeySubExist == null)
    		onKeySubExist = processBA.subExists("activity_keypress");
    	if (onKeySubExist) {
    		// Back is deferred to a posted runnable and reported as consumed at once; the posted
    		// run finishes the activity itself when the sub returns false.
    		if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
    			HandleKeyDelayed hk = new HandleKeyDelayed();
    			hk.kc = keyCode;
    			BA.handler.post(hk);
    			return true;
    		}
    		else {
    			if (new HandleKeyDelayed().runDirectly(keyCode))
    				return true;
    		}
    	}
		return super.onKeyDown(keyCode, event);
    }
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
    		return true;
    	if (onKeyUpSubExist == null)
    		onKeyUpSubExist = processBA.subExists("activity_keyup");
    	if (onKeyUpSubExist) {
    		// A null or true result from activity_keyup consumes the key; false lets the default
    		// handling run.
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
    		if (res == null || res == true)
    			return true;
    	}
		return super.onKeyUp(keyCode, event);
    }
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause before afterFirstLayout has created the wrapper, or when a newer
        // instance is current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are closed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (movimenti) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (movimenti) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can close it.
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
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the posted message runs; a later pause or newer instance makes it do
     * nothing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            movimenti current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (movimenti) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The BA runtime gets the result first; the hooks then see only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals to create fresh wrappers for this
		// instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
		// One activity_permissionresult event per permission; a grant value of 0 is
		// PackageManager.PERMISSION_GRANTED, so the flag is true only for granted entries.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
            
    }

/**
 * Shows or hides all ten total labels together and returns an empty string; it is called with true
 * only after a password match, with false on cancel or a wrong entry.
 */
public static String  _abilitavisibilita(boolean _abilita) throws Exception{
if (_abilita==true) { 
mostCurrent._lbltotincassatocontanti.setVisible(true);
mostCurrent._lbltotincassatopos.setVisible(true);
mostCurrent._lbltotricaricamonete.setVisible(true);
mostCurrent._lbltotricaricabanconote.setVisible(true);
mostCurrent._lbltotricarica.setVisible(true);
mostCurrent._lbltotscaricocontanti.setVisible(true);
mostCurrent._lbltotscaricobanconote.setVisible(true);
mostCurrent._lbltotscarico.setVisible(true);
mostCurrent._lbltotincassato.setVisible(true);
mostCurrent._lbltotpagato.setVisible(true);
 }else {
mostCurrent._lbltotincassatocontanti.setVisible(false);
mostCurrent._lbltotincassatopos.setVisible(false);
mostCurrent._lbltotricaricamonete.setVisible(false);
mostCurrent._lbltotricaricabanconote.setVisible(false);
mostCurrent._lbltotricarica.setVisible(false);
mostCurrent._lbltotscaricocontanti.setVisible(false);
mostCurrent._lbltotscaricobanconote.setVisible(false);
mostCurrent._lbltotscarico.setVisible(false);
mostCurrent._lbltotincassato.setVisible(false);
mostCurrent._lbltotpagato.setVisible(false);
 };
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout must load first because it binds _ulv1 and the other views used below; _init then
// sets up the filters and starts the first load.
mostCurrent._activity.LoadLayout("paginamovimenti",mostCurrent.activityBA);
mostCurrent._ulv1.setDividerHeight((float) (0));
mostCurrent._ulv1.FastScroller(true);
mostCurrent._ulv1.SetStyle(mostCurrent.activityBA,(byte) (0));
// Rows use the TABLE_ROW layout built and filled by the two Cell_ subs below, with the height read
// by _funzioni._leggialtezza for the cell layout, one 99%-wide column and a one-dip divider.
mostCurrent._ulv1.AddRowLayout("TABLE_ROW","Cell_RowLayoutCreator","Cell_RowContentFiller",mostCurrent._funzioni._leggialtezza(mostCurrent.activityBA,"cell_ulvLogOperazioni"),(byte) (1),_widths,_dividerwidth,-10510688,false);
_init();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Clears tcpip._endservice and main._flg_movimento on every pause; the connect and load subs set
// the movement flag to true while they run.
mostCurrent._tcpip._endservice = false;
mostCurrent._main._flg_movimento = false;
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Opens the file in append mode and writes the text as UTF-8; with _newline true the line break is
 * written before the text, so a new file starts with an empty line.
 */
public static String  _appendtotextfile(String _dir,String _fname,String _text,boolean _newline) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
byte[] _data;
if (_newline) { 
_text = "\n"+_text;
 };
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = File.OpenOutput(_dir,_fname,true);
_data = new byte[(int) (0)];
;
_data = _text.getBytes("utf8");
_out.WriteBytes(_data,(int) (0),_data.length);
_out.Close();
return "";
}
/**
 * Clears the field and opens the password panel; the totals only appear after the OK button or the
 * Enter key matches a stored password.
 */
public static String  _btn_mostraimporti_click() throws Exception{
mostCurrent._edtpassword._settext("");
mostCurrent._pnlpassword.setVisible(true);
mostCurrent._edtpassword._requestfocusandshowkeyboard();
return "";
}
public static String  _btn_passwordannulla_click() throws Exception{
mostCurrent._pnlpassword.setVisible(false);
// Cancelling hides the totals again even if an earlier password had shown them.
_abilitavisibilita(false);
new IME().HideKeyboard(mostCurrent.activityBA);
return "";
}
public static String  _btn_passwordok_click() throws Exception{
// The entry is compared with three values read from main._kvs, each with its own built-in default
// when the key is missing; any match shows the totals. _edtpassword_enterpressed repeats this
// check, so both must be changed together.
if ((mostCurrent._edtpassword._gettext()).equals(BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordImporti1","7777")))) { 
_abilitavisibilita(true);
mostCurrent._pnlpassword.setVisible(false);
new IME().HideKeyboard(mostCurrent.activityBA);
}else if((mostCurrent._edtpassword._gettext()).equals(BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordImporti2","8888")))) { 
_abilitavisibilita(true);
mostCurrent._pnlpassword.setVisible(false);
new IME().HideKeyboard(mostCurrent.activityBA);
}else if((mostCurrent._edtpassword._gettext()).equals(BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordImporti3","9999")))) { 
_abilitavisibilita(true);
mostCurrent._pnlpassword.setVisible(false);
new IME().HideKeyboard(mostCurrent.activityBA);
 }else {
// A wrong entry hides the totals and closes the panel without any message.
_abilitavisibilita(false);
mostCurrent._pnlpassword.setVisible(false);
new IME().HideKeyboard(mostCurrent.activityBA);
 };
return "";
}
public static String  _btncerca_click() throws Exception{
// The search runs after this click handler returns, as a delayed call on the process BA.
Common.CallSubDelayed(processBA,movimenti.getObject(),"cercaPerULV1");
return "";
}
/**
 * Starts the start-date picker; the sub returns at its first wait and the label changes only when
 * the dialog completes.
 */
public static void  _btndata1_click() throws Exception{
ResumableSub_btnData1_Click rsub = new ResumableSub_btnData1_Click(null);
rsub.resume(processBA, null);
}
/**
 * Each case is one step; the runtime calls resume again with the dialog result in result[0] when
 * the awaited complete event arrives. parent is always null here, which does not throw because
 * only static members are reached through it.
 */
public static class ResumableSub_btnData1_Click extends BA.ResumableSub {
public ResumableSub_btnData1_Click(movimenti parent) {
this.parent = parent;
}
movimenti parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The format is set before the dialog so DateTime.Date below gives dd-MM-yyyy, the text later
// handed to _datamysql when the command is built.
DateTime.setDateFormat("dd-MM-yyyy");
// Suspends here; state 5 continues with the dialog result.
Common.WaitFor("complete", processBA, this, (Object)(parent.mostCurrent._dialog._showtemplate(parent.mostCurrent._datetemplate,"","","CANCEL")));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Only a positive response changes the label; any other result keeps the previous date.
if (_result==_xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._btndata1._xlbl.setText(BA.ObjectToCharSequence(DateTime.Date(parent.mostCurrent._datetemplate._getdate())));
if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Same flow as _btndata1_click, for the end-date label.
 */
public static void  _btndata2_click() throws Exception{
ResumableSub_btnData2_Click rsub = new ResumableSub_btnData2_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnData2_Click extends BA.ResumableSub {
public ResumableSub_btnData2_Click(movimenti parent) {
this.parent = parent;
}
movimenti parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
DateTime.setDateFormat("dd-MM-yyyy");
Common.WaitFor("complete", processBA, this, (Object)(parent.mostCurrent._dialog._showtemplate(parent.mostCurrent._datetemplate,"","","CANCEL")));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Same positive-only rule as the start date: closing or cancelling the dialog keeps the current
// end date.
if (_result==_xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._btndata2._xlbl.setText(BA.ObjectToCharSequence(DateTime.Date(parent.mostCurrent._datetemplate._getdate())));
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _btnescilogop_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Reads the current time from the button text, which must be HH:MM with a two-digit hour: 09:30
 * gives hour 9 from characters 0 and 1 and minute 30 from character 3 on. Other text throws when
 * parsed.
 */
public static String  _btnora1_click() throws Exception{
InputDialog.TimeDialog _dialog = null;
_dialog = new InputDialog.TimeDialog();
_dialog.setHour((int)(Double.parseDouble(mostCurrent._btnora1.getText().substring((int) (0),(int) (2)))));
_dialog.setMinute((int)(Double.parseDouble(mostCurrent._btnora1.getText().substring((int) (3),mostCurrent._btnora1.getText().length()))));
_dialog.setIs24Hours(true);
_dialog.Show("Imposta il primo orario","Orario iniziale","Ok","Annulla","",mostCurrent.activityBA,(android.graphics.Bitmap)(mostCurrent._bmp.getObject()));
// Rebuilds the text from the dialog's hour and minute, padded by _correggitempo, so it keeps the
// HH:MM form the next click parses.
mostCurrent._btnora1.setText(BA.ObjectToCharSequence(_correggitempo(_dialog.getHour())+":"+_correggitempo(_dialog.getMinute())));
return "";
}
/**
 * Same as _btnora1_click for the end time; both rely on the HH:MM text form.
 */
public static String  _btnora2_click() throws Exception{
InputDialog.TimeDialog _dialog = null;
_dialog = new InputDialog.TimeDialog();
_dialog.setHour((int)(Double.parseDouble(mostCurrent._btnora2.getText().substring((int) (0),(int) (2)))));
_dialog.setMinute((int)(Double.parseDouble(mostCurrent._btnora2.getText().substring((int) (3),mostCurrent._btnora2.getText().length()))));
_dialog.setIs24Hours(true);
_dialog.Show("Imposta il secondo orario","Orario finale","Ok","Annulla","",mostCurrent.activityBA,(android.graphics.Bitmap)(mostCurrent._bmp.getObject()));
mostCurrent._btnora2.setText(BA.ObjectToCharSequence(_correggitempo(_dialog.getHour())+":"+_correggitempo(_dialog.getMinute())));
return "";
}
/**
 * Starts the load; it returns at the first wait, so callers go on before any data arrives.
 */
public static void  _calcolomovimenti() throws Exception{
ResumableSub_CalcoloMovimenti rsub = new ResumableSub_CalcoloMovimenti(null);
rsub.resume(processBA, null);
}
/**
 * Connects, sends the filter command, parses the reply and totals it, with each network step
 * awaited through a complete wait on the returned sub. A failed connection ends it after hiding
 * the progress dialog, and a reply containing ERROR ends it after showing that text.
 */
public static class ResumableSub_CalcoloMovimenti extends BA.ResumableSub {
public ResumableSub_CalcoloMovimenti(movimenti parent) {
this.parent = parent;
}
movimenti parent;
boolean _esito = false;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _rispostaquery = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The flag stays true while loading; the connect-failure path sets it back to false.
parent.mostCurrent._main._flg_movimento = true;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Lettura dati dal TorviTro in corso, Attendere prego ..."));
Common.WaitFor("complete", processBA, this, (Object)(_connettipagamico()));
this.state = 15;
return;
case 15:
this.state = 1;
_esito = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 4;
// A false result means no TCP connection, so nothing is sent.
if (Common.Not(_esito)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.ProgressDialogHide();
parent.mostCurrent._main._flg_movimento = false;
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// command: "MV" + start date/time + end date/time + operation code
_sb.Append("MV").Append(parent.mostCurrent._funzioni._datamysql(mostCurrent.activityBA,parent.mostCurrent._btndata1._xlbl.getText())).Append(" ").Append(parent.mostCurrent._btnora1.getText()).Append(parent.mostCurrent._funzioni._datamysql(mostCurrent.activityBA,parent.mostCurrent._btndata2._xlbl.getText())).Append(" ").Append(parent.mostCurrent._btnora2.getText());
if (true) break;

case 5:
this.state = 10;
// Combo position 0 is Tutte, which sends code 000; position k sends key k-1 of _moperazioni in the
// order _init added them, so position 1 gives 001 and position 3 gives 011.
if (parent.mostCurrent._cmboperazioni._getselectedindex()>0) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
_sb.Append(BA.ObjectToString(parent.mostCurrent._moperazioni.GetKeyAt(parent.mostCurrent._cmboperazioni._getselectedindex()-1)));
 if (true) break;

case 9:
this.state = 10;
_sb.Append("000");
 if (true) break;

case 10:
this.state = 11;
;
// Every dash in the command, including those in the formatted dates, becomes a slash before the
// bytes are sent.
Common.WaitFor("complete", processBA, this, (Object)(_invicomandopagamico(_sb.ToString().replace("-","/"))));
this.state = 16;
return;
case 16:
this.state = 11;
_rispostaquery = (String) result[0];
;
if (true) break;

case 11:
this.state = 14;
// A reply containing ERROR is shown with its |\ sequences removed, and the load stops here without
// parsing.
if (_rispostaquery.contains("ERROR")) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
Common.ProgressDialogHide();
parent.mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Errore ",_rispostaquery.replace("|\\",""));
if (true) return ;
 if (true) break;

case 14:
this.state = -1;
;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
// A good reply must be a JSON object whose root member is a list of row maps; other text makes the
// parser throw.
_parser.Initialize(_rispostaquery);
parent.mostCurrent._queryricevuta.Initialize();
parent.mostCurrent._queryricevuta = (anywheresoftware.b4a.objects.collections.List)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_parser.NextObject().Get((Object)("root")))));
// Totals and list rows are filled before the progress dialog closes.
_calcolototali();
Common.ProgressDialogHide();
 if (true) break;

            }
        }
    }
}
/**
 * Resets the seven static totals, sums the rows of _queryricevuta by operation code, writes the
 * formatted totals to the labels, then adds one list item per row or shows a no-data message.
 */
public static String  _calcolototali() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_incassato = 0;
_pagato = 0;
_pos = 0;
_ricaricato_monete = 0;
_ricaricato_banconote = 0;
_scaricato_monete = 0;
_scaricato_banconote = 0;
{
final int step16 = 1;
final int limit16 = (int) (mostCurrent._queryricevuta.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1 = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._queryricevuta.Get(_i))));
// Codes 001, 010 and 090 add to takings, payout and POS; for example a 001 row with importo_dare
// 10 and a 090 row with importo_pos 5 give _incassato 10 and _pos 5, and the combined takings
// label shows 15. Every row must carry codice_operazione.
if ((_map1.Get((Object)("codice_operazione"))).equals((Object)("001")) || (_map1.Get((Object)("codice_operazione"))).equals((Object)("010")) || (_map1.Get((Object)("codice_operazione"))).equals((Object)("090"))) { 
_incassato = _incassato+(double)(BA.ObjectToNumber(_map1.Get((Object)("importo_dare"))));
_pagato = _pagato+(double)(BA.ObjectToNumber(_map1.Get((Object)("importo_avere"))));
_pos = _pos+(double)(BA.ObjectToNumber(_map1.Get((Object)("importo_pos"))));
 };
// Codes 021 and 031 are refills, summed separately for coins and notes.
if ((_map1.Get((Object)("codice_operazione"))).equals((Object)("021")) || (_map1.Get((Object)("codice_operazione"))).equals((Object)("031"))) { 
_ricaricato_monete = _ricaricato_monete+(double)(BA.ObjectToNumber(_map1.Get((Object)("importo_monete"))));
_ricaricato_banconote = _ricaricato_banconote+(double)(BA.ObjectToNumber(_map1.Get((Object)("importo_banconote"))));
 };
// Codes 011, 041, 051, 061 and 071 are unloads, split the same way; a code in none of the three
// groups is listed but not totalled.
if ((_map1.Get((Object)("codice_operazione"))).equals((Object)("011")) || (_map1.Get((Object)("codice_operazione"))).equals((Object)("041")) || (_map1.Get((Object)("codice_operazione"))).equals((Object)("051")) || (_map1.Get((Object)("codice_operazione"))).equals((Object)("061")) || (_map1.Get((Object)("codice_operazione"))).equals((Object)("071"))) { 
_scaricato_monete = _scaricato_monete+(double)(BA.ObjectToNumber(_map1.Get((Object)("importo_monete"))));
_scaricato_banconote = _scaricato_banconote+(double)(BA.ObjectToNumber(_map1.Get((Object)("importo_banconote"))));
 };
 }
};
// A zero total leaves its label blank instead of showing 0; non-zero totals go through
// _punteggiavaluta.
mostCurrent._lbltotincassatocontanti.setText(BA.ObjectToCharSequence(_incassato!=0 ? funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(_incassato)) : ""));
mostCurrent._lbltotpagato.setText(BA.ObjectToCharSequence(_pagato!=0 ? funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(_pagato)) : ""));
mostCurrent._lbltotincassatopos.setText(BA.ObjectToCharSequence(_pos!=0 ? funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(_pos)) : ""));
// The overall takings label adds cash and POS, so it is blank only when their sum is zero.
mostCurrent._lbltotincassato.setText(BA.ObjectToCharSequence((_incassato+_pos)!=0 ? funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(_incassato+_pos)) : ""));
mostCurrent._lbltotricaricamonete.setText(BA.ObjectToCharSequence(_ricaricato_monete!=0 ? funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(_ricaricato_monete)) : ""));
mostCurrent._lbltotricaricabanconote.setText(BA.ObjectToCharSequence(_ricaricato_banconote!=0 ? funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(_ricaricato_banconote)) : ""));
mostCurrent._lbltotricarica.setText(BA.ObjectToCharSequence((_ricaricato_monete+_ricaricato_banconote)!=0 ? funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(_ricaricato_monete+_ricaricato_banconote)) : ""));
mostCurrent._lbltotscaricocontanti.setText(BA.ObjectToCharSequence(_scaricato_monete!=0 ? funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(_scaricato_monete)) : ""));
mostCurrent._lbltotscaricobanconote.setText(BA.ObjectToCharSequence(_scaricato_banconote!=0 ? funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(_scaricato_banconote)) : ""));
mostCurrent._lbltotscarico.setText(BA.ObjectToCharSequence((_scaricato_monete+_scaricato_banconote)!=0 ? funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(_scaricato_monete+_scaricato_banconote)) : ""));
if (mostCurrent._queryricevuta.getSize()>0) { 
// Items carry no row data; _cell_rowcontentfiller looks each one up by its index in
// _queryricevuta.
mostCurrent._ulv1.BulkAddItems(mostCurrent._queryricevuta.getSize(),"TABLE_ROW",(Object)(0));
 }else {
mostCurrent._funzioni._messaggio_ok(mostCurrent.activityBA,"Non ci sono movimenti per la selezione richiesta !","");
 };
return "";
}
/**
 * Fills one visible row from the map at the same index in _queryricevuta; children 0 to 8 of the
 * row's first panel get the date and time, the operation description and seven amount columns.
 */
public static String  _cell_rowcontentfiller(long _id,String _tag,anywheresoftware.b4a.objects.PanelWrapper _row,byte _flag,int _index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.PanelWrapper _mlayout = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_mlayout = new anywheresoftware.b4a.objects.PanelWrapper();
_mlayout = (anywheresoftware.b4a.objects.PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(_row.GetView((int) (0)).getObject())));
// alternating row colours
if (_index%2==0) { 
_mlayout.setColor(-6902320);
 }else {
_mlayout.setColor(-9798759);
 };
_map1 = new anywheresoftware.b4a.objects.collections.Map();
// Each amount equal to 0 shows blank; others have their decimal point turned into a comma and a
// euro sign appended, so 12.5 shows as 12,5 €.
_map1 = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._queryricevuta.Get(_index))));
// A non-zero undelivered amount paints the row red over the stripe colour.
if ((_map1.Get((Object)("importo_non_erogato"))).equals((Object)(0))==false) { 
_mlayout.setColor(Colors.Red);
 };
((anywheresoftware.b4a.objects.LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView)(_mlayout.GetView((int) (0)).getObject())))).setText(BA.ObjectToCharSequence(mostCurrent._funzioni._dataoraitaliana(mostCurrent.activityBA,BA.ObjectToString(_map1.Get((Object)("dataora"))))));
((anywheresoftware.b4a.objects.LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView)(_mlayout.GetView((int) (1)).getObject())))).setText(BA.ObjectToCharSequence(mostCurrent._moperazioni.Get(_map1.Get((Object)("codice_operazione")))));
((anywheresoftware.b4a.objects.LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView)(_mlayout.GetView((int) (2)).getObject())))).setText(BA.ObjectToCharSequence((_map1.Get((Object)("importo_dare"))).equals((Object)(0)) ? "" : Common.SmartStringFormatter("",BA.ObjectToString(_map1.Get((Object)("importo_dare"))).replace(".",","))+" \u20ac"));
((anywheresoftware.b4a.objects.LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView)(_mlayout.GetView((int) (3)).getObject())))).setText(BA.ObjectToCharSequence((_map1.Get((Object)("importo_avere"))).equals((Object)(0)) ? "" : Common.SmartStringFormatter("",BA.ObjectToString(_map1.Get((Object)("importo_avere"))).replace(".",","))+" \u20ac"));
((anywheresoftware.b4a.objects.LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView)(_mlayout.GetView((int) (4)).getObject())))).setText(BA.ObjectToCharSequence((_map1.Get((Object)("resto"))).equals((Object)(0)) ? "" : Common.SmartStringFormatter("",BA.ObjectToString(_map1.Get((Object)("resto"))).replace(".",","))+" \u20ac"));
((anywheresoftware.b4a.objects.LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView)(_mlayout.GetView((int) (5)).getObject())))).setText(BA.ObjectToCharSequence((_map1.Get((Object)("importo_monete"))).equals((Object)(0)) ? "" : Common.SmartStringFormatter("",BA.ObjectToString(_map1.Get((Object)("importo_monete"))).replace(".",","))+" \u20ac"));
((anywheresoftware.b4a.objects.LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView)(_mlayout.GetView((int) (6)).getObject())))).setText(BA.ObjectToCharSequence((_map1.Get((Object)("importo_banconote"))).equals((Object)(0)) ? "" : Common.SmartStringFormatter("",BA.ObjectToString(_map1.Get((Object)("importo_banconote"))).replace(".",","))+" \u20ac"));
((anywheresoftware.b4a.objects.LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView)(_mlayout.GetView((int) (7)).getObject())))).setText(BA.ObjectToCharSequence((_map1.Get((Object)("importo_pos"))).equals((Object)(0)) ? "" : Common.SmartStringFormatter("",BA.ObjectToString(_map1.Get((Object)("importo_pos"))).replace(".",","))+" \u20ac"));
((anywheresoftware.b4a.objects.LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView)(_mlayout.GetView((int) (8)).getObject())))).setText(BA.ObjectToCharSequence((_map1.Get((Object)("importo_non_erogato"))).equals((Object)(0)) ? "" : Common.SmartStringFormatter("",BA.ObjectToString(_map1.Get((Object)("importo_non_erogato"))).replace(".",","))+" \u20ac"));
// Checked last, so a cancelled row overrides both the stripe and the red and replaces the
// operation text with ANNULLATO; rows without the flg_annullato key keep their colours.
if (_map1.ContainsKey((Object)("flg_annullato")) && (_map1.Get((Object)("flg_annullato"))).equals((Object)(0))==false) { 
_mlayout.setColor(-40121);
((anywheresoftware.b4a.objects.LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView)(_mlayout.GetView((int) (1)).getObject())))).setText(BA.ObjectToCharSequence("ANNULLATO"));
 };
return "";
}
/**
 * Called for each row the list view creates; it only loads the cell layout and leaves the content
 * to the filler.
 */
public static String  _cell_rowlayoutcreator(String _tag,anywheresoftware.b4a.objects.PanelWrapper _row,byte _flag) throws Exception{
_row.LoadLayout("cell_ulvLogOperazioni",mostCurrent.activityBA);
return "";
}
/**
 * Reached through CallSubDelayed from _btncerca_click; its wrapper lets callers wait for it.
 */
public static Common.ResumableSubWrapper _cercaperulv1() throws Exception{
ResumableSub_cercaPerULV1 rsub = new ResumableSub_cercaPerULV1(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_cercaPerULV1 extends BA.ResumableSub {
public ResumableSub_cercaPerULV1(movimenti parent) {
this.parent = parent;
}
movimenti parent;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}

case 0:
this.state = -1;
;
// Clears the old rows, then starts a new load; _calcolomovimenti returns at its first wait, so
// RefreshContent runs right away and the new rows are added later by _calcolototali.
parent.mostCurrent._ulv1.ClearContent(mostCurrent.activityBA);
_calcolomovimenti();
parent.mostCurrent._ulv1.RefreshContent();
if (true) {
// Ends the sub with true for any caller that waits on it.
Common.ReturnFromResumableSub(this,true);return;}
if (true) break;

            }
        }
    }
}
/**
 * Returns a wrapper that callers wait on with complete; the value they get is the Boolean
 * connection flag.
 */
public static Common.ResumableSubWrapper _connettipagamico() throws Exception{
ResumableSub_ConnettiTorvitro rsub = new ResumableSub_ConnettiTorvitro(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * With TCP enabled and a server address set, tries up to two connections 500 ms apart; the MQTT
 * branches only post a delayed connetti or Disconnect call to the mqtt module.
 */
public static class ResumableSub_ConnettiTorvitro extends BA.ResumableSub {
public ResumableSub_ConnettiTorvitro(movimenti parent) {
this.parent = parent;
}
movimenti parent;
int _tmpretry = 0;
boolean _connesso = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
{
// Also reached with MQTT on, or with neither link on: the wait gets false, not null.
Common.ReturnFromResumableSub(this,_connesso);return;}
case 0:
this.state = 1;
// Cleared before any connection attempt, as _activity_pause also does.
parent.mostCurrent._tcpip._endservice = false;
if (true) break;

case 1:
this.state = 25;
// MQTT is checked first: while it is enabled TCP is never tried, even if TCP is also enabled.
if (parent.mostCurrent._main._flgabilitamqtt && parent.mostCurrent._mqtt._isconnected==false) { 
this.state = 3;
}else if(parent.mostCurrent._main._flgabilitamqtt && parent.mostCurrent._mqtt._isconnected) { 
this.state = 5;
}else if(parent.mostCurrent._main._flgabilitatcpip) { 
this.state = 7;
}if (true) break;

case 3:
this.state = 25;
Common.CallSubDelayed2(processBA,parent.mostCurrent._mqtt.getObject(),"connetti",(Object)(parent.mostCurrent._main._mqttserver));
 if (true) break;

case 5:
this.state = 25;
Common.CallSubDelayed(processBA,parent.mostCurrent._mqtt.getObject(),"Disconnect");
 if (true) break;

case 7:
this.state = 8;
;
if (true) break;

case 8:
this.state = 24;
// An empty server address skips every attempt and ends with false without a message.
if (parent.mostCurrent._main._indirizzoserver_tcpip.length()>0) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_messaggiocentrale("Connessione al TorviTro in corso.\n\nAttendere prego...",true);
// Two attempts: a first failure lowers the count to 1, waits 500 ms and retries; a second failure
// lowers it to 0, waits another 500 ms, then leaves the loop.
_tmpretry = (int) (2);
if (true) break;

case 11:
// retry loop while attempts remain
this.state = 20;
if (_tmpretry>0) {
this.state = 13;
}
if (true) break;

case 13:
this.state = 14;
parent.mostCurrent._main._flg_movimento = true;
// The tcpip module connects and then raises esito with the Boolean outcome, which resumes this sub
// at state 26.
Common.CallSubNew2(processBA,parent.mostCurrent._tcpip.getObject(),"ConnectToPagamico",(Object)(parent.mostCurrent._main._indirizzoserver_tcpip));
Common.WaitFor("esito", processBA, this, null);
this.state = 26;
return;
case 26:
this.state = 14;
_connesso = (Boolean) result[0];
;
Common.LogImpl("439518226","Connesso : "+BA.ObjectToString(_connesso)+" Retry : "+BA.NumberToString(_tmpretry),0);
if (true) break;

case 14:
this.state = 19;
if (_connesso==true) { 
this.state = 16;
}if (true) break;

case 16:
// A success leaves the loop at once, without the 500 ms wait.
this.state = 19;
this.state = 20;
 if (true) break;

case 19:
this.state = 11;
_tmpretry = (int) (_tmpretry-1);
Common.Sleep(mostCurrent.activityBA,this,(int) (500));
this.state = 27;
return;
case 27:
this.state = 11;
;
if (true) break;

case 20:
this.state = 23;
;
// Only after both attempts fail is the refusal message shown.
if (_connesso==false) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
Common.MsgboxAsync(BA.ObjectToCharSequence("Connessione rifiutata!"),BA.ObjectToCharSequence("Errore"),processBA);
_messaggiocentrale("",false);
 if (true) break;

case 23:
this.state = 24;
;
Common.LogImpl("439518236",BA.ObjectToString(_connesso),0);
// The centred message is hidden after either outcome.
_messaggiocentrale("",false);
 if (true) break;

case 24:
this.state = 25;
;
if (true) {
// Returns the last attempt's result from inside the TCP branch.
Common.ReturnFromResumableSub(this,_connesso);return;}
 if (true) break;

case 25:
this.state = -1;
;
if (true) break;
            }
        }
    }
}
/**
 * Pads to two digits for the HH:MM button text: 7 gives 07, 15 gives 15.
 */
public static String  _correggitempo(int _intorario) throws Exception{
if (_intorario<10) { 
if (true) return "0"+BA.NumberToString(_intorario);
 }else {
if (true) return BA.NumberToString(_intorario);
 };
return "";
}
/**
 * Same three-way password check as _btn_passwordok_click, run when Enter is pressed in the field.
 */
public static String  _edtpassword_enterpressed() throws Exception{
if ((mostCurrent._edtpassword._gettext()).equals(BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordImporti1","7777")))) { 
_abilitavisibilita(true);
mostCurrent._pnlpassword.setVisible(false);
new IME().HideKeyboard(mostCurrent.activityBA);
}else if((mostCurrent._edtpassword._gettext()).equals(BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordImporti2","8888")))) { 
_abilitavisibilita(true);
mostCurrent._pnlpassword.setVisible(false);
new IME().HideKeyboard(mostCurrent.activityBA);
}else if((mostCurrent._edtpassword._gettext()).equals(BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordImporti3","9999")))) { 
_abilitavisibilita(true);
mostCurrent._pnlpassword.setVisible(false);
new IME().HideKeyboard(mostCurrent.activityBA);
 }else {
_abilitavisibilita(false);
mostCurrent._pnlpassword.setVisible(false);
new IME().HideKeyboard(mostCurrent.activityBA);
 };
return "";
}
/**
 * Runs through the globals event for each new instance, replacing all view wrappers and zeroing
 * the totals before _activity_create loads the layout.
 */
public static String  _globals() throws Exception{
mostCurrent._btnora1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnora2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btndata1 = new com.TorviTro.Lite.swiftbutton();
mostCurrent._btndata2 = new com.TorviTro.Lite.swiftbutton();
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._datetemplate = new com.TorviTro.Lite.b4xdatetemplate();
// 99% of the current screen width, used as the only column of each list row.
_widths = new int[]{Common.PerXToCurrent((float) (99),mostCurrent.activityBA)};
mostCurrent._cmboperazioni = new com.TorviTro.Lite.b4xcombobox();
mostCurrent._moperazioni = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._dialog = new com.TorviTro.Lite.b4xdialog();
mostCurrent._base = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._pnllogopviewer = new anywheresoftware.b4a.objects.PanelWrapper();
// One dip converted to pixels for the list divider.
_dividerwidth = Common.DipToCurrent((int) (1));
mostCurrent._dbcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._pnlpos = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ulv1 = new b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._lbltotincassatocontanti = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotincassatopos = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotincassato = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotpagato = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotricaricamonete = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotricaricabanconote = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotricarica = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotscaricocontanti = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotscaricobanconote = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotscarico = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_messaggi = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_messaggiocentrale = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnescilogop = new anywheresoftware.b4a.objects.ButtonWrapper();
_incassato = 0;
_pagato = 0;
_pos = 0;
_ricaricato_monete = 0;
_ricaricato_banconote = 0;
_scaricato_monete = 0;
_scaricato_banconote = 0;
// A fresh, empty wrapper; it receives rows only when a reply is parsed.
mostCurrent._queryricevuta = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._pnlpassword = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edtpassword = new com.TorviTro.Lite.b4xfloattextfield();
mostCurrent._btn_passwordannulla = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_passwordok = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Resets the start date to today in dd-MM-yyyy, the same form the date dialog writes.
 */
public static String  _imgdata1_click() throws Exception{
DateTime.setDateFormat("dd-MM-yyyy");
mostCurrent._btndata1._xlbl.setText(BA.ObjectToCharSequence(""+Common.SmartStringFormatter("date",(Object)(DateTime.getNow()))));
return "";
}
/**
 * Resets the end date to today in dd-MM-yyyy, like _imgdata1_click does for the start date.
 */
public static String  _imgdata2_click() throws Exception{
DateTime.setDateFormat("dd-MM-yyyy");
mostCurrent._btndata2._xlbl.setText(BA.ObjectToCharSequence(""+Common.SmartStringFormatter("date",(Object)(DateTime.getNow()))));
return "";
}
/**
 * Prepares the dialogs, date labels and operation filter, then starts the first load; it runs once
 * per activity_create.
 */
public static String  _init() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
int _i = 0;
DateTime.setDateFormat("dd-MM-yyyy");
// Icon for the time dialogs in _btnora1_click and _btnora2_click, read from the assets folder.
mostCurrent._bmp.Initialize(File.getDirAssets(),"time-left.png");
// The date dialog uses the activity view as its parent.
mostCurrent._dialog._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(mostCurrent._activity.getObject()))));
mostCurrent._cmboperazioni._cmbbox.setDropdownBackgroundColor(Colors.Black);
mostCurrent._cmboperazioni._cmbbox.setTextColor(Colors.White);
mostCurrent._datetemplate._initialize(mostCurrent.activityBA);
// The date picker only offers years 2009 to 2099.
mostCurrent._datetemplate._minyear = (int) (2009);
mostCurrent._datetemplate._maxyear = (int) (2099);
// Both dates start at today, so the first load covers today between the two button times.
mostCurrent._btndata1._xlbl.setText(BA.ObjectToCharSequence(""+Common.SmartStringFormatter("date",(Object)(DateTime.getNow()))));
mostCurrent._btndata2._xlbl.setText(BA.ObjectToCharSequence(""+Common.SmartStringFormatter("date",(Object)(DateTime.getNow()))));
// Insertion order sets the combo positions: 001 is position 1 and 090 is position 10. Codes 011
// and 071, and 041 and 061, share a description, so the combo shows repeated text that still
// selects different codes.
mostCurrent._moperazioni.Initialize();
mostCurrent._moperazioni.Put((Object)("001"),(Object)("Incasso"));
mostCurrent._moperazioni.Put((Object)("010"),(Object)("Pagamento"));
mostCurrent._moperazioni.Put((Object)("011"),(Object)("Scarico Monete"));
mostCurrent._moperazioni.Put((Object)("021"),(Object)("Ricarica Monete"));
mostCurrent._moperazioni.Put((Object)("031"),(Object)("Ricarica Banconote"));
mostCurrent._moperazioni.Put((Object)("041"),(Object)("Scarico Banconote"));
mostCurrent._moperazioni.Put((Object)("051"),(Object)("Scarico Banconote in BTA"));
mostCurrent._moperazioni.Put((Object)("061"),(Object)("Scarico Banconote"));
mostCurrent._moperazioni.Put((Object)("071"),(Object)("Scarico Monete"));
mostCurrent._moperazioni.Put((Object)("090"),(Object)("Incasso POS"));
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// Position 0 means all operations; _calcolomovimenti sends 000 for it.
_l.Add((Object)("Tutte"));
{
final int step21 = 1;
final int limit21 = (int) (mostCurrent._moperazioni.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit21 ;_i = _i + step21 ) {
_l.Add(mostCurrent._moperazioni.GetValueAt(_i));
// The combo items are set again on every pass with the growing list; the last pass leaves Tutte
// plus all ten descriptions.
mostCurrent._cmboperazioni._setitems(_l);
 }
};
// The first load starts as soon as the screen is set up.
_calcolomovimenti();
return "";
}
/**
 * Returns a wrapper callers wait on with complete; the value they get is the reply string.
 */
public static Common.ResumableSubWrapper _invicomandopagamico(String _comando) throws Exception{
ResumableSub_InviComandoTorvitro rsub = new ResumableSub_InviComandoTorvitro(null,_comando);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Sends the command as UTF-8 bytes through the tcpip module, waits for its rispostatcpip event,
 * ends the connection, then returns the reply.
 */
public static class ResumableSub_InviComandoTorvitro extends BA.ResumableSub {
public ResumableSub_InviComandoTorvitro(movimenti parent,String _comando) {
this.parent = parent;
this._comando = _comando;
}
movimenti parent;
String _comando;
String _risposta = "";

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
Common.CallSubNew2(processBA,parent.mostCurrent._tcpip.getObject(),"SendData",(Object)(parent.mostCurrent._main._bc.StringToBytes(_comando,"UTF8")));
Common.WaitFor("rispostatcpip", processBA, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_risposta = (String) result[0];
// The connection is closed after each reply, so the next load connects again through
// _connettipagamico.
Common.CallSubNew(processBA,parent.mostCurrent._tcpip.getObject(),"EndConnection");
if (true) {
Common.ReturnFromResumableSub(this,_risposta);return;}
if (true) break;
            }
        }
    }
}
/**
 * Hiding returns early and leaves the label text as it was.
 */
public static String  _messaggiocentrale(String _messaggio,boolean _isvisible) throws Exception{
if (_isvisible==false) { 
mostCurrent._pnl_messaggi.setVisible(false);
if (true) return "";
 };
// centre the message panel on screen
mostCurrent._pnl_messaggi.setTop((int) ((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnl_messaggi.getHeight())/(double)2));
mostCurrent._pnl_messaggi.setLeft((int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnl_messaggi.getWidth())/(double)2));
mostCurrent._pnl_messaggi.setVisible(true);
mostCurrent._lbl_messaggiocentrale.setText(BA.ObjectToCharSequence(_messaggio));
return "";
}
/**
 * Creates the shared XUI whose DialogResponse_Positive the date pickers compare against.
 */
public static String  _process_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
return "";
}

/**
 * Runs main's process globals through reflection, found by package name; any failure is rethrown
 * as a RuntimeException and stops the screen from being created.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Empty handler for the complete event name the resumable subs wait for; results reach them
 * through WaitFor, not through this body.
 */
public static void _complete(int _result) throws Exception{
}
/**
 * Empty handler for esito; the connect sub receives the Boolean through its own wait.
 */
public static void  _esito(boolean _connesso) throws Exception{
}
/**
 * Empty handler for rispostatcpip; the send sub receives the reply through its own wait.
 */
public static void  _rispostatcpip(String _risposta) throws Exception{
}
}
