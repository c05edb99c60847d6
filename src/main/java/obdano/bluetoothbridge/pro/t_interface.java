/*
 * Forwards calls to a sub on a stored target object. The caller sets the target with _settarget,
 * then calls _calltargetsub, _calltargetsubwitharg or _calltargetsubwithargs to pass zero, one or
 * two arguments. Each call checks, in order, that the target is not null, that it has the named
 * sub and that it is not paused. On the first failed check it logs a message and returns without
 * calling.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class t_interface extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * This map is static and shared by all instances. The first instance to initialize fills it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_interface");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_interface.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The object whose subs are invoked. While it is null, every call method only logs a warning.
 */
public Object _target = null;
public Object _targetarg = null;
public main _main = null;
public starter _starter = null;
public style _style = null;
public creator _creator = null;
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
 * Returns an empty string whether or not the sub ran, so the caller cannot tell from the result if
 * the call happened.
 */
public String  _calltargetsub(String _targetsub) throws Exception{
 // only call the sub when the target is set, has the sub and is not paused
if (_target== null) {
__c.LogImpl("546071810","WARNING: target is NULL",0);
if (true) return "";
 };
if (__c.Not(__c.SubExists(ba,_target,_targetsub))) { 
__c.LogImpl("546071815","ERROR: targetSub ["+_targetsub+"] does not found on target",clr.colorRed);
if (true) return "";
 };
// The paused check comes after the existence check, so a missing sub is reported as an error even
// when the target is paused.
if (__c.IsPaused(ba,_target)) { 
__c.LogImpl("546071820","WARNING: target is paused",0);
if (true) return "";
 };
__c.CallSubNew(ba,_target,_targetsub);
return "";
}
/**
 * The guards are the same as in _calltargetsub, but each log line includes the sub name and
 * warnings are logged in yellow.
 */
public String  _calltargetsubwitharg(String _targetsub,Object _arg) throws Exception{
if (_target== null) {
__c.LogImpl("546137346","WARNING: target is NULL. Target sub = "+_targetsub,clr.colorYellow);
if (true) return "";
 };
if (__c.Not(__c.SubExists(ba,_target,_targetsub))) { 
__c.LogImpl("546137351","ERROR: targetSub does not found on target. Target sub = "+_targetsub,clr.colorRed);
if (true) return "";
 };
if (__c.IsPaused(ba,_target)) { 
__c.LogImpl("546137356","WARNING: target is paused. Target sub = "+_targetsub,clr.colorYellow);
if (true) return "";
 };
__c.CallSubNew2(ba,_target,_targetsub,_arg);
return "";
}
/**
 * The guards are the same again. The log lines leave out the sub name and use the default color
 * for warnings.
 */
public String  _calltargetsubwithargs(String _targetsub,Object _arg1,Object _arg2) throws Exception{
if (_target== null) {
__c.LogImpl("546202882","WARNING: target is NULL",0);
if (true) return "";
 };
if (__c.Not(__c.SubExists(ba,_target,_targetsub))) { 
__c.LogImpl("546202887","ERROR: targetSub does not found on target",clr.colorRed);
if (true) return "";
 };
if (__c.IsPaused(ba,_target)) { 
__c.LogImpl("546202892","WARNING: target is paused",0);
if (true) return "";
 };
__c.CallSubNew3(ba,_target,_targetsub,_arg1,_arg2);
return "";
}
public String  _class_globals() throws Exception{
_target = new Object();
_targetarg = new Object();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Clears the target set by class_globals, so any call made before _settarget logs the null-target
// warning and does nothing.
_target = __c.Null;
_targetarg = __c.Null;
return "";
}
public String  _settargetarg(Object _arg) throws Exception{
_targetarg = _arg;
return "";
}
public String  _settarget(Object _t) throws Exception{
// Replaces the target with no checks; a sub's existence is only checked when a call is made.
_target = _t;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and returns SubNotFound for every name, so no sub of this class is reachable
// through this delegate.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
