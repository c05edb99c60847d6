/*
 * Shows the screen where the user picks a paired Bluetooth device to connect, and drives that
 * connection attempt. The callee module first calls _initialize to load the layout and set sizes,
 * then calls StartConnectingProcess through callSub. That call binds a t_bluetoothdevice, restores
 * the auto-reconnect checkbox from storage and fills the list, or waits on a timer if Bluetooth is
 * off. A list click builds device data from the pairing map, requests activation and saves the
 * choice. _activation_result, the back key and interrupts then lead to one of two exits, and both
 * clear the device interface target.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class cv_btdevice extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialize fills it and
     * later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA once, then runs _class_globals to reset all fields. In shell mode
     * it is called by reflection, otherwise it is raised as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.cv_btdevice");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cv_btdevice.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _eventname = "";
    public Object _calleemodule = null;
    public anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
    public int _requestcode = 0;
    public obdano.bluetoothbridge.pro.t_activationviewconfig _activationconfig = null;
    public obdano.bluetoothbridge.pro.t_bluetoothdevice _ptr_btdevice = null;
    /**
     * Pixel height granted by the callee; _layoutcontrols splits it between the stacked panels.
     */
    public int _availableheight = 0;
    public anywheresoftware.b4a.objects.PanelWrapper _pnl_btdevice_lv2 = null;
    public anywheresoftware.b4a.objects.ListViewWrapper _lstvw_btdevices = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chckbx_autoreconnect = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnl_hint = null;
    /**
     * Paired devices from the device object, keyed by device name with the address as value. List
     * row i corresponds to entry i here.
     */
    public anywheresoftware.b4a.objects.collections.Map _map_paireddevices = null;
    /**
     * One-shot delay of 3000 ms before retrying the list while Bluetooth may be switching on.
     */
    public anywheresoftware.b4a.objects.Timer _tmr_btenabledelay = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnl_hint2 = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnl_config1 = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbl_hint = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbl_hint2 = null;
    public obdano.bluetoothbridge.pro.main _main = null;
    public obdano.bluetoothbridge.pro.starter _starter = null;
    public obdano.bluetoothbridge.pro.style _style = null;
    public obdano.bluetoothbridge.pro.creator _creator = null;
    public obdano.bluetoothbridge.pro.alldevicetemplates _alldevicetemplates = null;
    public obdano.bluetoothbridge.pro.appconfig _appconfig = null;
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
 * Reports the success flag to analytics first. Success leaves the page; failure redraws the list
 * with -1 so no row still says "Connecting..." and shows the response message.
 */
public String  _activation_result(obdano.bluetoothbridge.pro.t_taskresponse _status) throws Exception{
		obdano.bluetoothbridge.pro.starter._analytics._sendanalyticsevent("activate_bt_device",__c.createMap(new Object[] {(Object)("success"),(Object)(_status._success)}));
		if (_status._success) { 
			_pageexit_activationok();
		}else {
			_populatedevicelist((int) (-1));
			__c.MsgboxAsync(BA.ObjectToCharSequence(_status._message),BA.ObjectToCharSequence(("Can`t connect to a device")),ba);
		};
		return "";
	}
/**
 * Stacks the list, config panel and second hint below the first hint. Example: with 1000 available
 * and hint, hint2 and config heights of 100, 150 and 80, the list gets 670, the config top is 770
 * and the hint2 top is 850.
 */
public String  _layoutcontrols() throws Exception{
		_pnl_btdevice_lv2.setHeight(_availableheight);
		// the list takes whatever height the hint and config panels leave
		_lstvw_btdevices.setHeight(_availableheight - _pnl_hint.getHeight() - _pnl_hint2.getHeight() - _pnl_config1.getHeight());
		_pnl_config1.setTop(_pnl_hint.getHeight() + _lstvw_btdevices.getHeight());
		_pnl_hint2.setTop(_pnl_config1.getHeight() + _pnl_hint.getHeight() + _lstvw_btdevices.getHeight());
		return "";
	}
