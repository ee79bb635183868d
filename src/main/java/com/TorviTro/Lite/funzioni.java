/*
 * Shared static helpers for the rest of the app: checksums over strings, reordering of date
 * strings, Italian number and currency text, turning the cash machine's JSON reply and the POS
 * message into data, loading stored settings, key/value files and a few UI helpers. Many routines
 * do not just return a value. They write straight into public fields of main, emiscont, tcpip,
 * http, mqtt and starter through mostCurrent. So those modules, and helpers such as main._sf and
 * main._kvs, must be in place before these routines run.
 */
package com.TorviTro.Lite;

import anywheresoftware.b4a.BA;

/**
 * Code module. The static routines reach the other modules through the fields of the single
 * instance mostCurrent, never through an object passed in.
 */
public class funzioni {
private static funzioni mostCurrent = new funzioni();
/**
 * Always throws, so any code that asks this module for its object gets a RuntimeException rather
 * than an instance.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * References to the program's other modules. The routines read and write them only through
 * mostCurrent, and calling a routine while the module it uses is still null ends in a
 * NullPointerException.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.TorviTro.Lite.main _main = null;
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
 * Adds the character codes of the whole string and returns the sum modulo 256 as decimal text, and
 * logs it. Example: "AB" gives 65+66=131, returned as "131".
 */
public static String  _calcolachecksum(anywheresoftware.b4a.BA _ba,String _stringa) throws Exception{
int _somma = 0;
int _i = 0;
int _checksum = 0;
_somma = 0;
{
final int step4 = 1;
// The limit is length-1, so the loop runs once per character; an empty string gives a limit of -1,
// skips the loop and returns "0".
final int limit4 = (int) (_stringa.length()-1);
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))  ) {
_somma = _somma+anywheresoftware.b4a.keywords.Common.Asc(_stringa.charAt(_i));
 }
};
_checksum = (int) (_somma%256);
anywheresoftware.b4a.keywords.Common.LogImpl("47864327",BA.NumberToString(_checksum),0);
if (true) return BA.NumberToString(_checksum);
return "";
}
//Sums the character codes of the string and returns the total modulo 100
public static int  _calcolack(anywheresoftware.b4a.BA _ba,String _stringa) throws Exception{
int _somma = 0;
int _i = 0;
int _cc = 0;
_somma = 0;
{
final int step3 = 1;
final int limit3 = (int) (_stringa.length()-1);
for (_i = 0; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
// Each character is taken as a one-character substring and turned back into a char before Asc, so
// it contributes the same code that charAt would give.
_somma = _somma+anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_stringa.substring(_i,(int) (_i+1))));
 }
};
// Only the final sum is reduced, for example "AB" sums to 131 and gives 31; an empty string gives
// 0.
_cc = (int) (_somma%100);
anywheresoftware.b4a.keywords.Common.LogImpl("47798791",BA.NumberToString(_cc),0);
if (true) return (int) (Double.parseDouble(BA.NumberToString(_cc)));
return 0;
}
/**
 * Surrounds the text with equal runs of spaces so it sits centred in a field of _maxlunghezza
 * characters.
 */
public static String  _centra(anywheresoftware.b4a.BA _ba,String _s,int _maxlunghezza) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _nsp1 = 0;
int _nsp2 = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
// Both padding widths are the same value, computed as (_maxlunghezza - text length) / 2.
_nsp1 = (int) ((_maxlunghezza-_s.length())/(double)2);
_nsp2 = _nsp1;
_sb.Initialize();
_sb.Append(mostCurrent._main._sf._left("                                                                                  ",(long) (_nsp1)));
_sb.Append(_s).Append(mostCurrent._main._sf._left("                                                                                  ",(long) (_nsp2)));
if (true) return _sb.ToString();
return "";
}
/**
 * Same running sum as _calcolachecksum, but the result is reduced to 0..99 and formatted through
 * SmartStringFormatter with "2.0". Example: "~~~" sums to 378, which is 122 after masking and 22
 * after the modulo.
 */
public static String  _checksum(anywheresoftware.b4a.BA _ba,String _stringa) throws Exception{
int _somma = 0;
int _i = 0;
_somma = 0;
_i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_stringa.length()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
// Masking with 0xff after every addition leaves the same low byte as masking the full sum once,
// and keeps the running total within 0..255.
_somma = anywheresoftware.b4a.keywords.Common.Bit.And(((int)0xff),(int) (_somma+anywheresoftware.b4a.keywords.Common.Asc(_stringa.charAt(_i))));
 }
};
if (true) return ""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("2.0",(Object)(_somma%100));
return "";
}
/**
 * Reorders a date written YYYY-MM-DD at fixed positions into DD/MM/YYYY; anything after the tenth
 * character, such as a time, is dropped.
 */
public static String  _dataitaliana(anywheresoftware.b4a.BA _ba,String _datamysql) throws Exception{
// A string shorter than 10 characters comes back unchanged, so substring(8,10) never runs past the
// end; a null argument throws at length().
if (_datamysql.length()<10) { 
if (true) return _datamysql;};
if (true) return _datamysql.substring((int) (8),(int) (10))+"/"+_datamysql.substring((int) (5),(int) (7))+"/"+_datamysql.substring((int) (0),(int) (4));
return "";
}
/**
 * Reverse of _dataitaliana: DD/MM/YYYY becomes YYYY-MM-DD. The characters at positions 2 and 5 are
 * skipped whatever they are, so DD-MM-YYYY converts the same way.
 */
public static String  _datamysql(anywheresoftware.b4a.BA _ba,String _lu) throws Exception{
if (_lu.length()<10) { 
if (true) return _lu;};
if (true) return _lu.substring((int) (6),(int) (10))+"-"+_lu.substring((int) (3),(int) (5))+"-"+_lu.substring((int) (0),(int) (2));
return "";
}
/**
 * Like _dataitaliana, but after a space it appends the last 8 characters of the input taken by
 * main._sf._right, which for a YYYY-MM-DD HH:MM:SS value is the time part.
 */
