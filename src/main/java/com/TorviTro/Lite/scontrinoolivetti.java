/*
 * Drives a full-screen Android screen that sends a receipt to a register over a TCP socket and
 * reports the outcome back to the emiscont module. The activity lifecycle code creates one shared
 * BA runtime per process, waits for the first layout, then raises activity_create, which loads the
 * StampaScontrino layout and copies the register IP and port from emiscont. InviaScontrino then
 * runs as a resumable state machine: it connects, sends STX/ETX-framed commands one at a time, and
 * suspends after each until a reply is parsed by AStream_NewData. Each sale line comes from a row
 * of the SCONTRINO table, with optional POS text and a final payment command. The socket, the
 * stream wrapper and the partial-reply buffer are static and shared, so a connection must exist
 * before the streams are initialized, and the streams must be initialized before _invia writes.
 */
package com.TorviTro.Lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Bridges Android activity callbacks to the BA event system, forwarding lifecycle, menu, key and
 * permission events as named events or hooks on processBA.
 */
public class scontrinoolivetti extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. Delayed
	 * callbacks compare themselves with it so that a replaced or paused instance does not raise
	 * events.
	 */
	public static scontrinoolivetti mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width, so any further queued polls stop.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag and cleared after the first creation in
	 * this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process and reused by later instances, so state set through it outlives a
	 * single activity.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it so
     * only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the runtime unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// First creation in the process: build the runtime, load its subs and record the screen
		// density for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.scontrinoolivetti");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (scontrinoolivetti).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout has built the activity-level BA.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires window features to be requested before setContentView, which is why
        // this comes first.
        if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Drops the link to any earlier activity BA until afterFirstLayout sets the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Polling for layout starts here only when the starter helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the check is reposted
			// every 5 ms until it is.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout to its measured size before any views are loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have taken over while polling, in which case this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.TorviTro.Lite", "com.TorviTro.Lite.scontrinoolivetti");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views loaded into the new layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity before the normal events run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.scontrinoolivetti", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals, then activity globals, then activity_create, so the
        // create code sees initialized fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (scontrinoolivetti) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity; if this one is no longer current, no resume
		// is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (scontrinoolivetti) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Invoked by reflection because invalidateOptionsMenu exists only from API level 11, so
        // the menu is rebuilt with the items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item, so a screen that adds none has a null list and
		// shows no menu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a handler for it exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are asked by reflection to show in the action bar.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased once here; the listener appends _click when the item is
			// tapped.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled; other ids fall through to the default handling.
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
       // The event is raised only when its handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return scontrinoolivetti.class;
	}
	/**
	 * Null means not yet checked; the first key event caches whether the key handlers exist.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is handled through a posted message instead of
			// inside this call.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && 
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the handler now; its result decides whether Android also sees the
				// key.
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
			// A null or true result consumes the key. For example, back with a false result
			// finishes the activity, while any other key with false returns false.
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
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key presses: null or true consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has run raises no events, because _activity is still
        // null.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // activityBA.activity.isFinishing() is passed as UserClosed, so the handler can tell
        // closing from backgrounding.
        if (!dontPause)
            BA.LogInfo("** Activity (scontrinoolivetti) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (scontrinoolivetti) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the runtime paused and clears mostCurrent.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so that the next onCreate can finish it.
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
        	// Resume is posted, not raised now, so it runs after the current callback returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            scontrinoolivetti current = mostCurrent;
			// Drops the message if another instance became current or this one was collected in
			// the meantime.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (scontrinoolivetti) Resume **");
            // Checked again because the state can change before the event is raised.
            if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime receives the result first, then hooks see only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A grant code of 0 is PackageManager.PERMISSION_GRANTED, so the event gets true only
            // for granted permissions.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            // One activity_permissionresult event is raised per permission, pairing each name with
            // its grant code by index.
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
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
public gestionereparti _gestionereparti = null;
public gestmacchine _gestmacchine = null;
public gestpulsanti _gestpulsanti = null;
public movimenti _movimenti = null;
public mqtt _mqtt = null;
public sconrinoditronwecrestrt _sconrinoditronwecrestrt = null;
public scontrinoaxon _scontrinoaxon = null;
public scontrinoditronxonxoff _scontrinoditronxonxoff = null;
public scontrinoxonxoff _scontrinoxonxoff = null;
public stamparicevutatcpip _stamparicevutatcpip = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Shared stream wrapper; its event prefix AStream routes incoming bytes to _astream_newdata.
 */
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreams = null;
/**
 * Shared socket; its prefix socket1 routes connection results to _socket1_connected.
 */
