/*
 * Runs a polled state machine that checks the Bluetooth adapter during autostart, where each call
 * to _statemachine_checkbtadapter is one tick. A tick first applies any substate change requested
 * on the previous tick, then advances the elapsed-time counter, then acts on the current substate.
 * The substates run init, then check, then either wait (after the app calls Enable) or wait for
 * the user (on SDK 33 and up). Every outcome is logged through AddToAutostartLog on
 * starter._bridge. Progress lives in three shared fields, and _checkbtadapter_clearsubstates
 * resets them so the check can start again.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;
import java.util.HashMap;

public class t_btchecker extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
/**
 * Builds the BA only once per instance, and the first instance fills the static htSubs table for
 * all later ones; it then runs class_globals by reflection in shell mode and as an event
 * otherwise.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_btchecker");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_btchecker.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public Common __c = null;
public int _substate_btcheck = 0;
public int _substate_btcheck_new = 0;
public int _substate_btcheck1ms = 0;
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
 * Both fields get the same value, so the next tick does not count as a substate change and runs
 * the init case directly.
 */
public String  _checkbtadapter_clearsubstates() throws Exception{
 _substate_btcheck = cns._substate_init;
 _substate_btcheck_new = cns._substate_init;
return "";
}
public String  _class_globals() throws Exception{
_substate_btcheck = 0;
_substate_btcheck_new = 0;
_substate_btcheck1ms = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_substate_btcheck = 0;
_substate_btcheck_new = 0;
_substate_btcheck1ms = 0;
return "";
}
// Runs one tick of the Bluetooth adapter check and returns the autostart task status.
public int  _statemachine_checkbtadapter() throws Exception{
// A change takes effect only here and zeroes the counter, so each timeout is counted from the
// first tick spent in the new substate.
if (_substate_btcheck_new!=_substate_btcheck) { 
_substate_btcheck = _substate_btcheck_new;
_substate_btcheck1ms = (int) (0);
 }else {
// Time spent in the current substate, in milliseconds
_substate_btcheck1ms = (int) (_substate_btcheck1ms+cns._autostart_interval);
 };
// The cases are the positions 0 to 3 in this value list; a substate matching none of them runs no
// case and the tick reports in progress.
switch (BA.switchObjectToInt(_substate_btcheck,cns._substate_init,cns._substate_bt_check,cns._substate_bt_wait,cns._substate_bt_wait_user)) {
case 0: {
// Init does no checking itself, so the adapter is first examined one tick later.
_substate_btcheck_new = cns._substate_bt_check;
 break; }
case 1: {
__c.CallSubNew3(ba,(Object)(starter._bridge),"AddToAutostartLog","Checking Bluetooth adapter",(Object)(clr._textcolor_info));
// An adapter that is already on ends the task at once, without changing the substate.
if (starter._bluetoothadmin.IsEnabled()) { 
__c.CallSubNew3(ba,(Object)(starter._bridge),"AddToAutostartLog","Bluetooth adapter enabled",(Object)(clr._textcolor_info));
return cns._autostart_task_success;
 }else if(new Phone().getSdkVersion() < 33) { 
// Below Android 13 the app may enable the adapter itself
starter._bluetoothadmin.Enable();
__c.CallSubNew3(ba,(Object)(starter._bridge),"AddToAutostartLog","Bluetooth adapter disabled. Trying to enable adapter...",(Object)(clr._textcolor_info));
// The adapter state is not looked at again until the wait timeout has passed.
_substate_btcheck_new = cns._substate_bt_wait;
 }else {
// The timeout is shown in seconds, so a value of 30000 ms would read as 30 seconds.
__c.CallSubNew3(ba,(Object)(starter._bridge),"AddToAutostartLog","Bluetooth adapter disabled. App can`t auto enable Bluetooth on Android 13+. Please enable manually. Timeout: "+BA.NumberToString((double)(cns._timeout_bt_wait_user/(double)1000))+"s",(Object)(clr._textcolor_warn));
_substate_btcheck_new = cns._substate_bt_wait_user;
 };
 break; }
case 2: {
// The comparison is strict, so with an interval of 100 and a timeout of 2000 the result is decided
// on the tick where the counter reaches 2100.
if ((_substate_btcheck1ms>cns._timeout_bt_wait)) { 
if (starter._bluetoothadmin.IsEnabled()) { 
__c.CallSubNew3(ba,(Object)(starter._bridge),"AddToAutostartLog","Bluetooth adapter enabled succesfully",(Object)(clr._textcolor_ok));
return cns._autostart_task_success;
 }else {
__c.CallSubNew3(ba,(Object)(starter._bridge),"AddToAutostartLog","Failed to turn on Bluetooth adapter",(Object)(clr._textcolor_error));
return cns._autostart_task_failed;
 }
 };
 break; }
case 3: {
// This state is polled on every tick, so the task succeeds as soon as the user turns the adapter
// on, and it fails only after the timeout.
if (starter._bluetoothadmin.IsEnabled()) { 
__c.CallSubNew3(ba,(Object)(starter._bridge),"AddToAutostartLog","Bluetooth enabled by user",(Object)(clr._textcolor_ok));
return cns._autostart_task_success;
 }else if ((_substate_btcheck1ms>cns._timeout_bt_wait_user)) { 
__c.CallSubNew3(ba,(Object)(starter._bridge),"AddToAutostartLog","Wait for manual Bluetooth turn ON timeouted",(Object)(clr._textcolor_error));
return cns._autostart_task_failed;
 };
 break; }
}
;
// This is returned for every tick that reaches no final result, including ticks that only switch
// substate.
return cns._autostart_task_in_progerss;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Every sub name is reported as not found, so this class handles no calls by name here.
return BA.SubDelegator.SubNotFound;
}
}
