/*
 * Runs a Bluetooth listening socket as one device type of a bridge: it opens a server socket on a
 * Serial object, accepts an incoming connection, and moves bytes between that link and the parent
 * device. Activation checks the adapter, starts listening and reports success or failure to the
 * shared core and the parent device. When a remote device connects, the connected event wraps the
 * serial streams in AsyncStreams and stops listening. Received data goes to the parent, and
 * outgoing data is written through _send_data. When the link drops, keepListening decides whether
 * listening restarts or the task ends, and autostart is a state machine advanced one tick per
 * call.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import java.lang.reflect.Method;
import java.util.HashMap;

public class t_bluetoothsocket extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance and filled from the class's methods only by the
     * first instance that initializes.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA wrapper is created only once per instance, but the globals below are rerun on
        // every call.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_bluetoothsocket");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is called by reflection; otherwise it is raised as an
        // event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_bluetoothsocket.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public obdano.bluetoothbridge.pro.t_devicetype_commoncore _core = null;
public obdano.bluetoothbridge.pro.t_device _ptr_device = null;
/**
 * Config saved by _autostart_prepare and used only when the state machine reaches the listen
 * substate.
 */
public obdano.bluetoothbridge.pro.main._t_btsocketdata _autostartdata = null;
/**
 * Config of the current session; its keepListening flag is read when a connection ends.
 */
public obdano.bluetoothbridge.pro.main._t_btsocketdata _socketdata = null;
public obdano.bluetoothbridge.pro.t_interface _interface = null;
public Serial _serial = null;
public AsyncStreams _astreams = null;
public boolean _listening = false;
public obdano.bluetoothbridge.pro.t_btchecker _btchecker = null;
public obdano.bluetoothbridge.pro.main _main = null;
public obdano.bluetoothbridge.pro.starter _starter = null;
public obdano.bluetoothbridge.pro.style _style = null;
public obdano.bluetoothbridge.pro.creator _creator = null;
public obdano.bluetoothbridge.pro.alldevicetemplates _alldevicetemplates = null;
public obdano.bluetoothbridge.pro.appconfig _appconfig = null;
public obdano.bluetoothbridge.pro.clr _clr = null;
public obdano.bluetoothbridge.pro.cns _cns = null;
public obdano.bluetoothbridge.pro.codeconsistencycheck _codeconsistencycheck = null;
public obdano.bluetoothbridge.pro.connecteddeviceservice _connecteddeviceservice = null;
public obdano.bluetoothbridge.pro.functions _functions = null;
public obdano.bluetoothbridge.pro.storagemanager _storagemanager = null;
public obdano.bluetoothbridge.pro.strings _strings = null;
public obdano.bluetoothbridge.pro.urllinks _urllinks = null;
public b4xcollections _b4xcollections = null;
public obdano.bluetoothbridge.pro.httputils2service _httputils2service = null;
/**
 * Resets the core before the parent is told, so the device type is left idle.
 */
public String  _activatedevice_fail(String _errormessage) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("539845889","ActivateDevice_Fail",0);
_core._reset();
_ptr_device._activedevice_taskterminated(_errormessage);
return "";
}
/**
 * Both config references are set before the adapter check, so they hold the new config even when
 * activation fails.
 */
public obdano.bluetoothbridge.pro.t_taskresponse  _activatedevice_rqst(obdano.bluetoothbridge.pro.main._t_btsocketdata _configdata) throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _rsp = null;
_rsp = new obdano.bluetoothbridge.pro.t_taskresponse();
_socketdata = _configdata;
_core._ptr_config = _configdata;
_rsp = _checkbluetoothstate();
if (_rsp._success) { 
_activatedevice_success();
 }else {
_activatedevice_fail(_rsp._message);
 };
return _rsp;
}
/**
 * Autostart is marked not ready here; it becomes ready only once a remote device actually
 * connects.
 */
public String  _activatedevice_success() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("539780353","Bt socket: ActivateDevice_Success",0);
_core._setnameandstatus("Bluetooth socket","Listening...");
_core._setdevicecode("Bluetooth socket");
_core._setconfigready(anywheresoftware.b4a.keywords.Common.True);
_core._setautostartready(anywheresoftware.b4a.keywords.Common.False);
_ptr_device._setactivedevice(this);
return "";
}
/**
 * An error is treated as a dropped link and may lead to relistening, and so is the terminated event
 * below.
 */
public String  _astreams_btsocket_error() throws Exception{
_connection_terminated("Connection lost");
return "";
}
/**
 * Passes the received buffer to the parent device unchanged.
 */
