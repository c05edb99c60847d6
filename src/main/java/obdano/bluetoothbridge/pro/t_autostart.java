/*
 * Keeps the autostart settings for the bridge's device slots, both as the stored record and as an
 * in-memory view of it. `initialize` sizes a slot-by-type matrix and loads the record from
 * `storagemanager`, either building defaults or repairing what was loaded. `builddatamatrix` then
 * copies each slot's device type into `_devicetypes` and each slot's per-type config objects into
 * `_devicedata`. The setters change that view, and `savedata` copies it back into `_data` before
 * storing it, so the two only agree after a save. `initialize` has to run before the getters and
 * setters, because they rely on the arrays and record it sets up.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class t_autostart extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so the method table is shared by every instance and loaded only by the first one
     * that initializes.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the per-instance `BA` only once, then runs `class_globals`. In shell mode it is
     * called through reflection, otherwise it is raised as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            // The `htSubs` passed here may still be null on the first instance; it is filled just
            // below and kept for later instances.
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_autostart");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches end in `_class_globals`, which resets every field to its empty value, so
        // this must run before `initialize` sizes the arrays.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_autostart.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The persisted record. After `builddatamatrix`, the matrix cells point at the same sub-record
 * objects, so an edit to a config object is seen through both until `setdeviceconfig` puts a
 * different object in a cell.
 */
public main._t_autostartdata _data = null;
// device type per bridge device slot
public int[] _devicetypes = null;
// one row per bridge device slot, one column per device type, holding that type's config object
public Object[][] _devicedata = null;
public main _main = null;
public starter _starter = null;
public style _style = null;
public creator _creator = null;
public alldevicetemplates _alldevicetemplates = null;
public appconfig _appconfig = null;
public clr _clr = null;
public cns _cns = null;
public codeconsistencycheck _codeconsistencycheck = null;
public connecteddeviceservice _connecteddeviceservice = null;
public functions _functions = null;
public storagemanager _storagemanager = null;
public strings _strings = null;
public urllinks _urllinks = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
/**
 * Sets up a new empty record and zero-length arrays; with length 0 the loop body never runs, and
 * `initialize` replaces both arrays with sized ones.
 */
