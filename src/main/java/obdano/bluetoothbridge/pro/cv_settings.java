/*
 * Builds and runs the settings screen as a custom view made of a title bar, a back button and one
 * ListView. The same ListView is redrawn for three menus: main, log settings and autostart.
 * _activetab_menu holds which menu is showing; _showmenu sets it and renders the matching list,
 * and both item clicks and the back button dispatch on it. Each click starts a resumable sub that
 * shows a dialog, waits for the answer, writes the chosen index or number into an appconfig value
 * or the autostart object, and re-renders the menu so the second lines show the new value.
 * _initialize must run first, because it loads the layout that creates the views the other methods
 * use.
 */
package obdano.bluetoothbridge.pro;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.util.BClipboard;

public class cv_settings extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table, loaded once by reflection and shared by every instance; later instances
     * pass the cached map straight to their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only on the first call, but always runs class_globals afterwards, which
     * resets every field to its default; _initialize therefore calls this before it assigns its
     * own arguments.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_settings");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        
        // In shell mode class_globals is invoked directly by reflection; otherwise it is raised as
        // an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cv_settings.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
public Object _module = null;
public anywheresoftware.b4a.objects.PanelWrapper _rootpanel = null;
public int _bgcolor = 0;
public anywheresoftware.b4a.objects.IME _ime = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_settingsbar = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lstvw_settings = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_settings = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_settingstitle = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_settingstop = null;
public String[] _dimmingmodes = null;
public String[] _ip_methods = null;
public String[] _usblibraries = null;
public String[] _appmodes = null;
public String[] _msgidshowmode = null;
public String[] _msgiddatamode = null;
public String[] _colormodes = null;
public String[] _logautostartmodes = null;
public String[] _autostartclosemodes = null;
public String[] _linebreakmodes = null;
/**
 * Passed to Main's Set_VisiblePage when back is pressed on the main menu.
 */
public int _visiblepage = 0;
/**
 * Id of the menu currently in the list. Clicks and back compare it against the three _menu_ ids
 * below, so it must equal one of them for either to do anything.
 */
public int _activetab_menu = 0;
public int _menu_tab_global = 0;
public int _menu_sub_logsetting = 0;
public int _menu_sub_autostart = 0;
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
 * Sets colors on the ListView's two shared row styles, with and without bitmap, so every row later
 * added with AddTwoLines or AddTwoLinesAndBitmap takes them.
 */
public String  _applylistcolors() throws Exception{
_lstvw_settings.getTwoLinesAndBitmap().Label.setTextColor(__c.Colors.White);
_lstvw_settings.getTwoLinesAndBitmap().SecondLabel.setTextColor(_style._textcolor_settingssecondlabel);
_lstvw_settings.getTwoLinesLayout().Label.setTextColor(__c.Colors.White);
_lstvw_settings.getTwoLinesLayout().SecondLabel.setTextColor(_style._textcolor_settingssecondlabel);
return "";
}
/**
 * Both steps need the views loaded from the layout; _initialize calls this only after LoadLayout.
 */
public String  _applystyle() throws Exception{
_applytextsizes();
_applylistcolors();
return "";
}
public String  _applytextsizes() throws Exception{
_lbl_settingstitle.setTextSize((float) (_style._fontsize_titlelabel));
_btn_settingstop.setTextSize((float) (_style._fontsize_buttonsymbol));
_lstvw_settings.getTwoLinesAndBitmap().Label.setTextSize((float) (_style._fontsize_listitemsmall));
_lstvw_settings.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (_style._fontsize_listitemmini));
_lstvw_settings.getTwoLinesLayout().Label.setTextSize((float) (_style._fontsize_listitemsmall));
_lstvw_settings.getTwoLinesLayout().SecondLabel.setTextSize((float) (_style._fontsize_listitemmini));
return "";
}
/**
 * Back button in the settings bar; it behaves the same as _goback.
 */
public String  _btn_settingstop_click() throws Exception{
_goback();
return "";
}
/**
 * Each string array is a lookup table: the index saved in an appconfig value selects the text
 * shown on the menu. Feeding the same array to InputListAsync makes the chosen index the value
 * that gets saved, so array order must stay in step with the saved values.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_module = new Object();
_rootpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_bgcolor = (int) (0xfff0f8ff);
_ime = new anywheresoftware.b4a.objects.IME();
_pnl_settingsbar = new anywheresoftware.b4a.objects.PanelWrapper();
_lstvw_settings = new anywheresoftware.b4a.objects.ListViewWrapper();
_pnl_settings = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl_settingstitle = new anywheresoftware.b4a.objects.LabelWrapper();
_btn_settingstop = new anywheresoftware.b4a.objects.ButtonWrapper();
_dimmingmodes = new String[]{"Allow dimm","Do not dimm","Allow to turn off"};
_ip_methods = new String[]{"Get IP","Get WiFi IP"};
_usblibraries = new String[]{"Default library","Alternative USB Serial library"};
_appmodes = new String[]{"Simple AB bridge","Complex bridge mode"};
_msgidshowmode = new String[]{"Never","Only if sender changes","Always"};
_msgiddatamode = new String[]{"Sender name","Sender name and time stamp"};
_colormodes = new String[]{"Enabled","Use only white text"};
_logautostartmodes = new String[]{"Enabled","Disabled"};
_autostartclosemodes = new String[]{"Never","On succesfull connections","Always"};
_linebreakmodes = new String[]{"With each new data (fastest)","When carriage return is received '0x0D'","When line feed is received '0x0A'"};
// The menus use ids 1, 2 and 3, so 0, the value before _initialize runs, matches none of them.
_visiblepage = (int) (0);
_activetab_menu = (int) (0);
_menu_tab_global = (int) (1);
_menu_sub_logsetting = (int) (2);
_menu_sub_autostart = (int) (3);
return "";
}
/**
 * Designer hook that keeps the designer-supplied panel as the root panel; the label and property
 * map are ignored.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_rootpanel = _base;
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getrootpanel() throws Exception{
return _rootpanel;
}
/**
 * switchObjectToInt returns the position of the matching value (global 0, log settings 1,
 * autostart 2) or -1, so an unknown tab does nothing.
 */
