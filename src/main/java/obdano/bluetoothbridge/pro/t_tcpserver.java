/*
 * Runs a TCP server that accepts a limited number of clients and bridges their data to the owning
 * device. Each accepted socket is wrapped in a t_asyncstreammanager held in a shared client list,
 * oldest first. Incoming bytes go to the device, and outgoing bytes go to every client. Activation
 * stores the config, opens the listening socket (optionally bound to one IP), and arms an
 * inactivity watchdog and a UDP broadcast timer; the autostart state machine drives that same
 * activation. Connection, termination and watchdog events all edit the client list and keep the
 * status text, watchdog, broadcast timer and autostart-ready flag in step with its size.
 * _initialize must run first.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class t_tcpserver extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table kept static so it is loaded by reflection once and then shared by every
     * instance of the class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The runtime context is created only on the first call; both branches below end up running
     * _class_globals, which recreates every field object.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_tcpserver");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_tcpserver.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public obdano.bluetoothbridge.pro.t_devicetype_commoncore _core = null;
public obdano.bluetoothbridge.pro.t_device _ptr_device = null;
/**
 * Config handed over by autostart_prepare; it is copied into _config only when the state machine
 * reaches the server-start substate.
 */
public obdano.bluetoothbridge.pro.main._t_tcpserverdata _autostartconfig = null;
/**
 * Active configuration, read by nearly every method here; set by _activatedevice_rqst and shared
 * with _core as _ptr_config.
 */
public obdano.bluetoothbridge.pro.main._t_tcpserverdata _config = null;
public obdano.bluetoothbridge.pro.t_interface _interface = null;
public anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _serversocket = null;
public obdano.bluetoothbridge.pro.t_watchdog _watchdog = null;
public anywheresoftware.b4a.objects.Timer _tmr_udpbroadcast = null;
/**
 * Holds t_asyncstreammanager objects in connection order, so index 0 is always the oldest client
 * and the one replaced when overwriting is allowed.
 */
public anywheresoftware.b4a.objects.collections.List _lst_clients = null;
public anywheresoftware.b4a.objects.SocketWrapper.UDPSocket _udpsocket = null;
public String _ipsuffix = "";
/**
 * True when the broadcast target is to be detected from the network, in which case
 * _broadcastaddress may still be empty and is retried on each tick.
 */
public boolean _broadcastautoaddress = false;
public String _broadcastaddress = "";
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
 * Clears the core state and passes the error text to the device bindings so the failure is shown.
 */
public String  _activatedevice_fail(String _errormessage) throws Exception{
_core._reset();
_ptr_device._updatebindings(_errormessage);
return "";
}
/**
 * The config is stored before starting because _starttcpserver reads _config rather than taking a
 * parameter; the same response is returned to the caller after success or failure handling.
 */
public obdano.bluetoothbridge.pro.t_taskresponse  _activatedevice_rqst(obdano.bluetoothbridge.pro.main._t_tcpserverdata _deviceconfig) throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _taskresponse = null;
_taskresponse = new obdano.bluetoothbridge.pro.t_taskresponse();
_config = _deviceconfig;
_core._ptr_config = _deviceconfig;
_taskresponse = _starttcpserver();
if (_taskresponse._success==__c.True) { 
_activatedevice_success();
 }else {
_activatedevice_fail(_taskresponse._message);
 };
return _taskresponse;
}
public String  _activatedevice_success() throws Exception{
__c.LogImpl("561865985","TCP Server ActivateDevice_Success",0);
_core._setnameandstatus("TCP Server ["+_getlocalip()+":"+BA.NumberToString(_config.localPort)+"]","Clients: "+BA.NumberToString(_lst_clients.getSize())+"/"+BA.NumberToString(_config.clientCountLimit));
_core._setdevicecode("TCP server");
_core._setconfigready(__c.True);
// Autostart stays not ready until a client connects; _updatelockstate flips this flag with the
// client count.
_core._setautostartready(__c.False);
_ptr_device._setactivedevice(this);
return "";
}
/**
 * The stream manager is initialized with this instance as owner; callSub routes NEWDATARECEIVED
 * and ASTREAM_HASTERMINATED by name to this class.
 */
