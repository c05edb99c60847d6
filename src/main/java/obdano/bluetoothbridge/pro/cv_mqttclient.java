/*
 * Drives a settings page for one MQTT client device: it builds the page from the "MqttClient"
 * layout, fills its fields from the last saved configuration or a default, and checks the user's
 * input before asking a t_mqttclient to activate. _initialize must run first, because it loads the
 * layout and fills the spinners that _startconnectingprocess and _loadlastconfig later select
 * from. _startconnectingprocess then binds the client by making this page the target of its
 * interface. _rqst_activate sends the request, saves the config and disables the caller's button.
 * _activation_result re-enables that button and, on success, tells main the activation is
 * finished; back press and interrupt instead cancel the task and unbind the page.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cv_mqttclient extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialize fills it by
     * reflection and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built once per instance, so calling _initialize again does not create
        // a second one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_mqttclient");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which resets all fields. This is why _initialize calls
        // innerInitialize before it stores the event name and caller.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.cv_mqttclient.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
/**
 * Module that receives Button_Enable calls: False after a request is sent, True when it is
 * cancelled or answered.
 */
public Object _calleemodule = null;
public anywheresoftware.b4a.objects.PanelWrapper _rootpanel = null;
public int _viewid = 0;
/**
 * Holds the device template for the MQTT client type, and gives the storage key under which the
 * last config is saved and loaded.
 */
public obdano.bluetoothbridge.pro.t_activationviewconfig _activationconfig = null;
/**
 * Starts as a fresh placeholder from _class_globals and is replaced by the client passed to
 * _startconnectingprocess.
 */
public obdano.bluetoothbridge.pro.t_mqttclient _ptr_mqttclient = null;
/**
 * The order here sets the protocol spinner's indices: index 0 is tcp and index 1 is ssl.
 * _rqst_activate and _loadlastconfig both rely on this mapping.
 */
public anywheresoftware.b4a.objects.collections.List _lst_protocols = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_base = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_host = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_port = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_publishtopic = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_subscribetopic = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_clientid = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_username = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtxt_password = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnr_qos = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnr_protocol = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_ip = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_hint = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chckbx_retained = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_iplabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_refreship = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_hostlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_port = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_protocol = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_qos = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_clientid = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_publishtopic = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_subscribetopic = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_username = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_password = null;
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
 * Handles the outcome of an activation request. It logs an analytics event that carries the
 * success flag and re-enables the caller's button whatever the result. On failure it shows the
 * response message in a box on main, titled as a broker connection error.
 */
public String  _activation_result(obdano.bluetoothbridge.pro.t_taskresponse _arsp) throws Exception{
_starter._analytics._sendanalyticsevent("activate_mqtt_client",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("success"),(Object)(_arsp._success)}));
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_calleemodule,"Button_Enable",(Object)(anywheresoftware.b4a.keywords.Common.True));
if (_arsp._success) { 
_pageexit_activationok();
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(_main.getObject()),"Show_MessageBox",(Object)(_arsp._message),(Object)("Can`t connect to broker"));
 };
