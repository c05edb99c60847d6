/*
 * Models one device slot of a bridge: it holds a name, a color, the active sub-device that owns
 * the connection, a requested sub-device, and a list of other devices that incoming data is resent
 * to. Connection events from the active sub-device refresh the bindings through _interface and
 * report a status text to _ptr_bridge. Outgoing data goes to whatever is active through its
 * Send_Data sub. _initialize must run before any other call; it installs _nulldevice as both
 * active and requested sub-device. Autostart uses _prepareautostart first and then
 * _runautostartstatemachine.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

import java.lang.reflect.Method;
import java.util.HashMap;

public class t_device extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance and filled from this class's subs only once, on the first
     * innerInitialize; later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created once per instance, but class_globals below runs on every call, so all
        // fields are reset each time.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_device");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as an event
        // through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_device.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	
	public anywheresoftware.b4a.keywords.Common __c = null;
public obdano.bluetoothbridge.pro.t_bridge _ptr_bridge = null;
public anywheresoftware.b4a.objects.collections.List _lst_resenddevices = null;
public String _resenddevicenames = "";
public obdano.bluetoothbridge.pro.t_nulldevice _nulldevice = null;
public String _devicename = "";
public int _color = 0;
public Object _autostartmodule = null;
public Object _requestedsubdevice = null;
public Object _activedevice = null;
public obdano.bluetoothbridge.pro.t_devicetype_commoncore _core = null;
public obdano.bluetoothbridge.pro.t_interface _interface = null;
public int _devicetype = 0;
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
 * The connection events of the active sub-device all follow one pattern: log, refresh the
 * bindings, then report "Device <name>: <external name>" to the bridge.
 */
