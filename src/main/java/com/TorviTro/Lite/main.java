/*
 * Android activity for the cash screen, built on the B4A runtime. onCreate makes one process-wide
 * BA and a BALayout; WaitForLayout polls until the layout has a size, and afterFirstLayout then
 * creates the activity BA, runs every module's process globals once, and raises globals,
 * activity_create and activity_resume in that order. Lifecycle, menu and key callbacks go to
 * processBA hooks and to the lower-case event subs further down. Those subs read the settings into
 * static globals and send each button to whichever of the http, mqtt or tcpip services is enabled,
 * checked in that order. They then show the amounts those services decode back into the same
 * globals.
 */
package com.TorviTro.Lite;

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
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Launcher activity: the cash screen (layout "main") with the amounts of the running operation. It
 * holds the process globals that the other modules share and sets up every module's process globals.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance whose events are running. It is set in onCreate and onResume and cleared by a
	 * real pause in onPause. The static subs reach every view through it, so it must be non-null
	 * while they run.
	 */
	public static main mostCurrent;
	/**
	 * Cleared by each onCreate and set by WaitForLayout once the layout has a width. A
	 * WaitForLayout posted earlier then returns without doing anything.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed to that
	 * sub as its FirstTime argument.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals, so module globals are created once per process and not
     * again when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate of the process and kept by later instances. It raises the
	 * events and runs the hooks.
	 */
	public static BA processBA;
	/**
	 * Built per instance around this instance's layout. It stays null until afterFirstLayout runs,
	 * and onResume relies on that to skip raising resume during creation.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing. The next onCreate finishes it if it is
     * still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;

/**
 * The gathered items become menu entries each time onCreateOptionsMenu runs. The list is created
 * on the first add.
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
        // processBA is null only on the first creation in the process. In that case the sub table
        // is loaded and the device scale is set before any layout exists.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.main");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this test keeps an instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Events are marked paused until afterFirstLayout raises resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The window features must be set before setContentView, or Android throws.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The shared link to an activity BA is cleared until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so that this instance's WaitForLayout does its work.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also handed to the starter helper. When the helper returns true, wl is posted here
        // after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms on BA.handler while the layout width is still 0. It then fixes
	 * the LayoutParams to the measured size and calls afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            // After a real pause mostCurrent is null, so the polling stops.
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured pixel size is copied into the params so that later layout loads see a
			// fixed size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    private void afterFirstLayout() {
        // If another instance became current while this one waited, nothing is created.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.TorviTro.Lite", "com.TorviTro.Lite.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for the views of this activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation, and CREATE then passes the
        // runtime objects.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first because _process_globals creates _kvsbase, _clients and the
        // other objects that activity_create uses.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create left this instance no longer current, resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 and is called by reflection. It rebuilds the
        // menu so it includes the items added in activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. Reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
                
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // A value of 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises its event name in lower case plus _click. For example, "mnuClear"
			// raises mnuclear_click, handled below.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // A tap on the action-bar home icon is handled here. Every other item falls through to the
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
       // The event is raised only when its sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The sender passed with the event is the item title.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object. That is the form in which modules are handed to StartActivity and
     * CallSub, as with emiscont.getObject() below.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached results of the subExists lookups. They stay null until the first key event.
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
		    	// Back on API 18 and later is reported as consumed at once, and the event then
		    	// runs from a posted runnable. Other keys raise the event directly.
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. A false result finishes the activity for
			// back; for any other key it returns false, so onKeyDown passes the key to the default
			// handling.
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
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Same caching and consume rule as for key down, but a false result always falls through
		// to the default handling.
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
		// Stored so that later getIntent calls return the new intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means creation never reached afterFirstLayout, so no pause event is
        // raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // A real pause marks events paused and clears mostCurrent, so a queued ResumeMessage or
        // WaitForLayout for this instance does nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance is no longer a candidate for onCreate to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than run here, so it happens after onResume has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a queued message does not keep it alive. It raises resume only
     * if that activity is still current when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    // mostCurrent is checked a second time after unpausing, just before the event is
		    // raised.
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }

@Override
 	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		// The result goes to processBA with its data. The hook then receives only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});

	}
	private static void initializeGlobals() {
		// Raises the globals sub, which gives this instance fresh view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // One event is raised per permission. grantResults[i] == 0 is PERMISSION_GRANTED, so the
        // boolean is true when the permission was granted. Two permissions produce two events.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _kvs holds the settings of the current machine, and _kvsbase holds the machine lists. Both are
 * opened in activity_create.
 */
