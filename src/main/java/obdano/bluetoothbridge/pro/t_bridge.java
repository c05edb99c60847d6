/*
 * Manages a list of t_device objects, a square matrix of 0/1 cells that decides which device
 * resends its data to which other device, and a timer-driven autostart sequence that sets devices
 * up one after another. _initialize must run first: it creates every list, timer and the matrix,
 * builds the devices, loads the saved matrix and wires resend links from it. Later count changes
 * go through _setdevicecount, which resizes the list, colours and matrix together, and
 * _applymatrixandsave rebuilds the resend links and stores the matrix. During autostart the tick
 * handler reads _lst_devices and _deviceindex and keeps its position in the _state_autostart
 * fields between ticks.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Implements BA.SubDelegator so the framework can call subs on this object by name through
 * callSub.
 */
public class t_bridge extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once per class on first initialization and reused by
     * every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only once per instance, then runs _class_globals, which creates the
     * lists, timer and matrix; nothing else in the class can work before this has run.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_bridge");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection, and otherwise it is raised as an
        // event; either way every field is reset.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", t_bridge.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These state numbers are set to 0 through 6 in _class_globals, and their order matches the case
 * order of the switch in the tick handler.
 */
public int _state_autostart_initialize = 0;
public int _state_autostart_device_init = 0;
public int _state_autostart_prologue = 0;
public int _state_autostart_device_activation = 0;
public int _state_autostart_device_next_or_finish = 0;
public int _state_autostart_finished = 0;
public int _state_autostart_closing = 0;
public obdano.bluetoothbridge.pro.t_device _currentdevice = null;
public int _deviceindex = 0;
public int _templatetaskid = 0;
public Object _deviceconfig = null;
public anywheresoftware.b4a.objects.collections.List _lst_devices = null;
public anywheresoftware.b4a.objects.collections.List _lst_autostartlogbuffer = null;
public anywheresoftware.b4a.objects.Timer _tmr_autostartstatemachine = null;
/**
 * _state_autostart is the state being run, and _state_autostart_new is the requested next state,
 * which the tick handler adopts only at the start of the following tick.
 */
public int _state_autostart = 0;
public int _state_autostart_new = 0;
/**
 * Milliseconds spent in the current state, estimated by adding the timer interval on each tick
 * that does not change state.
 */
public int _state_time1ms = 0;
public boolean _autostartrunning = false;
public long _transferredbytes = 0L;
public obdano.bluetoothbridge.pro.t_matrix _rxtxmatrix = null;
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
 * Appends _number new devices, and none when _number is below 1. Each new device asks for the next
 * free id after the earlier ones of the same call are already in the list, so ids within one call
 * do not repeat.
 */
public String  _createdevices(int _number) throws Exception{
int _i = 0;
obdano.bluetoothbridge.pro.t_device _d = null;
_i = 1;
while (_i<=_number) {
_d = new obdano.bluetoothbridge.pro.t_device();
_d._initialize(ba,this,_nextfreedeviceid());
_lst_devices.Add((Object)(_d));
_i = _i + 1;
}
;
return "";
}
/**
 * Builds a coloured character sequence, adds it to the buffer, writes it to the log, and has the
 * starter flush the buffer. It is the only sub reachable through callSub.
 */
