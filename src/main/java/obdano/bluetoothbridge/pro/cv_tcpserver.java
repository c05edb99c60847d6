/*
 * Drives a settings page for starting a TCP server device: it loads the "TcpServer" layout into a
 * base panel, fills the spinners, restores the last stored configuration into the widgets, and on
 * request turns the edited widgets back into a _t_tcpserverdata record that it hands to a
 * t_tcpserver object for activation. The widget fields, _ptr_tcpserver and the storage key in
 * _activationconfig are shared by all methods. _initialize must run first, then
 * _startconnectingprocess links the server object and restores values, and _rqst_activate later
 * reads them back. Both exit paths detach the page as the server's interface target; success then
 * notifies main, failure closes the server. Other modules reach the page by name through callSub.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Implements BA.SubDelegator so that callSub below can route calls made by sub name to the
 * matching methods.
 */
public class cv_tcpserver extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Table of sub names to methods, shared by every instance and filled only by the first
     * innerInitialize that finds it null.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA on the first call only, then always runs _class_globals, which replaces every
     * field with a new object; nothing may be set on the fields before this runs.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_tcpserver");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked through reflection; otherwise it is raised as an
        // event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cv_tcpserver.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
public Object _callback = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
public int _backgroundcolor = 0;
/**
 * The index order of these labels (0 automatic, 1 loopback, 2 manual) is the mode number used by
 * _manageeditboxenable_udpbroadcastspiner, _rqst_activate and _loadsavedconfig.
 */
public String[] _addressoptions = null;
/**
 * Serves both as the value written for the loopback option and as the marker that lets
 * _loadsavedconfig recognise a stored loopback choice.
 */
public String _loopbackbroadcastaddress = "";
/**
 * Supplies key_lastconfig, the storage key under which the last submitted config is saved and read
 * back.
 */
public obdano.bluetoothbridge.pro.t_activationviewconfig _activationconfig = null;
/**
 * Holds the instance created in _class_globals until _startconnectingprocess replaces it with the
 * server object being configured.
 */
public obdano.bluetoothbridge.pro.t_tcpserver _ptr_tcpserver = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_base = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_udpbroadcastdata = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_udpbroadcastport = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_tcpserverport = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_udpbroadcastip = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_clienttimeout = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_bindip = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chckbx_allowudpbroadcast = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chckbx_clienttimeout = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnr_udpaddressacquisition = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnr_clientcountlimit = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnr_connectionovewrite = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnr_bindoptions = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tcpserverip = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_hint = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tcpserveriplabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_tcprefreship = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tcpserverportlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_clientcountlimitlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_connectionoverwritelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_clienttimeoutlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_udpbroadcastiplabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_udpbroadcastportlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_udpbroadcastdatalabel = null;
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
 * Sizes fall into five _style groups by widget role; the two checkboxes use the standard label
 * size, and only the server IP label uses the larger important size.
 */
