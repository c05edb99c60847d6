/*
 * Shows the USB devices attached to the phone in a customlistview and passes a chosen device, once
 * USB permission is granted, to main's Continue_USBConnection. _initialize builds a full-screen
 * root panel, loads the "floatingView" layout, initializes the USB manager and styles the label
 * and button. _onnavigateto, which callSub also reaches by the name ONNAVIGATETO, stores the
 * caller and the target device holder, then starts the listing. Listing is a resumable sub that
 * disables the button, clears the list, waits, fills the rows and then re-enables the button. A
 * row click either forwards the device or asks for permission.
 */
package obdano.bluetoothbridge.pro;

import android.hardware.usb.UsbDevice;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.usb.UsbManagerWrapper;

import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cv_usbserialselect extends B4AClass.ImplB4AClass implements BA.SubDelegator  {
    /**
     * Static, so every instance shares it: the first instance to initialize fills it, and later
     * instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String _eventname = "";
    public Object _eventtarget = null;
    public PanelWrapper _rootpanel = null;
    public int _permissionrequestid = 0;
    public Object _obj_caller = null;
    public UsbManagerWrapper _usbmanager = null;
    public customlistview _clv = null;
    public LabelWrapper _lbl_top = null;
    public ButtonWrapper _btn_action = null;
    public t_device _ptr_device = null;
    public int _itemcount = 0;
    public PanelWrapper _pnl_base = null;
    public PanelWrapper _pnl_bottom = null;
    public PanelWrapper _pnl_top = null;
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
     * Creates this instance's BA only once, then resets all fields through class_globals;
     * _initialize relies on this running first, since the fields are null until then.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_usbserialselect");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", cv_usbserialselect.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Only lists the devices again; the listing disables this button until it finishes.
     */
    public String _btn_action_click() throws Exception{
_listusbdevices();
return "";
}
public String _class_globals() throws Exception{
_eventname = "";
_eventtarget = new Object();
_rootpanel = new PanelWrapper();
_permissionrequestid = -984833;
_obj_caller = new Object();
_usbmanager = new UsbManagerWrapper();
_clv = new customlistview();
_lbl_top = new LabelWrapper();
_btn_action = new ButtonWrapper();
_ptr_device = new t_device();
_itemcount = 0;
_pnl_base = new PanelWrapper();
_pnl_bottom = new PanelWrapper();
_pnl_top = new PanelWrapper();
return "";
}
/**
 * Rows for devices carry the raw UsbDevice as their value, while text rows carry Null, so the null
 * check makes text rows ignore clicks.
 */
public String _clv_itemclick(int _index,Object _value) throws Exception{
main._t_usbdeviceextended _ft_device = null;
UsbManagerWrapper.UsbDeviceWrapper _usbdevice = null;
_ft_device = new main._t_usbdeviceextended();
if (_value!= null) { 
_usbdevice = new UsbManagerWrapper.UsbDeviceWrapper();
_usbdevice = (UsbManagerWrapper.UsbDeviceWrapper) AbsObjectWrapper.ConvertToWrapper(new UsbManagerWrapper.UsbDeviceWrapper(), (android.hardware.usb.UsbDevice)(_value));
// Without permission, the user must click the row again after granting it, as the toast says.
if (_usbmanager.HasPermission(_usbdevice.getObject())) { 
_ft_device.Initialize();
_ft_device.usbDevice = _usbdevice;
_ft_device.index = _index;
// Passes _ptr_device as set by _onnavigateto; if that was never called, this is the empty t_device
// from class_globals.
__c.CallSubNew3(ba,(Object)(main.getObject()),"Continue_USBConnection",(Object)(_ft_device),(Object)(_ptr_device));
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Please allow connection and click again."),__c.False);
_usbmanager.RequestPermission(_usbdevice.getObject());
 }
 }
return "";
}
/**
 * Only keeps the designer's base panel; _initialize builds its own root panel regardless.
 */
public String _designercreateview(PanelWrapper _base,LabelWrapper _lbl,Map _props) throws Exception{
_rootpanel = _base;
return "";
}
public PanelWrapper  _getrootpanel() throws Exception{
return _rootpanel;
}
/**
 * innerInitialize must come first because it replaces _rootpanel and the view fields; styles are
 * applied only after LoadLayout has attached the layout's views.
 */
public String  _initialize(BA ba,Object _callerobject,String _eventnamestring) throws Exception{
innerInitialize(ba);
_eventname = _eventnamestring;
_eventtarget = _callerobject;
_rootpanel.Initialize(this.ba,"");
_rootpanel.SetLayout((int) (0),(int) (0),__c.PerXToCurrent((float) (100),this.ba),__c.PerYToCurrent((float) (100),this.ba));
_rootpanel.LoadLayout("floatingView",this.ba);
_usbmanager.Initialize();
_applylabelstyles();
return "";
}
public String  _applylabelstyles() throws Exception{
_lbl_top.setTextSize(style._fontsize_standardlabel);
_btn_action.setTextSize(style._fontsize_buttonlabel);
_btn_action.setText(BA.ObjectToCharSequence(strings._decodedtext5));
return "";
}
/**
 * Returns to the caller at the first Sleep; the rest of the listing runs later.
 */
public void  _listusbdevices() throws Exception{
ResumableSub_ListUSBDevices rsub = new ResumableSub_ListUSBDevices(this);
rsub.resume(ba, null);
}
public static class ResumableSub_ListUSBDevices extends BA.ResumableSub {
public ResumableSub_ListUSBDevices(cv_usbserialselect parent) {
this.parent = parent;
}
cv_usbserialselect parent;
UsbManagerWrapper.UsbDeviceWrapper[] group8;
int groupLen8;
int index8;
UsbManagerWrapper.UsbDeviceWrapper[] _alldevices = null;
UsbManagerWrapper.UsbDeviceWrapper _usbdevice = null;
PanelWrapper _pnl = null;

// State machine: returning suspends the sub until Sleep resumes it at the stored state.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Path: 0 sleeps and resumes at 15, then goes to 1; with devices it runs 3, 4, then 16/6/17
    // once per device, then 7; with none it runs 9, 10, optionally 12, then 13; both paths end at
    // 14, which sets -1.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._btn_action.setEnabled(parent.__c.False);
parent._clv._clear();
// The 300 ms pause lets the cleared list show; returning here hands control back until Sleep
// resumes at state 15.
parent.__c.Sleep(ba,this,(int) (300));
this.state = 15;
return;
case 15:
this.state = 1;
_alldevices = parent._usbmanager.GetDevices();
parent._lbl_top.setText(BA.ObjectToCharSequence("Devices found ("+BA.NumberToString(_alldevices.length)+")"));
if (true) break;

case 1:
this.state = 14;
if (_alldevices.length>0) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
parent._itemcount = (int) (0);
if (true) break;

case 4:
this.state = 7;
group8 = _alldevices;
index8 = 0;
groupLen8 = group8.length;
this.state = 16;
if (true) break;

case 16:
this.state = 7;
if (index8 < groupLen8) {
this.state = 6;
_usbdevice = group8[index8];
}
if (true) break;

case 6:
this.state = 17;
// Each panel takes the list's current width, so the list must already be laid out.
_pnl = parent._creator._createusbdevicepanel(ba,_usbdevice,(int) (parent._clv._getbase().getWidth()));
parent._clv._add((anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_pnl.getObject()))),(Object)(_usbdevice.getObject()));
parent._functions.drawSeparatorLine(ba,_pnl);
 if (true) break;