public String  _addtoautostartlog(String _text,int _color) throws Exception{
anywheresoftware.b4a.objects.CSBuilder _line = null;
_line = new anywheresoftware.b4a.objects.CSBuilder();
_line.Initialize();
_line.Color(_color).Append(BA.ObjectToCharSequence(_text)).PopAll();
_lst_autostartlogbuffer.Add(_line.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("542729477",_text,0);
starter._flushautostartlog();
return "";
}
/**
 * True only when every device reports autostart success, and also true for an empty list.
 */
public boolean  _allloopbackdevicestestsucceeded() throws Exception{
obdano.bluetoothbridge.pro.t_device _d = null;
anywheresoftware.b4a.BA.IterableList group8;
int index8;
int groupLen8;
group8 = _lst_devices;
index8 = 0;
groupLen8 = group8.getSize();
while (index8 < groupLen8) {
_d = (obdano.bluetoothbridge.pro.t_device)(group8.Get(index8));
index8++;
if (_d._core._autostarttask!=cns._autostart_task_success)
return anywheresoftware.b4a.keywords.Common.False;
}
;
return true;
}
/**
 * True only when every device's configuration is ready; an empty list gives true.
 */
public boolean  _alldevicesconfigready() throws Exception{
obdano.bluetoothbridge.pro.t_device _d = null;
anywheresoftware.b4a.BA.IterableList group3;
int index3;
int groupLen3;
group3 = _lst_devices;
index3 = 0;
groupLen3 = group3.getSize();
while (index3 < groupLen3) {
_d = (obdano.bluetoothbridge.pro.t_device)(group3.Get(index3));
index3++;
if (anywheresoftware.b4a.keywords.Common.Not(_d._core._configready))
return false;
}
;
return true;
}
/**
 * True only when every device is ready for autostart; an empty list gives true.
 */
public boolean  _alldevicesautostartready() throws Exception{
obdano.bluetoothbridge.pro.t_device _d = null;
anywheresoftware.b4a.BA.IterableList group6;
int index6;
int groupLen6;
group6 = _lst_devices;
index6 = 0;
groupLen6 = group6.getSize();
while (index6 < groupLen6) {
_d = (obdano.bluetoothbridge.pro.t_device)(group6.Get(index6));
index6++;
if (anywheresoftware.b4a.keywords.Common.Not(_d._core._autostartready))
return anywheresoftware.b4a.keywords.Common.False;
}
;
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * True as soon as one device is ready for autostart; an empty list gives false.
 */
public boolean  _anydeviceready() throws Exception{
obdano.bluetoothbridge.pro.t_device _d = null;
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
group4 = _lst_devices;
index4 = 0;
groupLen4 = group4.getSize();
while (index4 < groupLen4) {
_d = (obdano.bluetoothbridge.pro.t_device)(group4.Get(index4));
index4++;
if (_d._core._autostartready)
return anywheresoftware.b4a.keywords.Common.True;
}
;
return false;
}
/**
 * True if at least one device has a device type other than none.
 */
public boolean  _anydeviceconfigured() throws Exception{
obdano.bluetoothbridge.pro.t_device _d = null;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
group2 = _lst_devices;
index2 = 0;
groupLen2 = group2.getSize();
while (index2 < groupLen2) {
_d = (obdano.bluetoothbridge.pro.t_device)(group2.Get(index2));
index2++;
if (_d._core._devicetype!=cns._devicetype_none)
return anywheresoftware.b4a.keywords.Common.True;
}
;
return false;
}
/**
 * Rebuilds the resend links from the matrix: cell [row][column] equal to 1 adds the device at
 * column to the resend list of the device at row. The matrix must be at least as large as the
 * device list in both directions.
 */
public String  _applymatrixandsave() throws Exception{
obdano.bluetoothbridge.pro.t_device _d = null;
int row = 0;
int column = 0;
// Resend lists are cleared first, so calling this again does not add the same link twice.
_refreshdevices();
anywheresoftware.b4a.keywords.Common.LogImpl("541549828","lst_devices.Size = "+BA.NumberToString(_lst_devices.getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("541549829","rxTxMatrix.size = "+BA.NumberToString(_rxtxmatrix.size),0);
row = 0;
while (row<=_lst_devices.getSize()-1) {
_d = (obdano.bluetoothbridge.pro.t_device)(_lst_devices.Get(row));
column = 0;
while (column<=_lst_devices.getSize()-1) {
if (_rxtxmatrix.matrix[row][column]==1)
_d._addresenddevice(((obdano.bluetoothbridge.pro.t_device)(_lst_devices.Get(column))));
column = column + 1;
}
row = row + 1;
}
;
// The matrix is saved only after the links are applied, so the stored bytes match the live links.
storagemanager._savertxmatrix(getActivityBA(),_rxtxmatrix.toBytes());
return "";
}
/**
 * Gives devices palette colours in list order and wraps around; with a 3-colour palette and 5
 * devices the indices used are 0, 1, 2, 0, 1.
 */
public String  _assigndevicecolors() throws Exception{
obdano.bluetoothbridge.pro.t_device _d = null;
int _colorindex = 0;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
group2 = _lst_devices;
index2 = 0;
groupLen2 = group2.getSize();
_colorindex = 0;
while (index2 < groupLen2) {
_d = (obdano.bluetoothbridge.pro.t_device)(group2.Get(index2));
index2++;
_d._setcolor((int) (BA.ObjectToNumber(clr.palette.Get(_colorindex))));
_colorindex = _colorindex + 1;
if (_colorindex>=clr.palette.getSize())
_colorindex = 0;
}
;
return "";
}
/**
 * Stops the autostart run at once and stops every device.
 */
public String  _breakautostart() throws Exception{
obdano.bluetoothbridge.pro.t_device _d = null;
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
anywheresoftware.b4a.keywords.Common.LogImpl("542991617","BreakAutostart",0);
// The timer is disabled before the devices are stopped, so no further tick can advance the state
// machine.
_tmr_autostartstatemachine.setEnabled(false);
_autostartrunning = false;
group1 = _lst_devices;
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
_d = (obdano.bluetoothbridge.pro.t_device)(group1.Get(index1));
index1++;
_d._stopactivedevice();
}
;
_addtoautostartlog("Autostart interrupted by user!",clr._textcolor_error);
_addtoautostartlog(" * * * ",clr._textcolor_info);
return "";
}
/**
 * Parses the bytes into a temporary matrix, then copies it into the existing _rxtxmatrix rather
 * than replacing it, so the size set by _initialize stays in place.
 */
public String  _setmatrixfrombytes(byte[] _b) throws Exception{
obdano.bluetoothbridge.pro.t_matrix _m = null;
_m = new obdano.bluetoothbridge.pro.t_matrix();
_m._initialize(ba,0);
_m.loadFromBytes(_b);
_rxtxmatrix.copyFrom(_m);
return "";
}
/**
 * Does nothing when the count is unchanged. Otherwise the list is resized first, so the colour
 * pass and the new matrix size both see the new device count.
 */
public String  _setdevicecount(int _newcount) throws Exception{
if (_newcount!=_lst_devices.getSize()) {
_adjustdevicecount(_newcount);
_assigndevicecolors();
_resizematrix();
}
return "";
}
public String  _noop() throws Exception{
return "";
}
/**
 * Resets every field; the seven state numbers become 0 through 6 in the order of the autostart
 * sequence.
 */
public String  _class_globals() throws Exception{
_state_autostart_initialize = 0;
_state_autostart_device_init = 1;
_state_autostart_prologue = 2;
_state_autostart_device_activation = 3;
_state_autostart_device_next_or_finish = 4;
_state_autostart_finished = 5;
_state_autostart_closing = 6;
_currentdevice = new obdano.bluetoothbridge.pro.t_device();
_deviceindex = 0;
_templatetaskid = 0;
_deviceconfig = new Object();
_lst_devices = new anywheresoftware.b4a.objects.collections.List();
_lst_autostartlogbuffer = new anywheresoftware.b4a.objects.collections.List();
_tmr_autostartstatemachine = new anywheresoftware.b4a.objects.Timer();
_state_autostart = 0;
_state_autostart_new = 0;
_state_time1ms = 0;
_autostartrunning = false;
_transferredbytes = 0L;
_rxtxmatrix = new obdano.bluetoothbridge.pro.t_matrix();
return "";
}
/**
 * Logs the message, asks main to refresh its management layout, and calls Service_Cleanup only
 * while connecteddeviceservice is not paused.
 */
public String  _ondevicestatuschanged(String _statusmessage) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("541746433","DeviceStatusChanged",0);
starter._log._log_simpletext(_statusmessage,clr.baseColor);
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,main.getObject(),"Update_ManagementLayout");
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(ba,connecteddeviceservice.getObject()))) {
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,connecteddeviceservice.getObject(),"Service_Cleanup");
};
return "";
}
/**
 * Stops every device but keeps all of them in the list.
 */
