/*
 * Builds a fixed table of nine connection templates, one per device kind, each holding defaults
 * such as type code, icon, button and status texts, service name, prologue object, activation
 * flag, config label and a storage key. _process_globals must run first: it allocates the array
 * slots and the three prologue objects. _initdevicetemplates then initializes those prologues and
 * fills every slot. The two autostart helpers take a template index and forward the call to that
 * slot's prologue, if it has one. All state is static and shared by every caller of this module.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class alldevicetemplates {
/**
 * The static methods read the shared constants through this instance's _cns field.
 */
private static alldevicetemplates mostCurrent = new alldevicetemplates();
public static t_devicetemplate[] _devicetemplates = null;
public static t_bluetoothdeviceprologue _bluetoothprologue = null;
public static t_bluetoothdeviceprologue _bleprologue = null;
public static t_usbserialprologue _usbserialprologue = null;
public Common __c = null;
public obdano.bluetoothbridge.pro.main _main = null;
public obdano.bluetoothbridge.pro.starter _starter = null;
public obdano.bluetoothbridge.pro.style _style = null;
public obdano.bluetoothbridge.pro.creator _creator = null;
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
 * A code module has no instance object to return, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");}
public static String  _initdevicetemplates(BA ba) throws Exception{
// The process-level BA is used when one exists, otherwise the given BA. The two strings are the
// permission-check and permission-result sub names handed to the prologue.
_bluetoothprologue._initialize(ba.processBA == null ? ba : ba.processBA,"CheckAndRequestPermission_Bluetooth","GetPermissionResult_Bluetooth");
_bleprologue._initialize(ba.processBA == null ? ba : ba.processBA,"CheckAndRequestPermission_BLE","GetPermissionResult_BLE");
// The USB prologue receives only the BA and no permission sub names.
_usbserialprologue._initialize(ba.processBA != null ? ba.processBA : ba);
// No device
_devicetemplates[0]._devicetype = mostCurrent._cns._devicetype_none;
_devicetemplates[0]._devicename = "No device";
_devicetemplates[0]._deviceaddress = "No device";
_devicetemplates[0]._statustext = "Disconnected";
_devicetemplates[0]._taskbuttontext = "Select task";
// Slot i takes icon entry i, so _lst_devimagefilenames needs at least nine entries, or Get throws
// for the missing index.
_devicetemplates[0]._deviceicon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(0));
_devicetemplates[0]._deviceenabled = false;
// Slot 0 gets empty service, permission and key strings.
_devicetemplates[0]._servicename = "";
_devicetemplates[0]._permissionsub = "";
_devicetemplates[0]._prologue = Common.Null;
_devicetemplates[0]._isactivated = false;
_devicetemplates[0]._templatename = "";
_devicetemplates[0]._configvalue = "";
_devicetemplates[0]._key_lastconfig = "";
// Bluetooth socket
_devicetemplates[1]._devicetype = mostCurrent._cns._devicetype_bt_socket;
_devicetemplates[1]._devicename = "";
_devicetemplates[1]._deviceaddress = "";
_devicetemplates[1]._statustext = "";
_devicetemplates[1]._taskbuttontext = "Close";
_devicetemplates[1]._deviceicon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(1));
_devicetemplates[1]._deviceenabled = true;
// Slots 1 to 4 name ConnectedDeviceService, while the network slots 5 to 8 leave _servicename
// empty.
_devicetemplates[1]._servicename = "ConnectedDeviceService";
_devicetemplates[1]._permissionsub = "";
// Slots 1 and 2 point at the same _bluetoothprologue object, so any state it keeps is shared
// between them. Slot 3 uses its own instance of the same class.
_devicetemplates[1]._prologue = _bluetoothprologue;
_devicetemplates[1]._isactivated = true;
_devicetemplates[1]._templatename = "Bluetooth socket";
_devicetemplates[1]._configvalue = "Open socket";
// Each template has a distinct storage key, and only slot 0 has none.
_devicetemplates[1]._key_lastconfig = "key_lastconfig_bluetoothsocket";
// Bluetooth device
_devicetemplates[2]._devicetype = mostCurrent._cns._devicetype_bt_device;
_devicetemplates[2]._devicename = "";
_devicetemplates[2]._deviceaddress = "";
_devicetemplates[2]._statustext = "";
_devicetemplates[2]._taskbuttontext = "Disconnect";
_devicetemplates[2]._deviceicon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(2));
_devicetemplates[2]._deviceenabled = true;
_devicetemplates[2]._servicename = "ConnectedDeviceService";
// Only this template stores a permission sub name in _permissionsub and sets _permissionresultsub.
// The other templates leave _permissionresultsub at its default.
_devicetemplates[2]._permissionsub = "CheckAndRequestPermission_Bluetooth";
_devicetemplates[2]._permissionresultsub = "PermissionResult_Bluetooth";
_devicetemplates[2]._prologue = _bluetoothprologue;
_devicetemplates[2]._isactivated = false;
_devicetemplates[2]._templatename = "Bluetooth device";
_devicetemplates[2]._configvalue = "";
_devicetemplates[2]._key_lastconfig = "key_lastconfig_bluetoothdevice";
// Bluetooth LE device
_devicetemplates[3]._devicetype = mostCurrent._cns._devicetype_ble_device;
_devicetemplates[3]._devicename = "";
_devicetemplates[3]._deviceaddress = "";
_devicetemplates[3]._statustext = "";
_devicetemplates[3]._taskbuttontext = "Disconnect";
_devicetemplates[3]._deviceicon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(3));
_devicetemplates[3]._deviceenabled = true;
_devicetemplates[3]._servicename = "ConnectedDeviceService";
_devicetemplates[3]._permissionsub = "";
// The BLE prologue was initialized with the _BLE permission sub names, while slots 1 and 2 use the
// _Bluetooth ones.
_devicetemplates[3]._prologue = _bleprologue;
_devicetemplates[3]._isactivated = false;
_devicetemplates[3]._templatename = "Bluetooth LE";
_devicetemplates[3]._configvalue = "";
_devicetemplates[3]._key_lastconfig = "key_lastconfig_bledevice";
// USB-serial device
_devicetemplates[4]._devicetype = mostCurrent._cns._devicetype_usb;
_devicetemplates[4]._devicename = "";
_devicetemplates[4]._deviceaddress = "";
_devicetemplates[4]._statustext = "";
_devicetemplates[4]._taskbuttontext = "Disconnect";
_devicetemplates[4]._deviceicon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(4));
// The USB template pairs _deviceenabled false with _isactivated true, unlike the three Bluetooth
// templates.
_devicetemplates[4]._deviceenabled = false;
_devicetemplates[4]._servicename = "ConnectedDeviceService";
_devicetemplates[4]._permissionsub = "";
// Slots 0 and 5 to 8 set _prologue to Common.Null, so only slots 1 to 4 hold a prologue object.
_devicetemplates[4]._prologue = _usbserialprologue;
_devicetemplates[4]._isactivated = true;
_devicetemplates[4]._templatename = "USB-Serial device";
_devicetemplates[4]._configvalue = "Connect";
_devicetemplates[4]._key_lastconfig = "key_lastconfig_usbserial";
// TCP server
_devicetemplates[5]._devicetype = mostCurrent._cns._devicetype_tcp_server;
_devicetemplates[5]._devicename = "";
_devicetemplates[5]._deviceaddress = "";
_devicetemplates[5]._statustext = "";
_devicetemplates[5]._taskbuttontext = "Close";
_devicetemplates[5]._deviceicon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(5));
_devicetemplates[5]._deviceenabled = false;
_devicetemplates[5]._servicename = "";
_devicetemplates[5]._permissionsub = "";
_devicetemplates[5]._prologue = Common.Null;
_devicetemplates[5]._isactivated = true;
_devicetemplates[5]._templatename = "TCP server";
_devicetemplates[5]._configvalue = "Start server";
_devicetemplates[5]._key_lastconfig = "key_lastconfig_tcpserver";
// TCP client
_devicetemplates[6]._devicetype = mostCurrent._cns._devicetype_tcp_client;
_devicetemplates[6]._devicename = "";
_devicetemplates[6]._deviceaddress = "";
_devicetemplates[6]._statustext = "";
_devicetemplates[6]._taskbuttontext = "Disconnect";
_devicetemplates[6]._deviceicon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(6));
_devicetemplates[6]._deviceenabled = false;
_devicetemplates[6]._servicename = "";
_devicetemplates[6]._permissionsub = "";
_devicetemplates[6]._prologue = Common.Null;
_devicetemplates[6]._isactivated = true;
_devicetemplates[6]._templatename = "TCP client";
_devicetemplates[6]._configvalue = "Connect to Server";
_devicetemplates[6]._key_lastconfig = "key_lastconfig_tcpclient";
// UDP socket
_devicetemplates[7]._devicetype = mostCurrent._cns._devicetype_udp_socket;
_devicetemplates[7]._devicename = "";
_devicetemplates[7]._deviceaddress = "";
_devicetemplates[7]._statustext = "";
_devicetemplates[7]._taskbuttontext = "Close";
_devicetemplates[7]._deviceicon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(7));
_devicetemplates[7]._deviceenabled = false;
_devicetemplates[7]._servicename = "";
_devicetemplates[7]._permissionsub = "";
_devicetemplates[7]._prologue = Common.Null;
_devicetemplates[7]._isactivated = true;
_devicetemplates[7]._templatename = "UDP socket";
_devicetemplates[7]._configvalue = "Open socket";
_devicetemplates[7]._key_lastconfig = "key_lastconfig_udpsocket";
// MQTT client
_devicetemplates[8]._devicetype = mostCurrent._cns._devicetype_mqtt_client;
_devicetemplates[8]._devicename = "";
_devicetemplates[8]._deviceaddress = "";
_devicetemplates[8]._statustext = "";
_devicetemplates[8]._taskbuttontext = "Disconnect";
_devicetemplates[8]._deviceicon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(8));
_devicetemplates[8]._deviceenabled = false;
_devicetemplates[8]._servicename = "";
_devicetemplates[8]._permissionsub = "";
_devicetemplates[8]._prologue = Common.Null;
_devicetemplates[8]._isactivated = true;
_devicetemplates[8]._templatename = "MQTT client";
_devicetemplates[8]._configvalue = "Connect to Broker";
_devicetemplates[8]._key_lastconfig = "key_lastconfig_mqttclient";
// Returning "" is the module's default for subs with no meaningful result.
return "";
}
/**
 * _deviceindex is used directly as the array index with no range check, so any value outside 0 to
 * 8 throws before any prologue is reached.
 */