public String  _goback() throws Exception{
switch (BA.switchObjectToInt(_activetab_menu,_menu_tab_global,_menu_sub_logsetting,_menu_sub_autostart)) {
case 0: {
// From the main menu, back leaves the settings: Main gets the page number to show, and the log
// view is then asked, through a delayed call, to jump to its last item.
__c.CallSubNew2(ba,(Object)(_main.getObject()),"Set_VisiblePage",(Object)(_visiblepage));
__c.CallSubDelayed(ba,(Object)(_main.mostCurrent._view_traffic._view_log),"CmdList_JumpToLastItem");
 break; }
case 1: 
// From either submenu, back returns to the main menu.
case 2: {
_showmenu(_menu_tab_global);
 break; }
}
;
return "";
}
/**
 * Order matters here. innerInitialize comes first because it resets the fields. The root panel
 * must be initialized before LoadLayout fills the views, and styling and the first render both
 * need those views.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module_,String _event) throws Exception{
innerInitialize(_ba);
_eventname = _event;
_module = _module_;
_rootpanel.Initialize(ba,"");
_rootpanel.LoadLayout("settingslayout",ba);
// Animates over 1000 ms to full screen width and to the height the layout gave _pnl_settings.
_rootpanel.SetLayoutAnimated((int) (1000),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),_pnl_settings.getHeight());
_ime.Initialize("IME");
// Starts on the main menu; item clicks dispatch on this id.
_activetab_menu = _menu_tab_global;
_applystyle();
_rendermainmenu(__c.False);
return "";
}
public void  _inputlist_result(int _res) throws Exception{
}
/**
 * Routes a list click to the handler of the menu now showing; the position is the row index, in
 * the order the render method added the rows.
 */
public String  _lstvw_settings_itemclick(int _position,Object _clickedby) throws Exception{
switch (BA.switchObjectToInt(_activetab_menu,_menu_tab_global,_menu_sub_logsetting,_menu_sub_autostart)) {
case 0: {
_menuclick_main(_position);
 break; }
case 1: {
_menuclick_logsetting(_position);
 break; }
case 2: {
_menuclick_autostart(_position);
 break; }
}
;
return "";
}
/**
 * Hands the app mode choice to Main and passes this view along, so Main can reach back, for
 * example to RQST_REFRESH through callSub.
 */
public String  _menu_appmode() throws Exception{
__c.CallSubNew2(ba,(Object)(_main.getObject()),"Request_ShowAppModeSelect",(Object)(this));
return "";
}
/**
 * Each click handler starts a new resumable sub and runs it up to its first wait; the rest
 * continues when the dialog answers.
 */
public void  _menuclick_autostart(int _position) throws Exception{
new ResumableSub_MenuClick_Autostart(this,_position).resume(ba, null);
}
public void  _menuclick_logsetting(int _position) throws Exception{
new ResumableSub_MenuClick_LogSetting(this,_position).resume(ba, null);
}
public void  _menuclick_main(int _position) throws Exception{
new ResumableSub_MenuClick_Main(this,_position).resume(ba, null);
}
public void  _msgbox_result(int _result) throws Exception{
}
public void  _msgbx_appmode() throws Exception{
new ResumableSub_Msgbx_AppMode(this).resume(ba, null);
}
public void  _msgbx_autostart() throws Exception{
new ResumableSub_Msgbx_Autostart(this).resume(ba, null);
}
/**
 * Shown instead of the USB library list while a USB-serial device is active.
 */
public String  _msgbx_usblibchangedenied() throws Exception{
__c.Msgbox2Async(BA.ObjectToCharSequence("Can`t change library while USB-serial device is active."),BA.ObjectToCharSequence("USB-serial active"),"","","",__c.LoadBitmap(__c.File.getDirAssets(),"iconpro.png"),ba,__c.True);
return "";
}
/**
 * Row order here defines the positions ResumableSub_MenuClick_Main switches on, so adding or
 * moving a row needs the same change there. When _usbinuse is true the USB row gets an arrow
 * bitmap; otherwise it is a plain two-line row.
 */
public String  _rendermainmenu(boolean _usbinuse) throws Exception{
_lbl_settingstitle.setText(BA.ObjectToCharSequence(_strings._decodedtext7));
_lstvw_settings.Clear();
// Config values index the arrays directly, so a value outside an array's range throws. Example:
// app mode 1 with device count 4 shows "Complex bridge mode [4]".
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("App mode"),BA.ObjectToCharSequence(_appmodes[_appconfig._appmode._value]+" ["+BA.NumberToString(_appconfig._devicecount._value)+"]"));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Screen setting"),BA.ObjectToCharSequence(_dimmingmodes[_appconfig._phonealive._value]));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Autostart setting"),BA.ObjectToCharSequence("Automatic connections when app starts"));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Close connections"),BA.ObjectToCharSequence("Disconnect all remote device(s)"));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("IP address detection"),BA.ObjectToCharSequence(_ip_methods[_appconfig._ipdetection._value]));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Log settings"),BA.ObjectToCharSequence("Customisation and formatting"));
if (_usbinuse) { 
// The USB library value is stored 1-based, hence the -1: a stored 2 shows "Alternative USB Serial
// library".
_lstvw_settings.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("USB library in use"),BA.ObjectToCharSequence(_usblibraries[_appconfig._usblibraryuse._value-1]),(Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"arrow.png").getObject()));
 }else {
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("USB library in use"),BA.ObjectToCharSequence(_usblibraries[_appconfig._usblibraryuse._value-1]));
 };
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("How it works"),BA.ObjectToCharSequence("Link to user guide"));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Communication bridge for Windows"),BA.ObjectToCharSequence("Link to Windows version"));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Privacy policy"),BA.ObjectToCharSequence("Link to privacy policy page"));
_lstvw_settings.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("About"),BA.ObjectToCharSequence(__c.Application.getLabelName()+" v"+__c.Application.getVersionName()),(Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"iconpro.png").getObject()));
return "";
}
/**
 * Row order must match the positions handled in ResumableSub_MenuClick_Autostart.
 */
