/*
 * Wraps a UDP socket as one device type of the bridge, working with a shared common core and an
 * owning t_device. Activation stores the configuration and opens the socket on the configured
 * local port. On success it marks the core ready and makes this instance the device's active one;
 * on failure it resets the core and passes the error text on. Incoming packets are copied and
 * handed to the device for resending, and outgoing bytes go to the configured remote IP and port.
 * Autostart runs as a three-step state machine, and callSub routes named calls to these methods.
 * _initialize must run first, since it builds the fields through _class_globals.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class t_udpsocket extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Static, so the sub lookup table is shared by every instance and is filled from reflection only
 * on the first instance's initialization.
 */
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
/**
 * Creates the BA only once, then runs _class_globals, by reflection in shell mode or through
 * raiseEvent2 otherwise, so the fields exist before _initialize uses _core.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_udpsocket");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    if (BA.isShellModeRuntimeCheck(ba)) 
	   this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_udpsocket.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}

public Common __c = null;
public t_devicetype_commoncore _core = null;
public obdano.bluetoothbridge.pro.t_device _ptr_device = null;
public obdano.bluetoothbridge.pro.main._t_udpsocketdata _autostartdata = null;
public obdano.bluetoothbridge.pro.main._t_udpsocketdata _udpdata = null;
public obdano.bluetoothbridge.pro.t_interface _interface = null;
public anywheresoftware.b4a.objects.SocketWrapper.UDPSocket _udpsocket = null;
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
 * Resets the shared core and gives the error text to the device so its bindings reflect the failed
 * activation.
 */
public String  _activatedevice_fail(String _errormessage) throws Exception{
_core._reset();
_ptr_device._updatebindings(_errormessage);
return "";
}
/**
 * Sets _udpdata before opening the socket because _core_createudpsocket reads localPort from it.
 * The response is returned so autostart can test _success.
 */
public obdano.bluetoothbridge.pro.t_taskresponse  _activatedevice_rqst(obdano.bluetoothbridge.pro.main._t_udpsocketdata _udpconfig) throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _progress = null;
_progress = new obdano.bluetoothbridge.pro.t_taskresponse();
_udpdata = _udpconfig;
_core._ptr_config = _udpconfig;
_progress = _core_createudpsocket();
if (_progress._success) { 
_activatedevice_success();
}else {
_activatedevice_fail(_progress._message);
}
return _progress;
}
public String  _activatedevice_success() throws Exception{
// The display name is built from the local port, so port 35000 gives "UDP socket [35000]".
_core._setnameandstatus("UDP socket ["+BA.NumberToString(_udpdata.localPort)+"]","Listening...");
_core._setdevicecode("UDP socket");
_core._setconfigready(__c.True);
_core._setautostartready(__c.True);
// Registering this instance with the device is done last, after the core flags are set.
_ptr_device._setactivedevice(this);
return "";
}
public String  _autostart_prepare(Object _da) throws Exception{
// The argument must be a _t_udpsocketdata or the cast throws; the data is kept until substate
// start_udp_socket uses it.
_autostartdata = (obdano.bluetoothbridge.pro.main._t_udpsocketdata)(_da);
_core._startautostart();
return "";
}
/**
 * Each call handles the current substate, writes the next one into _substate_autostart_new and
 * returns the task status. A substate outside the three leaves the status unchanged.
 */
