/*
 * Runs an Android service that holds an MQTT connection to a payment server and relays its replies
 * to the main module. _service_create picks this client's id and the server id, and both go into
 * every topic. _connectto opens the connection. _clientmqtt_connected subscribes to the client's
 * reply topic and announces the client with CON. The STA, PAY, CASH and CAN helpers publish JSON
 * commands built by _creacomandomqtt. _clientmqtt_messagearrived decodes replies through
 * _decoderispostamqtt and _decodejson, then updates the shared static state (_isconnected,
 * _lastrisposta and fields of main) and calls SetState or NewDataMqtt in main.
 */
package com.TorviTro.Lite;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.reflect.Method;

public class mqtt extends  Service{
	/**
	 * Set in onCreate and cleared in onDestroy; the static helpers reach the main module through
	 * it, so they need a live service instance.
	 */
	static mqtt mostCurrent;
	/**
	 * Created once per process by the first onCreate and reused by later service instances, so
	 * event subs and globals survive a restart of the service.
	 */
	public static BA processBA;
	private ServiceHelper _service;

	/**
	 * Returns the class object, which other modules use to target this service in calls such as
	 * CallSub.
	 */
	public static Class<?> getObject() {
		return mqtt.class;
	}

	/**
	 * On the first creation in a process, onCreate builds processBA, runs main's process-global
	 * initializer through reflection and indexes this class's subs into htSubs. Every creation
	 * then binds a new ServiceHelper. service_create is raised here only if the starter helper
	 * allows it; otherwise onStartCommand's queued runnable raises it later.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.mqtt");
		    if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
			try {
                // Main's globals must exist before any sub here runs; a failure is rethrown
                // unchecked, so the service fails to create.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Fills processBA.htSubs, which handleStart reads to find service_start and which
			// raiseEvent uses to dispatch events by name.
			processBA.loadHtSubs(getClass());
			ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.mqtt", processBA, _service, Common.Density);
		}
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (mqtt) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
		processBA.runHook("oncreate", this, null);
	}

	/**
	 * Legacy start entry point; forwards to onStartCommand with zero flags and start id.
	 */
	public void onStart(Intent intent, int startId) {
	    onStartCommand(intent, 0, 0);
	}

	/**
	 * When the starter helper is ready it runs handleStart directly. Otherwise the runnable waits
	 * for layout, then raises service_create and service_start together and removes its wait
	 * entry. START_NOT_STICKY means the system does not recreate the service on its own after
	 * killing it.
	 */
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			@Override
			public void run() {
				handleStart(intent);
			}
		})) {
			// the starter service is not ready yet: create and start once it is
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (mqtt) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
    	return Service.START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}

	/**
	 * Raises service_start only if that sub exists. When the sub declares a parameter, the intent
	 * is first passed through StarterHelper.handleStartIntent and wrapped. With no parameter, the
	 * intent is dropped.
	 */
	private void handleStart(Intent intent) {
		BA.LogInfo("** Service (mqtt) Start **");
		Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			if (startEvent.getParameterTypes().length > 0) {
				IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				processBA.raiseEvent(null, "service_start", iw);
			} else {
				processBA.raiseEvent(null, "service_start");
			}
		}
	}

	/**
	 * Raises service_destroy before clearing processBA.service and mostCurrent, so the sub can
	 * still reach the service; after this, the static helpers that use mostCurrent cannot run.
	 */
	@Override
    public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (mqtt) Destroy **");
	    processBA.raiseEvent(null, "service_destroy");
		processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
		processBA.runHook("ondestroy", this, null);
	}

	/**
	 * Returns null, so clients can only start this service, not bind to it.
	 */
	@Override 
	public IBinder onBind(Intent intent) {
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared client; _connectto re-initializes it on each connection attempt.
 */
public static anywheresoftware.b4j.objects.MqttAsyncClientWrapper _clientmqtt = null;
/**
 * Used as the broker port in _connectto; _process_globals resets it to 0.
 */
public static int _mqtt_port = 0;
public static anywheresoftware.b4a.randomaccessfile.B4XSerializator _serializator = null;
/**
 * Set true on a successful connect or a CONNECTED reply and false on failure, REFUSED or
 * _disconnect. It gates POLL handling and whether the client is closed before reconnecting.
 */
public static boolean _isconnected = false;
/**
 * Built by _service_create; it is both the MQTT client id and the last topic segment of this
 * client's command and reply topic.
 */
public static String _clientmqttid = "";
/**
 * Server segment of every topic; _service_create fixes it to "01".
 */
public static String _pagamicoservermqttid = "";
/**
 * Stores the callback name passed to _avviaincasso.
 */
public static String _callbackmain = "";
/**
 * Response code from the last decoded reply body; _clientmqtt_messagearrived hands it to main's
 * NewDataMqtt on POLL.
 */
public static String _lastrisposta = "";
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
 * Serializes a command as one JSON object with keys idClient, command, body and amountRequested.
 * The Amout field is written under amountRequested; for example, a PAY for 12.5 carries
 * amountRequested 12.5.
 */
public static Object  _creacomandomqtt(com.TorviTro.Lite.main._comandomqtt _data) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsonline = null;
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("idClient"),(Object)(_data.idClient));
_map1.Put((Object)("command"),(Object)(_data.Command));
_map1.Put((Object)("body"),(Object)(_data.body));
_map1.Put((Object)("amountRequested"),(Object)(_data.Amout));
_jsonline = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsonline.Initialize(_map1);
return _jsonline.ToString();
}
/**
 * Reads the same four keys back into a new command object. When the body does not read as the text
 * null, it is passed to _decodejson, which updates main's payment fields and stores the response
 * code in _lastrisposta.
 */
