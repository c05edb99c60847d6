/*
 * Sends analytics events through the B4A FirebaseAnalyticsWrapper. _initialize sets up the class
 * globals, which create the wrapper, and then initializes that wrapper. For this reason
 * _initialize must run before _sendanalyticsevent: until then the field is null, and sending
 * throws a NullPointerException. Each event passes its name and parameter Map straight to the
 * wrapper, with no checks in this class.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class t_analytics extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Shared by every instance: the sub table is loaded by reflection only for the first instance,
 * then handed to each later BA.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Stays null until the class globals run inside innerInitialize.
 */
public anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper _firebaseanalytics = null;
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

private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_analytics");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    // In shell mode the class globals are set up through reflection, otherwise through the event
    if (BA.isShellModeRuntimeCheck(ba)) {
            Class<?> cls = this.getClass();
            Method mthd = cls.getMethod("_class_globals", new Class[] {obdano.bluetoothbridge.pro.t_analytics.class});
             mthd.invoke(this, new Object[] {null});
    } else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
};
public String  _class_globals() throws Exception{
// A new wrapper is created each time the globals run, so a second _initialize call replaces the
// old wrapper before initializing the new one.
_firebaseanalytics = new anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Must follow innerInitialize, because the wrapper exists only once the globals have run.
_firebaseanalytics.Initialize();
return "";
}
public String  _sendanalyticsevent(String _eventname,anywheresoftware.b4a.objects.collections.Map _paramslist) throws Exception{
// Name and Map go to the wrapper unchanged; what happens with an empty name or a null Map depends
// only on the wrapper.
_firebaseanalytics.SendEvent(_eventname,_paramslist);
return "";
}
/**
 * Records the sender and reports every sub name as not found, so no sub here is reached by name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
