/*
 * Connects a USB serial adapter to the host device object, using one of two USB libraries chosen
 * by the app's USB library setting. A connect request stores the serial settings, dispatches to
 * the matching library, and then either registers this object as the host's active device or
 * resets the shared core. Bytes read by either library are forwarded to the host's _resenddata,
 * and _send_data writes outgoing bytes through the same library. The autostart state machine
 * builds the USB device entry from a saved index and reuses the connect path. _initialize has to
 * run first, because it creates ba, the globals and the host link.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class t_usbserial extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share it; it is filled from this class's methods on the first
     * initialization only.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is built once per instance, but the class globals below run on every call and replace
        // every object that _class_globals creates.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_usbserial");
    
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked by reflection; otherwise it is raised as an
        // event through ba.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_usbserial.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds the connection status, the pointer to the active configuration and the autostart substate,
 * all of which the methods here read or update.
 */
public obdano.bluetoothbridge.pro.t_devicetype_commoncore _core = null;
/**
 * The placeholder created in _class_globals is replaced by the caller's host in _initialize.
 */
public obdano.bluetoothbridge.pro.t_device _ptr_device = null;
public obdano.bluetoothbridge.pro.main._t_usbdevicedata _autostartdata = null;
public obdano.bluetoothbridge.pro.main._t_usbdevicedata _devicedata = null;
public obdano.bluetoothbridge.pro.t_interface _interface = null;
public obdano.bluetoothbridge.pro.main._t_usbdeviceextended _externaldevice = null;
/**
 * Used only when the USB library setting equals _usblib_fel; _usbserial_t2 and _astream_usbt2 are
 * used only when it equals _usblib_usbserial.
 */
public anywheresoftware.b4a.objects.usb.felUsbSerial _usbserial_t1 = null;
public anywheresoftware.b4a.objects.UsbSerial _usbserial_t2 = null;
public anywheresoftware.b4a.objects.usb.UsbManagerWrapper _devices_usb = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream_usbt2 = null;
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
 * Resetting the core clears whatever state the failed attempt had set.
 */
public String  _activatedevice_fail() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("564421889","ActivateDevice_Fail",0);
_core._reset();
return "";
}
/**
 * _devicedata is set before connecting because both connect paths read baud, bits, parity and port
 * index from it. The fel path also needs _externaldevice.usbDevice to be set already, which the
 * autostart step does.
 */
public obdano.bluetoothbridge.pro.t_taskresponse  _activatedevice_rqst(obdano.bluetoothbridge.pro.main._t_usbdevicedata _dat) throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _resp = new obdano.bluetoothbridge.pro.t_taskresponse();
_devicedata = _dat;
_core._ptr_config = _dat;
if (_connect(_externaldevice.usbDevice)==__c.True) { 
_resp._initialize(ba,__c.True,"");
 }else {
_resp._initialize(ba,__c.False,"");
 };
return _resp;
}
/**
 * The core's status and readiness flags are set first, and only then is this object handed to the
 * host as its active device.
 */
public String  _activatedevice_success() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("564356353","ActivateDevice_Success",0);
_core._setnameandstatus("USB-serial","Connected");
_core._setdevicename("USB-serial");
_core._setconfigready(__c.True);
_core._setautostartready(__c.True);
_ptr_device._setactivedevice(this);
return "";
}
/**
 * An error is handled the same way as a closed stream.
 */
public String  _astreams_usbt2_b_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("564880641","Error: "+BA.ObjectToString(__c.LastException(getActivityBA())),0);
_astreams_usbt2_b_terminated();
return "";
}
public String  _astreams_usbt2_b_newdata(byte[] _buff) throws Exception{
_ptr_device._resenddata(_buff);
return "";
}
/**
 * Closing the stream first keeps it from being used after the host is told that the connection
 * ended.
 */
public String  _astreams_usbt2_b_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("564946177","Terminated",0);
_astream_usbt2.Close();
_ptr_device._activedevice_taskterminated("Disconnected.");
return "";
}
/**
 * The data is kept for the connect step of the state machine, which runs after the core has
 * started autostart.
 */