public static anywheresoftware.b4a.objects.SocketWrapper _socket1 = null;
/**
 * Register address and port, copied from emiscont in _activity_create and read by _connetti
 * callers.
 */
public static String _ipcassa = "";
public static int _portacassa = 0;
/**
 * Holds a reply shorter than two characters until the next chunk arrives.
 */
public static String _rispostaparziale = "";

/**
 * Process globals are started through main's method, found by reflection; any failure is rethrown
 * unchecked and stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
/**
 * Runs after globals are set; the IP and port must be copied here before InviaScontrino connects.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("StampaScontrino",mostCurrent.activityBA);
_ipcassa = mostCurrent._emiscont._ipregistratore;
_portacassa = mostCurrent._emiscont._portaregistratore;
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Logs the reply and answers with the acknowledge code, sent unframed-then-framed through _invia.
 */
public static String  _analizzarisposta(String _s) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("444367873",_s,0);
// acknowledge with ACK
_invia(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (6))),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _astream_newdata(byte[] _buffer) throws Exception{
String _s = "";
boolean _res = false;
_s = "";
// The whole buffer is decoded as UTF-8. A reply can arrive in pieces: they are joined until the
// two characters of its code are there.
_s = _rispostaparziale+anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
// Example: a first chunk "0" is kept and nothing is posted; a next chunk "0OK" gives "00OK", which
// posts true.
if (_s.length()<2) { 
_rispostaparziale = _s;
return "";
 };
// The buffer is emptied once a reply is long enough, so each reply starts fresh.
_rispostaparziale = "";
anywheresoftware.b4a.keywords.Common.LogImpl("444302341","ricevuto :"+_s,0);
// a reply starting with "00" means success
_res = (mostCurrent._main._sf._left /*String*/ (_s,(long) (2)).equals("00"));
// Each whole reply posts one "ricevuto" result, which the waiting InviaScontrino step consumes.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,scontrinoolivetti.getObject(),"ricevuto",(Object)(_res));
return "";
}
public static String  _button2_click() throws Exception{
// Without an open connection (an earlier test print closed it), a tap connects again and the next
// tap prints.
if (_socket1.getConnected()==anywheresoftware.b4a.keywords.Common.False) { 
_connetti(_ipcassa,_portacassa);
return "";
 };
// Sends three commands back to back without waiting for any reply, then closes the streams once sent.
_astreams.Initialize(processBA,_socket1.getInputStream(),_socket1.getOutputStream(),"AStream");
_invia(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (36)))+"1322",anywheresoftware.b4a.keywords.Common.False);
_invia(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (36)))+"1325"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (36)))+"1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (36)))+"pollo"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+"1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (26)))+"2 X 2"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+"0",anywheresoftware.b4a.keywords.Common.False);
_invia(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (36)))+"1329"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+"CONTANTI",anywheresoftware.b4a.keywords.Common.False);
// Sends what was queued, then closes the streams and the connection, so the next tap reconnects.
_astreams.SendAllAndClose();
return "";
}
public static String  _button3_click() throws Exception{
return "";
}
// checksum: sum of the character codes modulo 100
public static int  _calcolack(String _s) throws Exception{
int _bcc = 0;
int _i = 0;
_bcc = (int) (0);
{
final int step145 = 1;
// For an empty string the limit is -1, so the loop is skipped and 0 is returned.
final int limit145 = (int) (_s.length()-1);
_i = (int) (0) ;
// Example: "AB" adds 65 and 66 to give 131.
for (;_i <= limit145 ;_i = _i + step145 ) {
_bcc = (int) (_bcc+anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_s.substring(_i,(int) (_i+1)))));
 }
};
// Continuing the example, 131 modulo 100 gives 31.
_bcc = (int) (_bcc%(double)100);
anywheresoftware.b4a.keywords.Common.LogImpl("444433415",BA.NumberToString(_bcc),0);
return _bcc;
}
/**
 * Empty bodies: connesso and ricevuto calls posted by the callbacks are taken by a matching
 * WaitFor in InviaScontrino, which reads the boolean from result[0].
 */