public static com.TorviTro.Lite.main._comandomqtt  _decoderispostamqtt(String _rpl) throws Exception{
com.TorviTro.Lite.main._comandomqtt _data = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_data = new com.TorviTro.Lite.main._comandomqtt();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_rpl);
_map1 = new anywheresoftware.b4a.objects.collections.Map();
// Only the first JSON object in the reply is read.
_map1 = _parser.NextObject();
_data.idClient = BA.ObjectToString(_map1.Get((Object)("idClient")));
_data.Amout = BA.ObjectToNumber(_map1.Get((Object)("amountRequested")));
_data.Command = BA.ObjectToString(_map1.Get((Object)("command")));
_data.body = BA.ObjectToString(_map1.Get((Object)("body")));
if ((_data.body).equals("null") == false) { 
_lastrisposta = _decodejson(_data.body);
 };
return _data;
}
/**
 * Resets all process-wide state; the port returns to 0 and the client is created but not yet
 * initialized.
 */
public static String  _process_globals() throws Exception{
_clientmqtt = new anywheresoftware.b4j.objects.MqttAsyncClientWrapper();
_mqtt_port = 0;
_serializator = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_isconnected = anywheresoftware.b4a.keywords.Common.False;
_clientmqttid = "";
_pagamicoservermqttid = "";
_callbackmain = "";
_lastrisposta = "";
return "";
}
/**
 * Logs the message as "idClient: Command" and does nothing else.
 */
public static String  _newmessage(com.TorviTro.Lite.main._comandomqtt _msg) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("440763393",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_msg.idClient))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_msg.Command)),0);
return "";
}
/**
 * Requests the current status by publishing STA with amount 0 on this client's topic at QoS 1, not
 * retained.
 */
public static String  _situazionemqtt() throws Exception{
com.TorviTro.Lite.main._comandomqtt _datas = null;
_datas = new com.TorviTro.Lite.main._comandomqtt();
_datas.idClient = _clientmqttid;
_datas.Command = "STA";
_datas.Amout = 0;
_clientmqtt.Publish2("TorviTro/ServerTorvitro/"+_pagamicoservermqttid+"/utenti/"+_clientmqttid+"/",mostCurrent._main._bc.StringToBytes(BA.ObjectToString(_creacomandomqtt(_datas)),"UTF8"),(int) (1),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs before any connection, so the id and server segment are in place for every topic. The
 * suffix is a random whole number from Rnd(0, 999999), which gives a different id on each service
 * creation.
 */
public static String  _service_create() throws Exception{
_clientmqttid = "TorviTroLiteClient_"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (999999)));
_pagamicoservermqttid = "01";
return "";
}
/**
 * The payload is deserialized with the B4XSerializator and then parsed as a JSON string. CONNECTED
 * and REFUSED set the flag and refresh main's state, and REFUSED also shows a toast. POLL is
 * handled only while the flag is set, and other commands are ignored.
 */