public static keyvaluestore _kvs = null;
public static keyvaluestore _kvsbase = null;
public static adr.stringfunctions.stringfunctions _sf = null;
public static anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
/**
 * _clients holds the store file names and _clientsnomi the display names, one per machine. Entry 0
 * of each is the machine in use.
 */
public static anywheresoftware.b4a.objects.collections.List _clients = null;
public static anywheresoftware.b4a.objects.collections.List _clientsnomi = null;
/**
 * Addresses stay empty until the settings are read. _mqttserver is copied from the TCP/IP address
 * in activity_create.
 */
public static String _indirizzoserver_tcpip = "";
public static String _indirizzoserver_http = "";
public static String _paginahttp = "";
public static String _mqttserver = "";
public static String _verinstallata = "";
public static int _flgincassoveloce = 0;
public static int _stampante80 = 0;
public static int _taglierina = 0;
public static String _nomestampbt = "";
public static String _idstampbt = "";
public static int _flgstampaautomatica = 0;
public static int _par_ncopie = 0;
public static int _flgabilitapagamentoon = 0;
public static int _flgabilitapasswordpagamentoon = 0;
public static String _passwordsbloccopagamento = "";
public static String _passwordpagamento = "";
public static String _passwordpagamentopagamico = "";
/**
 * The subs below test these in the order http, mqtt, tcpip. When more than one is set, only the
 * first one acts.
 */
public static boolean _flgabilitatcpip = false;
public static boolean _flgabilitahttp = false;
public static boolean _flgabilitamqtt = false;
public static boolean _flgabilitapos = false;
public static boolean _flgabilitacassa = false;
public static boolean _flgabilitadecimali = false;
public static String _intestazione01 = "";
public static String _intestazione02 = "";
public static String _intestazione03 = "";
public static String _intestazione04 = "";
public static String _intestazione05 = "";
public static String _intestazione06 = "";
public static String _intestazione07 = "";
public static boolean _flg_scontrino = false;
public static boolean _flg_movimento = false;
public static boolean _flg_incassoincorsomqtt = false;
public static boolean _flgpagamentoncorso = false;
public static boolean _flgcercastampante = false;
public static boolean _flgstampante_connessa = false;
/**
 * Amounts decoded by the services and shown, with two decimals, by newdatahttp and newdatatcpip.
 */
public static double _incassatototale = 0;
public static double _importomonete = 0;
public static double _importobanconote = 0;
public static double _importopagato = 0;
public static double _importodapagare = 0;
public static double _importononpagato = 0;
public static double _resto = 0;
public static double _restobanconote = 0;
/**
 * Of these error fields, this activity reads only _errore, which is shown for an "ER" reply.
 */
public static String _rispostaerrori = "";
public static String _rispostajson = "";
public static String _errore = "";
public static String _errimportodapagare = "";
public static String _errimportodaincassare = "";
public static String _errimportoincassato = "";
public static String _errbanconoteincassate = "";
public static String _errmoneteincassate = "";
public static String _errrestomonete = "";
public static String _errrestobanconote = "";
public static String _errimportopagato = "";
public static String _errmoneteerogate = "";
public static String _errbanconoteerogate = "";
public static String _errtipooperazione = "";
public static String _errcodiceerrore = "";
public static String _errtipoerrore = "";
public static int _errnotecollectedbta = 0;
/**
 * Array sizes are fixed in _process_globals: 9 coin slots, a 6 by 6 banknote table, 8 slots for
 * banknotes collected, and 5 for the banknote float.
 */
public static int[] _monetetotali = null;
public static double[] _monetetotalivalore = null;
public static int[] _scortamonete = null;
public static int[] _monetefondocassa = null;
public static int[][] _banconotedisponibili = null;
public static int[] _banconoteincassatetmp = null;
public static int[] _banconotefondocassa = null;
public static double _totalemonetepresenti = 0;
public static int _totalebanconotepresenti = 0;
/**
 * "IN" after a collection starts and "PA" after a payment starts over http. A successful cancel or
 * end clears it to "". btn_end uses it to choose the end command.
 */
public static String _operazionehttp = "";
/**
 * Set when a status is requested over TCP/IP. It is cleared when a decoded reply arrives or when
 * the send finds the link down.
 */