public String  _applytextsizes() throws Exception{
		_lbl_hint.setTextSize(obdano.bluetoothbridge.pro.style._fontsize_standardlabel);
		_chckbx_autoreconnect.setTextSize(obdano.bluetoothbridge.pro.style._fontsize_standardlabel);
		_lbl_hint2.setTextSize(obdano.bluetoothbridge.pro.style._fontsize_standardlabel);
		_lstvw_btdevices.getTwoLinesLayout().Label.setTextSize(obdano.bluetoothbridge.pro.style._fontsize_listitemsmall);
		_lstvw_btdevices.getTwoLinesLayout().SecondLabel.setTextSize(obdano.bluetoothbridge.pro.style._fontsize_listitemmini);
		return "";
	}
public String  _setlabeltexts() throws Exception{
		_lbl_hint.setText(BA.ObjectToCharSequence("Select device from the list of paired devices:"));
		_lbl_hint2.setText(BA.ObjectToCharSequence("Note that even if BLE devices might be listed as paired devices, they will not be connected using SPP protocol. To connect to BLE device select 'Connect to BLE device' on the main screen."));
		_chckbx_autoreconnect.setText(BA.ObjectToCharSequence("Automatically try to reconnect if connection is lost"));
		return "";
	}
/**
 * Fallback used when no valid stored config exists, so the checkbox starts unchecked.
 */
public obdano.bluetoothbridge.pro.main._t_btdevicedata  _defaultbtdevicedata() throws Exception{
		obdano.bluetoothbridge.pro.main._t_btdevicedata _devicedata = new obdano.bluetoothbridge.pro.main._t_btdevicedata();
		_devicedata.Initialize();
		_devicedata.autoreconnect = __c.False;
		return _devicedata;
	}
public String  _designercreateview(PanelWrapper _base,LabelWrapper _lbl,Map _props) throws Exception{
		_basepanel = _base;
		return "";
	}
/**
 * Disabling the timer keeps a pending tick from redrawing the list after the attempt is abandoned.
 */
public String  _cancelconnecting() throws Exception{
		_ptr_btdevice._endtask_userrqst();
		_tmr_btenabledelay.setEnabled(__c.False);
		return "";
	}
public anywheresoftware.b4a.objects.PanelWrapper  _get_base() throws Exception{
		return _basepanel;
	}
/**
 * Order matters: innerInitialize resets the fields, and the height must be fetched before
 * SetLayout uses it. LoadLayout must run before _refreshview touches the loaded views. The timer
 * is created but left stopped until _startconnectingprocess needs it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callee,String _eventname) throws Exception{
innerInitialize(_ba);
		this._eventname = _eventname;
		_calleemodule = _callee;
		// The callee's Get_AvailableHeight result comes back as an Object and is converted to a
		// number, then truncated to int.
		_availableheight = (int)(BA.ObjectToNumber(__c.CallSubNew(ba,_calleemodule,"Get_AvailableHeight")));
		_basepanel.Initialize(ba,"");
		_basepanel.LoadLayout("BluetoothDevice",ba);
		_basepanel.SetLayout((int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),_availableheight);
		// Picks this screen's activation settings from the template table by the Bluetooth device
		// type index; the storage key used later comes from here.
		_activationconfig._initialize(ba,obdano.bluetoothbridge.pro.alldevicetemplates._devicetemplates[obdano.bluetoothbridge.pro.cns._devicetype_bt_device]);
		_tmr_btenabledelay.Initialize(ba,"tmr_btEnabledelay",(long) (3000));
		_tmr_btenabledelay.setEnabled(__c.False);
		_refreshview();
		return "";
	}
public String  _refreshview() throws Exception{
		_setlabeltexts();
		_applytextsizes();
		_layoutcontrols();
		return "";
	}
/**
 * Rebuilds the list from scratch. _selectedindex marks one row as connecting, and -1 marks none.
 * The pairing map is refreshed only while Bluetooth is on; when it is off, the old map stays and
 * one placeholder row is shown.
 */
