/*
 * Holds the data that describes one device template: display texts, address, type, service and
 * icon names, an arbitrary prologue object, an activation flag and config values. All fields are
 * public. The class writes them only in the reset done by class_globals, which runs from
 * innerInitialize when _initialize is called.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class t_devicetemplate extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
/**
 * The BA is created once per instance, and the static htSubs table is filled by whichever instance
 * initializes first. Class_globals then runs either by reflection or as a raised event, and it
 * resets every field.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_devicetemplate");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_devicetemplate.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public Common __c = null;
public String _devicename = "";
public String _permissionsub = "";
public String _deviceaddress = "";
public int _devicetype = 0;
public String _permissionresultsub = "";
public String _statustext = "";
public boolean _deviceenabled = false;
public String _taskbuttontext = "";
public String _servicename = "";
public String _deviceicon = "";
/**
 * The field is typed Object, so it can hold an object of any type.
 */
public Object _prologue = null;
public boolean _isactivated = false;
public String _templatename = "";
public String _configvalue = "";
public String _key_lastconfig = "";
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
_devicename = "";
_permissionsub = "";
_deviceaddress = "";
_devicetype = 0;
_permissionresultsub = "";
_statustext = "";
_deviceenabled = false;
_taskbuttontext = "";
_servicename = "";
_deviceicon = "";
// A plain placeholder until _initdevicetemplates sets the prologue object or Null.
_prologue = new Object();
// A new template is always marked as not activated.
_isactivated = Common.False;
_templatename = "";
_configvalue = "";
_key_lastconfig = "";
return "";
}
/**
 * After this call every string is empty, the number is 0, both flags are false and _prologue is a
 * new non-null Object.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded, but every name is reported as not found, so no sub is dispatched here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
