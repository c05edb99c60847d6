/*
 * Checks at runtime that the per-device-type arrays in cns each hold one entry per device type. It
 * logs a magenta banner first. If both lengths match, it logs an OK banner and returns early. If
 * either length differs, it logs a red inconsistency banner and shows a long toast.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class codeconsistencycheck {
private static codeconsistencycheck mostCurrent = new codeconsistencycheck();
    
      /**
       * Always throws, because this module is used only through its static subs and has no
       * instance to hand out.
       */
      public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
         public Common __c = null;
	public main _main = null;
	public starter _starter = null;
	public style _style = null;
	public creator _creator = null;
	public alldevicetemplates _alldevicetemplates = null;
	public appconfig _appconfig = null;
	public clr _clr = null;
	public cns _cns = null;
	public connecteddeviceservice _connecteddeviceservice = null;
	public functions _functions = null;
	public storagemanager _storagemanager = null;
	public strings _strings = null;
	public urllinks _urllinks = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Worked case: with a count of 5, five image names and four type names, ERROR 1 is skipped and
 * ERROR 2 is logged. The else-if is then bypassed, so control falls through to the inconsistency
 * banner even though _haserror stays false.
 */
public static String  _runconsistencycheck(anywheresoftware.b4a.BA _ba) throws Exception{
boolean _haserror = false;
_haserror = Common.False;
Common.LogImpl("56356994","-------------------",mostCurrent._clr.colorMagenta);
Common.LogImpl("56356995"," CONSISTENCY CHECK ",mostCurrent._clr.colorMagenta);
Common.LogImpl("56356996","-------------------",mostCurrent._clr.colorMagenta);
// Each per-device-type array must hold exactly one entry per device type
if (mostCurrent._cns.deviceImageFileNames.length!=mostCurrent._cns._devicetype_count) { 
Common.LogImpl("56357000","ERROR 1",mostCurrent._clr.colorRed);
_haserror = Common.True;
 };
if (mostCurrent._cns.deviceTypeNames.length!=mostCurrent._cns._devicetype_count) { 
Common.LogImpl("56357004","ERROR 2",mostCurrent._clr.colorRed);
 }else if(_haserror == Common.False) { 
Common.LogImpl("56357015","-------------------",mostCurrent._clr.colorMagenta);
Common.LogImpl("56357016"," Consistency OK    ",mostCurrent._clr.colorMagenta);
Common.LogImpl("56357017","-------------------",mostCurrent._clr.colorMagenta);
return "";
 };
Common.LogImpl("56357010","-------------------",mostCurrent._clr.colorRed);
Common.LogImpl("56357011"," INCONSISTENCY !!! ",mostCurrent._clr.colorRed);
Common.LogImpl("56357012","--------------------",mostCurrent._clr.colorRed);
// Common.True selects the long toast duration, so the user sees the failure on screen as well as
// in the log.
Common.ToastMessageShow(BA.ObjectToCharSequence("INCONSISTENCY !!!"),Common.True);
return "";
}
}