public String  _addnewclient(anywheresoftware.b4a.objects.SocketWrapper _clientsocket) throws Exception{
obdano.bluetoothbridge.pro.t_asyncstreammanager _astreammanager = null;
__c.LogImpl("562521345","AddNewClient",0);
__c.ToastMessageShow(BA.ObjectToCharSequence(_ptr_device._devicename+": Client connected"),__c.False);
_astreammanager = new obdano.bluetoothbridge.pro.t_asyncstreammanager();
_astreammanager._initialize(ba,this,_clientsocket);
// Appending at the end keeps the list ordered oldest first, which _removeoldestclient relies on.
_lst_clients.Add((Object)(_astreammanager));
_core._setstatustext("Clients: "+BA.NumberToString(_lst_clients.getSize())+"/"+BA.NumberToString(_config.clientCountLimit));
_ptr_device._activedevice_statuschanged("Client connected");
return "";
}
/**
 * Called when a client stream ends; it removes that manager from the list by identity lookup.
 */
public String  _astream_hasterminated(obdano.bluetoothbridge.pro.t_asyncstreammanager _sender) throws Exception{
int _idx = 0;
__c.LogImpl("562717953","AStream_HasTerminated",0);
_idx = _lst_clients.IndexOf((Object)(_sender));
_lst_clients.RemoveAt(_idx);
_core._setstatustext("Clients: "+BA.NumberToString(_lst_clients.getSize())+"/"+BA.NumberToString(_config.clientCountLimit));
// With no clients left, the watchdog is suspended so an idle server is not timed out, and UDP
// broadcasting resumes so the server can be found again.
if (_lst_clients.getSize()==0) { 
_watchdog._suspend();
if (_config.allowUdpBroadcast==__c.True) { 
_tmr_udpbroadcast.setEnabled(__c.True);
 };
 };
_updatelockstate();
_ptr_device._activedevice_statuschanged("Client Disconnected");
return "";
}
public String  _autostart_prepare(Object _taskdata) throws Exception{
_autostartconfig = (obdano.bluetoothbridge.pro.main._t_tcpserverdata)(_taskdata);
_core._startautostart();
return "";
}
/**
 * Each call advances one substate: init moves to network check, network check moves to starting
 * the server, and the start step sets the task to success or failed. Substates other than these
 * three change nothing. The current task state is returned to the caller.
 */
public int  _autostart_statemachine() throws Exception{
_core._tickautostart();
switch (BA.switchObjectToInt(_core._substate_autostart,_cns._substate_init,_cns._substate_network_check,_cns._substate_start_tcp_server)) {
case 0: {
_core._substate_autostart_new = _cns._substate_network_check;
_core._autostarttask = _cns._autostart_task_in_progerss;
 break; }
case 1: {
_ptr_device._checknetworkconnection();
_core._substate_autostart_new = _cns._substate_start_tcp_server;
 break; }
case 2: {
_ptr_device._addtoautostartlog("Starting TCP server",_clr._textcolor_info);
if (_autostartconfig.allowUdpBroadcast==__c.True) { 
_ptr_device._addtoautostartlog("UDP broadcast enabled",_clr._textcolor_info);
 };
// Activation reuses _activatedevice_rqst, so the autostart config becomes the active _config.
if (_activatedevice_rqst(_autostartconfig)._success==__c.True) { 
_ptr_device._addtoautostartlog("TCP server started succesfully",_clr._textcolor_ok);
_core._autostarttask = _cns._autostart_task_success;
 }else {
_ptr_device._addtoautostartlog("TCP server failed to start",_clr._textcolor_error);
_core._autostarttask = _cns._autostart_task_failed;
 };
 break; }
}
;
return _core._autostarttask;
}
public String  _class_globals() throws Exception{
_core = new obdano.bluetoothbridge.pro.t_devicetype_commoncore();
_ptr_device = new obdano.bluetoothbridge.pro.t_device();
_autostartconfig = new obdano.bluetoothbridge.pro.main._t_tcpserverdata();
_config = new obdano.bluetoothbridge.pro.main._t_tcpserverdata();
_interface = new obdano.bluetoothbridge.pro.t_interface();
_serversocket = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_watchdog = new obdano.bluetoothbridge.pro.t_watchdog();
_tmr_udpbroadcast = new anywheresoftware.b4a.objects.Timer();
_lst_clients = new anywheresoftware.b4a.objects.collections.List();
_udpsocket = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket();
_ipsuffix = "";
_broadcastautoaddress = __c.False;
_broadcastaddress = "";
return "";
}
/**
 * Fired by the watchdog when no data arrived within the timeout; it closes and drops every client
 * at once, not just the idle one.
 */
