/*
 * Keeps the autostart settings as one shared structure: an enabled flag plus a list whose slot i
 * holds the connection config for device index i, or null when that slot is empty. Initialization
 * loads the stored version-2 data. If none is stored, it builds a fresh structure, imports the two
 * configs of the older autostart class and saves the result. Stored data that is found is
 * validated instead, and saved only if a check reports a repair. Methods that change a slot pad
 * the list so the index exists, then clear the flag if every slot is empty, then save, in that
 * order.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class t_autostart_v2 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA context once per instance and loads the sub table once per class, because
     * htSubs is static and shared by all instances. It then runs _class_globals, by reflection in
     * shell mode and through raiseEvent2 otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_autostart_v2");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", obdano.bluetoothbridge.pro.t_autostart_v2.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	public Common __c = null;
/**
 * The only state the methods share. _class_globals leaves an empty object here, and _initialize
 * replaces it with the loaded or newly created data, so the other methods expect _initialize to
 * have run first.
 */
public obdano.bluetoothbridge.pro.main._t_autostartdata2 _autostartdata = null;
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
public String  _class_globals() throws Exception{
_autostartdata = new obdano.bluetoothbridge.pro.main._t_autostartdata2();
return "";
}
public String  _clearconfig(int _deviceindex) throws Exception{
// Pads the list so the index exists. With 2 slots and index 4 the count is 4-2+1 = 3, giving slots
// 0..4; an index already in range gives a count of zero or less and adds nothing.
_growconfigs(_deviceindex-_autostartdata.lst_config.getSize()+1);
_autostartdata.lst_config.Set(_deviceindex,anywheresoftware.b4a.keywords.Common.Null);
// Clearing may leave every slot null; in that case the flag is turned off before the save below,
// so the stored state includes it.
_disableifempty();
_saveautostartdata();
return "";
}
/**
 * Returns a new structure that is disabled and has an initialized, empty config list; it does not
 * assign _autostartdata itself.
 */
public obdano.bluetoothbridge.pro.main._t_autostartdata2  _createautostartdata() throws Exception{
obdano.bluetoothbridge.pro.main._t_autostartdata2 _data = null;
anywheresoftware.b4a.keywords.Common.LogImpl("535127297","Creating new autostart data structure",0);
_data = new obdano.bluetoothbridge.pro.main._t_autostartdata2();
_data.Initialize();
_data.isEnabled = anywheresoftware.b4a.keywords.Common.False;
_data.lst_config.Initialize();
return _data;
}
public Object  _getconfig(int _deviceindex) throws Exception{
// Only the upper bound is checked. An index past the end is logged in red and answered with null,
// the same value an empty slot returns.
if (_deviceindex>=_autostartdata.lst_config.getSize()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("534603010","GetAutostartData: deviceIdx out of allowed range",obdano.bluetoothbridge.pro.clr.colorRed);
return anywheresoftware.b4a.keywords.Common.Null;
 };
return _autostartdata.lst_config.Get(_deviceindex);
}
public int  _getconfigcount() throws Exception{
return _autostartdata.lst_config.getSize();
}
public int  _getdevicetype(int _deviceindex) throws Exception{
Object _config = null;
_config = anywheresoftware.b4a.keywords.Common.Null;
// An index past the end leaves _config null, and null fails every instanceof test, so it ends at
// the "none" type just like an empty slot or a config of an unlisted class.
if (_deviceindex<_autostartdata.lst_config.getSize()) { 
_config = _autostartdata.lst_config.Get(_deviceindex);
 };
if (_config instanceof obdano.bluetoothbridge.pro.main._t_btsocketdata) { 
return obdano.bluetoothbridge.pro.cns._devicetype_bt_socket;
}else if(_config instanceof obdano.bluetoothbridge.pro.main._t_btdevicedata) { 
return obdano.bluetoothbridge.pro.cns._devicetype_bt_device;
}else if(_config instanceof obdano.bluetoothbridge.pro.main._t_bledevicedata) { 
return obdano.bluetoothbridge.pro.cns._devicetype_ble_device;
}else if(_config instanceof obdano.bluetoothbridge.pro.main._t_usbdevicedata) { 
return obdano.bluetoothbridge.pro.cns._devicetype_usb;
}else if(_config instanceof obdano.bluetoothbridge.pro.main._t_tcpserverdata) { 
return obdano.bluetoothbridge.pro.cns._devicetype_tcp_server;
}else if(_config instanceof obdano.bluetoothbridge.pro.main._t_tcpclientdata) { 
return obdano.bluetoothbridge.pro.cns._devicetype_tcp_client;
}else if(_config instanceof obdano.bluetoothbridge.pro.main._t_udpsocketdata) { 
return obdano.bluetoothbridge.pro.cns._devicetype_udp_socket;
}else if(_config instanceof obdano.bluetoothbridge.pro.main._t_mqttclientdata) { 
return obdano.bluetoothbridge.pro.cns._devicetype_mqtt_client;
 }else {
return obdano.bluetoothbridge.pro.cns._devicetype_none;
 }
}
public String  _describedevice(int _deviceindex) throws Exception{
Object _config = null;
String _txt = "";
int _iconindex = 0;
_config = anywheresoftware.b4a.keywords.Common.Null;
if (_deviceindex<_autostartdata.lst_config.getSize()) { 
_config = _autostartdata.lst_config.Get(_deviceindex);
 };
// A missing config shows the "none" icon, any other unmatched config shows icon 0
_iconindex = obdano.bluetoothbridge.pro.cns._devicetype_none;
if (_config!= null) { 
_iconindex = 0;};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_btsocketdata) { 
_iconindex = obdano.bluetoothbridge.pro.cns._devicetype_bt_socket;};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_btdevicedata) { 
_iconindex = obdano.bluetoothbridge.pro.cns._devicetype_bt_device;};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_bledevicedata) { 
_iconindex = obdano.bluetoothbridge.pro.cns._devicetype_ble_device;};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_usbdevicedata) { 
_iconindex = obdano.bluetoothbridge.pro.cns._devicetype_usb;};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_tcpserverdata) { 
_iconindex = obdano.bluetoothbridge.pro.cns._devicetype_tcp_server;};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_tcpclientdata) { 
_iconindex = obdano.bluetoothbridge.pro.cns._devicetype_tcp_client;};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_udpsocketdata) { 
_iconindex = obdano.bluetoothbridge.pro.cns._devicetype_udp_socket;};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_mqttclientdata) { 
_iconindex = obdano.bluetoothbridge.pro.cns._devicetype_mqtt_client;};
// The chosen value indexes deviceTypeNames, so every device-type constant, and 0 for a non-null
// config of an unlisted class, has to be a valid position in that array.
_txt = ("Device type: "+obdano.bluetoothbridge.pro.cns.deviceTypeNames[_iconindex]);
// The settings text is appended even for an empty or out-of-range slot, in which case
// describeConnectionSettings receives null.
_txt = _txt+obdano.bluetoothbridge.pro.functions.describeConnectionSettings(getActivityBA(),_config);
return _txt;
}
/**
 * Only ever turns the flag off: finding no non-null slot, including in an empty list, clears
 * isEnabled. It does not save, leaving that to the caller.
 */
