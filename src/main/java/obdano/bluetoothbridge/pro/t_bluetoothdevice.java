/*
 * Runs one Bluetooth serial link for the bridge: it connects to a remote device by MAC address,
 * wraps the socket in async streams, passes received bytes to the owning t_device, and writes
 * outgoing bytes while counting them. A request goes from _activatedevice_rqst to _connectsocket,
 * and the Serial "Remote_Bt" result arrives in _remote_bt_connected, which reports success,
 * retries through t_reconnect, or reports failure. A stream error or termination either starts a
 * reconnect (autoreconnect set and adapter on) or tears everything down through
 * _connection_terminated and _closetask. _autostart_statemachine drives the same connect path one
 * step per call. _initialize must run before anything else, since it wires the core, serial,
 * reconnect helper and checker.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class t_bluetoothdevice extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share it; it is filled from this class's methods on the first
     * initialization and reused after that.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA only once per instance, then runs _class_globals, which replaces every field
     * with a fresh object; _initialize therefore sets its fields only after this call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_bluetoothdevice");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", t_bluetoothdevice.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	// The sender is stored before dispatch so the called sub can read it; only these six subs can
	// be reached by name, and AUTOSTART_PREPARE and SEND_DATA need args[0].
	BA.senderHolder.set(sender);
	if (BA.fastSubCompare(sub, "AUTOSTART_PREPARE"))
		return _autostart_prepare(args[0]);
	if (BA.fastSubCompare(sub, "AUTOSTART_STATEMACHINE"))
		return _autostart_statemachine();
	if (BA.fastSubCompare(sub, "ENDTASK_EXTERNALFACTOR"))
		return _endtask_externalfactor();
	if (BA.fastSubCompare(sub, "ENDTASK_USERRQST"))
		return _endtask_userrqst();
	if (BA.fastSubCompare(sub, "GET_CORE"))
		return _get_core();
	if (BA.fastSubCompare(sub, "SEND_DATA"))
		return _send_data((byte[]) args[0]);
	return BA.SubDelegator.SubNotFound;
}
public Common __c = null;
public t_devicetype_commoncore _core = null;
public t_device _ptr_device = null;
public obdano.bluetoothbridge.pro.main._t_btdevicedata _devicedata = null;
/**
 * _devicedata is the target given to autostart, while _currentdevice is the device of the
 * connection in progress and is what _connectsocket and _activatedevice_success read.
 */
public obdano.bluetoothbridge.pro.main._t_btdevicedata _currentdevice = null;
public t_interface _interface = null;
public anywheresoftware.b4a.objects.Serial _serial = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _streams = null;
/**
 * Set true when Connect is issued and cleared when the connect result arrives or on _initialize.
 */
public boolean _isconnecting = false;
public t_reconnect _reconnect = null;
public t_btchecker _btchecker = null;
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
public String  _activatedevice_fail() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("538141953","ActivateDevice_Fail",0);
t_taskresponse _response = new t_taskresponse();
// The core is reset before the failure is reported, so listeners see cleared state.
_response._initialize(ba,anywheresoftware.b4a.keywords.Common.False,"Make sure other device is listening for connections. Try reseting connection/ disconnecting on remote device.");
_core._reset();
_interface._calltargetsubwitharg("Activation_Result",_response);
_ptr_device._updatebindings("Make sure other device is listening for connections. Try reseting connection/ disconnecting on remote device.");
return "";
}
public String  _activatedevice_rqst(obdano.bluetoothbridge.pro.main._t_btdevicedata _device) throws Exception{
_currentdevice = _device;
_core._ptr_config = _device;
// Decides later, on stream termination or a failed connect, whether t_reconnect is used.
_reconnect._reconnectpending = _currentdevice.autoreconnect;
// Connect is asynchronous; the outcome arrives in _remote_bt_connected.
_connectsocket();
return "";
}
public String  _activatedevice_success() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("538076417","ActivateDevice_Success",0);
t_taskresponse _response = new t_taskresponse();
_response._initialize(ba,anywheresoftware.b4a.keywords.Common.True,"");
// For deviceName "OBD" the shown name becomes "OBD [" + MAC + "]".
_core._setnameandstatus(_currentdevice.deviceName+" ["+_currentdevice.deviceMac+"]","Connected");
_core._setdevicecode(_currentdevice.deviceName);
_core._setconfigready(anywheresoftware.b4a.keywords.Common.True);
_core._setautostartready(anywheresoftware.b4a.keywords.Common.True);
// The active device is registered before the connection-established and activation notices go out.
_ptr_device._setactivedevice(this);
_ptr_device._activedevice_connectionestablished("Connected to "+_core._devicename);
_interface._calltargetsubwitharg("Activation_Result",_response);
return "";
}
public String  _astreams_bt_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("538993921",_ptr_device._devicename+" AStreams_Bt_Error",0);
// A stream error takes the same path as a termination.
_astreams_bt_terminated();
return "";
}
public String  _astreams_bt_newdata(byte[] _buffer) throws Exception{
// Received bytes are not buffered here; each chunk goes straight to the owning device.
_ptr_device._resenddata(_buffer);
return "";
}
public String  _astreams_bt_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("539059457",_ptr_device._devicename+" AStreams_Bt_Terminated",0);
// Try to reconnect if requested and Bluetooth is still on, otherwise close the connection
if (_reconnect._reconnectpending && _serial.IsEnabled()) {
_core._setstatustext("Reconnecting...");
// Autostart readiness is cleared so a wait-for-connection step cannot report success while the
// link is being rebuilt.
_core._setautostartready(anywheresoftware.b4a.keywords.Common.False);
_ptr_device._activedevice_reconnecting("Reconnecting...");
_reconnect._startreconnect();
 }else {
_connection_terminated("");
 };
