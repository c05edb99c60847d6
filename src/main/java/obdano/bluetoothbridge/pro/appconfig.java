/*
 * Keeps the app's settings as a fixed set of t_configentry objects plus one key-to-value map that
 * storagemanager persists. _process_globals must run first to create the objects. _initialize then
 * registers each entry with its key and default in _lst_allentries, loads or creates the map,
 * copies the map values into the entries and clamps the message limit and device count. When no
 * stored map exists, the map is built from the defaults, the legacy settings.dat values are
 * imported and the result is saved. Later changes go through _setconfigvalue, which writes the map
 * only for keys it already holds.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;

public class appconfig {
    private static appconfig mostCurrent = new appconfig();
    /**
     * Each entry pairs a map key with a default and a current int _value; the objects are created
     * in _process_globals and registered in _initialize.
     */
    public static t_configentry _appversion = null;
public static t_configentry _messagesendershow = null;
public static t_configentry _messageidtype = null;
public static t_configentry _messagelimit = null;
public static t_configentry _autostartlogclose = null;
public static t_configentry _logfontsize = null;
public static t_configentry _linebreakintextmode = null;
public static t_configentry _appmode = null;
public static t_configentry _devicecount = null;
public static t_configentry _phonealive = null;
public static t_configentry _ipdetection = null;
public static t_configentry _spnr_incdatatype_idx = null;
public static t_configentry _spnr_showrecortrans_idx = null;
public static t_configentry _logautostart = null;
public static t_configentry _usblibraryuse = null;
public static t_configentry _colordifferentiationinlog = null;
/**
 * Every registered entry; each loop over entries walks this list and casts its items to
 * t_configentry.
 */
public static anywheresoftware.b4a.objects.collections.List _lst_allentries = null;
/**
 * Replaced as a whole by _loadconfig, either with the stored map or with one built from the
 * defaults.
 */
public static anywheresoftware.b4a.objects.collections.Map _map_config = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public obdano.bluetoothbridge.pro.main _main = null;
public obdano.bluetoothbridge.pro.starter _starter = null;
public obdano.bluetoothbridge.pro.style _style = null;
public obdano.bluetoothbridge.pro.creator _creator = null;
public obdano.bluetoothbridge.pro.alldevicetemplates _alldevicetemplates = null;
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
 * A static code module with no instance, so asking for its object always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Puts the default of each entry whose key the stored map lacks and leaves existing values
 * untouched; for example, a map without key_usbLibraryUse gains it with 1. Nothing is saved here,
 * so added keys stay in memory until a later _saveconfig.
 */
public static String  _addmissingkeys(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.BA.IterableList group;
int index;
int groupLen;
t_configentry _te = null;
group = _lst_allentries;
index = 0;
groupLen = group.getSize();
while (index < groupLen) {
_te = (t_configentry)(group.Get(index));
index = index + 1;
if (Common.Not(_map_config.ContainsKey(_te._key))) { 
Common.LogImpl("55701635","key missing: "+_te._key+" adding with value "+BA.NumberToString(_te._defaultvalue),clr.colorRed);
_map_config.Put((Object)(_te._key),(Object)(_te._defaultvalue));
 };
 }
;
return "";
}
/**
 * Corrections are collected in _mustsave so that one save at the end covers them all. For example,
 * a message limit above cns._limit_msglimit_h becomes that limit and sets the flag; when every
 * value is already in range, nothing is saved.
 */
public static String  _clamplimits(anywheresoftware.b4a.BA _ba) throws Exception{
boolean _mustsave = false;
_mustsave = Common.False;
if (_messagelimit._value>cns._limit_msglimit_h) { 
_messagelimit._savevalue(cns._limit_msglimit_h);
_mustsave = Common.True;
 }else if (_messagelimit._value<cns._limit_msglimit_l) { 
_messagelimit._savevalue(cns._limit_msglimit_l);
_mustsave = Common.True;
 };
// The device count is corrected by assigning _value directly, while the message limit goes through
// _savevalue.
if (_devicecount._value<cns._complexbridge_devlimit_low) { 
_devicecount._value = cns._complexbridge_devlimit_low;
_mustsave = Common.True;
 }else if(_devicecount._value>cns._complexbridge_devlimit_high) { 
_devicecount._value = cns._complexbridge_devlimit_high;
_mustsave = Common.True;
 };
if (_devicecount._value<cns._complexbridge_devlimit_low) { 
_devicecount._value = cns._complexbridge_devlimit_low;
_mustsave = Common.True;
 };
if(_devicecount._value>cns._complexbridge_devlimit_high) { 
_devicecount._value = cns._complexbridge_devlimit_high;
_mustsave = Common.True;
 };
if (_mustsave) { 
_saveconfig(_ba);};
return "";
}
/**
 * Returns a new map holding every registered key with its default; a key registered twice keeps
 * the later entry's default, because Put replaces the value.
 */