public String  _resetdevices() throws Exception{
obdano.bluetoothbridge.pro.t_device _d = null;
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
group1 = _lst_devices;
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
_d = (obdano.bluetoothbridge.pro.t_device)(group1.Get(index1));
index1++;
_d._stopactivedevice();
}
;
return "";
}
/**
 * Default matrix of four cells, one per pair of two devices: the first and last bytes are 0 and
 * the two middle bytes are 1.
 */
public byte[]  _defaultmatrixbytes() throws Exception{
byte[] _b = null;
_b = new byte[(int) (4)];
;
_b[(int) (0)] = (byte) (0x0);
_b[(int) (1)] = (byte) (0x1);
_b[(int) (2)] = (byte) (0x1);
_b[(int) (3)] = (byte) (0x0);
return _b;
}
/**
 * Tries each character of cns._placeholdertext in order as a one-letter id and returns the first
 * one that no device already uses as its name. If every character is taken, it falls back to "A".
 */
public String  _nextfreedeviceid() throws Exception{
String _devid = "";
int _letter = 0;
boolean _idisreserved = false;
obdano.bluetoothbridge.pro.t_device _d = null;
anywheresoftware.b4a.BA.IterableList group10;
int index10;
int groupLen10;
_letter = 0;
while (_letter<=cns._placeholdertext.length()-1) {
_devid = BA.ObjectToString(cns._placeholdertext.charAt(_letter));
_idisreserved = anywheresoftware.b4a.keywords.Common.False;
group10 = _lst_devices;
index10 = 0;
groupLen10 = group10.getSize();
while (index10 < groupLen10) {
_d = (obdano.bluetoothbridge.pro.t_device)(group10.Get(index10));
index10++;
if ((_devid).equals(_d._devicename))
_idisreserved = anywheresoftware.b4a.keywords.Common.True;
}
;
if (anywheresoftware.b4a.keywords.Common.Not(_idisreserved))
return _devid;
_letter = _letter + 1;
}
;
return BA.ObjectToString("A");
}
/**
 * Number of devices whose configuration is ready; 0 for an empty list.
 */
