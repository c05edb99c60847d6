/*
 * Holds the state shared by every device type: the name, code, status text, the config-ready and
 * autostart-ready flags, and a small autostart substate timer. _initialize must run first. It sets
 * up the BA context, resets the globals and then copies the values from a t_devicetemplate. The
 * setters change single fields afterwards. _startautostart arms the autostart task, and
 * _tickautostart is then called once per interval to move the substate and its elapsed-time
 * counter forward.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class t_devicetype_commoncore extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * This map is static, so every instance shares it. The first instance to initialize fills it
     * from this class's methods.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built only once per instance. Calling initialize again reuses it, but
        // the globals reset below still runs each time.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_devicetype_commoncore");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is called by reflection; otherwise it is raised as the
        // class_globals event. Either way the fields go back to their defaults before _initialize
        // overwrites them with config values.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_devicetype_commoncore.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _devicename = "";
public String _devicecode = "";
public boolean _configready = false;
public boolean _autostartready = false;
public String _taskbuttontext = "";
public int _devicetype = 0;
public String _statustext = "";
public boolean _deviceenabled = false;
/**
 * _substate_autostart is the substate now in force, and _substate_autostart_new is the one
 * requested next. _tickautostart compares the two to decide whether the timer restarts.
 */
public int _substate_autostart = 0;
public int _substate_autostart_new = 0;
/**
 * Time spent in the current substate. It starts again at 0 when the substate changes and grows by
 * cns._autostart_interval on each unchanged tick.
 */
public int _substate_time1ms = 0;
public int _autostarttask = 0;
public Object _ptr_config = null;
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
public String  _class_globals() throws Exception{
_devicename = "";
_devicecode = "";
_configready = false;
_autostartready = false;
_taskbuttontext = "";
_devicetype = 0;
_statustext = "";
_deviceenabled = false;
_substate_autostart = 0;
_substate_autostart_new = 0;
_substate_time1ms = 0;
_autostarttask = 0;
_ptr_config = new Object();
 return "";
}
/**
 * Clears only name, code, status text and the config-ready and autostart-ready flags. Device
 * type, task button text, enabled flag and all autostart state keep their values.
 */
public String  _reset() throws Exception{
_devicename = "";
_devicecode = "";
_statustext = "";
_configready = __c.False;
_autostartready = __c.False;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,obdano.bluetoothbridge.pro.t_devicetemplate _config) throws Exception{
innerInitialize(_ba);
_devicetype = _config._devicetype;
_devicename = _config._devicename;
// The device code comes from the template's address field, not from a code field.
_devicecode = _config._deviceaddress;
_statustext = _config._statustext;
_taskbuttontext = _config._taskbuttontext;
_deviceenabled = _config._deviceenabled;
// Both readiness flags start false whatever the template holds. _ptr_config is set to Null even
// though class_globals gave it a new empty object.
_configready = __c.False;
_autostartready = __c.False;
_autostarttask = cns._autostart_task_idle;
_ptr_config = __c.Null;
return "";
}
public String  _startautostart() throws Exception{
// Current and requested substates are set to the same init value, so the first tick finds no
// change and takes the timer-advancing branch.
_substate_autostart = cns._substate_init;
_substate_autostart_new = cns._substate_init;
_autostarttask = cns._autostart_task_waiting;
return "";
}
public String  _setconfigready(boolean _s) throws Exception{
_configready = _s;
return "";
}
public String  _setautostartready(boolean _s) throws Exception{
_autostartready = _s;
return "";
}
public String  _setdevicename(String _s) throws Exception{
_devicename = _s;
return "";
}
/**
 * Updates name and status together so the two are never set from different calls.
 */
public String  _setnameandstatus(String _sname,String _sstatus) throws Exception{
_devicename = _sname;
_statustext = _sstatus;
return "";
}
public String  _setdevicecode(String _s) throws Exception{
_devicecode = _s;
return "";
}
public String  _setstatustext(String _s) throws Exception{
_statustext = _s;
return "";
}
public String  _tickautostart() throws Exception{
 // restart the substate timer on a substate change, otherwise advance it by one interval
if (_substate_autostart_new!=_substate_autostart) { 
_substate_autostart = _substate_autostart_new;
_substate_time1ms = (int) (0);
 }else {
_substate_time1ms = (int) (_substate_time1ms+cns._autostart_interval);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub name as not found, so nothing is dispatched through
// this delegate.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