public String  _disableifempty() throws Exception{
Object _item = null;
boolean _isempty = true;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
group2 = _autostartdata.lst_config;
index2 = 0;
groupLen2 = group2.getSize();
while (index2 < groupLen2) {
_item = group2.Get(index2);
index2++;
if (_item!= null) { 
_isempty = false;
break;
 };
 }
;
if (_isempty) { 
_autostartdata.isEnabled = anywheresoftware.b4a.keywords.Common.False;};
return "";
}
// Pads the config list with the given number of empty entries
public String  _growconfigs(int _count) throws Exception{
int _i = 0;
// A count of zero or less skips the loop, which otherwise runs i from 1 to count inclusive and
// adds exactly count nulls.
if (_count>0) { 
{
final int step4 = 1;
final int limit4 = _count;
_i = (int) (1) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
_autostartdata.lst_config.Add(anywheresoftware.b4a.keywords.Common.Null);
 }
};
 };
return "";
}
public String  _importdatafromautostart_v1() throws Exception{
obdano.bluetoothbridge.pro.t_autostart _v1 = null;
// Appends the older class's configs at indexes 0 and 1 after any slots already present;
// _initialize calls this right after creating an empty list, so they land in slots 0 and 1.
_v1 = new obdano.bluetoothbridge.pro.t_autostart();
try { _v1._initialize(ba);
_autostartdata.isEnabled = _v1._isenabled();
_autostartdata.lst_config.Add(_v1._getautostartdata((int) (0)));
_autostartdata.lst_config.Add(_v1._getautostartdata((int) (1)));
_validateandsaveconfigs();
anywheresoftware.b4a.keywords.Common.LogImpl("534340872",obdano.bluetoothbridge.pro.functions.describeConnectionSettings(getActivityBA(),_autostartdata.lst_config.Get((int) (0))),obdano.bluetoothbridge.pro.clr.colorLightBlue);
anywheresoftware.b4a.keywords.Common.LogImpl("534340873",obdano.bluetoothbridge.pro.functions.describeConnectionSettings(getActivityBA(),_autostartdata.lst_config.Get((int) (1))),obdano.bluetoothbridge.pro.clr.colorLightBlue);
 } 
       catch (Exception e17) {
			ba.setLastException(e17);
// Any exception while reading or validating discards what was already copied by replacing the
// whole structure with a fresh, disabled, empty one, then logs the exception.
_autostartdata = _createautostartdata();
anywheresoftware.b4a.keywords.Common.LogImpl("534340876",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Has to come first: it creates the BA context and runs _class_globals, which overwrites
// _autostartdata, so loading before it would lose the loaded data.
innerInitialize(_ba);
_autostartdata = obdano.bluetoothbridge.pro.storagemanager._getautostartdata_v2(getActivityBA());
// Null from storage means no version-2 data; that path ends in a save, so the imported or fresh
// structure is stored even when the import failed.
if (_autostartdata== null) { 
_autostartdata = _createautostartdata();
_importdatafromautostart_v1();
_saveautostartdata();
 }else {
_validateandsaveconfigs();
 };
return "";
}
public boolean  _isautostartenabled() throws Exception{
return _autostartdata.isEnabled;
}
/**
 * Replaces all slots with count empty ones: count 3 runs i from 0 to 2 and leaves three nulls,
 * while count 0 gives limit -1 and an empty list. It neither saves nor changes the flag.
 */
public String  _resetconfigs(int _count) throws Exception{
int _i = 0;
_autostartdata.lst_config.Clear();
{
final int step2 = 1;
final int limit2 = (int) (_count-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_autostartdata.lst_config.Add(anywheresoftware.b4a.keywords.Common.Null);
 }
};
return "";
}
public String  _saveautostartdata() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("535258369","Saving autostart data v2...",0);
obdano.bluetoothbridge.pro.storagemanager._saveautostartdata_v2(getActivityBA(),_autostartdata);
return "";
}
public String  _setautostartenabled(boolean _enabled) throws Exception{
// Writes to storage only when the value changes, so repeated calls with the same value cause no
// save.
if (_autostartdata.isEnabled!=_enabled) { 
_autostartdata.isEnabled = _enabled;
_saveautostartdata();
 };
return "";
}
public String  _setdeviceconfig(obdano.bluetoothbridge.pro.t_device _ptr,int _deviceindex) throws Exception{
_growconfigs(_deviceindex-_autostartdata.lst_config.getSize()+1);
// After padding, the slot at the index exists, and it receives the config object held by the
// device's core.
_autostartdata.lst_config.Set(_deviceindex,_ptr._core._ptr_config);
_disableifempty();
_saveautostartdata();
return "";
}
public boolean  _hasanyconfig() throws Exception{
Object _item = null;
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
group1 = _autostartdata.lst_config;
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
_item = group1.Get(index1);
index1++;
// Returns true at the first non-null slot; an empty list, or one holding only nulls, gives false.
if (_item!= null) { 
return true;
 };
 }
;
return false;
}
/**
 * Empty slots are skipped. _backupisvalid is true when any config of a known type was repaired,
 * and a true result starts the save.
 */