public static anywheresoftware.b4a.objects.collections.Map  _buildconfigmap(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.BA.IterableList group;
int index;
int groupLen;
t_configentry _te = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
group = _lst_allentries;
index = 0;
groupLen = group.getSize();
while (index < groupLen) {
_te = (t_configentry)(group.Get(index));
index = index + 1;
_m.Put((Object)(_te._key),(Object)(_te._defaultvalue));
 }
;
return _m;
}
// Reads the values stored by the legacy settings.dat file into the config entries
public static String  _importdatafromolderstorage_v1(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.Map _foldermap = null;
_foldermap = new anywheresoftware.b4a.objects.collections.Map();
// Only the internal directory is checked; without the file, nothing here changes.
if (File.Exists(File.getDirInternal(),"settings.dat")) { 
_foldermap = File.ReadMap(File.getDirInternal(),"settings.dat");
Common.LogImpl("55832709","Older storage data found and loaded",0);
// Entries start from the defaults, so a key missing from the file keeps its default.
_loadentriesfrommap(_ba);
// The legacy keys have names different from the key_ names, and each falls back to its own literal
// when absent. The number is truncated to an int, so a stored 12.0 becomes 12. _appmode and
// _devicecount are not read here.
_appversion._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("appVersion"),(Object)(0))));
_messagesendershow._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("messageSenderShow"),(Object)(1))));
_messageidtype._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("messageIdType"),(Object)(0))));
_messagelimit._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("messageLimit"),(Object)(cns._limit_msglimit_default))));
_autostartlogclose._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("autostartLogClose"),(Object)(1))));
_usblibraryuse._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("usbLibraryUse"),(Object)(1))));
_logfontsize._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("logTextSize"),(Object)(cns.textSizeMedium))));
_linebreakintextmode._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("lineBreakInTextMode"),(Object)(0))));
_phonealive._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("phoneAlive"),(Object)(0))));
_ipdetection._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("ipDetection"),(Object)(1))));
_spnr_incdatatype_idx._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("spnr_incDataType_idx"),(Object)(0))));
_spnr_showrecortrans_idx._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("spnr_showRecOrTrans_idx"),(Object)(0))));
_logautostart._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("logAutostart"),(Object)(0))));
_colordifferentiationinlog._value = (int) (BA.ObjectToNumber(_foldermap.GetDefault((Object)("colorDifferentiationInLog"),(Object)(0))));
// The imported values go into the map, which _loadentriesfrommap reads after the import.
for (Object _o : _lst_allentries.getObject()) _map_config.Put((Object)(((t_configentry) _o)._key),(Object)(((t_configentry) _o)._value));
 }else {
Common.LogImpl("55832725","Older storage data not found",0);
 };
return "";
}
/**
 * Sets each entry's _value from the map and falls back to the entry's default when the key is
 * absent; a stored string such as "300" is parsed to 300.
 */
