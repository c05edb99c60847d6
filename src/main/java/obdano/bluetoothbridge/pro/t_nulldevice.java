/*
 * Stands in for a real device: ActivateDevice_Rqst, the two EndTask methods and Send_Data only log
 * a warning naming _ptr_device and return, so sent data is dropped. _initialize resets both fields
 * through innerInitialize, then initializes _core with the DEVICETYPE_NONE entry of the device
 * template array and stores the caller's device. Autostart is handed to _core: prepare starts it,
 * and the state machine reports success on its first call. callSub maps six upper-case sub names
 * onto these methods.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class t_nulldevice extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one table, loaded when the first instance initializes.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The wrapper is built only once per instance, but _class_globals below still runs on
        // every call, so a second _initialize resets _core and _ptr_device again.
        if (ba == null) {ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_nulldevice");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which replaces _core and _ptr_device with fresh
        // objects before _initialize goes on.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_nulldevice.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public t_devicetype_commoncore _core = null;
public obdano.bluetoothbridge.pro.t_device _ptr_device = null;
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
public String  _activatedevice_rqst() throws Exception{
// Reads _ptr_device._devicename, so this throws if _initialize was given a null device.
Common.LogImpl("549086466","WARNING: Calling ActivateDevice_Rqst on nullDevice "+_ptr_device._devicename,0);
return "";
}
public String  _autostart_prepare(Object _params) throws Exception{
// The null device keeps no autostart state of its own and leaves the startup to the shared core.
_core._startautostart();
return "";
}
public int  _autostart_statemachine() throws Exception{
 // a null device has nothing to do, so autostart succeeds at once
_core._autostarttask = cns._autostart_task_success;
return _core._autostarttask;
}
public String  _class_globals() throws Exception{
_core = new t_devicetype_commoncore();
_ptr_device = new t_device();
return "";
}
public String  _endtask_externalfactor() throws Exception{
Common.LogImpl("549020929","WARNING: Calling EndTask_ExternalFactor on nullDevice "+_ptr_device._devicename,0);
// Unlike the other warning methods, this one returns a non-empty text, which callers can show as
// the reason the task ended.
return "Null device";
}
public String  _endtask_userrqst() throws Exception{
Common.LogImpl("549152001","WARNING: Calling EndTask_UserRqst on nullDevice "+_ptr_device._devicename,0);
return "";
}
public t_devicetype_commoncore  _get_core() throws Exception{
// Returns the core created in _class_globals and set up in _initialize; before _initialize it is
// null.
return _core;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,obdano.bluetoothbridge.pro.t_device _devicepara) throws Exception{
innerInitialize(_ba);
// The core must be initialized after innerInitialize, since _class_globals creates a new,
// uninitialized _core.
_core._initialize(ba,alldevicetemplates._devicetemplates[cns._devicetype_none]);
// Stored last, so until here the warnings name the blank t_device made by _class_globals.
_ptr_device = _devicepara;
return "";
}
public String  _send_data(byte[] _data) throws Exception{
Common.LogImpl("549217537"," WARNING: Calling Send_Data on nullDevice "+_ptr_device._devicename,0);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded before dispatch so the called sub can read it.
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
// Any other name, ACTIVATEDEVICE_RQST included, is reported as not found.
return BA.SubDelegator.SubNotFound;
}
}