public static boolean _flgsituazionetcpip = false;
/**
 * References to the other modules, reached from the static subs through mostCurrent.
 */
public b4a.example.dateutils _dateutils = null;
public com.TorviTro.Lite.funzioni _funzioni = null;
public com.TorviTro.Lite.emiscont _emiscont = null;
public com.TorviTro.Lite.gestcategorie _gestcategorie = null;
public com.TorviTro.Lite.gestionereparti _gestionereparti = null;
public com.TorviTro.Lite.gestpulsanti _gestpulsanti = null;
public com.TorviTro.Lite.printersetup _printersetup = null;
public com.TorviTro.Lite.ss _ss = null;
public com.TorviTro.Lite.sconrinoditronwecrestrt _sconrinoditronwecrestrt = null;
public com.TorviTro.Lite.scontrinoditronxonxoff _scontrinoditronxonxoff = null;
public com.TorviTro.Lite.scontrinoxonxoff _scontrinoxonxoff = null;
public com.TorviTro.Lite.stamparicevutatcpip _stamparicevutatcpip = null;
public com.TorviTro.Lite.starter _starter = null;
public com.TorviTro.Lite.xuiviewsutils _xuiviewsutils = null;
public com.TorviTro.Lite.http _http = null;
public com.TorviTro.Lite.httputils2service _httputils2service = null;
public com.TorviTro.Lite.tcpip _tcpip = null;
public com.TorviTro.Lite.mqtt _mqtt = null;
public com.TorviTro.Lite.riepiloghi _riepiloghi = null;
public com.TorviTro.Lite.movimenti _movimenti = null;
public com.TorviTro.Lite.checkordini _checkordini = null;
public com.TorviTro.Lite.gestmacchine _gestmacchine = null;
public com.TorviTro.Lite.scontrinoolivetti _scontrinoolivetti = null;
public com.TorviTro.Lite.scontrinoaxon _scontrinoaxon = null;
/**
 * Wrappers for the views of the "main" layout. _globals replaces each of them with a new wrapper
 * every time the activity is created.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _btnsetup = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btconnectpagamico = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_end = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_nomepagamico = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_banconoteincassate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_totaleincassato = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_moneteincassate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_resto = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_importo = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_textresto = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_testoincasso = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_annulla = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtimporto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnincassa = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpaga = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_situazione = null;
public anywheresoftware.b4a.objects.PanelWrapper _novita = null;
public anywheresoftware.b4a.objects.LabelWrapper _label22 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label18 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_oklettura = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_cassa = null;

/**
 * Opens the settings stores, reads the machines and the settings, then shows the cash screen. The
 * settings store is the one of the first machine in ClientList.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout is loaded first so that the views exist before the button text is set below.
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
// Stores and services are set up only on the first creation of the process.
if (_firsttime) { 
_kvsbase._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"TorviTroLite");
// With no stored list, the default holds one entry, so _clients.Get(0) finds a name on a fresh
// install.
_clients.setObject((java.util.List)(_kvsbase._getdefault("ClientList",(Object)(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("SetupTorviTroLite_1")}).getObject()))));
_clientsnomi.setObject((java.util.List)(_kvsbase._getdefault("ClientsNomi",(Object)(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("Torvitro n. 1")}).getObject()))));
// The settings store is opened under the first machine's file name, for example
// "SetupTorviTroLite_1" on a first run.
_kvs._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.ObjectToString(_clients.Get((int) (0))));
// Runs after both stores are open and before the flags below are tested.
mostCurrent._funzioni._leggi_setup(mostCurrent.activityBA);
// checkordini keeps the Bluetooth printer of the settings connected, or says that none is set
if (_flgcercastampante) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._checkordini.getObject()));};
// The http and tcpip services are started whatever the flags say. Only checkordini and mqtt depend
// on a flag.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._http.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._tcpip.getObject()));
// the MQTT broker runs on the TorviTro, at the address of the TCP/IP link
_mqttserver = _indirizzoserver_tcpip;
if (_flgabilitamqtt) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._mqtt.getObject()));};
 };
// Outside the first-time block, so every recreation shows the current machine's name again.
mostCurrent._btn_nomepagamico.setText(BA.ObjectToCharSequence(_clientsnomi.Get((int) (0))));
// The menu items are added on each creation. Their event names are lower-cased when an item is
// clicked.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Azzera"),"mnuClear");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Disconnetti"),"mnuDisconetti");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Riavvia"),"mnuRiavvia");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Situazione"),"mnuSituazione");
return "";
}
/**
 * Record holding a client id, a command, a body and an amount. Initialize marks it initialised and
 * blanks every field, and toString lists the fields through BA.TypeToString.
 */
