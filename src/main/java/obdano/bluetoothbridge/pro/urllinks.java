/*
 * Holds a set of static string fields that stay empty until _process_globals fills each one
 * through main.decodeXor, called with a byte array and an integer. The class is used only through
 * static members, so getObject refuses to return an instance. The instance fields referencing
 * other modules start as null and are not assigned here.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.keywords.Common;

public class urllinks {
    /**
     * A single static instance is created when the class loads; nothing shown here reads it.
     */
    private static urllinks mostCurrent = new urllinks();

    /**
     * Always throws, since callers are expected to use the static members rather than an object.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public Common __c = null;
    /**
     * Each string starts empty, so reading it before _process_globals runs yields an empty string
     * rather than null.
     */
    public static String _bridgeuserguide_bleconnect = "";
    public static String _bridgeuserguide_complexmode = "";
    public static String encodedText2 = "";
    public static String encodedText3 = "";
    public static String encodedText4 = "";
    public static String encodedText5 = "";
    public static String encodedText6 = "";
    public static String encodedText7 = "";
    public static String encodedText0 = "";
    public static String encodedText1 = "";
    public static String encodedText8 = "";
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
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    
    /**
     * Each field is assigned once, in the order shown, by passing its own byte array and integer
     * to main.decodeXor; the empty return value carries no result.
     */
    public static String _process_globals() throws Exception{
_bridgeuserguide_bleconnect = main.decodeXor(new byte[]{},306138);
_bridgeuserguide_complexmode = main.decodeXor(new byte[]{},466564);
encodedText2 = main.decodeXor(new byte[]{},543813);
encodedText3 = main.decodeXor(new byte[]{},571429);
encodedText4 = main.decodeXor(new byte[]{},257273);
encodedText5 = main.decodeXor(new byte[]{},805027);
encodedText6 = main.decodeXor(new byte[]{},871855);
encodedText7 = main.decodeXor(new byte[]{},10560);
encodedText0 = main.decodeXor(new byte[]{},156424);
encodedText1 = main.decodeXor(new byte[]{},107069);
encodedText8 = main.decodeXor(new byte[]{},761801);
return "";
    }

}
