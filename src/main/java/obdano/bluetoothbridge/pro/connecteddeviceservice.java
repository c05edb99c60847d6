/*
 * Hosts connection device objects inside an Android service that the B4A runtime drives. Four
 * factory subs create BLE, Bluetooth, socket and USB serial objects, initialize them against
 * processBA, and record them in one shared static list. While it runs, the service stays in the
 * foreground and holds a partial wake lock. _remove_subdevice and _service_cleanup prune the list
 * and stop the service once it is empty. Lifecycle callbacks are routed into the static subs below
 * by name through processBA.raiseEvent, using the subs that loadHtSubs loaded from this class.
 */
package obdano.bluetoothbridge.pro;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

public class connecteddeviceservice extends Service{
    /**
     * Wraps any received broadcast under the b4a_internal_intent extra of an intent aimed at this
     * service, then starts the service through the starter helper.
     */
    public static class connecteddeviceservice_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (connecteddeviceservice) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, connecteddeviceservice.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
        }

    }
    /**
     * Set to the live instance in onCreate and cleared in onDestroy; the static subs read _service
     * and the module fields through it.
     */
    static connecteddeviceservice mostCurrent;
    /**
     * Built only on the first onCreate in the process and never cleared in onDestroy, so later
     * instances reuse the same BA and its loaded subs.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return connecteddeviceservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "obdano.bluetoothbridge.pro", "obdano.bluetoothbridge.pro.connecteddeviceservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs main's initializeProcessGlobals by reflection before subs are loaded; any
                // failure is rethrown and aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "obdano.bluetoothbridge.pro.connecteddeviceservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false, service_create is not raised here; the deferred runnable in
        // onStartCommand raises it before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (connecteddeviceservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(Intent intent, int startId) {
		// Forwards to onStartCommand with flags and startId of zero.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the starter helper does not take the start, it is queued until layout is ready; that
    	// runnable raises service_create, then handleStart, then removes the wait.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (connecteddeviceservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, Android does not recreate the service after killing it unless a
		// new start request arrives.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if such a sub was loaded. A sub with parameters receives the start
     * intent wrapped as an IntentWrapper; otherwise it is called with no arguments. _service_start
     * takes one parameter, so the wrapped path is used.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (connecteddeviceservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (connecteddeviceservice) Timeout **");
		anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
		map.Initialize();
		map.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", map);
	}
	@Override
	public void onDestroy() {
        // service_destroy is raised while processBA.service is still set, so _service_destroy can
        // release the wake lock before the references are cleared.
        super.onDestroy();
        BA.LogInfo("** Service (connecteddeviceservice) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
/**
 * Holds every object created by the _get_ factories, in creation order. It is built by
 * _process_globals and emptied by Initialize in _service_create. Once it becomes empty, the
 * service stops itself.
 */
public static anywheresoftware.b4a.objects.collections.List _lst_serviceowneddevices = null;
public static Phone.PhoneWakeState _phonewakestate = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public obdano.bluetoothbridge.pro.main _main = null;
public obdano.bluetoothbridge.pro.starter _starter = null;
public obdano.bluetoothbridge.pro.style _style = null;
public obdano.bluetoothbridge.pro.creator _creator = null;
public obdano.bluetoothbridge.pro.alldevicetemplates _alldevicetemplates = null;
public obdano.bluetoothbridge.pro.appconfig _appconfig = null;
public obdano.bluetoothbridge.pro.clr _clr = null;
public obdano.bluetoothbridge.pro.cns _cns = null;
public obdano.bluetoothbridge.pro.codeconsistencycheck _codeconsistencycheck = null;
public obdano.bluetoothbridge.pro.functions _functions = null;
public obdano.bluetoothbridge.pro.storagemanager _storagemanager = null;
public obdano.bluetoothbridge.pro.strings _strings = null;
public obdano.bluetoothbridge.pro.urllinks _urllinks = null;
public obdano.bluetoothbridge.pro.b4xcollections _b4xcollections = null;
public obdano.bluetoothbridge.pro.httputils2service _httputils2service = null;
/**
 * The factories all share one pattern: create, initialize with processBA and the creator device,
 * then append to the list. The caller therefore gets an object the service now tracks, which
 * _remove_subdevice or _service_cleanup can drop later.
 */
public static obdano.bluetoothbridge.pro.t_bledevice  _get_bledevice(final obdano.bluetoothbridge.pro.t_device _creatordevice) throws Exception{
obdano.bluetoothbridge.pro.t_bledevice _res = null;
_res = new obdano.bluetoothbridge.pro.t_bledevice();
_res._initialize(processBA,_creatordevice);
_lst_serviceowneddevices.Add((Object)(_res));
return _res;
}
public static obdano.bluetoothbridge.pro.t_bluetoothdevice  _get_btdevice(final obdano.bluetoothbridge.pro.t_device _creatordevice) throws Exception{
obdano.bluetoothbridge.pro.t_bluetoothdevice _res = null;
_res = new obdano.bluetoothbridge.pro.t_bluetoothdevice();
_res._initialize(processBA,_creatordevice);
_lst_serviceowneddevices.Add((Object)(_res));
return _res;
}
public static obdano.bluetoothbridge.pro.t_bluetoothsocket  _get_btsocket(final obdano.bluetoothbridge.pro.t_device _creatordevice) throws Exception{
obdano.bluetoothbridge.pro.t_bluetoothsocket _res = null;
_res = new obdano.bluetoothbridge.pro.t_bluetoothsocket();
_res._initialize(processBA,_creatordevice);
_lst_serviceowneddevices.Add((Object)(_res));
return _res;
}
public static obdano.bluetoothbridge.pro.t_usbserial  _get_usbdevice(final obdano.bluetoothbridge.pro.t_device _creatordevice) throws Exception{
obdano.bluetoothbridge.pro.t_usbserial _res = null;
_res = new obdano.bluetoothbridge.pro.t_usbserial();
_res._initialize(processBA,_creatordevice);
_lst_serviceowneddevices.Add((Object)(_res));
return _res;
}
public static String  _process_globals() throws Exception{
_lst_serviceowneddevices = new anywheresoftware.b4a.objects.collections.List();
_phonewakestate = new Phone.PhoneWakeState();
return "";
}
/**
 * Finds the device with IndexOf and removes that entry, logging when it is not found. The
 * emptiness check runs whether or not anything was removed, so a call on an already empty list
 * also stops the service.
 */
