/*
 * Hosts an activation screen that swaps in a connection view matching the selected device's type.
 * Callers first call _initialize, which loads the container layout, sizes the root panel and
 * clears the active view. Then _showdeviceview asks the previous view to remove itself, creates
 * the view the device's core type calls for, and fills the title and button from that view's
 * config. It places the view in the scroll panel or the plain panel and starts its connecting
 * process. _resizelayout splits the available height among the top bar, scroll view and bottom
 * bar, and forwards it to the active view.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class cv_activationpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances and filled only once, by the first instance to initialize, then
     * reused for every later BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA once, then runs _class_globals, which resets every field; callers
     * must run this before assigning any field or those values are overwritten.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_activationpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cv_activationpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public boolean handleBackPressed() throws Exception {
		// Defers to the active device view and returns whatever boolean its Rqst_BackPressed sub
		// yields.
		return BA.ObjectToBoolean(Common.CallSubNew(ba, _activeview, "Rqst_BackPressed"));
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
public Object _callbackmodule = null;
public anywheresoftware.b4a.objects.PanelWrapper _rootpanel = null;
public int _backgroundcolor = 0;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_background = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_top = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_bottom = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrlvw_layout = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_title = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_activate = null;
/**
 * Holds the current device view; it is cleared to Null in _initialize and replaced by
 * _showdeviceview, and subs are called on it by name.
 */