public String  _applytextsizes() throws Exception{
_lbl_tcpserveriplabel.setTextSize((float) (_style._fontsize_standardlabel));
_lbl_tcpserverip.setTextSize((float) (_style._fontsize_importantlabel));
_btn_tcprefreship.setTextSize((float) (_style._fontsize_buttonlabel));
_lbl_tcpserverportlabel.setTextSize((float) (_style._fontsize_standardlabel));
_edtxt_tcpserverport.setTextSize((float) (_style._fontsize_edittextstandard));
_spnr_bindoptions.setTextSize((float) (_style._fontsize_spinertext));
_edtxt_bindip.setTextSize((float) (_style._fontsize_edittextstandard));
_lbl_clientcountlimitlabel.setTextSize((float) (_style._fontsize_standardlabel));
_spnr_clientcountlimit.setTextSize((float) (_style._fontsize_spinertext));
_lbl_connectionoverwritelabel.setTextSize((float) (_style._fontsize_standardlabel));
_spnr_connectionovewrite.setTextSize((float) (_style._fontsize_spinertext));
_chckbx_clienttimeout.setTextSize((float) (_style._fontsize_standardlabel));
_lbl_clienttimeoutlabel.setTextSize((float) (_style._fontsize_standardlabel));
_edtxt_clienttimeout.setTextSize((float) (_style._fontsize_edittextstandard));
_chckbx_allowudpbroadcast.setTextSize((float) (_style._fontsize_standardlabel));
_spnr_udpaddressacquisition.setTextSize((float) (_style._fontsize_spinertext));
_lbl_udpbroadcastiplabel.setTextSize((float) (_style._fontsize_standardlabel));
_edtxt_udpbroadcastip.setTextSize((float) (_style._fontsize_edittextstandard));
_lbl_udpbroadcastportlabel.setTextSize((float) (_style._fontsize_standardlabel));
_edtxt_udpbroadcastport.setTextSize((float) (_style._fontsize_edittextstandard));
_lbl_udpbroadcastdatalabel.setTextSize((float) (_style._fontsize_standardlabel));
_edtxt_udpbroadcastdata.setTextSize((float) (_style._fontsize_edittextstandard));
_lbl_hint.setTextSize((float) (_style._fontsize_standardlabel));
return "";
}
public String  _btn_tcprefreship_click() throws Exception{
_lbl_tcpserverip.setText(BA.ObjectToCharSequence(_functions.getLocalIp(ba)));
if ((_lbl_tcpserverip.getText()).equals("127.0.0.1")) { 
_lbl_tcpserverip.setText(BA.ObjectToCharSequence("127.0.0.1 (localhost)"));
 };
return "";
}
/**
 * The _checked argument is ignored; the helper re-reads the checkbox itself, so the same helper
 * also serves _loadsavedconfig.
 */
public String  _chckbx_allowudpbroadcast_checkedchange(boolean _checked) throws Exception{
_manageeditboxenable_udpbroadcast();
return "";
}
/**
 * As with the UDP checkbox, the state is re-read inside the helper instead of using _checked.
 */
public String  _chckbx_clienttimeout_checkedchange(boolean _checked) throws Exception{
_manageeditboxenable_clienttimeout();
return "";
}
/**
 * Runs on every construction through innerInitialize, resetting callback, event name and all
 * widgets to new objects.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_mbase = new anywheresoftware.b4a.objects.PanelWrapper();
_backgroundcolor = -984833;
_addressoptions = new String[]{"Get network broadcast address automatically","Use loopback broadcast address","Enter address manually"};
_loopbackbroadcastaddress = "127.255.255.255";
_activationconfig = new obdano.bluetoothbridge.pro.t_activationviewconfig();
_ptr_tcpserver = new obdano.bluetoothbridge.pro.t_tcpserver();
_pnl_base = new anywheresoftware.b4a.objects.PanelWrapper();
_edtxt_udpbroadcastdata = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_udpbroadcastport = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_tcpserverport = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_udpbroadcastip = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_clienttimeout = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_bindip = new anywheresoftware.b4a.objects.EditTextWrapper();
_chckbx_allowudpbroadcast = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_chckbx_clienttimeout = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_spnr_udpaddressacquisition = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spnr_clientcountlimit = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spnr_connectionovewrite = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spnr_bindoptions = new anywheresoftware.b4a.objects.SpinnerWrapper();
_lbl_tcpserverip = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_hint = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_tcpserveriplabel = new anywheresoftware.b4a.objects.LabelWrapper();
_btn_tcprefreship = new anywheresoftware.b4a.objects.ButtonWrapper();
_lbl_tcpserverportlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_clientcountlimitlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_connectionoverwritelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_clienttimeoutlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_udpbroadcastiplabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_udpbroadcastportlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_udpbroadcastdatalabel = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Defaults used when nothing valid is stored: one client, no overwrite, watchdog 0 (off), port 0
 * and UDP broadcast off. The data type "s" is set only here and never by _rqst_activate.
 */
public obdano.bluetoothbridge.pro.main._t_tcpserverdata  _createdefaultconfig() throws Exception{
obdano.bluetoothbridge.pro.main._t_tcpserverdata _config = new obdano.bluetoothbridge.pro.main._t_tcpserverdata();
_config.Initialize();
_config.allowOverwrite = false;
_config.clientCountLimit = (int) (1);
_config.clientWatchdogTImeout = (int) (0);
_config.localPort = (int) (0);
_config.allowUdpBroadcast = false;
_config.udpBroadcastData = "";
_config.udpBroadcastDataType = "s";
_config.udpBroadcastRemoteIP = "";
_config.udpBroadcastRemotePort = (int) (0);
return _config;
}
/**
 * Keeps only the base panel; the label and the property map are not read.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_mbase = _base;
return "";
}
/**
 * Delegates to the server object; the page itself holds no socket.
 */