public String  _populatedevicelist(int _selectedindex) throws Exception{
		_lstvw_btdevices.Clear();
		if (obdano.bluetoothbridge.pro.starter._isbluetoothenabled()) { 
			_map_paireddevices = _ptr_btdevice._getpaireddevices();
			new List().Initialize();
			final int _last = _map_paireddevices.getSize()-1;
			for (int _i = 0; _i <= _last; _i++) {
				// the selected entry shows the connecting state instead of its address
				if (_i==_selectedindex) { 
					_lstvw_btdevices.AddTwoLines(BA.ObjectToCharSequence(_map_paireddevices.GetKeyAt(_i)),BA.ObjectToCharSequence("Connecting..."));
				}else {
					_lstvw_btdevices.AddTwoLines(BA.ObjectToCharSequence(_map_paireddevices.GetKeyAt(_i)),BA.ObjectToCharSequence(_map_paireddevices.GetValueAt(_i)));
				};
			}
		}else {
			_lstvw_btdevices.AddSingleLine(BA.ObjectToCharSequence("Bluetooth is OFF"));
		};
		return "";
	}
/**
 * A click is checked against the map rather than the list, because the list can hold placeholder
 * rows. For example, with an empty map and position 0, 0 > -1, so the click is only logged.
 */
public String  _lstvw_btdevices_itemclick(int _position,Object _value) throws Exception{
		if (obdano.bluetoothbridge.pro.starter._isbluetoothenabled()) { 
			if (_position>(_map_paireddevices.getSize()-1)) { 
				__c.LogImpl("515335427","Position out of bounds of map_pairedDevices",0);
				return "";
			};
			// a connection attempt is already running
			if (_ptr_btdevice._isconnecting) { 
				__c.ToastMessageShow(BA.ObjectToCharSequence("Connecting to "+_ptr_btdevice._currentdevice.deviceName),__c.False);
				return "";
			};
			obdano.bluetoothbridge.pro.main._t_btdevicedata _btdevicedata = new obdano.bluetoothbridge.pro.main._t_btdevicedata();
			_btdevicedata.Initialize();
			_btdevicedata.deviceName = BA.ObjectToString(_map_paireddevices.GetKeyAt(_position));
			_btdevicedata.deviceMac = BA.ObjectToString(_map_paireddevices.GetValueAt(_position));
			_btdevicedata.autoreconnect = _chckbx_autoreconnect.getChecked();
			// Starts activation before the config is saved and before the toast reads the device's
			// current name.
			_ptr_btdevice._activatedevice_rqst(_btdevicedata);
			// Stored under the template's key so _loadlastconfig can restore the auto-reconnect
			// choice next time.
			obdano.bluetoothbridge.pro.storagemanager._savestoredvalue(ba,_activationconfig._key_lastconfig,_btdevicedata);
			__c.ToastMessageShow(BA.ObjectToCharSequence("Connecting to "+_ptr_btdevice._currentdevice.deviceName),__c.False);
		}else {
			__c.ToastMessageShow(BA.ObjectToCharSequence("Turn ON Bluetooth"),__c.False);
		};
		// Reached on every path that does not return early, so the clicked row is redrawn as
		// "Connecting...". When Bluetooth is off, the list just shows the OFF row.
		_populatedevicelist(_position);
		return "";
	}
/**
 * Failure or cancel path: stops the attempt and timer, then unregisters this view from the device
 * interface.
 */
public String  _pageexit_activationfail() throws Exception{
		_cancelconnecting();
		_ptr_btdevice._interface._settarget(__c.Null);
		return "";
	}
/**
 * Success path: unregisters this view, clears the connecting marker and tells main that activation
 * has finished.
 */
public String  _pageexit_activationok() throws Exception{
		_ptr_btdevice._interface._settarget(__c.Null);
		_populatedevicelist((int) (-1));
		__c.CallSubNew(ba,main.getObject(),"Activation_Finished");
		return "";
	}
public boolean  _rqst_backpressed() throws Exception{
		_pageexit_activationfail();
		// let the caller handle the key
		return false;
	}
public String  _rqst_interupt() throws Exception{
		__c.LogImpl("515532033","Rqst_Interupt",0);
		_pageexit_activationfail();
		return "";
	}
public String  _rqst_removeview() throws Exception{
		_basepanel.RemoveView();
		return "";
	}
/**
 * Called by the callee when its space changes; the layout is recomputed right away from the new
 * height.
 */
public String  _set_availableheight(int _height) throws Exception{
		__c.LogImpl("514811137","BT: Set_AvailableHeight",0);
		_availableheight = _height;
		_layoutcontrols();
		return "";
	}