public String  _autostart_prepare(Object _dat) throws Exception{
_autostartdata = (obdano.bluetoothbridge.pro.main._t_usbdevicedata)(_dat);
_core._startautostart();
return "";
}
/**
 * Each call advances the core's tick and then acts on the current substate. Init queues the
 * connect substate and marks the task in progress. Connect attempts activation and marks it
 * success or failed. Any other substate leaves the returned task value unchanged.
 */
public int  _autostart_statemachine() throws Exception{
_core._tickautostart();
switch (BA.switchObjectToInt(_core._substate_autostart,cns._substate_init,cns._substate_usb_connect)) {
case 0: {
_core._substate_autostart_new = cns._substate_usb_connect;
_core._autostarttask = _cns._autostart_task_in_progerss;
if (_appconfig._usblibraryuse._value==_cns._usblib_fel) { 
_ptr_device._addtoautostartlog("Using default USB library",_clr._textcolor_info);
 }else {
_ptr_device._addtoautostartlog("Using alternative USB library",_clr._textcolor_info);
 };
 break; }
case 1: {
obdano.bluetoothbridge.pro.t_taskresponse _resp = new obdano.bluetoothbridge.pro.t_taskresponse();
_externaldevice = new obdano.bluetoothbridge.pro.main._t_usbdeviceextended();
_externaldevice.Initialize();
_externaldevice.index = _autostartdata.deviceIndex;
// The saved index is used directly on the device array, so an index past its end throws.
_externaldevice.usbDevice = _devices_usb.GetDevices()[_autostartdata.deviceIndex];
_resp = _activatedevice_rqst(_autostartdata);
if (_resp._success==__c.True) { 
_ptr_device._addtoautostartlog("USB device connected succesfully",_clr._textcolor_ok);
_core._autostarttask = _cns._autostart_task_success;
 }else {
_ptr_device._addtoautostartlog("Failed to connect to USB device",_clr._textcolor_error);
_core._autostarttask = _cns._autostart_task_failed;
 };
 break; }
}
;
return _core._autostarttask;
}
/**
 * Creates fresh, empty objects for every field that holds state.
 */
public String  _class_globals() throws Exception{
_core = new obdano.bluetoothbridge.pro.t_devicetype_commoncore();
_ptr_device = new obdano.bluetoothbridge.pro.t_device();
_autostartdata = new obdano.bluetoothbridge.pro.main._t_usbdevicedata();
_devicedata = new obdano.bluetoothbridge.pro.main._t_usbdevicedata();
_interface = new obdano.bluetoothbridge.pro.t_interface();
_externaldevice = new obdano.bluetoothbridge.pro.main._t_usbdeviceextended();
_usbserial_t1 = new anywheresoftware.b4a.objects.usb.felUsbSerial();
_usbserial_t2 = new anywheresoftware.b4a.objects.UsbSerial();
_devices_usb = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper();
_astream_usbt2 = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
return "";
}
/**
 * With any other library setting, only the core reset takes effect.
 */
public String  _closetask() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("564684033","USB-serial: CloseTask",0);
_core._reset();
// Close whatever the configured USB library opened
switch (BA.switchObjectToInt(_appconfig._usblibraryuse._value,_cns._usblib_fel,_cns._usblib_usbserial)) {
case 0: {
_usbserial_t1.Close();
 break; }
case 1: {
_usbserial_t2.Close();
_astream_usbt2.Close();
 break; }
}
;
return "";
}
public boolean  _connect(anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper _usbdev) throws Exception{
// Unknown library settings fall back to the default library
switch (BA.switchObjectToInt(_appconfig._usblibraryuse._value,_cns._usblib_fel,_cns._usblib_usbserial)) {
case 0: {
return _connect_t1(_usbdev);
 }
case 1: {
return _connect_t2();
 }
default: {
return _connect_t1(_usbdev);
 }
}
}
/**
 * Any exception raised during setup or StartReading ends in a toast, the fail path and a false
 * result. Success is reported only after reading has started. The event prefix given here matches
 * _usbserial_t1_dataavailable.
 */