public static String  _dataoraitaliana(anywheresoftware.b4a.BA _ba,String _lu) throws Exception{
if (_lu.length()<10) { 
if (true) return _lu;};
try {
// Input of at least 10 characters keeps these substrings in range. Any exception thrown while
// building the text is stored as the last exception, and the input is returned as it came.
if (true) return _lu.substring((int) (8),(int) (10))+"/"+_lu.substring((int) (5),(int) (7))+"/"+_lu.substring((int) (0),(int) (4))+" "+mostCurrent._main._sf._right(_lu,(long) (8));
 } 
       catch (Exception e1) {
		(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e1);
if (true) return _lu;
 };
return "";
}
//Copies the values of the cash machine's JSON reply into the globals of main and emiscont
public static String  _decodejson(anywheresoftware.b4a.BA _ba,String _richiesta) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
int _monete = 0;
int _i = 0;
int _n = 0;
int _ii = 0;
anywheresoftware.b4a.objects.collections.List _br = null;
int _nn = 0;
int _iii = 0;
anywheresoftware.b4a.objects.collections.List _bnd = null;
int _iiii = 0;
int _nnn = 0;
int _iiiii = 0;
anywheresoftware.b4a.objects.collections.List _rr = null;
anywheresoftware.b4a.objects.collections.List _bndeisp = null;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_lst = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
_ii = 0;
_br = new anywheresoftware.b4a.objects.collections.List();
_nn = 0;
_iii = 0;
_iiii = 0;
_nnn = 0;
_iiiii = 0;
_rr = new anywheresoftware.b4a.objects.collections.List();
// The reply must hold a JSON object at top level. NextObject parses it into a Map; if the text is
// malformed, the routine throws before any global in main has been changed.
_jp.Initialize(_richiesta);
_m = _jp.NextObject();
mostCurrent._main._incassatototale = BA.ObjectToNumber(_m.Get((Object)("collectedAmount")));
mostCurrent._main._importomonete = BA.ObjectToNumber(_m.Get((Object)("collectedCoins")));
// _lst is rewrapped in turn onto the coins, coinsLimits and coinsInStock lists of the reply; each
// loop reads from whichever list it wraps at that moment.
_lst.setObject((java.util.List)(_m.Get((Object)("coins"))));
{
final int step25 = 1;
final int limit25 = (int) (_lst.getSize()-1);
for (_monete = 0; (step25 > 0 && _monete <= limit25) || (step25 < 0 && _monete >= limit25); _monete = ((int)(0 + _monete + step25))) {
// Each copy stops at the length of the destination array. A longer JSON list is cut short, and a
// shorter one leaves the remaining slots holding values from an earlier reply.
if (_ii >= mostCurrent._main._monetetotali.length) break;
mostCurrent._main._monetetotali[_ii] = (int) (BA.ObjectToNumber(_lst.Get(_monete)));
_ii = (int) (_ii+1);
 }
};
mostCurrent._main._errore = BA.ObjectToString(_m.Get((Object)("errorCode")));
mostCurrent._main._resto = BA.ObjectToNumber(_m.Get((Object)("changeCoins")));
_lst.setObject((java.util.List)(_m.Get((Object)("coinsLimits"))));
{
final int step35 = 1;
final int limit35 = (int) (_lst.getSize()-1);
for (_n = 0; (step35 > 0 && _n <= limit35) || (step35 < 0 && _n >= limit35); _n = ((int)(0 + _n + step35))) {
if (_iii >= mostCurrent._main._scortamonete.length) break;
mostCurrent._main._scortamonete[_iii] = (int) (BA.ObjectToNumber(_lst.Get(_n)));
_iii = (int) (_iii+1);
 }
};
// The list of collected notes goes into main's temporary array, with the same length limit as the
// coin lists.
_br.setObject((java.util.List)(_m.Get((Object)("bankNotes_BTA"))));
{
final int step38 = 1;
final int limit38 = (int) (_br.getSize()-1);
for (_nn = 0; (step38 > 0 && _nn <= limit38) || (step38 < 0 && _nn >= limit38); _nn = ((int)(0 + _nn + step38))) {
if (_iiii >= mostCurrent._main._banconoteincassatetmp.length) break;
mostCurrent._main._banconoteincassatetmp[_iiii] = (int) (BA.ObjectToNumber(_br.Get(_nn)));
_iiii = (int) (_iiii+1);
 }
};
mostCurrent._main._restobanconote = BA.ObjectToNumber(_m.Get((Object)("changeBanknotes")));
mostCurrent._main._rispostaerrori = BA.ObjectToString(_m.Get((Object)("errorList")));
mostCurrent._main._rispostajson = BA.ObjectToString(_m.Get((Object)("response")));
mostCurrent._main._importobanconote = BA.ObjectToNumber(_m.Get((Object)("collectedBanknotes")));
mostCurrent._main._importopagato = BA.ObjectToNumber(_m.Get((Object)("amountPaid")));
mostCurrent._main._importononpagato = BA.ObjectToNumber(_m.Get((Object)("amountUnpaid")));
_bnd = new anywheresoftware.b4a.objects.collections.List();
// bankNotes is a list of lists. Row _i of banconotedisponibili takes the _i-th inner list, element
// by element, with _i starting at 0.
_bnd.setObject((java.util.List)(_m.Get((Object)("bankNotes"))));
_bndeisp = new anywheresoftware.b4a.objects.collections.List();
{
final int step55 = 1;
final int limit55 = (int) (_bnd.getSize()-1);
// _iiii was used above as the index for the collected-notes array; here the for statement resets
// it to 0 and it becomes the outer loop counter.
for (_iiii = 0; (step55 > 0 && _iiii <= limit55) || (step55 < 0 && _iiii >= limit55); _iiii = ((int)(0 + _iiii + step55))) {
// The number of rows in the destination stops the outer loop, and the length of each destination
// row stops the inner one, so extra rows or values in the reply are ignored.
if (_i >= mostCurrent._main._banconotedisponibili.length) break;
_bndeisp.setObject((java.util.List)(_bnd.Get(_iiii)));
{
final int step57 = 1;
final int limit57 = (int) (_bndeisp.getSize()-1);
for (_iii = 0; (step57 > 0 && _iii <= limit57) || (step57 < 0 && _iii >= limit57); _iii = ((int)(0 + _iii + step57))) {
if (_iii >= mostCurrent._main._banconotedisponibili[_i].length) break;
mostCurrent._main._banconotedisponibili[_i][_iii] = (int) (BA.ObjectToNumber(_bndeisp.Get(_iii)));
 }
};
_i = (int) (_i+1);
 }
};
_lst.setObject((java.util.List)(_m.Get((Object)("coinsInStock"))));
{
final int step67 = 1;
final int limit67 = (int) (_lst.getSize()-1);
for (_nnn = 0; (step67 > 0 && _nnn <= limit67) || (step67 < 0 && _nnn >= limit67); _nnn = ((int)(0 + _nnn + step67))) {
// _iiiii is the destination index for the coins in stock; the next loop reuses it as its own
// counter from 0, so both stock arrays start filling at slot 0.
if (_iiiii >= mostCurrent._main._monetefondocassa.length) break;
mostCurrent._main._monetefondocassa[_iiiii] = (int) (BA.ObjectToNumber(_lst.Get(_nnn)));
_iiiii = (int) (_iiiii+1);
 }
};
_rr.setObject((java.util.List)(_m.Get((Object)("bankNotesInStock"))));
{
final int step71 = 1;
final int limit71 = (int) (_rr.getSize()-1);
for (_iiiii = 0; (step71 > 0 && _iiiii <= limit71) || (step71 < 0 && _iiiii >= limit71); _iiiii = ((int)(0 + _iiiii + step71))) {
if (_iiiii >= mostCurrent._main._banconotefondocassa.length) break;
mostCurrent._main._banconotefondocassa[_iiiii] = (int) (BA.ObjectToNumber(_rr.Get(_iiiii)));
 }
};
mostCurrent._main._importodapagare = BA.ObjectToNumber(_m.Get((Object)("amountRequested")));
// The err* globals are refreshed only when response is exactly "ER", and they are read as strings.
// After any other reply they keep the values they had.
if ((mostCurrent._main._rispostajson).equals("ER")) { 
mostCurrent._main._errimportodapagare = BA.ObjectToString(_m.Get((Object)("amountToCollect")));
mostCurrent._main._errimportodaincassare = BA.ObjectToString(_m.Get((Object)("amountRequested")));
mostCurrent._main._errimportoincassato = BA.ObjectToString(_m.Get((Object)("collectedAmount")));
mostCurrent._main._errmoneteincassate = BA.ObjectToString(_m.Get((Object)("collectedCoins")));
mostCurrent._main._errbanconoteincassate = BA.ObjectToString(_m.Get((Object)("collectedBanknotes")));
mostCurrent._main._errrestomonete = BA.ObjectToString(_m.Get((Object)("changeCoins")));
mostCurrent._main._errrestobanconote = BA.ObjectToString(_m.Get((Object)("changeBanknotes")));
mostCurrent._main._errimportopagato = BA.ObjectToString(_m.Get((Object)("amountPaid")));
mostCurrent._main._errbanconoteerogate = BA.ObjectToString(_m.Get((Object)("banknotesPaid")));
mostCurrent._main._errmoneteerogate = BA.ObjectToString(_m.Get((Object)("coinsPaid")));
mostCurrent._main._errtipooperazione = BA.ObjectToString(_m.Get((Object)("operationType")));
mostCurrent._main._errcodiceerrore = BA.ObjectToString(_m.Get((Object)("errorCode")));
mostCurrent._main._errtipoerrore = BA.ObjectToString(_m.Get((Object)("errorType")));
 };
