/*
 * Drives a cash register over a TCP socket from an Android screen. The register's address and port
 * are copied from _emiscont when the screen is created. _inviascontrino then reads the SCONTRINO
 * table and sends each row as slash-separated text, followed by a payment command; for a POS
 * payment it also sends slip lines and two more commands. Each command goes out through _invia on
 * _astreams, and _astream_newdata resolves each reply wait by raising ricevuto with true or false,
 * while _socket1_connected resolves connection attempts by raising connesso. The resumable subs
 * keep their place in a numbered state and return at each WaitFor, so the UI thread never blocks.
 * On any failure or at the end, the socket is closed, _tcpip's EndConnection and _emiscont's
 * FineScontrino (with the outcome) are called and the screen finishes, while the rest of the class
 * routes Android lifecycle, key and menu events to the named subs through processBA.
 */
package com.TorviTro.Lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class scontrinoaxon extends Activity implements B4AActivity{
	/**
	 * Points to the instance whose events are live; set in onCreate and onResume, cleared in
	 * onPause unless dontPause is set, and checked by WaitForLayout, afterFirstLayout and
	 * ResumeMessage so that a replaced instance stops raising events.
	 */
	public static scontrinoaxon mostCurrent;
	/**
	 * Static so it outlives instances: reset to false in each onCreate and set once WaitForLayout
	 * sees a non-zero width, after which any further posted run of WaitForLayout does nothing.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout finishes; it is passed to activity_create as its
	 * first-time flag and gates the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event context built by the first onCreate and reused by every later instance;
	 * each event of this class is raised through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Looked up on the first key press and then cached, so subExists runs once per instance; null
     * means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static B4XViewWrapper.XUI _xui = null;
/**
 * Shared by both resumable subs and initialized on the open socket before each send sequence;
 * _invia writes to it, so it must be initialized before any command goes out.
 */
public static AsyncStreams _astreams = null;
public static SocketWrapper _socket1 = null;
public static String _ipcassa = "";
public static int _portacassa = 0;
/**
 * Keeps reply text shorter than two characters until the next chunk arrives; emptied as soon as a
 * full code is parsed.
 */
public static String _rispostaparziale = "";
public anywheresoftware.b4a.keywords.Common __c = null;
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
public com.TorviTro.Lite.movimenti _movimenti = null;
public com.TorviTro.Lite.mqtt _mqtt = null;
public com.TorviTro.Lite.sconrinoditronwecrestrt _sconrinoditronwecrestrt = null;
public com.TorviTro.Lite.scontrinoditronxonxoff _scontrinoditronxonxoff = null;
public com.TorviTro.Lite.scontrinoolivetti _scontrinoolivetti = null;
public com.TorviTro.Lite.scontrinoxonxoff _scontrinoxonxoff = null;
public com.TorviTro.Lite.stamparicevutatcpip _stamparicevutatcpip = null;
public com.TorviTro.Lite.starter _starter = null;
public com.TorviTro.Lite.httputils2service _httputils2service = null;
public com.TorviTro.Lite.xuiviewsutils _xuiviewsutils = null;

public static void initializeProcessGlobals() {
             try {
                // Runs the main module's process globals by reflection; any failure is rethrown
                // unchecked.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static Class<?> getObject() {
		return scontrinoaxon.class;
	}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The menu item's title is passed as sender, and the event name is the stored name
			// plus _click.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first instance in the process builds processBA, loads the sub table and sets
        // the device scale; a later instance finishes the one still held by previousOne, unless it
        // is this same object.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.scontrinoaxon");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (scontrinoaxon).");
				p.finish();
			}
		}
        // Events are treated as paused until afterFirstLayout has built the activity context and
        // raised activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView below, or Android throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Cleared so that nothing uses the old instance's context while the new layout is being
        // measured.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper as well; it is posted here, 5 ms later, only when
        // startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            
            // Android reports width 0 until the first layout pass, so the check repeats every 5
            // ms; e.g. if the pass ends after 12 ms, the runs at 5 and 10 ms re-post and the run
            // at 15 ms goes on.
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
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was awaited, in which case
        // nothing is built.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.TorviTro.Lite", "com.TorviTro.Lite.scontrinoaxon");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new activity context.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.scontrinoaxon", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals, then activity globals, then activity_create, then
        // activity_resume, each assuming the earlier steps ran.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (scontrinoaxon) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced this instance, in which case resume is not raised for
		// it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (scontrinoaxon) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection, so on API levels below 11 the call is
        // simply skipped.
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
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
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
            // A hook returning true has handled the menu itself, so the stored items below are not
            // added.
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;
		// Returning false with no items keeps the menu from showing.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
						android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item's event name is lowercased with BA.cul before the listener raises it.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is enabled in onCreateOptionsMenu only when activity_actionbarhomeclick
    // exists; its click is routed to that sub and consumed.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	    if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
	        return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// On API 18 and later the back key is handled one handler message later instead of inline,
		// and it is reported as consumed at once.
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys raise the event inline, so its result decides whether Android also
				// handles the key.
				if (new HandleKeyDelayed().runDirectly(keyCode))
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
			// A null result (no value from the sub) or true consumes the key; false on back
			// finishes the activity, and false on any other key lets the system handle it.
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
			// A null or true result from activity_keyup consumes the key; false passes it on to
			// the system.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity stays null until afterFirstLayout has run, so a pause during the layout wait
        // raises nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, activity_pause is still raised, but the activity stays marked as
        // running and mostCurrent is kept.
        if (!dontPause)
            BA.LogInfo("** Activity (scontrinoaxon) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (scontrinoaxon) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered so that the next onCreate can
        // finish it.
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
        	// activity_resume is raised from a later handler message, after this lifecycle
        	// callback has returned.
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
			scontrinoaxon current = mostCurrent;
			// Skips the resume if another instance took over or this one was paused before the
			// message ran.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (scontrinoaxon) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
    		int[] grantResults) {
    	for (int i = 0;i < permissions.length;i++) {
    		// Each permission raises its own activity_permissionresult; a grant result of 0,
    		// Android's PERMISSION_GRANTED, is passed as true.
    		Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
    		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    	}
            
    }