public static int  _autostart_prologue(BA ba,int _deviceindex) throws Exception{
// Delegate to the template's prologue object if it has one
if (_devicetemplates[_deviceindex]._prologue != null) {
// CallSubNew runs the sub named Autostart_Prologue on the prologue object, on the process BA if
// present. Its result is converted to a number and then truncated to int. For example, a returned
// 3.0 yields 3.
return (int) (BA.ObjectToNumber(Common.CallSubNew(ba.processBA != null ? ba.processBA : ba,_devicetemplates[_deviceindex]._prologue,"Autostart_Prologue")));
}else {
// A template without a prologue reports autostart success straight away, so it skips any
// preparation step.
return mostCurrent._cns._autostart_task_success;
}
}
/**
 * Same index rule as _autostart_prologue. When a prologue exists, the device and instance
 * arguments are passed unchanged to its Autostart_PreparePrologue sub. Otherwise nothing happens
 * and "" is still returned.
 */
public static String  _autostartprepareprologue(BA ba,int _deviceindex,obdano.bluetoothbridge.pro.t_device _device,Object _instancearguments) throws Exception{
if (_devicetemplates[_deviceindex]._prologue != null) {
Common.CallSubNew3(ba.processBA != null ? ba.processBA : ba,_devicetemplates[_deviceindex]._prologue,"Autostart_PreparePrologue",_device,_instancearguments);
}
return "";
}
public static String  _process_globals() throws Exception{
// Nine slots, matching indices 0 to 8 filled in _initdevicetemplates. A larger template set would
// need both this size and that method changed together.
_devicetemplates = new obdano.bluetoothbridge.pro.t_devicetemplate[9];
int length = _devicetemplates.length;
// Each slot gets its own fresh object, so the field writes in _initdevicetemplates never touch a
// null element or share one template between two slots.
for (int i = 0;i < length;i++) {
_devicetemplates[i] = new obdano.bluetoothbridge.pro.t_devicetemplate();
}
// The prologue objects are only constructed here. Their _initialize calls happen later in
// _initdevicetemplates, so calling that method before this one would fail on null fields.
_bluetoothprologue = new obdano.bluetoothbridge.pro.t_bluetoothdeviceprologue();
_bleprologue = new obdano.bluetoothbridge.pro.t_bluetoothdeviceprologue();
_usbserialprologue = new obdano.bluetoothbridge.pro.t_usbserialprologue();
return "";
}
}
