/*
 * Builds the Android panels used as rows in the app's lists: a BLE characteristic with its data, a
 * styled text builder, an icon button, a BLE service heading, and a USB device summary. Each
 * builder creates a PanelWrapper, adds one or more labels and returns the panel; the text-bearing
 * ones measure wrapped text with the shared StringUtils, then size the label and the panel to fit.
 * The shared XUI and StringUtils helpers are created in _process_globals, so that must run before
 * any builder that uses them. Font sizes come from the style and appconfig modules through
 * mostCurrent.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.StringUtils;

/** Code module that builds the panels shown in the device and log lists. */
public class creator {
/**
 * Single instance through which the static builders reach the style and appconfig module
 * references declared below.
 */
private static creator mostCurrent = new creator();
/**
 * Code modules are only used through their static subs, so there is no object to return and asking
 * for one always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");}
/**
 * Shared helpers set up once in _process_globals: XUI creates fonts and StringUtils measures
 * wrapped text heights.
 */
public static B4XViewWrapper.XUI _xui = null;
public static StringUtils _stringutils = null;
public Common __c = null;
public main _main = null;
public starter _starter = null;
public style _style = null;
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
 * Must run before the builders, because their font and height calls go through these two helpers.
 */
public static String  _process_globals() throws Exception{
	_xui = new B4XViewWrapper.XUI();
	_stringutils = new StringUtils();
	return "";
}
/** Panel with the characteristic name, its hex data and the data read as UTF-8 text. */
public static anywheresoftware.b4a.objects.PanelWrapper  _createcharacteristicpanel(anywheresoftware.b4a.BA _ba,int _panelwidth,String _datahex,byte[] _datarpy,String _chuuid,String _chname) throws Exception{
int _leftpadding = 0;
anywheresoftware.b4a.objects.PanelWrapper _mainpanel = null;
anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
anywheresoftware.b4a.objects.LabelWrapper _labelb4x = null;
anywheresoftware.b4a.objects.B4XViewWrapper _labelb4xbase = null;
anywheresoftware.b4a.objects.LabelWrapper _data = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bottomborder = null;
// The hex and decoded text rows are indented 15 dip, and the hex label's width is reduced by the
// same amount so it ends at the panel's right edge.
_leftpadding = Common.DipToCurrent((int) (15));
_mainpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_mainpanel.Initialize(_ba,"");
// Starts at 20 dip tall, which is a placeholder; the real height is set at the end once the hex
// label has been measured.
_mainpanel.SetLayout((int) (0),(int) (0),_panelwidth,Common.DipToCurrent((int) (20)));
_mainpanel.setColor(Common.Colors.Transparent);
_mainpanel.setTag(_chuuid);
// bottom border line
_bottomborder = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Transparent fill, no corner radius, a 1 dip outline in 0xFF414D5C.
_bottomborder.Initialize2(Common.Colors.Transparent,(int) (0),Common.DipToCurrent((int) (1)),0xFF414D5C);
_mainpanel.setBackground(_bottomborder.getObject());
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.Initialize(_ba,"");
_label1.setText(BA.ObjectToCharSequence("Characteristic ["+_chname+"]"));
_label1.setTextColor(Common.Colors.White);
_label1.setGravity(Common.Gravity.LEFT);
_label1.setTextSize(mostCurrent._style._fontsize_listitemsmall);
_mainpanel.AddView((android.view.View)(_label1.getObject()),_leftpadding,(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (20)));
_labelb4x = new anywheresoftware.b4a.objects.LabelWrapper();
_labelb4x.Initialize(_ba,"");
// the same label seen as a B4XView, to set the font and alignment
_labelb4xbase = new anywheresoftware.b4a.objects.B4XViewWrapper();
_labelb4xbase = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_labelb4x.getObject()));
_labelb4xbase.setFont(_xui.CreateFont((android.graphics.Typeface)(Common.Typeface.DEFAULT),mostCurrent._style._fontsize_listitemsmall));
_labelb4xbase.setTextColor(Common.Colors.White);
_labelb4xbase.SetTextAlignment("CENTER","LEFT");
// Gives the label its width before it is measured, because the wrapped height depends on how wide
// the text is allowed to run.
_labelb4xbase.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_panelwidth-_leftpadding),(int) (0));
_mainpanel.AddView((android.view.View)(_labelb4xbase.getObject()),_leftpadding,Common.DipToCurrent((int) (20)),(int) (_panelwidth-_leftpadding),Common.DipToCurrent((int) (20)));
// Height is measured for the hex string at the label's current width; for example, a long hex dump
// that wraps onto three lines gets three lines of height instead of the 20 dip it was added with.
_labelb4xbase.setHeight(_stringutils.MeasureMultilineTextHeight((android.widget.TextView)(_labelb4xbase.getObject()),BA.ObjectToCharSequence(_datahex)));
_labelb4xbase.setText(BA.ObjectToCharSequence(_datahex));
_data = new anywheresoftware.b4a.objects.LabelWrapper();
_data.Initialize(_ba,"");
// A null byte array throws at .length inside this try, so it ends in the same fallback text as a
// decoding failure.
try {
_data.setText(BA.ObjectToCharSequence(Common.BytesToString(_datarpy,(int) (0),_datarpy.length,"UTF8")));
 } 
       catch (Exception e23) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e23);
