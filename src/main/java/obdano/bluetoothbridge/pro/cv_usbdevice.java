/*
 * Shows a panel where the user picks serial settings for a USB-serial device and asks for that
 * device to be activated. Initialization loads the "UsbSerial" layout into a base panel, sets text
 * sizes, fills the five spinners and shows or hides the non-baud spinners depending on the
 * configured USB library. A caller then passes a t_usbserial to StartConnectingProcess, which
 * makes this view the interface target, restores the last saved settings or the defaults, and
 * fills the device labels. Rqst_Activate reads the spinners, stores the settings and requests
 * activation. Success and the back/interrupt paths both clear the interface target.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implementing SubDelegator lets the framework reach the subs listed in callSub by name.
 */
public class cv_usbdevice extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static map of sub names to methods, loaded from the first instance and then reused by every
     * later instance.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created once per instance, so repeated calls reuse it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_usbdevice");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // In shell mode class_globals is invoked reflectively; otherwise it is raised as an event.
        // Either way, all fields are reset to fresh objects.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", cv_usbdevice.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    //Customview shared vars
    public Common __c = null;
    public String _tag = "";
    public Object _parent = null;
    public PanelWrapper _base = null;
    public int _parenteventslogtag = 0;
    public t_activationviewconfig _activationconfig = null;
    /**
     * Holds a placeholder until StartConnectingProcess replaces it with the caller's serial
     * object, which every activation and label method then reads.
     */
    public t_usbserial _ptr_usb = null;
    public SpinnerWrapper _spnr_baud = null;
    public SpinnerWrapper _spnr_databits = null;
    public SpinnerWrapper _spnr_parity = null;
    public SpinnerWrapper _spnr_stopbits = null;
    public SpinnerWrapper _spnr_flowctrl = null;
    public LabelWrapper _lbl_usbdevicename = null;
    public LabelWrapper _lbl_usbsupportedlistlabel = null;
    public PanelWrapper _pnl_base = null;
    public LabelWrapper _lbl_devid = null;
    public LabelWrapper _lbl_usbdevicelabel = null;
    public LabelWrapper _lbl_usbidlabel = null;
    public LabelWrapper _lbl_baudlabel = null;
    public LabelWrapper _lbl_databitslabel = null;
    public LabelWrapper _lbl_paritylabel = null;
    public LabelWrapper _lbl_stopbitslabel = null;
    public LabelWrapper _lbl_flowctrllabel = null;
    public httputils2service _httputils2service = null;
    public b4xcollections _b4xcollections = null;
    public main _main = null;
    public starter _starter = null;
    public strings _strings = null;
    public style _style = null;
    public appconfig _appconfig = null;
    public clr _clr = null;
    public cns _cns = null;
    public codeconsistencycheck _codeconsistencycheck = null;
    public connecteddeviceservice _connecteddeviceservice = null;
    public creator _creator = null;
    public alldevicetemplates _alldevicetemplates = null;
    public functions _functions = null;
    public storagemanager _storagemanager = null;
    public urllinks _urllinks = null;
/**
 * Runs inside innerInitialize, before _initialize stores the tag and parent, so it cannot
 * overwrite those two values.
 */
public String  _class_globals() throws Exception{
_tag = "";
_parent = new Object();
_base = new PanelWrapper();
_parenteventslogtag = (int) (-984833);
_activationconfig = new t_activationviewconfig();
_ptr_usb = new t_usbserial();
_spnr_baud = new SpinnerWrapper();
_spnr_databits = new SpinnerWrapper();
_spnr_parity = new SpinnerWrapper();
_spnr_stopbits = new SpinnerWrapper();
_spnr_flowctrl = new SpinnerWrapper();
_lbl_usbdevicename = new LabelWrapper();
_lbl_usbsupportedlistlabel = new LabelWrapper();
_pnl_base = new PanelWrapper();
_lbl_devid = new LabelWrapper();
_lbl_usbdevicelabel = new LabelWrapper();
_lbl_usbidlabel = new LabelWrapper();
_lbl_baudlabel = new LabelWrapper();
_lbl_databitslabel = new LabelWrapper();
_lbl_paritylabel = new LabelWrapper();
_lbl_stopbitslabel = new LabelWrapper();
_lbl_flowctrllabel = new LabelWrapper();
return "";
}
/**
 * Descriptive labels get the standard size, the device name, id and setting labels get the
 * important size, and all five spinners get the spinner size. The layout must be loaded before
 * this runs.
 */
