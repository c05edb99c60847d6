/*
 * Builds the bridge status panel: it loads the "bridgeview" layout into a root panel, shows the
 * local Bluetooth name and a phone image, and reports the bridge state. In simple A/B mode a
 * direction spinner is shown; otherwise a button opens the routing matrix page. The spinner and
 * the shared matrix in starter._bridge._rxtxmatrix stay in step both ways: entries [0][1] and
 * [1][0] are read to choose the spinner row and written back when the user picks one. _initialize
 * must run before any other method, because it creates the wrappers and loads the views they wrap.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;

public class cv_bridgeview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Reflection table shared by all instances; the first innerInitialize fills it through
     * loadHtSubs and later BA objects reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only when this instance has none yet, then runs _class_globals directly by
     * reflection in shell mode or through raiseEvent2 otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_bridgeview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			   this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.cv_bridgeview.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _mseventname = "";
public Object _mscallback = null;
public PanelWrapper _rootpanel = null;
public int _backgroundcolor = 0;
public PanelWrapper _pnl_base = null;
public LabelWrapper _lbl_statuslabel = null;
public LabelWrapper _lbl_status = null;
public SpinnerWrapper _spnr_bridgedir = null;
public ImageViewWrapper _imgvw_phone = null;
public LabelWrapper _lbl_bridgename = null;
public ButtonWrapper _btn_rtx = null;
public LabelWrapper _lbl_directionlabel = null;
public LabelWrapper _lbl_bridgelabel = null;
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
 * Value labels and the spinner get the important size, caption labels the standard size and the
 * button its own size, all from style.
 */
public String _applytextsizes() throws Exception{
_lbl_bridgelabel.setTextSize(style._fontsize_standardlabel);
_lbl_bridgename.setTextSize(style._fontsize_importantlabel);
_lbl_statuslabel.setTextSize(style._fontsize_standardlabel);
_lbl_status.setTextSize(style._fontsize_importantlabel);
_lbl_directionlabel.setTextSize(style._fontsize_standardlabel);
_spnr_bridgedir.setTextSize(style._fontsize_importantlabel);
_btn_rtx.setTextSize(style._fontsize_buttonlabel);
return "";
}
public String  _btn_rtx_click() throws Exception{
// Asks the main activity to show the routing matrix page instead of editing directions here.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,main.getObject(),"Set_VisiblePage",cns._page_rtxmatrix);
return "";
}
/**
 * Resets every view field to a fresh, uninitialized wrapper; LoadLayout in _initialize later binds
 * the designer views to these fields.
 */
public String _class_globals() throws Exception{
_mseventname = "";
_mscallback = new Object();
_rootpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_backgroundcolor = -984833;
_pnl_base = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl_statuslabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_status = new anywheresoftware.b4a.objects.LabelWrapper();
_spnr_bridgedir = new anywheresoftware.b4a.objects.SpinnerWrapper();
_imgvw_phone = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbl_bridgename = new anywheresoftware.b4a.objects.LabelWrapper();
_btn_rtx = new anywheresoftware.b4a.objects.ButtonWrapper();
_lbl_directionlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_bridgelabel = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Only the base panel is kept as the root; the label and property map are not used.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_rootpanel = _base;
return "";
}
/**
 * Equals the pnl_base height, because _initialize sizes the root panel to it.
 */
