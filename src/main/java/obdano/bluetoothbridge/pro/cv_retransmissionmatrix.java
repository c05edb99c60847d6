/*
 * Shows an editable square grid of the bridge's devices, where a selected cell marks that the
 * row's device resends to the column's device, and writes the choices back to the bridge.
 * _initialize loads the container and inner layouts, then each _onnavigateto call rebuilds the
 * grid from starter._bridge._lst_devices and fits it into the horizontal scroll view. Each cell
 * keeps its state in its tag, 1 for selected and 0 for not, which _pnl_rtx_click flips and
 * _savematrixstate copies into the bridge's matrix. _lst_rtx links building and saving, holding
 * one list of cell views per row.
 */
package obdano.bluetoothbridge.pro;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cv_retransmissionmatrix extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static map of sub names to methods, loaded by the first instance and reused by every later
     * one.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created only on the first call, so repeated initialization keeps the
        // same context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_retransmissionmatrix");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // In shell mode the globals sub is invoked by reflection, otherwise it is raised as an
        // event; either way _class_globals replaces every view field with a fresh wrapper.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", cv_retransmissionmatrix.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public PanelWrapper _base = null;
public int _bgcolor = 0;
public PanelWrapper _pnl_base = null;
public ButtonWrapper _btn_ok = null;
public PanelWrapper _pnl_innerbase = null;
public HorizontalScrollViewWrapper _hscrlvw_matrix = null;
public ScrollViewWrapper _scrlvw = null;
public PanelWrapper _pnl_under = null;
/**
 * Element i is a list whose element j is the cell view for row device i and column device j;
 * filled by _buildmatrixpanel and read by _savematrixstate.
 */
public List _lst_rtx = null;
public LabelWrapper _lbl_hint = null;
public ButtonWrapper _btn_topaction = null;
public LabelWrapper _lbl_toptitle = null;
public ButtonWrapper _btn_help = null;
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
public String  _btn_help_click() throws Exception{
functions.openUrl(ba,urllinks.encodedText3);
return "";
}
public String  _btn_ok_click() throws Exception{
// Saving runs before the back request, so the bridge holds the new matrix before the screen is
// left.
_savematrixstate();
Common.CallSubNew(ba,(Object)(main.getObject()),"Rqst_BackPressed");
return "";
}
public String  _btn_topaction_click() throws Exception{
// Leaves without saving, so toggled cells are not written; the next rebuild reads the state from
// the device data again.
Common.CallSubNew(ba,(Object)(main.getObject()),"Rqst_BackPressed");
return "";
}
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_base = new PanelWrapper();
// ARGB 0xFFF0F8FF
_bgcolor = -984833;
_pnl_base = new PanelWrapper();
_btn_ok = new ButtonWrapper();
_pnl_innerbase = new PanelWrapper();
_hscrlvw_matrix = new HorizontalScrollViewWrapper();
_scrlvw = new ScrollViewWrapper();
_pnl_under = new PanelWrapper();
_lst_rtx = new List();
_lbl_hint = new LabelWrapper();
_btn_topaction = new ButtonWrapper();
_lbl_toptitle = new LabelWrapper();
_btn_help = new ButtonWrapper();
return "";
}
/**
 * The designer's base panel is only stored; no views are added to it here.
 */
public String  _designercreateview(PanelWrapper _base,LabelWrapper _lbl,Map _props) throws Exception{
this._base = _base;
return "";
}
/**
 * Lays out a label row of device names, then one row per device with a label and one toggle cell
 * per device. Example with 3 devices: cells start at 80 dip, the grid is 80 + 3 × 40 = 200 dip
 * wide and 40 + 3 × 40 = 160 dip high; with no devices it is 80 by 40 dip.
 */
