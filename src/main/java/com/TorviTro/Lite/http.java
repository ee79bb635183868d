/*
 * Sends command requests over HTTP to a device endpoint whose JSON replies carry a "response"
 * code, amounts, and coin and banknote lists. Each public flow posts a URL-encoded map (device,
 * idConnection, amount, command, timeOutLimit) to `_paginahttp` and waits for the "jobdone"
 * result. It then decodes the reply and calls a sub in `main`, named by the caller, with 1 or 0
 * through `CallSubNew2`. All flows share one static job `_j`, the connection id `_pollid` and the
 * poll timer `_tmr_poll`, and every flow disables that timer before posting so a tick cannot reuse
 * `_j` in the middle of a flow. The connect flows (`_avviaincasso`, `_avviapagamento`,
 * `_clearhttp`, `_situazionehttp`, `_situazionehttp1`) build a new `_pollid` and call
 * `_j._initialize`; the other flows and the tick post through `_j` as they find it, so a connect
 * flow must run first. Decoded values land in fields of `main`, chiefly `_rispostajson`, which
 * both decoders overwrite.
 */
package com.TorviTro.Lite;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class http extends android.app.Service {
	/**
	 * Forwards any broadcast to this service: it wraps the received intent as the
	 * "b4a_internal_intent" extra of an explicit intent for `http` and starts the service through
	 * StarterHelper.
	 */
	public static class http_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, http.class);
			// A null broadcast intent still starts the service, only without the wrapped extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            BA.LogInfo("** Receiver (http) OnReceive **");
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach `main`, `funzioni` and
     * `_service` through it, so they need a live service instance.
     */
    static http mostCurrent;
	/**
	 * Built only when still null, so it survives later service re-creations within the same
	 * process; every flow resumes and raises its events on it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return http.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The first creation in a process builds the BA, runs main's process globals and registers
        // this class's subs; later creations reuse it and skip this whole block.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.http");
            // In shell mode a SHELL event is raised before the process globals run.
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
		    }
		    try {
                // Reflection on "<package>.main" runs initializeProcessGlobals before any sub here
                // is used; any failure is rethrown unchecked, so service creation aborts.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs with this class's subs, which handleStart and raiseEvent look
            // up by lowercase name.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new ServiceHelper is made on every onCreate because it wraps this particular Service
        // instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.http", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper allows it, service_create is raised here; otherwise the deferred
        // path in onStartCommand raises it later.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (http) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // The "oncreate" hook runs on every creation, after the create event has had its chance to
        // fire.
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // The legacy onStart entry is routed through onStartCommand with zero flags and id, so
        // both entry points share one start path.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper does not accept the start runnable, a runnable is queued with
    	// addWaitForLayout that raises service_create, handles the start and then removes itself;
    	// service_create therefore comes before service_start on both paths.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
			        BA.LogInfo("** Service (http) Create **");
			        processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        // The hook receives the intent, flags and startId exactly as Android delivered them.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate the service after killing it unless new
		// start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start and passes an IntentWrapper only when the registered sub declares a
     * parameter; `_service_start` below takes one, so the wrapper branch is the one used here.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (http) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// Checking the parameter count keeps raiseEvent's argument list matched to the sub's
    		// signature.
    		if (startEvent.getParameterTypes().length > 0) {
   				anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	/**
	 * service_destroy is raised before processBA.service and mostCurrent are cleared, so the
	 * handler can still reach the instance; the BA is marked paused only afterwards.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (http) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Returning null means the service cannot be bound; it is used only through start requests and the
 * static subs.
 */
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Target URL for every POST; copied from main's `_indirizzoserver_http` in `_service_create`, so
 * it is empty until that sub has run.
 */
public static String  _paginahttp = "";
/**
 * Drives `_timerpoll_tick` every 100 ms while enabled; each flow disables it on entry and only
 * some turn it back on when they finish.
 */
public static anywheresoftware.b4a.objects.Timer _tmr_poll = null;
/**
 * Set true once a connect reply is CON, and false by the CAN, DIS and RES flows on success.
 */
public static boolean _pollconnesso = false;
/**
 * Connection id sent as idConnection in every command; only the connect flows build a new one, the
 * others reuse the last value.
 */
public static String _pollid = "";
public b4a.example.dateutils _dateutils = null;
public static int _http_port = 0;
/**
 * The single job shared by every flow and the tick; created in `_process_globals` and initialized
 * only by the connect flows.
 */
public static com.TorviTro.Lite.httpjob _j = null;
/**
 * Of these module references, the code here uses `_main` (results, callbacks and `_sf`) and
 * `_funzioni` (map encoding), in both cases through `mostCurrent`.
 */
public com.TorviTro.Lite.main _main = null;
public com.TorviTro.Lite.funzioni _funzioni = null;
public com.TorviTro.Lite.checkordini _checkordini = null;
public com.TorviTro.Lite.printersetup _printersetup = null;
public com.TorviTro.Lite.emiscont _emiscont = null;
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
 * Runs the `_annulla` flow synchronously up to its first wait; the returned wrapper lets a caller
 * Wait For its completion.
 */