public static class _comandomqtt{
public boolean IsInitialized;
public String idClient;
public String Command;
public String body;
public double Amout;
public void Initialize() {
IsInitialized = true;
idClient = "";
Command = "";
body = "";
Amout = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// the MQTT link may have changed while another screen was in front (movimenti connects and disconnects it)
if (_flgabilitamqtt) { 
_setstate();};
// movimenti and the receipt drivers end the TCP/IP link (tcpip.EndConnection): as movimenti does before
// each command, the end flag is cleared and the link main had is connected again
if (_flgabilitatcpip) { 
mostCurrent._tcpip._endservice = anywheresoftware.b4a.keywords.Common.False;
// Reconnects only when the service still counts itself connected but its socket is not.
if (mostCurrent._tcpip._connected && mostCurrent._tcpip._client.getConnected()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._tcpip.getObject()),"ConnectToPagamico",(Object)(_indirizzoserver_tcpip));};
 };
return "";
}
public static String  _btn_cassa_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(emiscont.getObject()));
return "";
}
public static String  _btn_oklettura_click() throws Exception{
mostCurrent._novita.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btconnectpagamico_click() throws Exception{
if (_flgabilitahttp) { 
// The second argument names the callback sub in this activity. Here "HttpConnesso" leads to
// httpconnesso, which updates the button text.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._http.getObject()),"SituazioneHttp",(Object)("HttpConnesso"));
 }else if(_flgabilitamqtt) { 
// Over MQTT the button toggles: it disconnects when connected and connects to _mqttserver
// otherwise.
if (mostCurrent._mqtt._isconnected) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._mqtt.getObject()),"Disconnect");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._mqtt.getObject()),"connetti",(Object)(_mqttserver));
 };
 }else if(_flgabilitatcpip) { 
if (mostCurrent._tcpip._connected) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._tcpip.getObject()),"Disconnect");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._tcpip.getObject()),"ConnectToPagamico",(Object)(_indirizzoserver_tcpip));
 };
 };
return "";
}
public static String  _btn_annulla_click() throws Exception{
if (_flgabilitahttp) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._http.getObject()),"Annulla",(Object)("HttpAnnulla"));
 }else if(_flgabilitamqtt) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._mqtt.getObject()),"Annulla");
 }else if(_flgabilitatcpip) { 
 };
return "";
}
public static String  _btn_end_click() throws Exception{
if (_flgabilitahttp) { 
// "PA" ends a payment. Any other value, including "", ends a collection.
if ((_operazionehttp).equals("PA")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._http.getObject()),"FinePagamento",(Object)("HttpFine"));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._http.getObject()),"FineIncasso",(Object)("HttpFine"));
 };
 }else if(_flgabilitamqtt) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._mqtt.getObject()),"FineIncasso");
 }else if(_flgabilitatcpip) { 
 };
return "";
}
public static String  _btn_nomepagamico_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._gestmacchine.getObject()));
return "";
}
/**
 * Called by name when the machines editor is left: shows the name of the current machine.
 */
public static String  _aggiornamacchine() throws Exception{
mostCurrent._btn_nomepagamico.setText(BA.ObjectToCharSequence(_clientsnomi.Get((int) (0))));
return "";
}
public static String  _btn_situazione_click() throws Exception{
if (_flgabilitahttp) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._http.getObject()),"SituazioneHttp",(Object)("HttpSituazione"));
 }else if(_flgabilitamqtt) { 
// the status comes back to NewDataMqtt, which opens riepiloghi
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._mqtt.getObject()),"SituazioneMqtt");
 }else if(_flgabilitatcpip) { 
// STA, the status command of the http channel, asks the machine for its status on the link too;
// NewDatatcpIp opens riepiloghi once it is read.
_flgsituazionetcpip = anywheresoftware.b4a.keywords.Common.True;
_inviatcpip("STA");
 };