return "";
}
public String  _autostart_prepare(Object _data) throws Exception{
// The argument must be a _t_btdevicedata, or the cast throws.
_devicedata = (obdano.bluetoothbridge.pro.main._t_btdevicedata)(_data);
_core._startautostart();
// Autostart and checker substates are reset so the state machine begins from its first step.
_btchecker._checkbtadapter_clearsubstates();
return "";
}
// Advances the autostart sequence by one step and returns the current task status
public int  _autostart_statemachine() throws Exception{
// After the tick, substates init, bt_check, bt_connect and wait_for_connection map to cases 0 to
// 3; any other substate leaves _autostarttask unchanged.
_core._tickautostart();
switch (BA.switchObjectToInt(_core._substate_autostart,cns._substate_init,cns._substate_bt_check,cns._substate_bt_connect,cns._substate_wait_for_connection)) {
case 0:
_core._substate_autostart_new = cns._substate_bt_check;
_core._autostarttask = cns._autostart_task_in_progerss;
 break;
case 1:
// Any checker result other than failed or success keeps the bt_check substate, so the adapter is
// polled again on the next call.
switch (BA.switchObjectToInt(_btchecker._statemachine_checkbtadapter(),cns._autostart_task_failed,cns._autostart_task_success)) {
case 0:
_core._autostarttask = cns._autostart_task_failed;
 break;
case 1:
_core._substate_autostart_new = cns._substate_bt_connect;
 break;
}
;
 break;
case 2:
_ptr_device._addtoautostartlog("Connecting to device "+_devicedata.deviceName,clr._textcolor_info);
// The timeout is in ms; a value of 10000 would be logged as 10 seconds.
_ptr_device._addtoautostartlog("Connection attempt timeout is "+BA.NumberToString((double)(cns._timeout_bt_connect/(double)1000))+" seconds",clr._textcolor_info);
// The substate moves to waiting right away, so the connect request is issued only once per
// autostart.
_activatedevice_rqst(_devicedata);
_core._substate_autostart_new = cns._substate_wait_for_connection;
 break;
case 3:
// Readiness becomes true only in _activatedevice_success or after a successful reconnect.
if (_core._autostartready==anywheresoftware.b4a.keywords.Common.True) { 
_ptr_device._addtoautostartlog("Device connected",clr._textcolor_ok);
_core._autostarttask = cns._autostart_task_success;
 }else 
{ if (_core._substate_time1ms>cns._timeout_bt_connect) { 
_ptr_device._addtoautostartlog("Connection failed (timeout "+BA.NumberToString(cns._timeout_bt_connect)+" ms)",clr._textcolor_error);
_core._autostarttask = cns._autostart_task_failed;
 }};
 break;
}
;
return _core._autostarttask;
}
public String  _class_globals() throws Exception{
// Runs from innerInitialize; each collaborator is only constructed here and is set up later by
// _initialize.
_core = new t_devicetype_commoncore();
_ptr_device = new t_device();
_devicedata = new obdano.bluetoothbridge.pro.main._t_btdevicedata();
_currentdevice = new obdano.bluetoothbridge.pro.main._t_btdevicedata();
_interface = new t_interface();
_serial = new anywheresoftware.b4a.objects.Serial();
_streams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_isconnecting = anywheresoftware.b4a.keywords.Common.False;
_reconnect = new t_reconnect();
_btchecker = new t_btchecker();
return "";
}
public String  _closetask() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("538600705",_ptr_device._devicename+" BtDevice CloseTask",0);
// The reconnect helper is stopped before the link closes, so no new attempt starts; streams are
// closed only if they were initialized.
_core._reset();
_reconnect._stopreconnect();
if (_streams.IsInitialized()) { 
_streams.Close();};
_serial.Disconnect();
return "";
}
public String  _connection_terminated(String _errormessage) throws Exception{
// The notice is sent before _closetask, since _closetask resets the core that holds _devicename.
_ptr_device._activedevice_disconnected("Connection terminated ["+_core._devicename+"]. "+_errormessage);
_closetask();
_task_terminated("");
return "";
}
public String  _connectsocket() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("538666241",_ptr_device._devicename+"Connect to: "+_currentdevice.deviceName+" "+_currentdevice.deviceMac,0);
_isconnecting = anywheresoftware.b4a.keywords.Common.True;
try { _serial.Connect(ba,_currentdevice.deviceMac);
 } 
       catch (Exception e) {
			// A failed Connect is sent to _remote_bt_connected(False) at once, so it uses the same
			// retry-or-fail logic as an asynchronous failure.
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("538666246",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to create socket. If problem persist, restart the app"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Exception: "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),anywheresoftware.b4a.keywords.Common.True);
_remote_bt_connected(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public String  _endtask_externalfactor() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("538338561","EndTask_ExternalFactor",0);
// The name is read before _closetask because _closetask resets the core.
String _port = _core._devicename;
_closetask();
return ("Bluetooth connection terminated ["+_port+"]. Bluetooth turned off.");
}
public String  _endtask_unfinishedconnection() throws Exception{
_closetask();
return ("Bluetooth connecting process interupted");
}
public String  _endtask_userrqst() throws Exception{
// The name is read first for the same reason as in _endtask_externalfactor.
String _port = _core._devicename;
_closetask();
return ("Bluetooth connection closed ["+_port+"] on user request");
}
public t_devicetype_commoncore  _get_core() throws Exception{
return _core;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,t_device _d) throws Exception{
innerInitialize(_ba);
// The core gets the template stored at the Bluetooth device type index.
_core._initialize(ba,alldevicetemplates._devicetemplates[cns._devicetype_bt_device]);
_ptr_device = _d;
_interface._initialize(ba);
// The "Remote_Bt" event prefix is what routes the connect result to _remote_bt_connected.
_serial.Initialize("Remote_Bt");
// The reconnect helper calls back the "Re_Connect" sub, which is _re_connect.
_reconnect._initialize(ba,this,"Re_Connect");
_isconnecting = anywheresoftware.b4a.keywords.Common.False;
_btchecker._initialize(ba);
return "";
}
public String  _re_connect() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("538731777",_ptr_device._devicename+"Reconnecting...",0);
// The old streams and socket are released before a fresh connect attempt.
if (_streams.IsInitialized()) { 
_streams.Close();};
_serial.Disconnect();
if (_serial.IsEnabled()) { 
_connectsocket();
 }else {
// With the adapter off there is no retry; the task closes and the device is told why.
_closetask();
_ptr_device._activedevice_taskterminated("Bluetooth is disabled.");
 };
