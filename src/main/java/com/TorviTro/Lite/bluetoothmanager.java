/*
 * Wraps an Android Bluetooth serial link to a printer for the rest of the app. It turns the
 * adapter on, lists paired devices or runs discovery, connects to one device by MAC address, and
 * writes bytes to it through an AsyncStreams pair. Calls must come in order: _initialize first,
 * then _connectto, and only after _serial_connected reports success is the stream opened, so the
 * send methods work only from then on. Connection status is shared through
 * main._flgstampante_connessa, which _serial_connected sets and the error and disconnect paths
 * clear. The B4A runtime delivers BtAdmin, serial and astream events by name to the matching
 * methods here.
 */
package com.TorviTro.Lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class bluetoothmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by every instance: the first instance's innerInitialize fills it once
     * through loadHtSubs, and each later BA reuses it so the reflection lookup of subs runs only
     * once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates this instance's BA only on the first call, then runs _class_globals, either directly
	 * by reflection in shell mode or through raiseEvent2, so every field below is built before
	 * _initialize touches _btadmin and _serial.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.TorviTro.Lite.bluetoothmanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.TorviTro.Lite.bluetoothmanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public anywheresoftware.b4a.objects.Serial _serial = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
public anywheresoftware.b4a.objects.collections.List _founddevices = null;
public boolean _bluetoothstate = false;
public boolean _connectionstate = false;
/**
 * The object that receives the AfterConnect and UpdateConnect callbacks; each _connectto replaces
 * it, so only the most recent caller is notified.
 */
public Object _sourceactivity = null;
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
public com.TorviTro.Lite.scontrinoaxon _scontrinoaxon = null;
public com.TorviTro.Lite.scontrinoditronxonxoff _scontrinoditronxonxoff = null;
public com.TorviTro.Lite.scontrinoolivetti _scontrinoolivetti = null;
public com.TorviTro.Lite.scontrinoxonxoff _scontrinoxonxoff = null;
public com.TorviTro.Lite.stamparicevutatcpip _stamparicevutatcpip = null;
public com.TorviTro.Lite.starter _starter = null;
public com.TorviTro.Lite.httputils2service _httputils2service = null;
public com.TorviTro.Lite.xuiviewsutils _xuiviewsutils = null;
/**
 * Raised by AsyncStreams when a read or write fails; it clears the shared connected flag and
 * closes stream and socket through _disconnect, which lets the checkordini timer try to connect
 * again when its search flag is set.
 */
public String  _astream_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("48716290","AStreams_Error :"+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Stampante disconessa."),anywheresoftware.b4a.keywords.Common.False);
com.TorviTro.Lite.main._flgstampante_connessa = anywheresoftware.b4a.keywords.Common.False;
_disconnect();
_notifyofstatechanged();
return "";
}
public String  _astream_newdata(byte[] _buffer) throws Exception{
anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
return "";
}
public String  _astream_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("48781825","AStreams_Terminated",0);
return "";
}
/**
 * Discovery callback: each reported device is appended to _founddevices as a _nameandmac; nothing
 * filters repeats, so a device reported twice is listed twice.
 */
public String  _btadmin_devicefound(String _name,String _mac) throws Exception{
bluetoothmanager._nameandmac _nm = null;
anywheresoftware.b4a.keywords.Common.LogImpl("49043969",_name+":"+_mac,0);
_nm = new bluetoothmanager._nameandmac();
_nm.Name = _name;
_nm.Mac = _mac;
_founddevices.Add((Object)(_nm));
return "";
}
public String  _btadmin_discoveryfinished() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("48978433","BtAdmin_DiscoveryFinished",0);
return "";
}
public String  _btadmin_statechanged(int _state,int _oldstate) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("48323073","state changed: "+BA.NumberToString(_state),0);
// 12 is the adapter's "on" state
_bluetoothstate = (_state==android.bluetooth.BluetoothAdapter.STATE_ON);
_notifyofstatechanged();
return "";
}
/**
 * Builds fresh, uninitialized wrappers; _serial and _btadmin become usable only after _initialize
 * calls their Initialize with the event prefixes.
 */
public String  _class_globals() throws Exception{
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_serial = new anywheresoftware.b4a.objects.Serial();
_btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_founddevices = new anywheresoftware.b4a.objects.collections.List();
_bluetoothstate = false;
_connectionstate = false;
_sourceactivity = new Object();
return "";
}
/**
 * Starts an asynchronous connect to the given MAC and returns at once; the outcome arrives later
 * in _serial_connected, which uses the stored caller to route its callbacks.
 */
public String  _connectto(com.TorviTro.Lite.bluetoothmanager._nameandmac _stampbt,Object _sourceact) throws Exception{
_sourceactivity = _sourceact;
_serial.Connect(ba,_stampbt.Mac);
return "";
}
/**
 * Clears the shared flag first, closes the stream only if one was opened, then drops the socket;
 * callSub also reaches this method by the name DISCONNECT.
 */