public static Common.ResumableSubWrapper  _annulla(String _callbackhttpannulla) throws Exception{
ResumableSub_Annulla rsub = new ResumableSub_Annulla(null,_callbackhttpannulla);
// resume runs on the caller's thread until the first WaitFor inside returns control.
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine of the CAN flow. Each `if (true) break` leaves the switch and the loop re-enters
 * with the new state; each `return` after WaitFor or Sleep suspends until the framework calls
 * resume again with the event result. State -1 reports completion to any waiting caller.
 */
public static class ResumableSub_Annulla extends BA.ResumableSub {
public ResumableSub_Annulla(com.TorviTro.Lite.http parent,String _callbackhttpannulla) {
this.parent = parent;
this._callbackhttpannulla = _callbackhttpannulla;
}
/**
 * Always null here because `_annulla` passes null; the fields reached through it are static, so
 * Java resolves them by class and no NullPointerException occurs.
 */
com.TorviTro.Lite.http parent;
String _callbackhttpannulla;
Map _comando = null;
String _encodedcomando = "";
String _risposta = "";
httpjob _jo = null;
String _lastrisposta = "";

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// This flow posts through `_j` without reinitializing it and never turns the timer back on, so
// polling stays off afterwards.
parent._tmr_poll.setEnabled(Common.False);
_comando = new Map();
// CAN is sent with amount 0 on the current `_pollid`; every command in this service uses these
// same five keys.
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("CAN"),"timeOutLimit",(Object)(60)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._poststring(parent._paginahttp,_encodedcomando);
// The four headers are set on the request returned by `_getrequest` after `_poststring`, before
// the flow yields at WaitFor.
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
_risposta = "";
// Suspends until the next jobdone event; result[0] carries the finished job, which state 11 stores
// in `_jo`.
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 11;
return;
case 11:
this.state = 1;
_jo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
// On a failed job `_risposta` stays "", `_decodecomandojson` returns "" and the flow takes the 0
// branch.
if (_jo._success==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_risposta = _jo._getstring();
 if (true) break;

case 4:
this.state = 5;
// The release runs on both outcomes, because state 4 is reached from either branch of state 1.
_jo._release();
_lastrisposta = parent._decodecomandojson(_risposta);
if (true) break;

case 5:
this.state = 10;
// Only the exact reply "OK" counts; for example {"response":"OK"} makes `_lastrisposta` "OK",
// clears `_pollconnesso` and calls the main sub with 1.
if ((_lastrisposta).equals("OK")) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
parent._pollconnesso = Common.False;
// The sub name comes from the caller's `_callbackhttpannulla`, and the sub is looked up in `main`.
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpannulla,(Object)(1));
 if (true) break;

case 9:
this.state = 10;
// Sleep(0) yields one turn of the message loop before the failure callback; state 12 resumes and
// passes 0.
Common.Sleep(processBA,this,0);
this.state = 12;
return;
case 12:
this.state = 10;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpannulla,(Object)(0));
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Runs the `_avviaincasso` flow for `_importo`; the state notes on ResumableSub_Annulla apply to
 * every flow below.
 */
public static Common.ResumableSubWrapper  _avviaincasso(double _importo,String _callbackhttpavvioincasso) throws Exception{
ResumableSub_AvviaIncasso rsub = new ResumableSub_AvviaIncasso(null,_importo,_callbackhttpavvioincasso);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Two-request flow: CON on a new `_pollid`, then VER with the amount only if the device answered
 * CON; the callback gets 1 only when VER returns OK.
 */
public static class ResumableSub_AvviaIncasso extends BA.ResumableSub {
public ResumableSub_AvviaIncasso(com.TorviTro.Lite.http parent,double _importo,String _callbackhttpavvioincasso) {
this.parent = parent;
this._importo = _importo;
this._callbackhttpavvioincasso = _callbackhttpavvioincasso;
}
com.TorviTro.Lite.http parent;
double _importo;
String _callbackhttpavvioincasso;
Map _comando = null;
String _encodedcomando = "";
httpjob _jo = null;
String _risposta = "";
String _lastrisposta = "";

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
parent._tmr_poll.setEnabled(Common.False);
// The new id comes from Common.Rnd(0, 10000), which gives 0 to 9999, passed to main's `_sf._pad`
// with "0" and 10; later commands reuse it until the next connect flow.
parent._pollid = parent.mostCurrent._main._sf._pad(BA.NumberToString(Common.Rnd(0,(int)(10000))),"0",(int)(10),false);
_comando = new Map();
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("CON"),"timeOutLimit",(Object)(60)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
// `_j` is reinitialized with this service as target; the flows that skip this step rely on it
// having run here or in another connect flow.
parent._j._initialize(processBA,"testhtaccess",http.getObject());
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
parent._j._username = "Admin";
parent._j._password = "PASSWORD_PLACEHOLDER";
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 21;
return;
case 21:
this.state = 1;
_jo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_jo._success==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_risposta = _jo._getstring();
 if (true) break;

case 4:
this.state = 5;
_jo._release();
_lastrisposta = parent._decodecomandojson(_risposta);
if (true) break;

case 5:
this.state = 20;
// Any reply other than CON, including "" from a failed request, goes to state 19 and calls back
// with 0 without sending VER.
if ((_lastrisposta).equals("CON")) { 
this.state = 7;
}else {
this.state = 19;
}if (true) break;

case 7:
this.state = 8;
// The timer is disabled again because VER also goes through `_j`.
parent._pollconnesso = Common.True;
parent._tmr_poll.setEnabled(Common.False);
_comando = new Map();
// The second command carries `_importo`, while the CON request always sends amount 0.
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(_importo),"command",(Object)("VER"),"timeOutLimit",(Object)(60)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
_risposta = "";
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 22;
return;
case 22:
this.state = 8;
_jo = (httpjob) result[0];
if (true) break;

case 8:
this.state = 11;
if (_jo._success==Common.True) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// The body is stored in `_risposta` and logged in the same call.
Common.LogImpl("419791920",_risposta = _jo._getstring(),0);
 if (true) break;

case 11:
this.state = 12;
_jo._release();
_lastrisposta = parent._decodecomandojson(_risposta);
if (true) break;

case 12:
this.state = 17;
// On OK, state 14 re-enables the timer so ticks resume posting POL on this `_pollid`; any other
// reply calls back with 0 and leaves the timer off.
if ((_lastrisposta).equals("OK")) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
parent._tmr_poll.setEnabled(Common.True);
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpavvioincasso,(Object)(1));
 if (true) break;

case 16:
this.state = 17;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpavvioincasso,(Object)(0));
 if (true) break;

case 17:
this.state = 20;
 if (true) break;

case 19:
this.state = 20;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpavvioincasso,(Object)(0));
 if (true) break;

case 20:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Runs the `_avviapagamento` flow; it has the same shape as `_avviaincasso`, but its second
 * command is PAY.
 */