public int  _autostart_statemachine() throws Exception{
_core._tickautostart();
// init -> network check -> start UDP socket
switch (BA.switchObjectToInt(_core._substate_autostart,_cns._substate_init,_cns._substate_network_check,_cns._substate_start_udp_socket)) {
case 0: {
_core._substate_autostart_new = _cns._substate_network_check;
_core._autostarttask = _cns._autostart_task_in_progerss;
break; }
case 1: {
_ptr_device._checknetworkconnection();
_core._substate_autostart_new = _cns._substate_start_udp_socket;
break; }
case 2: {
_ptr_device._addtoautostartlog("Starting UDP socket ",_clr._textcolor_info);
// A failed request has already reset the core through _activatedevice_fail before this branch logs
// the error.
if (_activatedevice_rqst(_autostartdata)._success) { 
_ptr_device._addtoautostartlog("UDP socket started succesfully",_clr._textcolor_ok);
_core._autostarttask = _cns._autostart_task_success;
 }else {
_ptr_device._addtoautostartlog("UDP socket failed to start",_clr._textcolor_error);
_core._autostarttask = _cns._autostart_task_failed;
 }
break; }
}
return _core._autostarttask;
}
public String  _class_globals() throws Exception{
_core = new t_devicetype_commoncore();
// This placeholder device is replaced by the one passed to _initialize.
_ptr_device = new obdano.bluetoothbridge.pro.t_device();
_autostartdata = new obdano.bluetoothbridge.pro.main._t_udpsocketdata();
_udpdata = new obdano.bluetoothbridge.pro.main._t_udpsocketdata();
_interface = new obdano.bluetoothbridge.pro.t_interface();
_udpsocket = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket();
return "";
}
public String  _closesocket() throws Exception{
_core._reset();
__c.LogImpl("563569922","UDP close task",0);
_udpsocket.Close();
return "";
}
/**
 * The event prefix "Remote_UdpSocket" routes arriving datagrams to
 * _remote_udpsocket_packetarrived, and datagrams go into an 8192-byte buffer. Any exception is
 * shown as a toast and returned as a failed response carrying its message.
 */
public obdano.bluetoothbridge.pro.t_taskresponse  _core_createudpsocket() throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _result = null;
_result = new obdano.bluetoothbridge.pro.t_taskresponse();
try {
_udpsocket.Initialize(ba,"Remote_UdpSocket",_udpdata.localPort,(int) (8192));
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
__c.ToastMessageShow(BA.ObjectToCharSequence(__c.LastException(getActivityBA()).getMessage()),__c.True);
_result._initialize(ba,__c.False,__c.LastException(getActivityBA()).getMessage());
return _result;
 }
_result._initialize(ba,__c.True,"");
return _result;
}
/**
 * Both end-task subs close the socket, but only this one returns a message, while the user-request
 * path returns an empty string.
 */
public String  _endtask_externalfactor() throws Exception{
_closesocket();
return "UDP socket interrupted.";
}
public String  _endtask_userrqst() throws Exception{
_closesocket();
return "";
}
public obdano.bluetoothbridge.pro.t_devicetype_commoncore  _get_core() throws Exception{
return _core;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,obdano.bluetoothbridge.pro.t_device _dev) throws Exception{
innerInitialize(_ba);
// The core is set up with the template at the UDP socket device type's index.
_core._initialize(ba,_alldevicetemplates._devicetemplates[_cns._devicetype_udp_socket]);
_ptr_device = _dev;
_interface._initialize(ba);
return "";
}
/**
 * The name matches the "Remote_UdpSocket" prefix given at socket initialization plus the
 * PacketArrived event.
 */
public String  _remote_udpsocket_packetarrived(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _udppacket) throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
byte[] _rcvdata = null;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// The array is sized to the datagram, not the buffer, so a 20-byte datagram yields a 20-byte array
// even though the buffer holds 8192.
_rcvdata = new byte[_udppacket.getLength()];
// copy only the received part of the packet buffer
_bc.ArrayCopy(_udppacket.getData(),_udppacket.getOffset(),_rcvdata,(int) (0),_udppacket.getLength());
_ptr_device._resenddata(_rcvdata);
return "";
}
public String  _send_data(byte[] _data) throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _udppacket = null;
_udppacket = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
// The destination comes from _udpdata, so activation must have stored a configuration first.
_udppacket.Initialize(_data,_udpdata.remoteIp,_udpdata.remotePort);
// The byte counter is increased before Send is attempted, so it grows even if Send throws.
_starter._bridge._transferredbytes = _starter._bridge._transferredbytes+_data.length;
_udpsocket.Send(_udppacket);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender, then matches the sub name; names not listed return the SubNotFound marker.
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
