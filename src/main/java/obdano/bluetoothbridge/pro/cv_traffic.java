/*
 * Runs the traffic screen, which loads the "Traffic" layout into a base panel, embeds a log view,
 * restores the two saved spinner choices and builds one checkbox per possible bridge device. The
 * send button validates the typed message, converts it to bytes as hex or ASCII text, and hands
 * those bytes to every device whose checkbox is ticked before logging them. State is shared
 * through static fields: the log buttons toggle starter._serviceflag, the spinners mirror their
 * index into main._userset_* and persist it through appconfig, and checkbox index i is used as
 * index i into starter._bridge._lst_devices. _initialize must run first, because it creates the BA
 * and the widget wrappers that every other method uses.
 */
package obdano.bluetoothbridge.pro;

import android.widget.CheckBox;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * B4A class whose only dynamically dispatched sub is ONNAVIGATETO; every other event method here
 * is reached through its own sub name.
 */
public class cv_traffic extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    //region variables
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String eventName = "";
    public Object callBack = null;
    public PanelWrapper pnlBase = null;
    public int backgroundColor = 0;
    public PanelWrapper _pnl_log_lv2 = null; // parent of log
    public PanelWrapper _pnl_logcntrl = null;
    public SpinnerWrapper _spnr_showrecortrans = null;
    public SpinnerWrapper _spnr_incdatatype = null; // spinner select message type
    public LabelWrapper _lbl_transferedbytesize = null;
    public EditTextWrapper _edtxt_datasend = null;
    public PanelWrapper _pnl_quicksend = null;
    public ButtonWrapper _btn_datatypeselect = null;
    public IME ime = null;
    public cv_log _view_log = null;
    public customlistview _clv_sendto = null;
    /**
     * Holds the raw CheckBox views in creation order, so position i is both the device letter
     * index and the index into the bridge device list.
     */
    public List deviceCheckboxes = null;
    public ButtonWrapper _btn_senddata = null;
    public LabelWrapper _lbl_sendtolbl = null;
    public ButtonWrapper _btn_startlog = null;
    public ButtonWrapper _btn_stoplog = null;
    public ButtonWrapper _btn_clrlog = null;
    public LabelWrapper _lbl_incdatalabel2 = null;
    public LabelWrapper _lbl_incdatalabel = null;
    public LabelWrapper _lbl_incdatalabel3 = null;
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
    public urllinks _urllinks = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    //endregion variables

    private void innerInitialize(BA ba) throws Exception {
        // The BA is created once per instance, so a second _initialize call reuses it.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_traffic");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", cv_traffic.class).invoke(this, new Object[]{null});
        } else {
            // Outside shell mode the globals sub is raised through the BA event mechanism so the
            // fields hold fresh wrappers before _initialize touches them.
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals() throws Exception {
        eventName = "";
        callBack = new Object();
        pnlBase = new PanelWrapper();
        backgroundColor = -984833;
        _pnl_log_lv2 = new PanelWrapper();
        _pnl_logcntrl = new PanelWrapper();
        _spnr_showrecortrans = new SpinnerWrapper();
        _spnr_incdatatype = new SpinnerWrapper();
        _lbl_transferedbytesize = new LabelWrapper();
        _edtxt_datasend = new EditTextWrapper();
        _pnl_quicksend = new PanelWrapper();
        _btn_datatypeselect = new ButtonWrapper();
        ime = new IME();
        _view_log = new cv_log();
        _clv_sendto = new customlistview();
        deviceCheckboxes = new List();
        _btn_senddata = new ButtonWrapper();
        _lbl_sendtolbl = new LabelWrapper();
        _btn_startlog = new ButtonWrapper();
        _btn_stoplog = new ButtonWrapper();
        _btn_clrlog = new ButtonWrapper();
        _lbl_incdatalabel2 = new LabelWrapper();
        _lbl_incdatalabel = new LabelWrapper();
        _lbl_incdatalabel3 = new LabelWrapper();
        return "";
    }

    public String _initialize(BA ba, Object callBack, String eventName) throws Exception {
        innerInitialize(ba);
        this.eventName = eventName;
        this.callBack = callBack;
        // LoadLayout fills the designer fields such as _pnl_log_lv2, so its size can only be read
        // after this call; the SetLayout line depends on that order.
        pnlBase.Initialize(this.ba, "");
        pnlBase.LoadLayout("Traffic", this.ba);
        pnlBase.SetLayout(0, 0, _pnl_log_lv2.getWidth(), _pnl_log_lv2.getHeight());
        // The log view gets a null callback and no event name; it is then added across the full
        // screen width at its own height.
        _view_log._initialize(this.ba, Common.Null, "");
        _pnl_log_lv2.AddView(_view_log._get_base().getObject(), 0, 0, Common.PerXToCurrent(100.0F, this.ba),
                _view_log._get_height());
        // Index 0 is HEX, 1 is Decimal and 2 is Text; the saved index is restored and copied into
        // main so the global matches what the spinner shows.
        _spnr_incdatatype.AddAll(Common.ArrayToList(new String[]{"HEX", "Decimal", "Text"}));
        _spnr_incdatatype.setSelectedIndex(appconfig._spnr_incdatatype_idx._value);
        main._userset_recmsgformat = _spnr_incdatatype.getSelectedIndex();
        _spnr_showrecortrans.AddAll(Common.ArrayToList(new String[]{"All received data", "Transferred data only"}));
        _spnr_showrecortrans.setSelectedIndex(appconfig._spnr_showrecortrans_idx._value);
        main._userset_recortransmsg = _spnr_showrecortrans.getSelectedIndex();
        _lbl_transferedbytesize.setText(BA.ObjectToCharSequence("0 kB"));
        // The tag is the mode flag read by the send and toggle handlers: "x" means hex input and
        // "s" means text input.
        _btn_datatypeselect.setTag("x");
        _btn_datatypeselect.setText(BA.ObjectToCharSequence("0x"));
        ime.Initialize("IME");
        // limit the length of the text that can be sent
        ime.SetLengthFilter(_edtxt_datasend.getObject(), cns._datasend_charlimit);
        // The list must be initialized before addDeviceCheckboxes appends to it.
        deviceCheckboxes.Initialize();
        addDeviceCheckboxes();
        applyTextSizes();
        resizeLayout(Common.PerYToCurrent(100.0F, this.ba));
        return "";
    }

    // set parent as class global
    public String _designercreateview(PanelWrapper base, LabelWrapper lbl, Map Properties) throws Exception {
        pnlBase = base;
        return "";
    }

    // return base panel
    public PanelWrapper _getbase() throws Exception {
        return pnlBase;
    }

    /**
     * Called through callSub each time the screen is shown, so checkbox availability follows the
     * current device count.
     */
    public String _onnavigateto() throws Exception {
        updateCheckboxes();
        return "";
    }

    /**
     * Creates cns._complexbridge_devlimit_high checkboxes, none if that limit is zero or less,
     * each 60dip wide and as tall as the list base. The same view goes into the list view and into
     * deviceCheckboxes, so checking it in the UI is seen by the send logic.
     */
    public String addDeviceCheckboxes() throws Exception {
        // checkboxes for sending data to selected devices
        for (int i = 0; i <= cns._complexbridge_devlimit_high - 1; i++) {
            CheckBoxWrapper cb = new CheckBoxWrapper();
            cb.Initialize(ba, "");
            cb.setText(BA.ObjectToCharSequence(functions.getLetterAt(ba, i)));
            cb.setWidth(Common.DipToCurrent(60));
            cb.setHeight(_clv_sendto._getbase().getHeight());
            _clv_sendto._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), cb.getObject()), Common.Null);
            deviceCheckboxes.Add(cb.getObject());
        }
        return "";
    }

    /**
     * With 4 checkboxes and 2 listed devices, boxes 0 and 1 are enabled while boxes 2 and 3 are
     * disabled and also unchecked, so a stale tick cannot remain on a box with no matching device.
     */
    public String updateCheckboxes() throws Exception {
        // make checkboxes enabled only for connected devices
        for (int i = 0; i <= deviceCheckboxes.getSize() - 1; i++) {
            CheckBoxWrapper cb = new CheckBoxWrapper();
            cb = (CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new CheckBoxWrapper(), (CheckBox) (deviceCheckboxes.Get(i)));
            if (i < starter._bridge._lst_devices.getSize()) {
                cb.setEnabled(true);
            } else {
                cb.setEnabled(false);
                cb.setChecked(false);
            }
        }
        return "";
    }

    /**
     * Stops at the first checked box and returns false for an empty list.
     */
    public boolean isAnyDeviceChecked() throws Exception {
        CheckBoxWrapper cb = new CheckBoxWrapper();
        for (int i = 0; i < deviceCheckboxes.getSize(); i++) {
            cb = (CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new CheckBoxWrapper(), (CheckBox) (deviceCheckboxes.Get(i)));
            if (cb.getChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sizes come from the style module, so changing them there restyles this screen the next time
     * it is initialized.
     */
    public String applyTextSizes() throws Exception {
        _btn_datatypeselect.setTextSize(style._fontsize_buttonlabel);
        _edtxt_datasend.setTextSize(style._fontsize_edittextstandard);
        _btn_senddata.setTextSize(style._fontsize_buttonlabel);
        _lbl_sendtolbl.setTextSize(style._fontsize_standardlabel);
        _btn_startlog.setTextSize(style._fontsize_buttonlabel);
        _btn_stoplog.setTextSize(style._fontsize_buttonlabel);
        _btn_clrlog.setTextSize(style._fontsize_buttonlabel);
        _lbl_incdatalabel2.setTextSize(style._fontsize_standardlabel);
        _lbl_incdatalabel.setTextSize(style._fontsize_standardlabel);
        _lbl_incdatalabel3.setTextSize(style._fontsize_standardlabel);

        _spnr_showrecortrans.setTextSize(style._fontsize_spinertextsmall);
        _spnr_incdatatype.setTextSize(style._fontsize_spinertextsmall);
        _lbl_transferedbytesize.setTextSize(style._fontsize_standardlabel);
        return "";
    }

    /**
     * The log gets whatever height the two bottom panels leave, and those panels are then stacked
     * under it. For example, a new height of 1000 with a control panel of 120 and a quick-send
     * panel of 80 gives a log of 800, a quick-send top of 800 and a control top of 880.
     */
    public String resizeLayout(int _newheight) throws Exception {
        _pnl_log_lv2.setHeight(_newheight);
        _view_log._setsize(_view_log._get_width(), _newheight - _pnl_logcntrl.getHeight() - _pnl_quicksend.getHeight());
        _pnl_quicksend.setTop(_view_log._get_height());
        _pnl_logcntrl.setTop(_view_log._get_height() + _pnl_quicksend.getHeight());
        return "";

    }

    /**
     * Has the same effect as the start button but writes a different log line.
     */
    public String autoStartLog() throws Exception {
        starter._log._log_simpletext("Log autostarted at " + functions.getCurrentTimeText(ba), clr.baseColor);
        starter._serviceflag = true;
        return "";
    }

    public String stopLogging() throws Exception {
        // The stop line is logged only if logging was active, while the flag is cleared either
        // way, so repeated stops add no extra lines.
        if (starter._serviceflag) {
            starter._log._log_simpletext("Log stopped at " + functions.getCurrentTimeText(ba), clr.baseColor);
        }
        starter._serviceflag = false;
        return "";
    }

    // events
    public String _btn_senddata_click() throws Exception {
        byte[] sendDataArray = new byte[0];

        // send message only if any of bt devices are connected
        if (!starter._bridge._anydeviceready()) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("No device connected"), false);
            return "";
        }
        // check if message is not empty
        if (_edtxt_datasend.getText().length() < 1) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Value can`t be empty"), false);
            return "";
        }
        // check if message is not too long
        if (_edtxt_datasend.getText().length() > cns._datasend_charlimit) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Value too long"), false);
            return "";
        }
        // check if hex message contains allowed characters
        if (_btn_datatypeselect.getTag().equals("x")) {
            // A result of 0 from checkHexString is treated as invalid hex.
            if (functions.checkHexString(ba, _edtxt_datasend.getText()) == 0) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Ivalid hexadecimal value"), false);
                return "";
            }
        }
        // check if any device is selected
        if (Common.Not(isAnyDeviceChecked())) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("No device selected"), false);
            return "";
        }

        // convert message according to selected type
        switch (BA.switchObjectToInt(_btn_datatypeselect.getTag(), "x", "s")) {
            case 0:
                sendDataArray = hexStringToBytes(_edtxt_datasend.getText());
                break;
            case 1:
                sendDataArray = textToBytes(_edtxt_datasend.getText());
                break;
        }

        // get checked devices
        String deviceName = "To ";
        CheckBoxWrapper cb = new CheckBoxWrapper();
        // j advances on every iteration, checked or not, so it always equals i and checkbox i
        // targets device i.
        int j = 0;
        for (int i = 0; i < deviceCheckboxes.getSize(); i++) {
            cb = (CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new CheckBoxWrapper(), (CheckBox) (deviceCheckboxes.Get(i)));
            if (cb.getChecked()) {
                t_device curr_dev = (t_device) starter._bridge._lst_devices.Get(j);
                deviceName = deviceName + cb.getText();
                curr_dev._senddata(sendDataArray);
            }
            j = j + 1;
        }

        // The sent bytes are logged with the same format as incoming data, in light blue to set
        // them apart.
        starter._log._log_sendername(deviceName, clr.colorLightBlue);
        starter._log._log_incomingdata(sendDataArray, clr.colorLightBlue);

        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // The sender is stored before dispatch so the called sub can read it; names other than
        // ONNAVIGATETO return SubNotFound.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "ONNAVIGATETO")) return _onnavigateto();
        return BA.SubDelegator.SubNotFound;
    }

    public String _btn_datatypeselect_click() throws Exception {
        // Flips between hex ("x", shown as "0x") and text ("s", shown as "txt"); any other tag
        // value is left unchanged.
        switch (BA.switchObjectToInt(_btn_datatypeselect.getTag(), "x", "s")) {
            case 0:
                _btn_datatypeselect.setTag("s");
                _btn_datatypeselect.setText(BA.ObjectToCharSequence("txt"));
                break;
            case 1:
                _btn_datatypeselect.setTag("x");
                _btn_datatypeselect.setText(BA.ObjectToCharSequence("0x"));
                break;
        }
        return "";
    }

    public String _lbl_transferedbytesize_click() throws Exception {
        Common.ToastMessageShow(BA.ObjectToCharSequence("Counter cleared"), false);
        // Only the bridge counter is reset here; the label keeps its old text until
        // setTransferredSize is called again.
        starter._bridge._transferredbytes = 0L;

        return "";
    }

    public String setTransferredSize(double size_b) throws Exception {
        // Rounds to two decimals and appends " kB" to the given value, so 1.2345 displays as 1.23
        // kB.
        _lbl_transferedbytesize.setText(BA.ObjectToCharSequence(BA.NumberToString(Common.Round2(size_b, 2)) + " kB"));

        return "";
    }

    public String _btn_startlog_click() throws Exception {
        starter._log._log_simpletext("Log started at " + functions.getCurrentTimeText(ba), clr.baseColor);
        starter._serviceflag = true;

        return "";
    }

    public String _btn_stoplog_click() throws Exception {
        stopLogging();

        return "";
    }

    public String _btn_clrlog_click() throws Exception {
        starter._log._clearlog();

        return "";
    }

    public String _spnr_showrecortrans_itemclick(int Position, Object Value) throws Exception {
        // The selected index is mirrored into main and then persisted, so the next _initialize
        // restores it.
        main._userset_recortransmsg = _spnr_showrecortrans.getSelectedIndex();
        appconfig._spnr_showrecortrans_idx._savevalue(main._userset_recortransmsg);

        return "";
    }

    public String _spnr_incdatatype_itemclick(int Position, Object Value) throws Exception {
        // Same pattern as the other spinner: it updates main's incoming-format setting and saves
        // the index.
        main._userset_recmsgformat = _spnr_incdatatype.getSelectedIndex();
        appconfig._spnr_incdatatype_idx._savevalue(main._userset_recmsgformat);

        return "";
    }

    // utility functions
    public byte[] hexStringToBytes(String s) throws Exception {
        if (s.length() % 2 == 1) {
            s = "0" + s;
        }
        // The length is even at this point, so halving it is exact.
        byte[] bytearray = new byte[(int) (s.length() / 2.0)];
        int i = 0;
        while (s.length() > 0) {
            String sc = s.substring(0, 2);
            s = s.substring(2);
            bytearray[i] = (byte) (Common.Bit.ParseInt(sc, 16) & 0xFF);
            i = i + 1;
        }
        return bytearray;
    }

    /**
     * Encodes the text with the ASCII charset through ByteConverter, one byte per character.
     */
    public byte[] textToBytes(String s) throws Exception {
        ByteConverter ByteConverter = new ByteConverter();
        return ByteConverter.StringToBytes(s, "ASCII");
    }

}