public static Common.ResumableSubWrapper  _avviapagamento(double _importo,String _callbackhttpavviopagamento) throws Exception{
ResumableSub_AvviaPagamento rsub = new ResumableSub_AvviaPagamento(null,_importo,_callbackhttpavviopagamento);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * CON then PAY on a new `_pollid`; unlike `_avviaincasso` it re-enables polling after each decode,
 * so the timer also runs when the connect reply is not CON.
 */
public static class ResumableSub_AvviaPagamento extends BA.ResumableSub {
public ResumableSub_AvviaPagamento(com.TorviTro.Lite.http parent,double _importo,String _callbackhttpavviopagamento) {
this.parent = parent;
this._importo = _importo;
this._callbackhttpavviopagamento = _callbackhttpavviopagamento;
}
com.TorviTro.Lite.http parent;
double _importo;
String _callbackhttpavviopagamento;
Map _comando = null;
String _encodedcomando = "";
httpjob _jo = null;
String _risposta = "";
String _lastrisposta = "";

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
parent._tmr_poll.setEnabled(Common.False);
parent._pollid = parent.mostCurrent._main._sf._pad(BA.NumberToString(Common.Rnd(0,(int)(10000))),"0",(int)(10),false);
_comando = new Map();
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("CON"),"timeOutLimit",(Object)(60)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._initialize(processBA,"testhtaccess",http.getObject());
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
parent._j._username = "Admin";
parent._j._password = "PASSWORD_PLACEHOLDER";
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 21;
return;
case 21:
this.state = 1;
_jo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_jo._success==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_risposta = _jo._getstring();
 if (true) break;

case 4:
this.state = 5;
_jo._release();
_lastrisposta = parent._decodecomandojson(_risposta);
// Enabled right after the CON decode; on the CON path state 7 disables it again before any yield,
// so no tick can run in between.
parent._tmr_poll.setEnabled(Common.True);
if (true) break;

case 5:
this.state = 20;
if ((_lastrisposta).equals("CON")) { 
this.state = 7;
}else {
this.state = 19;
}if (true) break;

case 7:
this.state = 8;
parent._pollconnesso = Common.True;
parent._tmr_poll.setEnabled(Common.False);
_comando = new Map();
// PAY carries `_importo`, and its reply goes through `_decodecomandojson`, so only the response
// field is read here.
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(_importo),"command",(Object)("PAY"),"timeOutLimit",(Object)(60)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
_risposta = "";
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 22;
return;
case 22:
this.state = 8;
_jo = (httpjob) result[0];
if (true) break;

case 8:
this.state = 11;
if (_jo._success==Common.True) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_risposta = _jo._getstring();
 if (true) break;

case 11:
this.state = 12;
_jo._release();
_lastrisposta = parent._decodecomandojson(_risposta);
// The timer is on after PAY whatever the reply; state 14 enabling it again on OK leaves it
// unchanged.
parent._tmr_poll.setEnabled(Common.True);
if (true) break;

case 12:
this.state = 17;
if ((_lastrisposta).equals("OK")) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
parent._tmr_poll.setEnabled(Common.True);
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpavviopagamento,(Object)(1));
 if (true) break;

case 16:
this.state = 17;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpavviopagamento,(Object)(0));
 if (true) break;

case 17:
this.state = 20;
 if (true) break;

case 19:
this.state = 20;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpavviopagamento,(Object)(0));
 if (true) break;

case 20:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Runs the `_chiudiconnessione` flow: DIS on the current id, with an echoed DIS as success.
 */
public static Common.ResumableSubWrapper  _chiudiconnessione(String _callbackhttpchiudi) throws Exception{
ResumableSub_ChiudiConnessione rsub = new ResumableSub_ChiudiConnessione(null,_callbackhttpchiudi);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Single-request flow; the timer is re-enabled after decoding and turned off again only when the
 * reply is DIS.
 */
public static class ResumableSub_ChiudiConnessione extends BA.ResumableSub {
public ResumableSub_ChiudiConnessione(com.TorviTro.Lite.http parent,String _callbackhttpchiudi) {
this.parent = parent;
this._callbackhttpchiudi = _callbackhttpchiudi;
}
com.TorviTro.Lite.http parent;
String _callbackhttpchiudi;
Map _comando = null;
String _encodedcomando = "";
String _risposta = "";
httpjob _jo = null;
String _lastrisposta = "";

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
parent._tmr_poll.setEnabled(Common.False);
_comando = new Map();
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("DIS"),"timeOutLimit",(Object)(60)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
_risposta = "";
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 11;
return;
case 11:
this.state = 1;
_jo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_jo._success==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_risposta = _jo._getstring();
 if (true) break;

case 4:
this.state = 5;
_jo._release();
_lastrisposta = parent._decodecomandojson(_risposta);
// From here polling stays on for any reply except DIS, including the empty one left by a failed
// request.
parent._tmr_poll.setEnabled(Common.True);
if (true) break;

case 5:
this.state = 10;
// Success here is the reply DIS, whereas `_disconetti` sends the same command and expects OK.
if ((_lastrisposta).equals("DIS")) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
parent._pollconnesso = Common.False;
parent._tmr_poll.setEnabled(Common.False);
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpchiudi,(Object)(1));
 if (true) break;

case 9:
this.state = 10;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpchiudi,(Object)(0));
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Runs the `_clearhttp` flow: CON on a new `_pollid`, then CLR with a 10-second limit.
 */
public static Common.ResumableSubWrapper  _clearhttp(String _callbackhttpsituazione) throws Exception{
ResumableSub_ClearHttp rsub = new ResumableSub_ClearHttp(null,_callbackhttpsituazione);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * A second job variable `_j1o` holds the CLR result; both variables receive whatever object the
 * jobdone event delivers.
 */
public static class ResumableSub_ClearHttp extends BA.ResumableSub {
public ResumableSub_ClearHttp(com.TorviTro.Lite.http parent,String _callbackhttpsituazione) {
this.parent = parent;
this._callbackhttpsituazione = _callbackhttpsituazione;
}
com.TorviTro.Lite.http parent;
String _callbackhttpsituazione;
Map _comando = null;
String _encodedcomando = "";
httpjob _jo = null;
String _risposta = "";
String _lastrisposta = "";
httpjob _j1o = null;

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// Polling is stopped before the connect request so a timer tick cannot post a POL request through
// the shared job `_j` while this flow's requests are in flight.
parent._tmr_poll.setEnabled(Common.False);
// Fresh connection id, built the same way as in `_avviaincasso`.
parent._pollid = parent.mostCurrent._main._sf._pad(BA.NumberToString(Common.Rnd(0,(int)(10000))),"0",(int)(10),false);
_comando = new Map();
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("CON"),"timeOutLimit",(Object)(60)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._initialize(processBA,"testhtaccess",http.getObject());
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
parent._j._username = "Admin";
parent._j._password = "PASSWORD_PLACEHOLDER";
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 23;
return;
case 23:
this.state = 1;
_jo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_jo._success==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_risposta = _jo._getstring();
Common.LogImpl("419988498",">>> "+_risposta,0);
 if (true) break;

case 4:
this.state = 5;
_jo._release();
_lastrisposta = parent._decodecomandojson(_risposta);
if (true) break;

case 5:
this.state = 22;
if ((_lastrisposta).equals("CON")) { 
this.state = 7;
}else {
this.state = 21;
}if (true) break;

case 7:
this.state = 8;
parent._pollconnesso = Common.True;
parent._tmr_poll.setEnabled(Common.False);
_comando = new Map();
// CLR uses timeOutLimit 10 instead of the 60 sent by most commands.
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("CLR"),"timeOutLimit",(Object)(10)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
parent._j._username = "Admin";
parent._j._password = "PASSWORD_PLACEHOLDER";
_risposta = "";
Common.WaitFor("jobdone", processBA, this, _j1o);
this.state = 24;
return;
case 24:
this.state = 8;
_j1o = (httpjob) result[0];
if (true) break;

case 8:
this.state = 13;
// A failed CLR only logs "errore"; `_risposta` stays "" and `_decodejson` then returns "" without
// touching main's `_rispostajson`.
if (_j1o._success==Common.True) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
_risposta = _j1o._getstring();
Common.LogImpl("419988523",">>>>>>>>>>>>>>>> "+_risposta,0);
 if (true) break;

case 12:
this.state = 13;
Common.LogImpl("419988525","errore",0);
 if (true) break;

case 13:
this.state = 14;
_j1o._release();
// `_decodejson` writes main's `_rispostajson`, and the branch below reads that field rather than
// `_lastrisposta`; after a failed CLR the field still holds the CON from the connect decode.
_lastrisposta = parent._decodejson(_risposta);
if (true) break;

case 14:
this.state = 19;
// Only "OK" calls back with 1; any other value only logs "Vuoto", and the caller's sub is not
// called on that path.
if ((parent.mostCurrent._main._rispostajson).equals("OK")) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpsituazione,(Object)(1));
 if (true) break;

case 18:
this.state = 19;
Common.LogImpl("419988534","Vuoto",0);
 if (true) break;

case 19:
this.state = 22;
 if (true) break;

case 21:
this.state = 22;
// Reached only when the connect reply was not CON; the callback gets 0.
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpsituazione,(Object)(0));
 if (true) break;