public String  _validateandsaveconfigs() throws Exception{
anywheresoftware.b4a.BA.IterableList group7;
int index7;
int groupLen7;
boolean _backupisvalid = false;
Object _config = null;
_backupisvalid = anywheresoftware.b4a.keywords.Common.False;
group7 = _autostartdata.lst_config;
index7 = 0;
groupLen7 = group7.getSize();
while (index7 < groupLen7) {
_config = group7.Get(index7);
index7++;
if (_config!= null) { 
if (_config instanceof obdano.bluetoothbridge.pro.main._t_btsocketdata) { 
// The compound assignment evaluates its right side every time, so every config is still checked
// after an earlier one reported a repair, and the flag stays true once any check returns true.
_backupisvalid |= obdano.bluetoothbridge.pro.functions._assertdatavalidity_btsocket(getActivityBA(),(obdano.bluetoothbridge.pro.main._t_btsocketdata)(_config));};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_btdevicedata) { 
_backupisvalid |= obdano.bluetoothbridge.pro.functions._assertdatavalidity_btdevice(getActivityBA(),(obdano.bluetoothbridge.pro.main._t_btdevicedata)(_config));};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_bledevicedata) { 
_backupisvalid |= obdano.bluetoothbridge.pro.functions._assertdatavalidity_ble(getActivityBA(),(obdano.bluetoothbridge.pro.main._t_bledevicedata)(_config));};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_usbdevicedata) { 
_backupisvalid |= obdano.bluetoothbridge.pro.functions._assertdatavalidity_usb(getActivityBA(),(obdano.bluetoothbridge.pro.main._t_usbdevicedata)(_config));};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_tcpserverdata) { 
_backupisvalid |= obdano.bluetoothbridge.pro.functions._assertdatavalidity_tcpserver(getActivityBA(),(obdano.bluetoothbridge.pro.main._t_tcpserverdata)(_config));};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_tcpclientdata) { 
_backupisvalid |= obdano.bluetoothbridge.pro.functions._assertdatavalidity_tcpclient(getActivityBA(),(obdano.bluetoothbridge.pro.main._t_tcpclientdata)(_config));};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_udpsocketdata) { 
_backupisvalid |= obdano.bluetoothbridge.pro.functions._assertdatavalidity_udp(getActivityBA(),(obdano.bluetoothbridge.pro.main._t_udpsocketdata)(_config));};
if (_config instanceof obdano.bluetoothbridge.pro.main._t_mqttclientdata) { 
_backupisvalid |= obdano.bluetoothbridge.pro.functions._assertdatavalidity_mqtt(getActivityBA(),(obdano.bluetoothbridge.pro.main._t_mqttclientdata)(_config));};
 };
 }
;
if (_backupisvalid) { 
anywheresoftware.b4a.keywords.Common.LogImpl("535192866","Saving fixed autostart data",obdano.bluetoothbridge.pro.clr.colorYellow);
_saveautostartdata();
 };
return "";
}
/**
 * No sub of this class is reachable by name: each call only records the sender and answers
 * SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
