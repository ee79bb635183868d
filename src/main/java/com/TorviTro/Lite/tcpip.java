/*
 * Runs an Android service that keeps one TCP connection, either by accepting it on a listening
 * server socket or by dialling out to a given IP, and passes its traffic to other modules. The
 * Android lifecycle callbacks set up a shared BA runtime object and then raise the service_create,
 * service_start and service_destroy subs. Two resumable subs, driven by integer state machines,
 * run the accept loop and the outgoing connect. Static fields hold the socket, the byte stream
 * _astream and the text stream _ast. Flags in the main module choose which module gets incoming
 * data and connection-state changes.
 */
package com.TorviTro.Lite;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class tcpip extends android.app.Service {
	/**
	 * Broadcast receiver that starts this service and passes the received intent along as the
	 * "b4a_internal_intent" extra; a null intent starts the service with no extra.
	 */
	public static class tcpip_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (tcpip) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, tcpip.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach other modules and _service
     * through it, so they assume a created service.
     */
    static tcpip mostCurrent;
	/**
	 * Shared across service instances; onCreate builds it only while it is null, so process
	 * globals and the sub table load once per process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return tcpip.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.tcpip");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Runs the main module's process-global setup by reflection before the sub table
                // is loaded; any failure is rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs, which handleStart reads to find service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.tcpip", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When startFromServiceCreate reports false, service_create is raised later instead, from
        // the deferred runnable in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (tcpip) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old callback is routed through onStartCommand, so both entry points behave the same.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // When the starter helper can't run handleStart now, the runnable below raises
        // service_create and then handleStart, in that order, once the wait is over.
        if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        })) {
			// the starter service is not ready yet: create and start once the layout wait is over
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                   BA.LogInfo("** Service (tcpip) Create **");
                   processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so Android won't recreate the service by itself after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (tcpip) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// Decides the sub's signature at run time: a service_start that takes a parameter gets
    		// the start intent wrapped, and one without gets no arguments.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
		BA.LogInfo("** Service (tcpip) Destroy **");
		// service_destroy is raised while processBA.service and mostCurrent are still set, so the
		// sub can still reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set only through _updatestate; _senddata writes nothing while it is false.
 */
public static boolean _connected = false;
public static anywheresoftware.b4a.objects.SocketWrapper _client = null;
public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _server = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public static int _tcpip_port = 0;
/**
 * Condition of the accept loop in ResumableSub_ListenForConnections; it is checked again after
 * each accepted or failed connection.
 */
public static boolean _working = false;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public funzioni _funzioni = null;
public checkordini _checkordini = null;
public printersetup _printersetup = null;
public emiscont _emiscont = null;
public http _http = null;
public riepiloghi _riepiloghi = null;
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
public scontrinoolivetti _scontrinoolivetti = null;
public scontrinoxonxoff _scontrinoxonxoff = null;
public stamparicevutatcpip _stamparicevutatcpip = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Once true, _updatestate and the stream error and terminated handlers return at once, so closing
 * streams during shutdown sends no state changes.
 */
public static boolean _endservice = false;
public static asyncstreamstext _ast = null;
public static byte[] _buffernewdata = null;
public static String  _ast_newtext(String _newdata) throws Exception{
// Text lines from _ast always go to the movimenti module, and the call is queued instead of run
// inline.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._movimenti.getObject(),"RispostaTcpip",_newdata);
 return "";
}
public static String  _ast_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("422544385","Connection terminated",0);
 return "";
}
public static String  _astream_error() throws Exception{
 // During shutdown the error is ignored; otherwise the connection is reported as lost straight
 // away.
 if (_endservice==true) {return "";};
_updatestate(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _astream_newdata(byte[] _buffer) throws Exception{
// _flg_scontrino is tested first, so if both flags are set the bytes go to emiscont and not to
// movimenti.
if (mostCurrent._main._flg_scontrino) {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._emiscont.getObject()),"NewDatatcpIp",(Object)(_buffer));
 }else if (mostCurrent._main._flg_movimento) {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._movimenti.getObject()),"RispostaTcpip",(Object)(_buffer));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"NewDatatcpIp",(Object)(_buffer));
 }