case 22:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Parses the reply as a JSON object and stores the string form of its "response" value in main's
 * `_rispostajson`, then returns it. An empty reply returns "" at once and leaves `_rispostajson`
 * as it was. For example, {"response":"CON"} returns "CON".
 */
public static String  _decodecomandojson(String _risposta) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _j = null;
anywheresoftware.b4a.objects.collections.Map _cc = null;
if (_risposta.length()==0) { 
return "";}
Common.LogImpl("420512773",_risposta,0);
_j = new JSONParser();
_j.Initialize(_risposta);
_cc = new Map();
_cc = _j.NextObject();
mostCurrent._main._rispostajson = BA.ObjectToString(_cc.Get((Object)("response")));
return mostCurrent._main._rispostajson;
}
/**
 * Full decoder for status and poll replies. It always stores "response" in main's `_rispostajson`;
 * only for p, IN, PA, ST or ER does it also copy amounts, coin and banknote lists and error fields
 * into `main`. Any other response, such as OK, sets only `_rispostajson`. Returns the response, or
 * "" for an empty reply without touching `main`.
 */
public static String  _decodejson(String _risposta) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _j = null;
anywheresoftware.b4a.objects.collections.Map _cc = null;
anywheresoftware.b4a.objects.collections.List _lista = null;
int _i = 0;
int _ii = 0;
int _ii1 = 0;
int _ls = 0;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.List _list2 = null;
if (_risposta.length()==0) { 
return "";}
_j = new JSONParser();
_j.Initialize(_risposta);
_cc = new Map();
_cc = _j.NextObject();
mostCurrent._main._rispostajson = BA.ObjectToString(_cc.Get((Object)("response")));
// switchObjectToInt gives the index of the matching string, 0 to 4, or -1; the five cases share
// one body, so every listed response is decoded the same way.
switch (BA.switchObjectToInt(mostCurrent._main._rispostajson,"p","IN","PA","ST","ER")) {
case 0: 
case 1: 
case 2: 
case 3: 
case 4: {
// These amounts are parsed through their string form with Double.parseDouble.
mostCurrent._main._incassatototale = (double)(Double.parseDouble(BA.ObjectToString(_cc.Get((Object)("collectedAmount")))));
mostCurrent._main._importomonete = (double)(Double.parseDouble(BA.ObjectToString(_cc.Get((Object)("collectedCoins")))));
_lista = new List();
_lista.setObject((java.util.List)(_cc.Get((Object)("coins"))));
_ls = (int) (_lista.getSize()-1);
_ii = (int) (0);
{
final int step11 = 1;
// Each list copy stops at the shorter of the JSON list and the target array. For example, a
// "coins" list of 8 values copied into a 6-slot `_monetetotali` gives limit min(7, 5) = 5, so
// slots 0 to 5 are filled and the last two values are ignored. A shorter list leaves the tail of
// the array unchanged. `_ii` advances with `_i`, so the source and target indices are always
// equal.
final int limit11 = Math.min(_ls, mostCurrent._main._monetetotali.length-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
mostCurrent._main._monetetotali[_ii] = (int)(BA.ObjectToNumber(_lista.Get(_i)));
_ii = (int) (_ii+1);
 }
};
mostCurrent._main._errore = BA.ObjectToString(_cc.Get((Object)("errorCode")));
// `_resto` and, further down, `_importononpagato` take ObjectToNumber directly, while the other
// amounts go through parseDouble of the string form.
mostCurrent._main._resto = BA.ObjectToNumber(_cc.Get((Object)("changeCoins")));
_lista = new List();
_lista.setObject((java.util.List)(_cc.Get((Object)("coinsLimits"))));
_ls = (int) (_lista.getSize()-1);
_ii = (int) (0);
{
final int step21 = 1;
final int limit21 = Math.min(_ls, mostCurrent._main._scortamonete.length-1);
_i = (int) (0) ;
for (;_i <= limit21 ;_i = _i + step21 ) {
mostCurrent._main._scortamonete[_ii] = (int)(BA.ObjectToNumber(_lista.Get(_i)));
_ii = (int) (_ii+1);
 }
};
_lista = new List();
// bankNotes_BTA is copied into `_banconoteincassatetmp` with the same bounded loop as the coin
// lists.
_lista.setObject((java.util.List)(_cc.Get((Object)("bankNotes_BTA"))));
_ls = (int) (_lista.getSize()-1);
_ii = (int) (0);
{
final int step30 = 1;
final int limit30 = Math.min(_ls, mostCurrent._main._banconoteincassatetmp.length-1);
_i = (int) (0) ;
for (;_i <= limit30 ;_i = _i + step30 ) {
mostCurrent._main._banconoteincassatetmp[_ii] = (int)(BA.ObjectToNumber(_lista.Get(_i)));
_ii = (int) (_ii+1);
 }
};
mostCurrent._main._restobanconote = (double)(Double.parseDouble(BA.ObjectToString(_cc.Get((Object)("changeBanknotes")))));
mostCurrent._main._rispostaerrori = BA.ObjectToString(_cc.Get((Object)("errorList")));
mostCurrent._main._importobanconote = (double)(Double.parseDouble(BA.ObjectToString(_cc.Get((Object)("collectedBanknotes")))));
mostCurrent._main._importopagato = (double)(Double.parseDouble(BA.ObjectToString(_cc.Get((Object)("amountPaid")))));
Common.LogImpl("420578349","pagato :"+BA.ObjectToString(_cc.Get((Object)("amountPaid"))),0);
_list1 = new List();
// bankNotes is a list of lists copied into the 2-D `_banconotedisponibili`, with both levels
// bounded. For example, [[5,2],[10,0,1]] copied into rows of length 2 fills row 0 with 5,2 and row
// 1 with 10,0, dropping the third value.
_list1.setObject((java.util.List)(_cc.Get((Object)("bankNotes"))));
_list2 = new List();
_ls = (int) (_list1.getSize()-1);
_ii = (int) (0);
{
final int step45 = 1;
final int limit45 = Math.min(_ls, mostCurrent._main._banconotedisponibili.length-1);
_i = (int) (0) ;
for (;_i <= limit45 ;_i = _i + step45 ) {
_list2 = new List();
_list2.setObject((java.util.List)(_list1.Get(_i)));
_ii1 = (int) (0);
{
final int step47 = 1;
// The inner limit uses the length of row `_ii`, so rows of different lengths are each bounded
// separately.
final int limit47 = Math.min((int) (_list2.getSize()-1), mostCurrent._main._banconotedisponibili[_ii].length-1);
_ii1 = (int) (0) ;
for (;_ii1 <= limit47 ;_ii1 = _ii1 + step47 ) {
mostCurrent._main._banconotedisponibili[_ii][_ii1] = (int)(BA.ObjectToNumber(_list2.Get(_ii1)));
 }
};
_ii = (int) (_ii+1);
 }
};
_lista = new List();
_lista.setObject((java.util.List)(_cc.Get((Object)("coinsInStock"))));
_ls = (int) (_lista.getSize()-1);
_ii = (int) (0);
{
final int step59 = 1;
final int limit59 = Math.min(_ls, mostCurrent._main._monetefondocassa.length-1);
_i = (int) (0) ;
for (;_i <= limit59 ;_i = _i + step59 ) {
mostCurrent._main._monetefondocassa[_ii] = (int)(BA.ObjectToNumber(_lista.Get(_i)));
_ii = (int) (_ii+1);
 }
};
_lista = new List();
_lista.setObject((java.util.List)(_cc.Get((Object)("bankNotesInStock"))));
_ls = (int) (_lista.getSize()-1);
_ii = (int) (0);
{
final int step67 = 1;
final int limit67 = Math.min(_ls, mostCurrent._main._banconotefondocassa.length-1);
_i = (int) (0) ;
for (;_i <= limit67 ;_i = _i + step67 ) {
mostCurrent._main._banconotefondocassa[_ii] = (int)(BA.ObjectToNumber(_lista.Get(_i)));
_ii = (int) (_ii+1);
 }
};
mostCurrent._main._importodapagare = (double)(Double.parseDouble(BA.ObjectToString(_cc.Get((Object)("amountRequested")))));
mostCurrent._main._importononpagato = BA.ObjectToNumber(_cc.Get((Object)("amountUnpaid")));
// Only ER replies fill the err* fields, all as raw strings; for other responses they keep their
// previous values.
if ((mostCurrent._main._rispostajson).equals("ER")) { 
mostCurrent._main._errimportodapagare = BA.ObjectToString(_cc.Get((Object)("amountToCollect")));
mostCurrent._main._errimportodaincassare = BA.ObjectToString(_cc.Get((Object)("amountRequested")));
mostCurrent._main._errimportoincassato = BA.ObjectToString(_cc.Get((Object)("collectedAmount")));
mostCurrent._main._errmoneteincassate = BA.ObjectToString(_cc.Get((Object)("collectedCoins")));
mostCurrent._main._errbanconoteincassate = BA.ObjectToString(_cc.Get((Object)("collectedBanknotes")));
mostCurrent._main._errrestomonete = BA.ObjectToString(_cc.Get((Object)("changeCoins")));
mostCurrent._main._errrestobanconote = BA.ObjectToString(_cc.Get((Object)("changeBanknotes")));
mostCurrent._main._errimportopagato = BA.ObjectToString(_cc.Get((Object)("amountPaid")));
mostCurrent._main._errbanconoteerogate = BA.ObjectToString(_cc.Get((Object)("banknotesPaid")));
mostCurrent._main._errmoneteerogate = BA.ObjectToString(_cc.Get((Object)("coinsPaid")));
mostCurrent._main._errtipooperazione = BA.ObjectToString(_cc.Get((Object)("operationType")));
mostCurrent._main._errcodiceerrore = BA.ObjectToString(_cc.Get((Object)("errorCode")));
mostCurrent._main._errtipoerrore = BA.ObjectToString(_cc.Get((Object)("errorType")));
 };
 break; }
}
return mostCurrent._main._rispostajson;
}
/**
 * Runs the `_disconetti` flow: DIS on the current id, with OK as success.
 */
