/*
 * Android screen that summarises the cash held by the machine: coin counts and values, banknotes
 * taken in, banknotes in four cassettes, grand totals and a cash-float (fondo cassa) breakdown.
 * Lifecycle callbacks are forwarded to the B4A runtime through processBA, which raises the static
 * handlers below by lowercase event name (activity_create, activity_resume, activity_pause and the
 * button clicks). Each activity_resume runs _aggiornaimportihopper, which reads the counters kept
 * in main, writes some derived totals back into main and fills the views. The views that show
 * money stay hidden until a matching code is typed in the password panel, and every pause hides
 * them again. The two recharge buttons run small resumable state machines that ask for
 * confirmation and then hand the answer to a sub in main.
 */
package com.TorviTro.Lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class riepiloghi extends Activity implements B4AActivity{
	/**
	 * Instance currently in the foreground. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. Every static handler reaches its views through it, so those
	 * handlers need it to be set.
	 */
	public static riepiloghi mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout. Each onCreate sets it back to
	 * false, so a new instance waits for its own layout before any views are loaded.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. Its value is passed to
	 * that event as the first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context. The first onCreate builds it, and later instances reuse it.
	 * Events, hooks and the paused flag all go through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance, so an old copy of this screen does not stay alive next to the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the runtime unpaused and
     * mostCurrent unchanged.
     */
    public static boolean dontPause;
    public Common __c = null;
public EditTextWrapper _qtamonete_05 = null;
public EditTextWrapper _qtamonete_10 = null;
public EditTextWrapper _qtamonete_20 = null;
public EditTextWrapper _qtamonete_50 = null;
public EditTextWrapper _qtamonete_1 = null;
public EditTextWrapper _qtamonete_2 = null;
public EditTextWrapper _scomin_2 = null;
public EditTextWrapper _scomin_1 = null;
public EditTextWrapper _scomin_50 = null;
public EditTextWrapper _scomin_20 = null;
public EditTextWrapper _scomin_10 = null;
public EditTextWrapper _scomin_05 = null;
public EditTextWrapper _totmonete_05 = null;
public EditTextWrapper _totmonete_10 = null;
public EditTextWrapper _totmonete_20 = null;
public EditTextWrapper _totmonete_5 = null;
public EditTextWrapper _totmonete_1 = null;
public EditTextWrapper _totmonete_2 = null;
public EditTextWrapper _totmonete = null;
public ButtonWrapper _btn_escimonete = null;
/**
 * Static, so every instance of the screen shares the same tab pager. _process_globals creates it,
 * and _activity_create loads both pages into it.
 */
public static TabStripViewPager _pagine = null;
public LabelWrapper _valore_banconota_01 = null;
public LabelWrapper _valore_banconota_02 = null;
public LabelWrapper _valore_banconota_03 = null;
public LabelWrapper _valore_banconota_04 = null;
public LabelWrapper _valore_banconota_05 = null;
public LabelWrapper _valore_banconota_06 = null;
public LabelWrapper _valore_banconota_cassetto_01 = null;
public LabelWrapper _valore_banconota_cassetto_02 = null;
public EditTextWrapper _qtabanconotecassetto02 = null;
public EditTextWrapper _qtabanconotecassetto01 = null;
public EditTextWrapper _qtabanconote06 = null;
public EditTextWrapper _qtabanconote05 = null;
public EditTextWrapper _qtabanconote04 = null;
public EditTextWrapper _qtabanconote03 = null;
public EditTextWrapper _qtabanconote02 = null;
public EditTextWrapper _qtabanconote01 = null;
public EditTextWrapper _totbanconote_1 = null;
public EditTextWrapper _totbanconote_2 = null;
public EditTextWrapper _totbanconote_3 = null;
public EditTextWrapper _totbanconote_4 = null;
public EditTextWrapper _totbanconote_5 = null;
public EditTextWrapper _totbanconote_6 = null;
public EditTextWrapper _totbanconote_cassetto01 = null;
public EditTextWrapper _totbanconote_cassetto02 = null;
/**
 * Page index selected once the layouts are loaded. Page 0 is the coin page and page 1 is the
 * banknote page, the same indexes the two navigation buttons scroll to.
 */
public static int _paginamain = 0;
/**
 * Ten slots, indexed like _escrowvalore. _globals puts code strings into slots 1 to 9 and leaves
 * slot 0 as an empty string.
 */
public static String[] _escrow = null;
/**
 * Banknote value for each escrow slot. _aggiornaimportihopper reads only slots 2 to 7, which hold
 * 5, 10, 20, 50, 100 and 200. Slots 1 and 9 hold 0.
 */
public static int[] _escrowvalore = null;
public ButtonWrapper _btn_avantimonete = null;
public ButtonWrapper _btn_paginaprecedente = null;
public EditTextWrapper _scominbanc_5 = null;
public EditTextWrapper _scominbanc_10 = null;
public EditTextWrapper _scominbanc_20 = null;
public EditTextWrapper _scominbanc_50 = null;
public EditTextWrapper _scominbanc_100 = null;
public EditTextWrapper _scominbanc_200 = null;
public LabelWrapper _lbl_totalebta = null;
public LabelWrapper _lbl_totaleaccettatori = null;
public LabelWrapper _lbl_totmonete = null;
public LabelWrapper _lbl_totbanconote = null;
public LabelWrapper _lbl_totgenerale = null;
public EditTextWrapper _lbl_fcmonete = null;
public EditTextWrapper _lbl_fcbanconote = null;
public EditTextWrapper _lbl_fctotale = null;
public EditTextWrapper _lbl_fcmonetepresenti = null;
public EditTextWrapper _lbl_fcbanconotepresenti = null;
public LabelWrapper _lbl_fcincasso = null;
public EditTextWrapper _lbl_fctotincassa = null;
public ButtonWrapper _btn_finericarica = null;
public ButtonWrapper _btn_avviaricarica = null;
public B4XSerializator _ser = null;
public ButtonWrapper _btn_avviaricaricabanconote = null;
public ButtonWrapper _btn_movimenti = null;
public EditTextWrapper _qtabanconotecassetto03 = null;
public EditTextWrapper _qtabanconotecassetto04 = null;
public LabelWrapper _valore_banconota_cassetto_03 = null;
public LabelWrapper _valore_banconota_cassetto_04 = null;
public EditTextWrapper _totbanconote_cassetto03 = null;
public EditTextWrapper _totbanconote_cassetto04 = null;
public ButtonWrapper _btn_mostraimporti = null;
/**
 * Text field of the password panel. _btn_passwordok_click and _edtpassword_enterpressed read its
 * text and compare it with the stored codes.
 */
public com.TorviTro.Lite.b4xfloattextfield _edtpassword = null;
public PanelWrapper _pnlpassword = null;
public ButtonWrapper _btn_passwordannulla = null;
public ButtonWrapper _btn_passwordok = null;
public dateutils _dateutils = null;
public com.TorviTro.Lite.main _main = null;
public com.TorviTro.Lite.funzioni _funzioni = null;
public com.TorviTro.Lite.checkordini _checkordini = null;
public com.TorviTro.Lite.printersetup _printersetup = null;
public com.TorviTro.Lite.emiscont _emiscont = null;
public com.TorviTro.Lite.http _http = null;
public com.TorviTro.Lite.tcpip _tcpip = null;
public com.TorviTro.Lite.ss _ss = null;
public com.TorviTro.Lite.gestcategorie _gestcategorie = null;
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

 @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA, loads the handler table and
		// sets the device scale. Later instances reuse processBA and finish any older instance
		// still held in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.riepiloghi");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (riepiloghi).");
				p.finish();
			}
		}
        // Marks the runtime as paused and clears the shared activity context. afterFirstLayout
        // undoes both once the layout has been measured and a new context exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // WaitForLayout is posted here only when startFromActivity returns true. Otherwise wl is
        // just handed to the starter helper.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Checks every 5 ms until the root layout has a non-zero width, then calls afterFirstLayout
	 * once. It stops early if a layout has already been handled or if no instance is current, for
	 * example after a pause cleared mostCurrent.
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
			// Copies the measured height and width into the layout params, which fixes the size of
			// the root before views are loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Does nothing for an instance that is no longer current. It builds the per-activity context,
	 * sets up process globals and then activity globals, and raises activity_create with isFirst.
	 * If this instance is still current it then unpauses the runtime and raises activity_resume,
	 * which performs the first refresh of the totals.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.TorviTro.Lite", "com.TorviTro.Lite.riepiloghi");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering at 0 for the views this new activity context will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, a SHELL event (first time only) and a CREATE event are raised, and the
        // activity wrapper is reinitialised before the normal flow continues.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.riepiloghi", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Both sets of globals are built before activity_create, because _activity_create and the
        // refresh use the view wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (riepiloghi) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because handling activity_create can leave another instance current. Only
		// the current one is unpaused and sent activity_resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (riepiloghi) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, the options menu is rebuilt through reflection. A failure is
        // printed and does not stop the resume.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are collected lazily here. They only become real menu entries in
		// onCreateOptionsMenu.
		if (menuItems == null) {
			menuItems = new ArrayList<B4AMenuItem>();
		}
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu. When no items were collected the
        // method returns false, and no menu is shown.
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
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Clicking an item raises "<eventname>_click", with the name lowercased in the
			// runtime's culture and the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here. Items added from menuItems already have their own
        // click listener.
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
        // The hook's result is ignored, and returning true lets the menu be shown each time.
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
       // The focus change is forwarded only if an activity_windowfocuschanged handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lowercased event name for one menu item. The click always reports itself as
	 * consumed.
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
    /**
     * Other modules pass this class to StartActivity or CallSubDelayed to reach this screen, in
     * the same way _btn_movimenti_click uses movimenti.getObject().
     */
    public static Class<?> getObject() {
		return riepiloghi.class;
	}
    /**
     * Results of subExists, looked up on the first key event and reused, so later key presses skip
     * the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true wins. With an activity_keypress handler, Back on API 18 and
        // above is posted to run later and reported as consumed at once. Other keys run the
        // handler now and reach the default handling only when it returns false.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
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
			// A null or true result from activity_keypress consumes the key. A false result for
			// Back finishes the activity and still counts as handled. A false result for any other
			// key returns false, so onKeyDown passes the key on to Android.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Same rule as key down without the Back special case: a null or true result from
		// activity_keyup consumes the key, and false falls through to the default handling.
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
		// Stores the new intent, so later getIntent calls see it rather than the intent that
		// created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skipped before the first layout (_activity is still null) and for an instance that is no
        // longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised. Here that event hides
		// every amount.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (riepiloghi) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (riepiloghi) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Without dontPause the runtime is marked paused and mostCurrent is cleared, so static
        // handlers must not run until the next resume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembered only when the activity is not finishing, so the next onCreate can finish this
        // leftover instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a later onCreate does not try to finish an instance that is already
		// destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();		
        // Becomes current before ResumeMessage is posted, because the message checks against
        // mostCurrent when it runs.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted rather than run inline. It acts only if the instance it was made for is still
     * current, and checks again after logging before raising activity_resume. The weak reference
     * lets a closed activity be collected while the message is still pending.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            riepiloghi current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (riepiloghi) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
	    }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The runtime receives the full result, while the hook gets only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals and creates fresh view wrappers and
		// escrow tables for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Each permission raises its own activity_permissionresult event. The granted flag is true
    // when the result equals 0, the value of PackageManager.PERMISSION_GRANTED.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}
    public static void initializeProcessGlobals() {
             try {
                // Uses reflection to run initializeProcessGlobals on the package's main class. Any
                // failure, such as a missing class or method, is rethrown unchecked and stops the
                // activity from being set up.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Empty handler. The recharge state machines get the dialog answers by waiting on this same event
 * name through WaitFor.
 */
