/*
 * A till screen: the lifecycle code creates a process-wide BA once, waits for the first layout,
 * then raises globals, activity_create and activity_resume, which run the static subs below
 * against the views of mostCurrent. The subs keep an SQLite articles database open in a static
 * field, show up to 16 article buttons, append a tapped article to the SCONTRINO table and
 * recompute the total label. Printing is handed, through CallSubDelayed, to one of two driver
 * modules chosen by _tiporegistratore, and the driver answers through _finescontrino. Every sub
 * that touches views needs mostCurrent to be non-null.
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

public class emiscont extends Activity implements B4AActivity{
	/**
	 * The instance whose views the static subs use; set in onCreate and onResume, and cleared in
	 * onPause unless dontPause is set.
	 */
	public static emiscont mostCurrent;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance paused without finishing; a later onCreate in the same process
     * finishes it when it is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
	/**
	 * Stops WaitForLayout once the first layout has been handled; onCreate resets it for each new
	 * instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag; it is true only for the first create in
	 * the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Static, so it outlives recreated instances; only the first onCreate in the process builds it
	 * and loads the subs of this class.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // A second instance in the same process skips the setup and instead finishes a previous
        // instance that is still alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.emiscont");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (emiscont).");
                p.finish();
            }
        }
        // The process stays marked as paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the reference to the old activity BA; afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, 5 ms later, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a width, then runs afterFirstLayout once on the
     * current instance.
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
            // Pins the layout params to the measured pixel size, so that a first layout of 1080 x
            // 1920 keeps exactly that size afterwards.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * A newer instance may have become current during the polling; only that instance goes on to
     * build its BA and raise the events.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.TorviTro.Lite", "com.TorviTro.Lite.emiscont");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the shared view id counter before any view of this activity is made.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL and CREATE events are raised before the usual sequence, and the
        // activity wrapper is reinitialized for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.emiscont", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, called through main's initializeProcessGlobals by reflection, come
        // before the "globals" event, and both come before activity_create, which needs the SQL
        // object and view wrappers they set up.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (emiscont) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If activity_create led to another instance becoming current, no resume is raised for
        // this one.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (emiscont) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection, letting
        // the menu be rebuilt from the items added during create.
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
		// The list is created on the first added item, so a screen without items keeps it null and
		// onCreateOptionsMenu returns false.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // sub exists; any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true takes over the whole menu, and the menu items are not added.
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
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items
				        // marked addToBar.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased because sub names are matched in lower case, so a
			// "Save" item raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home button raises its own event and consumes the selection; other items go
    // to the framework, whose click listeners raise the item events.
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
    // Always returns true, so the menu is shown whatever the hook does.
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
       // The event is raised only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
    	public boolean onMenuItemClick(MenuItem item) {
    		// The item title is passed as the event sender.
    		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
    		return true;
    	}
    }
	/**
	 * Returns the class itself; other modules pass it to StartActivity and CallSubDelayed to
	 * target this screen.
	 */
	public static Class<?> getObject() {
		return emiscont.class;
	}
    /**
     * The null value means the sub lookup has not happened yet; the result is cached after the
     * first key event.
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
            // On API 18 and later, Back is posted to the handler and consumed at once;
            // activity_keypress then runs later, and a false result finishes the activity.
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                HandleKeyDelayed hke = new HandleKeyDelayed();
			    // Other keys are handled inline, and a false result falls through to the
			    // framework.
			    if (hke.runDirectly(keyCode))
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
            // A null or true result from activity_keypress consumes the key; false on Back
            // finishes the activity, and false on any other key is passed on.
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
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: only an explicit false from activity_keyup lets the framework
			// handle the key.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so that getIntent returns it from now on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout finds _activity null and raises nothing.
        if (_activity == null)
            return;
        // An older instance paused after a newer one became current raises no events.
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (emiscont) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (emiscont) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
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
		// Cleared on any destroy, so an instance already gone is not finished again.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted to the handler instead of raised inline, and a create still waiting
        	// for its layout raises resume from afterFirstLayout.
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
            emiscont current = mostCurrent;
			// Runs only if the instance that posted it is still the current one when the message
			// arrives.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (emiscont) Resume **");
            // Checked again, because the step before could have changed mostCurrent.
            if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives the request and result codes, but not the data intent.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One permission result event is raised per permission; a grant result of 0 is
        // PackageManager.PERMISSION_GRANTED, so it becomes true.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", 
                true, o);
        }
            
    }

    public static void initializeProcessGlobals() {
        try {
            // The main class is looked up by package name; any failure is rethrown unchecked and
            // stops the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One connection for the whole process; _process_globals creates it, and the first activity_create
 * opens it.
 */