/**
 * The register address and port are copies, so both send subs connect with the values _emiscont
 * held when the screen was created.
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
 * Logs the reply and answers with the single character of code 6 through _invia, so _astreams must
 * already be initialized.
 */
public static String  _analizzarisposta(String _s) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("442532865",_s,0);
_invia(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (6))));
return "";
}
public static String  _astream_newdata(byte[] _buffer) throws Exception{
boolean _retok = false;
String _s = "";
_retok = false;
// A reply can arrive in pieces: they are joined until the two characters of its code are there.
_s = _rispostaparziale+anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
// E.g. a chunk holding only "0" is stored and the sub returns; if the next chunk starts with "0",
// the joined text starts with "00" and is parsed.
if (_s.length()<2) { 
_rispostaparziale = _s;
return "";
 };
_rispostaparziale = "";
anywheresoftware.b4a.keywords.Common.LogImpl("442467333","ricevuto :"+_s,0);
// the register answers "00" or "02" when the command was accepted
if ((mostCurrent._main._sf._left(_s,(long) (2))).equals("00")) { 
_retok = anywheresoftware.b4a.keywords.Common.True;
 }else if((mostCurrent._main._sf._left(_s,(long) (2))).equals("02")) { 
_retok = anywheresoftware.b4a.keywords.Common.True;
 }else {
// Any other answer is shown to the user and resolves the wait with false.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Errore da Axon : "+_s),anywheresoftware.b4a.keywords.Common.False);
 };
// Raised delayed under the name ricevuto; the WaitFor in the resumable subs receives it as
// result[0]. Only the first two characters of a longer reply are judged.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,scontrinoaxon.getObject(),"ricevuto",(Object)(_retok));
return "";
}
/**
 * Sends a test receipt: one item line with quantity and price 1.00, in the same field order as the
 * rows of _inviascontrino, then a payment command.
 */
public static void  _button2_click() throws Exception{
ResumableSub_Button2_Click rsub = new ResumableSub_Button2_Click(null);
rsub.resume(processBA, null);
}
/**
 * Each case is one step. Setting state and returning at a WaitFor hands control back, and resume
 * is called again with the awaited event's values in result.
 */
