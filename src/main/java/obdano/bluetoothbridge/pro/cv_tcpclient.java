/*
 * Shows a TCP client setup page, checks what the user enters, and starts a connection through a
 * t_tcpclient. _initialize loads the "TcpClient" layout into a full-width base panel and sizes its
 * text. _startconnectingprocess takes the client, makes this page its interface target, and fills
 * the fields from the last saved settings. _rqst_activate checks the input, sends a
 * t_tcpclientdata to the client, saves it and disables the caller's button. _activation_result
 * reports the outcome, re-enables the button and, on success, clears the target and tells main
 * that activation is finished.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so that callSub can reach the request subs by name. htSubs is static, so
 * the reflective sub table is loaded once and shared by every instance.
 */
public class cv_tcpclient extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only on the first call and then runs class_globals, which replaces every view
     * field with a new wrapper. Anything stored before this call is lost.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_tcpclient");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection; otherwise it is raised as an event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cv_tcpclient.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String  _eventname = "";
/**
 * Receives "Button_Enable" calls. It is set by _initialize and is a plain placeholder Object until
 * then.
 */
public Object _callback = null;
public PanelWrapper _base = null;
public int _b4xbackgroundcolor = 0;
/**
 * Provides the device template and the storage key under which the last settings are saved and
 * read back.
 */
public t_activationviewconfig _activationconfig = null;
/**
 * Replaced by the client passed to _startconnectingprocess; the instance made in class_globals is
 * only a placeholder.
 */
public t_tcpclient _ptr_tcpclient = null;
public PanelWrapper _pnl_base = null;
public EditTextWrapper _edtxt_tcpremoteserverport = null;
public EditTextWrapper _edtxt_host = null;
public EditTextWrapper _edtxt_connectionstring = null;
public EditTextWrapper _edtxt_reconnectinterval = null;
public LabelWrapper _lbl_tcpclientip = null;
public LabelWrapper _lbl_tcpclienthintlabel = null;
public CompoundButtonWrapper.CheckBoxWrapper _chckbx_autoreconnect = null;
public LabelWrapper _lbl_tcpclientiplabel = null;
public ButtonWrapper _btn_tcprefreshclientip = null;
public LabelWrapper _lbl_hostlabel = null;
public LabelWrapper _lbl_tcpremoteserverportlabel = null;
public LabelWrapper _lbl_reconnectinterval = null;
public LabelWrapper _lbl_connectionstring = null;
public main _main = null;
public starter _starter = null;
public style _style = null;
public creator _creator = null;
public alldevicetemplates _alldevicetemplates = null;
public appconfig _appconfig = null;
public clr _clr = null;
public cns _cns = null;
public codeconsistencycheck _codeconsistencycheck = null;
public connecteddeviceservice _connecteddeviceservice = null;
public functions _functions = null;
public storagemanager _storagemanager = null;
public strings _strings = null;
public urllinks _urllinks = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
/**
 * Re-enables the caller's button whether or not activation worked. On failure only a toast is
 * shown and the client's interface target is not cleared.
 */
public String  _activation_result(t_taskresponse _taskresponse) throws Exception{
starter._analytics._sendanalyticsevent("activate_tcp_client", Common.createMap(new Object[] {(Object)("success"),(Object)(_taskresponse._success)}));
__c.CallSubNew2(ba,_callback,"Button_Enable",(Object)(__c.True));
if (_taskresponse._success) { 
_pageexit_activationok();
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Connection to TCP Server failed"),__c.False);
 };
return "";
}
/**
 * Sizes come from four style categories: standard label, important label, button label and edit
 * text.
 */
public String  _applytextsizes() throws Exception{
_lbl_tcpclientiplabel.setTextSize(_style._fontsize_standardlabel);
_lbl_tcpclientip.setTextSize(_style._fontsize_importantlabel);
_btn_tcprefreshclientip.setTextSize(_style._fontsize_buttonlabel);
_lbl_hostlabel.setTextSize(_style._fontsize_standardlabel);
_edtxt_host.setTextSize(_style._fontsize_edittextstandard);
_lbl_tcpremoteserverportlabel.setTextSize(_style._fontsize_standardlabel);
_edtxt_tcpremoteserverport.setTextSize(_style._fontsize_edittextstandard);
_chckbx_autoreconnect.setTextSize(_style._fontsize_standardlabel);
_lbl_reconnectinterval.setTextSize(_style._fontsize_standardlabel);
_edtxt_reconnectinterval.setTextSize(_style._fontsize_edittextstandard);
_lbl_connectionstring.setTextSize(_style._fontsize_standardlabel);
_edtxt_connectionstring.setTextSize(_style._fontsize_edittextstandard);
_lbl_tcpclienthintlabel.setTextSize(_style._fontsize_standardlabel);
return "";
}
public String  _sethinttext() throws Exception{
_lbl_tcpclienthintlabel.setText(BA.ObjectToCharSequence(("TCP client connects to listening TCP server using its IP address or host name. If you connect to PC make sure firewall is set up properly. In case of connecting to server over internet, make sure proper 'Get IP' method is selected in the settings.")));
return "";
}
public String  _btn_tcprefreshclientip_click() throws Exception{
_lbl_tcpclientip.setText(BA.ObjectToCharSequence(_functions.getLocalIp(ba)));
if (_lbl_tcpclientip.getText().equals("127.0.0.1")) { 
_lbl_tcpclientip.setText(BA.ObjectToCharSequence("127.0.0.1 (localhost)"));
 };
return "";
}
/**
 * Keeps the interval box editable only while auto-reconnect is ticked.
 */