public String  _astreams_btsocket_newdata(byte[] _buffer) throws Exception{
_ptr_device._resenddata(_buffer);
return "";
}
public String  _astreams_btsocket_terminated() throws Exception{
_connection_terminated("Connection lost");
return "";
}
public String  _autostart_prepare(Object _configdata) throws Exception{
// The argument must be a _t_btsocketdata, or the cast throws.
_autostartdata = (obdano.bluetoothbridge.pro.main._t_btsocketdata)(_configdata);
_core._startautostart();
return "";
}
// Autostart steps: init -> check the Bluetooth adapter -> open the listening socket.
public int  _autostart_statemachine() throws Exception{
// The core is ticked before the substate is read on each call.
_core._tickautostart();
// Maps the substate to case 0, 1 or 2; any other value matches no case and leaves the task status
// as it was.
switch (BA.switchObjectToInt(_core._substate_autostart,cns._substate_init,cns._substate_bt_check,cns._substate_bt_listen)) {
case 0: {
_core._substate_autostart_new = cns._substate_bt_check;
_core._autostarttask = cns._autostart_task_in_progerss;
 break; }
case 1: {
// If the checker returns neither failed nor success, nothing changes and the check repeats on the
// next tick.
switch (BA.switchObjectToInt(_btchecker._statemachine_checkbtadapter(),cns._autostart_task_failed,cns._autostart_task_success)) {
case 0: {
_core._autostarttask = cns._autostart_task_failed;
 break; }
case 1: {
_core._substate_autostart_new = cns._substate_bt_listen;
 break; }
}
;
 break; }
case 2: {
// Listening is opened here, and the boolean result picks the log line and the final task status.
switch (BA.switchObjectToInt(_activatedevice_rqst(_autostartdata)._success,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True)) {
case 0: {
_ptr_device._addtoautostartlog("Failed to open socket",clr._textcolor_error);
_core._autostarttask = cns._autostart_task_failed;
 break; }
case 1: {
_ptr_device._addtoautostartlog("Socket opened and listening",clr._textcolor_ok);
_core._autostarttask = cns._autostart_task_success;
 break; }
}
;
 break; }
}
;
// The caller sees the in-progress status until a failed or success value is set.
return _core._autostarttask;
}
public String  _class_globals() throws Exception{
// Fresh default objects; _ptr_device is replaced by the real parent in _initialize.
_core = new obdano.bluetoothbridge.pro.t_devicetype_commoncore();
_ptr_device = new obdano.bluetoothbridge.pro.t_device();
_autostartdata = new obdano.bluetoothbridge.pro.main._t_btsocketdata();
_socketdata = new obdano.bluetoothbridge.pro.main._t_btsocketdata();
_interface = new obdano.bluetoothbridge.pro.t_interface();
_serial = new Serial();
_astreams = new AsyncStreams();
_listening = false;
_btchecker = new obdano.bluetoothbridge.pro.t_btchecker();
return "";
}
public String  _closeconnection() throws Exception{
_core._reset();
// AsyncStreams is initialized only after a connection, so closing is guarded; the serial
// disconnect always runs.
if (_astreams.IsInitialized()) { 
_astreams.Close();
 };
_serial.Disconnect();
_listening = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public String  _connection_terminated(String _reason) throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _rsp = null;
// The parent is told about the disconnect before any relisten is attempted.
_ptr_device._activedevice_disconnected("Socket connection terminated. "+_reason);
if (_socketdata.keepListening) { 
// Reopen the listening socket so the remote device can connect again.
_rsp = _checkbluetoothstate();
if (anywheresoftware.b4a.keywords.Common.Not(_rsp._success)) { 
_task_terminated(_rsp._message);
 }else {
// No client is connected anymore, so autostart goes back to not ready.
_core._setautostartready(anywheresoftware.b4a.keywords.Common.False);
_core._setstatustext("Listening");
_ptr_device._activedevice_reconnecting("Bluetooth socket listenig...");
 };
 }else {
// With keepListening off the reason is empty, and the parent gets "Bluetooth socket closed. ".
_task_terminated("");
 };
return "";
}
public String  _endtask_externalfactor() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("540042497","EndTask_ExternalFactor",0);
_closeconnection();
// The returned text is the end-of-task message for the caller.
return "Bluetooth socket terminated. Bluetooth turned off.";
}
public String  _endtask_unfinishedconnection() throws Exception{
_closeconnection();
return "";
}
public String  _endtask_userrqst() throws Exception{
_closeconnection();
return "Bluetooth socket closed on user request";
}
public obdano.bluetoothbridge.pro.t_devicetype_commoncore  _get_core() throws Exception{
return _core;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,obdano.bluetoothbridge.pro.t_device _parentobject) throws Exception{
// Must come first, because it creates the objects initialized below.
innerInitialize(_ba);
// The core gets the template for the Bluetooth socket device type.
_core._initialize(this.ba,alldevicetemplates._devicetemplates[cns._devicetype_bt_socket]);
_ptr_device = _parentobject;
_interface._initialize(this.ba);
_btchecker._initialize(this.ba);
// The event prefix routes the serial connected event to _remote_btsocket_connected.
_serial.Initialize("Remote_BtSocket");
_listening = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public String  _remote_btsocket_connected(boolean _success) throws Exception{
if (_success) { 
// Any streams left from an earlier connection are closed before being rebuilt on the new socket.
if (_astreams.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_astreams.Close();};
// The AStreams_BtSocket prefix sends new data, error and terminated events to the three handlers
// above.
_astreams.Initialize(ba,(java.io.InputStream)(_serial.getInputStream()),(java.io.OutputStream)(_serial.getOutputStream()),"AStreams_BtSocket");
_core._setstatustext("Connected");
_core._setautostartready(anywheresoftware.b4a.keywords.Common.True);
_ptr_device._activedevice_connectionestablished("Incoming Bluetooth connection");
// Listening stops once a client is connected, so no second connection is accepted until listening
// restarts.
_stoplistening();
 }else if (_serial.IsEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_serial.Disconnect();
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,main.getObject(),"Show_MessageBox",(Object)("Connection attempt from remote device was unsuccesfull."),(Object)("Remote device can`t connect"));
 };
return "";
}
public String  _send_data(byte[] _data) throws Exception{
// Sending is silently ignored while the device type is not enabled.
if (anywheresoftware.b4a.keywords.Common.Not(_core._deviceenabled)) { 
return "";};
try {
_astreams.Write(_data);
// Counted only after Write returns without throwing; sending 20 bytes adds 20 to the bridge total.
starter._bridge._transferredbytes = starter._bridge._transferredbytes+_data.length;
 } 
       catch (Exception e) {
			// Write failures are logged and not rethrown, so the caller always gets an empty
			// result.
			ba.setLastException(e);Common.LogImpl("539911430", Common.LastException(getActivityBA()).getMessage(), 0);
 };
return "";
}
public obdano.bluetoothbridge.pro.t_taskresponse  _checkbluetoothstate() throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _rsp = null;
boolean _ok = false;
String _err = "";
_rsp = new obdano.bluetoothbridge.pro.t_taskresponse();
if (anywheresoftware.b4a.keywords.Common.Not(_serial.IsEnabled())) { 
_err = "Bluetooth is disabled.";
_ok = anywheresoftware.b4a.keywords.Common.False;
 }else {
// Listening is started only when the adapter is enabled, so a success response means the socket is
// listening.
_startlistening();
_err = "";
_ok = anywheresoftware.b4a.keywords.Common.True;
 };