public int  _countconfigureddevices() throws Exception{
int _cnt = 0;
obdano.bluetoothbridge.pro.t_device _d = null;
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
_cnt = 0;
group4 = _lst_devices;
index4 = 0;
groupLen4 = group4.getSize();
while (index4 < groupLen4) {
_d = (obdano.bluetoothbridge.pro.t_device)(group4.Get(index4));
index4++;
if (_d._core._configready)
_cnt = _cnt + 1;
}
;
return _cnt;
}
/**
 * Number of devices ready for autostart; 0 for an empty list.
 */
public int  _countreadydevices() throws Exception{
int _cnt = 0;
obdano.bluetoothbridge.pro.t_device _d = null;
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
_cnt = 0;
group4 = _lst_devices;
index4 = 0;
groupLen4 = group4.getSize();
while (index4 < groupLen4) {
_d = (obdano.bluetoothbridge.pro.t_device)(group4.Get(index4));
index4++;
if (_d._core._autostartready)
_cnt = _cnt + 1;
}
;
return _cnt;
}
/**
 * Uses the stored matrix bytes, or the defaults when nothing is stored, and replaces them with the
 * defaults when they fail _isvalidmatrix.
 */
public byte[]  _loadsavedmatrix() throws Exception{
byte[] _b = null;
Object _bx = null;
_bx = storagemanager._getrtxmatrix(getActivityBA());
if (_bx==null) {
anywheresoftware.b4a.keywords.Common.LogImpl("541418756","Creating default RTX array",clr.colorYellow);
_b = _defaultmatrixbytes();
}
else {
_b = (byte[])(_bx);
};
if (anywheresoftware.b4a.keywords.Common.Not(_isvalidmatrix(_b))) {
anywheresoftware.b4a.keywords.Common.LogImpl("541418762","RTxArray dimension is out of allowe range "+BA.NumberToString(_b.length),clr.colorYellow);
_b = _defaultmatrixbytes();
};
return _b;
}
/**
 * The order matters here: the matrix is sized to the device count before the saved bytes are
 * copied in. The links are then applied so the resend lists match the saved matrix, and the timer
 * is created disabled until _startautostart enables it.
 */