public static Common.ResumableSubWrapper  _disconetti(String _callbackhttpdisconnetti) throws Exception{
ResumableSub_Disconetti rsub = new ResumableSub_Disconetti(null,_callbackhttpdisconnetti);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Single-request flow; polling is re-enabled after decoding whatever the reply, and success
 * changes only `_pollconnesso` before the callback.
 */
public static class ResumableSub_Disconetti extends BA.ResumableSub {
public ResumableSub_Disconetti(com.TorviTro.Lite.http parent,String _callbackhttpdisconnetti) {
this.parent = parent;
this._callbackhttpdisconnetti = _callbackhttpdisconnetti;
}
com.TorviTro.Lite.http parent;
String _callbackhttpdisconnetti;
Map _comando = null;
String _encodedcomando = "";
String _risposta = "";
httpjob _jo = null;
String _lastrisposta = "";

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
parent._tmr_poll.setEnabled(Common.False);
_comando = new Map();
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("DIS"),"timeOutLimit",(Object)(60)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
_risposta = "";
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 11;
return;
case 11:
this.state = 1;
_jo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_jo._success==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_risposta = _jo._getstring();
Common.LogImpl("420250641",_risposta,0);
 if (true) break;

case 4:
this.state = 5;
_jo._release();
_lastrisposta = parent._decodecomandojson(_risposta);
// Unlike `_fineincasso` and `_finepagamento`, this flow turns polling back on, even after a
// successful DIS.
parent._tmr_poll.setEnabled(Common.True);
if (true) break;

case 5:
this.state = 10;
if ((_lastrisposta).equals("OK")) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
parent._pollconnesso = Common.False;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpdisconnetti,(Object)(1));
 if (true) break;

case 9:
this.state = 10;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpdisconnetti,(Object)(0));
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Runs the `_fineincasso` flow: DIS on the current id, with DIS as success and polling left off.
 */