// GetDefault gives 0 when noteCollectedBTA is missing, so this global is reset on every reply, not
// only on error replies.
mostCurrent._main._errnotecollectedbta = (int) (BA.ObjectToNumber(_m.GetDefault((Object)("noteCollectedBTA"),(Object)(0))));
// The POS end-of-transaction message is stored in emiscont rather than main, where the other
// modules of the cash flow can read it.
mostCurrent._emiscont._rispostapos = BA.ObjectToString(_m.Get((Object)("posFinancialTransactionEndResponseMessage")));
return "";
}
//Extracts the receipt lines from the fixed-position POS message
public static anywheresoftware.b4a.objects.collections.List  _decodificapos(anywheresoftware.b4a.BA _ba,String _mtx) throws Exception{
String _idtrnspos = "";
String _codiceprocessamento = "";
String _numeroterminale = "";
String _versionepos = "";
String _nsmtx = "";
String _datatrnspos = "";
String _imptrnspos = "";
String _codicenegozio = "";
String _numerotok = "";
String _denominazione = "";
String _pan_mascherato = "";
String _nattrns = "";
String _datiregresi = "";
String _datireserv = "";
String _filpel = "";
String _datiprincipali = "";
String _effettoz = "";
String _numautoriz = "";
String _accesso = "";
String _ncommtorn = "";
String _dimerch = "";
String _segnfonct = "";
String _lengmsg = "";
String _continuomacch = "";
anywheresoftware.b4a.objects.collections.List _lst = null;
// Each field is cut with main._sf._mid using a fixed start position and length. A message that is
// too short for these offsets depends on how _mid handles the gap.
_idtrnspos = mostCurrent._main._sf._mid(_mtx,12,2);
_codiceprocessamento = mostCurrent._main._sf._mid(_mtx,14,11);
_numeroterminale = mostCurrent._main._sf._mid(_mtx,25,3);
_versionepos = mostCurrent._main._sf._mid(_mtx,28,6);
_nsmtx = mostCurrent._main._sf._mid(_mtx,37,1);
_datatrnspos = mostCurrent._main._sf._mid(_mtx,35,6);
_imptrnspos = mostCurrent._main._sf._mid(_mtx,41,8);
_codicenegozio = mostCurrent._main._sf._mid(_mtx,49,12);
_numerotok = mostCurrent._main._sf._mid(_mtx,61,1);
_denominazione = mostCurrent._main._sf._mid(_mtx,62,16);
_pan_mascherato = mostCurrent._main._sf._mid(_mtx,78,19);
_nattrns = mostCurrent._main._sf._mid(_mtx,97,1);
_datiregresi = mostCurrent._main._sf._mid(_mtx,98,4);
_datireserv = mostCurrent._main._sf._mid(_mtx,102,12);
_filpel = mostCurrent._main._sf._mid(_mtx,114,1);
_datiprincipali = mostCurrent._main._sf._mid(_mtx,115,120);
_effettoz = mostCurrent._main._sf._mid(_mtx,235,16);
_numautoriz = mostCurrent._main._sf._mid(_mtx,251,6);
_accesso = mostCurrent._main._sf._mid(_mtx,257,15);
_ncommtorn = mostCurrent._main._sf._mid(_mtx,272,5);
_dimerch = mostCurrent._main._sf._mid(_mtx,277,3);
_segnfonct = mostCurrent._main._sf._mid(_mtx,280,2);
_lengmsg = mostCurrent._main._sf._mid(_mtx,282,1);
_continuomacch = mostCurrent._main._sf._mid(_mtx,283,2);
// The returned list has eleven lines for printing. Fixed banners at the start and end frame seven
// raw fields in order: _denominazione, _codicenegozio, _codiceprocessamento, _pan_mascherato,
// _datatrnspos, _ncommtorn, then labelled authorisation and access lines, and the amount line.
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize();
_lst.Add((Object)("   ***** Incasso POS *****"));
_lst.Add((Object)(_denominazione));
_lst.Add((Object)(_codicenegozio));
_lst.Add((Object)(_codiceprocessamento));
_lst.Add((Object)(_pan_mascherato));
_lst.Add((Object)(_datatrnspos));
_lst.Add((Object)(_ncommtorn));
_lst.Add((Object)("Aut.    : "+_numautoriz));
_lst.Add((Object)("Eserc.  : "+_accesso));
// The amount field is read as whole cents and divided by 100, for example "00001250" becomes 12.5,
// then formatted by _prezziitaliani. A field that is not numeric makes Double.parseDouble throw
// out of the routine.
_lst.Add((Object)("Importo : "+_prezziitaliani(_ba,BA.NumberToString(Double.parseDouble(_imptrnspos)/(double)100),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False)));
_lst.Add((Object)("    *** TRANSAZIONE ESEGUITA ***"));
if (true) return _lst;
return null;
}
/**
 * Clears the manager's connection flag first, so it is false even if _disconnect then throws. It
 * disconnects only a manager that was initialised, then stops the checkordini and printersetup
 * services.
 */
