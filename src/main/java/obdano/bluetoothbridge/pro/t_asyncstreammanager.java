/*
 * Wraps a connected socket in AsyncStreams and relays its traffic to a target object chosen by the
 * caller. _initialize stores the target and starts AsyncStreams on the socket's input and output
 * streams with the event prefix AStream. That prefix is how the runtime reaches the three
 * _astream_ handlers below. Incoming bytes go to the target's NewDataReceived sub and outgoing
 * bytes go through _writedata. An error and a termination both close the stream and then call the
 * target's AStream_HasTerminated sub, passing this manager.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class t_asyncstreammanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
/**
 * Receives the data and termination callbacks. It is only a bare placeholder Object until
 * _initialize stores the caller's target.
 */
public Object _eventtarget = null;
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

private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.t_asyncstreammanager");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    // In shell mode the class globals are set up through reflection, otherwise through the event
    if (BA.isShellModeRuntimeCheck(ba)) {
            Class<?> cls = this.getClass();
            Method mthd = cls.getMethod("_class_globals", new Class[] {obdano.bluetoothbridge.pro.t_asyncstreammanager.class});
             mthd.invoke(this, new Object[] {null});
    } else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
};
/**
 * An error is handled exactly like a termination, so the target sees only AStream_HasTerminated
 * and never a separate error call.
 */
public String  _astream_error() throws Exception{
_astream_terminated();
return "";
}
public String  _astream_newdata(byte[] _buffer) throws Exception{
// Passes the received bytes as the single argument of the target's NewDataReceived sub.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_eventtarget,"NewDataReceived",(Object)(_buffer));
return "";
}
public String  _astream_terminated() throws Exception{
// The stream is closed before the target is told. Passing this lets a target that holds several
// managers tell which one ended.
_closestream();
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_eventtarget,"AStream_HasTerminated",this);
return "";
}
public String  _class_globals() throws Exception{
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_eventtarget = new Object();
return "";
}
public String  _closestream() throws Exception{
// The guard skips Close when AsyncStreams was never initialized, for example when _initialize did
// not run or failed before starting the stream.
if (_astream.IsInitialized()) { 
_astream.Close();};
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _target,anywheresoftware.b4a.objects.SocketWrapper _socket1) throws Exception{
innerInitialize(_ba);
_eventtarget = _target;
// The AStream prefix must match the _astream_ sub names in this class, or the runtime cannot
// deliver the stream's events here.
_astream.Initialize(ba,_socket1.getInputStream(),_socket1.getOutputStream(),"AStream");
return "";
}
/**
 * Depends on _initialize having started the stream; before that, the AsyncStreams object exists
 * but is not initialized.
 */
public String  _writedata(byte[] _buffer) throws Exception{
_astream.Write(_buffer);
return "";
}
/**
 * Records the sender and reports every sub name as not found, so no sub here is reached by name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