/**
 * Registers this view as the device interface target, which both exit methods later reset to Null.
 * Emptying the map makes clicks rejected by the bounds check until the list is populated.
 */
public String  _startconnectingprocess(obdano.bluetoothbridge.pro.t_bluetoothdevice _device) throws Exception{
		_ptr_btdevice = _device;
		_device._interface._settarget(this);
		_lstvw_btdevices.Clear();
		_map_paireddevices.Initialize();
		_loadlastconfig();
		if (obdano.bluetoothbridge.pro.starter._isbluetoothenabled()==__c.False) { 
			// retry once the timer fires, Bluetooth may still be switching on
			_lstvw_btdevices.AddSingleLine(BA.ObjectToCharSequence("Waiting for Bluetooth..."));
			_tmr_btenabledelay.setEnabled(__c.True);
		}else {
			_populatedevicelist((int) (-1));
		};
		return "";
	}
/**
 * Stops itself first so it fires only once. It then redraws regardless, showing "Bluetooth is OFF"
 * if Bluetooth is still disabled.
 */
public String  _tmr_btenabledelay_tick() throws Exception{
		_tmr_btenabledelay.setEnabled(__c.False);
		_populatedevicelist((int) (-1));
		return "";
	}
/**
 * A stored value is used only if it is a _t_btdevicedata, and it is then checked by
 * _assertdatavalidity_btdevice. Anything else falls back to the default, which leaves the checkbox
 * unchecked.
 */
public String  _loadlastconfig() throws Exception{
		Object _configdata = obdano.bluetoothbridge.pro.storagemanager._getstoredvalue(ba,_activationconfig._key_lastconfig);
		new obdano.bluetoothbridge.pro.main._t_btdevicedata();
		obdano.bluetoothbridge.pro.main._t_btdevicedata _lastconfig;
		if (_configdata!= null && _configdata instanceof obdano.bluetoothbridge.pro.main._t_btdevicedata) { 
			_lastconfig = (obdano.bluetoothbridge.pro.main._t_btdevicedata)(_configdata);
			obdano.bluetoothbridge.pro.functions._assertdatavalidity_btdevice(ba,_lastconfig);
		}else {
			_lastconfig = _defaultbtdevicedata();
		};
		_chckbx_autoreconnect.setChecked(_lastconfig.autoreconnect);
		return "";
	}
/**
 * Gives each field a fresh, empty wrapper; the view fields become usable only after LoadLayout
 * fills them in _initialize.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_calleemodule = new Object();
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_requestcode = -984833;
_activationconfig = new obdano.bluetoothbridge.pro.t_activationviewconfig();
_ptr_btdevice = new obdano.bluetoothbridge.pro.t_bluetoothdevice();
_availableheight = 0;
_pnl_btdevice_lv2 = new anywheresoftware.b4a.objects.PanelWrapper();
_lstvw_btdevices = new anywheresoftware.b4a.objects.ListViewWrapper();
_chckbx_autoreconnect = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_pnl_hint = new anywheresoftware.b4a.objects.PanelWrapper();
_map_paireddevices = new anywheresoftware.b4a.objects.collections.Map();
_tmr_btenabledelay = new anywheresoftware.b4a.objects.Timer();
_pnl_hint2 = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_config1 = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl_hint = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_hint2 = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Name-based entry point for callers such as CallSubNew. It records the sender, handles five subs
 * and converts SET_AVAILABLEHEIGHT's numeric argument to int. Any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "GET_BASE"))
			return _get_base();
		if (BA.fastSubCompare(sub, "RQST_BACKPRESSED"))
			return _rqst_backpressed();
		if (BA.fastSubCompare(sub, "RQST_REMOVEVIEW"))
			return _rqst_removeview();
		if (BA.fastSubCompare(sub, "SET_AVAILABLEHEIGHT"))
			return _set_availableheight(((Number) args[0]).intValue());
		if (BA.fastSubCompare(sub, "STARTCONNECTINGPROCESS"))
			return _startconnectingprocess((obdano.bluetoothbridge.pro.t_bluetoothdevice) args[0]);
		return BA.SubDelegator.SubNotFound;
	}
}
