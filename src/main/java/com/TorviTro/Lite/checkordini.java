/*
 * An Android service that, once created, fires a timer every 4000 ms and asks for a connection to
 * the configured Bluetooth printer whenever the shared connected flag is false and printer search
 * is on. The connect request goes through the bluetoothmanager held by the starter module, with
 * this service's class as the callback target. The receiver, onCreate and onStartCommand tie the
 * Android lifecycle to the B4A runtime: they set up the shared processBA, wait until the starter
 * is ready, then raise service_create and service_start. _flg_running marks a tick in progress and
 * is read by service_start.
 */
package com.TorviTro.Lite;

import anywheresoftware.b4a.BA;

public class checkordini extends  android.app.Service{
	/**
	 * Turns any broadcast into a start of this service, passing the received intent inside the
	 * b4a_internal_intent extra so handleStart can hand it on.
	 */
	public static class checkordini_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (checkordini) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, checkordini.class);
			if (intent != null)
				 in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

    }
    /**
     * The live service instance, set in onCreate and cleared in onDestroy; _service_create reaches
     * the service helper through it.
     */
    static checkordini mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return checkordini.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs once, because processBA outlives a destroyed and recreated
        // service; only the first onCreate loads main's process globals and the sub table.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.checkordini");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
			            try {
                // Main's process globals must be ready before this service's own events run; a
                // failure is rethrown as a RuntimeException and ends creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				                throw new RuntimeException(e);
            }
            
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.checkordini", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise
        // onStartCommand defers it until the starter is ready.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (checkordini) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older start callback is routed to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			// the starter service is not ready yet: create and start once it is
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (checkordini) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_STICKY asks Android to recreate the service after it is killed, and recreation
		// raises service_create, which starts the timer again.
		return android.app.Service.START_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    /**
     * Looks up service_start in the sub table and passes the wrapped intent only when that sub
     * takes a parameter; when no such sub exists nothing is raised.
     */
    private void handleStart(android.content.Intent intent) {
    	    BA.LogInfo("** Service (checkordini) Start **");
    	    java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	    if (startEvent != null) {
    	    	if (startEvent.getParameterTypes().length > 0) {
    	    		anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    	    		processBA.raiseEvent(null, "service_start", iw);
    	    	}
    	    	else {
    	    		processBA.raiseEvent(null, "service_start");
    	    	}
    	    }
							
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (checkordini) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.TorviTro.Lite.main _main = null;
public com.TorviTro.Lite.funzioni _funzioni = null;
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
public com.TorviTro.Lite.scontrinoaxon _scontrinoaxon = null;
public com.TorviTro.Lite.scontrinoditronxonxoff _scontrinoditronxonxoff = null;
public com.TorviTro.Lite.scontrinoolivetti _scontrinoolivetti = null;
public com.TorviTro.Lite.scontrinoxonxoff _scontrinoxonxoff = null;
public com.TorviTro.Lite.stamparicevutatcpip _stamparicevutatcpip = null;
public com.TorviTro.Lite.starter _starter = null;
public com.TorviTro.Lite.httputils2service _httputils2service = null;
public com.TorviTro.Lite.xuiviewsutils _xuiviewsutils = null;
/**
 * Posts the query through an httpjob named by _tipoquery, with this service class as the target of
 * the job's completion event; it returns before the request finishes.
 */
public static String  _execute_remote_query(String _query,String _flgesegui,String _tipoquery) throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(processBA,_tipoquery,checkordini.getObject());
_j._poststring(_query,_flgesegui);
return "";
}
public static anywheresoftware.b4a.objects.NotificationWrapper _notification1 = null;
public static boolean _shouldschedulenexttask = false;
public static anywheresoftware.b4a.objects.collections.List _datapub = null;
public static anywheresoftware.b4a.objects.collections.Map _metapub = null;
public static anywheresoftware.b4a.objects.collections.Map _dataset = null;
public static String _mysqlbatchstring = "";
public static int _mysqlbatcherr = 0;
public static String _sqlqry = "";
public static boolean _db_mysql_error = false;
public static boolean _server_error = false;
public static anywheresoftware.b4a.objects.collections.List _items_ordini = null;
public static anywheresoftware.b4a.objects.collections.List _esito_ordini = null;
public static int _lnprintedmessage = 0;
public static anywheresoftware.b4a.objects.collections.List _items_articoli = null;
public static anywheresoftware.b4a.objects.collections.List _items_posti = null;
public static anywheresoftware.b4a.objects.Timer _timer = null;
public static boolean _flg_running = false;
/**
 * Gives each static field below its starting value; lists, maps, timer and notification start as
 * new, uninitialized wrappers.
 */