public static void  _connesso(boolean _stato) throws Exception{
}
public static void  _ricevuto(boolean _esito) throws Exception{
}
public static String  _connetti(String _ip,int _porta) throws Exception{
// A new socket object is made on each call, with event prefix socket1.
_socket1.Initialize("socket1");
// Connection is asynchronous with a 10000 ms timeout; the result arrives in _socket1_connected.
_socket1.Connect(processBA,_ip,_porta,(int) (10000));
return "";
}
public static String  _globals() throws Exception{
return "";
}
/**
 * Creates fresh socket and stream objects and clears the address, port and partial reply for the
 * process.
 */
public static String  _process_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_astreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_socket1 = new anywheresoftware.b4a.objects.SocketWrapper();
_ipcassa = "";
_portacassa = (int) (0);
_rispostaparziale = "";
return "";
}
public static String  _invia(String _s,boolean _noninviare) throws Exception{
String _s1 = "";
// When _noninviare is true nothing is sent.
if (_noninviare) {
return "";
}
// frame the command between STX and ETX
_s1 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (2)))+_s+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3)));
// The framed text is logged before it is written.
anywheresoftware.b4a.keywords.Common.LogImpl("444236813","Inviato : "+_s1,0);
byte[] _bs = mostCurrent._main._bc.StringToBytes(_s1,"UTF8");
// The write goes through _astreams, so the streams must already be initialized on the connected
// socket.
_astreams.Write(_bs);
return "";
}
public static void  _inviascontrino() throws Exception{
// A null parent works because every member reached through parent is static.
ResumableSub_InviaScontrino rsub = new ResumableSub_InviaScontrino(null);
rsub.resume(processBA, null);
}
/**
 * Each case is one step; a WaitFor stores the next state and returns, and a later resume with the
 * event's arguments continues the switch from that state.
 */
public static class ResumableSub_InviaScontrino extends BA.ResumableSub {
public ResumableSub_InviaScontrino(com.TorviTro.Lite.scontrinoolivetti parent) {
this.parent = parent;
}
com.TorviTro.Lite.scontrinoolivetti parent;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _scontrino = null;
int _tmpretry = 0;
boolean _esito = false;
boolean _risposta = false;
String _comando = "";
String _dx1 = "";
String _dx2 = "";
String _tmppag = "";
String _r1 = "";
String _r2 = "";
String _r3 = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Steps run back to back in this loop until a case returns to wait or the state reaches -1.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_scontrino = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Every row of SCONTRINO is read once up front and walked later in case 18.
_scontrino = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), parent.mostCurrent._emiscont._dbarticolisql.ExecQuery("Select * FROM SCONTRINO"));
// Allows two connection attempts before giving up.
_tmpretry = (int) (2);
if (true) break;

case 1:
// connection attempts to the register
this.state = 10;
while (_tmpretry>0) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 4;
parent._connetti(parent._ipcassa,parent._portacassa);
// Suspends until _socket1_connected posts connesso; resumes in case 71.
anywheresoftware.b4a.keywords.Common.WaitFor("connesso", processBA, this, null);
this.state = 71;
return;
case 71:
this.state = 4;
_esito = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("444040203","Connesso Olivetti : "+BA.ObjectToString(_esito)+" Retry : "+BA.NumberToString(_tmpretry),0);
if (true) break;