_rsp._initialize(ba,_ok,_err);
return _rsp;
}
public String  _stopsocketlistening() throws Exception{
_stoplistening();
return "";
}
public String  _task_terminated(String _reason) throws Exception{
// The connection is closed before the parent is told the task has ended.
_closeconnection();
_ptr_device._activedevice_taskterminated("Bluetooth socket closed. "+_reason);
return "";
}
public String  _stoplistening() throws Exception{
_serial.StopListening();
// Clears the flag even if no listen was active.
_listening = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public String  _startlistening() throws Exception{
_serial.Listen(ba);
_listening = anywheresoftware.b4a.keywords.Common.True;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so the called sub can read it.
BA.senderHolder.set(sender);
// Only these six subs can be called by name; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "AUTOSTART_PREPARE")) {
return _autostart_prepare(args[0]);
}
if (BA.fastSubCompare(sub, "AUTOSTART_STATEMACHINE")) {
return _autostart_statemachine();
}
if (BA.fastSubCompare(sub, "ENDTASK_EXTERNALFACTOR")) {
return _endtask_externalfactor();
}
if (BA.fastSubCompare(sub, "ENDTASK_USERRQST")) {
return _endtask_userrqst();
}
if (BA.fastSubCompare(sub, "GET_CORE")) {
return _get_core();
}
if (BA.fastSubCompare(sub, "SEND_DATA")) {
return _send_data((byte[])args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
