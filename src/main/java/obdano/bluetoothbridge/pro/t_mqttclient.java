/*
 * Runs an MQTT broker connection as one device type of the bridge. Calls arrive by name through
 * callSub (autostart, end task, send data, get core) and as MqttClient events raised by the
 * wrapper. A config record gives the broker URI, credentials, the topics to subscribe and one
 * publish topic. Messages that arrive go to the controlling device, and outgoing bytes are
 * published. The object keeps its connection state in _core. _initialize must run first. Success
 * and failure are reported through _interface's "Activation_Result" and through _ptr_device.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.MqttAsyncClientWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator, so callSub can dispatch other modules' calls by upper-case sub name.
 */
public class t_mqttclient extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance and filled from this class only on the first
     * initialization.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The null check keeps a repeat call from replacing the existing BA.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_mqttclient");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Class globals must run before _initialize touches _core or _interface, because they
        // create those objects.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", t_mqttclient.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public obdano.bluetoothbridge.pro.t_devicetype_commoncore _core = null;
public obdano.bluetoothbridge.pro.t_device _ptr_device = null;
public obdano.bluetoothbridge.pro.main._t_mqttclientdata _pendingconfig = null;
public obdano.bluetoothbridge.pro.main._t_mqttclientdata _clientconfig = null;
public MqttAsyncClientWrapper _mqttclient = null;
public obdano.bluetoothbridge.pro.t_interface _interface = null;
public boolean _canpublish = false;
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
 * Resets the core before reporting, so a failed activation leaves no partial state behind. The
 * caller gets a false response carrying the error text, and the device bindings then show that
 * text.
 */
public String  _activatedevice_fail(String _errormessage) throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _response = null;
anywheresoftware.b4a.keywords.Common.LogImpl("548234497","MQTT: ActivateDevice_Fail",0);
_response = new obdano.bluetoothbridge.pro.t_taskresponse();
_response._initialize(ba,anywheresoftware.b4a.keywords.Common.False,_errormessage);
_core._reset();
_interface._calltargetsubwitharg("Activation_Result",_response);
_ptr_device._updatebindings(_errormessage);
return "";
}
/**
 * The config is stored both here and in _core before connecting, so both see the same settings.
 * For example, an empty publishTopic sets _canpublish to false, and the client then only
 * subscribes.
 */
public String  _activatedevice_rqst(obdano.bluetoothbridge.pro.main._t_mqttclientdata _config) throws Exception{
_clientconfig = _config;
_core._ptr_config = _config;
// publishing is only possible when a publish topic is configured
if (anywheresoftware.b4a.keywords.Common.Not(_clientconfig.publishTopic.length()>0)) { 
_canpublish = anywheresoftware.b4a.keywords.Common.False;
 }else {
_canpublish = anywheresoftware.b4a.keywords.Common.True;
 };
_connectclient();
return "";
}
public String  _activatedevice_success() throws Exception{
obdano.bluetoothbridge.pro.t_taskresponse _response = null;
anywheresoftware.b4a.keywords.Common.LogImpl("548168961","ActivateDevice_Success",0);
_response = new obdano.bluetoothbridge.pro.t_taskresponse();
_response._initialize(ba,anywheresoftware.b4a.keywords.Common.True,"");
// With remotePort 1883, the name becomes "MQTT Client [1883]" and the status becomes "Connected".
_core._setnameandstatus("MQTT Client ["+BA.NumberToString(_clientconfig.remotePort)+"]","Connected");
_core._setdevicecode("MQTT Client");
_core._setconfigready(anywheresoftware.b4a.keywords.Common.True);
_core._setautostartready(anywheresoftware.b4a.keywords.Common.True);
// Registers this object as the active device before the connection-established notice is sent.
_ptr_device._setactivedevice(this);
_ptr_device._activedevice_connectionestablished("Connected to broker ["+_clientconfig.remoteHost+":"+BA.NumberToString(_clientconfig.remotePort)+"]");
_interface._calltargetsubwitharg("Activation_Result",_response);
return "";
}
/**
 * The config is only stored here. The broker connection starts later, when the state machine
 * reaches the start-client step.
 */