public String  _class_globals() throws Exception{
_data = new main._t_autostartdata();
_devicetypes = new int[(int) (0)];
;
_devicedata = new Object[(int) (0)][];
{
int d0 = _devicedata.length;
for (int i0 = 0;i0 < d0;i0++) {
_devicedata[i0] = new Object[(int) (0)];
}
}
;
return "";
}
// Repairs missing or invalid parts of the loaded data and saves it when anything changed.
// On any error the data is replaced by defaults and saved.
public String  _checkandfixdata() throws Exception{
// Each check below sets this flag, so the store is written only when at least one repair happened
// or the catch block ran.
boolean _datachanged = false;
anywheresoftware.b4a.keywords.Common.LogImpl("54653058","Checking autostart data consistency",0);
try { _datachanged = false;
// Only these sub-records are recreated when null. For the TCP server and client records the code
// reads fields directly, so a null record there throws and is handled by the catch block.
if (_data.btSocketData_A== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653062","Creatinng btSocketData_A",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.btSocketData_A = new main._t_btsocketdata();
_data.btSocketData_A.Initialize();
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.btSocketData_B== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653070","Creatinng btSocketData_B",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.btSocketData_B = new main._t_btsocketdata();
_data.btSocketData_B.Initialize();
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.bleDeviceData_B== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653079","Creatinng data.bleDeviceData_B",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.bleDeviceData_B = new main._t_bledevicedata();
_data.bleDeviceData_B.Initialize();
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.usbDeviceData_A== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653088","Creatinng usbDeviceData_A",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.usbDeviceData_A = new main._t_usbdevicedata();
_data.usbDeviceData_A.Initialize();
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
// Null strings become empty strings, so later string use of these settings does not meet a null.
if (_data.tcpServerData_A.bindIp== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653097","A [TCP Server]: bindIp fixed",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.tcpServerData_A.bindIp = "";
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.tcpServerData_B.bindIp== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653102","B [TCP Server]: bindIp fixed",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.tcpServerData_B.bindIp = "";
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.tcpServerData_A.udpBroadcastRemoteIP== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653108","A [TCP Server]: udpBroadcastRemoteIP fixed",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.tcpServerData_A.udpBroadcastRemoteIP = "";
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.tcpServerData_B.udpBroadcastRemoteIP== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653113","B [TCP Server]: udpBroadcastRemoteIP fixed",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.tcpServerData_B.udpBroadcastRemoteIP = "";
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.tcpServerData_A.udpBroadcastData== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653119","A [TCP Server]: udpBroadcastData fixed",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.tcpServerData_A.udpBroadcastData = "";
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.tcpServerData_B.udpBroadcastData== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653124","B [TCP Server]: udpBroadcastData fixed",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.tcpServerData_B.udpBroadcastData = "";
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
// Limits outside 1..5 are reset to 1: a stored 0 or 7 becomes 1, while 3 is kept.
if (_data.tcpServerData_A.clientCountLimit<1 || _data.tcpServerData_A.clientCountLimit>5) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653130","A: Client count limit set to 1",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.tcpServerData_A.clientCountLimit = (int) (1);
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.tcpServerData_B.clientCountLimit<1 || _data.tcpServerData_B.clientCountLimit>5) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653136","B: Client count limit set to 1",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.tcpServerData_B.clientCountLimit = (int) (1);
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.tcpClientData_A.connectString== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653143","A [TCP Client]: connection string fixed",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.tcpClientData_A.connectString = "";
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.tcpClientData_B.connectString== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653148","B [TCP Client]: connection string fixed",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.tcpClientData_B.connectString = "";
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
// A zero interval is replaced with 3000 ms only while auto-reconnect is on; with auto-reconnect
// off, 0 is left as it is.
if (_data.tcpClientData_A.autoreconnect==anywheresoftware.b4a.keywords.Common.True && _data.tcpClientData_A.reconnectIntervalMs==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653154","A [TCP Client]: reconnectIntervalMs",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.tcpClientData_A.reconnectIntervalMs = (long) (3000);
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.tcpClientData_B.autoreconnect==anywheresoftware.b4a.keywords.Common.True && _data.tcpClientData_B.reconnectIntervalMs==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653159","B [TCP Client]: reconnectIntervalMs",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.tcpClientData_B.reconnectIntervalMs = (long) (3000);
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.mqttClientData_A== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653166","Creatinng mqttClientData_A",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.mqttClientData_A = new main._t_mqttclientdata();
_data.mqttClientData_A.Initialize();
// The topic list is initialized as well as the record, so a recreated MQTT record starts with a
// usable empty list.
_data.mqttClientData_A.subscribeTopics.Initialize();
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
if (_data.mqttClientData_B== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54653175","Creatinng mqttClientData_B",anywheresoftware.b4a.keywords.Common.Colors.Red);
_data.mqttClientData_B = new main._t_mqttclientdata();
_data.mqttClientData_B.Initialize();
_data.mqttClientData_B.subscribeTopics.Initialize();
_datachanged = anywheresoftware.b4a.keywords.Common.True;
 };
// Nothing was repaired, so the method returns without writing to storage.
if (_datachanged==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
 } 
       catch (Exception e55) {
			// Any exception from the checks drops the whole loaded record for defaults, which are
			// then saved below, so a faulty stored record is overwritten rather than loaded again.
			ba.setLastException(e55); _data = _createdefaultdata();
anywheresoftware.b4a.keywords.Common.LogImpl("54653185","Autostart data cleared due to internal error",anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Autostart data cleared due to internal error"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("54653187",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("54653192","Saving fixed autostart data",anywheresoftware.b4a.keywords.Common.Colors.Yellow);
// Reached after repairs or after the catch; it stores `_data` directly rather than through
// `savedata`, since the matrix has not been built yet when `initialize` calls this.
storagemanager._saveautostartdata(getActivityBA(),_data);
return "";
}
/**
 * Clears only the slot's type. Its config objects stay in the matrix and are still saved, and
 * autostart is switched off if this was the last slot with a type.
 */
public String  _cleardevicetype(int _devidx) throws Exception{
_devicetypes[_devidx] = cns._devicetype_none;
_disableifnodevices();
_savedata();
return "";
}
// Turns autostart off when no bridge device slot has a device type set.
public String  _disableifnodevices() throws Exception{
int _i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_devicetypes.length-1);
_i = (int) (0) ;
// Returns on the first slot whose type is not `cns._devicetype_none`; the flag is cleared only
// when the loop finds none, including when `_devicetypes` is empty.
for (;_i <= limit3 ;_i = _i + step3 ) {
if (_devicetypes[_i]!=cns._devicetype_none) { 
if (true) return "";};
 }
};
// Only clears the flag in memory; callers such as `setdeviceconfig` save afterwards.
_data.enabled = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Copies record into view. Row 0 is slot A and row 1 is slot B. Columns 1..8 each hold that slot's
 * config record for one device type, and column 0 is set to `Null`. The matrix must already be at
 * least 2 by 9, as `initialize` sizes it from `cns`.
 */
public String  _builddatamatrix() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("54718593","Creating autostart data matrix",0);
_devicetypes[(int) (0)] = _data.deviceType_A;
_devicetypes[(int) (1)] = _data.deviceType_B;
_devicedata[(int) (0)][(int) (0)] = anywheresoftware.b4a.keywords.Common.Null;
_devicedata[(int) (0)][(int) (1)] = (Object)(_data.btSocketData_A);
_devicedata[(int) (0)][(int) (2)] = (Object)(_data.btDeviceData_A);
_devicedata[(int) (0)][(int) (3)] = (Object)(_data.bleDeviceData_A);
_devicedata[(int) (0)][(int) (4)] = (Object)(_data.usbDeviceData_A);
_devicedata[(int) (0)][(int) (5)] = (Object)(_data.tcpServerData_A);
_devicedata[(int) (0)][(int) (6)] = (Object)(_data.tcpClientData_A);
_devicedata[(int) (0)][(int) (7)] = (Object)(_data.udpSocketData_A);
_devicedata[(int) (0)][(int) (8)] = (Object)(_data.mqttClientData_A);
_devicedata[(int) (1)][(int) (0)] = anywheresoftware.b4a.keywords.Common.Null;
_devicedata[(int) (1)][(int) (1)] = (Object)(_data.btSocketData_B);
_devicedata[(int) (1)][(int) (2)] = (Object)(_data.btDeviceData_B);
_devicedata[(int) (1)][(int) (3)] = (Object)(_data.bleDeviceData_B);
_devicedata[(int) (1)][(int) (4)] = (Object)(_data.usbDeviceData_B);
_devicedata[(int) (1)][(int) (5)] = (Object)(_data.tcpServerData_B);
_devicedata[(int) (1)][(int) (6)] = (Object)(_data.tcpClientData_B);
_devicedata[(int) (1)][(int) (7)] = (Object)(_data.udpSocketData_B);
_devicedata[(int) (1)][(int) (8)] = (Object)(_data.mqttClientData_B);
return "";
}
/**
 * Builds a disabled record with no device type in either slot. It is not saved here: `initialize`
 * only keeps it in memory until something calls `savedata`.
 */
public main._t_autostartdata  _createdefaultdata() throws Exception{
main._t_autostartdata _d = null;
anywheresoftware.b4a.keywords.Common.LogImpl("54587521","Creating new autostart data structure",0);
_d = new main._t_autostartdata();
// Sub-records are used right after this without being created here, so this call must leave them
// non-null.
_d.Initialize();
_d.enabled = anywheresoftware.b4a.keywords.Common.False;
_d.deviceType_A = cns._devicetype_none;
_d.deviceType_B = cns._devicetype_none;
_d.btSocketData_A.Initialize();
_d.btSocketData_B.Initialize();
_d.btDeviceData_A.Initialize();
_d.btDeviceData_B.Initialize();
_d.bleDeviceData_A.Initialize();
_d.bleDeviceData_B.Initialize();
_d.usbDeviceData_A.Initialize();
_d.usbDeviceData_B.Initialize();
_d.tcpServerData_A.Initialize();
_d.tcpServerData_B.Initialize();
_d.tcpClientData_A.Initialize();
_d.tcpClientData_B.Initialize();
_d.udpSocketData_A.Initialize();
_d.udpSocketData_B.Initialize();
if (true) return _d;
return null;
}
/**
 * Returns the config object for the slot's current type. For example, slot 1 with type 5 gives
 * `_devicedata[1][5]`, which `builddatamatrix` sets to `tcpServerData_B`. A slot or type at or
 * above the `cns` counts logs and returns `Null`.
 */
public Object  _getautostartdata(int _devidx) throws Exception{
int _devtypeidx = 0;
if (_devidx>=cns._bridge_device_count) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54194306","GetAutostartData: deviceIdx out of allowed range",0);
if (true) return anywheresoftware.b4a.keywords.Common.Null;
 };
_devtypeidx = 0;
// The stored type value is used directly as the column index, so type numbers and matrix columns
// must stay in the same order.
_devtypeidx = _devicetypes[_devidx];
if (_devtypeidx>=cns._devicetype_count) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54194311","GetAutostartData: devTypeIndex out of allowed range",0);
if (true) return anywheresoftware.b4a.keywords.Common.Null;
 };
if (true) return _devicedata[_devidx][_devtypeidx];
return null;
}
/**
 * Indices at or above `cns._bridge_device_count` log a message and return `Null` converted to a
 * number instead of reading the array.
 */
public int  _getdevicetype(int _devidx) throws Exception{
if (_devidx>=cns._bridge_device_count) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54259842","GetAutostartDeviceType: index out of allowed range",0);
if (true) return (int) BA.ObjectToNumber(anywheresoftware.b4a.keywords.Common.Null);
 };
if (true) return _devicetypes[_devidx];
return 0;
}
/**
 * Joins the type's name from `cns.deviceTypeNames` with a settings text built by `functions` from
 * the slot's active config object. No range check is made, so the index and stored type must be
 * valid.
 */