public String  _initialize(BA _ba,int _initialdevicecount) throws Exception{
innerInitialize(_ba);
_lst_devices.Initialize();
_createdevices(_initialdevicecount);
_rxtxmatrix._initialize(ba,_lst_devices.getSize());
_setmatrixfrombytes(_loadsavedmatrix());
_applymatrixandsave();
_lst_autostartlogbuffer.Initialize();
_tmr_autostartstatemachine.Initialize(ba,"tmr_autostartStateMachine",cns._autostart_interval);
_tmr_autostartstatemachine.setEnabled(false);
_assigndevicecolors();
return "";
}
/**
 * Compares the given number with each device's device type, not with its name.
 */
public boolean  _hasdevicewithid(int _id) throws Exception{
obdano.bluetoothbridge.pro.t_device _d = null;
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
group1 = _lst_devices;
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
_d = (obdano.bluetoothbridge.pro.t_device)(group1.Get(index1));
index1++;
if (_d._core._devicetype==_id)
return anywheresoftware.b4a.keywords.Common.True;
}
;
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * User setting 0 logs every incoming message. Setting 1 logs only messages from devices that
 * resend to at least one other device, and any other value logs nothing.
 */
public String  _logincomingdata(obdano.bluetoothbridge.pro.t_device _device,byte[] _bridgemessage) throws Exception{
switch (BA.switchObjectToInt(main._userset_recortransmsg,0,1)) {
case 0: {
// The sender line is added only when the show-sender setting is nonzero; the data itself is logged
// either way.
if (appconfig._messagesendershow._value!=0)
starter._log._log_sendername(_device._devicename+": "+_device._core._devicename,_device._color);
starter._log._log_incomingdata(_bridgemessage,_device._color);
break; }
case 1: {
if (_device._lst_resenddevices.getSize()>0) {
if (appconfig._messagesendershow._value!=0)
starter._log._log_sendername(_device._devicename+"->"+_device._resenddevicenames+": "+_device._core._devicename,_device._color);
starter._log._log_incomingdata(_bridgemessage,_device._color);
};
break; }
}
;
return "";
}
/**
 * Clears the resend list of every device; the matrix itself is left as it is.
 */
public String  _refreshdevices() throws Exception{
obdano.bluetoothbridge.pro.t_device _d = null;
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
group1 = _lst_devices;
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
_d = (obdano.bluetoothbridge.pro.t_device)(group1.Get(index1));
index1++;
_d._clearresenddevices();
}
;
return "";
}
/**
 * Removes _number devices from the end of the list, stopping each one before removing it. _number
 * must not exceed the list size.
 */
public String  _removedevices(int _number) throws Exception{
int _i = 0;
obdano.bluetoothbridge.pro.t_device _d = null;
_i = 1;
while (_i<=_number) {
_d = new obdano.bluetoothbridge.pro.t_device();
_d = (obdano.bluetoothbridge.pro.t_device)(_lst_devices.Get(_lst_devices.getSize()-1));
_d._stopactivedevice();
_lst_devices.RemoveAt(_lst_devices.getSize()-1);
_i = _i + 1;
}
;
return "";
}
/**
 * Accepts the bytes only if the length lies between the squares of the low and high device limits,
 * inclusive, and every byte is 0 or 1.
 */
