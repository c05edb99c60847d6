/*
 * Runs a TCP client as one device type. A request carries the remote address, port, reconnect
 * settings and an optional connect string; it opens a socket, and once connected the socket's
 * streams are wrapped in AsyncStreams. Incoming bytes go to the owning device for resending, while
 * Send_Data writes outgoing bytes. Socket, stream and reconnect events arrive by name through the
 * prefixes Remote_TcpC, AStreams_TcpC and Re_Connect, so those method names must stay. _initialize
 * must run before anything else, and the autostart state machine advances one step per call.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class t_tcpclient extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; the first instance loads the sub-name table from the class and
     * later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call creates the BA, but class_globals below runs on every call and
        // replaces every object field.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_tcpclient");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_tcpclient.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public obdano.bluetoothbridge.pro.t_devicetype_commoncore _core = null;
public obdano.bluetoothbridge.pro.t_device _ptr_device = null;
public anywheresoftware.b4a.objects.SocketWrapper _socket = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _streams = null;
public obdano.bluetoothbridge.pro.t_reconnect _reconnect = null;
public obdano.bluetoothbridge.pro.main._t_tcpclientdata _taskdata = null;
public obdano.bluetoothbridge.pro.main._t_tcpclientdata _requestdata = null;
public obdano.bluetoothbridge.pro.t_interface _interface = null;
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
public obdano.bluetoothbridge.pro.b4xcollections _b4xcollections = null;
public obdano.bluetoothbridge.pro.httputils2service _httputils2service = null;
/**
 * Reached only when a first connect fails and no reconnect is running; the same message goes to
 * Activation_Result and the device bindings.
 */
public String  _activatedevice_fail() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("550462721","ActivateDevice_Fail",0);
obdano.bluetoothbridge.pro.t_taskresponse _failresponse = new obdano.bluetoothbridge.pro.t_taskresponse();
_failresponse._initialize(ba,anywheresoftware.b4a.keywords.Common.False,"Can`t connect to specified server.");
_core._reset();
_interface._calltargetsubwitharg("Activation_Result",_failresponse);
_ptr_device._updatebindings("Can`t connect to specified server.");
return "";
}
/**
 * Keeps the request for reconnects and the connect string and sets the reconnect flag before
 * connecting, because the connect result arrives later as an event that reads it.
 */
public String  _activatedevice_rqst(obdano.bluetoothbridge.pro.main._t_tcpclientdata _rqstdata) throws Exception{
_requestdata = _rqstdata;
_core._ptr_config = _rqstdata;
_reconnect._reconnectpending = _requestdata.autoreconnect;
// The interval is cast to int, so fractional milliseconds are dropped.
_reconnect._settimeout((int) (_requestdata.reconnectIntervalMs));
_connectsocket();
return "";
}
/**
 * Runs only on a first connect; setting autostart ready here is what autostart state 3 waits for.
 */
public String  _activatedevice_success() throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _response = new obdano.bluetoothbridge.pro.t_taskresponse();
_response._initialize(ba,anywheresoftware.b4a.keywords.Common.True,"");
// With remotePort "35000" the name becomes "TCP client [35000]".
_core._setnameandstatus("TCP client ["+_requestdata.remotePort+"]","Connected");
_core._setdevicecode("TCP client");
_core._setconfigready(anywheresoftware.b4a.keywords.Common.True);
_core._setautostartready(anywheresoftware.b4a.keywords.Common.True);
_ptr_device._setactivedevice(this);
_ptr_device._activedevice_connectionestablished("Connected to server ["+_requestdata.remoteIp+":"+_requestdata.remotePort+"]");
_interface._calltargetsubwitharg("Activation_Result",_response);
return "";
}
/**
 * Stream errors are handled exactly like a closed connection.
 */
public String  _astreams_tcpc_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("550921473","AStreams_TcpC_Error",0);
_astreams_tcpc_terminated();
return "";
}
public String  _astreams_tcpc_newdata(byte[] _buffer) throws Exception{
_ptr_device._resenddata(_buffer);
return "";
}
public String  _astreams_tcpc_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("550987009","AStreams_TcpC_Terminated",0);
// reconnectpending comes from the request's autoreconnect flag; when set, the task stays open and
// autostart ready stays cleared until a reconnect succeeds.
if (_reconnect._reconnectpending) { 
_core._setstatustext("Reconnecting...");
_core._setautostartready(anywheresoftware.b4a.keywords.Common.False);
_ptr_device._activedevice_reconnecting("Connection lost. Reconnecting...");
_reconnect._startreconnect();
 }else {
_closetask();
_ptr_device._activedevice_taskterminated("Connection lost.");
 };
return "";
}
public String  _autostart_prepare(Object _statusdata) throws Exception{
// The cast throws if the status data is not TCP client data; state 2 uses it as the request.
_taskdata = (obdano.bluetoothbridge.pro.main._t_tcpclientdata)(_statusdata);
_core._startautostart();
return "";
}
/**
 * Each call does at most one step and returns the core's task code, so the caller repeats until
 * success or failure. Example: init requests network check and marks the task in progress, the
 * next call checks the network, the next starts the connect, and later calls wait.
 */
