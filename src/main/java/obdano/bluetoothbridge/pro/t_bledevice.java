/*
 * Drives one Bluetooth LE device link through BleManager2: scanning, connecting, subscribing to a
 * receive characteristic, reconnecting and chunked writes. An autostart state machine, ticked from
 * outside through AUTOSTART_STATEMACHINE after AUTOSTART_PREPARE, moves from permission, adapter
 * and location checks to scan, connect and subscribe, and reports progress through
 * _core._autostarttask. BleManager2 events arrive in the Manager_* subs, which update the shared
 * connection flags (_isconnected, _connectioninprogress, _isreconnecting) and hand results to the
 * parent t_device or the _interface callbacks. Outgoing data is queued in _lst_txbuffer and
 * written one chunk at a time; each write-complete event or watchdog timeout removes the head
 * entry and starts the next write.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Outside callers reach it through the BA sub-dispatch in callSub and through the public Manager_*
 * event handlers.
 */
public class t_bledevice extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Name-to-method table shared by every instance; it is filled once, by the first instance
     * initialized.
     */
    private static HashMap<String, Method> htSubs;
public Common __c = null;
public obdano.bluetoothbridge.pro.t_devicetype_commoncore _core = null;
public obdano.bluetoothbridge.pro.t_device _ptr_device = null;
/**
 * Settings received in AUTOSTART_PREPARE; the state machine searches for and activates with these.
 */
public obdano.bluetoothbridge.pro.main._t_bledevicedata _configdata = null;
/**
 * Settings actually activated by _activatedevice_rqst; write, subscribe and reconnect logic read
 * from this copy.
 */
public obdano.bluetoothbridge.pro.main._t_bledevicedata _devicedata = null;
public BleManager2 _blemanager = null;
/**
 * Service list handed over by the manager on connect; each entry is read back in
 * _readcharacteristics.
 */
public List _connectedlist = null;
/**
 * Named, unique scan results, in discovery order; the autostart search and _connectble_rqstasync
 * index into it.
 */
public List _lst_discovereddevices = null;
/**
 * FIFO of byte chunks waiting to be written; the head entry is the one currently in flight.
 */
public List _lst_txbuffer = null;
public String _remotedevice_mac = "";
public String _remotedevice_name = "";
public boolean _isconnected = false;
public boolean _connectioninprogress = false;
public boolean _isscanning = false;
public boolean _rxsubscribed = false;
public boolean _txavailable = false;
public boolean _writeinprogress = false;
public obdano.bluetoothbridge.pro.t_btchecker _btchecker = null;
/**
 * Failed subscribe attempts in the current autostart run; three failures abort the run.
 */
public int _ble_setnotify_trycnt = 0;
public boolean _isreconnecting = false;
public obdano.bluetoothbridge.pro.t_interface _interface = null;
public obdano.bluetoothbridge.pro.t_watchdog _watchdog = null;
/**
 * Also used as the capacity limit of _lst_txbuffer in _addtotxbuffer.
 */
public int _scantimeout = 0;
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
     * Creates the BA context only once per instance, loads the sub table only when the shared
     * static copy is still empty, then runs _class_globals to create all fields. In shell mode it
     * calls _class_globals by reflection; otherwise it raises it as an event.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "obdano.bluetoothbridge.pro.t_bledevice");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", t_bledevice.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

/**
 * Clears the core's state and pushes the error text to the parent's bindings.
 */
public String  _activatedevice_fail(String _errortext) throws Exception{
_core._reset();
_ptr_device._updatebindings(_errortext);
return "";
}
/**
 * Stores the new settings, decides TX availability, and subscribes to RX when both an RX service
 * and characteristic are given. A subscribe failure returns an unsuccessful response and resets
 * the core; a device with no RX setting still activates, just without receiving.
 */