return "";
}
public String  _applytextsizes() throws Exception{
// Each label, edit field, spinner, checkbox and button takes its size from the matching style
// constant, so the fonts can be changed in one place.
_lbl_iplabel.setTextSize((float)(_style._fontsize_standardlabel));
_lbl_ip.setTextSize((float)(_style._fontsize_importantlabel));
_btn_refreship.setTextSize((float)(_style._fontsize_buttonlabel));
_lbl_hostlabel.setTextSize((float)(_style._fontsize_standardlabel));
_edtxt_host.setTextSize((float)(_style._fontsize_edittextstandard));
_lbl_port.setTextSize((float)(_style._fontsize_standardlabel));
_edtxt_port.setTextSize((float)(_style._fontsize_edittextstandard));
_lbl_protocol.setTextSize((float)(_style._fontsize_standardlabel));
_spnr_protocol.setTextSize((float)(_style._fontsize_spinertext));
_lbl_qos.setTextSize((float)(_style._fontsize_standardlabel));
_spnr_qos.setTextSize((float)(_style._fontsize_spinertext));
_lbl_clientid.setTextSize((float)(_style._fontsize_standardlabel));
_edtxt_clientid.setTextSize((float)(_style._fontsize_edittextstandard));
_lbl_publishtopic.setTextSize((float)(_style._fontsize_standardlabel));
_edtxt_publishtopic.setTextSize((float)(_style._fontsize_edittextstandard));
_chckbx_retained.setTextSize((float)(_style._fontsize_standardlabel));
_lbl_subscribetopic.setTextSize((float)(_style._fontsize_standardlabel));
_edtxt_subscribetopic.setTextSize((float)(_style._fontsize_edittextstandard));
_lbl_username.setTextSize((float)(_style._fontsize_standardlabel));
_edtxt_username.setTextSize((float)(_style._fontsize_edittextstandard));
_lbl_password.setTextSize((float)(_style._fontsize_standardlabel));
_edtxt_password.setTextSize((float)(_style._fontsize_edittextstandard));
_lbl_hint.setTextSize((float)(_style._fontsize_standardlabel));
return "";
}
public String  _btn_refreship_click() throws Exception{
_lbl_ip.setText(BA.ObjectToCharSequence(_functions.getLocalIp(ba)));
if ((_lbl_ip.getText()).equals("127.0.0.1")) { 
_lbl_ip.setText(BA.ObjectToCharSequence("127.0.0.1 (localhost)"));
 };
return "";
}
/**
 * Recreates every view wrapper and the protocol list. It runs from innerInitialize, before the
 * layout is loaded into these wrappers.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_calleemodule = new Object();
_rootpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_viewid = (int) (-984833);
_activationconfig = new obdano.bluetoothbridge.pro.t_activationviewconfig();
_ptr_mqttclient = new obdano.bluetoothbridge.pro.t_mqttclient();
_lst_protocols = new anywheresoftware.b4a.objects.collections.List();
_lst_protocols = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"tcp","ssl"});
_pnl_base = new anywheresoftware.b4a.objects.PanelWrapper();
_edtxt_host = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_port = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_publishtopic = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_subscribetopic = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_clientid = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_username = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_password = new anywheresoftware.b4a.objects.EditTextWrapper();
_spnr_qos = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spnr_protocol = new anywheresoftware.b4a.objects.SpinnerWrapper();
_lbl_ip = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_hint = new anywheresoftware.b4a.objects.LabelWrapper();
_chckbx_retained = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_lbl_iplabel = new anywheresoftware.b4a.objects.LabelWrapper();
_btn_refreship = new anywheresoftware.b4a.objects.ButtonWrapper();
_lbl_hostlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_port = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_protocol = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_qos = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_clientid = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_publishtopic = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_subscribetopic = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_username = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_password = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Returns a blank config whose subscribe list is initialized and whose protocol is the first entry
 * of _lst_protocols, tcp. _loadlastconfig therefore selects spinner index 0 for a default config.
 */
public obdano.bluetoothbridge.pro.main._t_mqttclientdata  _createdefaultconfig() throws Exception{
obdano.bluetoothbridge.pro.main._t_mqttclientdata _result = null;
_result = new obdano.bluetoothbridge.pro.main._t_mqttclientdata();
_result.Initialize();
_result.subscribeTopics.Initialize();
_result.connectionProtocol /*String*/  = BA.ObjectToString(_lst_protocols.Get((int) (0)));
if (true) return _result;
return null;
}
/**
 * Stores the base panel it is given as the root panel that _get_base returns.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_rootpanel = _base;
return "";
}
/**
 * Tells the client that the user ended the task, then re-enables the caller's button that
 * _rqst_activate disabled.
 */