public String  _clientwatchdog_expired() throws Exception{
int _i = 0;
obdano.bluetoothbridge.pro.t_asyncstreammanager _astreammanager = null;
String _msg = "";
__c.LogImpl("562193666","ClientWatchdog_Expired",0);
{
final int step3 = 1;
final int limit3 = (int) (_lst_clients.getSize()-1);
// Iterates indices 0 to size-1; with an empty list the limit is -1 and the body never runs.
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3))  ) {
_astreammanager = (obdano.bluetoothbridge.pro.t_asyncstreammanager)(_lst_clients.Get(_i));
_astreammanager._closestream();
 }
};
_lst_clients.Clear();
_core._setstatustext("Clients: "+BA.NumberToString(_lst_clients.getSize())+"/"+BA.NumberToString(_config.clientCountLimit));
if (_config.allowUdpBroadcast==__c.True) { 
_tmr_udpbroadcast.setEnabled(__c.True);
 };
// With a timeout of 30 this reads "TCP client(s) disconnected: no incoming data for 30 seconds."
_msg = "TCP client(s) disconnected: no incoming data for "+BA.NumberToString(_config.clientWatchdogTImeout)+" seconds.";
_ptr_device._activedevice_statuschanged(_msg);
__c.ToastMessageShow(BA.ObjectToCharSequence(_msg),__c.True);
return "";
}
/**
 * Full teardown used by both end-task paths.
 */
public String  _closeserver() throws Exception{
obdano.bluetoothbridge.pro.t_asyncstreammanager _astreammanager = null;
int i;
// Client streams are closed before the list is cleared, then the listening socket after the
// watchdog, and the UDP broadcast socket last.
_core._reset();
{
final int step1 = 1;
final int limit1 = (int) (_lst_clients.getSize()-1);
for (i = (int) (0) ; (step1 > 0 && i <= limit1) || (step1 < 0 && i >= limit1) ; i = ((int)(0 + i + step1))  ) {
_astreammanager = (obdano.bluetoothbridge.pro.t_asyncstreammanager)(_lst_clients.Get(i));
_astreammanager._closestream();
 }
};
_lst_clients.Clear();
_watchdog._disarm();
_serversocket.Close();
_tmr_udpbroadcast.setEnabled(__c.False);
_udpsocket.Close();
return "";
}
/**
 * Returns false and leaves the broadcast timer off if the UDP socket cannot be created; port 0
 * lets the system choose the local port.
 */
public boolean  _setupudpbroadcast() throws Exception{
// An empty remote IP means the subnet broadcast address is detected automatically
if (_config.udpBroadcastRemoteIP.equals("")==__c.True) { 
_broadcastautoaddress = __c.True;
// The detected address can be empty at this point; _udpbroadcast_tick keeps retrying the lookup
// until it gets one.
_broadcastaddress = _udpsocket.GetBroadcastAddress();
 }else {
_broadcastautoaddress = __c.False;
_broadcastaddress = _config.udpBroadcastRemoteIP;
 };
try { _udpsocket.Initialize(ba,"UdpBroadcastSocket",(int) (0),(int) (0));
 } 
       catch (Exception e9) {
			ba.setLastException(e9); __c.ToastMessageShow(BA.ObjectToCharSequence("Failed to create UDP socket: "+__c.LastException(getActivityBA()).getMessage()),__c.True);
return __c.False;
 };
_tmr_udpbroadcast.setEnabled(__c.True);
return __c.True;
}
/**
 * The returned text is the reason reported for ending the task.
 */
