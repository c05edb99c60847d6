/*
 * Centralizes text styling: shared font sizes, one text color, a list-item typeface, and helpers
 * that style labels, panels and rich text. _process_globals sets the typeface to the default and
 * every size and color to 0. The real values appear only after _initializestyles calls
 * _initializefontsizes and _initializetextcolors, so any styling done earlier uses size 0. The
 * label and panel helpers change the caller's view in place, while _clvitemtext builds and returns
 * a new CSBuilder.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.keywords.Common;

public class style
{
    public static Object getObject()
    {
        throw new RuntimeException("Code module does not support this method.");
    }
    private static style mostCurrent = new style();
    /**
     * _process_globals sets this to Typeface.DEFAULT. It is null before then, which makes
     * _clvitemtext throw.
     */
    public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typeface_clvitem = null;
    public static int _fontsize_clvitemtext = 0;
    public static int _fontsize_adddevicesymbol = 0;
    public static int _fontsize_adddevicelabel = 0;
    public static int _fontsize_standardlabel = 0;
    public static int _fontsize_edittextsmall = 0;
    public static int _fontsize_edittextstandard = 0;
    public static int _fontsize_titlelabel = 0;
    public static int _fontsize_importantlabel = 0;
    public static int _fontsize_minilabel = 0;
    public static int _fontsize_deviceview = 0;
    public static int _fontsize_buttonlabel = 0;
    public static int _fontsize_buttonlabellarge = 0;
    public static int _fontsize_buttonsymbol = 0;
    public static int _fontsize_listitembig = 0;
    public static int _fontsize_listitemmid = 0;
    public static int _fontsize_listitemsmall = 0;
    public static int _fontsize_listitemmini = 0;
    public static int _fontsize_spinertextsmall = 0;
    public static int _fontsize_spinertext = 0;
    public static int _textcolor_settingssecondlabel = 0;
    public Common __c = null;
    public main _main = null;
    public starter _starter = null;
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
 * Applies the list-item typeface and size to the given text, and PopAll closes both spans so they
 * cover only this text. Once sizes are initialized, the size is 14.
 */
public static anywheresoftware.b4a.objects.CSBuilder  _clvitemtext(anywheresoftware.b4a.BA _ba,String _textelement) throws Exception{
anywheresoftware.b4a.objects.CSBuilder _cstext = null;
_cstext = new anywheresoftware.b4a.objects.CSBuilder();
_cstext.Initialize().Typeface((android.graphics.Typeface)(_typeface_clvitem.getObject())).Size(_fontsize_clvitemtext).Append(anywheresoftware.b4a.BA.ObjectToCharSequence(_textelement)).PopAll();
return _cstext;
}
/**
 * The two initializers set separate fields, so their order here does not change the result.
 */
public static String  _initializestyles(anywheresoftware.b4a.BA _ba) throws Exception{
_initializefontsizes(_ba);
_initializetextcolors(_ba);
return "";
}
/**
 * Resets every size and color to 0, so running it after _initializestyles undoes that work until
 * _initializestyles runs again.
 */
public static String  _process_globals() throws Exception{
_typeface_clvitem = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_typeface_clvitem.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT));
//Font Sizes
_fontsize_clvitemtext = 0;
_fontsize_adddevicesymbol = 0;
_fontsize_adddevicelabel = 0;
_fontsize_standardlabel = 0;
_fontsize_edittextsmall = 0;
_fontsize_edittextstandard = 0;
_fontsize_titlelabel = 0;
_fontsize_importantlabel = 0;
_fontsize_minilabel = 0;
_fontsize_deviceview = 0;
_fontsize_buttonlabel = 0;
_fontsize_buttonlabellarge = 0;
_fontsize_buttonsymbol = 0;
_fontsize_listitembig = 0;
_fontsize_listitemmid = 0;
_fontsize_listitemsmall = 0;
_fontsize_listitemmini = 0;
_fontsize_spinertextsmall = 0;
_fontsize_spinertext = 0;
//Text Colors
_textcolor_settingssecondlabel = 0;
return "";
}
/**
 * Replaces the panel background with a fill that has 3dip rounded corners and a 1dip border. When
 * selected, the fill is black with a cyan border. Otherwise it is a dark grey whose alpha byte
 * 0xc8 (200 of 255) leaves it partly see-through, with a gray border.
 */
public static String  _setpanelselected(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel,boolean _selected) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _border = null;
anywheresoftware.b4a.objects.LabelWrapper _label = null;
_border = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
if (_selected) { 
_border.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.Colors.Cyan);
 }else {
_border.Initialize2((int) (0xc8272626),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.Colors.Gray);
 };
_panel.setBackground((android.graphics.drawable.Drawable)(_border.getObject()));
// The panel is expected to hold a single label whose visibility marks the selection
if (_panel.getNumberOfViews()==1) { 
_label = new anywheresoftware.b4a.objects.LabelWrapper();
// The only child is cast to TextView, so a panel whose single view is not a text view throws
// ClassCastException here.
_label = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_panel.GetView((int) (0)).getObject()));
_label.setVisible(_selected);
 }else {
// With zero or several child views, only the log line is written. The background has already
// changed, but no label visibility does.
anywheresoftware.b4a.keywords.Common.LogImpl("","Wrong number of views",clr.colorRed);
 };
return "";
}
/**
 * Uses a fixed opaque grey and size 12, independent of the font size fields. It differs from
 * _styleverticalcenteredlabel only in centering on both axes.
 */
public static String  _stylecenteredlabel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _label) throws Exception{
_label.setTextColor((int) (0xffb3b3b3));
_label.setTextSize((float) (12));
_label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
return "";
}
/**
 * Sets gravity to CENTER_VERTICAL alone, replacing any horizontal gravity the label had.
 */
public static String  _styleverticalcenteredlabel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _label) throws Exception{
_label.setTextColor((int) (0xffb3b3b3));
_label.setTextSize((float) (12));
_label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
return "";
}
public static String  _initializetextcolors(anywheresoftware.b4a.BA _ba) throws Exception{
// This is the only color set here; _textcolor_settingssecondlabel stays 0 until this runs.
_textcolor_settingssecondlabel = (int) (0xff80cbc4);
return "";
}
/**
 * Derives most sizes from a base of 14: buttonsymbol is 14+8=22, listitembig 14+4=18 and
 * listitemmini 14-2=12. Changing _basesize shifts all of them except minilabel, which stays fixed
 * at 10.
 */
public static String  _initializefontsizes(anywheresoftware.b4a.BA _ba) throws Exception{
int _basesize = 0;
_basesize = (int) (14);
_fontsize_clvitemtext = _basesize;
_fontsize_adddevicesymbol = (int) (_basesize+2);
_fontsize_adddevicelabel = _basesize;
_fontsize_standardlabel = _basesize;
_fontsize_edittextsmall = _basesize;
_fontsize_edittextstandard = (int) (_basesize+2);
_fontsize_titlelabel = (int) (_basesize+2);
_fontsize_importantlabel = (int) (_basesize+2);
_fontsize_minilabel = (int) (10);
_fontsize_deviceview = _basesize;
_fontsize_buttonlabel = _basesize;
_fontsize_buttonlabellarge = (int) (_basesize+2);
_fontsize_buttonsymbol = (int) (_basesize+8);
_fontsize_listitembig = (int) (_basesize+4);
_fontsize_listitemmid = (int) (_basesize+2);
_fontsize_listitemsmall = _basesize;
_fontsize_listitemmini = (int) (_basesize-2);
_fontsize_spinertextsmall = _basesize;
_fontsize_spinertext = (int) (_basesize+2);
return "";
}
}
