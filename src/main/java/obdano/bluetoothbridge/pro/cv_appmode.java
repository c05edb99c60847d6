/*
 * Shows a full-screen floating view where the user chooses between a simple two-device bridge and
 * a complex multi-device bridge. _initialize must run first. It sets up the BA context, builds the
 * background panel from the "floatingView" layout, hosts the "appMode" layout inside the list
 * view, then applies fonts and texts. Each navigation to the view calls _onnavigateto, which
 * matches the checkboxes, spinner and buttons to the purchase state and the stored configuration.
 * The action button saves the choice to appconfig, passes the device count to the bridge, and asks
 * main and the calling controller to rebuild and refresh.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cv_appmode extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of the sub methods, shared by every instance; the first instance fills it
     * through loadHtSubs and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A BA context is created only once per instance, but _class_globals still runs on every
        // call, so each view field is reset to a fresh, uninitialized wrapper.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_appmode");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is called by reflection with a null argument; otherwise it
        // is raised as the "class_globals" event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", cv_appmode.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
public Object _module = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbackground = null;
public int _backgroundcolor = 0;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_top = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_bottom = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_base = null;
/**
 * Set by _onnavigateto; after Apply, this is the target of the Rqst_Refresh call.
 */
public Object _obj_caller = null;
public b4a.example3.customlistview _clv = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_base2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chckbx_simple = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chckbx_complex = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnr_devcount = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_simple = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_complex = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_action = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_devcount = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_moreinfo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_upgrade = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_top = null;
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

public String  _class_globals() throws Exception{
_eventname = "";
_module = new Object();
_pnlbackground = new PanelWrapper();
_backgroundcolor = -984833;
_pnl_top = new PanelWrapper();
_pnl_bottom = new PanelWrapper();
_pnl_base = new PanelWrapper();
_obj_caller = new Object();
_clv = new customlistview();
_pnl_base2 = new PanelWrapper();
_chckbx_simple = new CompoundButtonWrapper.CheckBoxWrapper();
_chckbx_complex = new CompoundButtonWrapper.CheckBoxWrapper();
_spnr_devcount = new SpinnerWrapper();
_lbl_simple = new LabelWrapper();
_lbl_complex = new LabelWrapper();
_btn_action = new ButtonWrapper();
_lbl_devcount = new LabelWrapper();
_btn_moreinfo = new ButtonWrapper();
_btn_upgrade = new ButtonWrapper();
_lbl_top = new LabelWrapper();
return "";
}
/**
 * The designer's base panel replaces the background panel; the label and property map are not
 * used.
 */