public String  _rendersubmenu_autostart() throws Exception{
_lstvw_settings.Clear();
// Shows the starter's current autostart flag as enabled/disabled text.
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Autostart"),BA.ObjectToCharSequence(_functions.booleanToEnabledText(ba,_starter._autostart_v2._isautostartenabled())));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Set"),BA.ObjectToCharSequence(_strings._decodedtext0));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Clear"),BA.ObjectToCharSequence(_strings._decodedtext1));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("View autostart script configurations"),BA.ObjectToCharSequence("Details for all devices"));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Close autostart log when script finishes"),BA.ObjectToCharSequence(_autostartclosemodes[_appconfig._autostartlogclose._value]));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Help with autostart"),BA.ObjectToCharSequence("Link to user guide"));
_lbl_settingstitle.setText(BA.ObjectToCharSequence("Autostart setting"));
return "";
}
/**
 * Row order must match the positions handled in ResumableSub_MenuClick_LogSetting.
 */
public String  _rendersubmenu_logsettings() throws Exception{
_lstvw_settings.Clear();
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Font size in log"),BA.ObjectToCharSequence(_appconfig._logfontsize._value));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Message identifier data"),BA.ObjectToCharSequence(_msgiddatamode[_appconfig._messageidtype._value]));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Message identifier show"),BA.ObjectToCharSequence(_msgidshowmode[_appconfig._messagesendershow._value]));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Line break in text mode"),BA.ObjectToCharSequence(_linebreakmodes[_appconfig._linebreakintextmode._value]));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Text color differentiation"),BA.ObjectToCharSequence(_colormodes[_appconfig._colordifferentiationinlog._value]));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Log autostart"),BA.ObjectToCharSequence(_logautostartmodes[_appconfig._logautostart._value]));
_lstvw_settings.AddTwoLines(BA.ObjectToCharSequence("Message limit in log"),BA.ObjectToCharSequence(BA.NumberToString(_appconfig._messagelimit._value)+" lines(items)"));
_lbl_settingstitle.setText(BA.ObjectToCharSequence("Log settings"));
return "";
}
// Fits the list into the given height below the settings bar.
public String  _setheight(int _height) throws Exception{
// Example: a height of 800 with a 56-pixel bar leaves 744 for the list.
_lstvw_settings.setHeight((int) (_height-_pnl_settingsbar.getHeight()));
return "";
}
/**
 * Re-renders whichever menu is active, so values changed elsewhere appear.
 */
public String  _rqst_refresh() throws Exception{
_showmenu(_activetab_menu);
return "";
}
/**
 * Stores the tab before rendering, so later clicks dispatch to the new menu. An id matching none
 * of the three still updates the tab but leaves the list as it was.
 */
public String  _showmenu(int _tab) throws Exception{
_activetab_menu = _tab;
switch (BA.switchObjectToInt(_tab,_menu_tab_global,_menu_sub_logsetting,_menu_sub_autostart)) {
case 0: {
_rendermainmenu(__c.False);
 break; }
case 1: {
_rendersubmenu_logsettings();
 break; }
case 2: {
_rendersubmenu_autostart();
 break; }
}
;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for the called sub. Only RQST_REFRESH is dispatched here by name; any other
// name returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "RQST_REFRESH"))
	return _rqst_refresh();
return BA.SubDelegator.SubNotFound;
}