public static String  _destroyconnection(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._starter._manager._connectionstate = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._starter._manager.IsInitialized()) { 
mostCurrent._starter._manager._disconnect();};
anywheresoftware.b4a.keywords.Common.StopService((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._checkordini.getObject()));
anywheresoftware.b4a.keywords.Common.StopService((_ba.processBA != null ? _ba.processBA : _ba),(Object)(mostCurrent._printersetup.getObject()));
return "";
}
//Reads the physical display size through WindowManager.getDefaultDisplay().getRealSize()
public static anywheresoftware.b4a.keywords.LayoutValues  _getrealsize(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
anywheresoftware.b4j.object.JavaObject _r = null;
anywheresoftware.b4j.object.JavaObject _resources = null;
anywheresoftware.b4j.object.JavaObject _defaultdisplay = null;
anywheresoftware.b4j.object.JavaObject _point = null;
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
_r = new anywheresoftware.b4j.object.JavaObject();
_r.InitializeContext(_ba.processBA != null ? _ba.processBA : _ba);
// getSystemService("window") gives the WindowManager. getRealSize fills the Point with the full
// display size in pixels, including any area the system bars cover.
_resources = _r.RunMethodJO("getSystemService",new Object[]{(Object)("window")});
_defaultdisplay = _resources.RunMethodJO("getDefaultDisplay",(java.lang.Object[])(anywheresoftware.b4a.keywords.Common.Null));
_point = new anywheresoftware.b4j.object.JavaObject();
_point.InitializeNewInstance("android.graphics.Point",(java.lang.Object[])(anywheresoftware.b4a.keywords.Common.Null));
_defaultdisplay.RunMethod("getRealSize",new Object[]{_point.getObject()});
_lv.Width = (int) (BA.ObjectToNumber(_point.GetField("x")));
_lv.Height = (int) (BA.ObjectToNumber(_point.GetField("y")));
anywheresoftware.b4a.keywords.Common.LogImpl("47733259",BA.NumberToString(_lv.Height),0);
// Scale is 100 dip converted to pixels and divided by 100. For example, a device where 100 dip is
// 200 px gets 2.0.
_lv.Scale = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))/(double)100);
if (true) return _lv;
return null;
}
public static boolean  _isvalidip(anywheresoftware.b4a.BA _ba,String _target) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
int _i = 0;
_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("^(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)$",_target);
if (anywheresoftware.b4a.keywords.Common.Not(_m.Find())) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
{
final int step3 = 1;
final int limit3 = (int) (4);
for (_i = (int) (1); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
// Groups are parsed as doubles, so a very long run of digits is still compared against 255 instead
// of failing an int parse.
if ((Double.parseDouble(_m.Group(_i))>255) || (Double.parseDouble(_m.Group(_i))<0)) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 }
};
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Copies each stored setting from main._kvs into the globals of main, tcpip, http, mqtt and
 * emiscont, using the given default when the key is missing. Code that reads these globals gets
 * stale or unset values if this has not run after main._kvs was ready.
 */