public static String  _loadentriesfrommap(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.BA.IterableList group;
int index;
int groupLen;
t_configentry _te = null;
group = _lst_allentries;
index = 0;
groupLen = group.getSize();
while (index < groupLen) {
_te = (t_configentry)(group.Get(index));
index = index + 1;
_te._value = (int) (BA.ObjectToNumber(_map_config.GetDefault((Object)(_te._key),(Object)(_te._defaultvalue))));
 }
;
return "";
}
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Resets the list, so a second call to _initialize does not keep items from an earlier call.
_lst_allentries.Initialize();
// Each entry gets the process BA when _ba has one, else _ba itself. The third argument is the
// default that _buildconfigmap and _addmissingkeys write, and the fourth is the map key.
_appversion._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (0),"key_appVersion",_lst_allentries);
_messagesendershow._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (1),"key_messageSenderShow",_lst_allentries);
_messageidtype._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (1),"key_messageIdType",_lst_allentries);
_messagelimit._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (300),"key_messageLimit",_lst_allentries);
_autostartlogclose._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (1),"key_autostartLogClose",_lst_allentries);
_logfontsize._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (12),"key_logFontSize",_lst_allentries);
_linebreakintextmode._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (0),"key_lineBreakInTextMode",_lst_allentries);
_appmode._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (cns._appmode_simple_ab),"key_appMode",_lst_allentries);
_devicecount._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (2),"key_deviceCount",_lst_allentries);
_phonealive._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (0),"key_phoneAlive",_lst_allentries);
_ipdetection._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (1),"key_ipDetection",_lst_allentries);
_spnr_incdatatype_idx._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (0),"key_spnr_incDataType_idx",_lst_allentries);
_spnr_showrecortrans_idx._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (0),"key_spnr_showRecOrTrans_idx",_lst_allentries);
_logautostart._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (0),"key_logAutostart",_lst_allentries);
_usblibraryuse._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (1),"key_usbLibraryUse",_lst_allentries);
_colordifferentiationinlog._initialize(_ba.processBA == null ? _ba : _ba.processBA,0,(int) (0),"key_colorDifferentiationInLog",_lst_allentries);
// The order matters. _loadconfig makes sure the map holds every key, _loadentriesfrommap then
// copies the values into the entries, and _clamplimits works on those loaded values.
_loadconfig(_ba);
_loadentriesfrommap(_ba);
_clamplimits(_ba);
return "";
}
public static String  _loadconfig(anywheresoftware.b4a.BA _ba) throws Exception{
// Sets the DateTime time format for the whole process, giving a time such as 14:05:09:123, with
// milliseconds after the last colon.
DateTime.setTimeFormat("HH:mm:ss:SSS");
// storagemanager may return null or an uninitialized map, and the check below treats both as no
// stored config.
_map_config = storagemanager._getappconfig(_ba);
// No stored config yet: build it from the defaults and migrate the legacy settings
if (_map_config == null || _map_config.IsInitialized()==Common.False) { 
_map_config = _buildconfigmap(_ba);
_importdatafromolderstorage_v1(_ba);
_saveconfig(_ba);
 }else {
// An existing map is kept and only completed with missing defaults; its stored values are not
// range-checked here.
_addmissingkeys(_ba);
 };
return "";
}
/**
 * Must run before _initialize, which fills the entry objects and the list created here.
 */
public static String  _process_globals() throws Exception{
_appversion = new t_configentry();
_messagesendershow = new t_configentry();
_messageidtype = new t_configentry();
_messagelimit = new t_configentry();
_autostartlogclose = new t_configentry();
_logfontsize = new t_configentry();
_linebreakintextmode = new t_configentry();
_appmode = new t_configentry();
_devicecount = new t_configentry();
_phonealive = new t_configentry();
_ipdetection = new t_configentry();
_spnr_incdatatype_idx = new t_configentry();
_spnr_showrecortrans_idx = new t_configentry();
_logautostart = new t_configentry();
_usblibraryuse = new t_configentry();
_colordifferentiationinlog = new t_configentry();
_lst_allentries = new anywheresoftware.b4a.objects.collections.List();
_map_config = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Writes the whole map through storagemanager; entry _value fields are not copied into the map
 * here.
 */
public static String  _saveconfig(anywheresoftware.b4a.BA _ba) throws Exception{
storagemanager._saveappconfig(_ba,_map_config);
return "";
}
/**
 * An unknown key is logged and dropped rather than added, so new keys can only come from
 * registered entries. A known key is saved at once. The matching entry's _value is not changed
 * here and takes the new value only on the next _loadentriesfrommap.
 */
public static String  _setconfigvalue(anywheresoftware.b4a.BA _ba,String _key,Object _value) throws Exception{
if (Common.Not(_map_config.ContainsKey((Object)(_key)))) { 
Common.LogImpl("55439490","key not found: "+_key,clr.colorRed);
return "";
 };
_map_config.Put((Object)(_key),_value);
_saveconfig(_ba);
return "";
}
}