public int  _get_height() throws Exception{
return _rootpanel.getHeight();
}
public anywheresoftware.b4a.objects.PanelWrapper  _getrootpanel() throws Exception{
return _rootpanel;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
// Assigned after innerInitialize, because _class_globals resets _mseventname and _mscallback.
_mseventname = _eventname;
_mscallback = _callback;
_rootpanel.Initialize(ba,"");
_rootpanel.LoadLayout("bridgeview",ba);
// Full current width, with height taken from the loaded pnl_base, so the root panel fits the
// layout content.
_rootpanel.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_pnl_base.getHeight());
// Runs before _syncdirectionspinner because the spinner entries it selects from are added here.
_refreshlayout();
_syncdirectionspinner();
return "";
}
public String  _refreshlayout() throws Exception{
int _overlap = 0;
// Shrink the phone image when it reaches into the direction spinner
_overlap = (int) ((_imgvw_phone.getTop()+_imgvw_phone.getHeight())-_spnr_bridgedir.getTop());
// Example: image top 100 and height 200 give a bottom of 300; spinner top 260 gives overlap 40, so
// resizeImageView gets -40.
if (_overlap>0) { 
functions.resizeImageView(ba,_imgvw_phone,_overlap*-1);
 };
_applytextsizes();
_lbl_bridgename.setText(BA.ObjectToCharSequence(functions.getBluetoothDeviceName(ba)));
_imgvw_phone.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"symbolPhone.png").getObject());
if (appconfig._appmode._value==cns._appmode_simple_ab) { 
_spnr_bridgedir.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btn_rtx.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Row order defines the index mapping shared with _syncdirectionspinner and _savedirectionsetting:
// 0 both, 1 A->B, 2 B->A, 3 disabled.
_spnr_bridgedir.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"both ways","A->B only","B->A only","disabled"}));
_spnr_bridgedir.setSelectedIndex((int) (0));
_lbl_directionlabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_btn_rtx.setVisible(anywheresoftware.b4a.keywords.Common.True);
_spnr_bridgedir.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_directionlabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public String  _syncdirectionspinner() throws Exception{
// Select the spinner entry matching the current routing matrix
if (starter._bridge._rxtxmatrix.matrix[(int) (0)][(int) (1)]==1 && starter._bridge._rxtxmatrix.matrix[(int) (1)][(int) (0)]==1) { 
// Each branch needs both entries to be exactly 0 or 1; any other pair leaves the current selection
// unchanged.
_spnr_bridgedir.setSelectedIndex((int) (0));
 }else if(starter._bridge._rxtxmatrix.matrix[(int) (0)][(int) (1)]==1 && starter._bridge._rxtxmatrix.matrix[(int) (1)][(int) (0)]==0) { 
_spnr_bridgedir.setSelectedIndex((int) (1));
 }else if(starter._bridge._rxtxmatrix.matrix[(int) (0)][(int) (1)]==0 && starter._bridge._rxtxmatrix.matrix[(int) (1)][(int) (0)]==1) { 
_spnr_bridgedir.setSelectedIndex((int) (2));
 }else if(starter._bridge._rxtxmatrix.matrix[(int) (0)][(int) (1)]==0 && starter._bridge._rxtxmatrix.matrix[(int) (1)][(int) (0)]==0) { 
_spnr_bridgedir.setSelectedIndex((int) (3));
 };
return "";
}
public String  _spnr_bridgedir_itemclick(int _position,Object _item) throws Exception{
// Every pick takes effect and is saved at once.
_savedirectionsetting();
return "";
}
public String  _updatestatus() throws Exception{
// Configured devices are checked first, so two configured devices show "Bridge active" even if
// they are also ready.
if (starter._bridge._countconfigureddevices()>=2) { 
_lbl_status.setText(BA.ObjectToCharSequence("Bridge active"));
 }else if(starter._bridge._countreadydevices()>=2) { 
_lbl_status.setText(BA.ObjectToCharSequence("Ready"));
 }else {
_lbl_status.setText(BA.ObjectToCharSequence("Inactive"));
 };
if (appconfig._appmode._value==cns._appmode_simple_ab) { 
// Re-reads the matrix so that changes made elsewhere appear in the spinner.
_syncdirectionspinner();
 };
return "";
}
public String  _savedirectionsetting() throws Exception{
// Write the selected direction into the routing matrix and apply it
starter._bridge._rxtxmatrix.matrix[(int) (0)][(int) (0)] = 0;
starter._bridge._rxtxmatrix.matrix[(int) (1)][(int) (1)] = 0;
// The diagonal is cleared before this switch; with no selection (index -1) no case matches, so
// only the diagonal changes before saving.
switch (BA.switchObjectToInt(_spnr_bridgedir.getSelectedIndex(),(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0:
starter._bridge._rxtxmatrix.matrix[(int) (0)][(int) (1)] = 1;
starter._bridge._rxtxmatrix.matrix[(int) (1)][(int) (0)] = 1;
 break;
case 1:
starter._bridge._rxtxmatrix.matrix[(int) (0)][(int) (1)] = 1;
starter._bridge._rxtxmatrix.matrix[(int) (1)][(int) (0)] = 0;
 break;
case 2:
starter._bridge._rxtxmatrix.matrix[(int) (0)][(int) (1)] = 0;
starter._bridge._rxtxmatrix.matrix[(int) (1)][(int) (0)] = 1;
 break;
case 3:
starter._bridge._rxtxmatrix.matrix[(int) (0)][(int) (1)] = 0;
starter._bridge._rxtxmatrix.matrix[(int) (1)][(int) (0)] = 0;
 break;
}
;
// Applies the updated matrix to the bridge and saves it once all writes are done.
starter._bridge._applymatrixandsave();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