public static String  _leggi_setup(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._main._indirizzoserver_tcpip = BA.ObjectToString(mostCurrent._main._kvs._getdefault("IndirizzoServer","192.168.1.101"));
mostCurrent._main._indirizzoserver_http = BA.ObjectToString(mostCurrent._main._kvs._getdefault("IndirizzoServer_Http",""));
mostCurrent._main._verinstallata = BA.ObjectToString(mostCurrent._main._kvs._getdefault("VerInstallata","1.0.0"));
// Defaults written as strings such as "1" are turned into numbers by ObjectToNumber, the same way
// as stored string values.
mostCurrent._main._flgincassoveloce = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("flgIncassoVeloce","1")));
mostCurrent._main._stampante80 = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("stampante80","1")));
mostCurrent._main._taglierina = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("taglierina","1")));
mostCurrent._main._nomestampbt = BA.ObjectToString(mostCurrent._main._kvs._getdefault("NomeStampBt",""));
mostCurrent._main._idstampbt = BA.ObjectToString(mostCurrent._main._kvs._getdefault("IdStampBt",""));
mostCurrent._main._flgstampaautomatica = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("flgStampaAutomatica","0")));
mostCurrent._main._par_ncopie = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("Par_Ncopie","1")));
mostCurrent._main._flgabilitapagamentoon = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("FlgAbilitaPagamentoOn","1")));
mostCurrent._main._flgabilitapasswordpagamentoon = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("FlgAbilitaPasswordPagamentoOn","0")));
mostCurrent._main._passwordsbloccopagamento = BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordSbloccoPagamento","9999"));
mostCurrent._main._passwordpagamento = BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordPagamento","9999"));
mostCurrent._main._passwordpagamentopagamico = BA.ObjectToString(mostCurrent._main._kvs._getdefault("PasswordPagamentoTorvitro",""));
mostCurrent._main._flgabilitatcpip = BA.ObjectToBoolean(mostCurrent._main._kvs._getdefault("FlgAbilitaTcpIp",anywheresoftware.b4a.keywords.Common.True));
mostCurrent._main._flgabilitahttp = BA.ObjectToBoolean(mostCurrent._main._kvs._getdefault("FlgAbilitaHttp",anywheresoftware.b4a.keywords.Common.False));
mostCurrent._main._flgabilitamqtt = BA.ObjectToBoolean(mostCurrent._main._kvs._getdefault("FlgAbilitaMqtt",anywheresoftware.b4a.keywords.Common.False));
mostCurrent._main._flgabilitapos = BA.ObjectToBoolean(mostCurrent._main._kvs._getdefault("FlgAbilitaPos",anywheresoftware.b4a.keywords.Common.False));
mostCurrent._main._flgabilitacassa = BA.ObjectToBoolean(mostCurrent._main._kvs._getdefault("FlgAbilitaCassa",anywheresoftware.b4a.keywords.Common.False));
mostCurrent._main._flgabilitadecimali = BA.ObjectToBoolean(mostCurrent._main._kvs._getdefault("FlgAbilitaDecimali",anywheresoftware.b4a.keywords.Common.False));
mostCurrent._tcpip._tcpip_port = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("PortaTcpIp",(Object)(9100))));
mostCurrent._http._http_port = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("PortaHttp",(Object)(5555))));
mostCurrent._mqtt._mqtt_port = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("PortaMqtt",(Object)(1883))));
// Trimming is done after reading, so stored addresses with stray spaces still work. The HTTP
// address is trimmed only into _paginahttp, and _indirizzoserver_http keeps the raw value.
mostCurrent._main._indirizzoserver_tcpip = mostCurrent._main._indirizzoserver_tcpip.trim();
// A stored copy count of 0 is raised to 1, while negative counts pass through unchanged.
if (mostCurrent._main._par_ncopie==0) { 
mostCurrent._main._par_ncopie = (int) (1);};
mostCurrent._main._paginahttp = mostCurrent._main._indirizzoserver_http.trim();
// The seven header lines default to empty strings when they have not been stored.
mostCurrent._main._intestazione01 = BA.ObjectToString(mostCurrent._main._kvs._getdefault("Intestazione01",""));
mostCurrent._main._intestazione02 = BA.ObjectToString(mostCurrent._main._kvs._getdefault("Intestazione02",""));
mostCurrent._main._intestazione03 = BA.ObjectToString(mostCurrent._main._kvs._getdefault("Intestazione03",""));
mostCurrent._main._intestazione04 = BA.ObjectToString(mostCurrent._main._kvs._getdefault("Intestazione04",""));
mostCurrent._main._intestazione05 = BA.ObjectToString(mostCurrent._main._kvs._getdefault("Intestazione05",""));
mostCurrent._main._intestazione06 = BA.ObjectToString(mostCurrent._main._kvs._getdefault("Intestazione06",""));
mostCurrent._main._intestazione07 = BA.ObjectToString(mostCurrent._main._kvs._getdefault("Intestazione07",""));
// The cash register and receipt printer settings go into emiscont, not main.
mostCurrent._emiscont._ipregistratore = BA.ObjectToString(mostCurrent._main._kvs._getdefault("IP_CassaRT","192.168.1.200"));
mostCurrent._emiscont._portaregistratore = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("Porta_CassaRT",(Object)(9101))));
mostCurrent._emiscont._tiporegistratore = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("Tipo_CassaRT",(Object)(9100))));
mostCurrent._emiscont._tipostampantericevute = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("Tipo_StampanteRicevute",(Object)(0))));
mostCurrent._emiscont._ipstampantericevute = BA.ObjectToString(mostCurrent._main._kvs._getdefault("Ip_StampanteRicevute",""));
mostCurrent._emiscont._portastampantericevute = (int) (BA.ObjectToNumber(mostCurrent._main._kvs._getdefault("Porta_StampanteRicevute",(Object)(9100))));
return "";
}
//Loads the layout into a temporary panel and returns the bottom of the first view tagged "fine"
public static int  _leggialtezza(anywheresoftware.b4a.BA _ba,String _resource) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.BA.IterableList _viewsrecursive = null;
int _i = 0;
long _maxlivellotop = 0L;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(_ba,"");
// The panel is sized 300x300 dip before the layout loads, so views placed relative to their parent
// are measured against that size.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)));
_p.LoadLayout(_resource,_ba);
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_i = 0;
_viewsrecursive = _p.GetAllViewsRecursive();
_maxlivellotop = 0L;
{
final int step4 = 1;
final int limit4 = (int) (_viewsrecursive.getSize()-1);
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))) {
_v.setObject((android.view.View)(_viewsrecursive.Get(_i)));
anywheresoftware.b4a.keywords.Common.GetType(_v.getObject());
try {
// A view without a tag makes getTag() null, so equals throws; the catch logs it and the loop moves
// on to the next view. Because the test is strictly greater than 0, a "fine" view whose bottom is
// at 0 does not stop the search.
if ((_v.getTag()).equals((Object)("fine")) && _v.getTop()+_v.getHeight()> _maxlivellotop) { 
_maxlivellotop = (long) (_v.getTop()+_v.getHeight());
_p.RemoveAllViews();
if (true) break;
 }
 } 
       catch (Exception e13) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e13);