public Object _activeview = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_layout = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_back = null;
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
public String  _btn_activate_click() throws Exception{
Common.CallSubNew(ba,_activeview,"Rqst_Activate");
return "";
}
public String  _btn_back_click() throws Exception{
// Sends back requests to main, whereas the system back key goes to the active view through
// handleBackPressed.
Common.CallSubNew(ba,main.getObject(),"Rqst_BackPressed");
return "";
}
public String  _button_enable(boolean _enabled) throws Exception{
_btn_activate.setEnabled(_enabled);
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_callbackmodule = new Object();
_rootpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_backgroundcolor = -984833;
_pnl_background = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_top = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_bottom = new anywheresoftware.b4a.objects.PanelWrapper();
_scrlvw_layout = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_lbl_title = new anywheresoftware.b4a.objects.LabelWrapper();
_btn_activate = new anywheresoftware.b4a.objects.ButtonWrapper();
_activeview = new Object();
_pnl_layout = new anywheresoftware.b4a.objects.PanelWrapper();
_btn_back = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
// Only the base panel is kept; the label and property map are ignored.
_rootpanel = _base;
return "";
}
public int  _get_availableheight() throws Exception{
// This is the height _resizelayout gave the layout panel, which is the available height minus the
// top bar.
return _pnl_layout.getHeight();
}
public anywheresoftware.b4a.objects.PanelWrapper  _getrootpanel() throws Exception{
return _rootpanel;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
_callbackmodule = _callback;
// LoadLayout fills the designer-bound panel fields, so pnl_background only has a height after this
// load and the SetLayout call must come afterwards.
_rootpanel.Initialize(ba,"");
_rootpanel.LoadLayout("ActivationLayoutContainer",ba);
_rootpanel.SetLayout((int) (0),(int) (0),Common.PerXToCurrent((float) (100),ba),_pnl_background.getHeight());
// Starting from Null means the first _showdeviceview skips the Rqst_RemoveView call.
_activeview = anywheresoftware.b4a.keywords.Common.Null;
_applytextsizes();
return "";
}
public String  _applytextsizes() throws Exception{
_lbl_title.setTextSize(_style._fontsize_titlelabel);
_btn_back.setTextSize(_style._fontsize_buttonsymbol);
_btn_activate.setTextSize(_style._fontsize_buttonlabel);
return "";
}
public String  _showdeviceview(Object _devicemodule) throws Exception{
t_activationviewconfig _config = null;
anywheresoftware.b4a.objects.PanelWrapper _base = null;
t_devicetype_commoncore _core = null;
cv_bluetoothsocket _bluetoothsocket = null;
cv_btdevice _bluetoothdevice = null;
cv_ble _bluetoothlowenergy = null;
cv_usbdevice _usbdevice = null;
cv_tcpserver _tcpserver = null;
cv_tcpclient _tcpclient = null;
cv_udpsocket _udpsocket = null;
cv_mqttclient _mqttclient = null;
_base = new anywheresoftware.b4a.objects.PanelWrapper();
_config = new t_activationviewconfig();
// ask the previously shown device view to remove itself
if (_activeview!= null) { 
Common.CallSubNew(ba,_activeview,"Rqst_RemoveView");};
_core = new t_devicetype_commoncore();
// The core replaces the fresh instance created just above; its device type alone chooses the view.
_core = (t_devicetype_commoncore)(Common.CallSubNew(ba,_devicemodule,"Get_Core"));
// create the view that belongs to the device type
switch (BA.switchObjectToInt(_core._devicetype,_cns._devicetype_bt_socket,_cns._devicetype_bt_device,_cns._devicetype_ble_device,_cns._devicetype_usb,_cns._devicetype_tcp_server,_cns._devicetype_tcp_client,_cns._devicetype_udp_socket,_cns._devicetype_mqtt_client)) {
// The case index is the position of the matching constant in the switch list, so case 0 is the
// Bluetooth socket constant and case 7 the MQTT client. If no constant matches, no case runs and
// _config stays the empty instance created above.
case 0: {
_bluetoothsocket = new cv_bluetoothsocket();
_bluetoothsocket._initialize(ba,this,"");
_config = _bluetoothsocket._activationconfig;
_activeview = (Object)(_bluetoothsocket);
 break; }
case 1: {
_bluetoothdevice = new cv_btdevice();
_bluetoothdevice._initialize(ba,this,"");
_config = _bluetoothdevice._activationconfig;
_activeview = (Object)(_bluetoothdevice);
 break; }
case 2: {
_bluetoothlowenergy = new cv_ble();
_bluetoothlowenergy._initialize(ba,this,"");
_config = _bluetoothlowenergy._activationconfig;
_activeview = (Object)(_bluetoothlowenergy);
 break; }
case 3: {
_usbdevice = new cv_usbdevice();
_usbdevice._initialize(ba,this,"");
_config = _usbdevice._activationconfig;
_activeview = (Object)(_usbdevice);
 break; }
case 4: {
_tcpserver = new cv_tcpserver();
_tcpserver._initialize(ba,this,"");
_config = _tcpserver._activationconfig;
_activeview = (Object)(_tcpserver);
 break; }
case 5: {
_tcpclient = new cv_tcpclient();
_tcpclient._initialize(ba,this,"");
_config = _tcpclient._activationconfig;
_activeview = (Object)(_tcpclient);
 break; }
case 6: {
_udpsocket = new cv_udpsocket();
_udpsocket._initialize(ba,this,"");
_config = _udpsocket._activationconfig;
_activeview = (Object)(_udpsocket);
 break; }
case 7: {
_mqttclient = new cv_mqttclient();
_mqttclient._initialize(ba,this,"");
_config = _mqttclient._activationconfig;
_activeview = (Object)(_mqttclient);
 break; }
}
;
// The config supplies both the title text and the activate button's caption.
_lbl_title.setText(BA.ObjectToCharSequence(_config._configname));
_btn_activate.setText(BA.ObjectToCharSequence(_config._configvalue));
// The view's Get_Base returns a raw ViewGroup; wrapping it as a panel lets its height be read and
// the view be added below.
_base = (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(Common.CallSubNew(ba,_activeview,"Get_Base"))));
// activated views go into the scroll view with the bottom bar, others fill the plain layout panel
if (_config._isactivated) { 
// The inner panel takes the view's full height so the scroll range fits the content, and the view
// is then scrolled back to the top.
_scrlvw_layout.getPanel().AddView((android.view.View)(_base.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),ba),_base.getHeight());
_scrlvw_layout.getPanel().setHeight(_base.getHeight());
_scrlvw_layout.FullScroll(anywheresoftware.b4a.keywords.Common.False);
_scrlvw_layout.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnl_layout.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnl_bottom.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
// In this branch the scroll view and bottom bar are hidden, so the activate button is not shown.
_pnl_layout.AddView((android.view.View)(_base.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),ba),_base.getHeight());
_scrlvw_layout.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnl_layout.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnl_bottom.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// The connecting process starts last, once the view is on screen, and receives the device module
// it must work with.
Common.CallSubNew2(ba,_activeview,"StartConnectingProcess",_devicemodule);
return "";
}
public String  _resizelayout(int _availableheight) throws Exception{
// With 1000 available, a 100 top bar and a 150 bottom bar, the scroll view becomes 750 high, the
// bottom bar's top is 850 and the layout panel is 900 high. The bottom bar must be measured before
// the scroll view is sized.
_pnl_background.setHeight(_availableheight);
_scrlvw_layout.setHeight((int) (_availableheight-_pnl_top.getHeight()-_pnl_bottom.getHeight()));
_pnl_bottom.setTop((int) (_pnl_top.getHeight()+_scrlvw_layout.getHeight()));
_pnl_layout.setHeight((int) (_availableheight-_pnl_top.getHeight()));
// pass the new height on to the active device view if it handles it
if (_activeview!= null && Common.SubExists(ba,_activeview,"Set_AvailableHeight")) { 
Common.CallSubNew2(ba,_activeview,"Set_AvailableHeight",_pnl_layout.getHeight());};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded before dispatch so the called sub can read it.
BA.senderHolder.set(sender);
// Only these two subs can be reached by name through this dispatcher; any other name returns
// SubNotFound.
if (BA.fastSubCompare(sub, "BUTTON_ENABLE"))
	return _button_enable((Boolean) args[0]);
if (BA.fastSubCompare(sub, "GET_AVAILABLEHEIGHT"))
	return _get_availableheight();
return BA.SubDelegator.SubNotFound;
}
}