public obdano.bluetoothbridge.pro.t_taskresponse  _activatedevice_rqst(obdano.bluetoothbridge.pro.main._t_bledevicedata _newdata) throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _r = null;
_r = new obdano.bluetoothbridge.pro.t_taskresponse();
_devicedata = _newdata;
_core._ptr_config = _newdata;
// TX is usable only when both the TX service and characteristic are configured
if (_devicedata.serviceUuid_TX.length()>0 && _devicedata.txCharacteristic.length()>0) { 
_txavailable = __c.True;
 }else {
_txavailable = __c.False;
 };
if (_devicedata.serviceUuid.length()>0 && _devicedata.rxCharacteristic.length()>0) { 
if (_subscribecharacteristic(_devicedata.serviceUuid,_devicedata.rxCharacteristic)==__c.False) { 
_rxsubscribed = __c.False;
_r._initialize(ba,__c.False,"RX service does not exist or RX characteristic you specified doesn't support specified subscribe method.");
_activatedevice_fail("Failed to subscribe to specified characteristic.");
return _r;
 }else {
_rxsubscribed = __c.True;
 };
 }else {
_rxsubscribed = __c.False;
 };
_activatedevice_success();
_r._initialize(ba,__c.True,"");
return _r;
}
/**
 * Order matters here: the core is marked connected and ready before the parent records this object
 * as the active device and is told the connection exists.
 */
public String  _activatedevice_success() throws Exception{
_core._setnameandstatus(_devicedata.deviceName,"Connected");
_core._setdevicecode(_devicedata.deviceName);
_core._setconfigready(__c.True);
_core._setautostartready(__c.True);
_ptr_device._setactivedevice(this);
_ptr_device._activedevice_connectionestablished("Connected to "+_core._devicename);
return "";
}
/**
 * Entries beyond _scantimeout (10000 after _class_globals) are logged and the payload dropped.
 */
public String  _addtotxbuffer(byte[] _payload) throws Exception{
if (_lst_txbuffer.getSize()<_scantimeout) { 
_lst_txbuffer.Add((Object)(_payload));
 }else {
Common.LogImpl("535913732","BLE Buffer overflow",obdano.bluetoothbridge.pro.clr.colorRed);
 };
return "";
}
/**
 * Only prepares; the scan and connect work happens in later _autostart_statemachine ticks.
 */
public String  _autostart_prepare(Object _args) throws Exception{
_configdata = (obdano.bluetoothbridge.pro.main._t_bledevicedata)(_args);
_core._startautostart();
_btchecker._checkbtadapter_clearsubstates();
return "";
}
/**
 * Each call does one step: the switch reads _core._substate_autostart and a case requests the next
 * step by writing _core._substate_autostart_new. Waiting cases leave the substate unchanged and
 * compare _core._substate_time1ms with their timeout. The caller keeps ticking while the returned
 * task state is in progress.
 */