public static anywheresoftware.b4a.sql.SQL _dbarticolisql = null;
/**
 * Amount collected; zeroed, together with the POS reply, once a receipt is printed.
 */
public static double _importoincassato = 0;
/**
 * Sum of qta times prezzo over SCONTRINO, recomputed after each change by _aggiornatotale.
 */
public static double _totalescontrino = 0;
/**
 * Payment of the receipt being printed: 0 cash, 1 POS, as set by _stampa.
 */
public static int _tipopagamentoincorso = 0;
public static String _rispostapos = "";
/**
 * Address, port and printer type used by the print subs; a type of 2 selects the second driver
 * module.
 */
public static String _ipregistratore = "";
public static int _portaregistratore = 0;
public static int _tiporegistratore = 0;
public static int _tipostampantericevute = 0;
public static String _ipstampantericevute = "";
public static int _portastampantericevute = 0;
/**
 * Department and VAT defaults, read as text from the lowest-numbered department; they stay blank
 * while reparti is empty.
 */
public static String _repdefault = "";
public static String _ivadefault = "";
public anywheresoftware.b4a.objects.PanelWrapper _pnlpulsanti = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_7 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_8 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_9 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_10 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_11 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_12 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_13 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_14 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_15 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_16 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_categorie = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_reparti = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_pulsanti = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_totale = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_stampa = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_pos = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_provastampa = null;
public com.TorviTro.Lite.main _main = null;
public com.TorviTro.Lite.gestcategorie _gestcategorie = null;
public com.TorviTro.Lite.gestionereparti _gestionereparti = null;
public com.TorviTro.Lite.gestpulsanti _gestpulsanti = null;
public com.TorviTro.Lite.funzioni _funzioni = null;
public com.TorviTro.Lite.scontrinoolivetti _scontrinoolivetti = null;
public com.TorviTro.Lite.scontrinoaxon _scontrinoaxon = null;
/**
 * Creates the SQL wrapper without opening it, and blanks the POS reply and the defaults.
 */
public static String  _process_globals() throws Exception{
_dbarticolisql = new anywheresoftware.b4a.sql.SQL();
_rispostapos = "";
_repdefault = "";
_ivadefault = "";
return "";
}
/**
 * Each view field gets a fresh wrapper on the current instance before activity_create loads the
 * layout into them.
 */
public static String  _globals() throws Exception{
mostCurrent._pnlpulsanti = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bt_1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_4 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_5 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_6 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_7 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_8 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_9 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_10 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_11 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_12 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_13 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_14 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_15 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_16 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_categorie = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_reparti = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_pulsanti = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbl_totale = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_stampa = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_pos = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_provastampa = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The articles database lives in the app's files folder; each table is created when missing.
if (_dbarticolisql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_dbarticolisql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"articoli.db",anywheresoftware.b4a.keywords.Common.True);
_dbarticolisql.ExecNonQuery("CREATE TABLE IF NOT EXISTS categorie (id INTEGER PRIMARY KEY, codice TEXT, descrizione TEXT, posizione INTEGER)");
_dbarticolisql.ExecNonQuery("CREATE TABLE IF NOT EXISTS reparti (id INTEGER PRIMARY KEY, reparto INTEGER, descrizione TEXT, iva INTEGER, posizione INTEGER)");
_dbarticolisql.ExecNonQuery("CREATE TABLE IF NOT EXISTS Pulsanti (id INTEGER PRIMARY KEY, codice TEXT, descrizione TEXT, prezzo_1 REAL, iva INTEGER, reparto INTEGER, um TEXT, qta NUMERIC, posizione INTEGER, idcategoria INTEGER)");
_dbarticolisql.ExecNonQuery("CREATE TABLE IF NOT EXISTS SCONTRINO (qta REAL, desart1 TEXT, prezzo REAL, reparto TEXT, iva INTEGER)");
 };