public static Common.ResumableSubWrapper  _fineincasso(String _callbackhttpfineincasso) throws Exception{
ResumableSub_FineIncasso rsub = new ResumableSub_FineIncasso(null,_callbackhttpfineincasso);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Sends the same request as `_chiudiconnessione`, but never re-enables the timer, so no ticks
 * follow this flow.
 */
public static class ResumableSub_FineIncasso extends BA.ResumableSub {
public ResumableSub_FineIncasso(com.TorviTro.Lite.http parent,String _callbackhttpfineincasso) {
this.parent = parent;
this._callbackhttpfineincasso = _callbackhttpfineincasso;
}
com.TorviTro.Lite.http parent;
String _callbackhttpfineincasso;
Map _comando = null;
String _encodedcomando = "";
String _risposta = "";
httpjob _jo = null;
String _lastrisposta = "";

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
parent._tmr_poll.setEnabled(Common.False);
_comando = new Map();
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("DIS"),"timeOutLimit",(Object)(60)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
_risposta = "";
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 11;
return;
case 11:
this.state = 1;
_jo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_jo._success==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_risposta = _jo._getstring();
 if (true) break;

case 4:
this.state = 5;
_jo._release();
_lastrisposta = parent._decodecomandojson(_risposta);
if (true) break;

case 5:
this.state = 10;
// Only an echoed DIS clears `_pollconnesso` and calls back with 1; an empty or different reply
// calls back with 0.
if ((_lastrisposta).equals("DIS")) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
parent._pollconnesso = Common.False;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpfineincasso,(Object)(1));
 if (true) break;

case 9:
this.state = 10;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpfineincasso,(Object)(0));
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Runs the `_finepagamento` flow; it behaves like `_fineincasso`, with its own callback name.
 */
public static Common.ResumableSubWrapper  _finepagamento(String _callbackhttpfinepagamento) throws Exception{
ResumableSub_FinePagamento rsub = new ResumableSub_FinePagamento(null,_callbackhttpfinepagamento);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * DIS on the current id, success on DIS, and the timer stays disabled in both outcomes.
 */
public static class ResumableSub_FinePagamento extends BA.ResumableSub {
public ResumableSub_FinePagamento(com.TorviTro.Lite.http parent,String _callbackhttpfinepagamento) {
this.parent = parent;
this._callbackhttpfinepagamento = _callbackhttpfinepagamento;
}
com.TorviTro.Lite.http parent;
String _callbackhttpfinepagamento;
Map _comando = null;
String _encodedcomando = "";
String _risposta = "";
httpjob _jo = null;
String _lastrisposta = "";

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
parent._tmr_poll.setEnabled(Common.False);
_comando = new Map();
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("DIS"),"timeOutLimit",(Object)(60)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
_risposta = "";
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 11;
return;
case 11:
this.state = 1;
_jo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_jo._success==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_risposta = _jo._getstring();
 if (true) break;

case 4:
this.state = 5;
_jo._release();
_lastrisposta = parent._decodecomandojson(_risposta);
if (true) break;

case 5:
this.state = 10;
if ((_lastrisposta).equals("DIS")) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
parent._pollconnesso = Common.False;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpfinepagamento,(Object)(1));
 if (true) break;

case 9:
this.state = 10;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpfinepagamento,(Object)(0));
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Resets all static state when process globals are initialized; the new Timer is not set up until
 * `_service_create`, and the new job is not set up until a connect flow calls `_initialize`.
 */
public static String  _process_globals() throws Exception{
_paginahttp = "";
_tmr_poll = new anywheresoftware.b4a.objects.Timer();
_pollconnesso = Common.False;
_pollid = "";
_http_port = (int) (0);
_j = new httpjob();
return "";
}
/**
 * Left empty: the flows receive finished jobs through Common.WaitFor("jobdone", ...) while they
 * are waiting.
 */
public static void  _jobdone(com.TorviTro.Lite.httpjob _job) throws Exception{
}
/**
 * Runs the RES flow on the current id, with OK as success.
 */
public static Common.ResumableSubWrapper  _riavviapagamico(String _callbackhttpriavvia) throws Exception{
ResumableSub_RiavviaTorvitro rsub = new ResumableSub_RiavviaTorvitro(null,_callbackhttpriavvia);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Single-request flow; polling stays off afterwards, and success clears `_pollconnesso`.
 */
public static class ResumableSub_RiavviaTorvitro extends BA.ResumableSub {
public ResumableSub_RiavviaTorvitro(com.TorviTro.Lite.http parent,String _callbackhttpriavvia) {
this.parent = parent;
this._callbackhttpriavvia = _callbackhttpriavvia;
}
com.TorviTro.Lite.http parent;
String _callbackhttpriavvia;
Map _comando = null;
String _encodedcomando = "";
String _risposta = "";
httpjob _jo = null;
String _lastrisposta = "";

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
parent._tmr_poll.setEnabled(Common.False);
_comando = new Map();
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("RES"),"timeOutLimit",(Object)(60)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
_risposta = "";
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 11;
return;
case 11:
this.state = 1;
_jo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_jo._success==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_risposta = _jo._getstring();
Common.LogImpl("420447250",_risposta,0);
 if (true) break;

case 4:
this.state = 5;
_jo._release();
_lastrisposta = parent._decodecomandojson(_risposta);
if (true) break;

case 5:
this.state = 10;
// Failure paths, including the empty reply left by a failed job, call back with 0 and leave
// `_pollconnesso` unchanged.
if ((_lastrisposta).equals("OK")) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
parent._pollconnesso = Common.False;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpriavvia,(Object)(1));
 if (true) break;

case 9:
this.state = 10;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpriavvia,(Object)(0));
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Runs on service creation. It takes the server address from main, so main's
 * `_indirizzoserver_http` must already be set, and it prepares the timer with a 100 ms interval
 * and the event prefix timerPoll, which routes ticks to `_timerpoll_tick`.
 */