anywheresoftware.b4a.keywords.Common.LogImpl("47143445",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
 }
};
_p.RemoveAllViews();
// Returns 0 when no view is tagged "fine". Example: a tagged view at top 500 px with height 40 px
// gives 540.
if (true) return (int) (_maxlivellotop);
return 0;
}
//Returns the Android system drawable with the given name
public static Object  _loaddrawable(anywheresoftware.b4a.BA _ba,String _path) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _res = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getSystem");
// The name is looked up among the Android system resources as type drawable in package android; an
// unknown name gives identifier 0.
_res = (int) (BA.ObjectToNumber(_r.RunMethod4("getIdentifier",new Object[]{(Object)(_path),(Object)("drawable"),(Object)("android")},new String[]{"java.lang.String","java.lang.String","java.lang.String"})));
// The drawable is then fetched with that identifier through the app context's Resources.
_r.Target = _r.GetContext(_ba.processBA != null ? _ba.processBA : _ba);
_r.Target = _r.RunMethod("getResources");
if (true) return _r.RunMethod2("getDrawable",BA.NumberToString(_res),"java.lang.int");
return null;
}
//XOR of all characters, starting from 127
public static String  _lrc(anywheresoftware.b4a.BA _ba,String _stringa) throws Exception{
int _i = 0;
int _lrc = 0;
_i = 0;
_lrc = (int) (127);
{
final int step3 = 1;
final int limit3 = _stringa.length();
// Positions run from 1 to the length, one per character. An empty string returns the character
// with code 127. "A" gives 127 XOR 65 = 62, returned as the character '>'.
for (_i = (int) (1); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_lrc = anywheresoftware.b4a.keywords.Common.Bit.Xor(_lrc,anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._main._sf._mid(_stringa,_i,1))));
 }
};
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_lrc));
return "";
}
/**
 * Shows a BetterDialogs message box with the title in bold, the text after a line break, a single
 * Ok button, and a system drawable from _loaddrawable as the icon.
 */
public static String  _messaggio_errore(anywheresoftware.b4a.BA _ba,String _titolo,String _contenuto) throws Exception{
flm.b4a.betterdialogs.BetterDialogs _dlg = null;
_dlg = new flm.b4a.betterdialogs.BetterDialogs();
_dlg.MsgBox("<B>"+_titolo+"</B>","<BR>"+_contenuto+"</H1>","<H1B>O</B>k","","",_loaddrawable(_ba,"btn_rating_star_on_pressed"),_ba);
return "";
}
/**
 * Same dialog as _messaggio_errore; only the icon and the markup of the button label differ.
 */
public static String  _messaggio_ok(anywheresoftware.b4a.BA _ba,String _titolo,String _contenuto) throws Exception{
flm.b4a.betterdialogs.BetterDialogs _dlg = null;
_dlg = new flm.b4a.betterdialogs.BetterDialogs();
_dlg.MsgBox("<B>"+_titolo+"</B>","<BR>"+_contenuto+"</H1>","<BH1>O</B>k <H>","","",_loaddrawable(_ba,"btn_check_buttonless_on"),_ba);
return "";
}
public static String  _numberformatplus(anywheresoftware.b4a.BA _ba,double _value,int _mindigit,int _fractiondigit) throws Exception{
// A whole value such as 3.0 is formatted by SmartStringFormatter with "1.0", and _mindigit and
// _fractiondigit are not used. A value with a fraction, such as 3.25, goes to NumberFormat with
// those limits.
if (_value==anywheresoftware.b4a.keywords.Common.Round(_value)) { 
if (true) return ""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.0",(Object)(_value));
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.NumberFormat(_value,_mindigit,_fractiondigit);
 };
return "";
}
public static String  _numberformatplus2(anywheresoftware.b4a.BA _ba,double _value,int _mininteger,int _minfraction,int _maxfraction,boolean _grouping) throws Exception{
// Passes the grouping flag and the three digit limits straight to NumberFormat2, for callers such
// as _numeriitaliani2 and _prezziitaliani.
if (true) return anywheresoftware.b4a.keywords.Common.NumberFormat2(_value,_mininteger,_minfraction,_maxfraction,_grouping);
return "";
}
public static String  _numeriitaliani(anywheresoftware.b4a.BA _ba,String _n,boolean _td,boolean _mozero) throws Exception{
// Empty input is treated as "0". Only the exact text "0" counts as zero, so "0.00" still goes
// through the separator swap.
if ((_n).equals("")) { 
_n = BA.NumberToString(0);};
if ((_n).equals(BA.NumberToString(0))) { 
if (_mozero) { 
if (true) return "";
 }else {
if (true) return BA.NumberToString(0);
 };
}else if(_td) { 
// Each branch swaps every '.' and ',' through a '#' placeholder. For example, "1,234.5" becomes
// "1.234,5", and swapping that result gives back "1,234.5"; any '#' already in the input also
// turns into '.' in this branch.
if (true) return _n.replace(",","#").replace(".",",").replace("#",".");
 }else {
if (true) return _n.replace(".","#").replace(",",".").replace("#",",");
 };
return "";
}
public static String  _numeriitaliani2(anywheresoftware.b4a.BA _ba,double _numero) throws Exception{
String _formattato = "";
// Formats with grouping and exactly two decimals, then swaps the two separators, so text such as
// "1,234.50" becomes "1.234,50".
_formattato = _numberformatplus2(_ba,_numero,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True);
if (true) return _formattato.replace(",","#").replace(".",",").replace("#",".");
return "";
}
public static String  _prezziitaliani(anywheresoftware.b4a.BA _ba,String _n,boolean _td,boolean _mozero) throws Exception{
String _risultato = "";
// _n is parsed with Double.parseDouble, so it must use '.' as its decimal point; "12,5" throws
// NumberFormatException. The formatted text is then handed to _numeriitaliani for the separator
// swap.
_risultato = _numberformatplus2(_ba,Double.parseDouble(_n),(int) (0),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
if (true) return _numeriitaliani(_ba,_risultato,_td,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _punteggiavaluta(anywheresoftware.b4a.BA _ba,String _n) throws Exception{
String _n1 = "";
// Empty input or the exact text "0" gives an empty string; "0,00" is not caught here and gets
// formatted.
if (_n.length()==0 || (_n).equals("") || (_n).equals("0")) { 
if (true) return "";
 };
// A decimal comma is turned into a point before parsing, so "1234,5" parses as 1234.5. Input that
// also holds a grouping point, such as "1.234,5", becomes "1.234.5" and makes parseDouble throw.
_n1 = anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_n.replace(",",".")),(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True);
// The formatted text has its separators swapped and a space and euro sign appended.
if (true) return _n1.replace(",","#").replace(".",",").replace("#",".")+" \u20ac";
return "";
}
/**
 * Looks up _key in a key/value file and returns its value as text. A missing or empty value is
 * stored and returned as a default: "" when _type is 1, 0 for any other _type. So the file gains
 * the key on its first read.
 */
public static String  _readini(anywheresoftware.b4a.BA _ba,String _key,int _type,String _dir,String _nomefile) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
String _valore = "";
// ReadMap runs outside the try, so a missing or unreadable file throws to the caller. Failures
// inside the try return the default without a guaranteed write.
_m = anywheresoftware.b4a.keywords.Common.File.ReadMap(_dir,_nomefile);
try {
{
final int step3 = 1;
final int limit3 = (int) (_m.getSize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
// Keys are compared with equals on the stored key, so the match is exact and case-sensitive.
if ((_m.GetKeyAt(_i)).equals((Object)(_key))) { 
_valore = BA.ObjectToString(_m.GetValueAt(_i));
if (_valore.length()==0) { 
if (_type==1) { 
_m.Put((Object)(_key),(Object)(""));
anywheresoftware.b4a.keywords.Common.File.WriteMap(_dir,_nomefile,_m);
if (true) return "";
 }else {
_m.Put((Object)(_key),(Object)(0));
anywheresoftware.b4a.keywords.Common.File.WriteMap(_dir,_nomefile,_m);
if (true) return BA.NumberToString(0);
 };
 }else {
if (true) return _valore;
 };
 };
 }
};
if (_type==1) { 
_m.Put((Object)(_key),(Object)(""));
anywheresoftware.b4a.keywords.Common.File.WriteMap(_dir,_nomefile,_m);
if (true) return "";
 }else {
_m.Put((Object)(_key),(Object)(0));
anywheresoftware.b4a.keywords.Common.File.WriteMap(_dir,_nomefile,_m);
if (true) return BA.NumberToString(0);
 };
 } 
       catch (Exception e25) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e25);
if (_type==1) { 
if (true) return "";
 }else {
if (true) return BA.NumberToString(0);
 };
 };
