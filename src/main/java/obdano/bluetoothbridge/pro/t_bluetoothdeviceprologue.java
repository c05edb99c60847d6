/*
 * Runs the steps an autostart needs before connecting: request a permission, wait for the answer,
 * then make sure the connected-device service is running. _autostart_prepareprologue puts the
 * shared state machine at the permission check, and the caller then calls _autostart_prologue each
 * tick and reads the returned task status for failure or success. The request and the result are
 * sub names given at initialization; the first is called on the main activity and the second is
 * polled on the starter. Both entry points can also be reached by name through callSub.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class t_bluetoothdeviceprologue extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context once per instance and the static sub table once per class, then runs
     * _class_globals by reflection in shell mode or through raiseEvent2 otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_bluetoothdeviceprologue");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_bluetoothdeviceprologue.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	public Common __c = null;
/**
 * Holds the current substate, the requested next substate, the time spent in the state and the
 * task status that _autostart_prologue returns.
 */
public obdano.bluetoothbridge.pro.main._t_statemachine _statemachine = null;
/**
 * Name of the main-activity sub that is called to request the permission.
 */
public String _prologuetag = "";
/**
 * Name of the starter sub whose return value is read as the permission result.
 */
public String _prologuetitle = "";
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
public String  _autostart_prepareprologue(obdano.bluetoothbridge.pro.t_device _ptr,Object _autostartconfig) throws Exception{
// Sets the starting substate, so the next prologue tick sends the permission request.
obdano.bluetoothbridge.pro.functions.setStateMachineState(getActivityBA(),_statemachine,obdano.bluetoothbridge.pro.cns._substate_permission_check);
return "";
}
// Runs one tick of the permission check / service start sequence and returns the task status
public int  _autostart_prologue() throws Exception{
obdano.bluetoothbridge.pro.functions.advanceStateMachine(getActivityBA(),_statemachine);
// The case numbers are positions in the list of substates passed here: 0 check, 1 wait, 2 service
// start, 3 service wait, 4 finish.
switch (BA.switchObjectToInt(_statemachine.state,obdano.bluetoothbridge.pro.cns._substate_permission_check,obdano.bluetoothbridge.pro.cns._substate_permission_wait,obdano.bluetoothbridge.pro.cns._substate_service_start,obdano.bluetoothbridge.pro.cns._substate_service_wait,obdano.bluetoothbridge.pro.cns._substate_finish)) {
case 0:
// Resets both shared results before asking again, so a result left over from an earlier run cannot
// be read in the wait state, whichever of the two this prologue reads.
obdano.bluetoothbridge.pro.starter._permissionresult_bluetooth = obdano.bluetoothbridge.pro.cns._permission_result_unknown;
obdano.bluetoothbridge.pro.starter._permissionresult_blowenergy = obdano.bluetoothbridge.pro.cns._permission_result_unknown;
obdano.bluetoothbridge.pro.starter._bridge._addtoautostartlog("Checking permission...",obdano.bluetoothbridge.pro.clr._textcolor_info);
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,obdano.bluetoothbridge.pro.main.getObject(),_prologuetag);
_statemachine.requestedState = obdano.bluetoothbridge.pro.cns._substate_permission_wait;
 break;
case 1:
// The starter sub is polled every tick, and its value is matched against unknown, denied, granted
// and not required, in that order.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(obdano.bluetoothbridge.pro.starter.getObject()),_prologuetitle),obdano.bluetoothbridge.pro.cns._permission_result_unknown,obdano.bluetoothbridge.pro.cns._permission_result_denied,obdano.bluetoothbridge.pro.cns._permission_result_granted,obdano.bluetoothbridge.pro.cns._permission_result_notrequired)) {
case 0:
// An unknown result keeps the machine in this state; only once stateTime exceeds the permission
// timeout does the task fail, so an answer that arrives before then still proceeds.
if (_statemachine.stateTime>obdano.bluetoothbridge.pro.cns._timeout_permission_wait) { 
obdano.bluetoothbridge.pro.starter._bridge._addtoautostartlog("Permission request timeout ("+BA.NumberToString(obdano.bluetoothbridge.pro.cns._timeout_permission_wait)+" ms)",obdano.bluetoothbridge.pro.clr._textcolor_error);
_statemachine.taskStatus = obdano.bluetoothbridge.pro.cns._autostart_task_failed;
 };
 break;
case 1:
obdano.bluetoothbridge.pro.starter._bridge._addtoautostartlog("Permission denied",obdano.bluetoothbridge.pro.clr._textcolor_error);
_statemachine.taskStatus = obdano.bluetoothbridge.pro.cns._autostart_task_failed;
 break;
case 2:
obdano.bluetoothbridge.pro.starter._bridge._addtoautostartlog("Permision granted",obdano.bluetoothbridge.pro.clr._textcolor_ok);
_statemachine.requestedState = obdano.bluetoothbridge.pro.cns._substate_service_start;
 break;
case 3:
obdano.bluetoothbridge.pro.starter._bridge._addtoautostartlog("Permision not required",obdano.bluetoothbridge.pro.clr._textcolor_ok);
_statemachine.requestedState = obdano.bluetoothbridge.pro.cns._substate_service_start;
 break;
}
;
 break;