public static String  _clientmqtt_messagearrived(String _topic,byte[] _payload) throws Exception{
com.TorviTro.Lite.main._comandomqtt _datarisposta = null;
Object _risposta = null;
anywheresoftware.b4a.keywords.Common.LogImpl("440697857","Topic : "+_topic,0);
// only replies addressed to this client are handled
if ((_topic).equals("TorviTro/ServerTorvitro/"+_pagamicoservermqttid+"/utenti/"+_clientmqttid+"/")) { 
_risposta = (Object)(_serializator.ConvertBytesToObject(_payload));
_datarisposta = _decoderispostamqtt(BA.ObjectToString(_risposta));
anywheresoftware.b4a.keywords.Common.LogImpl("440697862",_datarisposta.idClient,0);
anywheresoftware.b4a.keywords.Common.LogImpl("440697863",_datarisposta.Command,0);
if (_datarisposta.Command.equals("CONNECTED")) { 
_isconnected = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"SetState");
 }else if(_datarisposta.Command.equals("POLL") && _isconnected) { 
_decoderispostamqtt(BA.ObjectToString(_risposta));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"NewDataMqtt",(Object)(_lastrisposta));
 }else if(_datarisposta.Command.equals("REFUSED")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connessione rifutata!"),anywheresoftware.b4a.keywords.Common.True);
_isconnected = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"SetState");
 };
 };
return "";
}
/**
 * Called with the "clientMqtt" event prefix given in _connectto. On success it subscribes before
 * publishing CON, so the server's answer on the reply topic is not missed. On failure it clears
 * the flag, refreshes main's state and shows the last exception in a toast.
 */