public static String  _service_create() throws Exception{
_paginahttp = mostCurrent._main._indirizzoserver_http;
_tmr_poll.Initialize(processBA,"timerPoll",(long) (100));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Stops automatic foreground mode each time the service is started.
mostCurrent._service.StopAutomaticForeground();
return "";
}
/**
 * Runs the `_situazionehttp` flow: CON on a new id, then STA with a 10-second limit, with 1
 * reported only for an ST reply.
 */
public static Common.ResumableSubWrapper  _situazionehttp(String _callbackhttpsituazione) throws Exception{
ResumableSub_SituazioneHttp rsub = new ResumableSub_SituazioneHttp(null,_callbackhttpsituazione);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same structure as ResumableSub_ClearHttp, but it sends STA and tests for ST; a non-ST reply only
 * logs and does not call back.
 */
public static class ResumableSub_SituazioneHttp extends BA.ResumableSub {
public ResumableSub_SituazioneHttp(com.TorviTro.Lite.http parent,String _callbackhttpsituazione) {
this.parent = parent;
this._callbackhttpsituazione = _callbackhttpsituazione;
}
com.TorviTro.Lite.http parent;
String _callbackhttpsituazione;
Map _comando = null;
String _encodedcomando = "";
httpjob _jo = null;
String _risposta = "";
String _lastrisposta = "";
httpjob _j1o = null;

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// Polling is stopped before the connect request so a timer tick cannot post a POL request through
// the shared job `_j` while this flow's requests are in flight.
parent._tmr_poll.setEnabled(Common.False);
parent._pollid = parent.mostCurrent._main._sf._pad(BA.NumberToString(Common.Rnd(0,(int)(10000))),"0",(int)(10),false);
_comando = new Map();
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("CON"),"timeOutLimit",(Object)(60)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._initialize(processBA,"testhtaccess",http.getObject());
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
parent._j._username = "Admin";
parent._j._password = "PASSWORD_PLACEHOLDER";
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 23;
return;
case 23:
this.state = 1;
_jo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_jo._success==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_risposta = _jo._getstring();
Common.LogImpl("419922962",">>> "+_risposta,0);
 if (true) break;

case 4:
this.state = 5;
_jo._release();
_lastrisposta = parent._decodecomandojson(_risposta);
if (true) break;

case 5:
this.state = 22;
if ((_lastrisposta).equals("CON")) { 
this.state = 7;
}else {
this.state = 21;
}if (true) break;

case 7:
this.state = 8;
parent._pollconnesso = Common.True;
parent._tmr_poll.setEnabled(Common.False);
_comando = new Map();
// STA uses timeOutLimit 10; `_decodejson` writes the status values into `main` before the callback
// runs.
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("STA"),"timeOutLimit",(Object)(10)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
parent._j._username = "Admin";
parent._j._password = "PASSWORD_PLACEHOLDER";
_risposta = "";
Common.WaitFor("jobdone", processBA, this, _j1o);
this.state = 24;
return;
case 24:
this.state = 8;
_j1o = (httpjob) result[0];
if (true) break;

case 8:
this.state = 13;
if (_j1o._success==Common.True) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
_risposta = _j1o._getstring();
Common.LogImpl("419922987",">>>>>>>>>>>>>>>> "+_risposta,0);
 if (true) break;

case 12:
this.state = 13;
Common.LogImpl("419922989","errore",0);
 if (true) break;

case 13:
this.state = 14;
_j1o._release();
_lastrisposta = parent._decodejson(_risposta);
if (true) break;

case 14:
this.state = 19;
// The test reads main's `_rispostajson` as set at state 13. A failed STA leaves `_risposta` "", so
// the field keeps the CON from the connect decode and the flow logs "Vuoto".
if ((parent.mostCurrent._main._rispostajson).equals("ST")) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpsituazione,(Object)(1));
 if (true) break;

case 18:
this.state = 19;
Common.LogImpl("419922998","Vuoto",0);
 if (true) break;

case 19:
this.state = 22;
 if (true) break;

case 21:
this.state = 22;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpsituazione,(Object)(0));
 if (true) break;

case 22:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Alternative status flow that keeps waiting for jobdone results until one brings a non-empty
 * body, then decodes that body and picks the callback.
 */