public String  _chckbx_autoreconnect_checkedchange(boolean _checked) throws Exception{
_edtxt_reconnectinterval.setEnabled(_checked);
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_base = new PanelWrapper();
// opaque ARGB background colour
_b4xbackgroundcolor = -984833;
_activationconfig = new t_activationviewconfig();
_ptr_tcpclient = new t_tcpclient();
_pnl_base = new PanelWrapper();
_edtxt_tcpremoteserverport = new EditTextWrapper();
_edtxt_host = new EditTextWrapper();
_edtxt_connectionstring = new EditTextWrapper();
_edtxt_reconnectinterval = new EditTextWrapper();
_lbl_tcpclientip = new LabelWrapper();
_lbl_tcpclienthintlabel = new LabelWrapper();
_chckbx_autoreconnect = new CompoundButtonWrapper.CheckBoxWrapper();
_lbl_tcpclientiplabel = new LabelWrapper();
_btn_tcprefreshclientip = new ButtonWrapper();
_lbl_hostlabel = new LabelWrapper();
_lbl_tcpremoteserverportlabel = new LabelWrapper();
_lbl_reconnectinterval = new LabelWrapper();
_lbl_connectionstring = new LabelWrapper();
return "";
}
/**
 * Used when no valid saved settings exist. Because reconnectIntervalMs is 0, _loadlastconfig
 * leaves the checkbox unticked and the interval box empty and disabled.
 */
public main._t_tcpclientdata  _defaulttcpclientdata() throws Exception{
main._t_tcpclientdata _data = null;
_data = new main._t_tcpclientdata();
_data.Initialize();
_data.autoreconnect = __c.False;
_data.connectString = "";
_data.reconnectIntervalMs = (long) (0);
_data.remoteIp = "";
_data.remotePort = "";
if (true) return _data;
return null;
}
public String  _designercreateview(PanelWrapper _base,LabelWrapper _lbl,Map _props) throws Exception{
this._base = _base;
return "";
}
/**
 * Ends the client task as a user request and hands the button back to the caller.
 */
public String  _cancelactivation() throws Exception{
_ptr_tcpclient._endtask_userrqst();
__c.CallSubNew2(ba,_callback,"Button_Enable",(Object)(__c.True));
return "";
}
public PanelWrapper  _get_base() throws Exception{
if (true) return _base;
return null;
}
/**
 * innerInitialize must run first, because its class_globals step resets _eventname and _callback.
 * The layout is loaded before SetLayout, which reads _pnl_base's height for the base panel's
 * height and uses 100% of the current width.
 */
public String  _initialize(BA _ba,Object _callbacksender,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
_callback = _callbacksender;
_base.Initialize(ba,"");
_base.LoadLayout("TcpClient",ba);
_base.SetLayout((int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),_pnl_base.getHeight());
// Picks the template from the device template array by the TCP client device type index.
_activationconfig._initialize(ba,_alldevicetemplates._devicetemplates[_cns._devicetype_tcp_client]);
_initviews();
return "";
}
public String  _initviews() throws Exception{
_applytextsizes();
_sethinttext();
return "";
}
/**
 * Maps the checkbox state to 0 (false) or 1 (true) and sets the interval box to match, as the
 * checkedchange handler does.
 */
public String  _manageeditboxenable_reconnectinterval() throws Exception{
switch (BA.switchObjectToInt(_chckbx_autoreconnect.getChecked(),__c.False,__c.True)) {
case 0:
_edtxt_reconnectinterval.setEnabled(__c.False);
 break;
case 1:
_edtxt_reconnectinterval.setEnabled(__c.True);
 break;
}
;
return "";
}
/**
 * Clears the target before cancelling, so that the page is detached from the client.
 */
public String  _pageexit_activationfail() throws Exception{
_ptr_tcpclient._interface._settarget(Common.Null);
_cancelactivation();
return "";
}
/**
 * Detaches from the client and then calls Activation_Finished on main.
 */
public String  _pageexit_activationok() throws Exception{
_ptr_tcpclient._interface._settarget(Common.Null);
__c.CallSubNew(ba,(Object)(_main.getObject()),"Activation_Finished");
return "";
}
/**
 * Checks run in this order and stop at the first failure: host, port, interval. Settings are saved
 * and the button disabled only after the activation request has been sent.
 */
public String  _rqst_activate() throws Exception{
String _host = "";
int _port = 0;
int _reconnectinterval = 0;
double _input = 0;
main._t_tcpclientdata _data = null;
_host = _edtxt_host.getText();
if (__c.Not(_functions.isNotEmpty(ba,_host))) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Invalid host name."),__c.False);
if (true) return "";
 };