public int  _autostart_statemachine() throws Exception{
int _deviceidx = 0;
obdano.bluetoothbridge.pro.main._t_nameidpair _item = null;
_core._tickautostart();
// switchObjectToInt returns the position of the match in the list that follows, so case 0 is init
// through case 9 for a failed notify attempt.
switch (BA.switchObjectToInt(_core._substate_autostart,obdano.bluetoothbridge.pro.cns._substate_init,obdano.bluetoothbridge.pro.cns._substate_permission_check,obdano.bluetoothbridge.pro.cns._substate_permission_wait,obdano.bluetoothbridge.pro.cns._substate_bt_check,obdano.bluetoothbridge.pro.cns._substate_gps_check,obdano.bluetoothbridge.pro.cns._substate_start_ble_scan,obdano.bluetoothbridge.pro.cns._substate_wait_for_discovery,obdano.bluetoothbridge.pro.cns._substate_ble_connect,obdano.bluetoothbridge.pro.cns._substate_ble_set_notify,obdano.bluetoothbridge.pro.cns._substate_ble_notify_failed_attempt)) {
case 0:
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_permission_check;
_core._autostarttask = obdano.bluetoothbridge.pro.cns._autostart_task_in_progerss;
 break;
case 1:
// Resets the shared result so the wait step cannot act on an answer from an earlier request.
obdano.bluetoothbridge.pro.starter._permissionresult_blowenergy = obdano.bluetoothbridge.pro.cns._permission_result_unknown;
_ptr_device._addtoautostartlog("Checking permission...",obdano.bluetoothbridge.pro.clr._textcolor_info);
Common.CallSubNew(ba,(Object)(obdano.bluetoothbridge.pro.main.getObject()),"CheckAndRequestPermission_BLE");
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_permission_wait;
 break;
case 2:
// Branches on the permission result stored in starter; the cases follow the order unknown, denied,
// granted, not required.
switch (BA.switchObjectToInt(obdano.bluetoothbridge.pro.starter._permissionresult_blowenergy,obdano.bluetoothbridge.pro.cns._permission_result_unknown,obdano.bluetoothbridge.pro.cns._permission_result_denied,obdano.bluetoothbridge.pro.cns._permission_result_granted,obdano.bluetoothbridge.pro.cns._permission_result_notrequired)) {
case 0:
// Still waiting for the user's answer
if (_core._substate_time1ms>obdano.bluetoothbridge.pro.cns._timeout_permission_wait) { 
_ptr_device._addtoautostartlog("Permission request timeout ("+BA.NumberToString(obdano.bluetoothbridge.pro.cns._timeout_permission_wait)+" ms)",obdano.bluetoothbridge.pro.clr._textcolor_error);
_core._autostarttask = obdano.bluetoothbridge.pro.cns._autostart_task_failed;
 };
 break;
case 1:
_ptr_device._addtoautostartlog("Permission denied",obdano.bluetoothbridge.pro.clr._textcolor_error);
_core._autostarttask = obdano.bluetoothbridge.pro.cns._autostart_task_failed;
 break;
case 2:
_ptr_device._addtoautostartlog("Permision granted",obdano.bluetoothbridge.pro.clr._textcolor_ok);
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_bt_check;
 break;
case 3:
_ptr_device._addtoautostartlog("Permision not required",obdano.bluetoothbridge.pro.clr._textcolor_ok);
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_bt_check;
 break;
}
;
 break;
case 3:
// The adapter checker is itself a state machine; any result other than failed or success keeps
// this step waiting.
switch (BA.switchObjectToInt(_btchecker._statemachine_checkbtadapter(),obdano.bluetoothbridge.pro.cns._autostart_task_failed,obdano.bluetoothbridge.pro.cns._autostart_task_success)) {
case 0:
_core._autostarttask = obdano.bluetoothbridge.pro.cns._autostart_task_failed;
 break;
case 1:
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_gps_check;
 break;
}
;
 break;
case 4:
_ptr_device._addtoautostartlog("Checking GPS (location)",obdano.bluetoothbridge.pro.clr._textcolor_info);
// A disabled location service only logs a warning; the run still goes on to scan.
if (obdano.bluetoothbridge.pro.starter._gps.getGPSEnabled()) { 
_ptr_device._addtoautostartlog("GPS (location) enabled",obdano.bluetoothbridge.pro.clr._textcolor_ok);
 }else {
_ptr_device._addtoautostartlog("WARNING: GPS (location) is disabled. Scan might not work properly",obdano.bluetoothbridge.pro.clr._textcolor_warn);
 };
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_start_ble_scan;
 break;
case 5:
_ptr_device._addtoautostartlog("Scanning for nearby devices... (timeout "+BA.NumberToString(obdano.bluetoothbridge.pro.cns._timeout_ble_scan)+" ms)",obdano.bluetoothbridge.pro.clr._textcolor_info);
_startscan();
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_wait_for_discovery;
 break;
case 6:
// The device is looked up by name only, and the first discovered match wins.
_deviceidx = (int) (-1);
{
final BA.IterableList group31 = _lst_discovereddevices;
final int groupLen31 = group31.getSize()
;int index31 = 0;
;
for (; index31 < groupLen31;index31++){
_item = (obdano.bluetoothbridge.pro.main._t_nameidpair)(group31.Get(index31));
if ((_item.name).equals(_configdata.deviceName)) { 
_deviceidx = _lst_discovereddevices.IndexOf((Object)(_item));
break;
 };
 }
};
if (_deviceidx>-1) { 
_ptr_device._addtoautostartlog("BLE device found: "+_configdata.deviceName,obdano.bluetoothbridge.pro.clr._textcolor_info);
// Scanning is stopped before the connect request, and the step moves on without waiting for the
// connect result.
_stopscan();
_connectble_rqstasync(_deviceidx);
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_ble_connect;
 }else {
if (_core._substate_time1ms>obdano.bluetoothbridge.pro.cns._timeout_ble_scan) { 
_ptr_device._addtoautostartlog("Device not found (timeout "+BA.NumberToString(obdano.bluetoothbridge.pro.cns._timeout_ble_scan)+" ms)",obdano.bluetoothbridge.pro.clr._textcolor_error);
_core._autostarttask = obdano.bluetoothbridge.pro.cns._autostart_task_failed;
 };
 };
 break;
case 7:
// _isconnected is set by the Manager_Connected path once the link is up.
if (_isconnected==__c.True) { 
_ptr_device._addtoautostartlog("BLE device connected succesfully",obdano.bluetoothbridge.pro.clr._textcolor_ok);
// Starting the counter at zero makes the log show attempt 1/3 on the first try.
_ble_setnotify_trycnt = (int) (0);
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_ble_set_notify;
 }else {
if (_core._substate_time1ms>obdano.bluetoothbridge.pro.cns._timeout_ble_connect) { 
_ptr_device._addtoautostartlog("Connection failed (timeout "+BA.NumberToString(obdano.bluetoothbridge.pro.cns._timeout_ble_connect)+" ms)",obdano.bluetoothbridge.pro.clr._textcolor_error);
_core._autostarttask = obdano.bluetoothbridge.pro.cns._autostart_task_failed;
 };
 };
 break;
case 8:
_ptr_device._addtoautostartlog("Setting characteristics (attempt "+BA.NumberToString((_ble_setnotify_trycnt+1))+"/3)",obdano.bluetoothbridge.pro.clr._textcolor_info);
// Activation can also throw inside the manager; that is treated like a failed attempt, not a
// failed run.
try {
if (_activatedevice_rqst(_configdata)._success==__c.True) { 
_ptr_device._addtoautostartlog("Service and characteristic set",obdano.bluetoothbridge.pro.clr._textcolor_ok);
_core._autostarttask = obdano.bluetoothbridge.pro.cns._autostart_task_success;
 }else {
_ptr_device._addtoautostartlog("Cannot set selected service and characteristic notification",obdano.bluetoothbridge.pro.clr._textcolor_error);
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_ble_notify_failed_attempt;
 };
 } 
       catch (Exception e105) {
			ba.setLastException(e105);
_ptr_device._addtoautostartlog("Service does not exist or characteristic you specified doesn't support notifications.",obdano.bluetoothbridge.pro.clr._textcolor_error);
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_ble_notify_failed_attempt;
 };
 break;
case 9:
// Example: three failures in a row raise the count to 1, 2 and 3; at 3 the link is closed and the
// run fails, so at most three subscribe attempts are made.
_ble_setnotify_trycnt = (int) (_ble_setnotify_trycnt+1);
if (_ble_setnotify_trycnt>=3) { 
_ptr_device._addtoautostartlog(BA.NumberToString(3)+" failed attempts",obdano.bluetoothbridge.pro.clr._textcolor_error);
_closetask();
_core._autostarttask = obdano.bluetoothbridge.pro.cns._autostart_task_failed;
 }else {
_core._substate_autostart_new = obdano.bluetoothbridge.pro.cns._substate_ble_set_notify;
 };
 break;
}
;
return _core._autostarttask;
}
/**
 * Builds a pair from the given name and id and reports whether IndexOf finds it in the discovered
 * list.
 */