public boolean  _isvalidmatrix(byte[] _matrix) throws Exception{
byte _b = (byte)0;
// The matrix holds one 0/1 cell per device pair.
if (_matrix.length<anywheresoftware.b4a.keywords.Common.Power(cns._complexbridge_devlimit_low,2)) {
return anywheresoftware.b4a.keywords.Common.False;
}
else if (_matrix.length>anywheresoftware.b4a.keywords.Common.Power(cns._complexbridge_devlimit_high,2)) {
return anywheresoftware.b4a.keywords.Common.False;
};
// Java bytes are signed, so the check against 0 also rejects values such as 0xFF.
for (byte _b_type : _matrix) {
_b = _b_type;
if (_b<0 || _b>1)
return false;
}
return true;
}
/**
 * Starts autostart on app startup when the starter reports it as enabled, and otherwise only logs
 * that it is disabled.
 */
public String  _runautostart_onappstartup() throws Exception{
if (starter._autostart_v2._isautostartenabled()) {
_startautostart();
}
else {
_addtoautostartlog("Autostart is disabled.",clr._textcolor_info);
};
return "";
}
/**
 * Both state fields are set to the initialize state, so the first tick finds no change, stays in
 * initialize and begins the sequence from device 0.
 */
public String  _startautostart() throws Exception{
_addtoautostartlog("Autostart script started at "+functions.getCurrentTimeText(getActivityBA()),clr._textcolor_info);
_addtoautostartlog("Configurations found: "+BA.NumberToString(starter._autostart_v2._getconfigcount()),clr._textcolor_info);
_addtoautostartlog("App device count: "+BA.NumberToString(appconfig._devicecount._value),clr._textcolor_info);
_state_autostart = _state_autostart_initialize;
_state_autostart_new = _state_autostart_initialize;
_tmr_autostartstatemachine.setEnabled(true);
_autostartrunning = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,main.getObject(),"Request_UpdateAutostartView");
return "";
}
/**
 * Grows or shrinks the list by the difference; for example, going from 3 to 5 devices creates 2,
 * and from 5 to 3 removes the last 2.
 */
public String  _adjustdevicecount(int _newcount) throws Exception{
if (_newcount>_lst_devices.getSize()) {
_createdevices(_newcount-_lst_devices.getSize());
}
else if (_newcount<_lst_devices.getSize()) {
_removedevices(_lst_devices.getSize()-_newcount);
}
return "";
}
/**
 * Runs one step of autostart per tick. A state requested in one tick takes effect on the next
 * tick, and its time counter restarts at 0 then. Order: initialize, device init, prologue,
 * activation, next-or-finish, then back to device init for the next device or on to finished and
 * closing.
 */
