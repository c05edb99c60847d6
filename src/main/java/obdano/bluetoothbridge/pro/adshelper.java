/*
 * Defines a runtime class with no globals and no subs of its own: innerInitialize binds a BA to
 * the instance and runs class_globals, and callSub handles no sub name. The method table htSubs is
 * static, filled once by reflection and shared by every instance. The public module reference
 * fields are left null here.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class adshelper extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only on the first call for an instance, and only the first instance of the
     * class loads htSubs; later ones reuse it. The class_globals step sits outside that check, so
     * it runs on every call: through reflection with a null argument in shell mode, otherwise
     * raised as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.adshelper");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", adshelper.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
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
return "";
}
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
