/*
 * Runs a two-panel Bluetooth LE setup page. The scanner panel lists nearby devices and the
 * conditions needed to scan, and the connection panel lists a connected device's services and
 * characteristics so the user can pick RX and TX. The host calls _initialize, then
 * StartConnectingProcess with a t_bledevice that does the actual scanning and connecting, and the
 * BLE_* and Connection_* subs are the entry points for its results. A one-second timer rechecks
 * Bluetooth, permission and location, and can drop an active scan into restricted mode. _setmode
 * is where panels and scan state switch, and _connectionmode records the current mode. Confirm
 * saves the chosen config and requests activation, and on success it returns control to Main
 * through Activation_Finished.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cv_ble extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub lookup table is built by reflection for the first instance only and then
     * shared by every later instance of the class.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context once per instance, then initialises the globals: by reflection in
     * shell mode, otherwise by raising class_globals through the runtime.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_ble");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cv_ble.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String  _eventname = "";
public Object  _callbacktarget = null;
public anywheresoftware.b4a.objects.PanelWrapper  _base = null;
public int  _backgroundcolor = 0;
public int  _mode_scan_stopped = 0;
public int  _mode_scan_restricted = 0;
public int  _mode_scan_active = 0;
public int  _mode_scan_connecting = 0;
public int  _mode_conn = 0;
/**
 * Built in _initialize from the BLE device template; its _key_lastconfig is the storage key for
 * saving and loading the last config.
 */
public t_activationviewconfig  _activationconfig = null;
/**
 * Replaced by the object passed to _startconnectingprocess; the placeholder created in
 * _class_globals is used only until then.
 */
public t_bledevice  _ptr_bledevice = null;
public anywheresoftware.b4a.objects.PanelWrapper  _pnl_scan = null;
public anywheresoftware.b4a.objects.PanelWrapper  _pnl_connect = null;
public anywheresoftware.b4a.objects.PanelWrapper  _pnl_base_scanner = null;
public anywheresoftware.b4a.objects.PanelWrapper  _pnl_scanconditions = null;
public anywheresoftware.b4a.objects.PanelWrapper  _pnl_scannertop = null;
public anywheresoftware.b4a.objects.ListViewWrapper  _lstvw_foundbledevices = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper  _prgrsbr_blescanning = null;
public anywheresoftware.b4a.objects.ButtonWrapper  _btn_blescanmanage = null;
public anywheresoftware.b4a.objects.LabelWrapper  _lbl_condition_gpson = null;
public anywheresoftware.b4a.objects.LabelWrapper  _lbl_condition_bluetoothon = null;
public anywheresoftware.b4a.objects.LabelWrapper  _lbl_scanninglabel = null;
public anywheresoftware.b4a.objects.LabelWrapper  _lbl_bledevicesfound = null;
public anywheresoftware.b4a.objects.LabelWrapper  _lbl_condition_permissions = null;
public anywheresoftware.b4a.objects.ImageViewWrapper  _imgvw_c1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper  _imgvw_c2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper  _imgvw_c3 = null;
public anywheresoftware.b4a.objects.Timer  _tmr_updatescanconditions = null;
public b4a.example3.customlistview  _clv_blecharacteristics = null;
public anywheresoftware.b4a.objects.PanelWrapper  _pnl_base_connect = null;
public anywheresoftware.b4a.objects.PanelWrapper  _pnl_conn_config1 = null;
public anywheresoftware.b4a.objects.PanelWrapper  _pnl_conn_config2 = null;
public anywheresoftware.b4a.objects.LabelWrapper  _lbl_bledevicename = null;
public anywheresoftware.b4a.objects.LabelWrapper  _lbl_bledevicemac = null;
public anywheresoftware.b4a.objects.EditTextWrapper  _edtxt_rxchar = null;
public anywheresoftware.b4a.objects.EditTextWrapper  _edtxt_txchar = null;
public anywheresoftware.b4a.objects.LabelWrapper  _lbl_bledevicenamelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper  _lbl_bledevicemaclabel = null;
public anywheresoftware.b4a.objects.LabelWrapper  _lbl_rx = null;
public anywheresoftware.b4a.objects.LabelWrapper  _lbl_tx = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper  _chckbx_autoreconnect = null;
public anywheresoftware.b4a.objects.SpinnerWrapper  _spnr_rxmethod = null;
public anywheresoftware.b4a.objects.ButtonWrapper  _btn_confirm = null;
/**
 * Recomputed on every timer tick; true only when Bluetooth, permission and (on API 23+) location
 * checks all pass.
 */