public String  _endtask_externalfactor() throws Exception{
_closeserver();
return "TCP server interrupted.";
}
public String  _endtask_userrqst() throws Exception{
_closeserver();
return "TCP Server EndTask_UserRqst";
}
public obdano.bluetoothbridge.pro.t_devicetype_commoncore  _get_core() throws Exception{
return _core;
}
public String  _getlocalip() throws Exception{
// Mode 1 reports the Wi-Fi address, any other mode the general local address
switch (_appconfig._ipdetection._value) {
// Mode 0 and any unlisted mode use the general local address.
case 0: {
return _serversocket.GetMyIP();
 }
case 1: {
return _serversocket.GetMyWifiIP();
 }
default: {
return _serversocket.GetMyIP();
 }
}
}
public String  _initialize(anywheresoftware.b4a.BA _ba,obdano.bluetoothbridge.pro.t_device _xptr_device) throws Exception{
innerInitialize(_ba);
// The core is set up from the TCP server entry in the device template table.
_core._initialize(ba,_alldevicetemplates._devicetemplates[_cns._devicetype_tcp_server]);
_ptr_device = _xptr_device;
_interface._initialize(ba);
_lst_clients.Initialize();
_watchdog._initialize(ba);
// One-second timer raising the UdpBroadcast event; it stays off until UDP setup succeeds or the
// last client leaves.
_tmr_udpbroadcast.Initialize(ba,"UdpBroadcast",(long) (1000));
_tmr_udpbroadcast.setEnabled(__c.False);
_ipsuffix = "s";
return "";
}
public String  _initializeserversocket(anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _ss,String _eventname,int _port,String _address) throws Exception{
anywheresoftware.b4j.object.JavaObject _address_jo = null;
anywheresoftware.b4j.object.JavaObject _ss_jo = null;
anywheresoftware.b4j.object.JavaObject _serversocket_jo = null;
// The wrapper is first initialized on any port, then its internal socket is replaced by one bound to the given address
_ss.Initialize(ba,(int) (0),_eventname);
_address_jo = new anywheresoftware.b4j.object.JavaObject();
// getByName resolves the bind address string, which may be a literal IP, into an InetAddress.
_address_jo.InitializeStatic("java.net.InetAddress");
_address_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _address_jo.RunMethod("getByName",new Object[]{(Object)(_address)}));
_ss_jo = new anywheresoftware.b4j.object.JavaObject();
_ss_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ss);
_serversocket_jo = new anywheresoftware.b4j.object.JavaObject();
// A java.net.ServerSocket is built with the configured port, a backlog of 50 pending connections
// and the resolved local address.
_serversocket_jo.InitializeNewInstance("java.net.ServerSocket",new Object[]{(Object)(_port),(Object)(50),(Object)(_address_jo.getObject())});
// This overwrites the wrapper's private field named ssocket, so later Listen and Close calls act
// on the address-bound socket; it depends on that field name existing in the wrapper.
_ss_jo.SetField("ssocket",(Object)(_serversocket_jo.getObject()));
return "";
}
/**
 * Any incoming data restarts the inactivity watchdog when a timeout is configured; the bytes are
 * then passed to the device for forwarding.
 */
public String  _newdatareceived(byte[] _data) throws Exception{
if (_config.clientWatchdogTImeout>0) { 
_watchdog._restart();
 };
_ptr_device._resenddata(_data);
return "";
}
/**
 * Example with a limit of 2 and two clients connected: when overwriting is allowed, the client at
 * index 0 is closed and removed and the new one is appended; otherwise the new socket is closed at
 * once.
 */
public String  _remote_tcps_newconnection(boolean _successful,anywheresoftware.b4a.objects.SocketWrapper _newsocket) throws Exception{
__c.LogImpl("562455810","NewConnection: "+BA.ObjectToString(_successful),0);
__c.LogImpl("562455811","Client count: "+BA.NumberToString(_lst_clients.getSize()),0);
if (_successful==__c.True) { 
if (_lst_clients.getSize()<_config.clientCountLimit) { 
_addnewclient(_newsocket);
_ptr_device._activedevice_connectionestablished("TCP client connected.");
 }else {
if (_config.allowOverwrite==__c.True) { 
_removeoldestclient();
_addnewclient(_newsocket);
_ptr_device._activedevice_connectionestablished("TCP client replaced.");
 }else {
_newsocket.Close();
__c.LogImpl("562455824","TCP client connection refused. Client count is at maximal limit.",0);
__c.ToastMessageShow(BA.ObjectToCharSequence("TCP client connection refused. Client count is at maximal limit."),__c.False);
_ptr_device._activedevice_connectionestablished("TCP client connection refused. Client count is at maximal limit.");
 };
 };
// On every successful accept, including a refused one, broadcasting stops and the watchdog
// resumes.
_tmr_udpbroadcast.setEnabled(__c.False);
_watchdog._resume();
 }else {
__c.LogImpl("562455833","Remote_TcpS_NewConnection FAILED",0);
// A failed accept with no clients puts the server back into its idle state of suspended watchdog
// and active broadcast.
if (_lst_clients.getSize()==0) { 
_watchdog._suspend();
if (_config.allowUdpBroadcast==__c.True) { 
_tmr_udpbroadcast.setEnabled(__c.True);
 };
 };
 };
// Keep accepting further connections
_serversocket.Listen();
// Listen is called again after every event because each call accepts one connection.
_updatelockstate();
return "";
}
/**
 * The stream is closed before removal so the socket is released even though the manager leaves the
 * list; an empty list only logs.
 */
