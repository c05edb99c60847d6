/*
 * Builds and refreshes the connection overview screen: a title bar above a scroll view that stacks
 * a bridge status view, one cv_device card per configured device, and a bridge info view.
 * _initialize loads the layout, sets text sizes and calls rebuildLayout. rebuildLayout creates the
 * cards from starter._bridge._lst_devices and hands each card to its device's interface. After
 * that, _update_bindings refreshes every child view in place, and _resizeheight adjusts the scroll
 * area when the available height changes.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cv_connectionoverview extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * Sub lookup table shared by all instances; the first instance's innerInitialize fills it and
     * later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String eventName = "";
    public Object parent = null;
    public PanelWrapper rootPanel = null;
    public int eventTag = 0;
    public cv_bridgeview bridgeView = null;
    public cv_bridgeinfo bridgeInfo = null;
    public ScrollViewWrapper _scrlvw = null;
    public PanelWrapper _pnl_base = null;
    public PanelWrapper _pnl_titlebar = null;
    public LabelWrapper _lbl_apptitle = null;
    public List _lst_deviceview = null;
    public ButtonWrapper _btn_showmenu = null;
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
 * Creates this instance's BA only on the first call but runs class_globals on every call, which
 * replaces all view fields with fresh wrappers; _initialize therefore calls this before storing
 * any state.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_connectionoverview");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cv_connectionoverview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
}

public String  updateAppTitle() throws Exception{
_lbl_apptitle.setText(BA.ObjectToCharSequence(__c.Application.getLabelName()+" "+__c.Application.getVersionName()));
return "";
}
public String  _btn_showmenu_click() throws Exception{
__c.CallSubNew(ba,main.getObject(),"Goto_Settings");
return "";
}
public String  rebuildLayout() throws Exception{
int _i = 0;
obdano.bluetoothbridge.pro.cv_device _device_obj = null;
obdano.bluetoothbridge.pro.t_device _dvc = null;
int _cury = 0;
// Clearing the card list and the scroll panel first lets this run again without leaving old cards
// behind.
_lst_deviceview.Initialize();
_scrlvw.getPanel().RemoveAllViews();
{
final int step = 1;
// Indexes run from 0 to devicecount-1; a count of 0 gives a limit of -1, and no cards are built.
// Each index must exist in starter._bridge._lst_devices.
final int limit = appconfig._devicecount._value-1;
_i = 0 ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_device_obj = new obdano.bluetoothbridge.pro.cv_device();
_dvc = (obdano.bluetoothbridge.pro.t_device)(starter._bridge._lst_devices.Get(_i));
_device_obj._initialize(ba,this,"","Device "+_dvc._devicename,_dvc);
// Each rebuild replaces the interface's target with the newly created card.
_dvc._interface._settarget(_device_obj);
_lst_deviceview.Add(_device_obj);
 }
}
// Both fixed views are initialized again on every rebuild, before their heights are read for
// stacking.
bridgeView._initialize(ba,this,"");
bridgeInfo._initialize(ba,this,"");
// stack bridge view, device views and bridge info vertically inside the scroll panel
_cury = 0;
_scrlvw.getPanel().AddView(bridgeView._getrootpanel().getObject(),0,_cury,__c.PerXToCurrent(100.0F,ba),bridgeView._get_height());
_cury = _cury+bridgeView._get_height();
final BA.IterableList deviceViews = _lst_deviceview;
final int deviceViewCount = deviceViews.getSize();
for (int index = 0;index < deviceViewCount ;index++){
_device_obj = (obdano.bluetoothbridge.pro.cv_device)(deviceViews.Get(index));
_scrlvw.getPanel().AddView(_device_obj.getRootPanel().getObject(),0,_cury,__c.PerXToCurrent(100.0F,ba),_device_obj._get_height());
_cury = _cury+_device_obj._get_height();
 }
_scrlvw.getPanel().AddView(bridgeInfo._getrootpanel().getObject(),0,_cury,__c.PerXToCurrent(100.0F,ba),bridgeInfo._get_height());
_cury = _cury+bridgeInfo._get_height();
// The scroll content height is the sum of all stacked heights; a 100 px bridge view, three 80 px
// cards and a 60 px info view give 100+240+60 = 400.
_scrlvw.getPanel().setHeight(_cury);
return "";
}
public String  _class_globals() throws Exception{
eventName = "";
parent = new Object();
rootPanel = new PanelWrapper();
eventTag = -984833;
bridgeView = new obdano.bluetoothbridge.pro.cv_bridgeview();
bridgeInfo = new obdano.bluetoothbridge.pro.cv_bridgeinfo();
_scrlvw = new ScrollViewWrapper();
_pnl_base = new PanelWrapper();
_pnl_titlebar = new PanelWrapper();
_lbl_apptitle = new LabelWrapper();
_lst_deviceview = new List();
_btn_showmenu = new ButtonWrapper();
return "";
}
public String  _designercreateview(PanelWrapper _base,LabelWrapper _lbl,Map _props) throws Exception{
rootPanel = _base;
return "";
}
public PanelWrapper  getRootPanel() throws Exception{
return rootPanel;
}
public String  _initialize(BA _ba,Object _parent_obj,String _event) throws Exception{
innerInitialize(_ba);
eventName = _event;
parent = _parent_obj;
rootPanel.Initialize(ba,"");
rootPanel.LoadLayout("connection_overview",ba);
// The root panel takes the full screen width, and its height comes from _pnl_base, so this must
// follow LoadLayout.
rootPanel.SetLayout(0,0,__c.PerXToCurrent(100.0F,ba),_pnl_base.getHeight());
_applytextsizes();
rebuildLayout();
return "";
}
public String  _applytextsizes() throws Exception{
_btn_showmenu.setTextSize(style._fontsize_buttonsymbol);
_lbl_apptitle.setTextSize(style._fontsize_titlelabel);
updateAppTitle();
return "";
}
/**
 * With an ideal height of 600 and a 50 px title bar, the base panel becomes 600 and the scroll
 * view 550.
 */
public String  _resizeheight(int _idealheight) throws Exception{
_pnl_base.setHeight(_idealheight);
// the scroll view fills the space below the title bar
_scrlvw.setHeight(_idealheight-_pnl_titlebar.getHeight());
return "";
}
/**
 * Only refreshes the existing views; a change in the device count needs rebuildLayout, because the
 * card list is not rebuilt here.
 */
public String  _update_bindings() throws Exception{
bridgeView._updatestatus();
bridgeInfo._updateautostartlabel();
updateDeviceBindings();
return "";
}
public String  updateDeviceBindings() throws Exception{
final BA.IterableList deviceViews = _lst_deviceview;
final int deviceViewCount = deviceViews.getSize();
for (int index = 0;index < deviceViewCount ;index++){
((obdano.bluetoothbridge.pro.cv_device)(deviceViews.Get(index)))._update_bindings();
 }
return "";
}
public String  setBridgeValue(double _val) throws Exception{
bridgeInfo._showtransferredbytes(_val);
return "";
}

/**
 * Sets the sender for this call and returns SubNotFound for every sub name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
