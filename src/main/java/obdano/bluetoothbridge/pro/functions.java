/*
 * Static helpers shared by the app's screens and services. They check and repair stored connection
 * settings for BLE, TCP client and TCP server links, and build multi-line description text for any
 * supported connection record. They convert between serial-port values and list indices, parse and
 * check user input such as ports, MTU, hex text and IP strings, and read device facts such as the
 * Bluetooth name and address, the local IP and the battery-optimization state. Shared state is
 * reached only through the mostCurrent instance, whose fields point at other modules' constants,
 * colors, configuration and starter objects. Input checks report problems with a toast or a log
 * and return a sentinel such as -1, 0, false or a default, rather than throwing.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4j.object.JavaObject;

public class functions {
    /**
     * Single shared instance; each static method reads the other modules' constants (_cns), colors
     * (_clr), configuration (_appconfig) and starter state through its fields.
     */
    private static functions mostCurrent = new functions();

    public Common __c = null;

    /**
     * Code modules have no wrapper object, so any request for one fails at once with a
     * RuntimeException.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * References to the other app modules, reached through mostCurrent; this class only reads from
     * them.
     */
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
    public storagemanager _storagemanager = null;
    public strings _strings = null;
    public urllinks _urllinks = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public static String resizeImageView(BA ba, anywheresoftware.b4a.objects.ImageViewWrapper _view1,
                                         int _sizeincrease) throws Exception {
        // The height grows first, and the width is then taken from that new height, so the view
        // ends square. For example, 40x40 with an increase of 10 becomes 50x50.
        _view1.setHeight((int) ((_view1.getHeight() + _sizeincrease)));
        _view1.setWidth((int) ((_view1.getHeight())));
        // Moving left by half the increase keeps the view's horizontal centre in place. An
        // increase of 10 moves left by 5, and the double division keeps odd halves before the int
        // cast truncates them.
        _view1.setLeft((int) ((_view1.getLeft() - _sizeincrease / (double) 2)));
        return "";
    }

    public static boolean _assertdatavalidity_ble(BA ba, main._t_bledevicedata _bledata) throws Exception {
        // Valid subscribe methods are 0 up to _ble_submethod_count - 1. Any value outside that,
        // such as 5 when the count is 3, is reset to method 0.
        if (_bledata.subscribeMethod < 0
                || _bledata.subscribeMethod >= mostCurrent._cns._ble_submethod_count) {
            Common.LogImpl(
                "531195139",
                "[BLE]: Subscribe method set to default value",
                mostCurrent._clr.colorYellow);
            _bledata.subscribeMethod = 0;
            // Returns true so the caller knows the record was changed in place.
            return true;
        }
        return false;
    }

    public static boolean _assertdatavalidity_tcpclient(BA ba, main._t_tcpclientdata _tcpclientdata)
            throws Exception {
        // Both checks always run, so one call can make two repairs; the flag is true if either of
        // them did.
        boolean _wasrepaired = false;
        // A null connection string is replaced with "", which the description code needs because
        // ifEmptyThen calls length() on it.
        if (_tcpclientdata.connectString == null) {
            Common.LogImpl(
                "531391747",
                "A [TCP Client]: connection string fixed",
                mostCurrent._clr.colorYellow);
            _tcpclientdata.connectString = "";
            _wasrepaired = true;
        }
        // An interval of 0 only matters when autoreconnect is on. In that case it becomes 3000 ms,
        // so reconnect attempts are spaced out.
        if (_tcpclientdata.autoreconnect && _tcpclientdata.reconnectIntervalMs == 0) {
            Common.LogImpl(
                "531391752",
                "A [TCP Client]: reconnectIntervalMs",
                mostCurrent._clr.colorYellow);
            _tcpclientdata.reconnectIntervalMs = 3000;
            _wasrepaired = true;
        }
        return _wasrepaired;
    }

    public static boolean _assertdatavalidity_tcpserver(BA ba, main._t_tcpserverdata _tcpserverdata)
            throws Exception {
        // Each null string field is set to "" and the client limit is clamped. All checks run in
        // turn, and the result is true if any of them made a change.
        boolean _wasrepaired = false;
        if (_tcpserverdata.bindIp == null) {
            _tcpserverdata.bindIp = "";
            _wasrepaired = true;
            Common.LogImpl("531326212", "[TCP Server]: bindIp fixed", mostCurrent._clr.colorYellow);
        }
        if (_tcpserverdata.udpBroadcastRemoteIP == null) {
            _tcpserverdata.udpBroadcastRemoteIP = "";
            _wasrepaired = true;
            Common.LogImpl(
                "531326217",
                "[TCP Server]: udpBroadcastRemoteIP fixed",
                mostCurrent._clr.colorYellow);
        }
        if (_tcpserverdata.udpBroadcastData == null) {
            _tcpserverdata.udpBroadcastData = "";
            _wasrepaired = true;
            Common.LogImpl(
                "531326222",
                "[TCP Server]: udpBroadcastData fixed",
                mostCurrent._clr.colorYellow);
        }
        // The allowed client limit is 1 to 5 inclusive. A value of 0 or 6 is reset to 1, the
        // lowest allowed limit, and not to the nearest bound.
        if (_tcpserverdata.clientCountLimit < 1 || _tcpserverdata.clientCountLimit > 5) {
            Common.LogImpl(
                "531326226",
                "[TCP Server]: Client count limit set to 1",
                mostCurrent._clr.colorYellow);
            _tcpserverdata.clientCountLimit = 1;
            _wasrepaired = true;
        }
        return _wasrepaired;
    }

    /**
     * Linear search for an exact string match among the _usb_baud entries. If the text matches the
     * third entry, the result is 2.
     */
    public static int getBaudIndex(BA ba, String _text) throws Exception {
        int _ix = 0;
        int limit1 = (int) (mostCurrent._cns._usb_baud.length - 1);
        _ix = (int) (0);
        for (; _ix <= limit1; _ix = _ix + 1) {
            if (mostCurrent._cns._usb_baud[_ix].equals(_text)) {
                return _ix;
            }
        }
        // When nothing matches, the result is 0, the same as a match on the first entry, so
        // callers cannot tell a miss from the first baud rate.
        return 0;
    }

    public static String booleanToEnabledText(BA ba, boolean _enabled) throws Exception {
        if (_enabled) {
            return "Enabled";
        } else {
            return "Disabled";
        }
    }

    /**
     * Picks a branch by the record's runtime type and builds text in which every line starts with
     * "\n", so the result begins with a newline. An object of any other type gives "".
     */
    public static String describeConnectionSettings(BA ba, Object _connectiondata) throws Exception {
        String _desctext = "";
        if (_connectiondata instanceof main._t_btsocketdata) {
            _desctext =
                "\nProfile: SPP (Serial port profile)\nKeep listening: "
                    + BA.ObjectToString(
                        ((main._t_btsocketdata) _connectiondata).keepListening);
        }
        else if (_connectiondata instanceof main._t_btdevicedata) {
            main._t_btdevicedata _data = (main._t_btdevicedata) _connectiondata;
            _desctext = "\nName: " + _data.deviceName;
            _desctext = _desctext + "\nMAC: " + _data.deviceMac;
            _desctext = _desctext + "\nAutoreconnect: " + BA.ObjectToString(_data.autoreconnect);
        }
        else if (_connectiondata instanceof main._t_bledevicedata) {
            main._t_bledevicedata _data = (main._t_bledevicedata) _connectiondata;
            _desctext = "\nName: " + _data.deviceName;
            _desctext = _desctext + "\nRX service: " + _data.serviceUuid;
            _desctext = _desctext + "\nRX characteristic: " + _data.rxCharacteristic;
            _desctext = _desctext + "\nTX service: " + _data.serviceUuid_TX;
            _desctext = _desctext + "\nTX characteristic: " + _data.txCharacteristic;
            _desctext = _desctext + "\nAutoreconnect: " + BA.ObjectToString(_data.autoreconnect);
        }
        else if (_connectiondata instanceof main._t_usbdevicedata) {
            main._t_usbdevicedata _data = (main._t_usbdevicedata) _connectiondata;
            _desctext = "\nUSB #" + BA.NumberToString(_data.deviceIndex);
            _desctext = _desctext + "\nBaud: " + BA.NumberToString(_data.baud);
            // Stored data bits and stop bits hold actual values such as 8 or 1, so they are mapped
            // to array indices first. Flow control and parity are stored as indices and used
            // directly, so they must lie within their arrays' bounds.
            _desctext = _desctext + "\nData bits: " + mostCurrent._cns._usb_databits[getDataBitsIndex(ba,
                _data.dataBits)];
            _desctext = _desctext + "\nFlow: " + mostCurrent._cns._usb_flowctrl[_data.flowCtrl];
            _desctext = _desctext + "\nParity: " + mostCurrent._cns._usb_parity[_data.parity];
            _desctext = _desctext + "\nStop bits: " + mostCurrent._cns._usb_stopbits[getStopBitsIndex(ba,
                _data.stopBits)];
        }
        else if (_connectiondata instanceof main._t_tcpserverdata) {
            main._t_tcpserverdata _data = (main._t_tcpserverdata) _connectiondata;
            _desctext = "\nLocal port: " + BA.NumberToString(_data.localPort);
            _desctext = _desctext + "\nClient overwrite: " + BA.ObjectToString(_data.allowOverwrite);
            _desctext = _desctext + "\nClient timeout [s]: " + BA.NumberToString(_data.clientWatchdogTImeout);
            _desctext = _desctext + "\nClient count limit: " + BA.NumberToString(_data.clientCountLimit);
            _desctext = _desctext + "\nUDP broadcast enabled: " + BA.ObjectToString(_data.allowUdpBroadcast);
            // An empty IP is shown as "Automatic". A port of 0 becomes "" through zeroToEmptyText
            // and then "[blank]".
            _desctext =
                _desctext + "\nUDP broadcast IP: " + defaultToAutomatic(ba, _data.udpBroadcastRemoteIP);
            _desctext =
                _desctext
                    + "\nUDP broadcast port: "
                    + functions.ifEmptyThen(ba,
                        functions.zeroToEmptyText(ba, _data.udpBroadcastRemotePort), "[blank]");
            _desctext =
                _desctext + "\nUDP broadcast data: "
                    + functions.ifEmptyThen(ba, _data.udpBroadcastData, "[blank]");
        }
        else if (_connectiondata instanceof main._t_tcpclientdata) {
            main._t_tcpclientdata _data = (main._t_tcpclientdata) _connectiondata;
            _desctext = "\nRemote IP: " + _data.remoteIp;
            _desctext = _desctext + "\nRemote port: " + _data.remotePort;
            _desctext = _desctext + "\nAutoreconnect: " + BA.ObjectToString(_data.autoreconnect);
            // The interval is stored in milliseconds and shown in seconds: 3000 becomes 3 and 1500
            // becomes 1.5.
            _desctext =
                _desctext + "\nReconnect interval [s]: "
                    + BA.NumberToString((_data.reconnectIntervalMs / (double) 1000));
            _desctext =
                _desctext + "\nConnection string: " + functions.ifEmptyThen(ba, _data.connectString,
                    "[blank]");
        }
        else if (_connectiondata instanceof main._t_udpsocketdata) {
            main._t_udpsocketdata _data = (main._t_udpsocketdata) _connectiondata;
            _desctext = "\nLocal port: " + BA.NumberToString(_data.localPort);
            _desctext = _desctext + "\nRemote port: " + BA.NumberToString(_data.remotePort);
            _desctext = _desctext + "\nRemote IP: " + _data.remoteIp;
        }
        else if (_connectiondata instanceof main._t_mqttclientdata) {
            main._t_mqttclientdata _data = (main._t_mqttclientdata) _connectiondata;
            _desctext = "\nBroker: " + _data.remoteHost;
            _desctext = _desctext + "\nRemote port: " + BA.NumberToString(_data.remotePort);
            _desctext = _desctext + "\nClient ID: " + _data.clientID;
            // connectionProtocol must be non-null here, because toUpperCase is called on it
            // directly.
            _desctext = _desctext + "\nProtocol: " + _data.connectionProtocol.toUpperCase();
            _desctext = _desctext + "\nPublish topic: " + _data.publishTopic;
            _desctext = _desctext + "\nRetained: " + BA.ObjectToString(_data.retained);
            _desctext = _desctext + "\nSubscribe topic: ";
            // Topics are joined with a single space after each one, including the last, so a
            // topics list of a and b gives "a b " on that line.
            BA.IterableList _topics = _data.subscribeTopics;
            final int _topiccount = _topics.getSize();
            for (int _i = 0; _i < _topiccount; _i = _i + 1) {
                _desctext = _desctext + BA.ObjectToString(_topics.Get(_i)) + " ";
            }
            _desctext = _desctext + "\nUsername: " + functions.ifEmptyThen(ba, _data.username, "[blank]");
            _desctext = _desctext + "\nPassword: " + functions.ifEmptyThen(ba, _data.password, "[blank]");
        }
        return _desctext;
    }

    /**
     * Builds H:MM:SS. The hour is not padded, but minutes and seconds get a leading zero below 10,
     * so 9:05:07 gives "9:05:07".
     */
    public static String getCurrentTimeText(BA ba) throws Exception {
        String _hour = "";
        String _minute = "";
        String _second = "";
        String _final = "";
        _hour = BA.NumberToString(DateTime.GetHour(DateTime.getNow()));
        _minute = BA.NumberToString(DateTime.GetMinute(DateTime.getNow()));
        _second = BA.NumberToString(DateTime.GetSecond(DateTime.getNow()));
        _final = _hour + ":";
        // The minute text is parsed back to a number only to test whether it is a single digit and
        // needs a zero.
        if (Double.parseDouble(_minute) < 10) {
            _final = _final + "0" + _minute;
        } else {
            _final = _final + _minute;
        }
        _final = _final + ":";
        if (Double.parseDouble(_second) < 10) {
            _final = _final + "0" + _second;
        } else {
            _final = _final + _second;
        }
        return _final;
    }

    public static int getDataBitsIndex(BA ba, int _databits) throws Exception {
        // switchObjectToInt gives the position of the value among 5, 6, 7 and 8, so 7 bits maps to
        // index 2.
        switch (BA.switchObjectToInt(_databits, 5, 6, 7, 8)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                // Any other value shows a toast and falls back to index 0, which is the 5-bit
                // entry.
                anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(
                    "Getting Data bits failed, using default value"), false);
                return 0;
        }
    }

    // Lists the names of the BLE characteristic property flags set in the given value
    public static String describeGattProperties(BA ba, int _type) throws Exception {
        // Each set bit adds its name and a space; trim removes the trailing space. For example,
        // 0x12 gives "Read Notify" and 0 gives "".
        String _text = "";
        if (anywheresoftware.b4a.keywords.Common.Bit.And(_type, (int) (0x1)) != 0) {
            _text = _text + "Broadcast ";
        }
        if (anywheresoftware.b4a.keywords.Common.Bit.And(_type, (int) (0x2)) != 0) {
            _text = _text + "Read ";
        }
        if (anywheresoftware.b4a.keywords.Common.Bit.And(_type, (int) (0x4)) != 0) {
            _text = _text + "Write Without Response ";
        }
        if (anywheresoftware.b4a.keywords.Common.Bit.And(_type, (int) (0x8)) != 0) {
            _text = _text + "Write ";
        }
        if (anywheresoftware.b4a.keywords.Common.Bit.And(_type, (int) (0x10)) != 0) {
            _text = _text + "Notify ";
        }
        if (anywheresoftware.b4a.keywords.Common.Bit.And(_type, (int) (0x20)) != 0) {
            _text = _text + "Indicate ";
        }
        if (anywheresoftware.b4a.keywords.Common.Bit.And(_type, (int) (0x40)) != 0) {
            _text = _text + "Authenticated Signed Writes ";
        }
        if (anywheresoftware.b4a.keywords.Common.Bit.And(_type, (int) (0x80)) != 0) {
            _text = _text + "Extended Properties ";
        }
        return _text.trim();
    }

    /**
     * Draws a 1 dip line in a fixed ARGB color onto the panel's own canvas. The line is inset 10
     * dip from each side and sits 1 dip above the bottom edge, so the panel must already have its
     * final size.
     */
    public static String drawSeparatorLine(BA ba, anywheresoftware.b4a.objects.PanelWrapper _separatorpnl)
            throws Exception {
        anywheresoftware.b4a.objects.drawable.CanvasWrapper _cnv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
        anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _clrpath = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
        _cnv.Initialize((android.view.View) (_separatorpnl.getObject()));
        _clrpath.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)), (float) (_separatorpnl
            .getHeight() - (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(1))));
        _clrpath.LineTo((float) (_separatorpnl
                .getWidth() - (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(10))), (float) (_separatorpnl
                .getHeight() - (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(1))));
        _cnv.DrawPath((android.graphics.Path) (_clrpath.getObject()), (int) (0xff414d5c), false, anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
        return "";
    }

    public static int getRowHeightForScreen(BA ba) throws Exception {
        float _screenheight = 0f;
        // Converts the pixel height to dip by dividing by the scale. For example, 1920 px at scale
        // 3 gives 640 dip, which selects the 50 dip row.
        _screenheight = (float) (anywheresoftware.b4a.keywords.Common
            .GetDeviceLayoutValues(ba).Height / (double) anywheresoftware.b4a.keywords.Common
            .GetDeviceLayoutValues(ba).Scale);
        if (_screenheight <= 400) {
            return (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(32));
        } else if (_screenheight > 400 && _screenheight <= 720) {
            return (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
        } else if (_screenheight > 720) {
            return (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(90));
        }
        // Reached only if the computed height is NaN, because every other float falls into one of
        // the three ranges above.
        return 0;
    }

    /**
     * Returns the placeholder character at the index as a one-character string. The index must be
     * non-negative; an index at or past the end gives " " and a red log line.
     */
    public static String getLetterAt(BA ba, int _index) throws Exception {
        String _tmp = "";
        if (_index < mostCurrent._cns._placeholdertext.length()) {
            _tmp = BA.ObjectToString(mostCurrent._cns._placeholdertext.charAt((int) (_index)));
        } else {
            _tmp = " ";
            Common.LogImpl(
                "529032452",
                "Letter index out of bounds",
                mostCurrent._clr.colorRed);
        }
        return _tmp;
    }

    /**
     * Tries two sources in turn: the Serial adapter's address, then the system setting
     * "bluetooth_address". An empty or placeholder value from the first source falls through to
     * the second.
     */
    public static String getBluetoothMac(BA ba) throws Exception {
        String _mac = "";
        anywheresoftware.b4a.objects.Serial _device = new anywheresoftware.b4a.objects.Serial();
        anywheresoftware.b4a.phone.Phone _phone = new anywheresoftware.b4a.phone.Phone();
        try {
            _device.Initialize(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null));
            _mac = _device.getAddress();
            // "02:00:00:00:00:00" is treated as a missing address
            if (!_mac.equals("02:00:00:00:00:00") && !_mac.equals("")) {
                anywheresoftware.b4a.keywords.Common.LogImpl(
                    "530605320",
                    "GetBluetoothMAC 1:" + _mac,
                    0);
                return _mac;
            }
            _mac = _phone.GetSettings("bluetooth_address");
            if (!_mac.equals("02:00:00:00:00:00") && !_mac.equals("")) {
                anywheresoftware.b4a.keywords.Common.LogImpl(
                    "530605326",
                    "GetBluetoothMAC 2:" + _mac,
                    0);
                return _mac;
            }
        }
        catch (Exception e9) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e9);
            anywheresoftware.b4a.keywords.Common.LogImpl(
                "530605330",
                BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),
                0);
        }
        // Reached when both sources gave unusable values or an exception was thrown; "" signals
        // that no address is known.
        anywheresoftware.b4a.keywords.Common.LogImpl("530605333", "GetBluetoothMAC failed", 0);
        return "";
    }

    /**
     * The inverse of getDataBitsIndex: index 0 to 3 maps to 5 to 8 bits. Other indices show a
     * toast and default to 8 bits, unlike the index lookup, which defaults to the 5-bit entry.
     */
    public static int getDataBitsValue(BA ba, int _dataindex) throws Exception {
        int _bits = 0;
        switch (_dataindex) {
            case 0:
                _bits = (int) (5);
                break;
            case 1:
                _bits = (int) (6);
                break;
            case 2:
                _bits = (int) (7);
                break;
            case 3:
                _bits = (int) (8);
                break;
            default:
                anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(
                    "Setting Data bits failed, using default value"), false);
                _bits = (int) (8);
        }
        return _bits;
    }

    /**
     * _txt must not be null, because length() is called on it. An empty string gives the fallback,
     * for example "" with "[blank]" gives "[blank]".
     */
    public static String ifEmptyThen(BA ba, String _txt, String _txt2) throws Exception {
        if (_txt.length() == 0) {
            return _txt2;
        } else {
            return _txt;
        }
    }

    /**
     * Stored flow-control values already equal their list index, so 0 to 3 pass through unchanged.
     * Any other value shows a toast and gives 0.
     */
    public static int getFlowControlIndex(BA ba, int _flow) throws Exception {
        int _index = 0;
        switch (_flow) {
            case 0:
                _index = (int) (0);
                break;
            case 1:
                _index = (int) (1);
                break;
            case 2:
                _index = (int) (2);
                break;
            case 3:
                _index = (int) (3);
                break;
            default:
                anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(
                    "Setting Flow control failed, using default value"), false);
                _index = (int) (0);
        }
        return _index;
    }

    /**
     * The configured detection mode picks the lookup: 1 uses the Wi-Fi interface address, while 0
     * and any unknown mode use the general lookup.
     */
    public static String getLocalIp(BA ba) throws Exception {
        anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _socc = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
        switch (mostCurrent._appconfig._ipdetection._value) {
            case 0:
                return _socc.GetMyIP();
            case 1:
                return _socc.GetMyWifiIP();
            default:
                return _socc.GetMyIP();
        }
    }

    /**
     * Parity values 0 to 4 are already list indices and are returned unchanged. Anything else
     * shows a toast and gives 0.
     */
    public static int getParityIndex(BA ba, int _parity) throws Exception {
        int _ix = 0;
        switch (_parity) {
            case 0:
                _ix = (int) (0);
                break;
            case 1:
                _ix = (int) (1);
                break;
            case 2:
                _ix = (int) (2);
                break;
            case 3:
                _ix = (int) (3);
                break;
            case 4:
                _ix = (int) (4);
                break;
            default:
                anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(
                    "Setting Parity failed, using default value"), false);
                _ix = (int) (0);
        }
        return _ix;
    }

    /**
     * Returns the adapter's name, or "Phone" when it cannot be read. The adapter is initialized
     * before the permission check so it is ready once the checks pass.
     */
    public static String getBluetoothDeviceName(BA ba) throws Exception {
        anywheresoftware.b4a.objects.Serial _device = new anywheresoftware.b4a.objects.Serial();
        String _name = "";
        BA.IterableList _perms = new anywheresoftware.b4a.objects.collections.List();
        int _ix = 0;
        _device.Initialize("");
        _name = "Phone";
        // From API level 31, reading the adapter name needs runtime permissions. The first of the
        // three that is not granted stops the lookup, logs the whole permission list and returns
        // the fallback.
        if (mostCurrent._starter._sdkversion >= 31) {
            _perms = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{ (Object) (
                "android.permission.BLUETOOTH_SCAN"), (Object) (
                "android.permission.BLUETOOTH_CONNECT"), (Object) ("android.permission.ACCESS_FINE_LOCATION")});
            final int _permcount = _perms.getSize();
            for (_ix = 0; _ix < _permcount; _ix++) {
                if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._obj_rp.Check(
                    BA.ObjectToString(_perms.Get(_ix))))) {
                    anywheresoftware.b4a.keywords.Common.LogImpl(
                        "528508168",
                        "No permission: " + BA.ObjectToString(_perms),
                        0);
                    return "Phone";
                }
            }
        }
        // The adapter name read can still throw, for example if the state changes; that is
        // recorded and replaced by "Phone".
        try {
            _name = _device.getName();
        }
        catch (Exception e21) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e21);
            _name = "Phone";
        }
        return _name;
    }

    /**
     * Maps list index 0 to 2 to 1 to 3 stop bits, the inverse of getStopBitsIndex. An unknown
     * index shows a toast and gives 1.
     */
    public static int getStopBitsValue(BA ba, int _stopindex) throws Exception {
        int _bits = 0;
        switch (_stopindex) {
            case 0:
                _bits = (int) (1);
                break;
            case 1:
                _bits = (int) (2);
                break;
            case 2:
                _bits = (int) (3);
                break;
            default:
                anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(
                    "Setting Stop bits failed, using default value"), false);
                _bits = (int) (1);
        }
        return _bits;
    }

    public static String getUsbProductName(BA ba, anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper _upsdev)
            throws Exception {
        String _name = "";
        JavaObject _jo = new JavaObject();
        // Wraps the USB device in a JavaObject so getProductName can be called by reflection. Any
        // failure of that call is logged and gives "Unknown".
        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _upsdev.getObject());
        try {
            _name = BA.ObjectToString(_jo.RunMethod("getProductName", (Object[]) (anywheresoftware.b4a.keywords.Common.Null)));
        }
        catch (Exception e10) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e10);
            anywheresoftware.b4a.keywords.Common.LogImpl(
                "528704775",
                BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),
                0);
            _name = "Unknown";
        }
        return _name;
    }

    public static boolean isBatteryOptimizationIgnored(BA ba) throws Exception {
        boolean _isignore = false;
        // The power-manager query exists from API level 23. Below that, there is nothing to opt
        // out of, so the result is reported as true.
        if (mostCurrent._starter._sdkversion >= 23) {
            JavaObject _jo = new JavaObject();
            JavaObject _context = new JavaObject();
            JavaObject _pm;
            _jo.InitializeStatic("android.content.Context");
            _context.InitializeContext(ba.processBA != null ? ba.processBA : ba);
            // Reads Context.POWER_SERVICE by reflection to get the PowerManager, then asks whether
            // this app's package is exempt from battery optimization.
            _pm = _context.RunMethodJO("getSystemService", new Object[]{
                _jo.GetField("POWER_SERVICE")
            });
            _isignore = BA.ObjectToBoolean(_pm.RunMethod("isIgnoringBatteryOptimizations", new Object[]{
                (Object) (anywheresoftware.b4a.keywords.Common.Application
                    .getPackageName())
            }));
        } else {
            _isignore = true;
        }
        // The result is logged on every call, on both the query path and the pre-23 path.
        anywheresoftware.b4a.keywords.Common.LogImpl(
            "530867466",
            "Battery optimization ignored: " + BA.ObjectToString(_isignore),
            mostCurrent._clr.colorMagenta);
        return _isignore;
    }

    /**
     * Exactly four device types are accepted: BLE, USB, UDP socket and MQTT client. Every other
     * type code, including the other connection kinds described above, returns false.
     */
    public static boolean isSupportedDeviceType(BA ba, int _type) throws Exception {
        if (_type == mostCurrent._cns._devicetype_ble_device) {
            return true;
        } else if (_type == mostCurrent._cns._devicetype_usb) {
            return true;
        } else if (_type == mostCurrent._cns._devicetype_udp_socket) {
            return true;
        } else if (_type == mostCurrent._cns._devicetype_mqtt_client) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDeviceLimitValid(BA ba, int _limit) throws Exception {
        // Both bounds are inclusive, so a limit equal to _complexbridge_devlimit_low or
        // _complexbridge_devlimit_high is valid.
        if (_limit >= mostCurrent._cns._complexbridge_devlimit_low
                && _limit <= mostCurrent._cns._complexbridge_devlimit_high) {
            return true;
        }
        return false;
    }

    /**
     * Returns 1 when every character is 0-9 or A-F after upper-casing, else 0. For example, "1a"
     * gives 1 and "G1" gives 0. An empty string also gives 1, because the loop never runs.
     */
    public static int checkHexString(BA ba, String _text) throws Exception {
        int _ix = 0;
        _text = _text.toUpperCase();
        int limit3 = _text.length() - 1;
        _ix = 0;
        for (; _ix <= limit3; _ix = _ix + 1) {
            // A character outside A-F is only rejected if it is also outside 0-9, so digits pass
            // the second test.
            if (anywheresoftware.b4a.keywords.Common.Asc(_text.charAt((int) (_ix))) < anywheresoftware.b4a.keywords.Common
                    .Asc(BA.ObjectToChar("A")) || anywheresoftware.b4a.keywords.Common.Asc(_text.charAt((int) (_ix))) > anywheresoftware.b4a.keywords.Common
                        .Asc(BA.ObjectToChar("F"))) {
                if (anywheresoftware.b4a.keywords.Common.Asc(_text.charAt((int) (_ix))) < anywheresoftware.b4a.keywords.Common
                        .Asc(BA.ObjectToChar("0")) || anywheresoftware.b4a.keywords.Common.Asc(_text.charAt((int) (_ix))) > anywheresoftware.b4a.keywords.Common
                            .Asc(BA.ObjectToChar("9"))) {
                    return 0;
                }
            }
        }
        return 1;
    }

    /**
     * Compares with "" by value; _txt must not be null.
     */
    public static boolean isNotEmpty(BA ba, String _txt) throws Exception {
        if (_txt.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isIpv4Address(BA ba, String _ip) throws Exception {
        if (Regex.IsMatch("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$",
                _ip)) {
            return true;
        }
        return false;
    }

    public static boolean isIpv6Address(BA ba, String _ip) throws Exception {
        // Only the full eight-group form with lowercase hex digits matches. For example,
        // "fe80:0:0:0:0:0:0:1" matches, while "::1" or uppercase groups do not.
        if (Regex.IsMatch("^([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}$", _ip)) {
            return true;
        }
        return false;
    }

    public static boolean isMtuValid(BA ba, String _text) throws Exception {
        int _mtu = 0;
        try {
            // Parsing goes through double and truncates, so "23.9" is treated as 23. Text that
            // does not parse gives a toast and false.
            _mtu = (int) (Double.parseDouble(_text));
        }
        catch (Exception e3) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e3);
            anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid MTU value"),
                false);
            return false;
        }
        // Only values above 517 are rejected. Any parsed value up to 517 returns true.
        if (_mtu > 517) {
            anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(
                "Maximal MTU is 517"), false);
            return false;
        }
        return true;
    }

    public static String openUrl(BA ba, String _baseurl) throws Exception {
        anywheresoftware.b4a.phone.Phone.PhoneIntents _intent = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
        try {
            // The toast is shown before the activity starts. If starting the browser throws, a
            // second toast reports the failure and the method still returns "".
            anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Opening browser..."),
                false);
            anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA == null ? ba : ba.processBA,
                _intent.OpenBrowser(_baseurl));
        }
        catch (Exception e3) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e3);
            anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Link opening failed"),
                false);
        }
        return "";
    }

    /**
     * Returns the port, or -1 after a toast. The checks run in order: empty text, unparsable text,
     * below 1024 when _rejectlow is set, then zero. For example, "80" gives -1 with _rejectlow
     * true and 80 with it false.
     */
    public static int parsePortNumber(BA ba, String _text, boolean _rejectlow) throws Exception {
        int _port = 0;
        if (_text.length() == 0) {
            anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Empty port number"),
                false);
            return -1;
        }
        try {
            _port = (int) (Double.parseDouble(_text));
        }
        catch (Exception e5) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e5);
            anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid port number"),
                false);
            return -1;
        }
        if (_port < 1024 && _rejectlow) {
            anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(
                "Port numbers lower than 1024 are restricted by the system!"), false);
            return -1;
        }
        // Only reached for 0 when _rejectlow is false, because with it true the check above
        // already rejects 0.
        if (_port == 0) {
            anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("0 is not valid port number"),
                false);
            return -1;
        }
        return _port;
    }

    /**
     * Lets an unset numeric value, for example port 0, show as blank text, which ifEmptyThen can
     * then replace.
     */
    public static String zeroToEmptyText(BA ba, int _value) throws Exception {
        if (_value == 0) {
            return "";
        } else {
            return BA.NumberToString(_value);
        }
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String updateKeepAlive(BA ba) throws Exception {
        // Each mode first releases any held wake lock, so locks never stack. Mode 0 keeps the
        // phone awake with a dim screen, mode 1 keeps it awake with a bright screen, and mode 2
        // only releases. Any other value leaves the current lock unchanged.
        switch (mostCurrent._appconfig._phonealive._value) {
        case 0: {
            mostCurrent._starter._phonewakestate.ReleaseKeepAlive();
            mostCurrent._starter._phonewakestate.KeepAlive(ba.processBA != null ? ba.processBA : ba, false);
            break; }
        case 1: {
            mostCurrent._starter._phonewakestate.ReleaseKeepAlive();
            mostCurrent._starter._phonewakestate.KeepAlive(ba.processBA != null ? ba.processBA : ba, true);
            break; }
        case 2: {
            mostCurrent._starter._phonewakestate.ReleaseKeepAlive();
            break; }
        }
        return "";
    }

    /**
     * Returns 0 for empty or unparsable text, and truncates decimals through double parsing. For
     * example, "12.7" gives 12 and "abc" gives 0.
     */
    public static int parseIntOrZero(BA ba, String _txt) throws Exception {
        if (_txt.length()==0) { 
            return (int) (0);
        }
        try {
            return (int) (Double.parseDouble(_txt));
        } 
        catch (Exception e6) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e6);
            return (int) (0);
        }
    }

    /**
     * The outer base panel and the inner scroll view are resized together, so the visible area and
     * the scroll container stay the same height.
     */
    public static String setListViewHeight(BA ba, b4a.example3.customlistview _lbl,
                                           int _height) throws Exception {
        _lbl._getbase().setHeight(_height);
        _lbl._sv.setHeight(_height);
        return "";
    }

    /**
     * Like setListViewHeight, this sets the same width on both the base panel and the inner scroll
     * view.
     */
    public static String setListViewWidth(BA ba, b4a.example3.customlistview _lbl, int _width)
            throws Exception {
        _lbl._getbase().setWidth(_width);
        _lbl._sv.setWidth(_width);
        return "";
    }

    /**
     * A pending request switches the state and restarts its timer. Otherwise the elapsed time
     * grows by one autostart interval per call. If that interval were 500, two calls in the same
     * state would give a stateTime of 1000.
     */
    public static String advanceStateMachine(BA ba, main._t_statemachine _data) throws Exception {
        if (_data.requestedState!=_data.state) { 
            _data.state = _data.requestedState;
            _data.stateTime = (int) (0);
        }else {
            _data.stateTime = (int) (_data.stateTime+mostCurrent._cns._autostart_interval);
        }
        return "";
    }

    /**
     * Setting the current and requested state together means the next advanceStateMachine call
     * counts time, not a switch. The task is also marked in progress and the timer reset.
     */
    public static String setStateMachineState(BA ba, main._t_statemachine _data, int _state)
            throws Exception {
        _data.state = _state;
        _data.requestedState = _state;
        _data.taskStatus = mostCurrent._cns._autostart_task_in_progerss;
        _data.stateTime = (int) (0);
        return "";
    }

    public static int getStopBitsIndex(BA ba, int _stopbits) throws Exception {
        int _index = 0;
        // Maps 1, 2 or 3 stop bits to index 0, 1 or 2. Any other value gives index 0 and then
        // shows a toast.
        switch (BA.switchObjectToInt(_stopbits, 1, 2, 3)) {
            case 0:
                _index = (int) (0);
                break;
            case 1:
                _index = (int) (1);
                break;
            case 2:
                _index = (int) (2);
                break;
            default:
                _index = (int) (0);
                anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(
                    "Getting Stop bits failed, using default value"), false);
        }
        return _index;
    }

    /**
     * Shows an empty setting, such as a blank broadcast IP, as "Automatic"; _txt must not be null.
     */
    public static String defaultToAutomatic(BA ba, String _txt) throws Exception {
        if (_txt.equals("")) {
            return "Automatic";
        } else {
            return _txt;
        }
    }

    /**
     * These record types have no checks, so each of these validators reports no repair and leaves
     * the data unchanged.
     */
    public static boolean _assertdatavalidity_btdevice(BA ba, main._t_btdevicedata _data)
            throws Exception {
        return false;
    }

    public static boolean _assertdatavalidity_btsocket(BA ba, main._t_btsocketdata _data)
            throws Exception {
        return false;
    }

    public static boolean _assertdatavalidity_mqtt(BA ba, main._t_mqttclientdata _data) throws Exception {
        return false;
    }

    public static boolean _assertdatavalidity_udp(BA ba, main._t_udpsocketdata _data) throws Exception {
        return false;
    }

    public static boolean _assertdatavalidity_usb(BA ba, main._t_usbdevicedata _data) throws Exception {
        return false;
    }

    /**
     * Always returns true, whatever the app state.
     */
    public static boolean alwaysTrue(BA ba) throws Exception {
        return true;
    }

    /**
     * Returns true for any non-zero value, negative ones included.
     */
    public static boolean isNonZero(BA ba, int _value) throws Exception {
        if (_value != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps true to 1 and false to 0.
     */
    public static int booleanToInt(BA ba, boolean _value) throws Exception {
        if (_value) {
            return 1;
        } else {
            return 0;
        }
    }
}