// The layout must be loaded before _refresh and _aggiornatotale, which write to its buttons and
// label.
mostCurrent._activity.LoadLayout("sceltaarticolo",mostCurrent.activityBA);
_refresh();
_aggiornareparti();
_aggiornatotale();
return "";
}
public static String  _activity_resume() throws Exception{
// while the till is in front the TorviTro link reports to it (tcpip routes NewDatatcpIp and Esito here)
mostCurrent._main._flg_scontrino = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Cleared on every pause, so the link stops reporting here while another screen is in front.
mostCurrent._main._flg_scontrino = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _btn_categorie_click() throws Exception{
// The three management screens open on top of this one; on return, activity_resume runs but does
// not reload the buttons.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._gestcategorie.getObject()));
return "";
}
public static String  _btn_reparti_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._gestionereparti.getObject()));
return "";
}
public static String  _btn_pulsanti_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._gestpulsanti.getObject()));
return "";
}
/**
 * Shows the first 16 article buttons on bt_1..bt_16, in category order and then in their own order;
 * each Tag holds the Pulsanti id. Buttons left over are hidden.
 */
public static String  _refresh() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.objects.ButtonWrapper[] _bts = null;
int _i = 0;
// The array order maps query row i to bt_(i+1).
_bts = new anywheresoftware.b4a.objects.ButtonWrapper[]{mostCurrent._bt_1,mostCurrent._bt_2,mostCurrent._bt_3,mostCurrent._bt_4,mostCurrent._bt_5,mostCurrent._bt_6,mostCurrent._bt_7,mostCurrent._bt_8,mostCurrent._bt_9,mostCurrent._bt_10,mostCurrent._bt_11,mostCurrent._bt_12,mostCurrent._bt_13,mostCurrent._bt_14,mostCurrent._bt_15,mostCurrent._bt_16};
// The LEFT JOIN keeps articles without a category; their null posizione sorts first in SQLite's
// ascending order.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _dbarticolisql.ExecQuery("SELECT Pulsanti.id, Pulsanti.descrizione, Pulsanti.prezzo_1 FROM Pulsanti LEFT JOIN categorie ON categorie.id = Pulsanti.idcategoria ORDER BY categorie.posizione, Pulsanti.posizione LIMIT 16")));
{
final int step4 = 1;
final int limit4 = (int) (15);
_i = (int) (0) ;
// Runs i from 0 to 15 inclusive: with 5 rows, bt_1 to bt_5 are filled and shown, and bt_6 to bt_16
// are hidden.
for (;_i <= limit4 ;_i = _i + step4 ) {
if (_i<_cur.getRowCount()) { 
_cur.setPosition(_i);
// Two lines: the description, then the price formatted by _numeriitaliani2.
_bts[_i].setText(BA.ObjectToCharSequence(_cur.GetString("descrizione")+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._funzioni._numeriitaliani2(mostCurrent.activityBA,_cur.GetDouble("prezzo_1"))));
// The Tag carries the article id as an Integer, which _aggiungiarticolo binds into its INSERT.
_bts[_i].setTag((Object)(_cur.GetInt("id")));
_bts[_i].setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_bts[_i].setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
return "";
}
/**
 * New article buttons take the department and VAT of the lowest-numbered department.
 */
public static String  _aggiornareparti() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
// ORDER BY reparto with LIMIT 1 picks the smallest department number, not the first one inserted.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _dbarticolisql.ExecQuery("SELECT reparto, iva FROM reparti ORDER BY reparto LIMIT 1")));
// With no departments, the earlier values of the defaults stay as they are.
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_repdefault = _cur.GetString("reparto");
_ivadefault = _cur.GetString("iva");
 };
return "";
}
public static String  _bt_1_click() throws Exception{
// All sixteen handlers pass their own button to the same sub.
_aggiungiarticolo(mostCurrent._bt_1);
return "";
}
public static String  _bt_2_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_2);
return "";
}
public static String  _bt_3_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_3);
return "";
}
public static String  _bt_4_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_4);
return "";
}
public static String  _bt_5_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_5);
return "";
}
public static String  _bt_6_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_6);
return "";
}
public static String  _bt_7_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_7);
return "";
}
public static String  _bt_8_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_8);
return "";
}
public static String  _bt_9_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_9);
return "";
}
public static String  _bt_10_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_10);
return "";
}
public static String  _bt_11_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_11);
return "";
}
public static String  _bt_12_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_12);
return "";
}
public static String  _bt_13_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_13);
return "";
}
public static String  _bt_14_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_14);
return "";
}
public static String  _bt_15_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_15);
return "";
}
public static String  _bt_16_click() throws Exception{
_aggiungiarticolo(mostCurrent._bt_16);
return "";
}
/**
 * A tap on an article button adds one of it to the receipt (table SCONTRINO, read by the printer drivers).
 */