public static Common.ResumableSubWrapper  _situazionehttp1(String _callbackhttpsituazione) throws Exception{
ResumableSub_SituazioneHttp1 rsub = new ResumableSub_SituazioneHttp1(null,_callbackhttpsituazione);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Both requests use timeOutLimit 10 and log the encoded command. STA is posted once, and the loop
 * at states 10 to 22 then waits for jobdone repeatedly.
 */
public static class ResumableSub_SituazioneHttp1 extends BA.ResumableSub {
public ResumableSub_SituazioneHttp1(com.TorviTro.Lite.http parent,String _callbackhttpsituazione) {
this.parent = parent;
this._callbackhttpsituazione = _callbackhttpsituazione;
}
com.TorviTro.Lite.http parent;
String _callbackhttpsituazione;
Map _comando = null;
String _encodedcomando = "";
httpjob _jo = null;
String _risposta = "";
String _lastrisposta = "";
String _risposta1 = "";

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// Polling is stopped before the connect request so a timer tick cannot post a POL request through
// the shared job `_j` while this flow's requests are in flight.
parent._tmr_poll.setEnabled(Common.False);
parent._pollid = parent.mostCurrent._main._sf._pad(BA.NumberToString(Common.Rnd(0,(int)(10000))),"0",(int)(10),false);
_comando = new Map();
// This connect request uses timeOutLimit 10, not the 60 used by the other connect flows.
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("CON"),"timeOutLimit",(Object)(10)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._initialize(processBA,"testhtaccess",http.getObject());
parent._j._poststring(parent._paginahttp,_encodedcomando);
Common.LogImpl("420054023","Invio :"+_encodedcomando,0);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
parent._j._username = "Admin";
parent._j._password = "PASSWORD_PLACEHOLDER";
_risposta = "";
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 37;
return;
case 37:
this.state = 1;
_jo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 6;
// Unlike the other flows, a failed connect logs "Errore " before decoding; `_risposta` stays ""
// and the flow ends at state 35.
if (_jo._success==Common.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_risposta = _jo._getstring();
Common.LogImpl("420054036",_risposta,0);
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("420054038","Errore ",0);
 if (true) break;

case 6:
this.state = 7;
_jo._release();
_lastrisposta = parent._decodecomandojson(_risposta);
if (true) break;

case 7:
this.state = 36;
// Any reply other than CON logs "Err " plus the reply and ends without a callback.
if ((_lastrisposta).equals("CON")) { 
this.state = 9;
}else {
this.state = 35;
}if (true) break;

case 9:
this.state = 10;
parent._tmr_poll.setEnabled(Common.False);
parent._pollconnesso = Common.True;
_comando = new Map();
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("STA"),"timeOutLimit",(Object)(10)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._poststring(parent._paginahttp,_encodedcomando);
Common.LogImpl("420054050","Invio :"+_encodedcomando,0);
// The wait loop at state 10 starts with `_risposta1` empty, so at least one jobdone wait always
// follows the STA post.
_risposta1 = "";
if (true) break;

case 10:
// keeps waiting for job results until a non-empty reply arrives
this.state = 23;
// The inner break leaves only the while: state becomes 12 to wait again while `_risposta1` is
// empty, or stays 23 to decode once a body is present.
while (_risposta1.length()==0) {
this.state = 12;
if (true) break;
}
if (true) break;

case 12:
this.state = 13;
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 38;
return;
case 38:
this.state = 13;
_jo = (httpjob) result[0];
if (true) break;

case 13:
this.state = 22;
// A successful job with an empty body goes to state 19, logs, releases at 22 and loops back to 10;
// a failed job logs "Errore 1" and loops the same way.
if (_jo._success==Common.True) { 
this.state = 15;
}else {
this.state = 21;
}if (true) break;

case 15:
this.state = 16;
_risposta1 = _jo._getstring();
if (true) break;

case 16:
this.state = 19;
if (_risposta1.length()>0) { 
this.state = 18;
}if (true) break;

// A non-empty body is released here and goes straight to decoding, skipping the release at state
// 22.
case 18:
this.state = 23;
_jo._release();
if (true) break;

case 19:
this.state = 22;
Common.LogImpl("420054060",_risposta1,0);
 if (true) break;

case 21:
this.state = 22;
Common.LogImpl("420054062","Errore 1",0);
 if (true) break;

case 22:
this.state = 10;
_jo._release();
 if (true) break;

case 23:
this.state = 24;
// Decodes the first non-empty body; the branches below test main's `_rispostajson` rather than
// `_lastrisposta`.
_lastrisposta = parent._decodejson(_risposta1);
if (true) break;

case 24:
this.state = 33;
// ST calls back with 1, an empty response only logs, CON does nothing, and any other response
// calls back with 0.
if ((parent.mostCurrent._main._rispostajson).equals("ST")) { 
this.state = 26;
}else if ((parent.mostCurrent._main._rispostajson).equals("")) { 
this.state = 28;
}else if ((parent.mostCurrent._main._rispostajson).equals("CON")) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 26:
this.state = 33;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpsituazione,(Object)(1));
 if (true) break;

case 28:
this.state = 33;
Common.LogImpl("420054070","Vuoto",0);
 if (true) break;

case 30:
this.state = 33;
 if (true) break;

case 32:
this.state = 33;
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),_callbackhttpsituazione,(Object)(0));
 if (true) break;

case 33:
this.state = 36;
 if (true) break;

case 35:
this.state = 36;
Common.LogImpl("420054078","Err "+_lastrisposta,0);
 if (true) break;

case 36:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Timer handler; each tick starts a new resumable sub that posts POL on the current `_pollid`
 * through `_j`. It returns no wrapper, so state -1 just returns.
 */
public static void  _timerpoll_tick() throws Exception{
ResumableSub_timerPoll_Tick rsub = new ResumableSub_timerPoll_Tick(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_timerPoll_Tick extends BA.ResumableSub {
public ResumableSub_timerPoll_Tick(com.TorviTro.Lite.http parent) {
this.parent = parent;
}
com.TorviTro.Lite.http parent;
Map _comando = null;
String _encodedcomando = "";
String _risposta = "";
httpjob _jo = null;
String _lastrisposta = "";

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Disabling first keeps ticks from stacking while this POL request is pending; the timer is
// re-enabled after the reply is decoded.
parent._tmr_poll.setEnabled(Common.False);
Common.LogImpl("419726338","poll",0);
_comando = new Map();
_comando = Common.createMap(new Object[] {"device",(Object)("pagamicolite"),"idConnection",(Object)(parent._pollid),"amount",(Object)(0),"command",(Object)("POL"),"timeOutLimit",(Object)(60)});
_encodedcomando = parent.mostCurrent._funzioni._urlencodemap(processBA,_comando);
parent._j._poststring(parent._paginahttp,_encodedcomando);
parent._j._getrequest().SetHeader("Access-Control-Allow-Origin","*");
parent._j._getrequest().SetHeader("Content-Type","text/plain");
parent._j._getrequest().SetHeader("Access-Control-Allow-Methods","GET, POST, OPTIONS");
parent._j._getrequest().SetHeader("Access-Control-Allow-Headers","Access-Control-Allow-Headers, Origin, Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers, Authorization");
parent._j._username = "Admin";
parent._j._password = "PASSWORD_PLACEHOLDER";
_risposta = "";
Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 15;
return;
case 15:
this.state = 1;
_jo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_jo._success==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_risposta = _jo._getstring();
Common.LogImpl("419726358","Risposta Poll :"+_risposta,0);
 if (true) break;

case 4:
this.state = 5;
_jo._release();
// `_decodejson` fills main's status fields for p, IN, PA, ST and ER replies before the branch
// below runs.
_lastrisposta = parent._decodejson(_risposta);
parent._tmr_poll.setEnabled(Common.True);
if (true) break;

case 5:
// "NOC" stops polling, "POL" does nothing, any other reply is forwarded
this.state = 14;
// NOC stops polling, POL does nothing, and any other value falls through to the forwarding check.
if ((_lastrisposta).equals("NOC")) { 
this.state = 7;
}else if (!(_lastrisposta).equals("POL")) { 
this.state = 9;
}
if (true) break;

case 7:
this.state = 14;
parent._tmr_poll.setEnabled(Common.False);
 if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// The check reads main's `_rispostajson`, not `_lastrisposta`; an empty reply leaves that field at
// its earlier value, so the check can still pass while `_lastrisposta` is "".
if (parent.mostCurrent._main._rispostajson.length()>0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// main's NewDataHttp sub receives the decoded response string, for example "ST" or "PA".
Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._main.getObject()),"NewDataHttp",(Object)(_lastrisposta));
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = -1;
if (true) break;

            }
        }
    }
}
}