return "";
}
/**
 * Builds four square bitmaps of _size pixels, each with an outlined circle and, for the checked
 * states, a filled dot. It combines them into a StateListDrawable and installs it as the radio
 * button's drawable.
 */
public static String  _setradiobuttondrawable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radio,int _pencolor,int _size,int _dotcolor,int _disabledcolor,int _strokewidth) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _on = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _dotted = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _offdisabled = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _ondisabled = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _jo2 = null;
anywheresoftware.b4j.object.JavaObject _jo3 = null;
anywheresoftware.b4j.object.JavaObject _jo4 = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _states = null;
int _radius = 0;
int _bordersize = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpon = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpdotted = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpoffdis = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpondis = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
float _center = 0f;
float _dottedradius = 0f;
anywheresoftware.b4a.keywords.Common.LogImpl("47077889","Here",0);
anywheresoftware.b4a.keywords.Common.LogImpl("47077890",BA.NumberToString(_size),0);
_on = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_dotted = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_offdisabled = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_ondisabled = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo2 = new anywheresoftware.b4j.object.JavaObject();
_jo3 = new anywheresoftware.b4j.object.JavaObject();
_jo4 = new anywheresoftware.b4j.object.JavaObject();
_states = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_states.Initialize();
// The radius is about a quarter of the size, with two truncations. Size 40 gives (40-20)/2 = 10;
// size 41 gives int(20.5) = 20, then 21/2 = 10.5, cast to 10.
_radius = (int) ((_size-(int) (_size/(double)100*50))/(double)2);
_bordersize = (int) (anywheresoftware.b4a.keywords.Common.Max(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),1));
_bmpon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpdotted = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpoffdis = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpondis = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpon.InitializeMutable(_size,_size);
_bmpdotted.InitializeMutable(_size,_size);
_bmpoffdis.InitializeMutable(_size,_size);
_bmpondis.InitializeMutable(_size,_size);
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_canvas.Initialize2((android.graphics.Bitmap)(_bmpon.getObject()));
// The x centre is radius plus border, which draws the circle near the left edge; the y centre is
// the middle of the bitmap. With size 40 and a 2 px border, x is 12 and the dot radius is (10-2)/2
// = 4.
_center = (float) (_radius+_bordersize);
_dottedradius = (float) ((_radius-_bordersize)/(double)2);
_canvas.DrawCircle(_center,(float) (_size*0.50),(float) (_radius),_pencolor,anywheresoftware.b4a.keywords.Common.False,(float) (_strokewidth));
_on.Initialize((android.graphics.Bitmap)(_bmpon.getObject()));
_jo.setObject(_on.getObject());
_jo.RunMethod("setAntiAlias",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_on.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
// The one canvas is re-initialised on each bitmap in turn, so each drawing call lands only on the
// bitmap it was last set to.
_canvas.Initialize2((android.graphics.Bitmap)(_bmpdotted.getObject()));
_canvas.DrawCircle(_center,(float) (_size*0.50),(float) (_radius),_pencolor,anywheresoftware.b4a.keywords.Common.False,(float) (_strokewidth));
_canvas.DrawCircle(_center,(float) (_size*0.50),_dottedradius,_dotcolor,anywheresoftware.b4a.keywords.Common.True,(float) (_strokewidth));
_dotted.Initialize((android.graphics.Bitmap)(_bmpdotted.getObject()));
_jo2.setObject(_dotted.getObject());
_jo2.RunMethod("setAntiAlias",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_dotted.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_canvas.Initialize2((android.graphics.Bitmap)(_bmpondis.getObject()));
_canvas.DrawCircle(_center,(float) (_size*0.50),(float) (_radius),_disabledcolor,anywheresoftware.b4a.keywords.Common.False,(float) (_strokewidth));
_canvas.DrawCircle(_center,(float) (_size*0.50),_dottedradius,_disabledcolor,anywheresoftware.b4a.keywords.Common.True,(float) (_strokewidth));
_ondisabled.Initialize((android.graphics.Bitmap)(_bmpondis.getObject()));
_jo4.setObject(_ondisabled.getObject());
_jo4.RunMethod("setAntiAlias",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_ondisabled.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_canvas.Initialize2((android.graphics.Bitmap)(_bmpoffdis.getObject()));
_canvas.DrawCircle(_center,(float) (_size*0.50),(float) (_radius),_disabledcolor,anywheresoftware.b4a.keywords.Common.False,(float) (_strokewidth));
_offdisabled.Initialize((android.graphics.Bitmap)(_bmpoffdis.getObject()));
_jo3.setObject(_offdisabled.getObject());
_jo3.RunMethod("setAntiAlias",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_offdisabled.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
// A StateListDrawable uses the first state that matches, so the order matters: disabled and
// checked, then disabled, then checked, then enabled, with the plain outline as the fallback.
// Putting enabled before checked would make checked buttons show no dot.
_states.AddState2(new int[]{-android.R.attr.state_enabled,android.R.attr.state_checked},(android.graphics.drawable.Drawable)(_ondisabled.getObject()));
_states.AddState(-android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_offdisabled.getObject()));
_states.AddState(android.R.attr.state_checked,(android.graphics.drawable.Drawable)(_dotted.getObject()));
_states.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_on.getObject()));
_states.AddCatchAllState((android.graphics.drawable.Drawable)(_on.getObject()));
// _jo is reused here to wrap the radio button itself, so setButtonDrawable is called on the
// Android CompoundButton.
_jo.setObject(_radio.getObject());
_jo.RunMethod("setButtonDrawable",new Object[]{_states.getObject()});
return "";
}
public static String  _sqllite_format(anywheresoftware.b4a.BA _ba,String _flp) throws Exception{
// Doubles each single quote for use inside an SQL string literal, so it's becomes it''s; null
// gives an empty string.
if (_flp== null) { 
if (true) return "";};
if (true) return _flp.replace("'","''");
return "";
}
public static String  _toglizero(anywheresoftware.b4a.BA _ba,double _numero) throws Exception{
// Returns "" for zero, and -0.0 also counts as zero because == compares the values; any other
// number is returned as NumberToString text.
if (_numero==0) { 
if (true) return "";};
if (true) return BA.NumberToString(_numero);
return "";
}
/**
 * Line total: quantity times price, then each discount that is not zero applied in turn as a
 * percentage, rounded to two decimals. Example: quantity "2", price "10", discounts "10" and "5"
 * give 20, then 18, then 18 - 0.9 = 17.1.
 */