public static class ResumableSub_Button2_Click extends BA.ResumableSub {
public ResumableSub_Button2_Click(com.TorviTro.Lite.scontrinoaxon parent) {
this.parent = parent;
}
com.TorviTro.Lite.scontrinoaxon parent;
boolean _risposta = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 5;
// Without an open connection (a receipt or an earlier test print closed it), it connects first;
// when that fails nothing is sent.
if (_socket1.getConnected()==anywheresoftware.b4a.keywords.Common.False) { 
_connetti(_ipcassa,_portacassa);
anywheresoftware.b4a.keywords.Common.WaitFor("connesso", processBA, this, null);
this.state = 4;
return;
 };
if (true) break;

case 4:
this.state = 5;
if ((Boolean) result[0]==anywheresoftware.b4a.keywords.Common.False) { 
this.state = -1;
 };
if (true) break;

case 5:
this.state = -1;
// The replies are read but not checked, so the three commands are sent in order whatever the
// answers.
_astreams.Initialize(processBA,_socket1.getInputStream(),_socket1.getOutputStream(),"AStream");
_invia("?/");
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_risposta = (Boolean) result[0];
_invia("3/S/PRODOTTO~SERVIZIO//1.00/1.00/4///");
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 2;
return;
case 2:
this.state = -1;
_risposta = (Boolean) result[0];
_invia("5/1/0.00////");
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 3;
return;
case 3:
this.state = -1;
_risposta = (Boolean) result[0];
// Only the stream is closed here; this sub does not close _socket1 itself.
_astreams.Close();
if (true) break;

            }
        }
    }
}
public static String  _button3_click() throws Exception{
return "";
}
// checksum: sum of the character codes modulo 100
public static int  _calcolack(String _s) throws Exception{
// E.g. for "AB": 65 + 66 = 131, and 131 % 100 gives 31; an empty string gives 0.
int _somma = 0;
int _ck = 0;
for (int _i = 0; _i <= _s.length()-1; _i++) {
_somma = _somma + anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_s.substring(_i,_i+1)));
}
_ck = _somma % 100;
anywheresoftware.b4a.keywords.Common.LogImpl("442598407",BA.NumberToString(_ck),0);
// The value is turned into text and parsed back, so the int returned equals _ck.
return (int)(Double.parseDouble(BA.NumberToString(_ck)));
}
/**
 * Has no body; the value raised under connesso by _socket1_connected reaches the
 * WaitFor("connesso") of the resumable subs as result[0].
 */
public static void  _connesso(boolean _res) throws Exception{
}
public static String  _connetti(String _ip, int _porta) throws Exception{
_socket1.Initialize("socket1");
// Connects asynchronously with a 10000 ms timeout; the outcome arrives later through
// _socket1_connected, not from this call.
_socket1.Connect(processBA,_ip,_porta,(int) (10000));
return "";
}
public static String  _globals() throws Exception{
return "";
}
public static String  _invia(String _s) throws Exception{
// Encodes the text as UTF-8 and writes it unchanged, so each caller supplies the whole command,
// separators included.
byte[] _bs = mostCurrent._main._bc.StringToBytes(_s,"UTF8");
_astreams.Write(_bs);
return "";
}
/**
 * Starts the receipt sequence; this call returns at the first WaitFor, and the rest runs as events
 * arrive.
 */
public static void  _inviascontrino() throws Exception{
ResumableSub_InviaScontrino rsub = new ResumableSub_InviaScontrino(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_InviaScontrino extends BA.ResumableSub {
public ResumableSub_InviaScontrino(com.TorviTro.Lite.scontrinoaxon parent) {
this.parent = parent;
}
com.TorviTro.Lite.scontrinoaxon parent;
/**
 * Connection attempts left, starting at 2.
 */
int _tmpretry = 0;
boolean _esito = false;
String _comando = "";
String _dx1 = "";
String _dx2 = "";
SQL.ResultSetWrapper _scontrino = null;
String _tmppag = "";
anywheresoftware.b4a.objects.collections.List _risppos = null;
int _x = 0;
/**
 * Step and upper bound of the POS slip loop, kept as fields so that they survive each WaitFor.
 */
int step73;
int limit73;

// Connects to the register, then sends every receipt row, the payment and the POS slip,
// waiting for the register's reply after each command.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_scontrino = new SQL.ResultSetWrapper();
// The whole SCONTRINO table is queried up front, and state 18 walks its rows with NextRow.
_scontrino = (SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), mostCurrent._emiscont._dbarticolisql.ExecQuery("Select * FROM SCONTRINO"));
_tmpretry = (int) (2);
if (true) break;

case 1:
this.state = 10;
// Retry loop: starting at 2, a failed first attempt drops the count to 1 and retries; a second
// failure drops it to 0, and state 10 then sees _esito false and abandons the receipt.
if (_tmpretry>0) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("442205192","connessione Axon",0);
_connetti(_ipcassa,_portacassa);
anywheresoftware.b4a.keywords.Common.WaitFor("connesso", processBA, this, null);
this.state = 69;
return;
case 69:
this.state = 4;
_esito = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("442205196","Connesso Axon : "+BA.ObjectToString(_esito)+" Retry : "+BA.NumberToString(_tmpretry),0);
if (true) break;

case 4:
this.state = 9;
// A successful connection leaves the loop through state 6 to state 10 without using the remaining
// attempt.
if (_esito) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 10;
if (true) break;

case 9:
this.state = 1;
_tmpretry = (int) (_tmpretry-1);
 if (true) break;

case 10:
this.state = 13;
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}
if (true) break;

case 12:
this.state = 13;
_socket1.Close();
// On this path EndConnection is called at once with CallSubNew and FineScontrino gets false
// delayed; the error paths below add a message box before the same steps.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._activity.Finish();
return;

case 13:
this.state = 14;
// The streams are attached only after connecting, since they wrap the socket's own input and
// output.
_astreams.Initialize(processBA,_socket1.getInputStream(),_socket1.getOutputStream(),"AStream");
// The first command's reply is checked before any row is sent; a rejection stops the receipt.
_invia("?/");
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 70;
return;
case 70:
this.state = 14;
_esito = (Boolean) result[0];
if (true) break;

case 14:
this.state = 17;
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 16;
}
if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Attenzione Registratore di Cassa in Errore"),BA.ObjectToCharSequence("Attenzione !"),processBA);
_socket1.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._activity.Finish();
return;