public String  _closeserverpage() throws Exception{
_ptr_tcpserver._closeserver();
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _get_base() throws Exception{
return _mbase;
}
/**
 * innerInitialize must come first because it resets the fields that the following lines fill.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
this._callback = _callback;
// The panel is initialised with an empty event name, so it raises no events of its own.
_mbase.Initialize(ba,"");
_mbase.LoadLayout("TcpServer",ba);
// Full screen width (100% of X) and the height the loaded layout gives _pnl_base, so the page is
// as tall as its content.
_mbase.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_pnl_base.getHeight());
// Initialises the activation view config with the TCP server template, found by indexing the
// device template array with _cns._devicetype_tcp_server.
_activationconfig._initialize(ba,_alldevicetemplates._devicetemplates[_cns._devicetype_tcp_server]);
_initializeview();
return "";
}
/**
 * Sizes are applied before the spinners are filled; both only touch widgets already loaded by
 * LoadLayout in _initialize.
 */
public String  _initializeview() throws Exception{
_applytextsizes();
_populateoptions();
return "";
}
public String  _manageeditboxenable_clienttimeout() throws Exception{
// switchObjectToInt maps unchecked to case 0 and checked to case 1, so the timeout box is editable
// only while the checkbox is ticked.
switch (BA.switchObjectToInt(_chckbx_clienttimeout.getChecked(),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True)) {
case 0: {
_edtxt_clienttimeout.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
_edtxt_clienttimeout.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
return "";
}
public String  _manageeditboxenable_udpbroadcast() throws Exception{
// Unchecked disables all four UDP controls including the IP box; checked enables three and leaves
// the IP box to the spinner helper, since its state depends on the acquisition mode.
switch (BA.switchObjectToInt(_chckbx_allowudpbroadcast.getChecked(),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True)) {
case 0: {
_spnr_udpaddressacquisition.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_edtxt_udpbroadcastdata.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_edtxt_udpbroadcastport.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_edtxt_udpbroadcastip.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
_spnr_udpaddressacquisition.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_edtxt_udpbroadcastdata.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_edtxt_udpbroadcastport.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_manageeditboxenable_udpbroadcastspiner();
 break; }
}
;
return "";
}
public String  _manageeditboxenable_udpbroadcastspiner() throws Exception{
// A selected index outside 0 to 2, such as -1 with nothing selected, matches no case and leaves
// the IP box unchanged.
switch (BA.switchObjectToInt(_spnr_udpaddressacquisition.getSelectedIndex(),(int) (0),(int) (1),(int) (2))) {
case 0: {
_edtxt_udpbroadcastip.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_edtxt_udpbroadcastip.setHint("Automatic");
_edtxt_udpbroadcastip.setText(BA.ObjectToCharSequence(""));
 break; }
case 1: {
_edtxt_udpbroadcastip.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_edtxt_udpbroadcastip.setHint("Enter IP address");
_edtxt_udpbroadcastip.setText(BA.ObjectToCharSequence(_loopbackbroadcastaddress));
 break; }
// Manual mode keeps whatever text is already in the box, so an address restored by
// _loadsavedconfig survives the mode change.
case 2: {
_edtxt_udpbroadcastip.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_edtxt_udpbroadcastip.setHint("Enter IP address");
 break; }
}
;
return "";
}
/**
 * Detaches this page as the server's interface target before closing the server.
 */
public String  _pageexit_activationfail() throws Exception{
_ptr_tcpserver._interface._settarget(anywheresoftware.b4a.keywords.Common.Null);
_closeserverpage();
return "";
}
/**
 * On success the server is left open; the page detaches itself and asks main to run
 * Activation_Finished.
 */
public String  _pageexit_activationok() throws Exception{
_ptr_tcpserver._interface._settarget(anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(_main.getObject()),"Activation_Finished");
return "";
}
/**
 * AddAll appends, so this must run once; it is called only from _initializeview, which only
 * _initialize calls. The list orders fix the meaning of each index: count index + 1 is the limit,
 * overwrite index 1 means allowed, and bind index 0, 1, 2 matches _setbindipmode.
 */
public String  _populateoptions() throws Exception{
_spnr_udpaddressacquisition.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_addressoptions));
_spnr_clientcountlimit.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1","2","3"}));
_spnr_connectionovewrite.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Refuse connection","Disconnect 'oldest' client and accept connection"}));
_spnr_bindoptions.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Bind to all network interfaces","Bind to localhost only","Bind to specific IP"}));
_lbl_hint.setText(BA.ObjectToCharSequence("Opens listening server socket. Port numbers lower than 1024 are restricted by the system."));
return "";
}
/**
 * Validates the widgets in a fixed order; the first failure shows a toast and returns before the
 * server is contacted or anything is saved.
 */
public String  _rqst_activate() throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _response = new obdano.bluetoothbridge.pro.t_taskresponse();
obdano.bluetoothbridge.pro.main._t_tcpserverdata _config = new obdano.bluetoothbridge.pro.main._t_tcpserverdata();
_config.Initialize();
// Example: the third entry "3" has index 2, giving a limit of 2 + 1 = 3.
_config.clientCountLimit = (int) (_spnr_clientcountlimit.getSelectedIndex()+1);
// Only index 1, "Disconnect 'oldest' client…", allows overwrite; any other index refuses.
if (_spnr_connectionovewrite.getSelectedIndex()==1) { 
_config.allowOverwrite = anywheresoftware.b4a.keywords.Common.True;
 }else {
_config.allowOverwrite = anywheresoftware.b4a.keywords.Common.False;
 };
// parsePortNumber returns -1 for input it rejects; the TCP port passes True as the third argument,
// the UDP port False.
_config.localPort = _functions.parsePortNumber(ba,_edtxt_tcpserverport.getText(),anywheresoftware.b4a.keywords.Common.True);
if (_config.localPort==-1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Enter valid port for TCP socket"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (_spnr_bindoptions.getSelectedIndex()==2 && _edtxt_bindip.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Enter valid interface IP"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
_config.bindIp = _edtxt_bindip.getText();
if (_chckbx_allowudpbroadcast.getChecked()) { 
switch (BA.switchObjectToInt(_spnr_udpaddressacquisition.getSelectedIndex(),(int) (0),(int) (1),(int) (2))) {
case 0: {
// An empty address means the broadcast address is resolved automatically
_config.udpBroadcastRemoteIP = "";
 break; }
case 1: {
_config.udpBroadcastRemoteIP = _loopbackbroadcastaddress;
 break; }
case 2: {
// Only the manually typed address is checked with isIpv4Address; the loopback and automatic values
// are set directly.
_config.udpBroadcastRemoteIP = _edtxt_udpbroadcastip.getText();
if (_functions.isIpv4Address(ba,_config.udpBroadcastRemoteIP)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Enter valid IPv4 address for UDP broadcast"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
 break; }
}
;
// The payload is required; an empty box aborts activation.
_config.udpBroadcastData = _edtxt_udpbroadcastdata.getText();
if (_config.udpBroadcastData.length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("UDP broadcast data can`t be empty"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
_config.udpBroadcastRemotePort = _functions.parsePortNumber(ba,_edtxt_udpbroadcastport.getText(),anywheresoftware.b4a.keywords.Common.False);
if (_config.udpBroadcastRemotePort==-1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Enter valid port for UDP socket"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
_config.allowUdpBroadcast = anywheresoftware.b4a.keywords.Common.True;
 }else {
// With UDP off the data and port are cleared and the flag is false, but udpBroadcastRemoteIP is
// not set in this branch.
_config.udpBroadcastData = "";
_config.udpBroadcastRemotePort = (int) (0);
_config.allowUdpBroadcast = anywheresoftware.b4a.keywords.Common.False;
 };
if (_chckbx_clienttimeout.getChecked()) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_edtxt_clienttimeout.getText())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Enter valid timeout in seconds"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// IsNumber has already accepted the text; the cast truncates it, e.g. "30.9" becomes 30 and "0.5"
// becomes 0, which the range check then rejects.
_config.clientWatchdogTImeout = (int) (Double.parseDouble(_edtxt_clienttimeout.getText()));
// Accepts 1 to 600 seconds inclusive; 0 is reserved for an unticked checkbox, which
// _loadsavedconfig reads back as off.
if (_config.clientWatchdogTImeout<1 || _config.clientWatchdogTImeout>600) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Enter timeout in range of 1-600 seconds"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
 }else {
_config.clientWatchdogTImeout = (int) (0);
 };
// Activation is requested before saving, and the config is saved whatever the result, so a failed
// attempt still becomes the values shown next time.
_response = _ptr_tcpserver._activatedevice_rqst(_config);
_storagemanager._savestoredvalue(ba,_activationconfig._key_lastconfig,_config);
// Reports the attempt with its success flag through the analytics object held by the starter
// module.
_starter._analytics._sendanalyticsevent("activate_tcp_server",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"success",(Object)(_response._success)}));
if (_response._success) { 
_pageexit_activationok();
 }else {
// On failure the page stays open and main shows the server's message in a box titled "Can`t start
// server".
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(_main.getObject()),"Show_MessageBox",(Object)(_response._message),(Object)("Can`t start server"));
 };
return "";
}
public boolean  _rqst_backpressed() throws Exception{
// Back is handled as a failed activation: the target is detached and the server closed.
_pageexit_activationfail();
return false;
}
public String  _rqst_interupt() throws Exception{
// Logs the interruption, then exits the same way as back.
anywheresoftware.b4a.keywords.Common.LogImpl("523527425","Rqst_Interupt",0);
_pageexit_activationfail();
return "";
}
public String  _rqst_removeview() throws Exception{
// Removes the base panel, and with it the whole loaded layout, from its parent.
_mbase.RemoveView();
return "";
}
// 0: all interfaces, 1: localhost only, 2: specific IP entered by the user
public String  _setbindipmode(int _mode) throws Exception{
// A mode outside 0 to 2 changes nothing. Mode 1 sets no hint, and modes 0 and 2 clear the text, so
// any bind IP that should be shown must be written after this call.
switch (BA.switchObjectToInt(_mode,(int) (0),(int) (1),(int) (2))) {
case 0: {
_edtxt_bindip.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_edtxt_bindip.setText(BA.ObjectToCharSequence(""));
_edtxt_bindip.setHint("All available");
 break; }
case 1: {
_edtxt_bindip.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_edtxt_bindip.setText(BA.ObjectToCharSequence("127.0.0.1"));
 break; }
case 2: {
_edtxt_bindip.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_edtxt_bindip.setText(BA.ObjectToCharSequence(""));
_edtxt_bindip.setHint("Enter network interface IP address");
 break; }
}
;
return "";
}
public String  _spnr_bindoptions_itemclick(int _position,Object _value) throws Exception{
// The spinner position is the bind mode, which holds because _populateoptions adds the bind
// entries in mode order.
_setbindipmode(_position);
return "";
}
public String  _spnr_udpaddressacquisition_itemclick(int _position,Object _value) throws Exception{
// Re-applies the IP box state for the newly chosen acquisition mode.
_manageeditboxenable_udpbroadcastspiner();
return "";
}
/**
 * Must follow _initialize, because it writes into the widgets that _initialize loads and fills. It
 * links the server object, registers the page as its interface target, restores values and
 * refreshes the IP label.
 */