return "";
}
public static String  _btnincassa_click() throws Exception{
double _importo = 0;
// On invalid input leggiimporto has already shown a toast, so the click stops here.
if (_leggiimporto()==false) { 
if (true) return "";};
// A comma is turned into a point, so "12,50" becomes 12.5. The text was already checked by
// IsNumber in the same form, so the parse succeeds.
_importo = (double)(Double.parseDouble(mostCurrent._edtimporto.getText().replace(",",".")));
if (_flgabilitahttp) { 
// Set before the request so that btn_end later sends the matching end command.
_operazionehttp = "IN";
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._http.getObject()),"AvviaIncasso",(Object)(_importo),(Object)("HttpAvvioIncasso"));
 }else if(_flgabilitamqtt) { 
// The MQTT replies for a collection come back to newdatamqtt.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._mqtt.getObject()),"AvviaIncasso",(Object)(_importo),(Object)("NewDataMqtt"));
 }else if(_flgabilitatcpip) { 
 };
return "";
}
public static String  _btnpaga_click() throws Exception{
double _importo = 0;
if (_leggiimporto()==false) { 
if (true) return "";};
_importo = (double)(Double.parseDouble(mostCurrent._edtimporto.getText().replace(",",".")));
if (_flgabilitahttp) { 
_operazionehttp = "PA";
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._http.getObject()),"AvviaPagamento",(Object)(_importo),(Object)("HttpAvvioPagamento"));
 }else if(_flgabilitamqtt) { 
// The MQTT payment request passes no callback name.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._mqtt.getObject()),"AvviaPagamento",(Object)(_importo));
 }else if(_flgabilitatcpip) { 
 };
return "";
}
/**
 * True when edtImporto holds a number (a comma is taken as the decimal point); otherwise a toast
 * asks for the amount.
 */
public static boolean  _leggiimporto() throws Exception{
// "7,5" passes as 7.5; empty text or "abc" shows the toast and returns false.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtimporto.getText().replace(",","."))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Inserire l'importo"),anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _mnuclear_click() throws Exception{
// The four menu items act only when the http channel is enabled.
if (_flgabilitahttp) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._http.getObject()),"ClearHttp",(Object)("HttpClear"));
 };
return "";
}
public static String  _mnudisconetti_click() throws Exception{
if (_flgabilitahttp) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._http.getObject()),"Disconetti",(Object)("HttpDisconetti"));
 };
return "";
}
public static String  _mnuriavvia_click() throws Exception{
if (_flgabilitahttp) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._http.getObject()),"RiavviaPagamico",(Object)("HttpRiavvia"));
 };
return "";
}
public static String  _mnusituazione_click() throws Exception{
if (_flgabilitahttp) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._http.getObject()),"SituazioneHttp1",(Object)("HttpSituazione1"));
 };
return "";
}
/**
 * Callbacks of the http flows: one Int each, 1 = done, 0 = failed; the result is shown as a toast.
 */