public boolean  _isalreadydiscovered(String _name,String _id) throws Exception{
obdano.bluetoothbridge.pro.main._t_nameidpair _checkitem = null;
_checkitem = new obdano.bluetoothbridge.pro.main._t_nameidpair();
_checkitem.Initialize();
_checkitem.name = _name;
_checkitem.id = _id;
if (_lst_discovereddevices.IndexOf((Object)(_checkitem))==-1) { 
return __c.False;
 }else {
return __c.True;
 }
}
/**
 * Asks the manager to read every service in _connectedlist; results come back as DataAvailable
 * events. An exception stops the loop and is only logged.
 */
public String  _readcharacteristics() throws Exception{
String _i = "";
try {
final BA.IterableList group4 = _connectedlist;
final int groupLen4 = group4.getSize();
for (int index4 = 0;index4 < groupLen4 ;index4++){
_i = BA.ObjectToString(group4.Get(index4));
_blemanager.ReadData(_i);
 }
;
 } 
       catch (Exception e36) {
			ba.setLastException(e36);
Common.LogImpl("536831238",BA.ObjectToString(Common.LastException(getActivityBA())),0);
 };
return "";
}
/**
 * Creates every field with its default; _initialize later replaces _ptr_device with the real
 * parent.
 */
public String  _class_globals() throws Exception{
_core = new obdano.bluetoothbridge.pro.t_devicetype_commoncore();
_ptr_device = new obdano.bluetoothbridge.pro.t_device();
_configdata = new obdano.bluetoothbridge.pro.main._t_bledevicedata();
_devicedata = new obdano.bluetoothbridge.pro.main._t_bledevicedata();
_blemanager = new BleManager2();
_connectedlist = new List();
_lst_discovereddevices = new List();
_lst_txbuffer = new List();
_remotedevice_mac = "";
_remotedevice_name = "";
_isconnected = false;
_connectioninprogress = false;
_isscanning = false;
_rxsubscribed = false;
_txavailable = false;
_writeinprogress = false;
_btchecker = new obdano.bluetoothbridge.pro.t_btchecker();
_ble_setnotify_trycnt = 0;
_isreconnecting = false;
_interface = new obdano.bluetoothbridge.pro.t_interface();
_watchdog = new obdano.bluetoothbridge.pro.t_watchdog();
_scantimeout = (int) (10000);
return "";
}
/**
 * Disconnects after stopping any scan, and clears the core and link identity first so later event
 * handlers see no active configuration.
 */
