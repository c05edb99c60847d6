/*
 * Drives a settings view for opening a UDP socket: the user enters a remote host, a remote port
 * and a local port, and the view hands them to a t_udpsocket for activation. Callers must use
 * initialize first, which loads the "UdpSocket" layout and applies fonts and hint text. Next comes
 * startconnectingprocess, which takes over the caller's socket, registers this view as its target
 * and fills the fields from the stored or default config. rqst_activate validates the input,
 * requests activation, saves the values and either notifies Main or shows an error. Back press and
 * interrupt clear the target and close the socket, and callSub exposes five of these subs by name.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cv_udpsocket extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first instance fills it through loadHtSubs,
     * and later instances reuse the same sub-name-to-method map.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first call; later calls skip this block.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_udpsocket");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs on every call, by reflection in shell mode and through raiseEvent2 otherwise; both
        // reach _class_globals, which replaces every view and data field with a new object.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cv_udpsocket.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
public Object _eventtarget = null;
public anywheresoftware.b4a.objects.PanelWrapper _base = null;
public int _backgroundcolor = 0;
/**
 * Supplies _key_lastconfig, the storage key that loadsavedconfig reads and rqst_activate writes.
 */
public obdano.bluetoothbridge.pro.t_activationviewconfig _activationconfig = null;
/**
 * Starts as a fresh object from _class_globals; startconnectingprocess replaces it with the
 * caller's socket before any activation or close is requested.
 */
public obdano.bluetoothbridge.pro.t_udpsocket _ptr_udpsocket = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_lv2_udpsocket = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_udpsocketremoteip = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_udpsocketremoteport = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_udpsocketlocalport = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_udpsocketlocalip = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tcpclienthintlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_udpsocketlocaliplabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_udpsocketlocalportlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_udpsocketremoteiplabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_udpsocketremoteportlabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_udpsocketrefreship = null;
/**
 * Module references used below: _main receives callbacks, _style gives font sizes, _functions
 * parses and validates, _storagemanager persists the config, and _starter sends analytics.
 */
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
 * Reached from applylayoutandtext, which initialize calls after LoadLayout, so the widgets come
 * from the loaded layout.
 */