public String  _canceltask() throws Exception{
_ptr_mqttclient._endtask_userrqst();
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_calleemodule,"Button_Enable",(Object)(anywheresoftware.b4a.keywords.Common.True));
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _get_base() throws Exception{
if (true) return _rootpanel;
return null;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callermodule,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
_calleemodule = _callermodule;
// The layout is loaded into the new root panel. The root is then sized to full screen width and to
// the height of _pnl_base, a view that comes from that layout, so the order of these steps
// matters.
_rootpanel.Initialize(ba,"");
_rootpanel.LoadLayout("MqttClient",ba);
_rootpanel.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_pnl_base.getHeight());
_activationconfig._initialize(ba,_alldevicetemplates._devicetemplates[_cns._devicetype_mqtt_client /*int*/ ]);
// Fills the spinners here, before _startconnectingprocess can call _loadlastconfig to select items
// in them.
_setupviews();
return "";
}
public String  _setupviews() throws Exception{
_applytextsizes();
_populatespinnersandhint();
return "";
}
/**
 * Cancelling also re-enables the caller's button. Clearing the interface target afterwards unbinds
 * this page from the client.
 */
public String  _pageexit_activationfail() throws Exception{
_canceltask();
_ptr_mqttclient._interface._settarget(anywheresoftware.b4a.keywords.Common.Null);
return "";
}
/**
 * Unbinds this page from the client before main is told that activation finished.
 */
public String  _pageexit_activationok() throws Exception{
_ptr_mqttclient._interface._settarget(anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(_main.getObject()),"Activation_Finished");
return "";
}
public String  _populatespinnersandhint() throws Exception{
int _i = 0;
// Spinner positions 0 to 2 equal QoS levels 0 to 2, so _rqst_activate stores the selected index
// directly as the QoS level.
_spnr_qos.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"0","1","2"}));
{
final int step3 = 1;
final int limit3 = (int) (_lst_protocols.getSize()-1);
// Adds each protocol in upper case in list order, so spinner index i shows the name at
// _lst_protocols index i; for example, index 1 shows "SSL".
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_spnr_protocol.Add(BA.ObjectToString(_lst_protocols.Get(_i)).toUpperCase());
 }
};
_lbl_hint.setText(BA.ObjectToCharSequence("MQTT Client will connect to host (broker) and will subscribe to specified topic. Specified publish topic will be used for transmitted messages."));
return "";
}
/**
 * Checks the fields in order: host, port, client ID, then topics. The first failure shows a
 * message or returns and sends nothing.
 */