public String  _designercreateview(PanelWrapper _base,LabelWrapper _lbl,Map _props) throws Exception{
_pnlbackground = _base;
return "";
}
/**
 * Returns the same panel that _initialize sized to the full screen, so the host can attach or show
 * it.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _getfloatingpanel() throws Exception{
return _pnlbackground;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _caller,String _ev) throws Exception{
innerInitialize(_ba);
_eventname = _ev;
_module = _caller;
// full-screen floating background panel
_pnlbackground.Initialize(ba,"");
_pnlbackground.SetLayout(0,0,Common.PerXToCurrent(100.0F,ba),Common.PerYToCurrent(100.0F,ba));
_pnlbackground.LoadLayout("floatingView",ba);
// the app mode content is hosted as a single item of the list view
PanelWrapper _content = new PanelWrapper();
_content.Initialize(ba,"");
// The list's base is read only after the floatingView layout has loaded, so the content item takes
// the list's current width and height.
_content.SetLayout(0,0,_clv._getbase().getWidth(),_clv._getbase().getHeight());
_content.LoadLayout("appMode",ba);
// The panel is converted to a B4XView because _add expects one; the item value is Null, so the
// item carries no data.
_clv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_content.getObject()),__c.Null);
_setupviews();
return "";
}
public String  _setupviews() throws Exception{
_lbl_top.setTextSize(style._fontsize_standardlabel);
_btn_action.setTextSize(style._fontsize_buttonlabel);
_chckbx_simple.setTextSize(style._fontsize_importantlabel);
_lbl_simple.setTextSize(style._fontsize_importantlabel);
_chckbx_complex.setTextSize(style._fontsize_importantlabel);
_lbl_complex.setTextSize(style._fontsize_importantlabel);
_btn_moreinfo.setTextSize(style._fontsize_buttonlabel);
_btn_upgrade.setTextSize(style._fontsize_buttonlabel);
_spnr_devcount.setTextSize(style._fontsize_spinertext);
_lbl_top.setText(BA.ObjectToCharSequence("App mode"));
// Spinner index i stands for i+2 devices; only the index is read back later, never the entry text.
_spnr_devcount.AddAll(__c.ArrayToList(new String[]{"2","3","4","5","6","7","8"}));
_lbl_simple.setText(BA.ObjectToCharSequence("Simple bridge allows connections of 2 devices between which data are retransmitted."));
// The upper limit in this text comes from a cns constant and is not derived from the spinner
// entries.
_lbl_complex.setText(BA.ObjectToCharSequence("Complex bridge allows up to "+BA.NumberToString(cns._complexbridge_devlimit_high)+" connections. Any-to-any retransmission can be configured. Echo for a single device is possible."));
return "";
}
public String  _onnavigateto(Object _callercontroller) throws Exception{
int _selindex = 0;
_obj_caller = _callercontroller;
// Without the complex-bridge purchase, complex mode is disabled, the spinner is hidden, the button
// reads "Back", and the more-info and upgrade buttons are shown instead.
if (starter._purchasemanager._ispurchased(starter._purchasemanager._productid_complexbridgemode)) { 
if ((appconfig._appmode._value==cns._appmode_simple_ab)) { 
_chckbx_simple.setChecked(__c.True);
_chckbx_complex.setChecked(__c.False);
 }else {
_chckbx_simple.setChecked(__c.False);
_chckbx_complex.setChecked(__c.True);
// The stored count is turned into a spinner index. For example, with a low limit of 2, a stored
// count of 5 gives index 3, which is the entry "5".
_selindex = appconfig._devicecount._value-cns._complexbridge_devlimit_low;
_spnr_devcount.setSelectedIndex(_selindex);
 };
_chckbx_complex.setEnabled(__c.True);
_btn_action.setText(BA.ObjectToCharSequence("Apply"));
_lbl_devcount.setVisible(__c.True);
_spnr_devcount.setVisible(__c.True);
_btn_moreinfo.setVisible(__c.False);
_btn_upgrade.setVisible(__c.False);
 }else {
_chckbx_simple.setChecked(__c.True);
_chckbx_complex.setEnabled(__c.False);
_btn_action.setText(BA.ObjectToCharSequence("Back"));
_lbl_devcount.setVisible(__c.False);
_spnr_devcount.setVisible(__c.False);
_btn_moreinfo.setVisible(__c.True);
_btn_upgrade.setVisible(__c.True);
 };
return "";
}
public String  _btn_moreinfo_click() throws Exception{
functions.openUrl(ba,urllinks._bridgeuserguide_complexmode);
return "";
}
public String  _btn_action_click() throws Exception{
// In complex mode the count is index plus 2. For example, index 3 saves 5 devices. In simple mode
// the count is always 2.
if (_chckbx_complex.getChecked()==__c.True) { 
appconfig._appmode._savevalue(cns._appmode_complex);
// spinner entries start at 2 devices
appconfig._devicecount._savevalue(_spnr_devcount.getSelectedIndex()+2);
 }else {
appconfig._appmode._savevalue(cns._appmode_simple_ab);
appconfig._devicecount._savevalue(2);
 };
// The bridge gets the value read back from appconfig after saving, not the spinner index.
starter._bridge._setdevicecount(appconfig._devicecount._value);
// The steps run in this order: main rebuilds the connection overview, then hides the floating
// views, and then the caller refreshes itself.
__c.CallSubNew(ba,main.getObject(),"Rqst_BuildConnectionOverview");
__c.CallSubNew(ba,main.getObject(),"Hide_FloatingViews");
__c.CallSubNew(ba,_obj_caller,"Rqst_Refresh");
return "";
}
public String  _btn_upgrade_click() throws Exception{
// The purchase itself is started by main; this view changes only on a later _onnavigateto.
__c.CallSubNew(ba,main.getObject(),"StartPurchase");
return "";
}
public String  _chckbx_complex_checkedchange(boolean _checked) throws Exception{
// Checking complex clears simple, and clearing complex checks simple, so the two boxes act like
// radio buttons.
if (_checked==__c.True) { 
_chckbx_simple.setChecked(__c.False);
 }else {
_chckbx_simple.setChecked(__c.True);
 };
return "";
}
public String  _chckbx_simple_checkedchange(boolean _checked) throws Exception{
// This mirrors the complex handler, so changing either box keeps exactly one mode selected.
if (_checked==__c.True) { 
_chckbx_complex.setChecked(__c.False);
 }else {
_chckbx_complex.setChecked(__c.True);
 };
return "";
}
public String  _spnr_devcount_itemclick(int _position,Object _value) throws Exception{
// Picking a device count implies complex mode, so the complex box is checked, which in turn clears
// simple.
_chckbx_complex.setChecked(__c.True);
return "";
}
/**
 * Accepts a count change but does nothing with it.
 */
public String  _ondevicecountchanged(int _devicecount) throws Exception{
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "ONNAVIGATETO"))
	return _onnavigateto(args[0]);
return BA.SubDelegator.SubNotFound;
}
}
