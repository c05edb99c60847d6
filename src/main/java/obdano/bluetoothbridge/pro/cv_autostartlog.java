/*
 * Shows autostart progress as a scrolling list of styled messages, with a Break/Run button and a
 * Done button. Initialize loads the "AutostartLog" layout into a root panel. addLogEntry appends a
 * line and then defers a scroll to the newest item through callSub. The Break button's resumable
 * sub either interrupts a running autostart or runs checks, may ask for confirmation, and starts
 * it, then relabels the button. Running state and configuration are read from starter's bridge and
 * autostart objects, so this view reflects state it does not own.
 */
package obdano.bluetoothbridge.pro;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cv_autostartlog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * The BA is created once per instance and the sub table is cached statically for all
     * instances. class_globals then runs, by reflection in shell mode and as an event otherwise,
     * and resets every field, so this call must come before _initialize assigns the callback and
     * event name.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_autostartlog");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cv_autostartlog.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public Common __c = null;
    public String _eventname = "";
    public Object _callback = null;
    public int _bc = 0;
    public PanelWrapper _pnl = null;
    public PanelWrapper _pnl_controls = null;
    public PanelWrapper _pnl_autostartlog_lv2 = null;
    public customlistview _clv_autostartlog = null;
    public ButtonWrapper _btn_break = null;
    public ButtonWrapper _btn_done = null;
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
    public String  _addlogentry(CSBuilder _builtlogentry) throws Exception{
// The creator builds a panel holding the formatted text; it is wrapped as a B4XView and added to
// the list with Null as its item value.
_clv_autostartlog._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), creator._createbuilderpanel(ba, _builtlogentry).getObject())),Common.Null);
// The scroll is deferred so it runs after the current call finishes. It is dispatched by name
// through callSub below.
Common.CallSubDelayed(ba,this,"CmdList_JumpToLastItem");
return "";
}
public void  _btn_break_click() throws Exception{
ResumableSub_btn_break_Click rsub = new ResumableSub_btn_break_Click(this);
rsub.resume(ba, null);
}
/**
 * Each value of state selects one step of the state machine. A break re-enters the loop at the new
 * state, and a return either ends the sub or suspends it. State 21 is entered only when resume is
 * called again with the dialog result.
 */
public static class ResumableSub_btn_break_Click extends BA.ResumableSub {
public ResumableSub_btn_break_Click(cv_autostartlog parent) {
this.parent = parent;
}
cv_autostartlog parent;
CSBuilder _cs = null;
Object _dialog = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 20;
// a running autostart is interrupted, otherwise the script is started
if (parent.__c.True==starter._bridge._autostartrunning) { 
this.state = 3;
}else if(parent.__c.False==starter._bridge._autostartrunning) { 
this.state = 5;
}if (true) break;

case 3:
this.state = 20;
starter._bridge._breakautostart();
 if (true) break;

case 5:
this.state = 6;
 if (true) break;

case 6:
this.state = 9;
// With no configuration and autostart disabled, the message is logged and the sub returns at once.
// The button text is not updated on this path.
if (parent.__c.Not(starter._autostart_v2._hasanyconfig()) && parent.__c.Not(starter._autostart_v2._isautostartenabled())) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
_cs = new CSBuilder();
_cs.Initialize().Append(BA.ObjectToCharSequence("No device is configured for " +
 "autostart.")).PopAll();
parent._addlogentry(_cs);
return;

case 9:
this.state = 16;
if (starter._bridge._anydeviceready()) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
// The dialog is cancelable, and WaitFor suspends this sub until the msgbox_result event arrives.
// Its int result then arrives as result[0].
_dialog = parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Current connections will be closed"),BA.ObjectToCharSequence("Close connection(s)?"),"Continue","Cancel","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null))),ba,parent.__c.True);
parent.__c.WaitFor("msgbox_result", ba, this, _dialog);
this.state = 21;
return;
case 21:
this.state = 12;
_res = (Integer) result[0];
;
if (true) break;

case 12:
this.state = 15;
// Any response other than POSITIVE, such as Cancel or dismissing the dialog, ends the sub without
// starting autostart or relabelling the button.
if (_res!=DialogResponse.POSITIVE) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
return;

case 15:
this.state = 16;
_cs = new CSBuilder();
_cs.Initialize().Append(BA.ObjectToCharSequence("All connections closed.")).PopAll();
parent._addlogentry(_cs);
// The device list is refreshed and the main management layout is redrawn so they reflect the new
// connection state.
starter._refreshdevices();
parent.__c.CallSubNew(ba,main.getObject(),"Update_ManagementLayout");
 if (true) break;