case 2:
// IsPaused returning false means the service is already running, so no start request is sent and
// the machine goes straight to finish.
if (anywheresoftware.b4a.keywords.Common.IsPaused(ba,(Object)(obdano.bluetoothbridge.pro.connecteddeviceservice.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
obdano.bluetoothbridge.pro.starter._bridge._addtoautostartlog("Service already running",obdano.bluetoothbridge.pro.clr._textcolor_ok);
_statemachine.requestedState = obdano.bluetoothbridge.pro.cns._substate_finish;
 }else {
obdano.bluetoothbridge.pro.starter._bridge._addtoautostartlog("Starting service (android:connectedDevice)",obdano.bluetoothbridge.pro.clr._textcolor_info);
// The start goes through a main-activity sub; the wait state then polls the service rather than
// assuming the call worked.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,obdano.bluetoothbridge.pro.main.getObject(),"Start_ConnectedDeviceService");
_statemachine.requestedState = obdano.bluetoothbridge.pro.cns._substate_service_wait;
 };
 break;
case 3:
if (anywheresoftware.b4a.keywords.Common.IsPaused(ba,(Object)(obdano.bluetoothbridge.pro.connecteddeviceservice.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
obdano.bluetoothbridge.pro.starter._bridge._addtoautostartlog("Service started",obdano.bluetoothbridge.pro.clr._textcolor_ok);
_statemachine.requestedState = obdano.bluetoothbridge.pro.cns._substate_finish;
 }else 
{ if (_statemachine.stateTime>obdano.bluetoothbridge.pro.cns._timeout_service_start) { 
obdano.bluetoothbridge.pro.starter._bridge._addtoautostartlog("Failed to start required service, timeout ("+BA.NumberToString(obdano.bluetoothbridge.pro.cns._timeout_service_start)+" ms)",obdano.bluetoothbridge.pro.clr._textcolor_error);
obdano.bluetoothbridge.pro.starter._bridge._addtoautostartlog(obdano.bluetoothbridge.pro.strings._decodedtext3,obdano.bluetoothbridge.pro.clr._textcolor_info);
_statemachine.taskStatus = obdano.bluetoothbridge.pro.cns._autostart_task_failed;
 }};
 break;
case 4:
// Success is set only in the finish state, which is reached only after the service was seen
// running.
_statemachine.taskStatus = obdano.bluetoothbridge.pro.cns._autostart_task_success;
 break;
}
;
// In ticks that set neither failure nor success, the status is returned unchanged.
return _statemachine.taskStatus;
}
public String  _class_globals() throws Exception{
_statemachine = new obdano.bluetoothbridge.pro.main._t_statemachine();
_prologuetag = "";
_prologuetitle = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _statemachinetag,String _statemachinetitle) throws Exception{
innerInitialize(_ba);
// Has to follow innerInitialize, whose run of _class_globals replaces _statemachine and empties
// both names.
_statemachine.Initialize();
_prologuetag = _statemachinetag;
_prologuetitle = _statemachinetitle;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Name dispatch: args[0] is cast to t_device and args[1] is passed on as is. The prologue's int
// status is returned boxed, and any other name answers SubNotFound.
if (BA.fastSubCompare(sub, "AUTOSTART_PREPAREPROLOGUE")) {
return _autostart_prepareprologue((obdano.bluetoothbridge.pro.t_device) args[0], args[1]);
}
if (BA.fastSubCompare(sub, "AUTOSTART_PROLOGUE")) {
return _autostart_prologue();
}
return BA.SubDelegator.SubNotFound;
}
}