public String  _disconnect() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("48847361","Disconnected",0);
com.TorviTro.Lite.main._flgstampante_connessa = anywheresoftware.b4a.keywords.Common.False;
if (_astream.IsInitialized()) { 
_astream.Close();};
_serial.Disconnect();
return "";
}
/**
 * The prefixes BtAdmin and serial must match the event method names above. When the adapter is off
 * it asks to enable it; a true result from Enable only means the request started, so
 * _bluetoothstate stays false until _btadmin_statechanged reports STATE_ON. Any exception becomes
 * a toast and a log entry, not a thrown error.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_btadmin.Initialize(ba,"BtAdmin");
_serial.Initialize("serial");
try { if (_btadmin.IsEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
if (_btadmin.Enable()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Errore adattatore Bluetooth."),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Abilitazione adattatore Bluetooth..."),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
_bluetoothstate = anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Errore adattatore Bluetooth."),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("48257551",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return "";
}
/**
 * Shows the system dialog asking to make the device discoverable for 300 seconds, then waits for
 * an incoming connection, whose result also arrives through _serial_connected.
 */
public String  _listenforconnections() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE","");
_i.PutExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION",(Object)(300));
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_i.getObject()));
_serial.Listen(ba);
return "";
}
public String  _notifyofstatechanged() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("49175041","Notify Change state",0);
return "";
}
/**
 * Reads the paired-devices map (name as key, MAC as value), resets _founddevices and fills both it
 * and the returned list with the same entries. With two paired devices the limit is 1 and the loop
 * runs for i = 0 and 1; with none the limit is -1 and an empty list is returned.
 */
public anywheresoftware.b4a.objects.collections.List  _ricercastampanti() throws Exception{
anywheresoftware.b4a.objects.collections.Map _paired = null;
anywheresoftware.b4a.objects.collections.List _stampanti = null;
String _pname = "";
String _pmac = "";
com.TorviTro.Lite.bluetoothmanager._nameandmac _nm = null;
int _i = 0;
_paired = _serial.GetPairedDevices();
_founddevices.Initialize();
_stampanti = new anywheresoftware.b4a.objects.collections.List();
_stampanti.Initialize();
{
final int step = 1;
final int limit = (int) (_paired.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_pname = BA.ObjectToString(_paired.GetKeyAt(_i));
_pmac = BA.ObjectToString(_paired.GetValueAt(_i));
_nm = new com.TorviTro.Lite.bluetoothmanager._nameandmac();
_nm.Name = _pname;
_nm.Mac = _pmac;
_stampanti.Add((Object)(_nm));
_founddevices.Add((Object)(_nm));
anywheresoftware.b4a.keywords.Common.LogImpl("49240590",_nm.Name+" -> "+_nm.Mac,0);
 }
};
return _stampanti;
}
/**
 * Clears earlier results first; the returned boolean only says whether the scan began, and devices
 * arrive later through _btadmin_devicefound.
 */
public boolean  _searchfordevices() throws Exception{
_founddevices.Initialize();
return _btadmin.StartDiscovery();
}
/**
 * Encodes the text as UTF-8 before queuing it; both send methods need _astream to have been opened
 * by a successful connection.
 */
public String  _sendmessage(String _messaggio) throws Exception{
_astream.Write(_messaggio.getBytes("UTF8"));
return "";
}
public String  _sendmessagebin(byte[] _binario) throws Exception{
_astream.Write(_binario);
return "";
}
/**
 * The shared flag and AfterConnect are updated before the stream exists. On success any old stream
 * is closed and a new one is bound to the socket's input and output under the astream prefix.
 * UpdateConnect is called last, when the stream is ready.
 */
public String  _serial_connected(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("48454145","connected: "+BA.ObjectToString(_success),0);
com.TorviTro.Lite.main._flgstampante_connessa = _success;
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_sourceactivity,"AfterConnect",(Object)(_success));
_connectionstate = _success;
if (_success) { 
if (_astream.IsInitialized()) { 
_astream.Close();};
_astream.Initialize(ba,_serial.getInputStream(),_serial.getOutputStream(),"astream");
 };
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_sourceactivity,"UpdateConnect");
return "";
}
/**
 * Only DISCONNECT can be invoked by name; any other sub name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "DISCONNECT"))
	return _disconnect();
return BA.SubDelegator.SubNotFound;
}
/**
 * Holds a device name and MAC address; used both for listing and discovery results and as the
 * connect target.
 */
public static class _nameandmac{
public boolean IsInitialized;
public String Name;
public String Mac;
public void Initialize() {
IsInitialized = true;
Name = "";
Mac = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