public int  _autostart_statemachine() throws Exception{
_core._tickautostart();
// Maps the current substate to 0–3; any other value matches no case and leaves the task code
// unchanged.
switch (BA.switchObjectToInt(_core._substate_autostart,obdano.bluetoothbridge.pro.cns._substate_init,obdano.bluetoothbridge.pro.cns._substate_network_check,obdano.bluetoothbridge.pro.cns._substate_start_tcp_client,obdano.bluetoothbridge.pro.cns._substate_wait_for_connection)) {
case 0: {
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_network_check;
_core._autostarttask = obdano.bluetoothbridge.pro.cns._autostart_task_in_progerss;
 break; }
case 1: {
_ptr_device._checknetworkconnection();
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_start_tcp_client;
 break; }
case 2: {
_ptr_device._addtoautostartlog("Connectig to TCP server ",obdano.bluetoothbridge.pro.clr._textcolor_info);
// This only starts the connect; its result comes as an event, so state 3 polls for it.
_activatedevice_rqst(_taskdata);
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_wait_for_connection;
 break; }
case 3: {
if (_core._autostartready) { 
_ptr_device._addtoautostartlog("Connection established",obdano.bluetoothbridge.pro.clr._textcolor_ok);
_core._autostarttask = obdano.bluetoothbridge.pro.cns._autostart_task_success;
 }else if(_core._substate_time1ms>obdano.bluetoothbridge.pro.cns._timeout_tcp_client_connect) { 
_ptr_device._addtoautostartlog("Connection failed (timeout "+BA.NumberToString(obdano.bluetoothbridge.pro.cns._timeout_tcp_client_connect)+" ms)",obdano.bluetoothbridge.pro.clr._textcolor_error);
_core._autostarttask = obdano.bluetoothbridge.pro.cns._autostart_task_failed;
 };
 break; }
}
;
return _core._autostarttask;
}
/**
 * The device pointer created here is replaced by the one passed to _initialize.
 */
public String  _class_globals() throws Exception{
_core = new obdano.bluetoothbridge.pro.t_devicetype_commoncore();
_ptr_device = new obdano.bluetoothbridge.pro.t_device();
_socket = new anywheresoftware.b4a.objects.SocketWrapper();
_streams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_reconnect = new obdano.bluetoothbridge.pro.t_reconnect();
_taskdata = new obdano.bluetoothbridge.pro.main._t_tcpclientdata();
_requestdata = new obdano.bluetoothbridge.pro.main._t_tcpclientdata();
_interface = new obdano.bluetoothbridge.pro.t_interface();
return "";
}
public String  _closetask() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("550528257","TCP client close task",0);
_core._reset();
_reconnect._stopreconnect();
// Streams exist only after a successful connect, so they are closed only if initialized.
if (_streams.IsInitialized()) { 
_streams.Close();};
_socket.Close();
return "";
}
public String  _connectsocket() throws Exception{
// Re-initialized on every attempt so a closed socket can connect again; the prefix routes the
// result to _remote_tcpc_connected.
_socket.Initialize("Remote_TcpC");
// Connection timeout in milliseconds is the last argument
_socket.Connect(ba,_requestdata.remoteIp,(int)(Double.parseDouble(_requestdata.remotePort)),10000);
return "";
}
public String  _endtask_externalfactor() throws Exception{
_closetask();
// Returns the reason text; the user-request variant returns an empty string.
return "TCP client interrupted.";
}
public String  _endtask_userrqst() throws Exception{
_closetask();
return "";
}
public obdano.bluetoothbridge.pro.t_devicetype_commoncore  _get_core() throws Exception{
return _core;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,obdano.bluetoothbridge.pro.t_device _deviceclass) throws Exception{
innerInitialize(_ba);
// The core's template is picked by the TCP client device type index.
_core._initialize(ba,obdano.bluetoothbridge.pro.alldevicetemplates._devicetemplates[obdano.bluetoothbridge.pro.cns._devicetype_tcp_client]);
_ptr_device = _deviceclass;
_interface._initialize(ba);
_reconnect._initialize(ba,this,"Re_Connect");
return "";
}
/**
 * Called by the reconnect helper; old streams and socket are closed before the new attempt.
 */
public String  _re_connect() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("550659329","Reconnecting...",0);
if (_streams.IsInitialized()) { 
_streams.Close();};
_socket.Close();
_connectsocket();
return "";
}
public String  _remote_tcpc_connected(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("550724865","Remote_Bt_Connected: "+BA.ObjectToString(_success),0);
if (_success) { 
if (_streams.IsInitialized()) { 
_streams.Close();};
// A socket that is no longer initialized ends the task instead of being wrapped.
if (anywheresoftware.b4a.keywords.Common.Not(_socket.IsInitialized())) { 
_closetask();
return "";
 };
_streams.Initialize(ba,_socket.getInputStream(),_socket.getOutputStream(),"AStreams_TcpC");
// A running reconnect helper marks this as a reconnect, so Activation_Result is not sent again.
if (_reconnect._running) { 
_core._setstatustext("Connected");
_core._setautostartready(anywheresoftware.b4a.keywords.Common.True);
_reconnect._stopreconnect();
_ptr_device._activedevice_connectionestablished("Reconnected to TCP server");
 }else {
_activatedevice_success();
 };
// Sent after every successful connect, first or reconnect.
_sendconnectstring();
 }else if(_reconnect._reconnectpending && _reconnect._running) { 
_core._setstatustext("Reconnecting...");
_core._setautostartready(anywheresoftware.b4a.keywords.Common.False);
_reconnect._startreconnect();
 }else {
_activatedevice_fail();
 };
return "";
}
public String  _send_data(byte[] _buffer) throws Exception{
// Write errors are caught and logged, so callers do not see them, and the counter changes only
// after a successful Write.
try { 
_streams.Write(_buffer);
// A 12-byte buffer adds 12 to the bridge's shared byte total.
obdano.bluetoothbridge.pro.starter._bridge._transferredbytes = obdano.bluetoothbridge.pro.starter._bridge._transferredbytes +_buffer.length;
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("550135045",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
public String  _sendconnectstring() throws Exception{
// An empty connect string sends nothing.
if (_requestdata.connectString.length()>0) { 
_send_data(_requestdata.connectString.getBytes("UTF8"));
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender first so the called sub can read it; unknown names return SubNotFound.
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
}
