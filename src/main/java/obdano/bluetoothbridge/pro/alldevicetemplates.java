package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class alldevicetemplates {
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
public static Object getObject() {
// This is a static code module with no instance to return.
throw new RuntimeException("Code module does not support this method.");}
public static String  _initdevicetemplates(BA ba) throws Exception{
// The prologue subs run on the process-level BA when there is one, otherwise on the given BA. The
// permission sub names are handed over here. The USB prologue below gets none.
_bluetoothprologue._initialize(ba.processBA == null ? ba : ba.processBA,"CheckAndRequestPermission_Bluetooth","GetPermissionResult_Bluetooth");
_bleprologue._initialize(ba.processBA == null ? ba : ba.processBA,"CheckAndRequestPermission_BLE","GetPermissionResult_BLE");
_usbserialprologue._initialize(ba.processBA != null ? ba.processBA : ba);
// No device
_devicetemplates[0].deviceType = mostCurrent._cns._devicetype_none;
_devicetemplates[0].deviceName = "No device";
_devicetemplates[0].deviceAddress = "No device";
_devicetemplates[0].deviceNotes = "Disconnected";
_devicetemplates[0].deviceVendor = "Select task";
// The icon list is read by the same index as the template. _lst_devimagefilenames must have at
// least 9 entries, and its order must follow the template order.
_devicetemplates[0].deviceIcon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(0));
_devicetemplates[0].deviceEnabled = false;
_devicetemplates[0].deviceModel = "";
_devicetemplates[0].deviceTitle = "";
_devicetemplates[0].lockObject = Common.Null;
_devicetemplates[0].isLoaded = false;
_devicetemplates[0].templateName = "";
_devicetemplates[0].templateCode = "";
_devicetemplates[0]._key_lastconfig = "";
// Bluetooth socket
_devicetemplates[1].deviceType = mostCurrent._cns._devicetype_bt_socket;
_devicetemplates[1].deviceName = "";
_devicetemplates[1].deviceAddress = "";
_devicetemplates[1].deviceNotes = "";
_devicetemplates[1].deviceVendor = "Close";
_devicetemplates[1].deviceIcon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(1));
_devicetemplates[1].deviceEnabled = true;
_devicetemplates[1].deviceModel = "ConnectedDeviceService";
_devicetemplates[1].deviceTitle = "";
// Index 2 uses the same prologue object, so both Bluetooth templates share its state and its sub
// calls.
_devicetemplates[1].lockObject = _bluetoothprologue;
_devicetemplates[1].isLoaded = true;
_devicetemplates[1].templateName = "Bluetooth socket";
_devicetemplates[1].templateCode = "Open socket";
// Each template has its own last-config key. Renaming a key separates the template from whatever
// was stored under the old name.
_devicetemplates[1]._key_lastconfig = "key_lastconfig_bluetoothsocket";
// Bluetooth device
_devicetemplates[2].deviceType = mostCurrent._cns._devicetype_bt_device;
_devicetemplates[2].deviceName = "";
_devicetemplates[2].deviceAddress = "";
_devicetemplates[2].deviceNotes = "";
_devicetemplates[2].deviceVendor = "Disconnect";
_devicetemplates[2].deviceIcon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(2));
_devicetemplates[2].deviceEnabled = true;
_devicetemplates[2].deviceModel = "ConnectedDeviceService";
// Only this template stores a permission sub name in deviceTitle and sets permissionResultSub. The
// other templates leave permissionResultSub at its default.
_devicetemplates[2].deviceTitle = "CheckAndRequestPermission_Bluetooth";
_devicetemplates[2].permissionResultSub = "PermissionResult_Bluetooth";
_devicetemplates[2].lockObject = _bluetoothprologue;
_devicetemplates[2].isLoaded = false;
_devicetemplates[2].templateName = "Bluetooth device";
_devicetemplates[2].templateCode = "";
_devicetemplates[2]._key_lastconfig = "key_lastconfig_bluetoothdevice";
// Bluetooth LE device
_devicetemplates[3].deviceType = mostCurrent._cns._devicetype_ble_device;
_devicetemplates[3].deviceName = "";
_devicetemplates[3].deviceAddress = "";
_devicetemplates[3].deviceNotes = "";
_devicetemplates[3].deviceVendor = "Disconnect";
_devicetemplates[3].deviceIcon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(3));
_devicetemplates[3].deviceEnabled = true;
_devicetemplates[3].deviceModel = "ConnectedDeviceService";
_devicetemplates[3].deviceTitle = "";
_devicetemplates[3].lockObject = _bleprologue;
_devicetemplates[3].isLoaded = false;
_devicetemplates[3].templateName = "Bluetooth LE";
_devicetemplates[3].templateCode = "";
_devicetemplates[3]._key_lastconfig = "key_lastconfig_bledevice";
// USB-serial device
_devicetemplates[4].deviceType = mostCurrent._cns._devicetype_usb;
_devicetemplates[4].deviceName = "";
_devicetemplates[4].deviceAddress = "";
_devicetemplates[4].deviceNotes = "";
_devicetemplates[4].deviceVendor = "Disconnect";
_devicetemplates[4].deviceIcon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(4));
_devicetemplates[4].deviceEnabled = false;
_devicetemplates[4].deviceModel = "ConnectedDeviceService";
_devicetemplates[4].deviceTitle = "";
_devicetemplates[4].lockObject = _usbserialprologue;
_devicetemplates[4].isLoaded = true;
_devicetemplates[4].templateName = "USB-Serial device";
_devicetemplates[4].templateCode = "Connect";
_devicetemplates[4]._key_lastconfig = "key_lastconfig_usbserial";
// TCP server
_devicetemplates[5].deviceType = mostCurrent._cns._devicetype_tcp_server;
_devicetemplates[5].deviceName = "";
_devicetemplates[5].deviceAddress = "";
_devicetemplates[5].deviceNotes = "";
_devicetemplates[5].deviceVendor = "Close";
_devicetemplates[5].deviceIcon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(5));
_devicetemplates[5].deviceEnabled = false;
_devicetemplates[5].deviceModel = "";
_devicetemplates[5].deviceTitle = "";
_devicetemplates[5].lockObject = Common.Null;
_devicetemplates[5].isLoaded = true;
_devicetemplates[5].templateName = "TCP server";
_devicetemplates[5].templateCode = "Start server";
_devicetemplates[5]._key_lastconfig = "key_lastconfig_tcpserver";
// TCP client
_devicetemplates[6].deviceType = mostCurrent._cns._devicetype_tcp_client;
_devicetemplates[6].deviceName = "";
_devicetemplates[6].deviceAddress = "";
_devicetemplates[6].deviceNotes = "";
_devicetemplates[6].deviceVendor = "Disconnect";
_devicetemplates[6].deviceIcon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(6));
_devicetemplates[6].deviceEnabled = false;
_devicetemplates[6].deviceModel = "";
_devicetemplates[6].deviceTitle = "";
_devicetemplates[6].lockObject = Common.Null;
_devicetemplates[6].isLoaded = true;
_devicetemplates[6].templateName = "TCP client";
_devicetemplates[6].templateCode = "Connect to Server";
_devicetemplates[6]._key_lastconfig = "key_lastconfig_tcpclient";
// UDP socket
_devicetemplates[7].deviceType = mostCurrent._cns._devicetype_udp_socket;
_devicetemplates[7].deviceName = "";
_devicetemplates[7].deviceAddress = "";
_devicetemplates[7].deviceNotes = "";
_devicetemplates[7].deviceVendor = "Close";
_devicetemplates[7].deviceIcon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(7));
_devicetemplates[7].deviceEnabled = false;
_devicetemplates[7].deviceModel = "";
_devicetemplates[7].deviceTitle = "";
_devicetemplates[7].lockObject = Common.Null;
_devicetemplates[7].isLoaded = true;
_devicetemplates[7].templateName = "UDP socket";
_devicetemplates[7].templateCode = "Open socket";
_devicetemplates[7]._key_lastconfig = "key_lastconfig_udpsocket";
// MQTT client
_devicetemplates[8].deviceType = mostCurrent._cns._devicetype_mqtt_client;
_devicetemplates[8].deviceName = "";
_devicetemplates[8].deviceAddress = "";
_devicetemplates[8].deviceNotes = "";
_devicetemplates[8].deviceVendor = "Disconnect";
_devicetemplates[8].deviceIcon = BA.ObjectToString(mostCurrent._cns._lst_devimagefilenames.Get(8));
_devicetemplates[8].deviceEnabled = false;
_devicetemplates[8].deviceModel = "";
_devicetemplates[8].deviceTitle = "";
_devicetemplates[8].lockObject = Common.Null;
_devicetemplates[8].isLoaded = true;
_devicetemplates[8].templateName = "MQTT client";
_devicetemplates[8].templateCode = "Connect to Broker";
_devicetemplates[8]._key_lastconfig = "key_lastconfig_mqttclient";
return "";
}
public static int  _autostart_prologue(BA ba,int _deviceindex) throws Exception{
// Delegate to the template's prologue object if it has one
if (_devicetemplates[_deviceindex].lockObject != null) {
// Whatever Autostart_Prologue returns is converted to a number and then truncated to int. Callers
// compare it with the _autostart_task_* constants in cns.
return (int) (BA.ObjectToNumber(Common.CallSubNew(ba.processBA != null ? ba.processBA : ba,_devicetemplates[_deviceindex].lockObject,"Autostart_Prologue")));
}else {
return mostCurrent._cns._autostart_task_success;
}
}
public static String  _autostartprepareprologue(BA ba,int _deviceindex,obdano.bluetoothbridge.pro.t_device _device,Object _instancearguments) throws Exception{
// As in _autostart_prologue, only templates with a prologue object (indexes 1 to 4) get
// Autostart_PreparePrologue. The others return without doing anything.
if (_devicetemplates[_deviceindex].lockObject != null) {
Common.CallSubNew3(ba.processBA != null ? ba.processBA : ba,_devicetemplates[_deviceindex].lockObject,"Autostart_PreparePrologue",_device,_instancearguments);
}
return "";
}
public static String  _process_globals() throws Exception{
// Runs before _initdevicetemplates, which only fills fields and never allocates. The array holds
// exactly 9 templates, indexes 0 to 8, and every slot is non-null. Adding a template means growing
// this size and adding its block there.
_devicetemplates = new obdano.bluetoothbridge.pro.t_devicetemplate[9];
int length = _devicetemplates.length;
for (int i = 0;i < length;i++) {
_devicetemplates[i] = new obdano.bluetoothbridge.pro.t_devicetemplate();
}
// Both Bluetooth prologues have the same type but are separate instances, so classic Bluetooth and
// BLE keep independent state.
_bluetoothprologue = new obdano.bluetoothbridge.pro.t_bluetoothdeviceprologue();
_bleprologue = new obdano.bluetoothbridge.pro.t_bluetoothdeviceprologue();
_usbserialprologue = new obdano.bluetoothbridge.pro.t_usbserialprologue();
return "";
}
}