// Resumable sub (Wait For / Sleep) driven by a state machine.
public static class ResumableSub_MenuClick_Autostart extends BA.ResumableSub {
/**
 * Holds the parent view and the clicked row. The fields below keep locals alive across waits,
 * because resume returns at each wait and is called again later with the result.
 */
public ResumableSub_MenuClick_Autostart(obdano.bluetoothbridge.pro.cv_settings parent,int _position) {
this.parent = parent;
this._position = _position;
}
obdano.bluetoothbridge.pro.cv_settings parent;
int _position;
List _l = null;
int _res = 0;
Object _m_autostart = null;
obdano.bluetoothbridge.pro.t_device _device = null;
int _i = 0;
String _text = "";
int _configcount = 0;
BA.IterableList group21;
int index21;
int groupLen21;
int step28;
int limit28;
BA.IterableList group42;
int index42;
int groupLen42;
int step58;
int limit58;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
// This list holds the choices for the Set and Clear dialogs.
case 0:
state = 1;
_l = new List();
_res = 0;
_l.Initialize();
break;
case 1:
state = 73;
// Positions match the rows of _rendersubmenu_autostart: 0 toggle, 1 set, 2 clear, 3 view, 4 close
// mode, 5 help link. Any other position goes straight to the exit.
switch (_position) {
case 0:
state = 3;
break;
case 1:
state = 18;
break;
case 2:
state = 44;
break;
case 3:
state = 60;
break;
case 4:
state = 66;
break;
case 5:
state = 72;
break;
}
break;
case 3:
state = 4;
// The returned object is passed to WaitFor, so only this message box's answer resumes the sub.
_m_autostart = parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Enable or disable autostart script when app starts."),BA.ObjectToCharSequence("Autostart"),"Enabled","","Disabled",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.True);
parent.__c.WaitFor("msgbox_result", ba, this, _m_autostart);
// State 74 copies the answer into _res and continues at state 4.
state = 74;
return;
case 4:
state = 13;
// Enabling needs at least one stored device config; without one, a note is shown and the flag
// stays unchanged.
if (_res==parent.__c.DialogResponse.POSITIVE) { 
state = 6;
}
break;
case 6:
state = 7;
break;
case 7:
state = 12;
if (parent._starter._autostart_v2._hasanyconfig()) { 
state = 9;
}else {
state = 11;
}
break;
case 9:
state = 12;
parent._starter._autostart_v2._setautostartenabled(parent.__c.True);
break;
case 11:
state = 12;
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Autostart can be enabled when at least one device is configured."),BA.ObjectToCharSequence("No device configured"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.True);
break;
case 12:
state = 13;
break;
case 13:
state = 16;
// Checked separately so that the negative button turns autostart off, while cancel changes
// nothing.
if (_res==parent.__c.DialogResponse.NEGATIVE) { 
state = 15;
}
break;
case 15:
state = 16;
parent._starter._autostart_v2._setautostartenabled(parent.__c.False);
break;
case 16:
state = 73;
// After the toggle, Main is asked to rebuild its management layout.
parent.__c.CallSubNew(ba,(Object)(parent._main.getObject()),"Update_ManagementLayout");
break;
case 18:
state = 19;
// "All" takes index 0, so every device entry is shifted by one in the dialog result.
_l.Add((Object)("All"));
break;
case 19:
state = 22;
// For Each over the starter's device list. The group and its size are captured once, and states 75
// and 76 step the index, adding "name: core name" for each device.
group21 = parent._starter._bridge._lst_devices;
index21 = 0;
groupLen21 = group21.getSize();
state = 75;
break;
case 21:
state = 76;
_l.Add((Object)(_device._devicename+": "+_device._core._devicename));
break;
case 22:
state = 23;
// No row is preselected (-1); the answer returns through the inputlist_result wait and state 77.
parent.__c.InputListAsync(_l,BA.ObjectToCharSequence(parent._strings._decodedtext0),(int) (-1),ba,parent.__c.True);
parent.__c.WaitFor("inputlist_result", ba, this, null);
state = 77;
return;
case 23:
state = 42;
if (_res!=parent.__c.DialogResponse.CANCEL) { 
state = 25;
}
break;
case 25:
state = 26;
break;
case 26:
state = 41;
// Index 0 ("All") stores a config for every device, passing each device with its own index.
if (_res==0) { 
state = 28;
}else {
state = 34;
}
break;
case 28:
state = 29;
break;
case 29:
state = 32;
step28 = 1;
// With zero devices the limit is -1, so the loop in states 78 and 79 does not run.
limit28 = (int) (parent._starter._bridge._lst_devices.getSize()-1);
_i = (int) (0);
state = 78;
break;
case 31:
state = 79;
parent._starter._autostart_v2._setdeviceconfig((obdano.bluetoothbridge.pro.t_device)(parent._starter._bridge._lst_devices.Get(_i)),_i);
break;
case 32:
state = 41;
break;
case 34:
state = 35;
// Example: picking the third entry (_res 2) selects device index 1, the same index later used for
// its config.
_device = (obdano.bluetoothbridge.pro.t_device)(parent._starter._bridge._lst_devices.Get((int) (_res-1)));
break;
case 35:
state = 40;
// A device whose core type is none is not stored; a note is shown instead.
if (_device._core._devicetype==parent._cns._devicetype_none) { 
state = 37;
}else {
state = 39;
}
break;
case 37:
state = 40;
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("No device is currently connected / started as device A."),BA.ObjectToCharSequence("No device A"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.True);
break;
case 39:
state = 40;
parent._starter._autostart_v2._setdeviceconfig(_device,(int) (_res-1));
break;
case 40:
state = 41;
break;
case 41:
state = 42;
break;
case 42:
state = 73;
break;
case 44:
state = 45;
// Same list as for Set, so index 0 again means all devices.
_l.Add((Object)("All"));
break;
case 45:
state = 48;
group42 = parent._starter._bridge._lst_devices;
index42 = 0;
groupLen42 = group42.getSize();
state = 80;
break;
case 47:
state = 81;
_l.Add((Object)(_device._devicename+": "+_device._core._devicename));
break;
case 48:
state = 49;
parent.__c.InputListAsync(_l,BA.ObjectToCharSequence(parent._strings._decodedtext1),(int) (-1),ba,parent.__c.True);
parent.__c.WaitFor("inputlist_result", ba, this, null);
state = 82;
return;
case 49:
state = 58;
if (_res!=parent.__c.DialogResponse.CANCEL) { 
state = 51;
}
break;
case 51:
state = 52;
break;
case 52:
state = 57;
if (_res==0) { 
state = 54;
}else {
state = 56;
}
break;
case 54:
state = 57;
// "All" resets the configs, sized by the current device count; any other choice clears only that
// device's config.
parent._starter._autostart_v2._resetconfigs(parent._starter._bridge._lst_devices.getSize());
break;
case 56:
state = 57;
parent._starter._autostart_v2._clearconfig((int) (_res-1));
break;
case 57:
state = 58;
break;
case 58:
state = 73;
break;
case 60:
state = 61;
_text = "";
// Builds one message describing each stored config in turn; with a count of 0 the loop is skipped
// and only the header is shown.
_configcount = parent._starter._autostart_v2._getconfigcount();
_text = "When app starts and autostart is enabled, following devices / connections will be started:\n\n";
break;
case 61:
state = 64;
step58 = 1;
limit58 = (int) (_configcount-1);
_i = (int) (0);
state = 83;
break;
case 63:
state = 84;
// Each device is labelled with the character at index _i of the placeholder text, followed by the
// autostart object's description of that config.
_text = _text+"Device "+BA.ObjectToString(parent._cns._placeholdertext.charAt(_i))+": \n"+parent._starter._autostart_v2._describedevice(_i)+"\n\n";
break;
case 64:
state = 73;
parent.__c.Msgbox2Async(BA.ObjectToCharSequence(_text),BA.ObjectToCharSequence("Autostart"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.True);
break;
case 66:
state = 67;
// Preselects the current close mode; the chosen index is saved as is, matching the order of
// _autostartclosemodes.
parent.__c.InputListAsync(parent.__c.ArrayToList(parent._autostartclosemodes),BA.ObjectToCharSequence(""),parent._appconfig._autostartlogclose._value,ba,parent.__c.True);
parent.__c.WaitFor("inputlist_result", ba, this, null);
state = 85;
return;
case 67:
state = 70;
if (_res!=parent.__c.DialogResponse.CANCEL) { 
state = 69;
}
break;
case 69:
state = 70;
parent._appconfig._autostartlogclose._savevalue(_res);
break;
case 70:
state = 73;
break;
case 72:
state = 73;
parent._functions.openUrl(ba,parent._urllinks.encodedText4);
break;
case 73:
state = -1;
// Every branch ends here, so the autostart menu is redrawn with fresh values even after a cancel.
parent._showmenu(parent._menu_sub_autostart);
break;
case 74:
state = 4;
_res = (Integer) result[0];
break;
case 75:
state = 22;
// Loop test over the device list; once the index reaches the captured size, control moves on to
// the dialog in state 22.
if (index21 < groupLen21) {
state = 21;
_device = (obdano.bluetoothbridge.pro.t_device)(group21.Get(index21));
}
break;
case 76:
state = 75;
index21++;
break;
case 77:
state = 23;
_res = (Integer) result[0];
break;
case 78:
state = 32;
// Generic For test that handles both step signs; the step here is 1, so the loop runs while _i is
// at most the limit.
if ((step28 > 0 && _i <= limit28) || (step28 < 0 && _i >= limit28)) state = 31;
break;
case 79:
state = 78;
_i = ((int)(0 + _i + step28));
break;
case 80:
state = 48;
if (index42 < groupLen42) {
state = 47;
_device = (obdano.bluetoothbridge.pro.t_device)(group42.Get(index42));
}
break;
case 81:
state = 80;
index42++;
break;
case 82:
state = 49;
_res = (Integer) result[0];
break;
case 83:
state = 64;
if ((step58 > 0 && _i <= limit58) || (step58 < 0 && _i >= limit58)) state = 63;
break;
case 84:
state = 83;
_i = ((int)(0 + _i + step58));
break;
case 85:
state = 67;
_res = (Integer) result[0];
break;
}
}
}
}