public boolean  _scanallowed = false;
/**
 * One of the five mode constants, written only by _setmode; read by the back handler and the timer
 * tick.
 */
public int  _connectionmode = 0;
/**
 * Set by the characteristic picker and cleared by _clearselection; an empty characteristic means
 * that direction is not used.
 */
public String  _service_rx = "";
public String  _service_tx = "";
public String  _characteristics_rx = "";
public String  _characteristics_tx = "";
/**
 * Height in pixels supplied by the host through Get_AvailableHeight or Set_AvailableHeight;
 * _updatelayout splits it between the fixed panels and the lists.
 */
public int  _availableheight = 0;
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
 * Always logs an analytics event carrying the success flag before branching, so failures are
 * counted too; on failure the page stays open and only the task's message is shown.
 */
public String  _activation_result(obdano.bluetoothbridge.pro.t_taskresponse _result) throws Exception{
_starter._analytics._sendanalyticsevent("activate_bt_le",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("success"),(Object)(_result._success)}));
if (_result._success) { 
_pageexit_activationok();
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_result._message),BA.ObjectToCharSequence(""),ba);
 };
return "";
}
public String  _updatelayout() throws Exception{
// Both bases take the full height, so switching panels in _setmode never needs a relayout.
_pnl_base_scanner.setHeight(_availableheight);
_pnl_base_connect.setHeight(_availableheight);
if (_functions.alwaysTrue(ba)) { 
// The found-devices list fills what the two fixed panels leave, e.g. 1000 available minus 120 top
// minus 200 conditions gives 680, and the conditions panel then starts at 120 + 680 = 800.
_lstvw_foundbledevices.setHeight((int) (_availableheight-_pnl_scannertop.getHeight()-_pnl_scanconditions.getHeight()));
_pnl_scanconditions.setTop((int) (_pnl_scannertop.getHeight()+_lstvw_foundbledevices.getHeight()));
_clv_blecharacteristics._getbase().setTop(_pnl_conn_config1.getHeight());
// Same split on the connection panel: the characteristics list gets the height left between
// config1 and config2, and config2 is then placed just below the list's actual base height.
_functions.setListViewHeight(ba,_clv_blecharacteristics,(int) (_availableheight-_pnl_conn_config1.getHeight()-_pnl_conn_config2.getHeight()));
_pnl_conn_config2.setTop((int) (_pnl_conn_config1.getHeight()+_clv_blecharacteristics._getbase().getHeight()));
 }else {
_lstvw_foundbledevices.setTop((int) (0));
_lstvw_foundbledevices.setHeight(_availableheight);
_pnl_scanconditions.setTop(_pnl_scannertop.getHeight());
_pnl_scanconditions.setHeight((int) (_availableheight-_pnl_scannertop.getHeight()));
_clv_blecharacteristics._getbase().setTop((int) (0));
_functions.setListViewHeight(ba,_clv_blecharacteristics,_availableheight);
_pnl_conn_config2.setTop(_pnl_conn_config1.getHeight());
_pnl_conn_config2.setHeight((int) (_availableheight-_pnl_conn_config1.getHeight()));
 };
return "";
}
/**
 * Sizes come from the shared style module, so every label here follows the app-wide font settings;
 * the list's two-line layout is sized separately for its name and id lines.
 */