public String  _applytextsizes() throws Exception{
_lbl_usbdevicelabel.setTextSize((float)(_style._fontsize_standardlabel));
_lbl_usbdevicename.setTextSize((float)(_style._fontsize_importantlabel));
_lbl_usbidlabel.setTextSize((float)(_style._fontsize_standardlabel));
_lbl_devid.setTextSize((float)(_style._fontsize_importantlabel));
_lbl_baudlabel.setTextSize((float)(_style._fontsize_importantlabel));
_lbl_databitslabel.setTextSize((float)(_style._fontsize_importantlabel));
_lbl_paritylabel.setTextSize((float)(_style._fontsize_importantlabel));
_lbl_stopbitslabel.setTextSize((float)(_style._fontsize_importantlabel));
_lbl_flowctrllabel.setTextSize((float)(_style._fontsize_importantlabel));
_spnr_baud.setTextSize((float)(_style._fontsize_spinertext));
_spnr_databits.setTextSize((float)(_style._fontsize_spinertext));
_spnr_parity.setTextSize((float)(_style._fontsize_spinertext));
_spnr_stopbits.setTextSize((float)(_style._fontsize_spinertext));
_spnr_flowctrl.setTextSize((float)(_style._fontsize_spinertext));
_lbl_usbsupportedlistlabel.setTextSize((float)(_style._fontsize_standardlabel));
return "";
}
/**
 * AddAll appends to whatever a spinner already holds, so this runs only once, from setupviews
 * during _initialize. The order of each array fixes the spinner indices that loadlastconfig and
 * rqst_activate translate.
 */
public String  _populatespinners() throws Exception{
_spnr_baud.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_cns._usb_baud));
_spnr_databits.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_cns._usb_databits));
_spnr_parity.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_cns._usb_parity));
_spnr_stopbits.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_cns._usb_stopbits));
_spnr_flowctrl.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_cns._usb_flowctrl));
return "";
}
/**
 * Used by loadlastconfig when storage holds no usable settings. Unlike stored data, these values
 * are not passed through the validity check.
 */
public main._t_usbdevicedata  _defaultdevicedata() throws Exception{
main._t_usbdevicedata _result = null;
_result = new main._t_usbdevicedata();
_result.Initialize();
// 9600 baud, 8 data bits, no parity, 1 stop bit, no flow control
_result.baud = (int) (9600);
_result.dataBits = (int) (8);
_result.parity = (int) (0);
_result.stopBits = (int) (1);
_result.flowCtrl = (int) (0);
return _result;
}
/**
 * Only the panel is kept; the label and the property map are not used.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
this._base = _base;
return "";
}
public String  _clear_devicelabels() throws Exception{
_lbl_devid.setText(BA.ObjectToCharSequence(""));
_lbl_usbdevicename.setText(BA.ObjectToCharSequence(""));
return "";
}
public PanelWrapper  _get_base() throws Exception{
return _base;
}
/**
 * innerInitialize must come first because it creates ba and runs class_globals, which resets _tag
 * and _parent; assigning them afterwards keeps the caller's values.
 */
public String  _initialize(BA _ba,Object _caller,String _tag__) throws Exception{
innerInitialize(_ba);
_tag = _tag__;
_parent = _caller;
_base.Initialize(ba,"");
_base.LoadLayout("UsbSerial",ba);
// Width is 100% of the current screen width, and height is taken from _pnl_base. That panel is
// only sized once LoadLayout above has run.
_base.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_pnl_base.getHeight());
// The device template at the USB device-type index supplies the activation config, whose
// _key_lastconfig is the storage key for saved settings.
_activationconfig._initialize(ba,_alldevicetemplates._devicetemplates[_cns._devicetype_usb]);
_setupviews();
return "";
}
public String  _setupviews() throws Exception{
_applytextsizes();
_populatespinners();
_updatelibraryvisibility();
return "";
}
/**
 * Undoes the target set in StartConnectingProcess and blanks the device id and name labels.
 */
public String  _pageexit_activationfail() throws Exception{
_ptr_usb._interface._settarget(anywheresoftware.b4a.keywords.Common.Null);
_clear_devicelabels();
return "";
}
public String  _pageexit_activationok() throws Exception{
_ptr_usb._interface._settarget(anywheresoftware.b4a.keywords.Common.Null);
// The False argument picks the short toast duration.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("USB-serial device connected"),anywheresoftware.b4a.keywords.Common.False);
// Hands control back to main by calling its Activation_Finished sub.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_main.getObject(),"Activation_Finished");
return "";
}
public String  _rqst_activate() throws Exception{
t_taskresponse _r = null;
main._t_usbdevicedata _usbdata = null;
_r = new t_taskresponse();
_usbdata = new main._t_usbdevicedata();
_usbdata.Initialize();
// Baud is parsed from the spinner text, for example "9600" becomes 9600.0 and then 9600. The other
// settings are mapped from the selected index through functions.
_usbdata.baud = (int) (Double.parseDouble(_spnr_baud.getSelectedItem()));
_usbdata.dataBits = _functions.getDataBitsValue(ba,_spnr_databits.getSelectedIndex());
_usbdata.parity = _functions.getParityIndex(ba,_spnr_parity.getSelectedIndex());
_usbdata.stopBits = _functions.getStopBitsValue(ba,_spnr_stopbits.getSelectedIndex());
_usbdata.flowCtrl = _functions.getFlowControlIndex(ba,_spnr_flowctrl.getSelectedIndex());
// Depends on StartConnectingProcess having set _ptr_usb to the real serial object.
_usbdata.deviceIndex = _ptr_usb._externaldevice.index;
// Remember the chosen settings for the next connection attempt
_storagemanager._savestoredvalue(ba,_activationconfig._key_lastconfig,_usbdata);
_r = _ptr_usb._activatedevice_rqst(_usbdata);
// On failure the task is closed but the page stays open; the target is left set and the labels are
// not cleared.
if (_r._success==anywheresoftware.b4a.keywords.Common.True) { 
_pageexit_activationok();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cannot connect to selected USB-serial device"),anywheresoftware.b4a.keywords.Common.False);
_ptr_usb._closetask();
 }
return "";
}
/**
 * Runs the same cleanup as an activation failure, then reports False to the caller.
 */
