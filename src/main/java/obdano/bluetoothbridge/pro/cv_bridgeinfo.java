/*
 * Shows bridge status: a transferred-data counter, the autostart state, and buttons that open
 * main's log and autostart screens. initialize loads the "bridgeinfo" layout into a full-width
 * base panel and applies font sizes. The owner pushes new values through showtransferredbytes and
 * updateautostartlabel. Tapping the counter label sets the starter bridge's transferredbytes to
 * zero. callSub resolves no routine by name: it only records the sender and returns SubNotFound.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cv_bridgeinfo extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates BA once per instance and loads the static method table once per class. It then runs
     * class_globals, through reflection in shell mode or through raiseEvent2 otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_bridgeinfo");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			 {
                getClass().getMethod("_class_globals", cv_bridgeinfo.class).invoke(this, new Object[] {null});
            }
            else
                ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
public Object _caller = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
public int _tag = 0;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_autostartendis = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_transferedbytesize = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_base = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_transferedbytesizelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_autostart = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_autostart = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_showlog = null;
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
 * Asks main to run ShowAutostart asynchronously; this view does not change.
 */
public String  _btn_autostart_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(_main.getObject()),"ShowAutostart");
return "";
}
/**
 * Asks main to run ShowLog asynchronously.
 */
public String  _btn_showlog_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(_main.getObject()),"ShowLog");
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_caller = new Object();
_mbase = new anywheresoftware.b4a.objects.PanelWrapper();
_tag = -984833;
_lbl_autostartendis = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_transferedbytesize = new anywheresoftware.b4a.objects.LabelWrapper();
_pnl_base = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl_transferedbytesizelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_autostart = new anywheresoftware.b4a.objects.LabelWrapper();
_btn_autostart = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_showlog = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_mbase = _base;
return "";
}
/**
 * Returns the height set in initialize, which is taken from pnl_base after the layout loads.
 */
public int  _get_height() throws Exception{
return _mbase.getHeight();
}
public anywheresoftware.b4a.objects.PanelWrapper  _getrootpanel() throws Exception{
return _mbase;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _compcaller,String _compeventname) throws Exception{
innerInitialize(_ba);
_eventname = _compeventname;
_caller = _compcaller;
// The base panel registers no event name.
_mbase.Initialize(ba,"");
_mbase.LoadLayout("bridgeinfo",ba);
// Must follow LoadLayout, because pnl_base gets its height only from the loaded layout.
_mbase.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,ba),_pnl_base.getHeight());
_applytextsizes();
return "";
}
/**
 * The four labels use the standard label size and the two buttons use the button size, both read
 * from style.
 */
public String  _applytextsizes() throws Exception{
_lbl_transferedbytesizelabel.setTextSize((float)(_style._fontsize_standardlabel));
_lbl_transferedbytesize.setTextSize((float)(_style._fontsize_standardlabel));
_lbl_autostart.setTextSize((float)(_style._fontsize_standardlabel));
_lbl_autostartendis.setTextSize((float)(_style._fontsize_standardlabel));
_btn_showlog.setTextSize((float)(_style._fontsize_buttonlabel));
_btn_autostart.setTextSize((float)(_style._fontsize_buttonlabel));
return "";
}
public String  _lbl_transferedbytesize_click() throws Exception{
// The toast is short because its second argument is False.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Counter cleared"),anywheresoftware.b4a.keywords.Common.False);
// tapping the counter resets it
_starter._bridge._transferredbytes = (long) (0);
return "";
}
public String  _showtransferredbytes(double _kb) throws Exception{
// Rounds to two decimals before adding the unit; for example, 12.3456 is shown as "12.35 kB".
_lbl_transferedbytesize.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_kb,(int) (2)))+" kB"));
return "";
}
public String  _updateautostartlabel() throws Exception{
// Reads the autostart state at each call; the label changes only when this routine runs.
if (_starter._autostart_v2._isautostartenabled()) { 
_lbl_autostartendis.setText(BA.ObjectToCharSequence("Enabled"));
 }else {
_lbl_autostartendis.setText(BA.ObjectToCharSequence("Disabled"));
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only records the sender; every name falls through to SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