public String  _startconnectingprocess(obdano.bluetoothbridge.pro.t_tcpserver _ptr) throws Exception{
_ptr_tcpserver = _ptr;
_ptr_tcpserver._interface._settarget(this);
_loadsavedconfig();
_btn_tcprefreship_click();
return "";
}
public String  _loadsavedconfig() throws Exception{
Object _stored = anywheresoftware.b4a.keywords.Common.Null;
// A stored value is accepted only if it is non-null and a _t_tcpserverdata; anything else falls
// back to the defaults.
_stored = _storagemanager._getstoredvalue(ba,_activationconfig._key_lastconfig);
obdano.bluetoothbridge.pro.main._t_tcpserverdata _config = new obdano.bluetoothbridge.pro.main._t_tcpserverdata();
if (_stored != anywheresoftware.b4a.keywords.Common.Null && (_stored) instanceof obdano.bluetoothbridge.pro.main._t_tcpserverdata) { 
_config = (obdano.bluetoothbridge.pro.main._t_tcpserverdata)(_stored);
// The stored record goes through _functions._assertdatavalidity_tcpserver before use; defaults do
// not.
_functions._assertdatavalidity_tcpserver(ba,_config);
 }else {
_config  = _createdefaultconfig();
 };
// The port passes through zeroToEmptyText, which the default port of 0 also goes through.
_edtxt_tcpserverport.setText(BA.ObjectToCharSequence(_functions.zeroToEmptyText(ba,_config .localPort)));
// Reverses the + 1 from _rqst_activate: a limit of 3 selects index 2.
_spnr_clientcountlimit.setSelectedIndex((int) (_config .clientCountLimit-1));
if (_config .bindIp.equals("")) { 
_setbindipmode((int) (0));
_spnr_bindoptions.setSelectedIndex((int) (0));
 }else if(_config .bindIp.equals("127.0.0.1")) { 
_setbindipmode((int) (1));
_spnr_bindoptions.setSelectedIndex((int) (1));
 }else {
_setbindipmode((int) (2));
_spnr_bindoptions.setSelectedIndex((int) (2));
// Written after _setbindipmode(2) because that call clears the field.
_edtxt_bindip.setText(BA.ObjectToCharSequence(_config .bindIp));
 };
// Empty address selects automatic mode, the loopback address its own option, anything else manual entry
switch (BA.switchObjectToInt((_config .udpBroadcastRemoteIP),"",_loopbackbroadcastaddress)) {
case 0: {
_edtxt_udpbroadcastip.setText(BA.ObjectToCharSequence(""));
_spnr_udpaddressacquisition.setSelectedIndex((int) (0));
 break; }
case 1: {
_edtxt_udpbroadcastip.setText(BA.ObjectToCharSequence(_loopbackbroadcastaddress));
_spnr_udpaddressacquisition.setSelectedIndex((int) (1));
 break; }
default: {
_edtxt_udpbroadcastip.setText(BA.ObjectToCharSequence(_config .udpBroadcastRemoteIP));
_spnr_udpaddressacquisition.setSelectedIndex((int) (2));
 break; }
}
;
_edtxt_udpbroadcastport.setText(BA.ObjectToCharSequence(_functions.zeroToEmptyText(ba,_config .udpBroadcastRemotePort)));
_edtxt_udpbroadcastdata.setText(BA.ObjectToCharSequence(_config .udpBroadcastData));
// This and the checkbox below are set before the enable helpers run at the end, so the enabled
// states follow the restored values.
_chckbx_allowudpbroadcast.setChecked(_config .allowUdpBroadcast);
// booleanToInt turns the flag into the spinner index; _rqst_activate treats index 1 as overwrite
// allowed.
_spnr_connectionovewrite.setSelectedIndex(_functions.booleanToInt(ba,_config .allowOverwrite));
// A stored watchdog of 0 means the timeout is off, so the checkbox is cleared and the box emptied.
if (_config .clientWatchdogTImeout==0) { 
_chckbx_clienttimeout.setChecked(anywheresoftware.b4a.keywords.Common.False);
_edtxt_clienttimeout.setText(BA.ObjectToCharSequence(""));
 }else {
_chckbx_clienttimeout.setChecked(anywheresoftware.b4a.keywords.Common.True);
_edtxt_clienttimeout.setText(BA.ObjectToCharSequence(_config .clientWatchdogTImeout));
 };
// Runs last so enabled states match the restored checkbox and spinner; when UDP is on this also
// runs the spinner helper for the IP box.
_manageeditboxenable_udpbroadcast();
_manageeditboxenable_clienttimeout();
return "";
}
// Dispatches subs that other modules call by name
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded before dispatch. Names are matched in upper case, and any other name
// returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "GET_BASE"))
	return _get_base();
if (BA.fastSubCompare(sub, "RQST_ACTIVATE"))
	return _rqst_activate();
if (BA.fastSubCompare(sub, "RQST_BACKPRESSED"))
	return _rqst_backpressed();
if (BA.fastSubCompare(sub, "RQST_REMOVEVIEW"))
	return _rqst_removeview();
if (BA.fastSubCompare(sub, "STARTCONNECTINGPROCESS"))
	return _startconnectingprocess((obdano.bluetoothbridge.pro.t_tcpserver) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