public String  _applytextsizes() throws Exception{
_lbl_scanninglabel.setTextSize((float) (_style._fontsize_standardlabel));
_btn_blescanmanage.setTextSize((float) (_style._fontsize_buttonlabel));
_lbl_bledevicesfound.setTextSize((float) (_style._fontsize_importantlabel));
_lbl_condition_bluetoothon.setTextSize((float) (_style._fontsize_standardlabel));
_lbl_condition_permissions.setTextSize((float) (_style._fontsize_standardlabel));
_lbl_condition_gpson.setTextSize((float) (_style._fontsize_standardlabel));
_lbl_bledevicenamelabel.setTextSize((float) (_style._fontsize_standardlabel));
_lbl_bledevicename.setTextSize((float) (_style._fontsize_importantlabel));
_lbl_bledevicemaclabel.setTextSize((float) (_style._fontsize_standardlabel));
_lbl_bledevicemac.setTextSize((float) (_style._fontsize_importantlabel));
_chckbx_autoreconnect.setTextSize((float) (_style._fontsize_importantlabel));
_spnr_rxmethod.setTextSize((float) (_style._fontsize_spinertext));
_lbl_rx.setTextSize((float) (_style._fontsize_standardlabel));
_lbl_tx.setTextSize((float) (_style._fontsize_standardlabel));
_edtxt_rxchar.setTextSize((float) (_style._fontsize_edittextsmall));
_edtxt_txchar.setTextSize((float) (_style._fontsize_edittextsmall));
_btn_confirm.setTextSize((float) (_style._fontsize_buttonlabel));
_lstvw_foundbledevices.getTwoLinesLayout().Label.setTextSize((float) (_style._fontsize_listitemmid));
_lstvw_foundbledevices.getTwoLinesLayout().SecondLabel.setTextSize((float) (_style._fontsize_listitemsmall));
return "";
}
public String  _setdefaulttexts() throws Exception{
_lbl_condition_bluetoothon.setText(BA.ObjectToCharSequence("Bluetooth enabled"));
_lbl_condition_permissions.setText(BA.ObjectToCharSequence("Nearby devices / location permission"));
_lbl_condition_gpson.setText(BA.ObjectToCharSequence("Location enabled"));
// Spinner index 0 is Notify and 1 is Indicate; the selected index is stored directly as
// subscribeMethod, so this order must match the values saved and loaded elsewhere.
_spnr_rxmethod.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Notify","Indicate"}));
return "";
}
/**
 * Appends one row showing name and id and refreshes the counter. The row index later goes to
 * _connectble_rqstasync, so rows are only appended here and cleared only when an active scan
 * starts.
 */
public String  _ble_devicefound(obdano.bluetoothbridge.pro.main._t_nameidpair _device) throws Exception{
_lstvw_foundbledevices.AddTwoLines(BA.ObjectToCharSequence(_device.name),BA.ObjectToCharSequence(_device.id));
_updatefoundcount();
return "";
}
/**
 * Adds one service header row followed by one row per characteristic key, each with its properties
 * text and the byte value stored under that key.
 */
public String  _ble_servicesandcharacteristicsfound(String _serviceuuid,Object _characteristics) throws Exception{
anywheresoftware.b4a.objects.collections.Map _serv = null;
Object _key = null;
String _mykey = "";
String _properties = "";
_serv = new anywheresoftware.b4a.objects.collections.Map();
try {
// If _characteristics is not a java.util.Map, the cast throws and only a single "Parsing error"
// row is added for this service.
_serv = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_characteristics));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("511010054",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_clv_blecharacteristics._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _creator._createservicepanel(ba,_clv_blecharacteristics._getbase().getWidth(),"Parsing error").getObject()),"");
if (true) return "";
 };
// service header row, then one row per characteristic
_clv_blecharacteristics._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _creator._createservicepanel(ba,_clv_blecharacteristics._getbase().getWidth(),_serviceuuid).getObject()),"");
{
anywheresoftware.b4a.BA.IterableList keys = _serv.Keys();
int keyCount = keys.getSize();
for (int i = 0;i < keyCount ;i++){
_key = keys.Get(i);
_mykey = BA.ObjectToString(_key);
// Properties are read from the device's BLE manager by service and characteristic UUID and turned
// into readable text before the row is built.
_properties = _functions.describeGattProperties(ba,_ptr_bledevice._blemanager.GetCharacteristicProperties(_serviceuuid,_mykey));
_clv_blecharacteristics._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _creator._createcharacteristicpanel(ba,_clv_blecharacteristics._getbase().getWidth(),_mykey,(byte[])(_serv.Get((Object)(_mykey))),_serviceuuid,_properties).getObject()),"");
 }
};
return "";
}
/**
 * While a connection request is pending the button does nothing but toast; otherwise it stops a
 * running scan or, only if every scan condition passes, starts one.
 */