case 17:
this.state = 18;
_comando = "";
_dx1 = "";
// _dx2 starts as a space, but both branches of state 24 set it again before it is used.
_dx2 = " ";
if (true) break;

case 18:
this.state = 35;
if (_scontrino.NextRow()) { 
this.state = 20;
}
if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 34;
// Rows with quantity 0 are skipped and send nothing.
if (_scontrino.GetDouble("qta")!=0) { 
this.state = 23;
}
if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
this.state = 29;
// Descriptions over 30 characters are sent in two fields; e.g. for a 45-character description the
// calls get 30, then start 31 and length 15.
if (_scontrino.GetString("desart1").length()>30) { 
this.state = 26;
}else {
this.state = 28;
}
if (true) break;

case 26:
this.state = 29;
_dx1 = mostCurrent._main._sf._left(_scontrino.GetString("desart1"),(long) (30));
_dx2 = mostCurrent._main._sf._mid(_scontrino.GetString("desart1"),31,_scontrino.GetString("desart1").length()-30);
 if (true) break;

case 28:
this.state = 29;
_dx1 = _scontrino.GetString("desart1");
_dx2 = "";
 if (true) break;

case 29:
this.state = 30;
// Fields in order: the two description parts, qta, prezzo, reparto (the text "1" when it is null
// or blank), iva as an integer, then three empty fields.
_invia(_comando = "3/S/"+_dx1+"/"+_dx2+"/"+BA.NumberToString(_scontrino.GetDouble("qta"))+"/"+BA.NumberToString(_scontrino.GetDouble("prezzo"))+"/"+BA.ObjectToString(((_scontrino.GetString("reparto")!= null && _scontrino.GetString("reparto").trim().length()!=0))?(_scontrino.GetString("reparto")):("1"))+"/"+BA.NumberToString(_scontrino.GetInt("iva"))+"///");
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 71;
return;
case 71:
this.state = 30;
_esito = (Boolean) result[0];
if (true) break;

case 30:
this.state = 33;
// One rejected row stops the receipt, and nothing is sent for the rows after it.
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 32;
}
if (true) break;

case 32:
this.state = 33;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Attenzione Registratore di Cassa in Errore"),BA.ObjectToCharSequence("Attenzione !"),processBA);
_socket1.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._activity.Finish();
return;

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
// Payment type 0 gives code 1 and type 1 gives code 4; any other value leaves _tmppag empty, so
// the command goes out with an empty field.
switch (BA.switchObjectToInt(mostCurrent._emiscont._tipopagamentoincorso,(int) (0),(int) (1))) {
case 0: {
this.state = 38;
if (true) break;
}
case 1: {
this.state = 40;
if (true) break;
}
}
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
this.state = 42;
// The amount is the cashed-in amount when above 0, else the receipt total; e.g. cashed-in 0 and
// total 12.5 sends the total as formatted by SmartStringFormatter.
_invia(_comando = "5/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tmppag))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._emiscont._importoincassato>0 ? mostCurrent._emiscont._importoincassato : mostCurrent._emiscont._totalescontrino))+"/INCASSO////");
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 72;
return;
case 72:
this.state = 42;
_esito = (Boolean) result[0];
if (true) break;

case 42:
this.state = 45;
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 44;
}
if (true) break;

case 44:
this.state = 45;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Attenzione Registratore di Cassa in Errore"),BA.ObjectToCharSequence("Attenzione !"),processBA);
_socket1.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._activity.Finish();
return;

