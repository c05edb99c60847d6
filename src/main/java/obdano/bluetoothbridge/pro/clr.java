/*
 * Holds the app's log display colours: fixed named colours and text colours set by
 * _process_globals, plus a theme made of baseColor, borderColor and palette that _applytheme
 * chooses from the app config's colour differentiation setting. _process_globals sets the starting
 * values, and a later theme call overwrites the three theme fields. Each theme call assigns
 * palette a new list rather than changing the existing one.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class clr {
	/**
	 * The static methods reach the config through this single instance's _appconfig field.
	 */
	private static clr mostCurrent = new clr();
	
public static int colorRed = 0;
public static int colorYellow = 0;
public static int colorCyan = 0;
public static int colorLightBlue = 0;
public static int colorMagenta = 0;
public static int baseColor = 0;
public static int borderColor = 0;
public static List palette = null;
public static int _textcolor_info = 0;
public static int _textcolor_warn = 0;
public static int _textcolor_ok = 0;
public static int _textcolor_error = 0;
public static int _textcolor_info2 = 0;
public Common __c = null;
public main _main = null;
public starter _starter = null;
public style _style = null;
public creator _creator = null;
public alldevicetemplates _alldevicetemplates = null;
public appconfig _appconfig = null;
public cns _cns = null;
public codeconsistencycheck _codeconsistencycheck = null;
public connecteddeviceservice _connecteddeviceservice = null;
public functions _functions = null;
public storagemanager _storagemanager = null;
public strings _strings = null;
public urllinks _urllinks = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public static String  _applydefaulttheme(BA _ba) throws Exception{
baseColor = Common.Colors.Gray;
// The default palette holds eight colours, and the orange RGB(255,165,0) is the same value used
// for warning text.
palette = Common.ArrayToList(new int[]{Common.Colors.White,Common.Colors.Cyan,Common.Colors.Yellow,Common.Colors.Magenta,Common.Colors.Green,Common.Colors.RGB((int) (255),(int) (165),(int) (0)),Common.Colors.Red,Common.Colors.RGB((int) (223),(int) (127),(int) (130))});
borderColor = Common.Colors.LightGray;
return "";
}
public static String  _applytheme(BA _ba) throws Exception{
// Mode 1 selects the alternative theme; any other mode uses the default one
switch (BA.switchObjectToInt(mostCurrent._appconfig._colordifferentiationinlog._value /*int*/ ,(int) (0),(int) (1))) {
case 0: {
_applydefaulttheme(_ba);
 break; }
case 1: {
_applyalttheme(_ba);
 break; }
default: {
_applydefaulttheme(_ba);
 break; }
}
;
return "";
}
public static String  _applyalttheme(BA _ba) throws Exception{
baseColor = Common.Colors.White;
// A palette with one entry means any colour taken from it is white.
palette = Common.ArrayToList(new int[]{Common.Colors.White});
borderColor = Common.Colors.White;
return "";
}
public static Object getObject() {
		// Only the static members are meant to be used, so asking for an instance object throws.
		throw new RuntimeException("Code module does not support this method.");}
public static String  _process_globals() throws Exception{
colorRed = Common.Colors.Red;
colorYellow = Common.Colors.Yellow;
colorCyan = Common.Colors.Cyan;
colorLightBlue = Common.Colors.RGB((int) (173),(int) (216),(int) (230));
colorMagenta = Common.Colors.Magenta;
// These stay zero and the palette stays empty until a theme method runs.
baseColor = 0;
borderColor = 0;
palette = new List();
_textcolor_info = Common.Colors.White;
_textcolor_warn = Common.Colors.RGB((int) (255),(int) (165),(int) (0));
_textcolor_ok = Common.Colors.Green;
_textcolor_error = Common.Colors.Red;
_textcolor_info2 = Common.Colors.LightGray;
return "";
}
}