public String  _btn_blescanmanage_click() throws Exception{
if (_ptr_bledevice._connectioninprogress) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connecting..."),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (_ptr_bledevice._isscanning) { 
_setmode(_mode_scan_stopped);
 }else {
if (_scanallowed==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Can`t start scan until restrictions below are fixed."),BA.ObjectToCharSequence(""),ba);
if (true) return "";
 };
_setmode(_mode_scan_active);
 };
return "";
}
/**
 * Both fields empty means nothing was picked, so a hint dialog is shown and no config is saved;
 * picking RX only or TX only is accepted.
 */
public String  _btn_confirm_click() throws Exception{
if ((_characteristics_rx).equals("") && (_characteristics_tx).equals("")) {
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Select one characteristic (RX or TX) if you want to only receive or only transmit data. Select both (RX + TX) if you want to receive and also transmit data."),BA.ObjectToCharSequence("Select at least one characteristic"),"OK","","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),ba,true);
 }else {
_saveandactivate();
 };
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_callbacktarget = new Object();
_base = new anywheresoftware.b4a.objects.PanelWrapper();
_backgroundcolor = (int) (-984833);
// Mode constants 0 to 4 are the values _setmode switches on, in the same order as its case list.
_mode_scan_stopped = (int) (0);
_mode_scan_restricted = (int) (1);
_mode_scan_active = (int) (2);
_mode_scan_connecting = (int) (3);
_mode_conn = (int) (4);
_activationconfig = new obdano.bluetoothbridge.pro.t_activationviewconfig();
_ptr_bledevice = new obdano.bluetoothbridge.pro.t_bledevice();
_pnl_scan = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_connect = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_base_scanner = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_scanconditions = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_scannertop = new anywheresoftware.b4a.objects.PanelWrapper();
_lstvw_foundbledevices = new anywheresoftware.b4a.objects.ListViewWrapper();
_prgrsbr_blescanning = new anywheresoftware.b4a.objects.ProgressBarWrapper();
_btn_blescanmanage = new anywheresoftware.b4a.objects.ButtonWrapper();
_lbl_condition_gpson = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_condition_bluetoothon = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_scanninglabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_bledevicesfound = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_condition_permissions = new anywheresoftware.b4a.objects.LabelWrapper();
_imgvw_c1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgvw_c2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgvw_c3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_tmr_updatescanconditions = new anywheresoftware.b4a.objects.Timer();
_clv_blecharacteristics = new b4a.example3.customlistview();
_pnl_base_connect = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_conn_config1 = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_conn_config2 = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl_bledevicename = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_bledevicemac = new anywheresoftware.b4a.objects.LabelWrapper();
_edtxt_rxchar = new anywheresoftware.b4a.objects.EditTextWrapper();
_edtxt_txchar = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl_bledevicenamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_bledevicemaclabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_rx = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_tx = new anywheresoftware.b4a.objects.LabelWrapper();
_chckbx_autoreconnect = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_spnr_rxmethod = new anywheresoftware.b4a.objects.SpinnerWrapper();
_btn_confirm = new anywheresoftware.b4a.objects.ButtonWrapper();
_scanallowed = anywheresoftware.b4a.keywords.Common.False;
_connectionmode = _mode_scan_stopped;
_service_rx = "";
_service_tx = "";
_characteristics_rx = "";
_characteristics_tx = "";
_availableheight = 0;
return "";
}
/**
 * Resets the characteristics list, both text fields and all four selection strings, so a new
 * connection starts with nothing picked.
 */
public String  _clearselection() throws Exception{
_clv_blecharacteristics._clear();
_edtxt_rxchar.setText(BA.ObjectToCharSequence(""));
_edtxt_txchar.setText(BA.ObjectToCharSequence(""));
_service_rx = "";
_service_tx = "";
_characteristics_rx = "";
_characteristics_tx = "";
return "";
}
/**
 * Runs the picker as a resumable sub so the code can wait for the RX/TX dialog answer without
 * blocking the UI thread.
 */
public void  _clv_blecharacteristics_itemclick(int _index,Object _value) throws Exception{
ResumableSub_clv_bleCharacteristics_ItemClick rsub = new ResumableSub_clv_bleCharacteristics_ItemClick(this,_index,_value);
rsub.resume(ba, null);
}
/**
 * Each state number in resume marks a step; state 15 is the point where execution continues once
 * msgbox_result delivers the dialog answer.
 */
public static class ResumableSub_clv_bleCharacteristics_ItemClick extends BA.ResumableSub {
public ResumableSub_clv_bleCharacteristics_ItemClick(cv_ble parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
cv_ble parent;
int _index;
Object _value;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
String _selectedservice = "";
String _selectedcharacteristic = "";
Object _rxtxsel = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_selectedservice = "";
_selectedcharacteristic = "";
// Fetches the clicked row's panel; header rows and characteristic rows are told apart only by
// whether the panel has a tag.
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent._clv_blecharacteristics._getpanel(_index).getObject()));
if (true) break;

case 1:
// only characteristic rows carry the service uuid as tag
this.state = 6;
if (_p.getTag()== null) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Click on characteristic item"),anywheresoftware.b4a.keywords.Common.False);
return;

case 5:
this.state = 6;
_selectedservice = BA.ObjectToString(_p.getTag());
// Reads the characteristic UUID from the panel's child view at index 1, so the characteristic row
// layout must keep that label at that position.
_selectedcharacteristic = (_l = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_p.GetView((int) (1)).getObject()))).getText();
 if (true) break;

case 6:
this.state = 7;
// The button order is positive RX, cancel RX+TX, negative TX; the switch in state 7 depends on
// this mapping. The dialog cannot be dismissed, since a dismissal would also answer cancel.
_rxtxsel = anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Select this characteristic as"),BA.ObjectToCharSequence(""),"RX","RX+TX","TX",anywheresoftware.b4a.keywords.B4AApplication.getIcon(),ba,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _rxtxsel);
this.state = 15;
return;
case 15:
this.state = 7;
// result[0] holds the DialogResponse value delivered by msgbox_result.
_res = (Integer) result[0];
;
if (true) break;

case 7:
// positive = RX, negative = TX, cancel = RX+TX
this.state = 14;
switch (BA.switchObjectToInt(_res,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL)) {
case 0: {
this.state = 9;
if (true) break;
}
case 1: {
this.state = 11;
if (true) break;
}
case 2: {
this.state = 13;
if (true) break;
}
}
if (true) break;

// RX choice: only the RX field and the RX service and characteristic are set, and any earlier TX
// choice is kept.
case 9:
this.state = 14;
parent._edtxt_rxchar.setText(BA.ObjectToCharSequence(_selectedcharacteristic));
parent._service_rx = _selectedservice;
parent._characteristics_rx = _selectedcharacteristic;
 if (true) break;

case 11:
this.state = 14;
parent._edtxt_txchar.setText(BA.ObjectToCharSequence(_selectedcharacteristic));
parent._service_tx = _selectedservice;
parent._characteristics_tx = _selectedcharacteristic;
 if (true) break;

// RX+TX choice: the same service and characteristic are written to both directions.
case 13:
this.state = 14;
parent._edtxt_txchar.setText(BA.ObjectToCharSequence(_selectedcharacteristic));
parent._service_tx = _selectedservice;
parent._characteristics_tx = _selectedcharacteristic;
parent._edtxt_rxchar.setText(BA.ObjectToCharSequence(_selectedcharacteristic));
parent._service_rx = _selectedservice;
parent._characteristics_rx = _selectedcharacteristic;
 if (true) break;

case 14:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Returns to the stopped scanner view, where the user can scan again or pick another device.
 */
public String  _connection_fail() throws Exception{
_setmode(_mode_scan_stopped);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connection failed"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Shows the connection panel and fills the name and MAC labels from the device.
 */
public String  _connection_success() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("510813441","BLE ConnectionResult",0);
_setmode(_mode_conn);
_refreshdeviceinfo();
return "";
}
/**
 * Fallback config used when nothing valid is stored: auto-reconnect off and the Notify subscribe
 * method.
 */
public obdano.bluetoothbridge.pro.main._t_bledevicedata  _createdefaultdevicedata() throws Exception{
obdano.bluetoothbridge.pro.main._t_bledevicedata _conf = null;
_conf = new obdano.bluetoothbridge.pro.main._t_bledevicedata();
_conf.Initialize();
_conf.autoreconnect = anywheresoftware.b4a.keywords.Common.False;
_conf.subscribeMethod = _cns._ble_submethod_notify;
return _conf;
}
/**
 * Only keeps the designer's panel as base; _initialize later initialises base and builds the page
 * in code.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base1,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_base = _base1;
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _get_base() throws Exception{
return _base;
}
/**
 * innerInitialize must run first so ba exists before any view is initialised. Both panels are
 * stacked at the same origin and size, and the timer stays off until _startconnectingprocess.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
_callbacktarget = _callback;
// Asks the callback object for its height. CallSubNew returns an Object, so it is converted to a
// number and then to int pixels.
_availableheight = (int) (anywheresoftware.b4a.BA.ObjectToNumber(anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callbacktarget,"Get_AvailableHeight")));
_base.Initialize(ba,"");
_base.setHeight(_availableheight);
_base.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba));
_pnl_scan.Initialize(ba,"");
_pnl_connect.Initialize(ba,"");
_base.AddView((android.view.View)(_pnl_scan.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_availableheight);
_base.AddView((android.view.View)(_pnl_connect.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_availableheight);
// Loading the layouts binds the designer views to the fields declared above, so every view field
// is only usable after these two calls.
_pnl_scan.LoadLayout("BleScanner",ba);
_pnl_scan.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_availableheight);
_pnl_connect.LoadLayout("BleServicesManagement",ba);
_pnl_connect.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_availableheight);
_activationconfig._initialize(ba,_alldevicetemplates._devicetemplates[_cns._devicetype_ble_device]);
// Ticks raise UpdateScanConditions once a second, but only while enabled.
_tmr_updatescanconditions.Initialize(ba,"UpdateScanConditions",(long) (1000));
_tmr_updatescanconditions.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_refreshpagestate();
return "";
}
/**
 * Hides both panels; one becomes visible only when _setmode runs, so the page stays blank until
 * _startconnectingprocess.
 */
public String  _refreshpagestate() throws Exception{
_pnl_scan.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnl_connect.setVisible(anywheresoftware.b4a.keywords.Common.False);
_setdefaulttexts();
_applytextsizes();
_updatelayout();
return "";
}
/**
 * Switches to connecting mode and stops the scan before requesting the connection. If the request
 * throws, a long toast shows the exception message.
 */
public String  _lstvw_foundbledevices_itemclick(int _index,Object _value) throws Exception{
if (_ptr_bledevice._connectioninprogress) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connecting in progress..."),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
_setmode(_mode_scan_connecting);
_ptr_bledevice._blemanager.StopScan();
try {
_ptr_bledevice._connectble_rqstasync(_index);
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Cleanup when the page is left without an activation: selection cleared, device callbacks
 * detached, timer stopped and the unfinished connection task ended.
 */
public String  _pageexit_activationfail() throws Exception{
_clearselection();
_ptr_bledevice._interface._settarget(anywheresoftware.b4a.keywords.Common.Null);
_tmr_updatescanconditions.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_ptr_bledevice._endtask_unfinishedconnection();
return "";
}
/**
 * On success the timer is stopped as well, and Main is told through Activation_Finished.
 */
public String  _pageexit_activationok() throws Exception{
_clearselection();
// Detaches this page as the device interface's target, set in _startconnectingprocess, so later
// device events no longer reach it.
_ptr_bledevice._interface._settarget(anywheresoftware.b4a.keywords.Common.Null);
_tmr_updatescanconditions.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Service and characteristic set"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_main.getObject(),"Activation_Finished");
return "";
}
public String  _pnl_scanconditions_click() throws Exception{
// Explains the three icons that _updatescanconditions_tick sets: check, error and dash images.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Check - required and resolved\n\nExclamation - required, not resolved\n\nDash - not required for this Android version"),BA.ObjectToCharSequence("About scan restrictions"),ba);
return "";
}
/**
 * Returns True when the back press was handled here and the page should stay, and False once exit
 * cleanup has run and the host may close the page.
 */
public boolean  _rqst_backpressed() throws Exception{
// From the connection panel, back disconnects and returns to the stopped scanner rather than
// leaving the page.
if (_connectionmode==_mode_conn) { 
_ptr_bledevice._blemanager.Disconnect();
_clearselection();
_setmode(_mode_scan_stopped);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (_ptr_bledevice._connectioninprogress) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please wait for connection result."),anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
_pageexit_activationfail();
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Host-requested interruption gets the same cleanup as leaving through the back button.
 */
public String  _rqst_interupt() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("511468801","Rqst_Interupt",0);
_pageexit_activationfail();
return "";
}
public String  _rqst_removeview() throws Exception{
_base.RemoveView();
return "";
}
/**
 * Stores the new height and reruns the layout split so the lists resize to fit.
 */
public String  _set_availableheight(int _value) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("510027009","BLE: Set_AvailableHeight",0);
_availableheight = _value;
_updatelayout();
return "";
}
/**
 * Records the mode first, so the back handler and timer tick see it even for modes that only
 * change views. Stopped and restricted set the same views and stop the scan, while active clears
 * the found list before starting a new scan.
 */
public String  _setmode(int _mode) throws Exception{
_connectionmode = _mode;
switch (BA.switchObjectToInt(_mode,_mode_scan_stopped,_mode_scan_restricted,_mode_scan_active,_mode_scan_connecting,_mode_conn)) {
case 0:
anywheresoftware.b4a.keywords.Common.LogImpl("510485764","BLE MODE_SCAN_STOPPED",0);
_pnl_scan.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnl_connect.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_scanninglabel.setText(BA.ObjectToCharSequence("Scanning stopped"));
_btn_blescanmanage.setText(BA.ObjectToCharSequence("Scan"));
_prgrsbr_blescanning.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ptr_bledevice._stopscan();
 break;
case 1:
anywheresoftware.b4a.keywords.Common.LogImpl("510485772","BLE MODE_SCAN_RESTRICTED",0);
_pnl_scan.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnl_connect.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_scanninglabel.setText(BA.ObjectToCharSequence("Scanning stopped"));
_btn_blescanmanage.setText(BA.ObjectToCharSequence("Scan"));
_prgrsbr_blescanning.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ptr_bledevice._stopscan();
 break;
case 2:
anywheresoftware.b4a.keywords.Common.LogImpl("510485780","BLE MODE_SCAN_ACTIVE",0);
_pnl_scan.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnl_connect.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lstvw_foundbledevices.Clear();
_updatefoundcount();
_lbl_scanninglabel.setText(BA.ObjectToCharSequence("Searching for nearby devices..."));
_btn_blescanmanage.setText(BA.ObjectToCharSequence("Stop"));
// The progress bar fades in over 500 ms instead of appearing at once.
_prgrsbr_blescanning.SetVisibleAnimated((int) (500),anywheresoftware.b4a.keywords.Common.True);
_ptr_bledevice._startscan();
 break;
case 3:
anywheresoftware.b4a.keywords.Common.LogImpl("510485790","BLE MODE_SCAN_CONNECTING",0);
_pnl_scan.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnl_connect.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_scanninglabel.setText(BA.ObjectToCharSequence("Connecting..."));
_btn_blescanmanage.setText(BA.ObjectToCharSequence("Stop"));
_prgrsbr_blescanning.SetVisibleAnimated((int) (500),anywheresoftware.b4a.keywords.Common.True);
 break;
case 4:
_pnl_scan.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnl_connect.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break;
}
;
return "";
}
/**
 * Builds the config from the picked UUIDs: the RX pair goes into serviceUuid and rxCharacteristic,
 * the TX pair into the _TX fields, and subscribeMethod takes the spinner index.
 */
public String  _saveandactivate() throws Exception{
obdano.bluetoothbridge.pro.main._t_bledevicedata _conf = null;
obdano.bluetoothbridge.pro.t_taskresponse _result = null;
_conf = new obdano.bluetoothbridge.pro.main._t_bledevicedata();
_conf.Initialize();
_conf.deviceName = _ptr_bledevice._remotedevice_name;
_conf.serviceUuid = _service_rx;
_conf.rxCharacteristic = _characteristics_rx;
_conf.serviceUuid_TX = _service_tx;
_conf.txCharacteristic = _characteristics_tx;
_conf.autoreconnect = _chckbx_autoreconnect.getChecked();
_conf.subscribeMethod = _spnr_rxmethod.getSelectedIndex();
_result = _ptr_bledevice._activatedevice_rqst(_conf);
// The config is stored whether or not activation succeeded, so _loadsavedconfig restores the
// checkbox and spinner the next time the page opens.
_storagemanager._savestoredvalue(ba,_activationconfig._key_lastconfig,(Object)(_conf));
_activation_result(_result);
return "";
}
/**
 * The order matters: the pointer and interface target are set first, then one immediate tick makes
 * _scanallowed current before the timer starts and the starting mode is chosen from it.
 */
public String  _startconnectingprocess(obdano.bluetoothbridge.pro.t_bledevice _ptr) throws Exception{
_ptr_bledevice = _ptr;
_ptr_bledevice._interface._settarget(this);
_updatefoundcount();
_updatescanconditions_tick();
_tmr_updatescanconditions.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_loadsavedconfig();
if (_scanallowed) { 
_setmode(_mode_scan_active);}
else {
_setmode(_mode_scan_restricted);
 };
return "";
}
public String  _updatefoundcount() throws Exception{
// Counts list rows, e.g. three found devices read "Devices found (3)".
_lbl_bledevicesfound.setText(BA.ObjectToCharSequence("Devices found ("+BA.NumberToString(_lstvw_foundbledevices.getSize())+")"));
return "";
}
/**
 * Starts allowed and clears the flag for each failing condition: c1 for Bluetooth, c3 for the
 * permission, c2 for location.
 */
public String  _updatescanconditions_tick() throws Exception{
_scanallowed = anywheresoftware.b4a.keywords.Common.True;
if (_starter._isbluetoothenabled()) { 
_imgvw_c1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject());
 }else {
_scanallowed = anywheresoftware.b4a.keywords.Common.False;
_imgvw_c1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"error.png").getObject());
 };
if (_starter._permissionresult_blowenergy==_cns._permission_result_granted) { 
_imgvw_c3.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject());
 }else {
_scanallowed = anywheresoftware.b4a.keywords.Common.False;
_imgvw_c3.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"error.png").getObject());
 };
// location is only required from Android 6 (API 23) on
if (_starter._sdkversion>=23) { 
if (_starter._gps.getGPSEnabled()) { 
_imgvw_c2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject());
 }else {
_scanallowed = anywheresoftware.b4a.keywords.Common.False;
_imgvw_c2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"error.png").getObject());
 };
 }else {
_imgvw_c2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"dash.png").getObject());
 };
// Only downgrades an active scan to restricted and never restarts one; once conditions pass again
// the user must press Scan.
if (anywheresoftware.b4a.keywords.Common.Not(_scanallowed) && _connectionmode==_mode_scan_active) { 
_setmode(_mode_scan_restricted);};
return "";
}
public String  _refreshdeviceinfo() throws Exception{
_lbl_bledevicename.setText(BA.ObjectToCharSequence(_ptr_bledevice._remotedevice_name));
_lbl_bledevicemac.setText(BA.ObjectToCharSequence(_ptr_bledevice._remotedevice_mac));
return "";
}
/**
 * Falls back to the default config when nothing is stored or the stored object has another type;
 * otherwise the stored config is passed to _assertdatavalidity_ble before use.
 */
public String  _loadsavedconfig() throws Exception{
obdano.bluetoothbridge.pro.main._t_bledevicedata _conf = null;
Object _val = null;
_val = _storagemanager._getstoredvalue(ba,_activationconfig._key_lastconfig);
_conf = new obdano.bluetoothbridge.pro.main._t_bledevicedata();
if (_val== null || anywheresoftware.b4a.keywords.Common.Not(_val instanceof obdano.bluetoothbridge.pro.main._t_bledevicedata)) { 
_conf = _createdefaultdevicedata();
 }else {
_conf = (obdano.bluetoothbridge.pro.main._t_bledevicedata)(_val);
_functions._assertdatavalidity_ble(ba,_conf);
 };
_chckbx_autoreconnect.setChecked(_conf.autoreconnect);
// The stored subscribeMethod is used directly as the spinner index, matching the Notify/Indicate
// order set in _setdefaulttexts.
_spnr_rxmethod.setSelectedIndex(_conf.subscribeMethod);
return "";
}

      @Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender first, so the called sub can see which object invoked it.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "GET_BASE"))
	return _get_base();
if (BA.fastSubCompare(sub, "RQST_BACKPRESSED"))
	return _rqst_backpressed();
if (BA.fastSubCompare(sub, "RQST_REMOVEVIEW"))
	return _rqst_removeview();
if (BA.fastSubCompare(sub, "SET_AVAILABLEHEIGHT"))
	return _set_availableheight(((Number)args[0]).intValue());
if (BA.fastSubCompare(sub, "STARTCONNECTINGPROCESS"))
	return _startconnectingprocess((obdano.bluetoothbridge.pro.t_bledevice) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * Named as the event that the picker's WaitFor on msgbox_result listens for.
 */
public void _msgbox_result(int _res) throws Exception{
}
}