public String  _closetask() throws Exception{
_core._reset();
Common.LogImpl("536569090","BLE CloseTask",0);
_resetconnectionstate();
_blemanager.StopScan();
_blemanager.Disconnect();
return "";
}
/**
 * The index must come from the current _lst_discovereddevices, which _startscan clears. The name
 * and address are kept for later reconnects.
 */
public String  _connectble_rqstasync(int _listidx) throws Exception{
obdano.bluetoothbridge.pro.main._t_nameidpair _item = null;
_item = (obdano.bluetoothbridge.pro.main._t_nameidpair)(_lst_discovereddevices.Get(_listidx));
Common.LogImpl("536962306","ConnectBLE: "+_item.id,0);
_connectioninprogress = __c.True;
_blemanager.Connect2(_item.id,__c.False);
_remotedevice_name = _item.name;
_remotedevice_mac = _item.id;
return "";
}
/**
 * Tells the parent first, then closes the link through _task_terminated.
 */
public String  _connection_terminated(String _reason) throws Exception{
_ptr_device._activedevice_disconnected("Connection terminated ["+_core._devicename+"]. "+_reason);
_task_terminated("");
return "";
}
/**
 * Handles a first-time connection: marks the link up, stores the service list, reads all
 * characteristics and reports success through the interface.
 */