// Resumable sub (Wait For / Sleep / Try-Catch) driven by a state machine.
public static class ResumableSub_MenuClick_LogSetting extends BA.ResumableSub {
/**
 * Holds the parent view and the clicked row; _size and _maxlimit keep the parsed number across the
 * try/catch states.
 */
public ResumableSub_MenuClick_LogSetting(obdano.bluetoothbridge.pro.cv_settings parent,int _position) {
this.parent = parent;
this._position = _position;
}
obdano.bluetoothbridge.pro.cv_settings parent;
int _position;
int _res = 0;
InputDialog _dialog = null;
int _size = 0;
Object _m_logautostart = null;
int _maxlimit = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
return;
case 0:
state = 1;
_res = 0;
break;
case 1:
state = 77;
// Positions match the rows of _rendersubmenu_logsettings: 0 font size, 1 identifier data, 2
// identifier show, 3 line break, 4 color, 5 log autostart, 6 message limit.
switch (_position) {
case 0:
state = 3;
break;
case 1:
state = 21;
break;
case 2:
state = 27;
break;
case 3:
state = 33;
break;
case 4:
state = 45;
break;
case 5:
state = 51;
break;
case 6:
state = 60;
break;
}
break;
case 3:
state = 4;
_dialog = new InputDialog();
_size = 0;
_dialog.setInputType(12290);
_dialog.setInput(BA.NumberToString(parent._appconfig._logfontsize._value));
// This dialog's Show returns the button result directly, so no WaitFor is needed.
_res = _dialog.Show("","Font size","OK","Cancel","",ba,(Bitmap)(parent.__c.Null));
break;
case 4:
state = 19;
if (_res!=parent.__c.DialogResponse.CANCEL) { 
state = 6;
}
break;
case 6:
state = 7;
break;
case 7:
state = 12;
// Enters the try block; a parse failure goes to state 11.
catchState = 11;
state = 9;
break;
case 9:
state = 12;
catchState = 11;
// The input is parsed as a double and then truncated, so "12.7" becomes 12; non-numeric input
// throws and lands in state 11.
_size = (int)(Double.parseDouble(_dialog.getInput()));
break;
case 11:
state = 12;
catchState = 0;
// After the invalid-number message, a 50 ms sleep resumes at state 78.
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Enter font size between "+BA.NumberToString(parent._cns._textsizesmall)+" and "+BA.NumberToString(parent._cns.textSizeLarge)+"."),BA.ObjectToCharSequence("Invalid number"),ba);
parent.__c.Sleep(ba,this,(int) (50));
state = 78;
return;
case 12:
state = 15;
catchState = 0;
// Out-of-range values are clamped with a toast rather than rejected: anything above the large
// limit becomes the large limit, and anything below the small limit becomes the small limit.
if (_size>parent._cns.textSizeLarge) { 
state = 14;
}
break;
case 14:
state = 15;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Max font size is "+BA.NumberToString(parent._cns.textSizeLarge)),parent.__c.False);
_size = parent._cns.textSizeLarge;
break;
case 15:
state = 18;
if (_size<parent._cns._textsizesmall) { 
state = 17;
}
break;
case 17:
state = 18;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Minimal font size is "+BA.NumberToString(parent._cns._textsizesmall)),parent.__c.False);
_size = parent._cns._textsizesmall;
break;
case 18:
state = 19;
parent._appconfig._logfontsize._savevalue(_size);
// Clears the log and writes one line reporting the new size.
parent._starter._log._clearlog();
parent._starter._log._log_simpletext("Font size set to "+BA.NumberToString(_size),parent._clr.baseColor);
parent._showmenu(parent._menu_sub_logsetting);
break;
case 19:
state = 77;
// Sleeps 50 ms; state 79 then hides the keyboard and ends the sub.
parent.__c.Sleep(ba,this,(int) (50));
state = 79;
return;
case 21:
state = 22;
// Preselects the saved value; the chosen index is saved as the new value because the array order
// matches it.
parent.__c.InputListAsync(parent.__c.ArrayToList(parent._msgiddatamode),BA.ObjectToCharSequence("Message identifier"),parent._appconfig._messageidtype._value,ba,parent.__c.True);
parent.__c.WaitFor("inputlist_result", ba, this, null);
state = 80;
return;
case 22:
state = 25;
if (_res!=parent.__c.DialogResponse.CANCEL) { 
state = 24;
}
break;
case 24:
state = 25;
parent._appconfig._messageidtype._savevalue(_res);
parent._showmenu(parent._menu_sub_logsetting);
break;
case 25:
state = 77;
break;
case 27:
state = 28;
parent.__c.InputListAsync(parent.__c.ArrayToList(parent._msgidshowmode),BA.ObjectToCharSequence("Message identifier"),parent._appconfig._messagesendershow._value,ba,parent.__c.True);
parent.__c.WaitFor("inputlist_result", ba, this, null);
state = 81;
return;
case 28:
state = 31;
if (_res!=parent.__c.DialogResponse.CANCEL) { 
state = 30;
}
break;
case 30:
state = 31;
parent._appconfig._messagesendershow._savevalue(_res);
parent._showmenu(parent._menu_sub_logsetting);
break;
case 31:
state = 77;
break;
case 33:
state = 34;
parent.__c.InputListAsync(parent.__c.ArrayToList(parent._linebreakmodes),BA.ObjectToCharSequence("Line break in text mode"),parent._appconfig._linebreakintextmode._value,ba,parent.__c.True);
parent.__c.WaitFor("inputlist_result", ba, this, null);
state = 82;
return;
case 34:
state = 43;
if (_res!=parent.__c.DialogResponse.CANCEL) { 
state = 36;
}
break;
case 36:
state = 37;
parent._appconfig._linebreakintextmode._savevalue(_res);
// The mode is saved before the separator is applied, so applylineseparator sees the new mode.
parent._cns._applylineseparator(ba);
parent._showmenu(parent._menu_sub_logsetting);
break;
case 37:
state = 42;
// Result 1 (carriage return) and result 2 (line feed) each show a note saying which character is
// removed; 0 (each new data) shows none.
switch (BA.switchObjectToInt(_res,(int) (1),(int) (2))) {
case 0:
state = 39;
break;
case 1:
state = 41;
break;
}
break;
case 39:
state = 42;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Carriage return (0x0D) will be used as an end-of-line character. All existing line feed characters (0x0A) will be removed from RX buffer before being parsed as a text."),BA.ObjectToCharSequence("Note"),ba);
break;
case 41:
state = 42;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Line feed (0x0A) will be used as an end-of-line character. All existing carriage return characters (0x0D) will be removed from RX buffer before being parsed as a text."),BA.ObjectToCharSequence("Note"),ba);
break;
case 42:
state = 43;
break;
case 43:
state = 77;
break;
case 45:
state = 46;
parent.__c.InputListAsync(parent.__c.ArrayToList(parent._colormodes),BA.ObjectToCharSequence("Color differentiation"),parent._appconfig._colordifferentiationinlog._value,ba,parent.__c.True);
parent.__c.WaitFor("inputlist_result", ba, this, null);
state = 83;
return;
case 46:
state = 49;
if (_res!=parent.__c.DialogResponse.CANCEL) { 
state = 48;
}
break;
case 48:
state = 49;
parent._appconfig._colordifferentiationinlog._savevalue(_res);
// A color mode change reapplies the theme and resets the bridge devices, the same reset the Close
// connections row uses.
parent._clr._applytheme(ba);
parent._starter._bridge._resetdevices();
parent._showmenu(parent._menu_sub_logsetting);
break;
case 49:
state = 77;
break;
case 51:
state = 52;
// Enabled maps to a stored 0 and Disabled to 1, matching the indexes of _logautostartmodes.
_m_logautostart = parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Automatically start logging data when switched to traffic page."),BA.ObjectToCharSequence("Log autostart"),"Enabled","","Disabled",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.True);
parent.__c.WaitFor("msgbox_result", ba, this, _m_logautostart);
state = 84;
return;
case 52:
state = 55;
if (_res==parent.__c.DialogResponse.POSITIVE) { 
state = 54;
}
break;
case 54:
state = 55;
parent._appconfig._logautostart._savevalue((int) (0));
break;
case 55:
state = 58;
if (_res==parent.__c.DialogResponse.NEGATIVE) { 
state = 57;
}
break;
case 57:
state = 58;
parent._appconfig._logautostart._savevalue((int) (1));
break;
case 58:
state = 77;
parent._showmenu(parent._menu_sub_logsetting);
break;
case 60:
state = 61;
_dialog = new InputDialog();
_maxlimit = (int) (0);
_dialog.setInputType(12290);
_dialog.setInput(BA.NumberToString(parent._appconfig._messagelimit._value));
// Same parse, clamp and save flow as the font size, but using the message limit bounds.
_res = _dialog.Show("","Max number of messages in log","OK","Cancel","",ba,(Bitmap)(parent.__c.Null));
break;
case 61:
state = 76;
if (_res!=parent.__c.DialogResponse.CANCEL) { 
state = 63;
}
break;
case 63:
state = 64;
break;
case 64:
state = 69;
catchState = 68;
state = 66;
break;
case 66:
state = 69;
catchState = 68;
// Truncated like the font size; a parse failure goes to state 68.
_maxlimit = (int)(Double.parseDouble(_dialog.getInput()));
break;
case 68:
state = 69;
catchState = 0;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Enter number between "+BA.NumberToString(parent._cns._limit_msglimit_l)+" and "+BA.NumberToString(parent._cns._limit_msglimit_h)+"."),BA.ObjectToCharSequence("Invalid number"),ba);
parent.__c.Sleep(ba,this,(int) (50));
state = 85;
return;
case 69:
state = 72;
catchState = 0;
if (_maxlimit>parent._cns._limit_msglimit_h) { 
state = 71;
}
break;
case 71:
state = 72;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Max allowed value is "+BA.NumberToString(parent._cns._limit_msglimit_h)),parent.__c.False);
_maxlimit = parent._cns._limit_msglimit_h;
break;
case 72:
state = 75;
if (_maxlimit<parent._cns._limit_msglimit_l) { 
state = 74;
}
break;
case 74:
state = 75;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Minimal allowed value is "+BA.NumberToString(parent._cns._limit_msglimit_l)),parent.__c.False);
_maxlimit = parent._cns._limit_msglimit_l;
break;
case 75:
state = 76;
parent._appconfig._messagelimit._savevalue(_maxlimit);
parent._showmenu(parent._menu_sub_logsetting);
break;
case 76:
state = 77;
parent.__c.Sleep(ba,this,(int) (50));
state = 86;
return;
case 77:
state = -1;
break;
case 78:
// The return ends this run with no wait pending, so after an invalid font size the range checks
// and save in state 12 are not reached.
state = 12;
parent._ime.HideKeyboard(ba);
return;
case 79:
state = 77;
parent._ime.HideKeyboard(ba);
break;
case 80:
state = 22;
_res = (Integer) result[0];
break;
case 81:
state = 28;
_res = (Integer) result[0];
break;
case 82:
state = 34;
_res = (Integer) result[0];
break;
case 83:
state = 46;
_res = (Integer) result[0];
break;
case 84:
state = 52;
_res = (Integer) result[0];
break;
case 85:
// Same ending as state 78, here for an invalid message limit.
state = 69;
parent._ime.HideKeyboard(ba);
return;
case 86:
state = 77;
parent._ime.HideKeyboard(ba);
break;
}
}
catch (Exception e0) {
// Only exceptions raised inside a try block are caught; anywhere else they propagate out of
// resume.
if (catchState == 0)
	throw e0;
else {
	state = catchState;
	ba.setLastException(e0);
}
}
}
}
}

