/*
 * Shows the app's log as a scrolling list of monospace text panels and keeps that list matched to
 * the shared log model held by the starter module. Initialize loads the "MainLog" layout, sets the
 * minimum size and calls SyncWithModel. SyncWithModel clears the list, registers this view with
 * the model and replays every stored item through AddItem_ToLog. AddItem_ToLog trims old rows and
 * queues a jump to the newest one, which callSub dispatches by name. Resizing recomputes how many
 * characters fit on one line and passes that to the model, while DetachView removes the panel and
 * unregisters it so the next sync rebuilds the list.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cv_log extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * Lookup of sub names to methods, shared by all instances; the first instance to initialize
     * fills it.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Creates the BA context only once per instance, then resets every field to its default
     * through class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_log");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode class_globals is called by reflection, otherwise it is raised as an event;
        // either way the fields are reset before Initialize assigns them.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.cv_log.class).invoke(this, new Object[] {null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

 public anywheresoftware.b4a.keywords.Common __c = null;

  public String _eventname = "";
 public Object _parentmodule = null;
 public anywheresoftware.b4a.objects.PanelWrapper _base = null;
 /**
  * ARGB colour with full alpha; it is never read within this class.
  */
 public int _backgroundcolor = 0;
 public anywheresoftware.b4a.objects.PanelWrapper _pnl_logbase = null;
 public b4a.example3.customlistview _clv_log = null;
 public int _minwidth = 0;
 public int _minheight = 0;
 public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
 /**
  * Number of monospace characters that fit across the log panel, set by CalculateCharLimit.
  */
 public int _charlimitinoneline = 0;
 /**
  * Guards SyncWithModel so the list is rebuilt only after UNSyncWithModel clears it.
  */
 public boolean _synced = false;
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

public String  _additem_tolog(obdano.bluetoothbridge.pro.t_logitem _item) throws Exception{
// drop the oldest ten entries once the list grows past the configured limit
if (_clv_log._getsize()>obdano.bluetoothbridge.pro.appconfig._messagelimit._value) { 
{
final int step101 = 1;
final int limit101 = (int) (10);
// Runs for i = 1 to 10 and always removes index 0, so ten rows go; with a limit of 100 and 101
// rows, 91 remain before the new row is added.
for (int _i = (int) (1) ; (step101 > 0 && _i <= limit101) || (step101 < 0 && _i >= limit101); _i = ((int)(0 + _i + step101)) ) {
_clv_log._removeat((int) (0));
 }
};
 };
// Builds each row at the list's current width, so rows made before a resize keep their old width.
_clv_log._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), obdano.bluetoothbridge.pro.creator._createmonotextpanel(ba,_clv_log._asview().getWidth(),_item._builder).getObject()),__c.Null);
// Queued instead of called directly, so the scroll runs after the current event finishes; it
// reaches CmdList_JumpToLastItem through the CMDLIST_JUMPTOLASTITEM branch of callSub.
__c.CallSubDelayed(ba,this,"CmdList_JumpToLastItem");
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_parentmodule = new Object();
_base = new anywheresoftware.b4a.objects.PanelWrapper();
_backgroundcolor = (int) (0xfff0f8ff);
_pnl_logbase = new anywheresoftware.b4a.objects.PanelWrapper();
_clv_log = new b4a.example3.customlistview();
_minwidth = 0;
_minheight = 0;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_charlimitinoneline = 0;
_synced = __c.False;
return "";
}
/**
 * On a long press, copies the pressed row's text to the clipboard and confirms with a short toast.
 */
public String  _clv_log_itemlongclick(int _index,Object _obj) throws Exception{
b4a.util.BClipboard _clp = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_clp = new b4a.util.BClipboard();
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_clv_log._getpanel(_index).getObject()));
// the item's first child is the label holding the message text
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView((int) (0)).getObject()));
b4a.util.BClipboard.setText(ba,_lbl.getText());
__c.ToastMessageShow(BA.ObjectToCharSequence("Message copied to the clipboard"),__c.False);
return "";
}
public String  _cmdlist_jumptolastitem() throws Exception{
// Skips the jump when the list is empty, since size - 1 would be -1.
if (_clv_log._getsize()>0) { 
_clv_log._jumptoitem(_clv_log._getsize()-1);
 };
return "";
}
/**
 * Only keeps the designer's base panel; the label and properties are ignored.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base1,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_base = _base1;
return "";
}
public String  _fontsize_changed() throws Exception{
_calculatecharlimit();
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _get_base() throws Exception{
return _base;
}
public int  _get_height() throws Exception{
return _base.getHeight();
}
public int  _get_minheight() throws Exception{
return _minheight;
}
public int  _get_minwidth() throws Exception{
return _minwidth;
}
public int  _get_width() throws Exception{
return _base.getWidth();
}
/**
 * The order matters: innerInitialize must run first because it resets the fields assigned after
 * it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _parent,String _event) throws Exception{
innerInitialize(_ba);
_eventname = _event;
_parentmodule = _parent;
_base.Initialize(ba,"");
_base.LoadLayout("MainLog",ba);
// pnl_logbase comes from the loaded layout, so the base takes the size the layout gave that panel.
_base.SetLayout((int) (0),(int) (0),_pnl_logbase.getWidth(),_pnl_logbase.getHeight());
// Values are in dip, so the pixel minimum scales with screen density.
_minwidth = __c.DipToCurrent((int) (120));
_minheight = __c.DipToCurrent((int) (80));
_synced = __c.False;
_syncwithmodel();
return "";
}
/**
 * Builds a throwaway 20 dip panel and label only to get a Canvas for text measurement; none of
 * them is added to the screen.
 */