public String  _getdevicedescription(int _devidx) throws Exception{
String _result = "";
_result = "Device type: ";
_result = _result+cns.deviceTypeNames[_devicetypes[_devidx]];
_result = _result+functions.describeConnectionSettings(getActivityBA(),_devicedata[_devidx][_devicetypes[_devidx]]);
if (true) return _result;
return "";
}
/**
 * Order matters here. The `BA` setup and field reset come first, then the arrays are sized, then
 * the record is loaded, repaired or defaulted, and only then is the matrix filled from it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
int _i = 0;
int _d = 0;
_devicetypes = new int[cns._bridge_device_count];
;
_devicedata = new Object[cns._bridge_device_count][];
{
int d1 = _devicedata.length;
for (int i1 = 0;i1 < d1;i1++) {
// Each slot row gets one column per device type, so a slot can hold configs for every type while
// only the one named in `_devicetypes` is active.
_devicedata[i1] = new Object[cns._devicetype_count];
}
}
;
{
final int step7 = 1;
final int limit7 = (int) (cns._bridge_device_count-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
{
final int step8 = 1;
final int limit8 = (int) (cns._devicetype_count-1);
_d = (int) (0) ;
for (;_d <= limit8 ;_d = _d + step8 ) {
// Fills every cell with a placeholder object. `builddatamatrix` then overwrites the cells it maps,
// and any remaining cells keep the placeholder.
_devicedata[_i][_d] = new Object();
 }
};
 }
};
_data = storagemanager._getautostartdata(getActivityBA());
// With no stored record, defaults are used as they are. A stored record goes through
// `checkandfixdata`, which may replace and save it.
if (_data== null) { 
_data = _createdefaultdata();}
else {
_checkandfixdata();};
_builddatamatrix();
return "";
}
public boolean  _isenabled() throws Exception{
if (true) return _data.enabled;
return false;
}
// Copies the device types and the config matrix back into the data structure and stores it.
public String  _savedata() throws Exception{
// This is the inverse of `builddatamatrix`. Each cast expects the cell to hold the record type for
// its column, so an object of another type stored in a mapped cell makes this throw a
// `ClassCastException`.
anywheresoftware.b4a.keywords.Common.LogImpl("54784129","Saving autostart data...",0);
_data.deviceType_A = _devicetypes[(int) (0)];
_data.deviceType_B = _devicetypes[(int) (1)];
_data.btSocketData_A = (main._t_btsocketdata)(_devicedata[(int) (0)][(int) (1)]);
_data.btDeviceData_A = (main._t_btdevicedata)(_devicedata[(int) (0)][(int) (2)]);
_data.bleDeviceData_A = (main._t_bledevicedata)(_devicedata[(int) (0)][(int) (3)]);
_data.usbDeviceData_A = (main._t_usbdevicedata)(_devicedata[(int) (0)][(int) (4)]);
_data.tcpServerData_A = (main._t_tcpserverdata)(_devicedata[(int) (0)][(int) (5)]);
_data.tcpClientData_A = (main._t_tcpclientdata)(_devicedata[(int) (0)][(int) (6)]);
_data.udpSocketData_A = (main._t_udpsocketdata)(_devicedata[(int) (0)][(int) (7)]);
_data.mqttClientData_A = (main._t_mqttclientdata)(_devicedata[(int) (0)][(int) (8)]);
_data.btSocketData_B = (main._t_btsocketdata)(_devicedata[(int) (1)][(int) (1)]);
_data.btDeviceData_B = (main._t_btdevicedata)(_devicedata[(int) (1)][(int) (2)]);
_data.bleDeviceData_B = (main._t_bledevicedata)(_devicedata[(int) (1)][(int) (3)]);
_data.usbDeviceData_B = (main._t_usbdevicedata)(_devicedata[(int) (1)][(int) (4)]);
_data.tcpServerData_B = (main._t_tcpserverdata)(_devicedata[(int) (1)][(int) (5)]);
_data.tcpClientData_B = (main._t_tcpclientdata)(_devicedata[(int) (1)][(int) (6)]);
_data.udpSocketData_B = (main._t_udpsocketdata)(_devicedata[(int) (1)][(int) (7)]);
_data.mqttClientData_B = (main._t_mqttclientdata)(_devicedata[(int) (1)][(int) (8)]);
// All columns are stored, including configs for types a slot is not currently using.
storagemanager._saveautostartdata(getActivityBA(),_data);
return "";
}
/**
 * The slot's type becomes the device's type, and its config object goes into that type's column,
 * so configs kept for other types in that slot are left untouched.
 */
public String  _setdeviceconfig(obdano.bluetoothbridge.pro.t_device _d,int _devidx) throws Exception{
_devicetypes[_devidx] = _d._core._devicetype;
_devicedata[_devidx][_d._core._devicetype] = _d._core._ptr_config;
_disableifnodevices();
_savedata();
return "";
}
public String  _setenabled(boolean _enable) throws Exception{
// Stores only when the value actually changes, so repeated calls with the same flag do not write.
if (_data.enabled!=_enable) { 
_data.enabled = _enable;
_savedata();};
return "";
}
/**
 * Uses the same scan as `disableifnodevices`, but returns the result instead of changing the
 * record.
 */
public boolean  _hasanydevice() throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_devicetypes.length-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
if (_devicetypes[_i]!=cns._devicetype_none) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
 }
};
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