// Resumable sub (Wait For) driven by a state machine.
public static class ResumableSub_MenuClick_Main extends BA.ResumableSub {
/**
 * Holds the parent view and the clicked row of the main menu.
 */
public ResumableSub_MenuClick_Main(obdano.bluetoothbridge.pro.cv_settings parent,int _position) {
this.parent = parent;
this._position = _position;
}
obdano.bluetoothbridge.pro.cv_settings parent;
int _position;
List _l = null;
int _res = 0;
Object _m_ip = null;
BClipboard _clip = null;
Object _aboutobj = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
_l = new List();
_res = 0;
_l.Initialize();
break;
case 1:
state = 51;
// Positions follow _rendermainmenu: 0 app mode, 1 screen, 2 autostart submenu, 3 close
// connections, 4 IP method, 5 log submenu, 6 USB library, 7 to 9 links, 10 about.
switch (_position) {
case 0:
state = 3;
break;
case 1:
state = 5;
break;
case 2:
state = 11;
break;
case 3:
state = 13;
break;
case 4:
state = 15;
break;
case 5:
state = 24;
break;
case 6:
state = 26;
break;
case 7:
state = 38;
break;
case 8:
state = 40;
break;
case 9:
state = 42;
break;
case 10:
state = 44;
break;
}
break;
case 3:
state = 51;
parent._menu_appmode();
break;
case 5:
state = 6;
parent.__c.InputListAsync(parent.__c.ArrayToList(parent._dimmingmodes),BA.ObjectToCharSequence("Screen setting"),parent._appconfig._phonealive._value,ba,parent.__c.True);
parent.__c.WaitFor("inputlist_result", ba, this, null);
state = 52;
return;
case 6:
state = 9;
if (_res!=parent.__c.DialogResponse.CANCEL) { 
state = 8;
}
break;
case 8:
state = 9;
// Saves the dimming index and applies it through updateKeepAlive before redrawing.
parent._appconfig._phonealive._savevalue(_res);
parent._functions.updateKeepAlive(ba);
parent._showmenu(parent._menu_tab_global);
break;
case 9:
state = 51;
break;
case 11:
state = 51;
parent._showmenu(parent._menu_sub_autostart);
break;
case 13:
state = 51;
// Resets every bridge device; the toast then reports that all connections are closed.
parent._starter._bridge._resetdevices();
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("All connections closed"),parent.__c.False);
break;
case 15:
state = 16;
_m_ip = parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Get_IP - Gets the server IP. Will return 127.0.0.1 (localhost) if no other IP is found. If wifi network is available this method gets WiFi network IP.\n\nGetWiFi_IP - Gets the IP address of the WiFi network. Returns 127.0.0.1 (localhost) if not connected."),BA.ObjectToCharSequence("Select method"),"Get_IP","","GetWiFi_IP",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.True);
parent.__c.WaitFor("msgbox_result", ba, this, _m_ip);
state = 53;
return;
case 16:
state = 19;
// Get_IP (positive) saves 0 and GetWiFi_IP (negative) saves 1, the indexes of _ip_methods; cancel
// keeps the old value.
if (_res==parent.__c.DialogResponse.POSITIVE) { 
state = 18;
}
break;
case 18:
state = 19;
parent._appconfig._ipdetection._savevalue((int) (0));
break;
case 19:
state = 22;
if (_res==parent.__c.DialogResponse.NEGATIVE) { 
state = 21;
}
break;
case 21:
state = 22;
parent._appconfig._ipdetection._savevalue((int) (1));
break;
case 22:
state = 51;
parent._showmenu(parent._menu_tab_global);
break;
case 24:
state = 51;
parent._showmenu(parent._menu_sub_logsetting);
break;
case 26:
state = 27;
break;
case 27:
state = 36;
// While the bridge holds any device of USB type, the library cannot change and a note is shown
// instead of the list.
if (parent._starter._bridge._hasdevicewithid(parent._cns._devicetype_usb)) { 
state = 29;
}else {
state = 31;
}
break;
case 29:
state = 36;
parent._msgbx_usblibchangedenied();
break;
case 31:
state = 32;
// The stored value is 1-based but the list is 0-based: a stored 2 preselects index 1, and picking
// index 0 saves 1.
parent.__c.InputListAsync(parent.__c.ArrayToList(parent._usblibraries),BA.ObjectToCharSequence("USB library"),(int) (parent._appconfig._usblibraryuse._value-1),ba,parent.__c.True);
parent.__c.WaitFor("inputlist_result", ba, this, null);
state = 54;
return;
case 32:
state = 35;
if (_res!=parent.__c.DialogResponse.CANCEL) { 
state = 34;
}
break;
case 34:
state = 35;
parent._appconfig._usblibraryuse._savevalue((int) (_res+1));
parent._showmenu(parent._menu_tab_global);
break;
case 35:
state = 36;
break;
case 36:
state = 51;
break;
case 38:
state = 51;
parent._functions.openUrl(ba,parent._urllinks.encodedText5);
break;
case 40:
state = 51;
parent._functions.openUrl(ba,parent._urllinks.encodedText6);
break;
case 42:
state = 51;
parent._functions.openUrl(ba,parent._urllinks.encodedText7);
break;
case 44:
state = 45;
_clip = new BClipboard();
// Copy address is the positive button and What's new the negative one; cancel does nothing.
_aboutobj = parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Create communication bridge from your smart phone between following types of devices: classic Bluetooth, BLE (Bluetooth Low Energy), USB-serial devices, TCP, UDP sockets, MQTT clients.\n\nVersion name: "+parent.__c.Application.getVersionName()+"\nVersion code: "+BA.NumberToString(parent.__c.Application.getVersionCode())+"\nPackage name: obdano.bluetoothbridge.pro\n\nThank you for supporting app development.\nFound a bug? Missing feature? Just let the developer know. Your feedback is greatly appreciated.\n\nsupport@bridgeapp.example\n\nIcons: icons8.com"),BA.ObjectToCharSequence("Bridge Pro v "+parent.__c.Application.getVersionName()),"Copy address","","What`s new",parent.__c.Application.getIcon(),ba,parent.__c.True);
parent.__c.WaitFor("msgbox_result", ba, this, _aboutobj);
state = 55;
return;
case 45:
state = 50;
switch (BA.switchObjectToInt(_res,parent.__c.DialogResponse.POSITIVE,parent.__c.DialogResponse.NEGATIVE)) {
case 0:
state = 47;
break;
case 1:
state = 49;
break;
}
break;
case 47:
state = 50;
// Copies the support address shown in the message to the clipboard.
BClipboard.setText(ba,"support@bridgeapp.example");
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Developer address copied to clipboard"),parent.__c.False);
break;
case 49:
state = 50;
// The What's new screen is delegated to Main by sub name.
parent.__c.CallSubNew(ba,(Object)(parent._main.getObject()),"Rqst_ShowWhatsNew");
break;
case 50:
state = 51;
break;
case 51:
state = -1;
break;
case 52:
state = 6;
_res = (Integer) result[0];
break;
case 53:
state = 16;
_res = (Integer) result[0];
break;
case 54:
state = 32;
_res = (Integer) result[0];
break;
case 55:
state = 45;
_res = (Integer) result[0];
break;
}
}
}
}

// Resumable sub (Wait For) driven by a state machine.
public static class ResumableSub_Msgbx_AppMode extends BA.ResumableSub {
/**
 * Upgrade prompt for the app mode; only the positive button acts.
 */
public ResumableSub_Msgbx_AppMode(obdano.bluetoothbridge.pro.cv_settings parent) {
this.parent = parent;
}
obdano.bluetoothbridge.pro.cv_settings parent;
Object _m_mode = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
// The message box object filters the wait; state 5 stores the answer and continues at state 1.
_m_mode = parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Complex mode with up to 8 connections is upgradable functionality (in-app purchase) in PRO version."),BA.ObjectToCharSequence("Communication Bridge Pro"),"Get Pro","","Continue",parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"iconpro.png"),ba,parent.__c.True);
parent.__c.WaitFor("msgbox_result", ba, this, _m_mode);
state = 5;
return;
case 1:
state = 4;
if (_res==parent.__c.DialogResponse.POSITIVE) { 
state = 3;
}
break;
case 3:
state = 4;
// Get Pro opens the upgrade link; Continue simply ends the sub.
parent._functions.openUrl(ba,parent._urllinks.encodedText8);
break;
case 4:
state = -1;
break;
case 5:
state = 1;
_res = (Integer) result[0];
break;
}
}
}
}

// Resumable sub (Wait For) driven by a state machine.
public static class ResumableSub_Msgbx_Autostart extends BA.ResumableSub {
/**
 * Same prompt flow as the app mode prompt, here for autostart configuration.
 */
public ResumableSub_Msgbx_Autostart(obdano.bluetoothbridge.pro.cv_settings parent) {
this.parent = parent;
}
obdano.bluetoothbridge.pro.cv_settings parent;
Object _m_ble = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
_m_ble = parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Autostart / autoconnect configuration is available in PRO version."),BA.ObjectToCharSequence("Communication Bridge Pro"),"Get Pro","","Continue",parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"iconpro.png"),ba,parent.__c.True);
parent.__c.WaitFor("msgbox_result", ba, this, _m_ble);
state = 5;
return;
case 1:
state = 4;
// Only the positive button opens the link; any other answer ends the sub.
if (_res==parent.__c.DialogResponse.POSITIVE) { 
state = 3;
}
break;
case 3:
state = 4;
parent._functions.openUrl(ba,parent._urllinks.encodedText8);
break;
case 4:
state = -1;
break;
case 5:
state = 1;
_res = (Integer) result[0];
break;
}
}
}
}
}