return "";
}
public String  _remote_bt_connected(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("538862849",_ptr_device._devicename+" Remote_Bt_Connected: "+BA.ObjectToString(_success),0);
_isconnecting = anywheresoftware.b4a.keywords.Common.False;
if (_success) { 
// Any earlier streams are closed first, so only one AsyncStreams reads the socket.
if (_streams.IsInitialized()) { 
_streams.Close();};
if (anywheresoftware.b4a.keywords.Common.Not(_serial.IsInitialized())) { 
_closetask();
return "";
 };
// The "AStreams_Bt" prefix routes data, error and termination events to the _astreams_bt_ subs.
_streams.Initialize(ba,_serial.getInputStream(),_serial.getOutputStream(),"AStreams_Bt");
// A success while the reconnect helper runs counts as a reconnect, so the one-time activation
// steps in _activatedevice_success are skipped.
if (_reconnect._running) { 
_core._setstatustext("Connected");
_core._setautostartready(anywheresoftware.b4a.keywords.Common.True);
_reconnect._stopreconnect();
_ptr_device._activedevice_connectionestablished("ReConnected to "+_core._devicename);
 }else {
_activatedevice_success();
 };
 }else {
// A failure during an active reconnect with the pending flag set schedules another attempt instead
// of reporting failure.
if (_reconnect._reconnectpending && _reconnect._running) { 
_core._setautostartready(anywheresoftware.b4a.keywords.Common.False);
_reconnect._startreconnect();
 }else {
// The socket is disconnected only when the adapter is off; the failure is reported in both cases.
if (_serial.IsEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_serial.Disconnect();
 };
_activatedevice_fail();
 };
 };
return "";
}
public anywheresoftware.b4a.objects.collections.Map  _getpaireddevices() throws Exception{
return _serial.GetPairedDevices();
}
public String  _send_data(byte[] _data) throws Exception{
try { _streams.Write(_data);
// The counter grows only when Write does not throw; writing 8 bytes at a total of 100 leaves 108,
// and on an exception the error is logged and the count stays the same.
starter._bridge._transferredbytes = starter._bridge._transferredbytes+_data.length;
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("538207493",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
public String  _task_terminated(String _errormessage) throws Exception{
_closetask();
// The device's task-terminated notice is sent after the link has been closed.
_ptr_device._activedevice_taskterminated("Bluetooth device closed. "+_errormessage);
return "";
}
}