case 16:
this.state = 19;
// When a configuration exists but autostart is disabled, a warning is logged and the run still
// starts as a one-off.
if (starter._autostart_v2._hasanyconfig() && parent.__c.Not(starter._autostart_v2._isautostartenabled())) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_cs = new CSBuilder();
_cs.Initialize().Color(clr._textcolor_warn).Append(BA.ObjectToCharSequence("Autostart is currently disabled in the settings. Executing as one-time script.")).PopAll();
parent._addlogentry(_cs);
 if (true) break;

case 19:
this.state = 20;
starter._bridge._startautostart();
 if (true) break;

case 20:
this.state = -1;
;
// Both the interrupt path and the start path reach this step, so the label matches the new running
// state.
parent._updatebreakbuttontext();
if (true) break;

            }
        }
    }
}
public String  _btn_done_click() throws Exception{
// Any running autostart is stopped before the main page is shown.
if (starter._bridge._autostartrunning) { 
starter._bridge._breakautostart();
Common.ToastMessageShow(BA.ObjectToCharSequence("Autostart interrupted by user!"),Common.False);
 };
Common.CallSubNew2(ba,main.getObject(),"Set_VisiblePage",cns._page_main);
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_bc = (int) (0xfff0f8ff);
_pnl = new PanelWrapper();
_pnl_controls = new PanelWrapper();
_pnl_autostartlog_lv2 = new PanelWrapper();
_clv_autostartlog = new customlistview();
_btn_break = new ButtonWrapper();
_btn_done = new ButtonWrapper();
return "";
}
public String  _cmdlist_jumptolastitem() throws Exception{
// The guard avoids jumping to index -1 on an empty list. For example, with 5 items it jumps to
// index 4.
if (_clv_autostartlog._getsize()>0) { 
_clv_autostartlog._jumptoitem((int) (_clv_autostartlog._getsize()-1));
 };
return "";
}
public String  _designercreateview(PanelWrapper _base,LabelWrapper _lbl,Map _props) throws Exception{
_pnl = _base;
return "";
}
public PanelWrapper  _getrootpanel() throws Exception{
return _pnl;
}
public String  _initialize(BA _ba,Object _callback_object,String _eventname_string) throws Exception{
innerInitialize(_ba);
_callback = _callback_object;
_eventname = _eventname_string;
_pnl.Initialize(ba,"");
_pnl.LoadLayout("AutostartLog",ba);
// LoadLayout assigns the designer views, including _pnl_autostartlog_lv2, so the root panel can
// only be sized from that panel after loading.
_pnl.SetLayout((int) (0),(int) (0),_pnl_autostartlog_lv2.getWidth(),_pnl_autostartlog_lv2.getHeight());
_applybuttontextsize();
return "";
}
public String  _applybuttontextsize() throws Exception{
_btn_done.setTextSize((float) (style._fontsize_buttonlabel));
_btn_break.setTextSize((float) (style._fontsize_buttonlabel));
return "";
}
/**
 * The empty body only gives the dialog event a name. The value itself goes to the resumable sub
 * waiting on it.
 */
public void  _msgbox_result(int _res) throws Exception{
}
public String  _resizepanel(int _newheight) throws Exception{
_pnl_autostartlog_lv2.setHeight(_newheight);
// The controls stay pinned to the bottom and the list fills the rest. For example, with a height
// of 800 and controls 100 high, the controls' top becomes 700, and the list base and its scroll
// view each become 700 high.
_pnl_controls.setTop((int) (_pnl_autostartlog_lv2.getHeight()-_pnl_controls.getHeight()));
_clv_autostartlog._getbase().setHeight((int) (_pnl_autostartlog_lv2.getHeight()-_pnl_controls.getHeight()));
_clv_autostartlog._sv.setHeight((int) (_pnl_autostartlog_lv2.getHeight()-_pnl_controls.getHeight()));
return "";
}
public String  _updatebreakbuttontext() throws Exception{
// switchObjectToInt returns the index of the matching value, so a running autostart (True, index
// 0) shows "Break" and an idle one (False, index 1) shows "Run".
switch (BA.switchObjectToInt(starter._bridge._autostartrunning,Common.True,Common.False)) {
case 0: {
_btn_break.setText(BA.ObjectToCharSequence("Break"));
 break; }
case 1: {
_btn_break.setText(BA.ObjectToCharSequence("Run"));
 break; }
}
;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored for use by the called sub. Only the deferred jump-to-last-item call is
// handled here; any other name returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "CMDLIST_JUMPTOLASTITEM"))
	return _cmdlist_jumptolastitem();
return BA.SubDelegator.SubNotFound;
}
}
