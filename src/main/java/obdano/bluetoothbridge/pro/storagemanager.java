/*
 * Keeps the app's persisted settings in one shared keyvaluestore, _kvs_data. Typed get and save
 * pairs cover app config, two autostart data versions, a byte-array matrix and purchases, and an
 * untyped pair handles any caller-chosen key. _process_globals creates the store and fills the
 * file name and each fixed key from main.decodeXor. _initialize then opens the store with that
 * file name, so it must run after _process_globals. Each pair uses one key, so a getter reads back
 * what its setter wrote.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.keywords.Common;

public class storagemanager
{
    public static Object getObject()
    {
        throw new RuntimeException("Code module does not support this method.");
    }
    private static storagemanager mostCurrent = new storagemanager();
    /**
     * Every method here uses this field. It stays null until _process_globals runs, so any get or
     * save before that throws NullPointerException.
     */
    public static keyvaluestore _kvs_data = null;
    public static String _filename_datastore = "";
    public static String _kvskey_autostartdata = "";
    public static String _kvskey_autostartdata_v2 = "";
    public static String _kvskey_rtxmatrix = "";
    public static String _kvskey_purchases = "";
    public static String _kvskey_appconfig = "";
    public Common __c = null;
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
    public strings _strings = null;
    public urllinks _urllinks = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
/**
 * _saveappconfig stores the raw java.util.Map, so this casts the value back and wraps it in a B4A
 * Map. A value of another type under this key throws ClassCastException.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getappconfig(anywheresoftware.b4a.BA _ba) throws Exception{
return (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _kvs_data._get(_kvskey_appconfig));
}
/**
 * The v2 data sits under its own key, so the two versions are kept side by side and reading one
 * never returns the other.
 */
public static main._t_autostartdata  _getautostartdata(anywheresoftware.b4a.BA _ba) throws Exception{
return (main._t_autostartdata) (_kvs_data._get(_kvskey_autostartdata));
}
public static main._t_autostartdata2  _getautostartdata_v2(anywheresoftware.b4a.BA _ba) throws Exception{
return (main._t_autostartdata2) (_kvs_data._get(_kvskey_autostartdata_v2));
}
public static Object  _getstoredvalue(anywheresoftware.b4a.BA _ba,String _key) throws Exception{
return _kvs_data._get(_key);
}
/**
 * Unlike the other getters, this goes through _getdefault with Common.Null as the fallback. It
 * returns Object even though _savepurchases stores the underlying java.util.Map.
 */
public static Object  _getpurchases(anywheresoftware.b4a.BA _ba) throws Exception{
return _kvs_data._getdefault(_kvskey_purchases,anywheresoftware.b4a.keywords.Common.Null);
}
public static Object  _getrtxmatrix(anywheresoftware.b4a.BA _ba) throws Exception{
return _kvs_data._get(_kvskey_rtxmatrix);
}
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// The store file lives in the internal files folder; the process BA is preferred when available
_kvs_data._initialize(_ba.processBA != null ? _ba.processBA : _ba,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename_datastore);
return "";
}
public static String  _process_globals() throws Exception{
_kvs_data = new keyvaluestore();
_filename_datastore = main.decodeXor(new byte[]{},(int) (539204));
_kvskey_autostartdata = main.decodeXor(new byte[]{},(int) (841752));
_kvskey_autostartdata_v2 = main.decodeXor(new byte[]{},(int) (541207));
_kvskey_rtxmatrix = main.decodeXor(new byte[]{},(int) (612610));
_kvskey_purchases = main.decodeXor(new byte[]{},(int) (596085));
_kvskey_appconfig = main.decodeXor(new byte[]{},(int) (609812));
return "";
}
public static String  _saveappconfig(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _value) throws Exception{
_kvs_data._put(_kvskey_appconfig,(Object)(_value.getObject()));
return "";
}
public static String  _saveautostartdata(anywheresoftware.b4a.BA _ba,main._t_autostartdata _value) throws Exception{
_kvs_data._put(_kvskey_autostartdata,(Object)(_value));
return "";
}
public static String  _saveautostartdata_v2(anywheresoftware.b4a.BA _ba,main._t_autostartdata2 _value) throws Exception{
_kvs_data._put(_kvskey_autostartdata_v2,(Object)(_value));
return "";
}
/**
 * If the key equals one of the fixed key values, this replaces the entry a typed setter owns, and
 * that typed getter's cast may then fail.
 */
public static String  _savestoredvalue(anywheresoftware.b4a.BA _ba,String _key,Object _value) throws Exception{
_kvs_data._put(_key,_value);
return "";
}
public static String  _savepurchases(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _value) throws Exception{
_kvs_data._put(_kvskey_purchases,(Object)(_value.getObject()));
return "";
}
/**
 * Stores the array object itself; _getrtxmatrix returns it as Object, so a caller needing byte[]
 * must cast it.
 */
public static String  _savertxmatrix(anywheresoftware.b4a.BA _ba,byte[] _value) throws Exception{
_kvs_data._put(_kvskey_rtxmatrix,(Object)(_value));
return "";
}
}