public String  _removeoldestclient() throws Exception{
obdano.bluetoothbridge.pro.t_asyncstreammanager _astreammanager = null;
if (_lst_clients.getSize()>0) { 
__c.LogImpl("562586882","Removing oldest client",0);
_astreammanager = (obdano.bluetoothbridge.pro.t_asyncstreammanager)(_lst_clients.Get((int) (0)));
_astreammanager._closestream();
_lst_clients.RemoveAt((int) (0));
 }else {
__c.LogImpl("562586887","No client to remove. List is empty",0);
 };
_core._setstatustext("Clients: "+BA.NumberToString(_lst_clients.getSize())+"/"+BA.NumberToString(_config.clientCountLimit));
_ptr_device._activedevice_statuschanged("Client Disconnected");
return "";
}
/**
 * Sends the same bytes to every client in list order. The transferred-byte counter grows once per
 * call by the data length, not once per client. An exception from any write is logged, skips the
 * remaining clients and leaves the counter unchanged.
 */
public String  _send_data(byte[] _data) throws Exception{
obdano.bluetoothbridge.pro.t_asyncstreammanager _astreammanager = null;
int _i = 0;
if (_lst_clients.getSize()==0) { 
return "";
 };
try { {
final int step15 = 1;
final int limit15 = (int) (_lst_clients.getSize()-1);
for (_i = (int) (0) ; (step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15) ; _i = ((int)(0 + _i + step15))  ) {
_astreammanager = (obdano.bluetoothbridge.pro.t_asyncstreammanager)(_lst_clients.Get(_i));
_astreammanager._writedata(_data);
 }
};
// For example, 20 bytes sent to three clients add 20 to the counter.
_starter._bridge._transferredbytes = _starter._bridge._transferredbytes+_data.length;
 } 
       catch (Exception e18) {
			ba.setLastException(e18); __c.LogImpl("561538312",__c.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
/**
 * An empty bindIp listens on the default interface; otherwise the socket is bound to that address.
 * On failure the response carries false and the exception text, and neither UDP broadcast nor the
 * watchdog is set up.
 */
public obdano.bluetoothbridge.pro.t_taskresponse  _starttcpserver() throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _response = null;
_response = new obdano.bluetoothbridge.pro.t_taskresponse();
try { if (_config.bindIp.equals("")==__c.True) { 
_serversocket.Initialize(ba,_config.localPort,"Remote_TcpS");
 }else {
_initializeserversocket(_serversocket,"Remote_TcpS",_config.localPort,_config.bindIp);
 };
_serversocket.Listen();
 } 
       catch (Exception e9) {
			ba.setLastException(e9); _response._initialize(ba,__c.False,"Port is most likely used, or wrong interface IP. "+__c.LastException(getActivityBA()).getMessage());
return _response;
 };
if (_config.allowUdpBroadcast==__c.True) { 
_setupudpbroadcast();
 };
if (_config.clientWatchdogTImeout>0) { 
// Timeout is configured in seconds
_watchdog._arm(this,"ClientWatchdog_Expired",_config.clientWatchdogTImeout*1000);
 };
_response._initialize(ba,__c.True,"");
return _response;
}
/**
 * While the automatic broadcast address is still unknown, the tick only retries the lookup and
 * sends nothing.
 */
public String  _udpbroadcast_tick() throws Exception{
byte[] _data = null;
if (_broadcastautoaddress==__c.True && _broadcastaddress.equals("")) { 
__c.LogImpl("562390275","UDP broadcast address not yet obtaind",0);
_broadcastaddress = _udpsocket.GetBroadcastAddress();
return "";
 };
// The configured broadcast text is sent as its UTF-8 bytes.
_data = _config.udpBroadcastData.getBytes("UTF8");
_udpbroadcastsend_data(_data);
return "";
}
public String  _udpbroadcastsend_data(byte[] _data) throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet = null;
_packet = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
// Each packet goes to the current broadcast address on the configured remote port.
_packet.Initialize(_data,_broadcastaddress,_config.udpBroadcastRemotePort);
try { _udpsocket.Send(_packet);
 } 
       catch (Exception e8) {
			// Send errors are only logged, so one failed broadcast does not stop the timer.
			ba.setLastException(e8); __c.LogImpl("562324743","UDP Broadcast failed",0);
 };
return "";
}
/**
 * Autostart is marked ready exactly when at least one client is connected.
 */
public String  _updatelockstate() throws Exception{
if (_lst_clients.getSize()>0) { 
_core._setautostartready(__c.True);
 }else {
_core._setautostartready(__c.False);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "ASTREAM_HASTERMINATED"))
	return _astream_hasterminated((obdano.bluetoothbridge.pro.t_asyncstreammanager) args[0]);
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
if (BA.fastSubCompare(sub, "NEWDATARECEIVED"))
	return _newdatareceived((byte[]) args[0]);
if (BA.fastSubCompare(sub, "SEND_DATA"))
	return _send_data((byte[]) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