public static double  _totaleriga(anywheresoftware.b4a.BA _ba,String _qta,String _prezzo,String _sconto1,String _sconto2,String _iva,boolean _iva3) throws Exception{
int _ivaeff = 0;
double _importo_tot = 0;
double _sc1 = 0;
double _sc2 = 0;
_ivaeff = (int) (0);
// An empty string or a lone "." in any of the four amounts is replaced by "0" before parsing.
if ((_qta).equals("")) { 
_qta = BA.NumberToString(0);};
if ((_prezzo).equals("")) { 
_prezzo = BA.NumberToString(0);};
if ((_sconto1).equals("")) { 
_sconto1 = BA.NumberToString(0);};
if ((_sconto2).equals("")) { 
_sconto2 = BA.NumberToString(0);};
if ((_qta).equals(".")) { 
_qta = BA.NumberToString(0);};
if ((_prezzo).equals(".")) { 
_prezzo = BA.NumberToString(0);};
if ((_sconto1).equals(".")) { 
_sconto1 = BA.NumberToString(0);};
if ((_sconto2).equals(".")) { 
_sconto2 = BA.NumberToString(0);};
// Quantity and price pass through _numeriitaliani, which swaps the separators, so they are
// expected with a decimal comma: "2,5" becomes "2.5" and parses, while "2.5" becomes "2,5" and
// throws.
_importo_tot = Double.parseDouble(_numeriitaliani(_ba,_qta,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False))*Double.parseDouble(_numeriitaliani(_ba,_prezzo,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False));
// The discounts are parsed directly, so they need a decimal point.
_sc1 = Double.parseDouble(_sconto1);
_sc2 = Double.parseDouble(_sconto2);
if (_sc1!=0) { 
_importo_tot = _importo_tot-(_importo_tot*_sc1)/(double)100;};
if (_sc2!=0) { 
_importo_tot = _importo_tot-(_importo_tot*_sc2)/(double)100;};
if (_iva3==anywheresoftware.b4a.keywords.Common.True) { 
_importo_tot = _importo_tot+(_importo_tot*_ivaeff)/(double)100;};
if (true) return anywheresoftware.b4a.keywords.Common.Round2(_importo_tot,(int) (2));
return 0;
}
/**
 * Joins the map's entries as key=value pairs with '&' in the map's key order, with keys and values
 * URL-encoded as UTF-8. For example, {a: 1, b: 2} gives "a=1&b=2", and an empty map gives "".
 */
public static String  _urlencodemap(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.BA.IterableList _keys = null;
boolean _added = false;
int _i = 0;
Object _key = null;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_su = new anywheresoftware.b4a.objects.StringUtils();
_added = false;
_i = 0;
_sb.Initialize();
_keys = _m.Keys();
{
final int step5 = 1;
final int limit5 = (int) (_keys.getSize()-1);
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))) {
_key = _keys.Get(_i);
// _added keeps the '&' off the first pair, so it goes only between pairs.
if (anywheresoftware.b4a.keywords.Common.Not(_added)) { 
_added = anywheresoftware.b4a.keywords.Common.True;
 }else {
_sb.Append("&");
 };
_sb.Append(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_su.EncodeUrl(BA.ObjectToString(_key),"UTF8")))).Append("=").Append(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_su.EncodeUrl(BA.ObjectToString(_m.Get(_key)),"UTF8"))));
 }
};
if (true) return _sb.ToString();
return "";
}
/**
 * Sets one key in a key/value file and rewrites the whole file, keeping the other keys; if the
 * file is missing, an empty map is written first so ReadMap has something to load.
 */
public static String  _writeini(anywheresoftware.b4a.BA _ba,String _key,String _value,String _dir,String _nomefile) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir,_nomefile)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.WriteMap(_dir,_nomefile,_m);
 };
_m = anywheresoftware.b4a.keywords.Common.File.ReadMap(_dir,_nomefile);
_m.Put((Object)(_key),(Object)(_value));
anywheresoftware.b4a.keywords.Common.File.WriteMap(_dir,_nomefile,_m);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
