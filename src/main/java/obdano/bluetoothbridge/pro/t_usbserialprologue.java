/*
 * Runs the USB-serial autostart prologue as a state machine that is polled one step per call. The
 * prepare sub stores the selected device data and sets the first sub-state. Each prologue call
 * advances the machine, handles the current sub-state and returns the task status. The sub-states
 * are: find the device, check or request permission and wait for it, start the connected-device
 * service and wait for it, then finish. `_statemachine`, `_usbdevicedata` and `_usbmanager` carry
 * the state between calls, so `_initialize` must run first, then prepare, then repeated prologue
 * calls.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class t_usbserialprologue extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA context only once per instance. The sub-name map is loaded by reflection on
     * first use and cached in the static `htSubs` for later instances. It then runs
     * `_class_globals`, so the fields exist before `_initialize` uses them.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_usbserialprologue");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode `_class_globals` is invoked by reflection; otherwise it is raised as an
        // event.
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_usbserialprologue.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
public obdano.bluetoothbridge.pro.main._t_statemachine _statemachine = null;
public anywheresoftware.b4a.objects.usb.UsbManagerWrapper _usbmanager = null;
public obdano.bluetoothbridge.pro.main._t_usbdevicedata _usbdevicedata = null;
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
 * `_data` must be a `_t_usbdevicedata`, or the cast throws. Setting the state here makes the first
 * prologue call start at device discovery.
 */
public String  _autostart_prepareprologue(obdano.bluetoothbridge.pro.t_device _device,Object _data) throws Exception{
_usbdevicedata = (obdano.bluetoothbridge.pro.main._t_usbdevicedata)(_data);
_functions.setStateMachineState(getActivityBA(),_statemachine,_cns._substate_get_usb_devices);
return "";
 }
// Advances the state machine one step and handles the current sub-state; returns the task status.
public int  _autostart_prologue() throws Exception{
_functions.advanceStateMachine(getActivityBA(),_statemachine);
// Maps the state to 0–5 in argument order. A state that matches none of them runs no case, so
// `taskStatus` comes back unchanged.
switch (BA.switchObjectToInt(_statemachine.state,_cns._substate_get_usb_devices,_cns._substate_permission_check,_cns._substate_permission_wait,_cns._substate_service_start,_cns._substate_service_wait,_cns._substate_finish)) {
case 0: {
int _deviceCount = _usbmanager.GetDevices().length;
_starter._bridge._addtoautostartlog("Discovered USB devices: "+BA.NumberToString(_deviceCount),_clr._textcolor_info);
// Zero devices fails at once, before the index check.
if (_deviceCount==0) { 
_starter._bridge._addtoautostartlog("No USB device found",_clr._textcolor_error);
_statemachine.taskStatus = _cns._autostart_task_failed;
 }else if(_usbdevicedata.deviceIndex>=_deviceCount) { 
_starter._bridge._addtoautostartlog("Selected USB device not found",_clr._textcolor_error);
_statemachine.taskStatus = _cns._autostart_task_failed;
 }else {
_starter._bridge._addtoautostartlog("Requested USB device #"+BA.NumberToString(_usbdevicedata.deviceIndex)+" found",_clr._textcolor_info);
_statemachine.requestedState = _cns._substate_permission_check;
 };
 break; }
case 1: {
_starter._bridge._addtoautostartlog("Checking permission to access USB device...",_clr._textcolor_info);
// The device list is read again here. The index is assumed to still point at the device that was
// checked during discovery.
if (_usbmanager.HasPermission((android.hardware.usb.UsbDevice)(_usbmanager.GetDevices()[_usbdevicedata.deviceIndex].getObject()))) { 
_starter._bridge._addtoautostartlog("Permission granted",_clr._textcolor_ok);
_statemachine.requestedState = _cns._substate_service_start;
 }else {
_starter._bridge._addtoautostartlog("Waiting for permission",_clr._textcolor_info);
// Main performs the request for this device. The result is not awaited here; the permission-wait
// sub-state polls `HasPermission` on later calls.
__c.CallSubNew2(ba,(Object)(_main.getObject()),"Request_PermissionUSB",(Object)(_usbmanager.GetDevices()[_usbdevicedata.deviceIndex]));
_statemachine.requestedState = _cns._substate_permission_wait;
 };
 break; }
case 2: {
if (_usbmanager.HasPermission((android.hardware.usb.UsbDevice)(_usbmanager.GetDevices()[_usbdevicedata.deviceIndex].getObject()))) { 
_starter._bridge._addtoautostartlog("Permission granted",_clr._textcolor_ok);
_statemachine.requestedState = _cns._substate_service_start;
 }else if(_statemachine.stateTime>_cns._timeout_permission_wait) { 
_starter._bridge._addtoautostartlog("Permission request timeout ("+BA.NumberToString(_cns._timeout_permission_wait)+" ms)",_clr._textcolor_error);
_statemachine.taskStatus = _cns._autostart_task_failed;
 };
 break; }
case 3: {
_starter._bridge._addtoautostartlog("Required service(s):",_clr._textcolor_info);
_starter._bridge._addtoautostartlog("android:connectedDevice",_clr._textcolor_info);
// `IsPaused` true means the service is not running, so Main is asked to start it.
if (__c.IsPaused(ba,_connecteddeviceservice.getObject())) { 
_starter._bridge._addtoautostartlog("Starting service...",_clr._textcolor_info);
__c.CallSubNew(ba,(Object)(_main.getObject()),"Start_ConnectedDeviceService");
 }else {
_starter._bridge._addtoautostartlog("Servuce already running",_clr._textcolor_ok);
 };
// Both branches go to the wait sub-state, so an already running service is confirmed by the same
// check.
_statemachine.requestedState = _cns._substate_service_wait;
 break; }
case 4: {
if (__c.Not(__c.IsPaused(ba,_connecteddeviceservice.getObject()))) { 
_starter._bridge._addtoautostartlog("Service started",_clr._textcolor_ok);
_statemachine.requestedState = _cns._substate_finish;
 }else {
// While the service is still paused and within the timeout, nothing changes and the step repeats.
if (_statemachine.stateTime>_cns._timeout_service_start) { 
_starter._bridge._addtoautostartlog("Failed to start required service, timeout ("+BA.NumberToString(_cns._timeout_service_start)+" ms)",_clr._textcolor_error);
_starter._bridge._addtoautostartlog(_strings._decodedtext3,_clr._textcolor_info);
_statemachine.taskStatus = _cns._autostart_task_failed;
 };
 };
 break; }
case 5: {
_statemachine.taskStatus = _cns._autostart_task_success;
 break; }
}
;
// The caller reads this to see whether the task has succeeded or failed, or is still running.
return _statemachine.taskStatus;
}
public String  _class_globals() throws Exception{
// These objects are only created here; `_initialize` calls their `Initialize` afterwards, which
// relies on this running first.
_statemachine = new obdano.bluetoothbridge.pro.main._t_statemachine();
_usbmanager = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper();
_usbdevicedata = new obdano.bluetoothbridge.pro.main._t_usbdevicedata();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_statemachine.Initialize();
_usbmanager.Initialize();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "AUTOSTART_PREPAREPROLOGUE"))
	return _autostart_prepareprologue((obdano.bluetoothbridge.pro.t_device) args[0], args[1]);
if (BA.fastSubCompare(sub, "AUTOSTART_PROLOGUE"))
	return _autostart_prologue();
return BA.SubDelegator.SubNotFound;
}
}