_port = _functions.parsePortNumber(ba,_edtxt_tcpremoteserverport.getText(),__c.False);
// parsePortNumber signals a bad port with -1; this method shows no toast of its own for it.
if (_port==-1) { 
if (true) return "";
 };
// When auto-reconnect is off, the interval stays 0 and the box text is ignored.
_reconnectinterval = (int) (0);
if (_chckbx_autoreconnect.getChecked()) { 
// Parsed as a double and truncated, so "2.9" becomes 2, while "0.5" becomes 0 and then fails the
// range check.
try { _input = (double)(Double.parseDouble(_edtxt_reconnectinterval.getText()));
_reconnectinterval = (int) (_input);
 } 
       catch (Exception e23) {
			ba.setLastException(e23); __c.ToastMessageShow(BA.ObjectToCharSequence("Invalid interval"),__c.False);
if (true) return "";
 };
// The check runs on the truncated value, so 120.7 passes as 120.
if (_reconnectinterval<1 || _reconnectinterval>120) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Enter interval in range of 1-120 seconds"),__c.False);
if (true) return "";
 };
 };
__c.ToastMessageShow(BA.ObjectToCharSequence("Connecting to host: "+_host),__c.False);
_data = new main._t_tcpclientdata();
_data.Initialize();
_data.autoreconnect = _chckbx_autoreconnect.getChecked();
// Converts seconds to milliseconds, so 30 becomes 30000; the highest allowed value, 120, gives
// 120000.
_data.reconnectIntervalMs = (long) (_reconnectinterval*1000);
_data.remoteIp = _host;
_data.remotePort = BA.NumberToString(_port);
_data.connectString = _edtxt_connectionstring.getText();
_ptr_tcpclient._activatedevice_rqst(_data);
// Saved under the same key that _loadlastconfig reads.
_storagemanager._savestoredvalue(ba,_activationconfig._key_lastconfig,_data);
__c.CallSubNew2(ba,_callback,"Button_Enable",(Object)(__c.False));
return "";
}
public boolean  _rqst_backpressed() throws Exception{
_pageexit_activationfail();
if (true) return __c.False;
return false;
}
/**
 * Logs the request, then exits the same way as a back press.
 */
public String  _rqst_interupt() throws Exception{
__c.LogImpl("521823489","Rqst_Interupt",0);
_pageexit_activationfail();
return "";
}
public String  _rqst_removeview() throws Exception{
_base.RemoveView();
return "";
}
/**
 * Sets the client and target before loading the settings and refreshing the IP label.
 */
public String  _startconnectingprocess(t_tcpclient _singleclientbrg) throws Exception{
_ptr_tcpclient = _singleclientbrg;
_singleclientbrg._interface._settarget(this);
_loadlastconfig();
_btn_tcprefreshclientip_click();
return "";
}
/**
 * A missing value, or one of another type, falls back to the defaults. A stored t_tcpclientdata
 * goes through _assertdatavalidity_tcpclient before it is used.
 */
public String  _loadlastconfig() throws Exception{
Object _obj_config = null;
main._t_tcpclientdata _data = null;
double _reconnectinterval = 0;
_obj_config = _storagemanager._getstoredvalue(ba,_activationconfig._key_lastconfig);
_data = new main._t_tcpclientdata();
if (_obj_config== null || __c.Not(_obj_config instanceof main._t_tcpclientdata)) { 
_data = _defaulttcpclientdata();
 }else {
_data = (main._t_tcpclientdata)(_obj_config);
_functions._assertdatavalidity_tcpclient(ba,_data);
 };
_edtxt_host.setText(BA.ObjectToCharSequence(_data.remoteIp));
_edtxt_tcpremoteserverport.setText(BA.ObjectToCharSequence(_data.remotePort));
_edtxt_connectionstring.setText(BA.ObjectToCharSequence(_data.connectString));
// The checkbox follows reconnectIntervalMs > 0, not the stored autoreconnect flag. This matches
// _rqst_activate, which saves 0 whenever the box is unticked.
_chckbx_autoreconnect.setChecked(_data.reconnectIntervalMs>0);
_reconnectinterval = (double) (_data.reconnectIntervalMs/(double)1000);
if (_chckbx_autoreconnect.getChecked()) { 
// The seconds value is truncated, so a stored 15000 shows "15" and 2500 would show "2".
_edtxt_reconnectinterval.setText(BA.ObjectToCharSequence((int) (_reconnectinterval)));
_edtxt_reconnectinterval.setEnabled(__c.True);
 }else {
_edtxt_reconnectinterval.setText(BA.ObjectToCharSequence(""));
_edtxt_reconnectinterval.setEnabled(__c.False);
 };
return "";
}
// dispatches the subs that are called by name
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only GET_BASE, RQST_ACTIVATE, RQST_BACKPRESSED, RQST_REMOVEVIEW and STARTCONNECTINGPROCESS are
// reachable here.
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
	return _startconnectingprocess((t_tcpclient) args[0]);
// Any other name returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