public static String  _process_globals() throws Exception{
_notification1 = new anywheresoftware.b4a.objects.NotificationWrapper();
_shouldschedulenexttask = anywheresoftware.b4a.keywords.Common.True;
_datapub = new anywheresoftware.b4a.objects.collections.List();
_metapub = new anywheresoftware.b4a.objects.collections.Map();
_dataset = new anywheresoftware.b4a.objects.collections.Map();
_datapub = new anywheresoftware.b4a.objects.collections.List();
_mysqlbatchstring = "";
_mysqlbatcherr = (int) (0);
_sqlqry = "";
_db_mysql_error = anywheresoftware.b4a.keywords.Common.False;
_server_error = anywheresoftware.b4a.keywords.Common.False;
_items_ordini = new anywheresoftware.b4a.objects.collections.List();
_esito_ordini = new anywheresoftware.b4a.objects.collections.List();
_lnprintedmessage = (int) (0);
_items_articoli = new anywheresoftware.b4a.objects.collections.List();
_items_posti = new anywheresoftware.b4a.objects.collections.List();
_timer = new anywheresoftware.b4a.objects.Timer();
_flg_running = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * The timer's events go to _timer_tick through the Timer prefix and it is enabled at once, so the
 * first connect attempt comes 4000 ms after creation.
 */
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 1;
_notification1.Initialize();
_notification1.setIcon("icon");
_notification1.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notification1.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_notification1.setSound(anywheresoftware.b4a.keywords.Common.True);
// periodic check of the printer connection
_timer.Initialize(processBA,"Timer",(long) (4000));
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_shouldschedulenexttask = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _service_destroy() throws Exception{
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Only logs when no tick is running; it does not re-enable the timer, so a timer stopped by a
 * missing printer stays off until service_create runs again.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_shouldschedulenexttask = anywheresoftware.b4a.keywords.Common.True;
if (_flg_running==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("49633797","Restart",0);
 };
return "";
}
/**
 * _flg_running is true only for the length of a tick, which is what service_start checks.
 */
public static String  _timer_tick() throws Exception{
com.TorviTro.Lite.bluetoothmanager._nameandmac _st = null;
_flg_running = anywheresoftware.b4a.keywords.Common.True;
// reconnect to the configured Bluetooth printer when it is not connected
if (com.TorviTro.Lite.main._flgstampante_connessa==anywheresoftware.b4a.keywords.Common.False && com.TorviTro.Lite.main._flgcercastampante==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("49437191","Tick_Cerca Stampante ",0);
// The connect target comes from _nomestampbt and _idstampbt.
_st = new com.TorviTro.Lite.bluetoothmanager._nameandmac();
_st.Name = com.TorviTro.Lite.main._nomestampbt;
_st.Mac = com.TorviTro.Lite.main._idstampbt;
// A MAC shorter than 5 characters counts as not configured; an empty value has length 0 and takes
// this branch. The user is warned and the timer is stopped, so the warning appears once rather
// than on every tick.
if (_st.Mac.length()<5) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Stampante non configurata :"),anywheresoftware.b4a.keywords.Common.True);
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
// Uses the bluetoothmanager held by starter and passes this service class as source, so
// AfterConnect and UpdateConnect are looked up here. The connected flag changes only when
// _serial_connected runs, so each tick requests a connect again until then.
com.TorviTro.Lite.starter._manager._connectto(_st,(Object)(checkordini.getObject()));
 };
 };
_flg_running = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _riconnetti() throws Exception{
return "";
}
@Override
public android.os.IBinder onBind(android.content.Intent intent) {
	return null;
}
}