public String  _tmr_autostartstatemachine_tick() throws Exception{
if (_state_autostart_new!=_state_autostart) {
_state_autostart = _state_autostart_new;
_state_time1ms = 0;
}
else
_state_time1ms = (int) (_state_time1ms+cns._autostart_interval);
// The state value is matched by its position among the seven state numbers, giving cases 0 through
// 6.
switch (BA.switchObjectToInt(_state_autostart,_state_autostart_initialize,_state_autostart_device_init,_state_autostart_prologue,_state_autostart_device_activation,_state_autostart_device_next_or_finish,_state_autostart_finished,_state_autostart_closing)) {
case 0: {
_addtoautostartlog(" * * * ",clr._textcolor_info);
_deviceindex = 0;
_state_autostart_new = _state_autostart_device_init;
break; }
case 1: {
// Reads the device at _deviceindex, so the device list must not be empty when autostart runs.
_currentdevice = (obdano.bluetoothbridge.pro.t_device)(_lst_devices.Get(_deviceindex));
_addtoautostartlog("Device "+_currentdevice._devicename+" configuration:",clr._textcolor_info);
_addtoautostartlog(starter._autostart_v2._describedevice(_deviceindex),clr._textcolor_info2);
_deviceconfig = starter._autostart_v2._getconfig(_deviceindex);
// A missing configuration counts as a failure only when a real device type is set; with type none
// the device still goes through the prologue.
if (_deviceconfig==null && starter._autostart_v2._getdevicetype(_deviceindex)!=cns._devicetype_none) {
_addtoautostartlog("Failed to load configuration for device "+_currentdevice._devicename,clr._textcolor_error);
_templatetaskid = cns._devicetype_none;
_state_autostart_new = _state_autostart_device_next_or_finish;
}
else {
_templatetaskid = starter._autostart_v2._getdevicetype(_deviceindex);
alldevicetemplates._autostartprepareprologue(getActivityBA(),_templatetaskid,_currentdevice,_deviceconfig);
_state_autostart_new = _state_autostart_prologue;
};
break; }
case 2: {
// The prologue is polled on each tick: in progress stays here, failure skips to the next device,
// and success prepares the device and moves on to activation.
switch (BA.switchObjectToInt(alldevicetemplates._autostart_prologue(getActivityBA(),_templatetaskid),cns._autostart_task_in_progerss,cns._autostart_task_failed,cns._autostart_task_success)) {
case 0: {
break; }
case 1: {
_state_autostart_new = _state_autostart_device_next_or_finish;
break; }
case 2: {
_currentdevice._prepareautostart(_templatetaskid,_deviceconfig);
_state_autostart_new = _state_autostart_device_activation;
break; }
}
;
break; }
case 3: {
// The device's own state machine is polled each tick until it reports failure or success, and both
// move on to the next device.
switch (BA.switchObjectToInt(_currentdevice._runautostartstatemachine(),cns._autostart_task_in_progerss,cns._autostart_task_failed,cns._autostart_task_success)) {
case 0: {
break; }
case 1: {
_state_autostart_new = _state_autostart_device_next_or_finish;
_addtoautostartlog("Device "+_currentdevice._devicename+": Failed",clr._textcolor_error);
break; }
case 2: {
_state_autostart_new = _state_autostart_device_next_or_finish;
_addtoautostartlog("Device "+_currentdevice._devicename+": Success",clr._textcolor_ok);
break; }
}
;
break; }
case 4: {
_addtoautostartlog(" * * * ",clr._textcolor_info);
// With 3 devices, index 0 and index 1 advance to the next device, and index 2 goes to finished.
if (_deviceindex<_lst_devices.getSize()-1) {
_deviceindex = (int) (_deviceindex+1);
_noop();
_state_autostart_new = _state_autostart_device_init;
}
else {
_state_autostart_new = _state_autostart_finished;
};
break; }
case 5: {
// Marks the run as over and has main refresh both its autostart view and its management layout
// before the closing state starts.
_autostartrunning = anywheresoftware.b4a.keywords.Common.False;
_addtoautostartlog("Autostart script finished at "+functions.getCurrentTimeText(getActivityBA()),clr._textcolor_info);
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,main.getObject(),"Request_UpdateAutostartView");
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,main.getObject(),"Update_ManagementLayout");
_state_autostart_new = _state_autostart_closing;
break; }
case 6: {
// Keep the final log visible for a moment before reporting completion.
if (_state_time1ms>3000) {
_tmr_autostartstatemachine.setEnabled(false);
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,main.getObject(),"Autostart_HasFinished");
};
break; }
}
;
return "";
}
/**
 * Builds a matrix at the current device count, copies the old cells into it, and then swaps it in
 * place of the old one.
 */
public String  _resizematrix() throws Exception{
obdano.bluetoothbridge.pro.t_matrix _newmatrix = null;
_newmatrix = new obdano.bluetoothbridge.pro.t_matrix();
_newmatrix._initialize(ba,_lst_devices.getSize());
_newmatrix.copyFrom(_rxtxmatrix);
_rxtxmatrix = _newmatrix;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub,"ADDTOAUTOSTARTLOG")) {
return _addtoautostartlog((String) args[0],((Number) args[1]).intValue());
}
return BA.SubDelegator.SubNotFound;
}
}
