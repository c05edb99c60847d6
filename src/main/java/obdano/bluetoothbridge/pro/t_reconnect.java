/*
 * Runs a delayed one-shot callback: _initialize stores a target object and sub name and binds a
 * stopped timer of 1000 ms. _startreconnect enables the timer; on its tick the timer is disabled
 * and the named sub is called on the target, with any exception logged rather than thrown.
 * _settimeout changes the delay without starting or stopping the timer, and _stopreconnect cancels
 * a pending tick. _initialize must run before the other methods, because it initializes the timer
 * and ties its event name to _tmr_reconnectdelay_tick.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class t_reconnect extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_reconnect");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_reconnect.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public boolean _initialized = false;
public boolean _running = false;
/**
 * Only reset to false in _class_globals.
 */
public boolean _reconnectpending = false;
public anywheresoftware.b4a.objects.Timer _tmr_reconnectdelay = null;
/**
 * Holds a plain placeholder object until _initialize replaces it with the calling module.
 */
public Object _callbacktarget = null;
public String _callbacksub = "";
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
public String  _settimeout(int _interval) throws Exception{
boolean _prevstate = false;
// Zero or negative delays are logged in red and leave both the interval and the running state as
// they were.
if (_interval<=0) { 
Common.LogImpl("549545218","Invalid interval received, ignoring.",clr.colorRed);
return "";
 };
// The timer is stopped while the interval is set, then put back in its saved state, so a stopped
// timer is not started here.
_prevstate = _tmr_reconnectdelay.getEnabled();
_tmr_reconnectdelay.setEnabled(__c.False);
_tmr_reconnectdelay.setInterval(_interval);
 // restore the timer's previous running state
_tmr_reconnectdelay.setEnabled(_prevstate);
return "";
}
public String  _class_globals() throws Exception{
_initialized = __c.False;
_running = __c.False;
_reconnectpending = __c.False;
_tmr_reconnectdelay = new anywheresoftware.b4a.objects.Timer();
_callbacktarget = new Object();
_callbacksub = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callingmodule,String _callingsub) throws Exception{
innerInitialize(_ba);
_initialized = __c.True;
// The event name "tmr_reconnectDelay" is what routes each tick to _tmr_reconnectdelay_tick.
_tmr_reconnectdelay.Initialize(ba,"tmr_reconnectDelay",(long) (1000));
// Stays off until _startreconnect, so creating the helper schedules nothing.
_tmr_reconnectdelay.setEnabled(__c.False);
_callbacktarget = _callingmodule;
_callbacksub = _callingsub;
return "";
}
public String  _startreconnect() throws Exception{
// _settimeout rejects values of zero or below and _initialize sets 1000, so this guard only fires
// if the interval was set some other way.
if (_tmr_reconnectdelay.getInterval()<=0) { 
Common.LogImpl("549610754","Attempt to start timer with invalid value, ignoring.",clr.colorRed);
_running = __c.False;
return "";
 };
_tmr_reconnectdelay.setEnabled(__c.True);
// _running is changed only here and in the failure and stop paths; the tick handler leaves it
// true.
_running = __c.True;
return "";
}
public String  _stopreconnect() throws Exception{
_tmr_reconnectdelay.setEnabled(__c.False);
_running = __c.False;
return "";
}
public String  _tmr_reconnectdelay_tick() throws Exception{
 // one-shot: stop the timer, then call back the registered sub
_tmr_reconnectdelay.setEnabled(__c.False);
try { 
// Calls the sub named _callbacksub on _callbacktarget; a failure there is stored and logged, so it
// never leaves the tick handler.
__c.CallSubNew(ba,_callbacktarget,_callbacksub);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("549741830",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No sub is dispatched by name, so every call returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
