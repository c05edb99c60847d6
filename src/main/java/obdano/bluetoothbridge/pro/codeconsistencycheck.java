package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class codeconsistencycheck {
private static codeconsistencycheck mostCurrent = new codeconsistencycheck();
    
      public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
         public Common __c = null;
	public main mainModule = null;
	public starter starterModule = null;
	public style styleModule = null;
	public creator creatorModule = null;
	public alldevicetemplates deviceTemplates = null;
	public appconfig appConfig = null;
	public clr logTags = null;
	public cns constants = null;
	public connecteddeviceservice deviceService = null;
	public functions functionsModule = null;
	public storagemanager storageManager = null;
	public strings stringsModule = null;
	public urllinks urlLinks = null;
	public b4xcollections collections = null;
	public httputils2service httpService = null;
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Passes only when every per-device-type name array in cns has exactly cns._devicetype_count
 * entries. Results go to the log, and a failure also shows a long toast. Nothing is thrown, so
 * startup carries on either way.
 */
public static String  _runconsistencycheck(anywheresoftware.b4a.BA _ba) throws Exception{
boolean _haserror = false;
_haserror = Common.False;
Common.LogImpl("56356994","-------------------",mostCurrent.logTags.colorMagenta);
Common.LogImpl("56356995"," CONSISTENCY CHECK ",mostCurrent.logTags.colorMagenta);
Common.LogImpl("56356996","-------------------",mostCurrent.logTags.colorMagenta);
// Each per-device-type array must hold exactly one entry per device type
if (mostCurrent.constants.devicePanelNames.length!=mostCurrent.constants._devicetype_count) { 
Common.LogImpl("56357000","ERROR 1",mostCurrent.logTags.colorRed);
_haserror = Common.True;
 };
// Only the all-consistent path returns early. A mismatch here, or an error flagged by the
// panel-name check, falls through to the inconsistency banner and toast.
if (mostCurrent.constants.deviceIconNames.length!=mostCurrent.constants._devicetype_count) { 
Common.LogImpl("56357004","ERROR 2",mostCurrent.logTags.colorRed);
 }else if(_haserror == Common.False) { 
Common.LogImpl("56357015","-------------------",mostCurrent.logTags.colorMagenta);
Common.LogImpl("56357016"," Consistency OK    ",mostCurrent.logTags.colorMagenta);
Common.LogImpl("56357017","-------------------",mostCurrent.logTags.colorMagenta);
return "";
 };
Common.LogImpl("56357010","-------------------",mostCurrent.logTags.colorRed);
Common.LogImpl("56357011"," INCONSISTENCY !!! ",mostCurrent.logTags.colorRed);
Common.LogImpl("56357012","--------------------",mostCurrent.logTags.colorRed);
Common.ToastMessageShow(BA.ObjectToCharSequence("INCONSISTENCY !!!"),Common.True);
return "";
}
}