public static void  _msgbox_result(int _res) throws Exception{
}
/**
 * Shows (true) or hides (false) the coin totals, banknote totals, cassette totals, the grand
 * totals and the cash-float fields in one pass. Quantities, minimum stocks and denomination labels
 * are left as they are. Like the other handlers, it returns an empty string.
 */
public static String  _abilitavisibilita(boolean _stato) throws Exception{
if (_stato==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lbl_fcincasso.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_fctotincassa.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_fcbanconotepresenti.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_fcmonetepresenti.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_fctotale.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_fcbanconote.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_fcmonete.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totmonete.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totmonete_2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totmonete_1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totmonete_5.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totmonete_20.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totmonete_10.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totmonete_05.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totbanconote_1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totbanconote_2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totbanconote_3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totbanconote_4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totbanconote_5.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totbanconote_6.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_totalebta.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totbanconote_cassetto01.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totbanconote_cassetto02.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totbanconote_cassetto03.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._totbanconote_cassetto04.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_totaleaccettatori.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_totbanconote.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_totmonete.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_totgenerale.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._lbl_fcincasso.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_fctotincassa.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_fcbanconotepresenti.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_fcmonetepresenti.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_fctotale.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_fcbanconote.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_fcmonete.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totmonete.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totmonete_2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totmonete_1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totmonete_5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totmonete_20.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totmonete_10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totmonete_05.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totbanconote_1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totbanconote_2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totbanconote_3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totbanconote_4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totbanconote_5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totbanconote_6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_totalebta.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totbanconote_cassetto01.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totbanconote_cassetto02.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totbanconote_cassetto03.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._totbanconote_cassetto04.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_totaleaccettatori.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_totbanconote.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_totmonete.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_totgenerale.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The main layout goes into the activity. The coin page is loaded into the pager before the
// banknote page, which makes index 0 coins and index 1 banknotes. The firstTime flag is not used,
// so this runs on every creation.
mostCurrent._activity.LoadLayout("MainPageRiepilogo",mostCurrent.activityBA);
_pagine.LoadLayout("RiepiloghiMonete",BA.ObjectToCharSequence("PaginaMonete"));
_pagine.LoadLayout("RiepiloghiBanconote",BA.ObjectToCharSequence("PaginaBanconote"));
// Jumps without animation to _paginamain, which _globals has just set to 0.
_pagine.ScrollTo(_paginamain,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Runs on every pause, including a switch to movimenti and the finish from the exit button. The
// amounts are therefore hidden again when the screen returns, and the code must be typed again.
_abilitavisibilita(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _activity_resume() throws Exception{
// Recalculates on every resume, so counts changed elsewhere while the screen was paused are shown
// up to date. Visibility is not touched here.
_aggiornaimportihopper();
return "";
}
public static String  _aggiornaimportihopper() throws Exception{
// quantities of coins in the hopper
mostCurrent._qtamonete_05.setText(BA.ObjectToCharSequence(mostCurrent._main._monetetotali[3]));
mostCurrent._qtamonete_10.setText(BA.ObjectToCharSequence(mostCurrent._main._monetetotali[4]));
mostCurrent._qtamonete_20.setText(BA.ObjectToCharSequence(mostCurrent._main._monetetotali[5]));
mostCurrent._qtamonete_50.setText(BA.ObjectToCharSequence(mostCurrent._main._monetetotali[6]));
mostCurrent._qtamonete_1.setText(BA.ObjectToCharSequence(mostCurrent._main._monetetotali[7]));
mostCurrent._qtamonete_2.setText(BA.ObjectToCharSequence(mostCurrent._main._monetetotali[8]));
mostCurrent._main._monetetotalivalore[(int) (3)] = mostCurrent._main._monetetotali[(int) (3)]*0.05;
mostCurrent._main._monetetotalivalore[(int) (4)] = mostCurrent._main._monetetotali[(int) (4)]*0.1;
mostCurrent._main._monetetotalivalore[(int) (5)] = mostCurrent._main._monetetotali[(int) (5)]*0.2;
mostCurrent._main._monetetotalivalore[(int) (6)] = mostCurrent._main._monetetotali[(int) (6)]*0.5;
mostCurrent._main._monetetotalivalore[(int) (7)] = mostCurrent._main._monetetotali[(int) (7)]*1;
mostCurrent._main._monetetotalivalore[(int) (8)] = mostCurrent._main._monetetotali[(int) (8)]*2;
mostCurrent._scomin_05.setText(BA.ObjectToCharSequence(mostCurrent._main._scortamonete[3]));
mostCurrent._scomin_10.setText(BA.ObjectToCharSequence(mostCurrent._main._scortamonete[4]));
mostCurrent._scomin_20.setText(BA.ObjectToCharSequence(mostCurrent._main._scortamonete[5]));
mostCurrent._scomin_50.setText(BA.ObjectToCharSequence(mostCurrent._main._scortamonete[6]));
mostCurrent._scomin_1.setText(BA.ObjectToCharSequence(mostCurrent._main._scortamonete[7]));
mostCurrent._scomin_2.setText(BA.ObjectToCharSequence(mostCurrent._main._scortamonete[8]));
// highlight coins below the minimum stock
if (mostCurrent._main._monetetotali[(int) (3)]<mostCurrent._main._scortamonete[(int) (3)]) { 
mostCurrent._qtamonete_05.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._qtamonete_05.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
mostCurrent._qtamonete_05.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._qtamonete_05.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
if (mostCurrent._main._monetetotali[(int) (4)]<mostCurrent._main._scortamonete[(int) (4)]) { 
mostCurrent._qtamonete_10.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._qtamonete_10.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
mostCurrent._qtamonete_10.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._qtamonete_10.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
if (mostCurrent._main._monetetotali[(int) (5)]<mostCurrent._main._scortamonete[(int) (5)]) { 
mostCurrent._qtamonete_20.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._qtamonete_20.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
mostCurrent._qtamonete_20.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._qtamonete_20.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
if (mostCurrent._main._monetetotali[(int) (6)]<mostCurrent._main._scortamonete[(int) (6)]) { 
mostCurrent._qtamonete_50.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._qtamonete_50.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
mostCurrent._qtamonete_50.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._qtamonete_50.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
if (mostCurrent._main._monetetotali[(int) (7)]<mostCurrent._main._scortamonete[(int) (7)]) { 
mostCurrent._qtamonete_1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._qtamonete_1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
mostCurrent._qtamonete_1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._qtamonete_1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
if (mostCurrent._main._monetetotali[(int) (8)]<mostCurrent._main._scortamonete[(int) (8)]) { 
mostCurrent._qtamonete_2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._qtamonete_2.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
mostCurrent._qtamonete_2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._qtamonete_2.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
// Each slot value is converted with BA.NumberToString and then passed through
// funzioni._punteggiavaluta before it is shown.
mostCurrent._totmonete_05.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._monetetotalivalore[(int) (3)]))));
mostCurrent._totmonete_10.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._monetetotalivalore[(int) (4)]))));
mostCurrent._totmonete_20.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._monetetotalivalore[(int) (5)]))));
mostCurrent._totmonete_5.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._monetetotalivalore[(int) (6)]))));
mostCurrent._totmonete_1.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._monetetotalivalore[(int) (7)]))));
mostCurrent._totmonete_2.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._monetetotalivalore[(int) (8)]))));
mostCurrent._main._totalemonetepresenti = mostCurrent._main._monetetotalivalore[(int) (3)]+mostCurrent._main._monetetotalivalore[(int) (4)]+mostCurrent._main._monetetotalivalore[(int) (5)]+mostCurrent._main._monetetotalivalore[(int) (6)]+mostCurrent._main._monetetotalivalore[(int) (7)]+mostCurrent._main._monetetotalivalore[(int) (8)];
mostCurrent._totmonete.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._totalemonetepresenti))));
// banknotes cashed in
mostCurrent._qtabanconote01.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._toglizero(mostCurrent.activityBA,mostCurrent._main._banconoteincassatetmp[(int) (2)])));
mostCurrent._qtabanconote02.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._toglizero(mostCurrent.activityBA,mostCurrent._main._banconoteincassatetmp[(int) (3)])));
mostCurrent._qtabanconote03.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._toglizero(mostCurrent.activityBA,mostCurrent._main._banconoteincassatetmp[(int) (4)])));
mostCurrent._qtabanconote04.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._toglizero(mostCurrent.activityBA,mostCurrent._main._banconoteincassatetmp[(int) (5)])));
mostCurrent._qtabanconote05.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._toglizero(mostCurrent.activityBA,mostCurrent._main._banconoteincassatetmp[(int) (6)])));
mostCurrent._qtabanconote06.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._toglizero(mostCurrent.activityBA,mostCurrent._main._banconoteincassatetmp[(int) (7)])));
mostCurrent._valore_banconota_01.setText(BA.ObjectToCharSequence(BA.NumberToString(_escrowvalore[(int) (2)])+" "+"€"));
mostCurrent._valore_banconota_02.setText(BA.ObjectToCharSequence(BA.NumberToString(_escrowvalore[(int) (3)])+" "+"€"));
mostCurrent._valore_banconota_03.setText(BA.ObjectToCharSequence(BA.NumberToString(_escrowvalore[(int) (4)])+" "+"€"));
mostCurrent._valore_banconota_04.setText(BA.ObjectToCharSequence(BA.NumberToString(_escrowvalore[(int) (5)])+" "+"€"));
mostCurrent._valore_banconota_05.setText(BA.ObjectToCharSequence(BA.NumberToString(_escrowvalore[(int) (6)])+" "+"€"));
mostCurrent._valore_banconota_06.setText(BA.ObjectToCharSequence(BA.NumberToString(_escrowvalore[(int) (7)])+" "+"€"));
// Each line total is count times slot value. For example, 4 notes in slot 4 give 4 × 20 = 80.
mostCurrent._totbanconote_1.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString((mostCurrent._main._banconoteincassatetmp[(int) (2)])*(_escrowvalore[(int) (2)])))));
mostCurrent._totbanconote_2.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString((mostCurrent._main._banconoteincassatetmp[(int) (3)])*(_escrowvalore[(int) (3)])))));
mostCurrent._totbanconote_3.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString((mostCurrent._main._banconoteincassatetmp[(int) (4)])*(_escrowvalore[(int) (4)])))));
mostCurrent._totbanconote_4.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString((mostCurrent._main._banconoteincassatetmp[(int) (5)])*(_escrowvalore[(int) (5)])))));
mostCurrent._totbanconote_5.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString((mostCurrent._main._banconoteincassatetmp[(int) (6)])*(_escrowvalore[(int) (6)])))));
mostCurrent._totbanconote_6.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString((mostCurrent._main._banconoteincassatetmp[(int) (7)])*(_escrowvalore[(int) (7)])))));
// banknote recycler cassettes
mostCurrent._valore_banconota_cassetto_01.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._main._banconotedisponibili[(int) (0)][(int) (0)])+" "+"€"));
mostCurrent._valore_banconota_cassetto_02.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._main._banconotedisponibili[(int) (1)][(int) (0)])+" "+"€"));
mostCurrent._valore_banconota_cassetto_03.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._main._banconotedisponibili[(int) (2)][(int) (0)])+" "+"€"));
mostCurrent._valore_banconota_cassetto_04.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._main._banconotedisponibili[(int) (3)][(int) (0)])+" "+"€"));
// The label turns white on red when the count [c][1] is below [c][5], and black on yellow
// otherwise. For example, 3 notes against 5 is red.
if (mostCurrent._main._banconotedisponibili[(int) (0)][(int) (1)]<mostCurrent._main._banconotedisponibili[(int) (0)][(int) (5)]) { 
mostCurrent._valore_banconota_cassetto_01.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._valore_banconota_cassetto_01.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
mostCurrent._valore_banconota_cassetto_01.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._valore_banconota_cassetto_01.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 };
if (mostCurrent._main._banconotedisponibili[(int) (1)][(int) (1)]<mostCurrent._main._banconotedisponibili[(int) (1)][(int) (5)]) { 
mostCurrent._valore_banconota_cassetto_02.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._valore_banconota_cassetto_02.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
mostCurrent._valore_banconota_cassetto_02.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._valore_banconota_cassetto_02.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 };
if (mostCurrent._main._banconotedisponibili[(int) (2)][(int) (1)]<mostCurrent._main._banconotedisponibili[(int) (2)][(int) (5)]) { 
mostCurrent._valore_banconota_cassetto_03.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._valore_banconota_cassetto_03.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
mostCurrent._valore_banconota_cassetto_03.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._valore_banconota_cassetto_03.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 };
if (mostCurrent._main._banconotedisponibili[(int) (3)][(int) (1)]<mostCurrent._main._banconotedisponibili[(int) (3)][(int) (5)]) { 
mostCurrent._valore_banconota_cassetto_04.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._valore_banconota_cassetto_04.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
mostCurrent._valore_banconota_cassetto_04.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._valore_banconota_cassetto_04.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 };
// Cassette total is count times value. For example, 12 notes of 20 give 240.
mostCurrent._totbanconote_cassetto01.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString((mostCurrent._main._banconotedisponibili[(int) (0)][(int) (1)])*(mostCurrent._main._banconotedisponibili[(int) (0)][(int) (0)])))));
mostCurrent._totbanconote_cassetto02.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString((mostCurrent._main._banconotedisponibili[(int) (1)][(int) (1)])*(mostCurrent._main._banconotedisponibili[(int) (1)][(int) (0)])))));
mostCurrent._totbanconote_cassetto03.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString((mostCurrent._main._banconotedisponibili[(int) (2)][(int) (1)])*(mostCurrent._main._banconotedisponibili[(int) (2)][(int) (0)])))));
mostCurrent._totbanconote_cassetto04.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString((mostCurrent._main._banconotedisponibili[(int) (3)][(int) (1)])*(mostCurrent._main._banconotedisponibili[(int) (3)][(int) (0)])))));
mostCurrent._qtabanconotecassetto01.setText(BA.ObjectToCharSequence(mostCurrent._main._banconotedisponibili[(int) (0)][(int) (1)]));
mostCurrent._qtabanconotecassetto02.setText(BA.ObjectToCharSequence(mostCurrent._main._banconotedisponibili[(int) (1)][(int) (1)]));
mostCurrent._qtabanconotecassetto03.setText(BA.ObjectToCharSequence(mostCurrent._main._banconotedisponibili[(int) (2)][(int) (1)]));
mostCurrent._qtabanconotecassetto04.setText(BA.ObjectToCharSequence(mostCurrent._main._banconotedisponibili[(int) (3)][(int) (1)]));
// Integer sum of the six cashed-in line totals. It is shown on its own and added to the banknote
// totals below, but it is not stored in main.
int _totalebanconoteincassate = (mostCurrent._main._banconoteincassatetmp[(int) (2)])*(_escrowvalore[(int) (2)])+(mostCurrent._main._banconoteincassatetmp[(int) (3)])*(_escrowvalore[(int) (3)])+(mostCurrent._main._banconoteincassatetmp[(int) (4)])*(_escrowvalore[(int) (4)])+(mostCurrent._main._banconoteincassatetmp[(int) (5)])*(_escrowvalore[(int) (5)])+(mostCurrent._main._banconoteincassatetmp[(int) (6)])*(_escrowvalore[(int) (6)])+(mostCurrent._main._banconoteincassatetmp[(int) (7)])*(_escrowvalore[(int) (7)]);
mostCurrent._lbl_totalebta.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(_totalebanconoteincassate))));
// Sum of the four cassette totals, cast to int and stored in main for the totals below.
mostCurrent._main._totalebanconotepresenti = (int) ((mostCurrent._main._banconotedisponibili[(int) (0)][(int) (1)])*(mostCurrent._main._banconotedisponibili[(int) (0)][(int) (0)])+(mostCurrent._main._banconotedisponibili[(int) (1)][(int) (1)])*(mostCurrent._main._banconotedisponibili[(int) (1)][(int) (0)])+(mostCurrent._main._banconotedisponibili[(int) (2)][(int) (1)])*(mostCurrent._main._banconotedisponibili[(int) (2)][(int) (0)])+(mostCurrent._main._banconotedisponibili[(int) (3)][(int) (1)])*(mostCurrent._main._banconotedisponibili[(int) (3)][(int) (0)]));
mostCurrent._lbl_totaleaccettatori.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._totalebanconotepresenti))));
mostCurrent._lbl_totmonete.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._totalemonetepresenti))));
// The banknote total is cassettes plus cashed-in notes, and the grand total adds the coins. For
// example, coins 19.0, cassettes 240 and cashed 80 give banknotes 320 and a grand total of 339.0.
mostCurrent._lbl_totbanconote.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._totalebanconotepresenti+_totalebanconoteincassate))));
mostCurrent._lbl_totgenerale.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._totalemonetepresenti+mostCurrent._main._totalebanconotepresenti+_totalebanconoteincassate))));
// cash float (fondo cassa) summary
mostCurrent._lbl_fcmonetepresenti.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._totalemonetepresenti))));
mostCurrent._lbl_fcbanconotepresenti.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._totalebanconotepresenti+_totalebanconoteincassate))));
// Float banknotes: banconotefondocassa slot n (1 to 4) is multiplied by the note value of cassette
// n-1. For example, 5 in slot 2 against a cassette-1 value of 10 gives 50.
mostCurrent._lbl_fcbanconote.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString((mostCurrent._main._banconotefondocassa[(int) (1)])*(mostCurrent._main._banconotedisponibili[(int) (0)][(int) (0)])+(mostCurrent._main._banconotefondocassa[(int) (2)])*(mostCurrent._main._banconotedisponibili[(int) (1)][(int) (0)])+(mostCurrent._main._banconotefondocassa[(int) (3)])*(mostCurrent._main._banconotedisponibili[(int) (2)][(int) (0)])+(mostCurrent._main._banconotefondocassa[(int) (4)])*(mostCurrent._main._banconotedisponibili[(int) (3)][(int) (0)])))));
// Float coins use monetefondocassa slots 3 to 8 with the same face values as the coin counts. For
// example, 20 coins in slot 6 give 20 × 0.5 = 10.0.
mostCurrent._lbl_fcmonete.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(((mostCurrent._main._monetefondocassa[(int) (3)])*0.05+(mostCurrent._main._monetefondocassa[(int) (4)])*0.1+(mostCurrent._main._monetefondocassa[(int) (5)])*0.2+(mostCurrent._main._monetefondocassa[(int) (6)])*0.5+(mostCurrent._main._monetefondocassa[(int) (7)])*1+(mostCurrent._main._monetefondocassa[(int) (8)])*2)))));
// The float total is the coin float plus the banknote float, written out again in full rather than
// reused.
mostCurrent._lbl_fctotale.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(((mostCurrent._main._monetefondocassa[(int) (3)])*0.05+(mostCurrent._main._monetefondocassa[(int) (4)])*0.1+(mostCurrent._main._monetefondocassa[(int) (5)])*0.2+(mostCurrent._main._monetefondocassa[(int) (6)])*0.5+(mostCurrent._main._monetefondocassa[(int) (7)])*1+(mostCurrent._main._monetefondocassa[(int) (8)])*2+(mostCurrent._main._banconotefondocassa[(int) (1)])*(mostCurrent._main._banconotedisponibili[(int) (0)][(int) (0)])+(mostCurrent._main._banconotefondocassa[(int) (2)])*(mostCurrent._main._banconotedisponibili[(int) (1)][(int) (0)])+(mostCurrent._main._banconotefondocassa[(int) (3)])*(mostCurrent._main._banconotedisponibili[(int) (2)][(int) (0)])+(mostCurrent._main._banconotefondocassa[(int) (4)])*(mostCurrent._main._banconotedisponibili[(int) (3)][(int) (0)]))))));
// Takings are the grand total minus the float total. For example, a grand total of 339.0 minus a
// float of 60.0 gives 279.0.
mostCurrent._lbl_fcincasso.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString((mostCurrent._main._totalemonetepresenti+mostCurrent._main._totalebanconotepresenti+_totalebanconoteincassate-(((mostCurrent._main._monetefondocassa[(int) (3)])*0.05+(mostCurrent._main._monetefondocassa[(int) (4)])*0.1+(mostCurrent._main._monetefondocassa[(int) (5)])*0.2+(mostCurrent._main._monetefondocassa[(int) (6)])*0.5+(mostCurrent._main._monetefondocassa[(int) (7)])*1+(mostCurrent._main._monetefondocassa[(int) (8)])*2+(mostCurrent._main._banconotefondocassa[(int) (1)])*(mostCurrent._main._banconotedisponibili[(int) (0)][(int) (0)])+(mostCurrent._main._banconotefondocassa[(int) (2)])*(mostCurrent._main._banconotedisponibili[(int) (1)][(int) (0)])+(mostCurrent._main._banconotefondocassa[(int) (3)])*(mostCurrent._main._banconotedisponibili[(int) (2)][(int) (0)])+(mostCurrent._main._banconotefondocassa[(int) (4)])*(mostCurrent._main._banconotedisponibili[(int) (3)][(int) (0)]))))))));
// The total in the till is the same grand total as lbl_totgenerale.
mostCurrent._lbl_fctotincassa.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._punteggiavaluta(mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._totalemonetepresenti+mostCurrent._main._totalebanconotepresenti+_totalebanconoteincassate))));
return "";
}
public static String  _btn_avantimonete_click() throws Exception{
// Moves without animation to page 1, the banknote page.
_pagine.ScrollTo((int) (1),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static void  _btn_avviaricarica_click() throws Exception{
// Created with a null parent. parent is only used to reach static members, so the flow runs now up
// to the first dialog and continues each time an answer arrives.
ResumableSub_btn_AvviaRicarica_Click rsub = new ResumableSub_btn_AvviaRicarica_Click(null);
rsub.resume(processBA, null);
}
/**
 * Resumable state machine. The state field survives between calls, each resume re-enters the loop
 * at the saved state, and state -1 ends the flow.
 */
public static class ResumableSub_btn_AvviaRicarica_Click extends BA.ResumableSub {
public ResumableSub_btn_AvviaRicarica_Click(com.TorviTro.Lite.riepiloghi parent) {
this.parent = parent;
}
com.TorviTro.Lite.riepiloghi parent;
int _result = 0;
boolean _res = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Shows the first confirmation. WaitFor makes the next msgbox_result resume this object, and state
// 8 then reads the answer from result[0].
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro di voler avviare la ricarica delle Monete ?"),BA.ObjectToCharSequence("Avvio ricarica Monete"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 8;
return;
case 8:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
// Only the NEGATIVE answer stops the flow. State 3 returns without any WaitFor, so nothing resumes
// it. A positive or a cancel answer carries on to the connection check.
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
return;

case 4:
this.state = 7;
// When TCP/IP is off, HTTP is off and MQTT is not connected, state 6 shows a warning and returns
// without WaitFor, which ends the flow. If any of the three is active, the flow goes straight to
// state 7.
if (parent.mostCurrent._main._flgabilitatcpip==anywheresoftware.b4a.keywords.Common.False && parent.mostCurrent._main._flgabilitahttp==anywheresoftware.b4a.keywords.Common.False && parent.mostCurrent._mqtt._isconnected==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Non sei Connesso al TorviTro ! "),BA.ObjectToCharSequence("Attenzione"),processBA);
return;

case 7:
this.state = -1;
// Second question: whether to add the recharge to the existing cash float.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Vuoi sommare la ricarica al Fondo Cassa esistente ?"),BA.ObjectToCharSequence("Aggiungi al Fondo Cassa"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = -1;
_result = (Integer) result[0];
// The Yes/No answer goes through main._sf._iif together with "true" and "false", and the result
// is read back as a boolean.
_res = BA.ObjectToBoolean(parent.mostCurrent._main._sf._iif(BA.ObjectToString(_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE),BA.ObjectToString(true),BA.ObjectToString(false)));
// Calls main's btn_AvviaRicarica_Click later with the boolean, which is true only for a POSITIVE
// answer. State -1 then ends the loop.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._main.getObject()),"btn_AvviaRicarica_Click",(Object)(_res));
break;


            }
        }
    }
}
public static void  _btn_avviaricaricabanconote_click() throws Exception{
// Same entry pattern as the coin recharge, for banknotes.
ResumableSub_btn_AvviaRicaricaBanconote_Click rsub = new ResumableSub_btn_AvviaRicaricaBanconote_Click(null);
rsub.resume(processBA, null);
}
/**
 * Same flow as the coin version. Only the dialog texts differ, and the answer goes to main's
 * btn_AvviaRicaricaBanconote_Click.
 */