public String  _rqst_activate() throws Exception{
String _host = "";
int _port = 0;
obdano.bluetoothbridge.pro.main._t_mqttclientdata _clientdata = null;
_host = _edtxt_host.getText();
if ((_functions.isNotEmpty(ba,_host)==anywheresoftware.b4a.keywords.Common.False)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid host name."),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
_port = _functions.parsePortNumber(ba,_edtxt_port.getText(),anywheresoftware.b4a.keywords.Common.False);
// -1 marks an invalid port
if ((_port==-1)) { 
if (true) return "";
 };
if (_edtxt_clientid.getText().length()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Client ID can`t be empty."),BA.ObjectToCharSequence("Invalid ID"),ba);
if (true) return "";
 };
// An empty subscribe topic is accepted when there is a publish topic, and the reverse also holds.
if (_edtxt_subscribetopic.getText().length()==0 && _edtxt_publishtopic.getText().length()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("At least one of publish or subscribe topic must be defined."),BA.ObjectToCharSequence("No topic defined"),ba);
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connecting to host: "+_host),anywheresoftware.b4a.keywords.Common.False);
_clientdata = new obdano.bluetoothbridge.pro.main._t_mqttclientdata();
_clientdata.Initialize();
_clientdata.subscribeTopics.Initialize();
_clientdata.remoteHost /*String*/  = _host;
_clientdata.remotePort /*int*/  = _port;
_clientdata.publishTopic /*String*/  = _edtxt_publishtopic.getText();
// Always stores a one-element list, even when the field is empty. Configs saved here therefore
// always pass the size check in _loadlastconfig.
_clientdata.subscribeTopics = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_edtxt_subscribetopic.getText()});
_clientdata.clientID /*String*/  = _edtxt_clientid.getText();
_clientdata.qosLevel /*int*/  = _spnr_qos.getSelectedIndex();
_clientdata.username /*String*/  = _edtxt_username.getText();
_clientdata.password /*String*/  = _edtxt_password.getText();
_clientdata.retained /*boolean*/  = _chckbx_retained.getChecked();
// The spinner index maps back to the lower-case list entry; for example, index 1 gives "ssl".
_clientdata.connectionProtocol /*String*/  = BA.ObjectToString(_lst_protocols.Get(_spnr_protocol.getSelectedIndex()));
_ptr_mqttclient._activatedevice_rqst(_clientdata);
// The config is saved as soon as the request is sent, before any result arrives, so even a failed
// attempt is restored next time.
_storagemanager._savestoredvalue(ba,_activationconfig._key_lastconfig /*String*/ ,(Object)(_clientdata));
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_calleemodule,"Button_Enable",(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
/**
 * Cancels the task and unbinds the client, then returns False to the caller.
 */
public boolean  _rqst_backpressed() throws Exception{
_pageexit_activationfail();
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public String  _rqst_interupt() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("519726337","Rqst_Interupt",0);
_pageexit_activationfail();
return "";
}
public String  _rqst_removeview() throws Exception{
_rootpanel.RemoveView();
return "";
}
/**
 * Binds the given client to this page, fills the form from the last saved config and shows the
 * current IP. The spinners must already be filled by _initialize.
 */
public String  _startconnectingprocess(obdano.bluetoothbridge.pro.t_mqttclient _ptr_protocol) throws Exception{
_ptr_mqttclient = _ptr_protocol;
_ptr_mqttclient._interface._settarget(this);
_loadlastconfig();
_btn_refreship_click();
return "";
}
public String  _loadlastconfig() throws Exception{
obdano.bluetoothbridge.pro.main._t_mqttclientdata _lastconfig = null;
// Uses the stored value only if it is present and is a client-data record; a missing value, or a
// value of any other type, falls back to the default config.
Object _o = _storagemanager._getstoredvalue(ba,_activationconfig._key_lastconfig /*String*/ );
_lastconfig = new obdano.bluetoothbridge.pro.main._t_mqttclientdata();
if ((_o== null)==anywheresoftware.b4a.keywords.Common.False && (_o instanceof obdano.bluetoothbridge.pro.main._t_mqttclientdata)) { 
_lastconfig = (obdano.bluetoothbridge.pro.main._t_mqttclientdata)(_o);
_functions._assertdatavalidity_mqtt(ba,_lastconfig);
 }else {
_lastconfig = _createdefaultconfig();
 };
_edtxt_clientid.setText(BA.ObjectToCharSequence(_lastconfig.clientID /*String*/ ));
_edtxt_host.setText(BA.ObjectToCharSequence(_lastconfig.remoteHost /*String*/ ));
_edtxt_port.setText(BA.ObjectToCharSequence(_functions.zeroToEmptyText(ba,_lastconfig.remotePort /*int*/ )));
_edtxt_publishtopic.setText(BA.ObjectToCharSequence(_lastconfig.publishTopic /*String*/ ));
// The subscribe field is filled only when exactly one topic is stored; a list of any other size
// leaves the field as it is.
if (_lastconfig.subscribeTopics.getSize()==1) { 
_edtxt_subscribetopic.setText(BA.ObjectToCharSequence(_lastconfig.subscribeTopics.Get((int) (0))));
 };
_edtxt_username.setText(BA.ObjectToCharSequence(_lastconfig.username /*String*/ ));
_edtxt_password.setText(BA.ObjectToCharSequence(_lastconfig.password /*String*/ ));
_spnr_qos.setSelectedIndex(_lastconfig.qosLevel /*int*/ );
// Any stored protocol other than "tcp" selects index 1.
if ((_lastconfig.connectionProtocol /*String*/ ).equals("tcp")) { 
// tcp
_spnr_protocol.setSelectedIndex((int) (0));
 }else {
// ssl
_spnr_protocol.setSelectedIndex((int) (1));
 };
_chckbx_retained.setChecked(_lastconfig.retained /*boolean*/ );
return "";
}
// Dispatches subs that other modules call by name
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so that the called sub can read it. Names not matched below
// return SubNotFound.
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
	return _startconnectingprocess((obdano.bluetoothbridge.pro.t_mqttclient) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