public static String  _remove_subdevice(Object _subdevice) throws Exception{
int _index = 0;
_index = 0;
_index = _lst_serviceowneddevices.IndexOf(_subdevice);
if (_index==-1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("56946819","Device not found",mostCurrent._clr.colorRed);
 }else if(_index>_lst_serviceowneddevices.getSize()-1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("56946821","Device index out of bounds",mostCurrent._clr.colorRed);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("56946823","Device removed",mostCurrent._clr.colorLightBlue);
_lst_serviceowneddevices.RemoveAt(_index);
 };
// Stop the service once it no longer owns any device
if (_lst_serviceowneddevices.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("56946827","SERVICE STOPPED",mostCurrent._clr.colorLightBlue);
anywheresoftware.b4a.keywords.Common.StopService(processBA,connecteddeviceservice.getObject());
 };
return "";
}
/**
 * Does nothing while main is on the activation page. Otherwise it drops every device whose core
 * reports _configready false, and stops the service if none remain.
 */
public static String  _service_cleanup() throws Exception{
int _i = 0;
Object _device = null;
obdano.bluetoothbridge.pro.t_devicetype_commoncore _devcommoncore = null;
anywheresoftware.b4a.keywords.Common.LogImpl("57012353","********* Service_Cleanup START",mostCurrent._clr.colorLightBlue);
if (mostCurrent._main._currentpage==mostCurrent._cns._page_activation) { 
anywheresoftware.b4a.keywords.Common.LogImpl("57012355","In activation - IGNORED",0);
return "";
 };
// Removing an entry shifts the list, so the index only advances past connected devices
_i = 0;
// Example: for [A inactive, B active, C inactive], i=0 removes A, leaving [B,C]. B at index 0 is
// active, so i becomes 1. C at index 1 is removed, the size becomes 1, and the loop ends with the
// service still running.
while (_i < _lst_serviceowneddevices.getSize() && _lst_serviceowneddevices.getSize() > 0) {
_device = _lst_serviceowneddevices.Get(_i);
// Each stored object must expose a Get_Core sub returning a t_devicetype_commoncore, or this cast
// fails.
_devcommoncore = (obdano.bluetoothbridge.pro.t_devicetype_commoncore)(anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,_device,"Get_Core"));
if (_devcommoncore._configready==anywheresoftware.b4a.keywords.Common.False) { 
_lst_serviceowneddevices.RemoveAt(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("57012364",BA.NumberToString(_devcommoncore._devicetype)+" Idx "+BA.NumberToString(_i)+" inactive - REMOVING",mostCurrent._clr.colorLightBlue);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("57012366",BA.NumberToString(_devcommoncore._devicetype)+" Idx "+BA.NumberToString(_i)+" active",mostCurrent._clr.colorLightBlue);
_i = _i + 1;
 };
};
if (_lst_serviceowneddevices.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("57012371","SERVICE STOPPED",mostCurrent._clr.colorLightBlue);
anywheresoftware.b4a.keywords.Common.StopService(processBA,connecteddeviceservice.getObject());
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("57012374","devices left = "+BA.NumberToString(_lst_serviceowneddevices.getSize()),mostCurrent._clr.colorLightBlue);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("57012376","********* Service_Cleanup END",mostCurrent._clr.colorLightBlue);
return "";
}
public static String  _service_create() throws Exception{
// Empties the device list, sets AutomaticForegroundMode to 1, and takes a partial wake lock that
// _service_destroy releases.
_lst_serviceowneddevices.Initialize();
mostCurrent._service.AutomaticForegroundMode = 1;
_phonewakestate.PartialLock(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
_phonewakestate.ReleasePartialLock();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Promotes the service to the foreground under notification id 1, using the notification that
// starter builds.
mostCurrent._service.StartForeground(1,(android.app.Notification)(mostCurrent._starter._getforegroundnotification().getObject()));
return "";
}
public static void  _start_serviceandwait(Object _caller) throws Exception{
// Runs the resumable sub with a null parent; control returns here as soon as it reaches Sleep.
ResumableSub_Start_ServiceAndWait rsub = new ResumableSub_Start_ServiceAndWait(null,_caller);
rsub.resume(processBA, null);
}
public static class ResumableSub_Start_ServiceAndWait extends BA.ResumableSub {
public ResumableSub_Start_ServiceAndWait(obdano.bluetoothbridge.pro.connecteddeviceservice parent,Object _caller) {
this.parent = parent;
this._caller = _caller;
}
obdano.bluetoothbridge.pro.connecteddeviceservice parent;
Object _caller;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State 0 schedules the Sleep and returns. The runtime resumes in state 2, which posts
    // Service_Ready to the caller through CallSubDelayed. State 1 then sets -1, so the next pass
    // returns.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Give the service a second to come up before notifying the caller
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (1000));
this.state = 2;
return;
case 2:
this.state = 1;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,_caller,"Service_Ready");
break;

case 1:
this.state = -1;
break;
            }
        }
    }
}
}