public String  _activedevice_connectionestablished(String _extdevicename) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("543909121","ActiveDevice_connectionEstablished",0);
_interface._calltargetsub("Update_Bindings");
_ptr_bridge._ondevicestatuschanged("Device "+_devicename+": "+_extdevicename);
return "";
}
public String  _activedevice_disconnected(String _extdevicename) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("543974657","ActiveDevice_disconnected",0);
_interface._calltargetsub("Update_Bindings");
_ptr_bridge._ondevicestatuschanged("Device "+_devicename+": "+_extdevicename);
return "";
}
public String  _activedevice_reconnecting(String _extdevicename) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("544040193","ActiveDevice_reconnecting",0);
_interface._calltargetsub("Update_Bindings");
_ptr_bridge._ondevicestatuschanged("Device "+_devicename+": "+_extdevicename);
return "";
}
public String  _activedevice_statuschanged(String _extdevicename) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("544105729","ActiveDevice_statusChanged",0);
_interface._calltargetsub("Update_Bindings");
_ptr_bridge._ondevicestatuschanged("Device "+_devicename+": "+_extdevicename);
return "";
}
public String  _activedevice_taskterminated(String _extdevicename) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("544236801","ActiveDevice_taskTerminated",0);
_interface._calltargetsub("Update_Bindings");
_ptr_bridge._ondevicestatuschanged("Device "+_devicename+": "+_extdevicename);
// Unlike the other events, a terminated task also falls back to the null device, and that
// refreshes the bindings and reports to the bridge a second time.
_setactivedevice(_nulldevice);
return "";
}
public String  _addresenddevice(obdano.bluetoothbridge.pro.t_device _device) throws Exception{
_lst_resenddevices.Add((Object)(_device));
// Names are appended directly with no separator, so adding "A" then "B" gives "AB".
_resenddevicenames = _resenddevicenames+_device._devicename;
return "";
}
public String  _addtoautostartlog(String _logtext,int _textcolor) throws Exception{
// Forwarded by name to the starter's bridge object, so the text and color end up in its log and
// not in this class.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_starter._bridge,"AddToAutostartLog",(Object)(_logtext),(Object)(_textcolor));
return "";
}
public String  _setcolor(int _newcolor) throws Exception{
_color = _newcolor;
return "";
}
public int  _runautostartstatemachine() throws Exception{
// Returns the number given back by the module's Autostart_StateMachine sub; _prepareautostart must
// have set _autostartmodule first, or it is still the plain Object from class_globals.
return (int)(BA.ObjectToNumber(Common.CallSubNew(ba,_autostartmodule,"Autostart_StateMachine")));
}
public String  _checktaskterminationfromexternfactors_bluetooth() throws Exception{
// Only an enabled device type runs the cleanup below.
if (_core._deviceenabled) {
// The active device ends its own task and returns the reason text, which is shown as a short toast
// and sent in the status message.
String _reason = BA.ObjectToString(Common.CallSubNew(ba,_activedevice,"EndTask_ExternalFactor"));
Common.ToastMessageShow(BA.ObjectToCharSequence(_reason),false);
_setactivedevice(_nulldevice);
_interface._calltargetsub("Update_Bindings");
_ptr_bridge._ondevicestatuschanged("Device "+_devicename+": "+_reason);
};
return "";
}
public String  _class_globals() throws Exception{
// Placeholder instances only; _initialize replaces the bridge, null device, active device, core
// and requested device.
_ptr_bridge = new obdano.bluetoothbridge.pro.t_bridge();
_lst_resenddevices = new anywheresoftware.b4a.objects.collections.List();
_resenddevicenames = "";
_nulldevice = new obdano.bluetoothbridge.pro.t_nulldevice();
_devicename = "";
_color = 0;
_autostartmodule = new Object();
_requestedsubdevice = new Object();
_activedevice = new Object();
_core = new obdano.bluetoothbridge.pro.t_devicetype_commoncore();
_interface = new obdano.bluetoothbridge.pro.t_interface();
_devicetype = 0;
return "";
}
public String  _updatebindings(String _extdevicename) throws Exception{
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,obdano.bluetoothbridge.pro.t_bridge _bridge,String _devname) throws Exception{
// Must come first, because innerInitialize resets every field through class_globals.
innerInitialize(_ba);
_lst_resenddevices.Initialize();
_devicename = _devname;
_ptr_bridge = _bridge;
// The null device is given this device as its owner before it becomes the active device and the
// source of _core.
_nulldevice._initialize(ba,this);
_activedevice = (Object)(_nulldevice);
_core = _nulldevice._get_core();
_requestedsubdevice = (Object)(_nulldevice);
_interface._initialize(ba);
return "";
}
public String  _requestsubdevice(int _type,Object _extra) throws Exception{
// Stored before the switch, so an unknown type is still recorded even though no sub-device is
// created.
_devicetype = _type;
// Creates or fetches the sub device that matches the requested device type
switch (BA.switchObjectToInt(_type,cns._devicetype_none,cns._devicetype_bt_socket,cns._devicetype_bt_device,cns._devicetype_ble_device,cns._devicetype_usb,cns._devicetype_tcp_server,cns._devicetype_tcp_client,cns._devicetype_udp_socket,cns._devicetype_mqtt_client)) {
// Case numbers follow the order of constants passed to switchObjectToInt: a _type equal to
// cns._devicetype_ble_device matches index 3 and asks for Get_BleDevice.
case 0: {
_requestedsubdevice = (Object)(_nulldevice);
break; }
case 1: {
// Bluetooth and USB sub-devices come from connecteddeviceservice, with this device passed as
// owner; the network types below are new objects on each call.
_requestedsubdevice = Common.CallSubNew2(ba,connecteddeviceservice.getObject(),"Get_BtSocket",this);
break; }
case 2: {
_requestedsubdevice = Common.CallSubNew2(ba,connecteddeviceservice.getObject(),"Get_BtDevice",this);
break; }
case 3: {
_requestedsubdevice = Common.CallSubNew2(ba,connecteddeviceservice.getObject(),"Get_BleDevice",this);
break; }
case 4: {
((obdano.bluetoothbridge.pro.t_usbserial)(_requestedsubdevice = Common.CallSubNew2(ba,connecteddeviceservice.getObject(),"Get_USBDevice",this)))._externaldevice = (obdano.bluetoothbridge.pro.main._t_usbdeviceextended)(_extra);
break; }
case 5: {
obdano.bluetoothbridge.pro.t_tcpserver _tcpserver = new obdano.bluetoothbridge.pro.t_tcpserver();
_tcpserver._initialize(ba,this);
_requestedsubdevice = (Object)(_tcpserver);
break; }
case 6: {
obdano.bluetoothbridge.pro.t_tcpclient _tcpclient = new obdano.bluetoothbridge.pro.t_tcpclient();
_tcpclient._initialize(ba,this);
_requestedsubdevice = (Object)(_tcpclient);
break; }
case 7: {
obdano.bluetoothbridge.pro.t_udpsocket _udpsocket = new obdano.bluetoothbridge.pro.t_udpsocket();
_udpsocket._initialize(ba,this);
_requestedsubdevice = (Object)(_udpsocket);
break; }
case 8: {
obdano.bluetoothbridge.pro.t_mqttclient _mqttclient = new obdano.bluetoothbridge.pro.t_mqttclient();
_mqttclient._initialize(ba,this);
_requestedsubdevice = (Object)(_mqttclient);
break; }
// An unknown type returns early and leaves _requestedsubdevice as it was; -65536 is opaque red in
// ARGB.
default: {
Colors colors = Common.Colors;
Common.LogImpl("544630048","Unknown subdevice type",-65536);
return "";
}
};
// A null result is only logged; the field keeps the null and callers such as _prepareautostart go
// on with it.
if (_requestedsubdevice == null) {
Common.LogImpl("544630052","requestedSubdevice is NULL",clr.colorRed);
};
return "";
}
public String  _checknetworkconnection() throws Exception{
// An ipdetection value of 0 logs Get_IP, 1 logs Get_Wifi_IP, and any other value logs no check
// line; the lookup below is the same in every case.
int _ipsource = appconfig._ipdetection._value;
if (_ipsource != 0) {
if (_ipsource == 1) {
_addtoautostartlog("Checking network connection (Get_Wifi_IP)",clr._textcolor_info);
};
} else {
_addtoautostartlog("Checking network connection (Get_IP)",clr._textcolor_info);
};
String _ip = functions.getLocalIp(getActivityBA());
// The double negation means the address counts as a network connection only when it is IPv4 and
// not loopback.
if (!_ip.equals("127.0.0.1") && !Common.Not(functions.isIpv4Address(getActivityBA(),_ip))) {
_addtoautostartlog("IP address: "+_ip,clr._textcolor_info);
_addtoautostartlog("Connected to network",clr._textcolor_info);
} else {
_addtoautostartlog("IP address: "+_ip+"(localhost)",clr._textcolor_info);
_addtoautostartlog("No network connection",clr._textcolor_warn);
};
return "";
}
/**
 * Each device in the resend list gets the data through its own _senddata, which sends it to that
 * device's active sub-device; an empty list forwards nothing.
 */