public static class ResumableSub_btn_AvviaRicaricaBanconote_Click extends BA.ResumableSub {
public ResumableSub_btn_AvviaRicaricaBanconote_Click(com.TorviTro.Lite.riepiloghi parent) {
this.parent = parent;
}
com.TorviTro.Lite.riepiloghi parent;
int _result = 0;
boolean _res = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro di voler avviare la ricarica delle Banconote ?"),BA.ObjectToCharSequence("Avvio ricarica Banconote"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 8;
return;
case 8:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 4;
// As in the coin flow, only NEGATIVE ends here. A cancel answer continues to the connection check.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
return;

case 4:
this.state = 7;
// Same check of the three links as the coin flow. With none active, the warning ends the flow.
if (parent.mostCurrent._main._flgabilitatcpip==anywheresoftware.b4a.keywords.Common.False && parent.mostCurrent._main._flgabilitahttp==anywheresoftware.b4a.keywords.Common.False && parent.mostCurrent._mqtt._isconnected==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Non sei Connesso al TorviTro ! "),BA.ObjectToCharSequence("Attenzione"),processBA);
return;

case 7:
this.state = -1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Vuoi sommare la ricarica al Fondo Cassa esistente ?"),BA.ObjectToCharSequence("Aggiungi al Fondo Cassa"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = -1;
_result = (Integer) result[0];
_res = BA.ObjectToBoolean(parent.mostCurrent._main._sf._iif(BA.ObjectToString(_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE),BA.ObjectToString(true),BA.ObjectToString(false)));
// Hands the boolean to main through CallSubDelayed2, so main's sub runs later rather than inside
// this state.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._main.getObject()),"btn_AvviaRicaricaBanconote_Click",(Object)(_res));
break;


            }
        }
    }
}
public static String  _btn_escimonete_click() throws Exception{
// Finishing raises activity_pause with userclosed true, which hides the amounts first.
mostCurrent._activity.Finish();
return "";
}
public static String  _btn_mostraimporti_click() throws Exception{
// Clears the previous entry before showing the panel, then focuses the field and opens the
// keyboard.
mostCurrent._edtpassword._settext("");
mostCurrent._pnlpassword.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtpassword._requestfocusandshowkeyboard();
return "";
}
public static String  _btn_movimenti_click() throws Exception{
// Opening movimenti pauses this screen, which hides the amounts. Coming back resumes it and
// refreshes the totals.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._movimenti.getObject()));
return "";
}
public static String  _btn_paginaprecedente_click() throws Exception{
// Moves without animation back to page 0, the coin page.
_pagine.ScrollTo((int) (0),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btn_passwordannulla_click() throws Exception{
// Cancelling hides the amounts too, even if a correct code had shown them earlier.
mostCurrent._pnlpassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
_abilitavisibilita(anywheresoftware.b4a.keywords.Common.False);
new IME().HideKeyboard(mostCurrent.activityBA);
return "";
}
public static String  _btn_passwordok_click() throws Exception{
// Any of the three codes of the settings PasswordImporti1-3 reveals the amounts, and any other
// entry hides them. Either way the panel closes and the keyboard goes away. The same check appears
// in _edtpassword_enterpressed.
if ((mostCurrent._edtpassword._gettext().equals(BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordImporti1","7777")))) || (mostCurrent._edtpassword._gettext().equals(BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordImporti2","8888")))) || (mostCurrent._edtpassword._gettext().equals(BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordImporti3","9999"))))) { 
_abilitavisibilita(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlpassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
new IME().HideKeyboard(mostCurrent.activityBA);
 }else {
_abilitavisibilita(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlpassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
new IME().HideKeyboard(mostCurrent.activityBA);
 };
return "";
}
/**
 * Runs when Enter is pressed in the password field and applies the same rule as the OK button, so
 * any change to the check has to be made in both places.
 */
public static String  _edtpassword_enterpressed() throws Exception{
if ((mostCurrent._edtpassword._gettext().equals(BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordImporti1","7777")))) || (mostCurrent._edtpassword._gettext().equals(BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordImporti2","8888")))) || (mostCurrent._edtpassword._gettext().equals(BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordImporti3","9999"))))) { 
_abilitavisibilita(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlpassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
new IME().HideKeyboard(mostCurrent.activityBA);
 }else {
_abilitavisibilita(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlpassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
new IME().HideKeyboard(mostCurrent.activityBA);
 };
return "";
}
public static String  _globals() throws Exception{
// Runs for each new instance through the "globals" event. It replaces every view wrapper with a
// fresh object and rebuilds the escrow tables and _paginamain.
mostCurrent._qtamonete_05 = new EditTextWrapper();
mostCurrent._qtamonete_10 = new EditTextWrapper();
mostCurrent._qtamonete_20 = new EditTextWrapper();
mostCurrent._qtamonete_50 = new EditTextWrapper();
mostCurrent._qtamonete_1 = new EditTextWrapper();
mostCurrent._qtamonete_2 = new EditTextWrapper();
mostCurrent._scomin_2 = new EditTextWrapper();
mostCurrent._scomin_1 = new EditTextWrapper();
mostCurrent._scomin_50 = new EditTextWrapper();
mostCurrent._scomin_20 = new EditTextWrapper();
mostCurrent._scomin_10 = new EditTextWrapper();
mostCurrent._scomin_05 = new EditTextWrapper();
mostCurrent._totmonete_05 = new EditTextWrapper();
mostCurrent._totmonete_10 = new EditTextWrapper();
mostCurrent._totmonete_20 = new EditTextWrapper();
mostCurrent._totmonete_5 = new EditTextWrapper();
mostCurrent._totmonete_1 = new EditTextWrapper();
mostCurrent._totmonete_2 = new EditTextWrapper();
mostCurrent._totmonete = new EditTextWrapper();
mostCurrent._btn_escimonete = new ButtonWrapper();
mostCurrent._valore_banconota_01 = new LabelWrapper();
mostCurrent._valore_banconota_02 = new LabelWrapper();
mostCurrent._valore_banconota_03 = new LabelWrapper();
mostCurrent._valore_banconota_04 = new LabelWrapper();
mostCurrent._valore_banconota_05 = new LabelWrapper();
mostCurrent._valore_banconota_06 = new LabelWrapper();
mostCurrent._valore_banconota_cassetto_01 = new LabelWrapper();
mostCurrent._valore_banconota_cassetto_02 = new LabelWrapper();
mostCurrent._qtabanconotecassetto02 = new EditTextWrapper();
mostCurrent._qtabanconotecassetto01 = new EditTextWrapper();
mostCurrent._qtabanconote06 = new EditTextWrapper();
mostCurrent._qtabanconote05 = new EditTextWrapper();
mostCurrent._qtabanconote04 = new EditTextWrapper();
mostCurrent._qtabanconote03 = new EditTextWrapper();
mostCurrent._qtabanconote02 = new EditTextWrapper();
mostCurrent._qtabanconote01 = new EditTextWrapper();
mostCurrent._totbanconote_1 = new EditTextWrapper();
mostCurrent._totbanconote_2 = new EditTextWrapper();
mostCurrent._totbanconote_3 = new EditTextWrapper();
mostCurrent._totbanconote_4 = new EditTextWrapper();
mostCurrent._totbanconote_5 = new EditTextWrapper();
mostCurrent._totbanconote_6 = new EditTextWrapper();
mostCurrent._totbanconote_cassetto01 = new EditTextWrapper();
mostCurrent._totbanconote_cassetto02 = new EditTextWrapper();
_paginamain = (int) (0);
// Arrays.fill leaves the unused slot 0 as an empty string rather than null, while _escrowvalore
// slot 0 stays 0.
_escrow = new String[(int) (10)];
Arrays.fill(_escrow,"");
_escrowvalore = new int[(int) (10)];
// escrow codes and the matching banknote values
mostCurrent._escrow[(int) (1)] = "61";
_escrowvalore[(int) (1)] = (int) (0);
mostCurrent._escrow[(int) (2)] = "62";
_escrowvalore[(int) (2)] = (int) (5);
mostCurrent._escrow[(int) (3)] = "63";
_escrowvalore[(int) (3)] = (int) (10);
mostCurrent._escrow[(int) (4)] = "64";
_escrowvalore[(int) (4)] = (int) (20);
mostCurrent._escrow[(int) (5)] = "65";
_escrowvalore[(int) (5)] = (int) (50);
mostCurrent._escrow[(int) (6)] = "66";
_escrowvalore[(int) (6)] = (int) (100);
mostCurrent._escrow[(int) (7)] = "67";
_escrowvalore[(int) (7)] = (int) (200);
mostCurrent._escrow[(int) (8)] = "68";
_escrowvalore[(int) (8)] = (int) (500);
mostCurrent._escrow[(int) (9)] = "69";
_escrowvalore[(int) (9)] = (int) (0);
_paginamain = (int) (0);
mostCurrent._btn_avantimonete = new ButtonWrapper();
mostCurrent._btn_paginaprecedente = new ButtonWrapper();
mostCurrent._scominbanc_5 = new EditTextWrapper();
mostCurrent._scominbanc_10 = new EditTextWrapper();
mostCurrent._scominbanc_20 = new EditTextWrapper();
mostCurrent._scominbanc_50 = new EditTextWrapper();
mostCurrent._scominbanc_100 = new EditTextWrapper();
mostCurrent._scominbanc_200 = new EditTextWrapper();
mostCurrent._lbl_totalebta = new LabelWrapper();
mostCurrent._lbl_totaleaccettatori = new LabelWrapper();
mostCurrent._lbl_totmonete = new LabelWrapper();
mostCurrent._lbl_totbanconote = new LabelWrapper();
mostCurrent._lbl_totgenerale = new LabelWrapper();
mostCurrent._lbl_fcmonete = new EditTextWrapper();
mostCurrent._lbl_fcbanconote = new EditTextWrapper();
mostCurrent._lbl_fctotale = new EditTextWrapper();
mostCurrent._lbl_fcmonetepresenti = new EditTextWrapper();
mostCurrent._lbl_fcbanconotepresenti = new EditTextWrapper();
mostCurrent._lbl_fcincasso = new LabelWrapper();
mostCurrent._lbl_fctotincassa = new EditTextWrapper();
mostCurrent._btn_finericarica = new ButtonWrapper();
mostCurrent._btn_avviaricarica = new ButtonWrapper();
mostCurrent._ser = new B4XSerializator();
mostCurrent._btn_avviaricaricabanconote = new ButtonWrapper();
mostCurrent._btn_movimenti = new ButtonWrapper();
mostCurrent._qtabanconotecassetto03 = new EditTextWrapper();
mostCurrent._qtabanconotecassetto04 = new EditTextWrapper();
mostCurrent._valore_banconota_cassetto_03 = new LabelWrapper();
mostCurrent._valore_banconota_cassetto_04 = new LabelWrapper();
mostCurrent._totbanconote_cassetto03 = new EditTextWrapper();
mostCurrent._totbanconote_cassetto04 = new EditTextWrapper();
mostCurrent._btn_mostraimporti = new ButtonWrapper();
mostCurrent._edtpassword = new com.TorviTro.Lite.b4xfloattextfield();
mostCurrent._pnlpassword = new PanelWrapper();
mostCurrent._btn_passwordannulla = new ButtonWrapper();
mostCurrent._btn_passwordok = new ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// The pager is static and is created only here, separate from the per-instance wrappers made in
// _globals.
_pagine = new TabStripViewPager();
return "";
}
}
