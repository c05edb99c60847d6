/*
 * Builds the settings page for activating a Bluetooth listening socket and drives that activation.
 * Initialization loads the "BluetoothSocket" layout into a full-width base panel, then sets
 * captions and text sizes. startconnectingprocess takes the socket object, makes this view its
 * interface target, and restores the keep-listening checkbox from stored settings or from
 * defaults. rqst_activate sends the checkbox state to the socket, stores it, and routes the
 * response to main's Activation_Finished or to a message box. Back press and interrupt detach the
 * target and end the unfinished connection.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cv_bluetoothsocket extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only once per instance. The static method table is loaded once per
     * class and shared by every instance. class_globals then runs through reflection in shell
     * mode, or through raiseEvent2 otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_bluetoothsocket");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			 {
                getClass().getMethod("_class_globals", cv_bluetoothsocket.class).invoke(this, new Object[] {null});
            }
            else
                ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
public Object _caller = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
public int _tag = 0;
/**
 * Built in initialize from the device template for the Bluetooth socket type; its key_lastconfig
 * is the storage key for saved settings.
 */
public obdano.bluetoothbridge.pro.t_activationviewconfig _activationconfig = null;
/**
 * Holds a fresh placeholder from class_globals until startconnectingprocess replaces it with the
 * caller's socket.
 */
public obdano.bluetoothbridge.pro.t_bluetoothsocket _ptr_btsocket = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_base = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chckbx_keeplistening = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_hint = null;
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
public String  _activation_result(obdano.bluetoothbridge.pro.t_taskresponse _response) throws Exception{
// The analytics event is sent before branching, so it is recorded for both success and failure.
starter._analytics._sendanalyticsevent("activate_bt_socket",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {("success"),(Object)(_response._success)}));
if (_response._success==anywheresoftware.b4a.keywords.Common.True) { 
_pageexit_activationok();
 }else {
// On failure only a message box with an empty title appears; the interface target is not cleared,
// so the page stays attached to the socket.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_response._message),BA.ObjectToCharSequence(""),ba);
 };
return "";
}
public String  _applytextsizes() throws Exception{
_chckbx_keeplistening.setTextSize((float)(_style._fontsize_standardlabel));
_lbl_hint.setTextSize((float)(_style._fontsize_standardlabel));
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_caller = new Object();
_mbase = new anywheresoftware.b4a.objects.PanelWrapper();
_tag = -984833;
_activationconfig = new obdano.bluetoothbridge.pro.t_activationviewconfig();
_ptr_btsocket = new obdano.bluetoothbridge.pro.t_bluetoothsocket();
_pnl_base = new anywheresoftware.b4a.objects.PanelWrapper();
_chckbx_keeplistening = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_lbl_hint = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Used when no valid stored settings exist; a new default has keepListening set to True.
 */
public obdano.bluetoothbridge.pro.main._t_btsocketdata  _createdefaultsocketdata() throws Exception{
obdano.bluetoothbridge.pro.main._t_btsocketdata _default = null;
_default = new obdano.bluetoothbridge.pro.main._t_btsocketdata();
_default.Initialize();
_default.keepListening = anywheresoftware.b4a.keywords.Common.True;
return _default;
}
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_mbase = _base;
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _get_base() throws Exception{
return _mbase;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _compcaller,String _compeventname) throws Exception{
// Must run first so that ba exists for the layout, the config and all later calls.
innerInitialize(_ba);
_eventname = _compeventname;
_caller = _compcaller;
_mbase.Initialize(ba,"");
_mbase.LoadLayout("BluetoothSocket",ba);
// The width is 100% of the screen width. The height comes from pnl_base, which exists only after
// LoadLayout, so this line must follow it.
_mbase.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,ba),_pnl_base.getHeight());
// Picks the socket template by the Bluetooth socket device type index.
_activationconfig._initialize(ba,_alldevicetemplates._devicetemplates[_cns._devicetype_bt_socket]);
_refreshui();
return "";
}

public String  _refreshui() throws Exception{
_setcaptions();
_applytextsizes();
return "";
}
public String  _pageexit_activationfail() throws Exception{
// Clears the target first so the socket stops calling back into this view, then ends the pending
// task.
_ptr_btsocket._interface._settarget(anywheresoftware.b4a.keywords.Common.Null);
_ptr_btsocket._endtask_unfinishedconnection();
return "";
}
public String  _pageexit_activationok() throws Exception{
_ptr_btsocket._interface._settarget(anywheresoftware.b4a.keywords.Common.Null);
// Notifies the main activity asynchronously; the socket has already been detached.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(_main.getObject()),"Activation_Finished");
return "";
}
public String  _rqst_activate() throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _started = null;
obdano.bluetoothbridge.pro.main._t_btsocketdata _settingsdata = null;
_started = new obdano.bluetoothbridge.pro.t_taskresponse();
_settingsdata = new obdano.bluetoothbridge.pro.main._t_btsocketdata();
_settingsdata.Initialize();
// The settings take the checkbox state at the moment of the request.
_settingsdata.keepListening = _chckbx_keeplistening.getChecked();
// The settings are saved just below whether the activation succeeded or failed.
_started = _ptr_btsocket._activatedevice_rqst(_settingsdata);
// remember the chosen settings for the next activation
_storagemanager._savestoredvalue(ba,_activationconfig._key_lastconfig,(Object)(_settingsdata));
_activation_result(_started);
return "";
}
public boolean  _rqst_backpressed() throws Exception{
_pageexit_activationfail();
// Always returns False after detaching and ending the connection.
return anywheresoftware.b4a.keywords.Common.False;
}
public String  _rqst_interupt() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("512582913","Rqst_Interupt",0);
_pageexit_activationfail();
return "";
}
public String  _rqst_removeview() throws Exception{
_mbase.RemoveView();
return "";
}
public String  _setcaptions() throws Exception{
_lbl_hint.setText(BA.ObjectToCharSequence("Opens listening bluetooth socket to which remote Bluetooth devices can connect. Allows connection of one client."));
_chckbx_keeplistening.setText(BA.ObjectToCharSequence("Keep listening for connections when client disconnects."));
return "";
}
public String  _startconnectingprocess(obdano.bluetoothbridge.pro.t_bluetoothsocket _ptr) throws Exception{
_ptr_btsocket = _ptr;
// From here on the socket's interface routes its callbacks to this view.
_ptr_btsocket._interface._settarget(this);
_loadkeeplisteningstate();
return "";
}
public String  _loadkeeplisteningstate() throws Exception{
Object _loadedval = null;
obdano.bluetoothbridge.pro.main._t_btsocketdata _settingsdata = null;
_loadedval = _storagemanager._getstoredvalue(ba,_activationconfig._key_lastconfig);
_settingsdata = new obdano.bluetoothbridge.pro.main._t_btsocketdata();
// fall back to defaults when nothing valid was stored
if (_loadedval!= anywheresoftware.b4a.keywords.Common.Null && (_loadedval instanceof obdano.bluetoothbridge.pro.main._t_btsocketdata)) { 
_settingsdata = (obdano.bluetoothbridge.pro.main._t_btsocketdata)(_loadedval);
// Stored data is checked for validity before it is used.
_functions._assertdatavalidity_btsocket(ba,_settingsdata);
 }else {
_settingsdata = _createdefaultsocketdata();
 };
// The result is the saved value, or True when the default was used.
_chckbx_keeplistening.setChecked(_settingsdata.keepListening);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender before dispatching so that the called routine can read it.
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
	return _startconnectingprocess((obdano.bluetoothbridge.pro.t_bluetoothsocket) args[0]);
// Any name not matched above, including RQST_INTERUPT, returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
