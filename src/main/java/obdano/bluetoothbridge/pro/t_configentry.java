/*
 * Holds one integer config setting with its key, a current value and a default value. _initialize
 * fills the three fields and adds the entry to a list passed in by the caller. _savevalue updates
 * the value and writes it through appconfig under the entry's key, and the default is only stored.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

public class t_configentry extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_configentry");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_configentry.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public Common __c = null;
public int _value = 0;
public int _defaultvalue = 0;
public String _key = "";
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
_value = 0;
_defaultvalue = 0;
_key = "";
return "";
}
/**
 * The list must already be initialized because Add is called on it; running _initialize twice on
 * one instance adds it to the list twice.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,int _initialvalue,int _initialdefault,String _initialkey,List _configentrylist) throws Exception{
innerInitialize(_ba);
_value = _initialvalue;
_defaultvalue = _initialdefault;
_key = _initialkey;
// Registers this entry in the caller's list of config entries
_configentrylist.Add((Object)(this));
return "";
}
// Stores the new value and persists it under this entry's key
public String  _savevalue(int _newvalue) throws Exception{
_value = _newvalue;
// The field is assigned before the write, so it holds the new value even if the write throws. The
// write goes through the activity BA, not this object's own BA.
appconfig._setconfigvalue(getActivityBA(),_key,_value);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
