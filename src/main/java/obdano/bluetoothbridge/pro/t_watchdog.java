/*
 * Provides a one-shot watchdog timer. `_arm` records the target object, the sub name and the
 * interval, and leaves the timer stopped. `_start`/`_resume` enable the timer, `_restart` restarts
 * the countdown, `_suspend` pauses it and `_disarm` stops it and clears `_armed`. When the
 * interval elapses, the tick stops the timer and calls the target sub once. Expected order:
 * `_initialize`, `_arm`, then `_start` or `_resume`.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class t_watchdog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_watchdog");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_watchdog.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Timer _tmr_watchdog = null;
public Object _target = null;
public String _targetsubname = "";
public boolean _armed = false;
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
public String  _class_globals() throws Exception{
_tmr_watchdog = new anywheresoftware.b4a.objects.Timer();
_target = new Object();
_targetsubname = "";
_armed = false;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The `Watchdog` event prefix routes ticks to `_watchdog_tick`. The 1000 ms interval applies only
// until `_arm` sets another.
_tmr_watchdog.Initialize(ba,"Watchdog",(long) (1000));
// Kept stopped so nothing fires before arming.
_tmr_watchdog.setEnabled(__c.False);
return "";
}
// Stores the sub to call on expiry and sets the interval; the timer stays stopped.
public String  _arm(Object _ceiling,String _gracefulsubname,int _intervalms) throws Exception{
_armed = __c.True;
_target = _ceiling;
_targetsubname = _gracefulsubname;
// Stops any running countdown, so re-arming a live watchdog needs `_start` or `_resume` to run
// again.
_tmr_watchdog.setEnabled(__c.False);
_tmr_watchdog.setInterval((long) (_intervalms));
return "";
}
public String  _disarm() throws Exception{
// Every call is a no-op while unarmed; the same guard appears in `_resume`, `_restart` and
// `_suspend`.
if (_armed==__c.False) { 
if (true) return "";};
_tmr_watchdog.setEnabled(__c.False);
_armed = __c.False;
return "";
}
public String  _resume() throws Exception{
if (_armed==__c.False) { 
if (true) return "";};
_tmr_watchdog.setEnabled(__c.True);
return "";
}
// Re-enabling the timer restarts its countdown.
public String  _restart() throws Exception{
if (_armed==__c.False) { 
if (true) return "";};
_tmr_watchdog.setEnabled(__c.False);
_tmr_watchdog.setEnabled(__c.True);
return "";
}
public String  _start() throws Exception{
// Unlike the other controls, this checks only that the timer is initialized, not `_armed`.
if (_tmr_watchdog.IsInitialized()) { 
_tmr_watchdog.setEnabled(__c.True);
 }else {
__c.LogImpl("565601540","WARNING: called Start for uninitialized watchdog",0);
 };
return "";
}
public String  _suspend() throws Exception{
if (_armed==__c.False) { 
if (true) return "";};
_tmr_watchdog.setEnabled(__c.False);
return "";
}
// Fires once: stops the timer and calls the armed target sub.
public String  _watchdog_tick() throws Exception{
_tmr_watchdog.setEnabled(__c.False);
// `_armed` stays true after firing, so `_resume` or `_restart` can run the countdown again with
// the same target.
__c.CallSubNew(ba,_target,_targetsubname);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No names are dispatched here; every sub name yields `SubNotFound`.
return BA.SubDelegator.SubNotFound;
}
}