case 4:
this.state = 9;
// A successful connection leaves the retry loop through cases 6 and 10.
if (_esito==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
this.state = 10;
if (true) break;

case 9:
this.state = 1;
// Example: a failed first attempt leaves 1 and retries; a second failure leaves 0 and the loop
// exits with _esito false.
_tmpretry = (int) (_tmpretry-1);
 if (true) break;

case 10:
this.state = 13;
// Reached with _esito false only when both attempts failed.
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Closes the link through tcpip, reports failure to emiscont and closes this screen.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
parent.mostCurrent._activity.Finish();
return ;

case 13:
this.state = 14;
// The streams are bound only after a successful connection.
parent._astreams.Initialize(processBA,parent._socket1.getInputStream(),parent._socket1.getOutputStream(),"AStream");
// Five commands follow, each waiting for its reply before the next is sent.
parent._invia("$1033",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 72;
return;
case 72:
this.state = 14;
_risposta = (Boolean) result[0];
parent._invia("$1322",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 73;
return;
case 73:
this.state = 14;
_risposta = (Boolean) result[0];
parent._invia("$1325$"+"8,00"+"*"+"POLLO SPIEDO"+"!"+"1",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 74;
return;
case 74:
this.state = 14;
_risposta = (Boolean) result[0];
parent._invia("$1329",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 75;
return;
case 75:
this.state = 14;
// The last two replies set _esito, so case 14 tests the reply to $1323.
_esito = (Boolean) result[0];
parent._invia("$1323",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 76;
return;
case 76:
this.state = 14;
_esito = (Boolean) result[0];
 if (true) break;

case 14:
this.state = 17;
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
// The error path shows a message, then closes the link, reports failure and finishes like the
// connect failure.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Attenzione Registratore di Cassa in Errore"),BA.ObjectToCharSequence("Attenzione !"),processBA);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
parent.mostCurrent._activity.Finish();
return ;

case 17:
this.state = 18;
_comando = "";
_dx1 = "";
_dx2 = " ";
if (true) break;

case 18:
// one sale line per receipt row
this.state = 35;
// Each pass moves the cursor one row; when no rows remain the state is left at 35.
while (_scontrino.NextRow()) {
this.state = 20;
if (true) break;
}
if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 34;
// Rows with quantity 0 skip to case 34 and send nothing.
if (_scontrino.GetDouble("qta")!=0) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
// descriptions longer than 30 characters are split in two parts
this.state = 29;
if (_scontrino.GetString("desart1").length()>30) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
this.state = 29;
_dx1 = parent.mostCurrent._main._sf._left /*String*/ (_scontrino.GetString("desart1"),(long) (30));
_dx2 = parent.mostCurrent._main._sf._mid /*String*/ (_scontrino.GetString("desart1"),31,_scontrino.GetString("desart1").length()-30);
 if (true) break;

case 28:
this.state = 29;
_dx1 = _scontrino.GetString("desart1");
_dx2 = "";
 if (true) break;

case 29:
this.state = 30;
// The command is $5325$, the price, dx1, a space and dx2, then quantity, price, department and VAT
// joined by slashes, with three slashes at the end. A null or blank reparto is sent as 1.
parent._invia(_comando = "$5325$"+BA.NumberToString(_scontrino.GetDouble("prezzo"))+_dx1+" "+_dx2+"/"+BA.NumberToString(_scontrino.GetDouble("qta"))+"/"+BA.NumberToString(_scontrino.GetDouble("prezzo"))+"/"+BA.ObjectToString(((_scontrino.GetString("reparto")!= null && _scontrino.GetString("reparto").trim().length()!=0)  ? _scontrino.GetString("reparto") : "1"))+"/"+BA.NumberToString(_scontrino.GetInt("iva"))+"///",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 77;
return;
case 77:
this.state = 30;
_esito = (Boolean) result[0];
if (true) break;

case 30:
this.state = 33;
// A rejected line stops the receipt at once.
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Attenzione Registratore di Cassa in Errore"),BA.ObjectToCharSequence("Attenzione !"),processBA);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
parent.mostCurrent._activity.Finish();
return ;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 18;
if (true) break;

case 35:
this.state = 36;
_tmppag = "";
if (true) break;

case 36:
this.state = 41;
// Payment type 0 gives code 1 and type 1 gives code 4; any other type leaves the code empty.
switch (BA.switchObjectToInt(parent.mostCurrent._emiscont._tipopagamentoincorso,(int) (0),(int) (1))) {
case 0: {
this.state = 38;
if (true) break;
}
case 1: {
this.state = 40;
if (true) break;
}
}
;
if (true) break;

case 38:
this.state = 41;
_tmppag = "1";
 if (true) break;

case 40:
this.state = 41;
_tmppag = "4";
 if (true) break;

case 41:
this.state = 66;
// POS text is printed only for payment type 1.
if (parent.mostCurrent._emiscont._tipopagamentoincorso==1) { 
this.state = 43;
}if (true) break;

case 43:
// POS reply printed in lines of 40 characters
this.state = 44;
_r1 = "";
_r2 = "";
_r3 = "";
_r1 = parent.mostCurrent._main._sf._left /*String*/ (parent.mostCurrent._emiscont._rispostapos,(long) (40));
// The three parts start 40 positions apart, at 1, 41 and 81.
_r2 = parent.mostCurrent._main._sf._mid /*String*/ (parent.mostCurrent._emiscont._rispostapos,41,40);
_r3 = parent.mostCurrent._main._sf._mid /*String*/ (parent.mostCurrent._emiscont._rispostapos,81,40);
if (true) break;

case 44:
this.state = 51;
// Blank parts are skipped, so a short POS reply sends fewer lines.
if (_r1.trim().length()>0) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
parent._invia(_comando = "7/1/1/"+_r1+"/",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 78;
return;
case 78:
this.state = 47;
_esito = (Boolean) result[0];
if (true) break;

case 47:
this.state = 50;
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Attenzione Registratore di Cassa in Errore"),BA.ObjectToCharSequence("Attenzione !"),processBA);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
parent.mostCurrent._activity.Finish();
return ;

case 50:
this.state = 51;
if (true) break;

case 51:
this.state = 58;
if (_r2.trim().length()>0) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 54;
parent._invia(_comando = "7/1/1/"+_r2+"/",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 79;
return;
case 79:
this.state = 54;
_esito = (Boolean) result[0];
if (true) break;

case 54:
this.state = 57;
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Attenzione Registratore di Cassa in Errore"),BA.ObjectToCharSequence("Attenzione !"),processBA);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
parent.mostCurrent._activity.Finish();
return ;

case 57:
this.state = 58;
if (true) break;

case 58:
this.state = 65;
if (_r3.trim().length()>0) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
parent._invia(_comando = "7/1/1/"+_r3+"/",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 80;
return;
case 80:
this.state = 61;
_esito = (Boolean) result[0];
if (true) break;

case 61:
this.state = 64;
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Attenzione Registratore di Cassa in Errore"),BA.ObjectToCharSequence("Attenzione !"),processBA);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
parent.mostCurrent._activity.Finish();
return ;

case 64:
this.state = 65;
if (true) break;

case 65:
this.state = 66;
if (true) break;

case 66:
this.state = 67;
// Both amounts are rounded to two decimals before one is chosen.
parent.mostCurrent._emiscont._importoincassato = anywheresoftware.b4a.keywords.Common.Round2(parent.mostCurrent._emiscont._importoincassato,(int) (2));
parent.mostCurrent._emiscont._totalescontrino = anywheresoftware.b4a.keywords.Common.Round2(parent.mostCurrent._emiscont._totalescontrino,(int) (2));
// The collected amount is sent when above 0, else the receipt total; for example type 0 with
// nothing collected sends 5/1/ followed by the total and /INCASSO////.
parent._invia(_comando = "5/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tmppag))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((parent.mostCurrent._emiscont._importoincassato>0) ? parent.mostCurrent._emiscont._importoincassato : parent.mostCurrent._emiscont._totalescontrino))+"/INCASSO////",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 81;
return;
case 81:
this.state = 67;
_esito = (Boolean) result[0];
if (true) break;

case 67:
this.state = 70;
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 70;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Attenzione Registratore di Cassa in Errore"),BA.ObjectToCharSequence("Attenzione !"),processBA);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
parent.mostCurrent._activity.Finish();
return ;

case 70:
// Success path: state -1 ends the loop, then the link is closed and emiscont gets true.
this.state = -1;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.True));
parent.mostCurrent._activity.Finish();

if (true) break;
}
}
}
}
public static String  _socket1_connected(boolean _success) throws Exception{
// Both branches post the same value, so a failed connect also resumes the waiting step, with
// false.
if (_success) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,scontrinoolivetti.getObject(),"connesso",(Object)(_success));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,scontrinoolivetti.getObject(),"connesso",(Object)(_success));
 };
return "";
}
}