case 17:
this.state = 16;
index8++;
 if (true) break;

case 7:
this.state = 14;
if (true) break;

case 9:
this.state = 10;
// The count grows by one per empty listing and is reset only by _onnavigateto or by finding
// devices. Example: navigate with no devices gives 1, then two button clicks give 2 and 3, and the
// third listing adds the extra row below.
parent._itemcount = (int) (parent._itemcount+1);
parent._clv._addtextitem(parent._style._clvitemtext(ba,parent._strings._decodedtext4).getObject(),(Object)(parent.__c.Null));
if (true) break;

case 10:
this.state = 13;
if (parent._itemcount>2) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent._clv._addtextitem(parent._style._clvitemtext(ba,parent._strings._decodedtext6).PopAll().getObject(),(Object)(parent.__c.Null));
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = -1;
// Reached on both paths, so the button is always enabled again after a listing.
parent._btn_action.setEnabled(parent.__c.True);
if (true) break;
}
}
}
}
public String  _onnavigateto(Object _callerobject,t_device _ftdevice) throws Exception{
_obj_caller = _callerobject;
_ptr_device = _ftdevice;
_itemcount = (int) (0);
_listusbdevices();
return "";
}
public String  _resizeforbannerad(int _newheight) throws Exception{
__c.LogImpl("527983873","ResizeForBannerAd",(int) (0));
// The base takes 90% of the new height, e.g. 1000 gives 900; the list gets what remains after the
// top and bottom panels, and the bottom panel then moves to sit under the list.
_pnl_base.setHeight((int) (_newheight*0.9));
_functions.setListViewHeight(ba,_clv,(int) (_pnl_base.getHeight()-_pnl_top.getHeight()-_pnl_bottom.getHeight()));
_pnl_bottom.setTop((int) (_pnl_top.getHeight()+_clv._getbase().getHeight()));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch; only ONNAVIGATETO is routed here, and any other name
// returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "ONNAVIGATETO")) {
return _onnavigateto(args[0], (t_device) args[1]);
}
return BA.SubDelegator.SubNotFound;
}
}