public static String  _clientmqtt_connected(boolean _success) throws Exception{
com.TorviTro.Lite.main._comandomqtt _datas = null;
anywheresoftware.b4a.keywords.Common.LogImpl("440632321","Connected "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_clientmqttid))+" : "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success)),0);
if (_success) { 
_isconnected = anywheresoftware.b4a.keywords.Common.True;
// The trailing # wildcard matches the reply topic itself and any subtopics, at QoS 1.
_clientmqtt.Subscribe("TorviTro/ServerTorvitro/"+_pagamicoservermqttid+"/utenti/"+_clientmqttid+"/#",(int) (1));
_datas = new com.TorviTro.Lite.main._comandomqtt();
_datas.idClient = _clientmqttid;
_datas.Command = "CON";
// CON goes to the shared comandi topic rather than the per-client topic, because the server does
// not yet know this client.
_clientmqtt.Publish2("TorviTro/ServerTorvitro/"+_pagamicoservermqttid+"/comandi/",mostCurrent._main._bc.StringToBytes(BA.ObjectToString(_creacomandomqtt(_datas)),"UTF8"),(int) (1),anywheresoftware.b4a.keywords.Common.False);
 }else {
_isconnected = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"SetState");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error connecting: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA))),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _connectto(String _serverpagamicolocale,String _ids) throws Exception{
anywheresoftware.b4j.objects.MqttAsyncClientWrapper.MqttConnectOptionsWrapper _c = null;
com.TorviTro.Lite.main._comandomqtt _datas = null;
if (_isconnected) { 
_clientmqtt.Close();};
_clientmqtt.Initialize(processBA,"clientMqtt","tcp://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_serverpagamicolocale))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mqtt_port)),_ids);
_c = new anywheresoftware.b4j.objects.MqttAsyncClientWrapper.MqttConnectOptionsWrapper();
// Connect options carry the broker user name and password.
_c.Initialize("TorviTro","<MQTT_PASSWORD>");
_datas = new com.TorviTro.Lite.main._comandomqtt();
_datas.idClient = _clientmqttid;
_datas.Command = "unexpectedly diconnected";
// message published by the broker if this client drops without closing
_c.SetLastWill("TorviTro/offline/",mostCurrent._main._bc.StringToBytes(BA.ObjectToString(_creacomandomqtt(_datas)),"UTF8"),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_clientmqtt.Connect2(_c.getObject());
return "";
}
/**
 * Connects using the id generated in _service_create.
 */
public static String  _connetti(String _serverpagamicolocale) throws Exception{
_connectto(_serverpagamicolocale,_clientmqttid);
return "";
}
/**
 * Clears the flag and refreshes main's state even when no connection was open.
 */
public static String  _disconnect() throws Exception{
if (_isconnected) { 
_clientmqtt.Close();};
_isconnected = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"SetState");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Marks a payment in progress in main before publishing PAY with the amount on this client's
 * topic.
 */
public static String  _avviapagamento(double _importo) throws Exception{
com.TorviTro.Lite.main._comandomqtt _datas = null;
_datas = new com.TorviTro.Lite.main._comandomqtt();
_datas.idClient = _clientmqttid;
_datas.Command = "PAY";
_datas.Amout = _importo;
mostCurrent._main._flgpagamentoncorso = anywheresoftware.b4a.keywords.Common.True;
_clientmqtt.Publish2("TorviTro/ServerTorvitro/"+_pagamicoservermqttid+"/utenti/"+_clientmqttid+"/",mostCurrent._main._bc.StringToBytes(BA.ObjectToString(_creacomandomqtt(_datas)),"UTF8"),(int) (1),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Ends the collection state locally without sending anything to the server.
 */
public static String  _fineincasso() throws Exception{
mostCurrent._main._flg_incassoincorsomqtt = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Marks a collection in progress and publishes CASH with the requested amount; for example, 20.0
 * is sent as amountRequested 20.0.
 */
public static String  _avviaincasso(double _importo,String _callback) throws Exception{
com.TorviTro.Lite.main._comandomqtt _datas = null;
_callbackmain = _callback;
_datas = new com.TorviTro.Lite.main._comandomqtt();
_datas.idClient = _clientmqttid;
_datas.Command = "CASH";
_datas.Amout = _importo;
mostCurrent._main._flg_incassoincorsomqtt = anywheresoftware.b4a.keywords.Common.True;
_clientmqtt.Publish2("TorviTro/ServerTorvitro/"+_pagamicoservermqttid+"/utenti/"+_clientmqttid+"/",mostCurrent._main._bc.StringToBytes(BA.ObjectToString(_creacomandomqtt(_datas)),"UTF8"),(int) (1),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Clears the collection flag locally first, then publishes CAN with amount 0 on this client's
 * topic.
 */
public static String  _annulla() throws Exception{
com.TorviTro.Lite.main._comandomqtt _datas = null;
_datas = new com.TorviTro.Lite.main._comandomqtt();
_datas.idClient = _clientmqttid;
_datas.Command = "CAN";
_datas.Amout = 0;
mostCurrent._main._flg_incassoincorsomqtt = anywheresoftware.b4a.keywords.Common.False;
_clientmqtt.Publish2("TorviTro/ServerTorvitro/"+_pagamicoservermqttid+"/utenti/"+_clientmqttid+"/",mostCurrent._main._bc.StringToBytes(BA.ObjectToString(_creacomandomqtt(_datas)),"UTF8"),(int) (1),anywheresoftware.b4a.keywords.Common.False);
return "";
}
// copies the payment server's status fields into main and returns the response code
public static String  _decodejson(String _jsonline) throws Exception{
// Fields are copied only for the response codes p, IN, PA and ST. Any other code, or a missing
// one, is returned with main left unchanged.
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.List _cmonete = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _lim = null;
anywheresoftware.b4a.objects.collections.List _cbanconote = null;
anywheresoftware.b4a.objects.collections.List _bn = null;
anywheresoftware.b4a.objects.collections.List _bn2 = null;
anywheresoftware.b4a.objects.collections.List _fondocassamonete = null;
anywheresoftware.b4a.objects.collections.List _fondocassabanconote = null;
int _v = 0;
int _j = 0;
int _a = 0;
int _b = 0;
int _c = 0;
int _t = 0;
// An empty body returns an empty code before any parsing.
if (_jsonline.length()==0) { 
return "";};
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonline);
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1 = _parser.NextObject();
mostCurrent._main._rispostajson = BA.ObjectToString(_map1.Get((Object)("response")));
switch (BA.switchObjectToInt(mostCurrent._main._rispostajson,"p","IN","PA","ST")) {
case 0:
case 1:
case 2:
case 3: {
// These amount keys must hold numeric text, or Double.parseDouble throws and the remaining fields
// stay at their old values.
mostCurrent._main._incassatototale = (double)(Double.parseDouble(BA.ObjectToString(_map1.Get((Object)("collectedAmount")))));
mostCurrent._main._importomonete = (double)(Double.parseDouble(BA.ObjectToString(_map1.Get((Object)("collectedCoins")))));
_cmonete = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_map1.Get((Object)("coins"))));
_i = 0;
{
final int step39 = 1;
// Copies at most as many values as the target array holds; for example, 5 coins into an 8-slot
// array fill indices 0 to 4 and leave 5 to 7 as they were. An empty list gives a limit of -1, so
// nothing is copied.
final int limit39 = (int) (Math.min(_cmonete.getSize(), mostCurrent._main._monetetotali.length)-1);
_v = (int) (0) ;
for (;_v <= limit39 ;_v = _v + step39 ) {
mostCurrent._main._monetetotali[_i] = (int)(BA.ObjectToNumber(_cmonete.Get(_v)));
_i = (int) (_i+1);
 }
}
;
mostCurrent._main._errore = BA.ObjectToString(_map1.Get((Object)("errorCode")));
mostCurrent._main._resto = BA.ObjectToNumber(_map1.Get((Object)("changeCoins")));
_i = (int) (0);
// Coin limits go into _scortamonete with the same bounded copy, starting from index 0.
_lim = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_map1.Get((Object)("coinsLimits"))));
{
final int step57 = 1;
final int limit57 = (int) (Math.min(_lim.getSize(), mostCurrent._main._scortamonete.length)-1);
_j = (int) (0) ;
for (;_j <= limit57 ;_j = _j + step57 ) {
mostCurrent._main._scortamonete[_i] = (int)(BA.ObjectToNumber(_lim.Get(_j)));
_i = (int) (_i+1);
 }
}
;
_i = (int) (0);
_cbanconote = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_map1.Get((Object)("bankNotes_BTA"))));
{
final int step65 = 1;
// Collected banknotes are written to the temporary array with the same bound.
final int limit65 = (int) (Math.min(_cbanconote.getSize(), mostCurrent._main._banconoteincassatetmp.length)-1);
_a = (int) (0) ;
for (;_a <= limit65 ;_a = _a + step65 ) {
mostCurrent._main._banconoteincassatetmp[_i] = (int)(BA.ObjectToNumber(_cbanconote.Get(_a)));
_i = (int) (_i+1);
 }
}
;
mostCurrent._main._restobanconote = (double)(Double.parseDouble(BA.ObjectToString(_map1.Get((Object)("changeBanknotes")))));
mostCurrent._main._rispostaerrori = BA.ObjectToString(_map1.Get((Object)("errorList")));
mostCurrent._main._importobanconote = (double)(Double.parseDouble(BA.ObjectToString(_map1.Get((Object)("collectedBanknotes")))));
mostCurrent._main._importopagato = (double)(Double.parseDouble(BA.ObjectToString(_map1.Get((Object)("amountPaid")))));
anywheresoftware.b4a.keywords.Common.LogImpl("441353261","pagato :"+BA.ObjectToString(_map1.Get((Object)("amountPaid"))),0);
// "bankNotes" is a list of lists
_bn = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_map1.Get((Object)("bankNotes"))));
{
final int step80 = 1;
// Rows are bounded by the outer array and cells by each row's length; for example, a 3-by-4 list
// into a 2-row array of length 6 fills rows 0 and 1, cells 0 to 3.
final int limit80 = (int) (Math.min(_bn.getSize(), mostCurrent._main._banconotedisponibili.length)-1);
_b = (int) (0) ;
for (;_b <= limit80 ;_b = _b + step80 ) {
_bn2 = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_bn.Get(_b)));
{
final int step82 = 1;
final int limit82 = (int) (Math.min(_bn2.getSize(), mostCurrent._main._banconotedisponibili[_b].length)-1);
_c = (int) (0) ;
for (;_c <= limit82 ;_c = _c + step82 ) {
mostCurrent._main._banconotedisponibili[_b][_c] = (int)(BA.ObjectToNumber(_bn2.Get(_c)));
 }
}
;
 }
}
;
_fondocassamonete = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_map1.Get((Object)("coinsInStock"))));
{
final int step90 = 1;
// Coin stock values are copied index for index, without a separate counter.
final int limit90 = (int) (Math.min(_fondocassamonete.getSize(), mostCurrent._main._monetefondocassa.length)-1);
_t = (int) (0) ;
for (;_t <= limit90 ;_t = _t + step90 ) {
mostCurrent._main._monetefondocassa[_t] = (int)(BA.ObjectToNumber(_fondocassamonete.Get(_t)));
 }
}
;
_fondocassabanconote = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_map1.Get((Object)("bankNotesInStock"))));
{
final int step94 = 1;
final int limit94 = (int) (Math.min(_fondocassabanconote.getSize(), mostCurrent._main._banconotefondocassa.length)-1);
_t = (int) (0) ;
for (;_t <= limit94 ;_t = _t + step94 ) {
mostCurrent._main._banconotefondocassa[_t] = (int)(BA.ObjectToNumber(_fondocassabanconote.Get(_t)));
 }
}
;
// The requested amount is read last, after all arrays have been filled.
mostCurrent._main._importodapagare = (double)(Double.parseDouble(BA.ObjectToString(_map1.Get((Object)("amountRequested")))));
 break; }
}
;
// Returns the response code even when the code matched no case.
return mostCurrent._main._rispostajson;
}
/**
 * Leaves the automatic foreground state as soon as the service starts.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
return "";
}

	/**
	 * Forwards any broadcast to this service by starting it, so start-up still goes through the
	 * starter helper.
	 */
	public static class mqtt_BR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (mqtt) OnReceive **");
			Intent in = new Intent(context, mqtt.class);
			if (intent != null) {
				// The received intent travels as an extra under b4a_internal_intent; a null
				// broadcast intent starts the service without it.
				in.putExtra("b4a_internal_intent", intent);
			}
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}
	}
}