// Records the exception in the log before showing the fallback text, so the row is still built.
Common.LogImpl("53604519",BA.ObjectToString(Common.LastException(_ba)),0);
_data.setText(BA.ObjectToCharSequence("Error reading data as string"));
 };
_data.setTextColor(Common.Colors.White);
_data.setGravity(Common.Gravity.LEFT);
_data.setTextSize(mostCurrent._style._fontsize_listitemsmall);
// The decoded text sits below the heading and hex rows; _labelb4x and _labelb4xbase wrap the same
// view, so this reads the measured hex height. With a 20 dip heading and a 60 dip hex block, this
// row starts at 80 dip.
_mainpanel.AddView((android.view.View)(_data.getObject()),_leftpadding,(int) (_label1.getHeight()+_labelb4x.getHeight()),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (20)));
// The panel covers all three rows; the decoded text label is never measured and stays at 20 dip,
// so text longer than one line is cut off.
_mainpanel.setHeight((int) (_label1.getHeight()+_labelb4x.getHeight()+_data.getHeight()));
return _mainpanel;
}
/** Full-width panel showing the builder's text in a monospace font. */
public static anywheresoftware.b4a.objects.PanelWrapper  _createbuilderpanel(anywheresoftware.b4a.BA _ba,CSBuilder _csbuilder) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _mainpanel = null;
anywheresoftware.b4a.objects.LabelWrapper _labelb4x = null;
anywheresoftware.b4a.objects.B4XViewWrapper _labelb4xbase = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bottomborder = null;
String _strtoupper = "";
_mainpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_mainpanel.Initialize(_ba,"");
// Width is 100% of the activity width rather than a passed-in width, so this panel suits
// full-width lists only.
_mainpanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (20)));
_mainpanel.setColor(Common.Colors.Transparent);
_bottomborder = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// A border width of 0 dip means no outline is drawn; only the transparent fill applies.
_bottomborder.Initialize2(Common.Colors.Transparent,(int) (0),Common.DipToCurrent((int) (0)),0xFF414D5C);
_mainpanel.setBackground(_bottomborder.getObject());
_labelb4x = new anywheresoftware.b4a.objects.LabelWrapper();
_labelb4x.Initialize(_ba,"");
// the same label seen as a B4XView, to set the font and alignment
_labelb4xbase = new anywheresoftware.b4a.objects.B4XViewWrapper();
_labelb4xbase = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_labelb4x.getObject()));
// Monospace at the configured log font size keeps columns of log text aligned.
_labelb4xbase.setFont(_xui.CreateFont((android.graphics.Typeface)(Common.Typeface.MONOSPACE),mostCurrent._appconfig._logfontsize._value));
_labelb4xbase.SetTextAlignment("CENTER","LEFT");
_labelb4xbase.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),_ba),(int) (0));
_mainpanel.AddView((android.view.View)(_labelb4xbase.getObject()),Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (0)),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (20)));
// Plain string form of the builder, used only for measuring; the styled builder itself is what
// gets displayed.
_strtoupper = BA.ObjectToString(_csbuilder);
_labelb4xbase.setHeight(_stringutils.MeasureMultilineTextHeight((android.widget.TextView)(_labelb4xbase.getObject()),BA.ObjectToCharSequence(_strtoupper)));
_labelb4xbase.setText(BA.ObjectToCharSequence(_csbuilder.getObject()));
// The panel takes exactly the label's measured height, so consecutive log rows stack with no gap.
_mainpanel.setHeight(_labelb4xbase.getHeight());
return _mainpanel;
}
/** Panel of the given width with the builder's text in the log font; an empty builder gets a bottom border. */
public static anywheresoftware.b4a.objects.PanelWrapper  _createmonotextpanel(anywheresoftware.b4a.BA _ba,int _panelwidth,CSBuilder _datacsbuilder) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bottomborder = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(_ba,"");
_p.SetLayout((int) (0),(int) (0),_panelwidth,Common.DipToCurrent((int) (20)));
// Only an empty builder gets the 1 dip outline, which lets an empty entry show as a separator line
// between entries.
if (_datacsbuilder.getLength()==0) { 
_bottomborder = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bottomborder.Initialize2(Common.Colors.Transparent,(int) (0),Common.DipToCurrent((int) (1)),0xFF414D5C);
_p.setBackground(_bottomborder.getObject());
 };
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(_ba,"");
_l.setTypeface(Common.Typeface.MONOSPACE);
_l.setTextSize((float) (mostCurrent._appconfig._logfontsize._value));
_l.setText(BA.ObjectToCharSequence(_datacsbuilder.getObject()));
_p.AddView((android.view.View)(_l.getObject()),Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (0)),_panelwidth,Common.DipToCurrent((int) (20)));
// Measured after AddView so the label already has the panel's width; the label's own text is
// measured, giving the wrapped height for this width and font size.
_l.setHeight(_stringutils.MeasureMultilineTextHeight(_l.getObject(),BA.ObjectToCharSequence(_l.getText())));
// The panel shrinks or grows from its initial 20 dip to the label's measured height.
_p.setHeight(_l.getHeight());
return _p;
}
/** Panel raising "pnl_rtx" events, holding a centered FontAwesome icon. */
public static anywheresoftware.b4a.objects.PanelWrapper  _createiconpanel(anywheresoftware.b4a.BA _ba,int _iconwidth,int _iconheight) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl_rtx = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_rtx = null;
_pnl_rtx = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl_rtx = new anywheresoftware.b4a.objects.LabelWrapper();
// The event name ties touches on this panel to pnl_rtx event subs in the module passed as _ba; the
// label gets an empty event name, so it raises none itself.
_pnl_rtx.Initialize(_ba,"pnl_rtx");
// Size is set before the label is added, because the label copies the panel's width and height to
// fill it.
_pnl_rtx.setHeight(_iconheight);
_pnl_rtx.setWidth(_iconwidth);
_lbl_rtx.Initialize(_ba,"");
_lbl_rtx.setTypeface(Common.Typeface.getFONTAWESOME());
// A single glyph from the FontAwesome font, centred in the panel by the gravity below.
_lbl_rtx.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xf148))));
_lbl_rtx.setGravity(Common.Gravity.CENTER);
_pnl_rtx.AddView((android.view.View)(_lbl_rtx.getObject()),(int) (0),(int) (0),_pnl_rtx.getWidth(),_pnl_rtx.getHeight());
return _pnl_rtx;
}
/** Panel with a "Service" heading and the service UUID below it. */
public static anywheresoftware.b4a.objects.PanelWrapper  _createservicepanel(anywheresoftware.b4a.BA _ba,int _panelwidth,String _serviceuuid) throws Exception{
int _leftpadding = 0;
anywheresoftware.b4a.objects.PanelWrapper _mainpanel = null;
anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
anywheresoftware.b4a.objects.LabelWrapper _labeluuid = null;
anywheresoftware.b4a.objects.B4XViewWrapper _labeluuidb4x = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bottomborder = null;
// The UUID row is indented 5 dip, matching the 5 dip left offset of the heading.
_leftpadding = Common.DipToCurrent((int) (5));
_mainpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_mainpanel.Initialize(_ba,"");
_mainpanel.setColor(Common.Colors.Transparent);
_mainpanel.SetLayout((int) (0),(int) (0),_panelwidth,Common.DipToCurrent((int) (20)));
_bottomborder = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Cyan outline 1 dip wide with 3 dip rounded corners, matching the cyan text.
_bottomborder.Initialize2(Common.Colors.Transparent,Common.DipToCurrent((int) (3)),Common.DipToCurrent((int) (1)),Common.Colors.Cyan);
_mainpanel.setBackground(_bottomborder.getObject());
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.Initialize(_ba,"");
_label1.setText(BA.ObjectToCharSequence("Service"));
_label1.setTextColor(Common.Colors.Cyan);
_label1.setGravity(Common.Gravity.LEFT);
_label1.setTypeface(Common.Typeface.DEFAULT_BOLD);
_label1.setTextSize(mostCurrent._style._fontsize_listitemmid);
_mainpanel.AddView((android.view.View)(_label1.getObject()),Common.DipToCurrent((int) (5)),(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (20)));
_labeluuid = new anywheresoftware.b4a.objects.LabelWrapper();
_labeluuid.Initialize(_ba,"");
// the same label seen as a B4XView, to set the font and alignment
_labeluuidb4x = new anywheresoftware.b4a.objects.B4XViewWrapper();
_labeluuidb4x = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_labeluuid.getObject()));
_labeluuidb4x.setFont(_xui.CreateFont((android.graphics.Typeface)(Common.Typeface.DEFAULT),mostCurrent._style._fontsize_listitemsmall));
_labeluuidb4x.setTextColor(Common.Colors.Cyan);
_labeluuidb4x.SetTextAlignment("CENTER","LEFT");
// Width is set before measuring so the UUID wraps within the panel minus the indent.
_labeluuidb4x.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_panelwidth-_leftpadding),(int) (0));
// Placed directly under the heading, whose height stays at the 20 dip it was added with.
_mainpanel.AddView((android.view.View)(_labeluuidb4x.getObject()),_leftpadding,_label1.getHeight(),(int) (_panelwidth-_leftpadding),Common.DipToCurrent((int) (20)));
_labeluuidb4x.setHeight(_stringutils.MeasureMultilineTextHeight((android.widget.TextView)(_labeluuidb4x.getObject()),BA.ObjectToCharSequence(_serviceuuid)));
_labeluuidb4x.setText(BA.ObjectToCharSequence(_serviceuuid));
// Heading plus measured UUID height; a UUID that wraps to two lines makes the panel taller than 40
// dip.
_mainpanel.setHeight((int) (_label1.getHeight()+_labeluuid.getHeight()));
return _mainpanel;
}
/** Panel listing the USB device's product name, device name and ids, one line each. */
public static anywheresoftware.b4a.objects.PanelWrapper  _createusbdevicepanel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper _dev,int _parent) throws Exception{
// _parent is used only as the panel width, in pixels.
anywheresoftware.b4a.objects.PanelWrapper _pnlmain = null;
int _height = 0;
String[] _txt = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _i = 0;
_pnlmain = new anywheresoftware.b4a.objects.PanelWrapper();
// Each of the five info lines is 30 dip tall, so the panel is 150 dip.
_height = Common.DipToCurrent((int) (30));
// The five lines are built up front; the loop below shows them in this order, so adding a line
// also needs the loop limit and the panel height changed.
_txt = new String[]{"Product name: "+mostCurrent._functions.getUsbProductName(_ba,_dev),"Device name: "+_dev.getDeviceName(),"Product ID: "+BA.NumberToString(_dev.getProductId()),"Vendor ID: "+BA.NumberToString(_dev.getVendorId()),"Device ID: "+BA.NumberToString(_dev.getDeviceId())};
_pnlmain.Initialize(_ba,"");
_pnlmain.setWidth(_parent);
_pnlmain.setHeight((int) (_height*5));
{
final int step11 = 1;
final int limit11 = (int) (4);
// Runs for indices 0 to 4 inclusive; label i is placed at 30 dip times i, so the Vendor ID line at
// index 3 starts at 90 dip.
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,"");
// A 10 dip left padding only; the label spans the whole panel width.
_lbl.setPadding(new int[]{Common.DipToCurrent((int) (10)),(int) (0),(int) (0),(int) (0)});
_lbl.setGravity(Common.Gravity.CENTER_VERTICAL);
_lbl.setTextColor(Common.Colors.White);
_lbl.setText(BA.ObjectToCharSequence(_txt[_i]));
_pnlmain.AddView((android.view.View)(_lbl.getObject()),(int) (0),(int) (_height*_i),_pnlmain.getWidth(),_height);
}
};
return _pnlmain;
}
}