public boolean  _rqst_backpressed() throws Exception{
_pageexit_activationfail();
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Writes a log entry under a fixed tag, then runs the same cleanup as a back press.
 */
public String  _rqst_interupt() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("527459585","Rqst_Interupt",0);
_pageexit_activationfail();
return "";
}
public String  _rqst_removeview() throws Exception{
_base.RemoveView();
return "";
}
/**
 * The target is set first so the interface reports to this view. Visibility is reapplied here so
 * it matches the library setting at connection time, not only the one seen during initialize.
 */
public String  _startconnectingprocess(t_usbserial _t) throws Exception{
_ptr_usb = _t;
_ptr_usb._interface._settarget(this);
_loadlastconfig();
_updatelibraryvisibility();
_updatedevicelabels();
return "";
}
public String  _loadlastconfig() throws Exception{
Object _lastconfig = null;
main._t_usbdevicedata _d = null;
_lastconfig = _storagemanager._getstoredvalue(ba,_activationconfig._key_lastconfig);
_d = new main._t_usbdevicedata();
// Fall back to defaults when nothing valid was stored
if (_lastconfig== null || !(_lastconfig instanceof main._t_usbdevicedata)) { 
_d = _defaultdevicedata();
 }else {
// A stored object of the right type is cast and passed to the validity check before its fields are
// used.
_d = (main._t_usbdevicedata)(_lastconfig);
_functions._assertdatavalidity_usb(ba,_d);
 }
// Baud is matched by its text, for example 9600 becomes "9600" and then its index. Data and stop
// bits are mapped through functions. Parity and flow control are applied directly as spinner
// indices.
_spnr_baud.setSelectedIndex(_functions.getBaudIndex(ba,BA.NumberToString(_d.baud)));
_spnr_databits.setSelectedIndex(_functions.getDataBitsIndex(ba,_d.dataBits));
_spnr_parity.setSelectedIndex(_d.parity);
_spnr_stopbits.setSelectedIndex(_functions.getStopBitsIndex(ba,_d.stopBits));
_spnr_flowctrl.setSelectedIndex(_d.flowCtrl);
return "";
}
public String  _updatedevicelabels() throws Exception{
// Shows the index of the external device and a product name looked up from its USB device.
_lbl_devid.setText(BA.ObjectToCharSequence(_ptr_usb._externaldevice.index));
_lbl_usbdevicename.setText(BA.ObjectToCharSequence(_functions.getUsbProductName(ba,_ptr_usb._externaldevice.usbDevice)));
return "";
}
public String  _updatelibraryvisibility() throws Exception{
// Only the default library supports changing more than the baud rate
if (_appconfig._usblibraryuse._value==_cns._usblib_fel) { 
_spnr_databits.setVisible(anywheresoftware.b4a.keywords.Common.True);
_spnr_parity.setVisible(anywheresoftware.b4a.keywords.Common.True);
_spnr_stopbits.setVisible(anywheresoftware.b4a.keywords.Common.True);
_spnr_flowctrl.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_usbsupportedlistlabel.setText(BA.ObjectToCharSequence("Using default library. Supported: CP210x, CDC, FTDI, PL2303 and CH34x. Flow control is implemented for CP2102, FTDI and CH34x chips."));
 }else {
_spnr_databits.setVisible(anywheresoftware.b4a.keywords.Common.False);
_spnr_parity.setVisible(anywheresoftware.b4a.keywords.Common.False);
_spnr_stopbits.setVisible(anywheresoftware.b4a.keywords.Common.False);
_spnr_flowctrl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_usbsupportedlistlabel.setText(BA.ObjectToCharSequence("Using alternative USB Serial library [BETA]. Only baud rate can be changed for now."));
 }
return "";
}
// Dispatches subs that are called by name
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so the called sub can read it. Names are matched with fastSubCompare against
// these five uppercase names, and any other name returns SubNotFound.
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
	return _startconnectingprocess((t_usbserial) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