case 45:
this.state = 68;
// Slip lines are sent only for payment type 1 with a POS reply over 280 characters. Otherwise it
// jumps straight to state 68, skipping the q/1 and m/ commands as well.
if (mostCurrent._emiscont._tipopagamentoincorso==1 && mostCurrent._emiscont._rispostapos.length()>280) { 
this.state = 47;
}
if (true) break;

case 47:
this.state = 48;
_risppos = new anywheresoftware.b4a.objects.collections.List();
_risppos = mostCurrent._funzioni._decodificapos(mostCurrent.activityBA,mostCurrent._emiscont._rispostapos);
if (true) break;

case 48:
this.state = 59;
this.step73 = 1;
// x runs from 0 to size-1; an empty list gives limit -1, so state 73 goes straight to 59.
this.limit73 = (int) (_risppos.getSize()-1);
_x = (int) (0) ;
this.state = 73;
if (true) break;

case 73:
this.state = 59;
if ((step73 > 0 && _x <= limit73) || (step73 < 0 && _x >= limit73)) this.state = 50;
if (true) break;

case 74:
this.state = 73;
_x = ((int)(0 + _x + step73)) ;
if (true) break;

case 50:
this.state = 51;
if (true) break;

case 51:
this.state = 58;
// Blank lines of the decoded POS reply are skipped.
if (BA.ObjectToString(_risppos.Get(_x)).trim().length()>0) { 
this.state = 53;
}
if (true) break;

case 53:
this.state = 54;
// Each slip line goes out as its own 7/1/1/ command and waits for its own reply.
_invia(_comando = "7/1/1/"+BA.ObjectToString(_risppos.Get(_x))+"/");
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 75;
return;
case 75:
this.state = 54;
_esito = (Boolean) result[0];
if (true) break;

case 54:
this.state = 57;
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 56;
}
if (true) break;

case 56:
this.state = 57;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Attenzione Registratore di Cassa in Errore"),BA.ObjectToCharSequence("Attenzione !"),processBA);
_socket1.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._activity.Finish();
return;

case 57:
this.state = 58;
 if (true) break;

case 58:
this.state = 74;
 if (true) break;

case 59:
this.state = 60;
// After the slip lines, q/1 and then m/ are sent, each reply checked the same way as the rows.
_comando = "q/1";
_invia(_comando);
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 76;
return;
case 76:
this.state = 60;
_esito = (Boolean) result[0];
if (true) break;

case 60:
this.state = 63;
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 62;
}
if (true) break;

case 62:
this.state = 63;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Attenzione Registratore di Cassa in Errore"),BA.ObjectToCharSequence("Attenzione !"),processBA);
_socket1.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._activity.Finish();
return;

case 63:
this.state = 64;
_comando = "m/";
_invia(_comando);
anywheresoftware.b4a.keywords.Common.WaitFor("ricevuto", processBA, this, null);
this.state = 77;
return;
case 77:
this.state = 64;
_esito = (Boolean) result[0];
if (true) break;

case 64:
this.state = 67;
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 66;
}
if (true) break;

case 66:
this.state = 67;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Attenzione Registratore di Cassa in Errore"),BA.ObjectToCharSequence("Attenzione !"),processBA);
_socket1.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._activity.Finish();
return;

case 67:
this.state = 68;
 if (true) break;

case 68:
this.state = -1;
// The success path calls EndConnection delayed instead of at once and reports true to
// FineScontrino.
_socket1.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._tcpip.getObject()),"EndConnection");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._emiscont.getObject()),"FineScontrino",(Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._activity.Finish();
if (true) break;

            }
        }
    }
}
public static String  _process_globals() throws Exception{
// Resets every process-wide value; _ipcassa and _portacassa stay empty and 0 until activity_create
// copies them.
_xui = new B4XViewWrapper.XUI();
_astreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_socket1 = new anywheresoftware.b4a.objects.SocketWrapper();
_ipcassa = "";
_portacassa = (int) (0);
_rispostaparziale = "";
return "";
}
/**
 * Has no body; values raised under ricevuto reach the WaitFor of the resumable subs as result[0].
 */
public static void  _ricevuto(boolean _s) throws Exception{
}
public static String  _socket1_connected(boolean _connected) throws Exception{
// Both outcomes are forwarded under connesso, so the waiting sub also sees false and can retry or
// stop.
if (_connected) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,scontrinoaxon.getObject(),"connesso",(Object)(_connected));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,scontrinoaxon.getObject(),"connesso",(Object)(_connected));
 };
return "";
}
}