public boolean  _connect_t1(anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper _usbdev) throws Exception{
try {
_usbserial_t1.Initialize("usbserial_t1",_usbdev.getObject(),-1);
_usbserial_t1.setBaudRate(_devicedata.baud);
_usbserial_t1.setDataBits(_devicedata.dataBits);
_usbserial_t1.setParity(_devicedata.parity);
_usbserial_t1.setStopBits(_devicedata.stopBits);
_usbserial_t1.setFlowControl(_devicedata.flowCtrl);
_usbserial_t1.StartReading(ba);
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
__c.ToastMessageShow(BA.ObjectToCharSequence("Device initialization failed. Check selected USB# "),__c.True);
_activatedevice_fail();
return __c.False;
 };
_activatedevice_success();
return __c.True;
}
public boolean  _connect_t2() throws Exception{
// The library's port numbers are the device index plus one
int _portid = _devicedata.deviceIndex+1;
// The checks run in order: presence, then permission, then open. If permission is missing, it is
// requested and this attempt fails, so a later connect is needed once permission is granted.
if (_usbserial_t2.UsbPresent(_portid)==0) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("No device detected at index "+BA.NumberToString(_portid)),__c.False);
_activatedevice_fail();
return __c.False;
 }else if(_usbserial_t2.HasPermission(_portid)==__c.False) { 
_usbserial_t2.RequestPermission(_portid);
_activatedevice_fail();
return __c.False;
 };
if (_usbserial_t2.Open(ba,_devicedata.baud,_portid)==0) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Error opening USB port "+BA.NumberToString(_portid)),__c.True);
_activatedevice_fail();
return __c.False;
 };
__c.ToastMessageShow(BA.ObjectToCharSequence("Connected successfully!"),__c.False);
// The async stream is created only after Open succeeds, because its streams come from the opened
// port. Its prefix ties its events to the AStreams_USBT2_B subs.
_activatedevice_success();
_astream_usbt2.Initialize(ba,_usbserial_t2.GetInputStream(),_usbserial_t2.GetOutputStream(),"AStreams_USBT2_B");
return __c.True;
}
/**
 * The returned text is the reason passed back to the caller. A user request returns an empty
 * string instead.
 */
public String  _endtask_externalfactor() throws Exception{
_closetask();
return "USB-serial connection interrupted.";
}
public String  _endtask_userrqst() throws Exception{
_closetask();
return "";
}
public obdano.bluetoothbridge.pro.t_devicetype_commoncore  _get_core() throws Exception{
return _core;
}
/**
 * innerInitialize must come first: it creates ba and the globals that the later lines initialize.
 * The core receives the USB device template.
 */
public String  _initialize(anywheresoftware.b4a.BA _ptrba,obdano.bluetoothbridge.pro.t_device _ptrhost) throws Exception{
innerInitialize(_ptrba);
_core._initialize(ba,_alldevicetemplates._devicetemplates[_cns._devicetype_usb]);
_ptr_device = _ptrhost;
_interface._initialize(ba);
_devices_usb.Initialize();
return "";
}
/**
 * On the fel path, bytes are written directly and added to the bridge's transferred-byte count. A
 * write failure is logged rather than rethrown. On the other path, AsyncStreams queues the write.
 * For any other setting, nothing is sent.
 */
public String  _send_data(byte[] _buff) throws Exception{
switch (BA.switchObjectToInt(_appconfig._usblibraryuse._value,_cns._usblib_fel,_cns._usblib_usbserial)) {
case 0: {
try {
_usbserial_t1.Write(_buff);
_starter._bridge._transferredbytes = _starter._bridge._transferredbytes+_buff.length;
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("564094218",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 break; }
case 1: {
_astream_usbt2.Write(_buff);
 break; }
}
;
return "";
}
/**
 * Bytes read by the fel library go straight to the host.
 */
public String  _usbserial_t1_dataavailable(byte[] _buff) throws Exception{
_ptr_device._resenddata(_buff);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "AUTOSTART_PREPARE"))
	return _autostart_prepare(args[0]);
if (BA.fastSubCompare(sub, "AUTOSTART_STATEMACHINE"))
	return _autostart_statemachine();
if (BA.fastSubCompare(sub, "ENDTASK_EXTERNALFACTOR"))
	return _endtask_externalfactor();
if (BA.fastSubCompare(sub, "ENDTASK_USERRQST"))
	return _endtask_userrqst();
if (BA.fastSubCompare(sub, "GET_CORE"))
	return _get_core();
if (BA.fastSubCompare(sub, "SEND_DATA"))
	return _send_data((byte[]) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