public String  _calculatecharlimit() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _textwidth = 0;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_canvas1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_pnl.Initialize(ba,"");
_pnl.SetLayout((int) (0),(int) (0),_pnl_logbase.getWidth(),__c.DipToCurrent((int) (20)));
_lbl.Initialize(ba,"");
_pnl.AddView((android.view.View)(_lbl.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),_pnl_logbase.getWidth(),__c.DipToCurrent((int) (20)));
_canvas1.Initialize((android.view.View)(_lbl.getObject()));
// width of one monospace character at the log font size
_textwidth = (int) (_canvas1.MeasureStringWidth("A",__c.Typeface.MONOSPACE,(float) (obdano.bluetoothbridge.pro.appconfig._logfontsize._value)));
// Panel width over one character's width, truncated; for example 1080 px / 20 px gives 54
// characters.
_charlimitinoneline = (int) (_pnl_logbase.getWidth()/(double)_textwidth);
__c.LogImpl("517825808","charLimitInOneLine = "+BA.NumberToString(_charlimitinoneline),__c.Colors.White);
// Passes the same limit as both arguments of the model's setLineCharLimit.
obdano.bluetoothbridge.pro.starter._log._setlinecharlimit(_charlimitinoneline,_charlimitinoneline);
return "";
}
public String  _onresume() throws Exception{
__c.LogImpl("517694721","CV_Log OnResume",__c.Colors.Cyan);
_syncwithmodel();
return "";
}
public String  _detachview() throws Exception{
_base.RemoveView();
_unsyncwithmodel();
return "";
}
/**
 * Removes the last row and adds a rebuilt one in its place, then scrolls to it the same way
 * AddItem_ToLog does.
 */
public String  _replace_lastitem(obdano.bluetoothbridge.pro.t_logitem _newitem) throws Exception{
int _lastpos = 0;
_lastpos = 0;
_lastpos = _clv_log._getsize()-1;
_clv_log._removeat(_lastpos);
_clv_log._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), obdano.bluetoothbridge.pro.creator._createmonotextpanel(ba,_clv_log._asview().getWidth(),_newitem._builder).getObject()),__c.Null);
__c.CallSubDelayed(ba,this,"CmdList_JumpToLastItem");
return "";
}
public String  _rqst_clearlog() throws Exception{
_clv_log._clear();
return "";
}
/**
 * Matches both the list's base and its inner scroll view to the base panel, then recomputes the
 * character limit for the new width.
 */
public String  _resizelist() throws Exception{
_clv_log._getbase().setHeight(_base.getHeight());
_clv_log._sv.setHeight(_base.getHeight());
_clv_log._getbase().setWidth(_base.getWidth());
_clv_log._sv.setWidth(_base.getWidth());
_calculatecharlimit();
return "";
}
public String  _setposition(int _x,int _y) throws Exception{
_base.setLeft(_x);
_base.setTop(_y);
return "";
}
/**
 * Resizes both the base and pnl_logbase before ResizeList, because CalculateCharLimit measures
 * from pnl_logbase's width.
 */
public String  _setsize(int _width,int _height) throws Exception{
_base.setWidth(_width);
_base.setHeight(_height);
_pnl_logbase.setWidth(_width);
_pnl_logbase.setHeight(_height);
_resizelist();
return "";
}
public String  _setvisibleanimated(boolean _show) throws Exception{
// Fades over 500 ms.
_base.SetVisibleAnimated((int) (500),_show);
return "";
}
/**
 * Items are replayed from the model's list in stored order, so each passes through the same
 * trimming rule as live entries.
 */
public String  _syncwithmodel() throws Exception{
obdano.bluetoothbridge.pro.t_logitem _obj = null;
// only fill the list once; it is reset again by UNSyncWithModel
if (__c.Not(_synced)) { 
__c.LogImpl("518153474","Log: SyncWithModel",__c.Colors.Cyan);
_rqst_clearlog();
// Registering before the replay lets the model push later items to this view.
obdano.bluetoothbridge.pro.starter._log._registerview(this);
_synced = __c.True;
{
final BA.IterableList group5 = obdano.bluetoothbridge.pro.starter._log._lst_logitems;
final int groupLen5 = group5.getSize()
;int index5 = 0;
;
for (; index5 < groupLen5;index5++){
_obj = (obdano.bluetoothbridge.pro.t_logitem)(group5.Get(index5));
_additem_tolog(_obj);
 }
};
 };
return "";
}
/**
 * Shows only a fixed toast and changes no state.
 */
public String  _t_update() throws Exception{
__c.ToastMessageShow(BA.ObjectToCharSequence("noway"),__c.False);
return "";
}
/**
 * Unregisters from the model and clears the flag so the next SyncWithModel rebuilds the list from
 * scratch.
 */
public String  _unsyncwithmodel() throws Exception{
__c.LogImpl("518219009","Log: UNSyncWithModel",__c.Colors.Cyan);
obdano.bluetoothbridge.pro.starter._log._unregisterview();
_synced = __c.False;
return "";
}

/**
 * Name-based dispatch used by CallSubDelayed and other callers; only CMDLIST_JUMPTOLASTITEM and
 * GET_BASE are handled here, and any other name returns SubNotFound.
 */
@Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			// Records the caller so the called sub can read it as its Sender.
			BA.senderHolder.set(sender);
			if (BA.fastSubCompare(sub, "CMDLIST_JUMPTOLASTITEM"))
				return _cmdlist_jumptolastitem();
			if (BA.fastSubCompare(sub, "GET_BASE"))
				return _get_base();
			return BA.SubDelegator.SubNotFound;
}
}