return "";
}
public static String  _astream_terminated() throws Exception{
if (_endservice==anywheresoftware.b4a.keywords.Common.True) {return "";};
// Unlike _astream_error, the false state is set through a queued call to UpdateState, so it is
// applied after the current event finishes.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,getObject(),"UpdateState",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _closeexistingconnection() throws Exception{
// Each object is closed only if it was initialized. The order is text stream, byte stream, then
// socket, and the loss is reported at the end.
if (_ast.IsInitialized()) {
_ast._close();};
if (_astream.IsInitialized()) {
_astream.Close();};
if (_client.IsInitialized()) {
_client.Close();};
_updatestate(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static void  _connecttopagamico(String _serverip) throws Exception{
// The resumable sub is built with a null parent; the fields it reaches through parent are static,
// so Java never dereferences it.
ResumableSub_ConnectToTorviTro rsub = new ResumableSub_ConnectToTorviTro(null,_serverip);
rsub.resume(processBA, null);
}
// Resumable sub: state machine resumed after the Wait For on client_connected
public static class ResumableSub_ConnectToTorviTro extends BA.ResumableSub {
public ResumableSub_ConnectToTorviTro(tcpip parent,String _serverip) {
this.parent = parent;
this._serverip = _serverip;
}
tcpip parent;
String _serverip;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state; the "if (true) break" lines leave the switch so the loop re-enters
    // with the new state, and a plain return suspends the sub until the next resume call.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("422020097","Connessione in corso a TorviTro IP : "+_serverip,0);
if (true) break;

case 1:
this.state = 6;
// States 1 to 9 close any old byte stream and socket, but only if they were initialized, before a
// fresh socket is made.
if (parent._astream.IsInitialized()) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 6;
parent._astream.Close();
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (parent._client.IsInitialized()) { 
this.state = 9;
;}
if (true) break;

case 9:
this.state = 12;
parent._client.Close();
if (true) break;

case 12:
this.state = 13;
parent._client = new anywheresoftware.b4a.objects.SocketWrapper();
parent._client.Initialize("client");
// Dials _tcpip_port with a 10000 ms timeout. The sub then suspends, and when client_connected
// fires it resumes at state 25 with the success flag in result[0].
parent._client.Connect(processBA,_serverip,parent._tcpip_port,(int) (10000));
anywheresoftware.b4a.keywords.Common.WaitFor("client_connected", processBA, this, null);
this.state = 25;
return;
case 25:
this.state = 13;
_success = (Boolean) result[0];
if (true) break;

case 13:
this.state = 24;
if (_success) { 
this.state = 15;
}else {
this.state = 23;
}if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 21;
// In movement mode the socket is wrapped by the text stream with event prefix "ast", so data
// arrives through _ast_newtext; otherwise _astream raises "astream" events with raw bytes.
if (parent.mostCurrent._main._flg_movimento ==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
parent._ast._initialize(processBA,tcpip.getObject(),"ast",(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper(), (java.io.InputStream)(parent._client.getInputStream()))),(anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper(), (java.io.OutputStream)(parent._client.getOutputStream()))));
if (true) break;

case 20:
this.state = 21;
parent._astream.Initialize(processBA,parent._client.getInputStream(),parent._client.getOutputStream(),"astream");
if (true) break;

case 21:
this.state = 24;
_updatestate(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 23:
this.state = 24;
_updatestate(anywheresoftware.b4a.keywords.Common.False);
// On failure the state goes to false first, then the last caught exception is logged next to the
// target IP.
anywheresoftware.b4a.keywords.Common.LogImpl("422020116","Connessione Fallita : "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 24:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _disconnect() throws Exception{
_closeexistingconnection();
return "";
}
public static String  _endconnection() throws Exception{
// The flag is set before anything is closed so that errors or terminations raised by the closing
// are ignored; unlike _closeexistingconnection, no state change is reported.
_endservice = anywheresoftware.b4a.keywords.Common.True;
if (_ast.IsInitialized()) {
_ast._close();};
if (_astream.IsInitialized()) {
_astream.Close();};
if (_client.IsInitialized()) {
_client.Close();};
return "";
}
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
// Returns True for every error, without reading the error or the stack trace.
return anywheresoftware.b4a.keywords.Common.True;
}
public static void  _client_connected(boolean _successful) throws Exception{
}
public static void  _listenforconnections() throws Exception{
ResumableSub_ListenForConnections rsub = new ResumableSub_ListenForConnections(null);
rsub.resume(processBA, null);
}
// Resumable sub: keeps accepting connections while _working is set
public static class ResumableSub_ListenForConnections extends BA.ResumableSub {
public ResumableSub_ListenForConnections(tcpip parent) {
this.parent = parent;
}
tcpip parent;
boolean _successful = false;
anywheresoftware.b4a.objects.SocketWrapper _newsocket = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
// This while acts as an if: its inner break leaves only the while, so a true _working moves to
// state 3 and a false one leaves state 8, which ends the sub.
while (parent._working) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 4;
parent._server.Listen();
// Suspends until a client connects. On resume at state 9, result[0] holds the success flag and
// result[1] holds the accepted socket.
anywheresoftware.b4a.keywords.Common.WaitFor("server_newconnection", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 4;
_successful = (Boolean) result[0];
_newsocket = (anywheresoftware.b4a.objects.SocketWrapper) result[1];
if (true) break;

case 4:
this.state = 7;
if (_successful) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 7;
// Any current connection is closed before the new socket is adopted, so only one client is served
// at a time. Accepted sockets always use the byte stream, whatever the mode.
_closeexistingconnection();
parent._client = _newsocket;
parent._astream.Initialize(processBA,parent._client.getInputStream(),parent._client.getOutputStream(),"astream");
_updatestate(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 7:
// Goes back to the _working test, which restarts Listen for the next client.
this.state = 1;
 if (true) break;

case 8:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _process_globals() throws Exception{
_connected = false;
// Fresh wrappers that are not yet initialized, so the IsInitialized checks elsewhere are false
// until a connection exists.
_client = new anywheresoftware.b4a.objects.SocketWrapper();
_server = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_tcpip_port = 0;
_working = true;
_endservice = false;
_ast = new asyncstreamstext();
// Zero-length array.
_buffernewdata = new byte[0];
return "";
}
public static void  _server_newconnection(boolean _successful,anywheresoftware.b4a.objects.SocketWrapper _newsocket) throws Exception{
}
public static String  _senddata(byte[] _buffer) throws Exception{
if (mostCurrent._main._flg_movimento) { 
if (_connected) { 
// Movement mode turns the bytes into a UTF-8 string and sends it through _ast; for example the
// bytes 72,105 go out as the line text "Hi". Other modes send the bytes unchanged.
_ast._write(mostCurrent._main._bc.StringFromBytes(_buffer,"UTF8"));};
 }else {
if (_connected) { 
_astream.Write(_buffer);};
 };
return "";
}
public static String  _service_create() throws Exception{
_endservice = anywheresoftware.b4a.keywords.Common.False;
// Binds using whatever _tcpip_port holds at this moment, so a later change to it doesn't move the
// listener. The accept loop starts right after.
_server.Initialize(processBA,_tcpip_port,"server");
_listenforconnections();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Runs on every start, setting the automatic foreground mode on the service helper.
mostCurrent._service.AutomaticForegroundMode = 3;
return "";
}
public static String  _updatestate(boolean _con) throws Exception{
// Returns before updating _connected, so after _endconnection the flag keeps its last value.
if (_endservice) {return "";};
_connected = _con;
// Same order of precedence as _astream_newdata: emiscont, then movimenti, then main. Each gets the
// state through a queued call to its Esito sub.
if (mostCurrent._main._flg_scontrino) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._emiscont.getObject()),"Esito",(Object)(_con));
 }else 
{ if (mostCurrent._main._flg_movimento) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._movimenti.getObject()),"Esito",(Object)(_con));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"Esito",(Object)(_con));
 }};
return "";
}
}