public static String  _aggiungiarticolo(anywheresoftware.b4a.objects.ButtonWrapper _bt) throws Exception{
// The INSERT ... SELECT copies the description, price, department and VAT at the moment of the
// tap, so later edits to the article do not change lines already on the receipt; an id with no
// matching row inserts nothing, and a second tap on the same button adds a second row with qta 1.
_dbarticolisql.ExecNonQuery2("INSERT INTO SCONTRINO (qta, desart1, prezzo, reparto, iva) SELECT 1, descrizione, prezzo_1, reparto, iva FROM Pulsanti WHERE id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_bt.getTag()}));
_aggiornatotale();
return "";
}
public static String  _aggiornatotale() throws Exception{
// IFNULL turns the empty table into 0 instead of null; rows (1, 2.50), (1, 2.50) and (2, 1.00)
// give 7.00.
_totalescontrino = BA.ObjectToNumber(_dbarticolisql.ExecQuerySingleResult("SELECT IFNULL(SUM(qta * prezzo), 0) FROM SCONTRINO"));
mostCurrent._lbl_totale.setText(BA.ObjectToCharSequence("Totale "+mostCurrent._funzioni._numeriitaliani2(mostCurrent.activityBA,_totalescontrino)));
return "";
}
public static String  _btn_stampa_click() throws Exception{
// Cash payment, code 0.
_stampa((int) (0));
return "";
}
public static String  _btn_pos_click() throws Exception{
// POS payment, code 1.
_stampa((int) (1));
return "";
}
/**
 * Prints the receipt paid in cash (0) or by POS (1) on the RT printer of the setting Tipo_CassaRT:
 * 2 the Axon driver, any other value (the default 9100) the Olivetti-type driver. It answers FineScontrino.
 */
public static String  _stampa(int _tipopagamento) throws Exception{
// The delayed call carries no arguments, so the payment type is kept in this static field.
_tipopagamentoincorso = _tipopagamento;
if (_tiporegistratore==2) { 
// CallSubDelayed runs InviaScontrino later, after _stampa has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._scontrinoaxon.getObject()),"InviaScontrino");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._scontrinoolivetti.getObject()),"InviaScontrino");
 };
return "";
}
/**
 * Opens the printer driver connected to the printer, for its test print (button2).
 */
public static String  _btn_provastampa_click() throws Exception{
if (_tiporegistratore==2) { 
// Both drivers receive the same address and port; the connection outcome comes back through
// _esito.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._scontrinoaxon.getObject()),"Connetti",(Object)(_ipregistratore),(Object)(_portaregistratore));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._scontrinoolivetti.getObject()),"Connetti",(Object)(_ipregistratore),(Object)(_portaregistratore));
 };
return "";
}
/**
 * Called by the printer driver: a printed receipt is emptied with its payment, one that was not is kept.
 */
public static String  _finescontrino(boolean _stampato) throws Exception{
// On a failed print, the SCONTRINO rows and the payment stay for a new attempt, but the total is
// recomputed either way.
if (_stampato) { 
_dbarticolisql.ExecNonQuery("DELETE FROM SCONTRINO");
_rispostapos = "";
_importoincassato = 0;
 };
_aggiornatotale();
return "";
}
/**
 * The TorviTro's JSON over the TCP/IP link while the till is in front: copied into the globals,
 * among them the POS reply (_rispostapos) that a POS receipt prints.
 */
public static String  _newdatatcpip(byte[] _buffer) throws Exception{
try {
// The whole buffer is read as UTF-8; a parse failure is recorded and logged, and is not rethrown
// to the link.
mostCurrent._funzioni._decodejson(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8"));
 } 
       catch (Exception e1) {
			processBA.setLastException(e1);
anywheresoftware.b4a.keywords.Common.LogImpl("4TCP02","Risposta non valida",0);
 };
return "";
}
public static String  _esito(boolean _connesso) throws Exception{
// Both results show as a short toast.
if (_connesso) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connesso"),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Non connesso"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
}
