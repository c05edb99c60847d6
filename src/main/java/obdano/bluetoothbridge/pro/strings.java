/*
 * Holds seven process-wide strings as public static fields for other modules to read. Each starts
 * as "" and gets its value only when _process_globals runs.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.keywords.Common;

public class strings
{
    public static Object getObject()
    {
        throw new RuntimeException("Code module does not support this method.");
    }
    private static strings mostCurrent = new strings();
    public static String _decodedtext3 = "";
    public static String _decodedtext4 = "";
    public static String _decodedtext5 = "";
    public static String _decodedtext6 = "";
    public static String _decodedtext7 = "";
    public static String _decodedtext0 = "";
    public static String _decodedtext1 = "";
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
    public storagemanager _storagemanager = null;
    public urllinks _urllinks = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
/**
 * Fills each field from main.decodeXor with its own integer argument. Code that reads these fields
 * before this runs sees the initial "" values.
 */
public static String  _process_globals() throws Exception{
_decodedtext3 = main.decodeXor(new byte[]{},(int) (623219));
_decodedtext4 = main.decodeXor(new byte[]{},(int) (624595));
_decodedtext5 = main.decodeXor(new byte[]{},(int) (226274));
_decodedtext6 = main.decodeXor(new byte[]{},(int) (785329));
_decodedtext7 = main.decodeXor(new byte[]{},(int) (110503));
_decodedtext0 = main.decodeXor(new byte[]{},(int) (591044));
_decodedtext1 = main.decodeXor(new byte[]{},(int) (55454));
return "";
}
}