public String  _applyfontsizes() throws Exception{
_btn_udpsocketrefreship.setTextSize((float) (_style._fontsize_buttonlabel));
_lbl_udpsocketlocaliplabel.setTextSize((float) (_style._fontsize_standardlabel));
_lbl_udpsocketlocalip.setTextSize((float) (_style._fontsize_importantlabel));
_lbl_udpsocketlocalportlabel.setTextSize((float) (_style._fontsize_standardlabel));
_edtxt_udpsocketlocalport.setTextSize((float) (_style._fontsize_edittextstandard));
_lbl_udpsocketremoteiplabel.setTextSize((float) (_style._fontsize_standardlabel));
_edtxt_udpsocketremoteip.setTextSize((float) (_style._fontsize_edittextstandard));
_lbl_udpsocketremoteportlabel.setTextSize((float) (_style._fontsize_standardlabel));
_edtxt_udpsocketremoteport.setTextSize((float) (_style._fontsize_edittextstandard));
_lbl_tcpclienthintlabel.setTextSize((float) (_style._fontsize_standardlabel));
return "";
}
public String  _sethinttext() throws Exception{
_lbl_tcpclienthintlabel.setText(BA.ObjectToCharSequence("Create UDP socket. Local port numbers lower than 1024 are restricted by the system."));
return "";
}
public String  _btn_udpsocketrefreship_click() throws Exception{
_lbl_udpsocketlocalip.setText(BA.ObjectToCharSequence(_functions.getLocalIp(ba)));
if ((_lbl_udpsocketlocalip.getText()).equals("127.0.0.1")) { 
_lbl_udpsocketlocalip.setText(BA.ObjectToCharSequence("127.0.0.1 (localhost)"));};
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
// Placeholder only; initialize overwrites it with the caller's callback object.
_eventtarget = new Object();
_base = new anywheresoftware.b4a.objects.PanelWrapper();
_backgroundcolor = (int) (0xfff0f8ff);
_activationconfig = new obdano.bluetoothbridge.pro.t_activationviewconfig();
_ptr_udpsocket = new obdano.bluetoothbridge.pro.t_udpsocket();
_pnl_lv2_udpsocket = new anywheresoftware.b4a.objects.PanelWrapper();
_edtxt_udpsocketremoteip = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_udpsocketremoteport = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_udpsocketlocalport = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl_udpsocketlocalip = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_tcpclienthintlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_udpsocketlocaliplabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_udpsocketlocalportlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_udpsocketremoteiplabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_udpsocketremoteportlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_btn_udpsocketrefreship = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Fallback config with an empty host and zero ports; loadsavedconfig passes both ports through
 * zeroToEmptyText before showing them.
 */
public obdano.bluetoothbridge.pro.main._t_udpsocketdata  _defaultudpdata() throws Exception{
obdano.bluetoothbridge.pro.main._t_udpsocketdata _udpdata = null;
_udpdata = new obdano.bluetoothbridge.pro.main._t_udpsocketdata();
_udpdata.Initialize();
_udpdata.remoteIp = "";
_udpdata.localPort = (short) (0);
_udpdata.remotePort = (short) (0);
return _udpdata;
}
/**
 * Only the base panel is kept; the label and the property map are ignored.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _basepanel,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_base = _basepanel;
return "";
}
public String  _pageexit_activationfail() throws Exception{
// The target is cleared before the socket is closed, so the close does not report back to this
// view.
_ptr_udpsocket._interface._settarget(anywheresoftware.b4a.keywords.Common.Null);
_stopsocketactivation();
return "";
}
/**
 * Success path: clears the target, shows a short toast (False selects the short duration) and
 * calls Main's Activation_Finished sub.
 */
public String  _pageexit_activationok() throws Exception{
_ptr_udpsocket._interface._settarget(anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("UDP socked opened"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(_main.getObject()),"Activation_Finished");
return "";
}
public String  _rqst_activate() throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _response = null;
obdano.bluetoothbridge.pro.main._t_udpsocketdata _udpdata = null;
_response = new obdano.bluetoothbridge.pro.t_taskresponse();
_udpdata = new obdano.bluetoothbridge.pro.main._t_udpsocketdata();
_udpdata.Initialize();
// Remote and local ports are parsed with different flags; a result of -1 ends the request with no
// activation and nothing saved. For example, if the remote port field holds "abc" and parsing
// returns -1, the socket and storage are left untouched.
_udpdata.remotePort = _functions.parsePortNumber(ba,_edtxt_udpsocketremoteport.getText(),anywheresoftware.b4a.keywords.Common.False);
if (_udpdata.remotePort==-1) { 
if (true) return "";};
_udpdata.localPort = _functions.parsePortNumber(ba,_edtxt_udpsocketlocalport.getText(),anywheresoftware.b4a.keywords.Common.True);
if (_udpdata.localPort==-1) { 
if (true) return "";};
_udpdata.remoteIp = _edtxt_udpsocketremoteip.getText();
// An empty host stops here with a toast, after both ports have already passed.
if (_functions.isNotEmpty(ba,_udpdata.remoteIp)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid host name."),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// Activation comes first; the config is then saved whatever the outcome, so values from a failed
// attempt reappear the next time loadsavedconfig runs.
_response = _ptr_udpsocket._activatedevice_rqst(_udpdata);
_storagemanager._savestoredvalue(ba,_activationconfig._key_lastconfig,(Object)(_udpdata));
// One analytics event is sent for each attempt that reaches activation, carrying only the success
// flag.
_starter._analytics._sendanalyticsevent("activate_udp_socket",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"success",_response._success}));
if (_response._success==anywheresoftware.b4a.keywords.Common.True) { 
_pageexit_activationok();}
else {
// Failure leaves the target registered and shows the response message in Main's message box, so
// the user can edit the fields and retry.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(_main.getObject()),"Show_MessageBox",(Object)(_response._message),(Object)("Can`t open UDP socked"));};
return "";
}
public boolean  _rqst_backpressed() throws Exception{
// Back press aborts the activation the same way an interrupt does, then returns False to the
// caller.
_pageexit_activationfail();
return anywheresoftware.b4a.keywords.Common.False;
}
public String  _rqst_interupt() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("526214401","Rqst_Interupt",0);
_pageexit_activationfail();
return "";
}
public String  _rqst_removeview() throws Exception{
// Detaches the base panel from its parent; nothing else is reset.
_base.RemoveView();
return "";
}
public String  _startconnectingprocess(obdano.bluetoothbridge.pro.t_udpsocket _ptrudpsocket) throws Exception{
// Must run before rqst_activate, because it replaces the placeholder socket left by _class_globals
// with the caller's socket.
_ptr_udpsocket = _ptrudpsocket;
 //register this view as the socket's activation target
_ptrudpsocket._interface._settarget(this);
// Fields are filled from storage first, and then the local IP label is refreshed by reusing the
// button's click handler.
_loadsavedconfig();
_btn_udpsocketrefreship_click();
return "";
}
public String  _stopsocketactivation() throws Exception{
_ptr_udpsocket._closesocket();
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _get_base() throws Exception{
return _base;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
_eventtarget = _callback;
_base.Initialize(ba,"");
_base.LoadLayout("UdpSocket",ba);
// The height is read from _pnl_lv2_udpsocket after LoadLayout, so the base takes the inner panel's
// height and the full width of the screen.
_base.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_pnl_lv2_udpsocket.getHeight());
// The device template is chosen by indexing _devicetemplates with _cns._devicetype_udp_socket.
_activationconfig._initialize(ba,_alldevicetemplates._devicetemplates[_cns._devicetype_udp_socket]);
_applylayoutandtext();
return "";
}
public String  _applylayoutandtext() throws Exception{
_applyfontsizes();
_sethinttext();
return "";
}
public String  _loadsavedconfig() throws Exception{
Object _lastconfig = null;
obdano.bluetoothbridge.pro.main._t_udpsocketdata _cfgdata = null;
obdano.bluetoothbridge.pro.main._t_udpsocketdata _udpdata = null;
_lastconfig = new Object();
// The stored value may be null or an object of another type; the check below handles both.
_lastconfig = _storagemanager._getstoredvalue(ba,_activationconfig._key_lastconfig);
_cfgdata = new obdano.bluetoothbridge.pro.main._t_udpsocketdata();
_udpdata = new obdano.bluetoothbridge.pro.main._t_udpsocketdata();
 //fall back to defaults when no valid UDP config was stored
if (_lastconfig== null || (_lastconfig instanceof obdano.bluetoothbridge.pro.main._t_udpsocketdata == false)) { 
_udpdata = _defaultudpdata();
 }else {
_cfgdata = (obdano.bluetoothbridge.pro.main._t_udpsocketdata)(_lastconfig);
_udpdata = _cfgdata;
// Only stored data is passed to the validity check; the defaults skip it.
_functions._assertdatavalidity_udp(ba,_udpdata);
 };
_edtxt_udpsocketremoteip.setText(BA.ObjectToCharSequence(_udpdata.remoteIp));
// Zero ports are passed through zeroToEmptyText, and remoteIp is set as stored, so the defaults
// produce an empty host field.
_edtxt_udpsocketlocalport.setText(BA.ObjectToCharSequence(_functions.zeroToEmptyText(ba,_udpdata.localPort)));
_edtxt_udpsocketremoteport.setText(BA.ObjectToCharSequence(_functions.zeroToEmptyText(ba,_udpdata.remotePort)));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Sets the sender before dispatch so the called sub can read it as Sender.
BA.senderHolder.set(sender);
        // switchObjectToInt gives the name's index in this list of upper-case names, and any name
        // not in the list returns SubNotFound.
        switch (BA.switchObjectToInt(sub, "GET_BASE","RQST_ACTIVATE","RQST_BACKPRESSED","RQST_REMOVEVIEW","STARTCONNECTINGPROCESS")){
case 0: {
return _get_base();
}
case 1: {
return _rqst_activate();
}
case 2: {
return _rqst_backpressed();
}
case 3: {
return _rqst_removeview();
}
case 4: {
// args[0] is cast directly, so a caller passing any object other than a t_udpsocket gets a
// ClassCastException.
return _startconnectingprocess((obdano.bluetoothbridge.pro.t_udpsocket) args[(int) (0)]);
}
default: {
return BA.SubDelegator.SubNotFound;
}}
}
}