public String  _autostart_prepare(Object _configdata) throws Exception{
_pendingconfig = (obdano.bluetoothbridge.pro.main._t_mqttclientdata)(_configdata);
_core._startautostart();
return "";
}
// advances the autostart sequence by one step and returns the current task state
public int  _autostart_statemachine() throws Exception{
_core._tickautostart();
// Maps the current substate to a case index, 0 through 3. Any other substate matches no case, so
// the task state is returned unchanged. Each case sets _substate_autostart_new, which moves the
// sequence from init to network check, to start client, to wait for connection.
switch (BA.switchObjectToInt(_core._substate_autostart,cns._substate_init,cns._substate_network_check,cns._substate_start_mqtt_client,cns._substate_wait_for_connection)) {
case 0: {
_core._substate_autostart_new = cns._substate_network_check;
_core._autostarttask = cns._autostart_task_in_progerss;
 break; }
case 1: {
_ptr_device._checknetworkconnection();
_core._substate_autostart_new = cns._substate_start_mqtt_client;
 break; }
case 2: {
_ptr_device._addtoautostartlog("Connectig to broker ",clr._textcolor_info);
_activatedevice_rqst(_pendingconfig);
_core._substate_autostart_new = cns._substate_wait_for_connection;
 break; }
case 3: {
// The wait step repeats on every call until readiness is set or the elapsed time passes the
// timeout. The comparison is strict, so a value equal to the timeout still waits one more tick.
if (_core._autostartready) { 
_ptr_device._addtoautostartlog("Connection established",clr._textcolor_ok);
_core._autostarttask = cns._autostart_task_success;
 }else if(_core._substate_time1ms>cns._timeout_mqtt_client_connect) { 
_ptr_device._addtoautostartlog("Connection failed (timeout "+BA.NumberToString(cns._timeout_mqtt_client_connect)+" ms)",clr._textcolor_error);
_core._autostarttask = cns._autostart_task_failed;
 };
 break; }
}
;
// The returned value tells the caller whether the sequence is in progress, succeeded or failed.
return _core._autostarttask;
}
public String  _class_globals() throws Exception{
_core = new obdano.bluetoothbridge.pro.t_devicetype_commoncore();
_ptr_device = new obdano.bluetoothbridge.pro.t_device();
_pendingconfig = new obdano.bluetoothbridge.pro.main._t_mqttclientdata();
_clientconfig = new obdano.bluetoothbridge.pro.main._t_mqttclientdata();
// Only constructed here. Initialize happens in _connectclient, so each connect attempt sets the
// client up again.
_mqttclient = new MqttAsyncClientWrapper();
_interface = new obdano.bluetoothbridge.pro.t_interface();
_canpublish = false;
return "";
}
public String  _closeclient() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("548627713","MQTT client close task",0);
// Clears the core state before closing the broker client.
_core._reset();
_mqttclient.Close();
return "";
}
public String  _connectclient() throws Exception{
MqttAsyncClientWrapper.MqttConnectOptionsWrapper _connectoptions = null;
// close a previously established connection before reconnecting
if (_core._autostartready) { 
_mqttclient.Close();};
_mqttclient.Initialize(ba,"MqttClient",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_clientconfig.connectionProtocol)+"://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_clientconfig.remoteHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_clientconfig.remotePort),_clientconfig.clientID);
_connectoptions = new MqttAsyncClientWrapper.MqttConnectOptionsWrapper();
_connectoptions.Initialize(_clientconfig.username,_clientconfig.password);
// The connect is asynchronous. Its outcome arrives later in _mqttclient_connected.
_mqttclient.Connect2(_connectoptions.getObject());
return "";
}
public String  _endtask_externalfactor() throws Exception{
_closeclient();
// An external interruption returns a message for the caller, while a user request returns an empty
// string.
return "MQTT client interrupted.";
}
public String  _endtask_userrqst() throws Exception{
_closeclient();
return "";
}
public obdano.bluetoothbridge.pro.t_devicetype_commoncore  _get_core() throws Exception{
return _core;
}
public String  _handledisconnect() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("548562177","DisconnectDetected",0);
_closeclient();
_ptr_device._activedevice_taskterminated("Connection lost.");
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _bi,obdano.bluetoothbridge.pro.t_device _controller) throws Exception{
innerInitialize(_bi);
// Uses the MQTT client entry of the device template table to set up the shared core.
_core._initialize(ba,alldevicetemplates._devicetemplates[cns._devicetype_mqtt_client]);
// The controller passed in replaces the placeholder device created in _class_globals.
_ptr_device = _controller;
_interface._initialize(ba);
_canpublish = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public String  _mqttclient_connected(boolean _success) throws Exception{
anywheresoftware.b4a.BA.IterableList _topics;
int _index;
int _count;
String _topic = "";
anywheresoftware.b4a.keywords.Common.LogImpl("548365569","Connected: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_success),0);
// On success, every configured topic is subscribed before success is reported. On failure, the
// message is built from the last exception.
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
_core._configready = anywheresoftware.b4a.keywords.Common.True;
_topics = _clientconfig.subscribeTopics;
_index = 0;
_count = _topics.getSize();
while (_index < _count) {
_topic = BA.ObjectToString(_topics.Get(_index));
_index++;
// Empty topic entries are skipped. Each remaining topic is subscribed at QoS 0.
if (_topic.length()>0) { 
_mqttclient.Subscribe(_topic,(int) (0));};
 }
;
_activatedevice_success();
 }else {
_activatedevice_fail("Can`t connect to broker: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())));
 };
return "";
}
public String  _mqttclient_disconnected() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("548431105","MQTT: MqttClient_Disconnected",0);
_closeclient();
_ptr_device._activedevice_taskterminated("Connection lost.");
return "";
}
public String  _mqttclient_messagearrived(String _topic,byte[] _payload) throws Exception{
// The payload is forwarded unchanged, and the topic is not used.
_ptr_device._resenddata(_payload);
return "";
}
public String  _send_data(byte[] _payload) throws Exception{
// A lost connection is handled as a disconnect. When connected but not ready, or when no publish
// topic is set, the payload is silently dropped.
if (_mqttclient.getConnected()) { 
if (_core._autostartready && _canpublish) { 
// Topic, QoS and the retained flag all come from the active client config.
_mqttclient.Publish2(_clientconfig.publishTopic,_payload,_clientconfig.qosLevel,_clientconfig.retained);};
 }else {
_handledisconnect();
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so the called sub can read it.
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
// Names not listed here return SubNotFound instead of throwing.
return BA.SubDelegator.SubNotFound;
}
}