public String  _onmanagerconnected(List _connectedlist) throws Exception{
Common.LogImpl("537158913","BLE Manager_Connected",0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Connected"),__c.False);
_isconnected = __c.True;
_connectioninprogress = __c.False;
this._connectedlist = _connectedlist;
_readcharacteristics();
_interface._calltargetsub("Connection_Success");
return "";
}
/**
 * Watchdog path for a write that never completed; it handles the buffer exactly like
 * _manager_writecomplete, so a lost event drops the head chunk and the queue keeps moving.
 */
public String  _datawrite_timeout() throws Exception{
_watchdog._suspend();
if (_lst_txbuffer.getSize()>0) { 
_lst_txbuffer.RemoveAt((int) (0));
 };
if (_lst_txbuffer.getSize()>0) { 
_writenexttxchunk();
 }else {
_writeinprogress = __c.False;
 };
return "";
}
/**
 * Reads the device name before _closetask, since closing resets the core.
 */
public String  _endtask_externalfactor() throws Exception{
String _devicename = "";
_devicename = _core._devicename;
_closetask();
return ("Bluetooth connection terminated ["+_devicename+"]. Bluetooth turned off.");
}
/**
 * Used when the link drops before configuration finished.
 */
public String  _endtask_unfinishedconnection() throws Exception{
_closetask();
return "Bluetooth LE connecting process interupted";
}
/**
 * Captures the name first for the same reason as _endtask_externalfactor.
 */
public String  _endtask_userrqst() throws Exception{
String _devicename = "";
_devicename = _core._devicename;
_closetask();
return ("Bluetooth LE connection closed ["+_devicename+"] on user request");
}
public obdano.bluetoothbridge.pro.t_devicetype_commoncore  _get_core() throws Exception{
return _core;
}
/**
 * A drop on a configured device either starts a reconnect or ends the task, depending on the
 * autoreconnect setting. A drop before configuration ends the unfinished connection.
 */
public String  _onmanagerdisconnected() throws Exception{
Common.LogImpl("537224449","BLE Manager_Disconnected",0);
Common.LogImpl("537224450","connectionInProgress = "+BA.ObjectToString(_connectioninprogress),0);
_isconnected = __c.False;
// A disconnect while still connecting means the connection attempt failed
if (_connectioninprogress) { 
_connectioninprogress = __c.False;
_interface._calltargetsub("Connection_Fail");
_resetconnectionstate();
return "";
 };
if (_core._configready) { 
if (_devicedata.autoreconnect==__c.True) { 
_core._setstatustext("Reconnecting...");
_core._setautostartready(__c.False);
_ptr_device._activedevice_reconnecting("Connection lost. Reconnecting...");
_isconnected = __c.False;
_re_connect();
 }else {
_connection_terminated("");
 };
 }else {
_endtask_unfinishedconnection();
 };
return "";
}
/**
 * Must run before any other method, since innerInitialize creates the fields these calls use. The
 * manager is bound with the "Manager" event prefix so its events reach the Manager_* subs, and the
 * watchdog is armed to call DataWrite_Timeout with a value of 1000.
 */
public String  _initialize(BA _ba,obdano.bluetoothbridge.pro.t_device _parentptr) throws Exception{
innerInitialize(_ba);
_core._initialize(ba,obdano.bluetoothbridge.pro.alldevicetemplates._devicetemplates[obdano.bluetoothbridge.pro.cns._devicetype_ble_device]);
_ptr_device = _parentptr;
_interface._initialize(ba);
_blemanager.Initialize(ba,"Manager");
_isconnected = __c.False;
_lst_discovereddevices.Initialize();
_lst_txbuffer.Initialize();
_resetconnectionstate();
_btchecker._initialize(ba);
_watchdog._initialize(ba);
_watchdog._arm(this,"DataWrite_Timeout",(int) (1000));
_writeinprogress = __c.False;
return "";
}
public String  _manager_connected(List _connectedlist) throws Exception{
// Reconnect attempt finished after the device was closed: drop the link
if (_isreconnecting && __c.Not(_core._configready)) { 
_blemanager.Disconnect();
Common.LogImpl("537289987","Manager_Connected - IGNORED",0);
return "";
 };
// Routes to the reconnect handler, which re-subscribes, or to the first-connection handler.
if (_isreconnecting) { 
_onreconnected(_connectedlist);
 }else {
_onmanagerconnected(_connectedlist);
 };
return "";
}
/**
 * After subscribing, incoming bytes are taken from the map under the RX characteristic and sent on
 * to the parent; before that, each result is passed on as discovered services and characteristics.
 */
public String  _manager_dataavailable(String _uuid,Map _map) throws Exception{
byte[] _data = null;
if (_rxsubscribed==__c.True) { 
_data = (byte[])(_map.Get((Object)(_devicedata.rxCharacteristic)));
_ptr_device._resenddata(_data);
 }else {
_interface._calltargetsubwithargs("Ble_ServicesAndCharacteristicsFound",_uuid,_map.getObject());
 };
return "";
}
public String  _manager_devicefound(String _name,String _id,Map _advertisingdata,double _rssi) throws Exception{
obdano.bluetoothbridge.pro.main._t_nameidpair _device = null;
// Devices with an empty name and already-listed name/id pairs are skipped, so each device is
// reported once per scan.
if (__c.Not(_name.equals("")) && __c.Not(_isalreadydiscovered(_name,_id))) { 
_device = new obdano.bluetoothbridge.pro.main._t_nameidpair();
_device.Initialize();
_device.name = _name;
_device.id = _id;
_lst_discovereddevices.Add((Object)(_device));
_interface._calltargetsubwitharg("Ble_DeviceFound",_device);
 };
return "";
}
public String  _manager_disconnected() throws Exception{
// With the device already closed, a drop during a reconnect is ignored and no new attempt starts.
if (_isreconnecting && __c.Not(_core._configready)) { 
Common.LogImpl("537355522","Manager_Disconnected - IGNORED",0);
return "";
 };
// While reconnecting, every drop starts another attempt straight away, with no attempt limit here.
if (_isreconnecting) { 
_re_connect();
 }else {
_onmanagerdisconnected();
 };
return "";
}
public String  _manager_mtuchanged(boolean _success,int _mtu) throws Exception{
Common.LogImpl("537617665","MTU changed",0);
return "";
}
public String  _manager_statechanged(int _state) throws Exception{
return "";
}
/**
 * The watchdog is suspended before the queue moves on; _writenexttxchunk resumes it for the next
 * chunk.
 */
public String  _manager_writecomplete(String _uuid,int _status) throws Exception{
_watchdog._suspend();
// Drop the chunk that was just written
if (_lst_txbuffer.getSize()>0) { 
_lst_txbuffer.RemoveAt((int) (0));
 };
if (_lst_txbuffer.getSize()>0) { 
_writenexttxchunk();
 }else {
_writeinprogress = __c.False;
 };
return "";
}
/**
 * Reuses the address saved by _connectble_rqstasync; _manager_connected then routes the result to
 * _onreconnected.
 */
public String  _re_connect() throws Exception{
Common.LogImpl("537027841","Reconnecting...",0);
_connectioninprogress = __c.True;
_isreconnecting = __c.True;
_blemanager.Connect2(_remotedevice_mac,__c.False);
return "";
}
/**
 * Clears the reconnect flags before re-subscribing, so a later drop is handled as a normal
 * disconnect unless _re_connect sets them again.
 */
public String  _onreconnected(List _connectedlist) throws Exception{
_isconnected = __c.True;
_connectioninprogress = __c.False;
_isreconnecting = __c.False;
this._connectedlist = _connectedlist;
// If the re-subscribe fails, the link is dropped back into another reconnect attempt. A device
// without RX has nothing to re-subscribe.
if (Common.Not(_rxsubscribed) || _subscribecharacteristic(_devicedata.serviceUuid,_devicedata.rxCharacteristic)) { 
_core._setstatustext("Connected");
_core._setautostartready(__c.True);
_ptr_device._activedevice_connectionestablished("Reconnected to BLE device");
 }else {
_re_connect();
 };
return "";
}
/**
 * Payloads are silently ignored when no TX characteristic is set. Example: a 45-byte payload gives
 * chunks 0–20, 20–40 and 40–45; exactly 40 bytes gives two chunks, and 20 bytes or fewer,
 * including an empty payload, is queued whole.
 */
public String  _send_data(byte[] _payload) throws Exception{
obdano.bluetoothbridge.pro.b4xbytesbuilder _bb = null;
int _pos0 = 0;
int _pos1 = 0;
boolean _done = false;
if (__c.Not(_txavailable)) { 
return "";};
if (_payload.length<=20) { 
_addtotxbuffer(_payload);
 }else {
// Split the payload into chunks of at most 20 bytes
_bb = new obdano.bluetoothbridge.pro.b4xbytesbuilder();
_bb._initialize(ba);
_bb._append(_payload);
_pos0 = (int) (0);
_done = __c.False;
while (__c.Not(_done)) {
_pos1 = (int) (_pos0+20);
if (_pos1>=_payload.length) { 
_pos1 = _payload.length;
_done = __c.True;
 };
_addtotxbuffer(_bb._subarray(_pos0,_pos1));
_pos0 = _pos1;
 }
;
 };
// Starts the write chain only when idle; otherwise the running chain picks the new chunks up.
if (__c.Not(_writeinprogress)) { 
_starttxwrite();};
return "";
}
/**
 * Writes the head chunk but does not remove it; removal waits for the completion or timeout. On an
 * exception the chunk stays queued and the chain stops until the next _send_data restarts it.
 */
public String  _writenexttxchunk() throws Exception{
try {
_blemanager.WriteData(_devicedata.serviceUuid_TX,_devicedata.txCharacteristic,(byte[])(_lst_txbuffer.Get((int) (0))));
_watchdog._resume();
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
_writeinprogress = __c.False;
Common.LogImpl("535979270",Common.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
/**
 * Clears the link identity and RX/TX flags; _isconnected and _isreconnecting are left unchanged.
 */
public String  _resetconnectionstate() throws Exception{
_remotedevice_mac = "";
_remotedevice_name = "";
_rxsubscribed = __c.False;
_txavailable = __c.False;
_connectioninprogress = __c.False;
return "";
}
/**
 * The old list is always cleared, even when the adapter is off and no scan starts. The filter
 * passed is a List wrapping null, so no service filter is applied, and the false argument turns
 * off duplicate reports.
 */
public String  _startscan() throws Exception{
_lst_discovereddevices.Clear();
if (_blemanager.getState()!=BleManager2.STATE_POWERED_ON) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Bluetooth not powered on"),__c.False);
 }else {
_blemanager.Scan2((List) AbsObjectWrapper.ConvertToWrapper(new List(),(java.util.List)(Common.Null)),__c.False);
_isscanning = __c.True;
 };
return "";
}
public String  _starttxwrite() throws Exception{
if (_lst_txbuffer.getSize()>0) { 
_writeinprogress = __c.True;
_writenexttxchunk();
 };
return "";
}
public String  _stopscan() throws Exception{
_blemanager.StopScan();
_isscanning = __c.False;
return "";
}
/**
 * Uses notifications or indications according to the device's subscribe method; any exception is
 * logged and counted as failure.
 */
public boolean  _subscribecharacteristic(String _servicevalue,String _charvalues) throws Exception{
boolean _result = false;
try {
if (_devicedata.subscribeMethod==obdano.bluetoothbridge.pro.cns._ble_submethod_notify) { 
_result = _blemanager.SetNotify(_servicevalue,_charvalues,__c.True);
 }else {
_result = _blemanager.SetIndication(_servicevalue,_charvalues,__c.True);
 };
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
Common.LogImpl("535782666",BA.ObjectToString(Common.LastException(getActivityBA())),0);
_result = __c.False;
 };
return _result;
}
/**
 * Closes the link before telling the parent, so the parent sees the final state.
 */
public String  _task_terminated(String _logmessage) throws Exception{
_closetask();
_ptr_device._activedevice_taskterminated("Bluetooth device closed. "+_logmessage);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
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