public static String  _esitohttp(String _operazione,int _esito) throws Exception{
// Example: _operazione "Incasso" with _esito 1 shows "Incasso: OK"; any value other than 1 shows
// "Incasso: errore".
if (_esito==1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_operazione+": OK"),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_operazione+": errore"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _httpannulla(int _esito) throws Exception{
// Only a successful cancel clears the operation, so the next End asks for the end of a collection.
if (_esito==1) { 
_operazionehttp = "";};
_esitohttp("Annulla",_esito);
return "";
}
public static String  _httpavvioincasso(int _esito) throws Exception{
_esitohttp("Incasso",_esito);
return "";
}
public static String  _httpavviopagamento(int _esito) throws Exception{
_esitohttp("Pagamento",_esito);
return "";
}
public static String  _httpclear(int _esito) throws Exception{
_esitohttp("Azzeramento",_esito);
return "";
}
public static String  _httpconnesso(int _esito) throws Exception{
if (_esito==1) { 
mostCurrent._btconnectpagamico.setText(BA.ObjectToCharSequence("Connesso"));
 }else {
mostCurrent._btconnectpagamico.setText(BA.ObjectToCharSequence("Non connesso"));
 };
_esitohttp("Connessione",_esito);
return "";
}
public static String  _httpdisconetti(int _esito) throws Exception{
if (_esito==1) { 
mostCurrent._btconnectpagamico.setText(BA.ObjectToCharSequence("Non connesso"));};
_esitohttp("Disconnessione",_esito);
return "";
}
public static String  _httpfine(int _esito) throws Exception{
if (_esito==1) { 
_operazionehttp = "";};
_esitohttp("Fine operazione",_esito);
return "";
}
public static String  _httpriavvia(int _esito) throws Exception{
_esitohttp("Riavvio",_esito);
return "";
}
public static String  _httpsituazione(int _esito) throws Exception{
_esitohttp("Situazione",_esito);
if (_esito==1) { 
// riepiloghi opens only after a successful status request.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._riepiloghi.getObject()));};
return "";
}
public static String  _httpsituazione1(int _esito) throws Exception{
_esitohttp("Situazione",_esito);
return "";
}
/**
 * A poll reply of the http service: shows the amounts that http's decoder stored in the globals and,
 * once the requested amount is collected or paid out, the end of the operation. "ER" shows the error.
 */
public static String  _newdatahttp(String _risposta) throws Exception{
// "IN" maps to 0, "PA" to 1, "p" to 2 and "ER" to 3. Any other reply maps to -1 and changes
// nothing. Cases 0 to 2 share the label update.
switch (BA.switchObjectToInt(_risposta,"IN","PA","p","ER")) {
case 0: 
case 1: 
case 2: {
// Each amount is shown with at least 1 integer digit, exactly 2 decimals and no grouping, so 5 is
// shown as 5.00.
mostCurrent._lbl_importo.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_importodapagare,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lbl_totaleincassato.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_incassatototale,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lbl_moneteincassate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_importomonete,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lbl_banconoteincassate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_importobanconote,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
// The change shown is coin change plus banknote change, so 0.5 and 5 are shown as 5.50.
mostCurrent._lbl_resto.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_resto+_restobanconote,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
if ((_risposta).equals("IN") && _incassatototale>=_importodapagare) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Incasso completato"),anywheresoftware.b4a.keywords.Common.True);
 }else if((_risposta).equals("PA") && _importopagato+_importononpagato>=_importodapagare) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Pagamento completato"),anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Errore "+_errore),anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
return "";
}
/**
 * The machine's JSON status over the TCP/IP link: decoded into the globals and shown on the amount
 * labels; riepiloghi opens when the status was asked for by btn_situazione.
 */
public static String  _newdatatcpip(byte[] _buffer) throws Exception{
String _risposta = "";
// The buffer is read as UTF-8 text before decoding.
_risposta = _bc.StringFromBytes(_buffer,"UTF8");
// An invalid reply is logged and the labels keep their old values. _flgsituazionetcpip stays set
// in that case, so the next valid reply opens riepiloghi.
try {
mostCurrent._funzioni._decodejson(mostCurrent.activityBA,_risposta);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
anywheresoftware.b4a.keywords.Common.LogImpl("4TCP01","Risposta non valida: "+_risposta,0);
if (true) return "";
 };
mostCurrent._lbl_importo.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_importodapagare,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lbl_totaleincassato.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_incassatototale,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lbl_moneteincassate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_importomonete,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lbl_banconoteincassate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_importobanconote,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lbl_resto.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_resto+_restobanconote,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
if (_flgsituazionetcpip) { 
// The flag is cleared first, so one status request opens riepiloghi only once.
_flgsituazionetcpip = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._riepiloghi.getObject()));
 };
return "";
}
/**
 * Connected or not to the TorviTro over MQTT (called by name by the mqtt service).
 */
public static String  _setstate() throws Exception{
if (mostCurrent._mqtt._isconnected) { 
mostCurrent._btconnectpagamico.setText(BA.ObjectToCharSequence("Connesso"));
 }else {
mostCurrent._btconnectpagamico.setText(BA.ObjectToCharSequence("Non connesso"));
 };
return "";
}
/**
 * A POLL reply over MQTT (response code; mqtt's decoder has filled the globals): shown as the http
 * replies are; a status ("ST", asked by btn_situazione) opens riepiloghi.
 */
public static String  _newdatamqtt(String _risposta) throws Exception{
// "ST" is not one of newdatahttp's cases, so a status reply refreshes no labels and only opens
// riepiloghi.
_newdatahttp(_risposta);
if ((_risposta).equals("ST")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._riepiloghi.getObject()));};
return "";
}
/**
 * Connected or not to the TorviTro over TCP/IP.
 */
