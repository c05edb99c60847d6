/*
 * Shows one device as a card with its name, status text, task button and a type symbol, all read
 * from the t_device passed to _initialize. _initialize loads the device layout, stores the device,
 * fits the symbol and text sizes, then calls _update_bindings, which the overview calls again to
 * refresh the card. Tapping the task button hands the device to main's ButtonHandling_SelectTask.
 * Tapping the symbol opens a message box about the device's type and connection settings.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cv_device extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String eventName = "";
    public Object parent = null;
    public PanelWrapper rootPanel = null;
    public int eventTag = 0;
    public t_device _ptr_device = null;
    public PanelWrapper _pnl_base = null;
    public ButtonWrapper _btn_task = null;
    public LabelWrapper _lbl_dvclabel = null;
    public LabelWrapper _lbl_dvcname = null;
    public LabelWrapper _lbl_status = null;
    public ImageViewWrapper _imgvw_dvcsymbol = null;
    public LabelWrapper _lbl_statuslabel = null;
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
 * The BA is created once, but class_globals runs on every call and resets _ptr_device to a new,
 * empty t_device along with all view wrappers.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_device");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cv_device.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
}

public String  _btn_task_click() throws Exception{
// Passes the stored device reference as the sub's argument.
__c.CallSubNew2(ba,main.getObject(),"ButtonHandling_SelectTask",_ptr_device);
return "";
}
public String  _class_globals() throws Exception{
eventName = "";
parent = new Object();
rootPanel = new PanelWrapper();
eventTag = -984833;
_ptr_device = new t_device();
_pnl_base = new PanelWrapper();
_btn_task = new ButtonWrapper();
_lbl_dvclabel = new LabelWrapper();
_lbl_dvcname = new LabelWrapper();
_lbl_status = new LabelWrapper();
_imgvw_dvcsymbol = new ImageViewWrapper();
_lbl_statuslabel = new LabelWrapper();
return "";
}
public String  _designercreateview(PanelWrapper _base,LabelWrapper _lbl,Map _props) throws Exception{
rootPanel = _base;
return "";
}
public int  _get_height() throws Exception{
return rootPanel.getHeight();
}
public PanelWrapper  getRootPanel() throws Exception{
return rootPanel;
}
public String  _imgvw_dvcsymbol_click() throws Exception{
// deviceType indexes cns.deviceTypeNames in both branches, so it must be within that array's
// range.
if (_ptr_device._core._devicetype==cns._devicetype_none) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Once the device is active, you can check its configuration here."),BA.ObjectToCharSequence(cns.deviceTypeNames[_ptr_device._core._devicetype]),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence(functions.describeConnectionSettings(ba,_ptr_device._core._ptr_config)),BA.ObjectToCharSequence(cns.deviceTypeNames[_ptr_device._core._devicetype]),ba);
 }
return "";
}
public String  _initialize(BA _ba,Object _parent_obj,String _event,String _template,obdano.bluetoothbridge.pro.t_device _dvc) throws Exception{
innerInitialize(_ba);
eventName = _event;
parent = _parent_obj;
rootPanel.Initialize(ba,"");
rootPanel.LoadLayout("device",ba);
rootPanel.SetLayout(0,0,__c.PerXToCurrent(100.0F,ba),_pnl_base.getHeight());
// The template text becomes the card's caption; the overview passes "Device " followed by the
// device name.
_lbl_dvclabel.setText(BA.ObjectToCharSequence(_template));
// The device must be stored before _update_bindings runs, since that method reads every displayed
// value from it.
_ptr_device = _dvc;
applyTextSizes();
_update_bindings();
return "";
}
public String  applyTextSizes() throws Exception{
int _overshoot = 0;
// shrink the symbol if it reaches past the top of the task button
_overshoot = _imgvw_dvcsymbol.getTop()+_imgvw_dvcsymbol.getHeight()-_btn_task.getTop();
// For example, a symbol with top 10 and height 60 above a button at top 50 gives an overshoot of
// 20, so the image view is resized by -20; zero or a negative overshoot leaves it unchanged.
if (_overshoot>0) { 
functions.resizeImageView(ba,_imgvw_dvcsymbol,_overshoot*-1);
 }
_lbl_dvclabel.setTextSize(style._fontsize_standardlabel);
_lbl_dvcname.setTextSize(style._fontsize_importantlabel);
_lbl_statuslabel.setTextSize(style._fontsize_standardlabel);
_lbl_status.setTextSize(style._fontsize_importantlabel);
_btn_task.setTextSize(style._fontsize_buttonlabel);
return "";
}
/**
 * Reloads the symbol bitmap from assets on every call. deviceType must be a valid index into
 * cns.deviceImageFileNames.
 */
public String  _update_bindings() throws Exception{
// Each call reads the current values from _ptr_device._core, so repeated calls pick up any status
// or name changes.
_lbl_dvcname.setText(BA.ObjectToCharSequence(_ptr_device._core._devicename));
_lbl_status.setText(BA.ObjectToCharSequence(_ptr_device._core._statustext));
_btn_task.setText(BA.ObjectToCharSequence(_ptr_device._core._taskbuttontext));
_imgvw_dvcsymbol.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),cns.deviceImageFileNames[_ptr_device._core._devicetype]).getObject());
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