public PanelWrapper  _buildmatrixpanel() throws Exception{
PanelWrapper _matrix = null;
int _num_devices = 0;
int _ht_row = 0;
int _ctl_col_wdth = 0;
int _ctl_row_wdth = 0;
int _gap = 0;
int _col_offset = 0;
LabelWrapper _lbl = null;
t_device _d = null;
int _maxy = 0;
List _cols = null;
int _i = 0;
PanelWrapper _pnl_rtx = null;
_matrix = new PanelWrapper();
_num_devices = starter._bridge._lst_devices.getSize();
_ht_row = Common.DipToCurrent((int) (40));
_ctl_row_wdth = Common.DipToCurrent((int) (80));
_ctl_col_wdth = Common.DipToCurrent((int) (40));
_gap = Common.DipToCurrent((int) (5));
_matrix.Initialize(ba,"");
// Cleared so a rebuild does not append rows after the old ones, which would shift the row indexes
// used by _savematrixstate.
_lst_rtx.Clear();
// column headers: one label per device
{
final BA.IterableList devices = starter._bridge._lst_devices;
final int deviceCount = devices.getSize();
// Column headers start after the row-label column.
_col_offset = _ctl_row_wdth;
for (int index = 0; index < deviceCount;index++){
_d = (t_device)(devices.Get(index));
_lbl = new LabelWrapper();
_lbl.Initialize(ba,"");
style._stylecenteredlabel(ba,_lbl);
// Subtracting the gap leaves 5 dip between neighbouring headers and cells.
_lbl.setHeight((int) (_ht_row-_gap));
_lbl.setWidth((int) (_ctl_col_wdth-_gap));
_lbl.setText(BA.ObjectToCharSequence(_d._devicename));
_matrix.AddView((View)(_lbl.getObject()),_col_offset,(int) (0),_lbl.getWidth(),_lbl.getHeight());
_col_offset = (int) (_col_offset+_ctl_col_wdth);
 }
};
// Device rows start below the header row.
_maxy = _ht_row;
// one row per device: a label followed by a toggle cell per target device
{
final BA.IterableList devices = starter._bridge._lst_devices;
final int deviceCount = devices.getSize();
for (int index = 0; index < deviceCount;index++){
_d = (t_device)(devices.Get(index));
_lbl = new LabelWrapper();
_lbl.Initialize(ba,"");
style._styleverticalcenteredlabel(ba,_lbl);
_lbl.setHeight(_ht_row);
_lbl.setWidth(_ctl_row_wdth);
// The template is looked up by the device type, used as an index into the template array.
_lbl.setText(BA.ObjectToCharSequence(_d._devicename +": "+alldevicetemplates._devicetemplates[_d._core._devicetype]._templatename));
_matrix.AddView((View)(_lbl.getObject()),(int) (0),_maxy,_lbl.getWidth(),_lbl.getHeight());
_cols = new List();
_cols.Initialize();
final int limit = (int) ((_num_devices-1));
// Reset for each row so its cells line up under the column headers.
_col_offset = _ctl_row_wdth;
for (_i = 0;_i <= limit ;_i++) {
_pnl_rtx = new PanelWrapper();
_pnl_rtx = creator._createiconpanel(ba,(int) (_ctl_col_wdth-_gap),(int) (_ht_row-_gap));
// A cell starts selected when the row device's resend names contain the letter that
// functions.getLetterAt gives for column index i.
if (_d._resenddevicenames.contains(functions.getLetterAt(ba,_i))) { 
style._setpanelselected(ba,_pnl_rtx,Common.True);
_pnl_rtx.setTag((Object)(1));
 }else {
style._setpanelselected(ba,_pnl_rtx,Common.False);
_pnl_rtx.setTag((Object)(0));
 };
_matrix.AddView((View)(_pnl_rtx.getObject()),_col_offset,_maxy,_pnl_rtx.getWidth(),_pnl_rtx.getHeight());
_col_offset = (int) (_col_offset+_ctl_col_wdth);
_cols.Add((Object)(_pnl_rtx.getObject()));
 }
// Rows are added in device-list order, so a row's index in _lst_rtx equals its device index.
_lst_rtx.Add((Object)(_cols.getObject()));
_maxy = (int) (_maxy+_ht_row);
 }
};
_matrix.setHeight(_maxy);
_matrix.setWidth(_col_offset);
return _matrix;
}
public PanelWrapper  _getbase() throws Exception{
return _base;
}
public String  _initialize(BA _ba,Object _m,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _m;
_base.Initialize(ba,"");
_base.LoadLayout("Container_RTxMatrix",ba);
// The height comes from _pnl_base as loaded by the layout, so this must follow LoadLayout.
_base.SetLayout((int) (0),(int) (0),Common.PerXToCurrent((float) (100),ba),_pnl_base.getHeight());
_scrlvw.getPanel().LoadLayout("Inner_RTxMatrix",ba);
_lst_rtx.Initialize();
_applytextsettings();
return "";
}
public String  _applytextsettings() throws Exception{
_btn_ok.setTextSize((float) (style._fontsize_buttonlabel));
_btn_topaction.setTextSize((float) (style._fontsize_buttonsymbol));
_lbl_toptitle.setTextSize((float) (style._fontsize_titlelabel));
_btn_help.setTextSize((float) (style._fontsize_buttonsymbol));
_lbl_hint.setTextSize((float) (style._fontsize_standardlabel));
_btn_ok.setText(BA.ObjectToCharSequence("OK"));
_lbl_hint.setText(BA.ObjectToCharSequence("Click on the cell in the matrix to enable retransmission from the device in that row to the device at particular column. Enabling retransmission on main diagonal means echo for that device. Click OK to apply changes. Click ? to get more help."));
return "";
}
public String  _onnavigateto() throws Exception{
PanelWrapper _matrix = null;
_hscrlvw_matrix.getPanel().RemoveAllViews();
_matrix = new PanelWrapper();
_matrix = _buildmatrixpanel();
// center the matrix horizontally when it is narrower than the screen
if (_matrix.getWidth()<Common.PerXToCurrent((float) (100),ba)) { 
// Example: on a 360 dip wide screen a 200 dip grid is placed at (360 − 200) / 2 = 80 dip from the
// left.
_hscrlvw_matrix.getPanel().AddView((View)(_matrix.getObject()),(int) ((Common.PerXToCurrent((float) (100),ba)-_matrix.getWidth())/(double)2),(int) (0),_matrix.getWidth(),_matrix.getHeight());
_hscrlvw_matrix.getPanel().setWidth(Common.PerXToCurrent((float) (100),ba));
_hscrlvw_matrix.setHeight(_matrix.getHeight());
 }else {
_hscrlvw_matrix.getPanel().AddView((View)(_matrix.getObject()),(int) (0),(int) (0),_matrix.getWidth(),_matrix.getHeight());
_hscrlvw_matrix.getPanel().setWidth(_matrix.getWidth());
_hscrlvw_matrix.setHeight(_matrix.getHeight());
 };
// The inner panel holds the grid plus the panel below it, which is moved directly under the grid;
// matching the scroll panel's height lets all of it scroll vertically.
_pnl_innerbase.setHeight((int) (_hscrlvw_matrix.getHeight()+_pnl_under.getHeight()));
_pnl_under.setTop(_hscrlvw_matrix.getHeight());
_scrlvw.getPanel().setHeight(_pnl_innerbase.getHeight());
return "";
}
public String  _pnl_rtx_click() throws Exception{
PanelWrapper _p = null;
_p = new PanelWrapper();
// Sender resolves to the clicked cell because callSub and the event system store the sender first.
_p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(Common.Sender(ba)));
// A tag of 0 selects the cell; any other tag value deselects it and sets 0.
if (0==BA.ObjectToNumber(_p.getTag())) { 
style._setpanelselected(ba,_p,Common.True);
_p.setTag((Object)(1));
 }else {
style._setpanelselected(ba,_p,Common.False);
_p.setTag((Object)(0));
 };