public static String  _esito(boolean _connesso) throws Exception{
if (_connesso) { 
mostCurrent._btconnectpagamico.setText(BA.ObjectToCharSequence("Connesso"));
 }else {
mostCurrent._btconnectpagamico.setText(BA.ObjectToCharSequence("Non connesso"));
 };
return "";
}
/**
 * Coin (021) and banknote (031) refill, called by riepiloghi with the answer to "add to the float?".
 */
public static String  _btn_avviaricarica_click(boolean _sommafondocassa) throws Exception{
// Example: adding to the float produces RC0211 for coins and RC0311 for banknotes.
_avviaricarica("021",_sommafondocassa);
return "";
}
public static String  _btn_avviaricaricabanconote_click(boolean _sommafondocassa) throws Exception{
_avviaricarica("031",_sommafondocassa);
return "";
}
/**
 * Sends RC<operation code><1 = add to the float, 0 = not>, shaped like movimenti's MV command. The
 * command word RC is this app's own: the code names none for the refill.
 */
public static String  _avviaricarica(String _codice,boolean _sommafondocassa) throws Exception{
// Example: codice "031" with _sommafondocassa false sends "RC0310".
_inviatcpip("RC"+_codice+BA.ObjectToString((_sommafondocassa ? "1" : "0")));
return "";
}
/**
 * Sends a command over the TCP/IP link, or warns when the link is down.
 */
public static String  _inviatcpip(String _comando) throws Exception{
if (mostCurrent._tcpip._connected==anywheresoftware.b4a.keywords.Common.False) { 
// With the link down, any pending status request is dropped as well.
_flgsituazionetcpip = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Non sei Connesso al TorviTro !"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// The command goes to the tcpip service's SendData as UTF-8 bytes.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._tcpip.getObject()),"SendData",(Object)(_bc.StringToBytes(_comando,"UTF8")));
return "";
}
/**
 * Raised before activity_create on every creation, so the views of an earlier instance are not
 * kept.
 */
public static String  _globals() throws Exception{
mostCurrent._btnsetup = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btconnectpagamico = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_end = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_nomepagamico = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbl_banconoteincassate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_totaleincassato = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_moneteincassate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_resto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_importo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_textresto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_testoincasso = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_annulla = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._edtimporto = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnincassa = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpaga = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_situazione = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._novita = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label22 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label18 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_oklettura = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_cassa = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}

/**
 * The flag is set before the calls, so a module that throws is not retried; the exception is
 * rethrown wrapped in a RuntimeException. dateutils runs first and main second, and the other
 * modules follow in the listed order.
 */
public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        b4a.example.dateutils._process_globals();
		main._process_globals();
		funzioni._process_globals();
		starter._process_globals();
		http._process_globals();
		httputils2service._process_globals();
		riepiloghi._process_globals();
		movimenti._process_globals();
		tcpip._process_globals();
		mqtt._process_globals();
		checkordini._process_globals();
		emiscont._process_globals();
		gestcategorie._process_globals();
		gestionereparti._process_globals();
		gestmacchine._process_globals();
		gestpulsanti._process_globals();
		scontrinoolivetti._process_globals();
		scontrinoaxon._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Resets the shared globals of main. The printer search flag starts true, so activity_create
 * starts checkordini unless the settings turn it off.
 */
public static String  _process_globals() throws Exception{
_kvs = new keyvaluestore();
_kvsbase = new keyvaluestore();
_sf = new adr.stringfunctions.stringfunctions();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_clients = new anywheresoftware.b4a.objects.collections.List();
_clientsnomi = new anywheresoftware.b4a.objects.collections.List();
_indirizzoserver_tcpip = "";
_indirizzoserver_http = "";
_paginahttp = "";
_mqttserver = "";
_flg_scontrino = false;
_flg_movimento = false;
_flgcercastampante = true;
_flgstampante_connessa = false;
_monetetotali = new int[(int) (9)];
_monetetotalivalore = new double[(int) (9)];
_scortamonete = new int[(int) (9)];
_monetefondocassa = new int[(int) (9)];
// Creates 6 rows, and the loop that follows gives each row 6 ints.
_banconotedisponibili = new int[(int) (6)][];
{
int d0 = _banconotedisponibili.length;
int d1 = (int) (6);
for (int i0 = 0;i0 < d0;i0++) {
_banconotedisponibili[i0] = new int[d1];
}
}
;
_banconoteincassatetmp = new int[(int) (8)];
_banconotefondocassa = new int[(int) (5)];
_operazionehttp = "";
_flgsituazionetcpip = false;
return "";
}
}