public String  _resenddata(byte[] _data) throws Exception{
{
final anywheresoftware.b4a.BA.IterableList group2 = _lst_resenddevices;
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
obdano.bluetoothbridge.pro.t_device _device = (obdano.bluetoothbridge.pro.t_device)(group2.Get(index2));
_device._senddata(_data);
 }
};
// The bridge logs the incoming data only while the starter's service flag is set.
if (_starter._serviceflag) { 
_ptr_bridge._logincomingdata(this,_data);
};
return "";
}
public String  _prepareautostart(int _type,Object _settings) throws Exception{
// The requested sub-device becomes the autostart module and then receives the settings through its
// Autostart_Prepare sub.
_requestsubdevice(_type,Common.Null);
_autostartmodule = _requestedsubdevice;
Common.CallSubNew2(ba,_autostartmodule,"Autostart_Prepare",_settings);
return "";
}
public String  _clearresenddevices() throws Exception{
_lst_resenddevices.Clear();
_resenddevicenames = "";
return "";
}
public String  _senddata(byte[] _data) throws Exception{
// While the null device is active, the data goes to its Send_Data.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_activedevice,"Send_Data",(Object)(_data));
return "";
}
public String  _setactivedevice(Object _newdevice) throws Exception{
// Any pending request is dropped whenever the active device changes.
_requestedsubdevice = (Object)(_nulldevice);
_activedevice = _newdevice;
// _core always follows the new active device. Its _devicetype indexes cns.deviceTypeNames below,
// so it must be a valid index into that array.
_core = (obdano.bluetoothbridge.pro.t_devicetype_commoncore)(anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_activedevice,"Get_Core"));
_interface._calltargetsub("Update_Bindings");
_ptr_bridge._ondevicestatuschanged("Active device "+_devicename+": "+cns.deviceTypeNames[_core._devicetype]);
return "";
}
public String  _stopactivedevice() throws Exception{
// Only a device whose core type is not none is asked to end its task for the user and is then
// replaced by the null device.
if (_core._devicetype != cns._devicetype_none) {
Common.CallSubNew(ba,_activedevice,"EndTask_UserRqst");
Common.LogImpl("543843587",_devicename+": SetActiveDevice(nullDevice)",0);
_setactivedevice(_nulldevice);
} else {
Common.LogImpl("543843590",_devicename+": Already none",0);
};
return "";
}
// Dispatches subs called by name from other modules
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The caller is stored as the sender; only ADDTOAUTOSTARTLOG is dispatched here, and SubNotFound
// is returned for any other name.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "ADDTOAUTOSTARTLOG"))
	return _addtoautostartlog((String) args[0], ((Number)args[1]).intValue());
return BA.SubDelegator.SubNotFound;
}
}
