/*
 * Holds one device template's activation settings as a plain value object. _initialize first sets
 * up the runtime context, then copies the activation flag, name, value and last-config key out of
 * a t_devicetemplate. Nothing shown here reads or changes those fields after the copy, and callSub
 * reaches no sub by name.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class t_activationviewconfig extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Shared by every instance: the sub table is loaded by reflection only for the first instance,
 * then handed to each later BA.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public boolean _isactivated = false;
public String _configname = "";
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

private void innerInitialize(BA _ba) throws Exception {
    // The BA context is built once per instance, so calling _initialize again keeps the first
    // context.
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_activationviewconfig");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    // In shell mode the class globals are set up through reflection, otherwise through the event
    if (BA.isShellModeRuntimeCheck(ba)) {
            Class<?> cls = this.getClass();
            Method mthd = cls.getMethod("_class_globals", new Class[] {obdano.bluetoothbridge.pro.t_activationviewconfig.class});
             mthd.invoke(this, new Object[] {null});
    } else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
};
public String  _class_globals() throws Exception{
_isactivated = false;
_configname = "";
_configvalue = "";
_key_lastconfig = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,obdano.bluetoothbridge.pro.t_devicetemplate _devtemplate) throws Exception{
// This runs first because it sets up the class globals, which reset all four fields to false or
// empty; copying the template before it would let that reset overwrite the copied values. A null
// template throws a NullPointerException only after the context exists.
innerInitialize(_ba);
// The activation flag is taken from the template, not computed here.
_isactivated = _devtemplate._isactivated;
// The name field is filled from the template's name field, not from a field of the same name.
_configname = _devtemplate._templatename;
_configvalue = _devtemplate._configvalue;
_key_lastconfig = _devtemplate._key_lastconfig;
return "";
}
/**
 * Records the sender and then reports every sub name as not found, so no sub of this class is
 * reached by name through this path.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