return "";
}
public String  _savematrixstate() throws Exception{
List _a = null;
int _i = 0;
int _j = 0;
PanelWrapper _pnl_rtx = null;
_a = new List();
{
// If no grid has been built, no cells are copied but the bridge still applies and saves its
// matrix.
final int limitRows = (int) (_lst_rtx.getSize()-1);
for (_i = 0;_i <= limitRows ;_i++) {
_a = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_lst_rtx.Get(_i)));
_pnl_rtx = new PanelWrapper();
final int limitCols = (int) (_a.getSize()-1);
for (_j = 0;_j <= limitCols ;_j++) {
_pnl_rtx = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_a.Get(_j)));
// Row i and column j index the bridge matrix directly, so it must be at least as large as the
// device count in both dimensions.
if (1==BA.ObjectToNumber(_pnl_rtx.getTag())) { 
starter._bridge._rxtxmatrix.matrix[_i][_j] = (int) (1);
 }else {
starter._bridge._rxtxmatrix.matrix[_i][_j] = (int) (0);
 };
 }
 }
};
// Applied only after every cell has been copied, so the bridge never sees a partly updated matrix
// from this view.
starter._bridge._applymatrixandsave();
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so Sender inside the called sub returns it.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "ONNAVIGATETO")) {
return _onnavigateto();
}
// Only ONNAVIGATETO is dispatched here; any other name returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
