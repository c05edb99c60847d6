/*
 * Runs the app's starter service, which sets up process-wide state once and then handles start,
 * timeout and task-removal callbacks. On first creation it builds the shared processBA, calls
 * main's initializeProcessGlobals by reflection, registers the event methods, and raises
 * service_create. That event sets up analytics, storage, config, purchases, the device bridge, the
 * log, the Bluetooth admin, autostart and GPS, in that order. Start commands either run at once or
 * wait in a queue until layouts are ready, and then reach service_start. Static helpers share the
 * static fields to report Bluetooth and permission state, stop or notify bridge devices, and pass
 * buffered autostart log entries to main.
 */
package obdano.bluetoothbridge.pro;

import android.text.SpannableStringBuilder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;

public class starter extends android.app.Service {
	/**
	 * Holds the newest service instance; static methods reach the instance module fields such as
	 * _main, _appconfig and _cns through it.
	 */
	static starter mostCurrent;
	public static BA processBA;
    
    public static Class<?> getObject() {
		return starter.class;
	}
	private ServiceHelper _service;
    
@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA is static, so this setup runs once per process; a recreated service reuses it
        // and only gets a new helper and a new service binding.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "obdano.bluetoothbridge.pro", "obdano.bluetoothbridge.pro.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Any failure to find or invoke initializeProcessGlobals is wrapped in a
                // RuntimeException, so creation stops instead of going on without globals.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // This must run before any event is raised, because handleStart looks up
            // "service_start" in htSubs.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new helper is made for every instance, because it wraps this exact service object.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "obdano.bluetoothbridge.pro.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When runWaitForLayouts reports false, the service stops itself right after creation.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback forwards with zero flags and startId, so only the intent matters.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	
    	// If StarterHelper.onStartCommand returns false, the start is queued as a wait-for-layout
    	// task. That task raises service_create again, then handles the start, then removes itself
    	// from the wait list.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
                public void run() {
                    handleStart(intent);
                }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        // The hook runs in both branches; START_NOT_STICKY means the system does not recreate the
        // service after a kill unless a new start arrives.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
    	super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        // If no service_start method was registered, the start is ignored without an error.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // The parameter count decides whether the handler gets the start intent wrapped, or no
            // argument.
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
    		BA.LogInfo("** Service (starter) Timeout **");
      // The startId is passed under the key "StartId"; for example, startId 3 is raised as a map
      // holding StartId → 3.
      Map m1;
		m1 = new Map();
		m1.Initialize();
		m1.Put((Object)("StartId"),(Object)(startId));
    processBA.raiseEvent(null, "service_timeout", m1);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs here; service_destroy is not raised from this callback.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Binding is not supported, so bind requests get no binder.
        return null;
    }
public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            // The received intent is attached as the extra "b4a_internal_intent" so the started
            // service can recover it; a null intent adds no extra.
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
        }
    }
/**
 * The check reads the adapter's current state through IsEnabled rather than the two state
 * arguments.
 */
public static String  _bluetoothadmin_statechanged(int _priorstate,int _newstate) throws Exception{
 // Bluetooth was switched off: let every device react to it
if (_bluetoothadmin.IsEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
{
// The size is read once before the loop, so the loop visits exactly the devices present when it
// began.
final anywheresoftware.b4a.BA.IterableList group3 = _bridge._lst_devices;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
t_device _dev = (t_device)(group3.Get(index3));
_dev._checktaskterminationfromexternfactors_bluetooth();
 }
};
 };
return "";
}
public static String  _enablebluetooth() throws Exception{
// Enable starts the switch-on; the toast shows while the adapter turns on.
_bluetoothadmin.Enable();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Enabling Bluetooth..."),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static boolean  _isbluetoothenabled() throws Exception{
return _bluetoothadmin.IsEnabled();
}
public static String  _refreshdevices() throws Exception{
{
// Stops every device currently in the bridge's device list.
final anywheresoftware.b4a.BA.IterableList group2 = (anywheresoftware.b4a.BA.IterableList)(_bridge._lst_devices);
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
t_device _dev = (obdano.bluetoothbridge.pro.t_device)(group2.Get(index2));
_dev._stopactivedevice();
 }
};
return "";
}
public static anywheresoftware.b4a.objects.NotificationWrapper  _getforegroundnotification() throws Exception{
// The notification is built only on the first call; later calls return the same instance
// unchanged.
if (anywheresoftware.b4a.keywords.Common.Not(_notification_fgs.IsInitialized())) { 
 // low importance channel
_notification_fgs.Initialize2(2);
_notification_fgs.setIcon("icon");
_notification_fgs.SetInfoNew(processBA,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()),BA.ObjectToCharSequence("Connected device service"),(Object)(mostCurrent._main.getObject()));
 };
return _notification_fgs;
}
public static int  _getpermissionresult_ble() throws Exception{
// Returns the stored result, which stays 0 until other code assigns it.
return (int)(_permissionresult_blowenergy);
}
public static int  _getpermissionresult_bluetooth() throws Exception{
return (int)(_permissionresult_bluetooth);
}
public static Serial.BluetoothAdmin _bluetoothadmin = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _obj_rp = null;
public static Phone.PhoneWakeState _phonewakestate = null;
public static boolean _serviceflag = false;
public static obdano.bluetoothbridge.pro.t_bridge _bridge = null;
public static obdano.bluetoothbridge.pro.t_autostart_v2 _autostart_v2 = null;
public static anywheresoftware.b4a.gps.GPS _gps = null;
public static int _permissionresult_blowenergy = 0;
public static int _permissionresult_bluetooth = 0;
public static int _sdkversion = 0;
public static obdano.bluetoothbridge.pro.t_log _log = null;
public static obdano.bluetoothbridge.pro.t_analytics _analytics = null;
public static obdano.bluetoothbridge.pro.purchasemanager _purchasemanager = null;
public static NotificationWrapper _notification_fgs = null;
/**
 * Assigns fresh objects to every static field, so calling it again throws away any existing
 * bridge, log and config state.
 */
public static String  _process_globals() throws Exception{
_bluetoothadmin = new Serial.BluetoothAdmin();
_obj_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_phonewakestate = new Phone.PhoneWakeState();
_serviceflag = false;
_bridge = new obdano.bluetoothbridge.pro.t_bridge();
_autostart_v2 = new obdano.bluetoothbridge.pro.t_autostart_v2();
_gps = new anywheresoftware.b4a.gps.GPS();
_permissionresult_blowenergy = (int) (0);
_permissionresult_bluetooth = (int) (0);
_sdkversion = (int) (0);
_log = new obdano.bluetoothbridge.pro.t_log();
_analytics = new obdano.bluetoothbridge.pro.t_analytics();
_purchasemanager = new obdano.bluetoothbridge.pro.purchasemanager();
_notification_fgs = new NotificationWrapper();
return "";
}
public static boolean  _isautostartoff() throws Exception{
return Common.Not(mostCurrent._autostart_v2._isautostartenabled());
}
public static String  _flushautostartlog() throws Exception{
anywheresoftware.b4a.objects.CSBuilder _sb = null;
// Nothing is sent while main is paused; the buffer stays intact for a later call.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._main.getObject()))) { 
return "";};
 // hand the buffered autostart log entries to main while it is in the foreground
while (_bridge._lst_autostartlogbuffer.getSize()>0) {
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._main.getObject())))) { 
_sb = new CSBuilder();
// The entry at index 0 must be a SpannableStringBuilder, or the cast throws.
_sb = (CSBuilder) AbsObjectWrapper.ConvertToWrapper(new CSBuilder(), (SpannableStringBuilder)(_bridge._lst_autostartlogbuffer.Get((int) (0))));
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"Request_AddToAutostartLog",(Object)(_sb));
// The entry is removed only after CallSubNew2 returns, so an exception leaves it in the buffer.
_bridge._lst_autostartlogbuffer.RemoveAt((int) (0));
 }else {
return "";
 };
 }
;
return "";
}
/**
 * appconfig must be initialized before the purchase branch reads _appmode and _devicecount, and
 * the bridge is sized from the count that this branch settles.
 */
public static String  _service_create() throws Exception{
_readsdkversion();
_analytics._initialize(processBA);
mostCurrent._alldevicetemplates._initdevicetemplates(processBA);
mostCurrent._storagemanager._initialize(processBA);
mostCurrent._appconfig._initialize(processBA);
mostCurrent._clr._applytheme(processBA);
mostCurrent._style._initializestyles(processBA);
_purchasemanager._initialize(processBA);
// With the complex-bridge product purchased, simple_ab mode forces a device count of 2, and any
// other mode re-saves its current count; without it, the defaults of simple_ab mode and 2 devices
// are saved.
if (_purchasemanager._ispurchased(_purchasemanager._productid_complexbridgemode)) { 
if (mostCurrent._appconfig._appmode._value==mostCurrent._cns._appmode_simple_ab) { 
mostCurrent._appconfig._devicecount._savevalue((int) (2));
 }else {
mostCurrent._appconfig._devicecount._savevalue(mostCurrent._appconfig._devicecount._value);
 };
 }else {
_setdefaultconfig();
 };
anywheresoftware.b4a.keywords.Common.LogImpl("5393241","Detected sdk = "+BA.NumberToString(_sdkversion),0);
_bridge._initialize(processBA,mostCurrent._appconfig._devicecount._value);
_log._initialize(processBA);
// The event name "BluetoothAdmin" matches the prefix of _bluetoothadmin_statechanged, which
// receives the adapter's state changes.
_bluetoothadmin.Initialize(processBA,"BluetoothAdmin");
_autostart_v2._initialize(processBA);
_gps.Initialize("gps");
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5589825","Service_Destroy",0);
// Destroying the starter also stops the connected device service.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._connecteddeviceservice.getObject()));
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Stops automatic foreground mode each time a start is handled.
mostCurrent._service.StopAutomaticForeground();
return "";
}
/**
 * Task removal queries the bridge, then stops the connected device service.
 */
public static String  _service_taskremoved() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5524289","Service_TaskRemoved",0);
_bridge._anydeviceconfigured();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._connecteddeviceservice.getObject()));
return "";
}
public static String  _setdefaultconfig() throws Exception{
mostCurrent._appconfig._appmode._savevalue(mostCurrent._cns._appmode_simple_ab);
mostCurrent._appconfig._devicecount._savevalue((int) (2));
return "";
}
public static String  _readsdkversion() throws Exception{
anywheresoftware.b4a.phone.Phone _device = null;
_device = new anywheresoftware.b4a.phone.Phone();
// The SDK level is cached in _sdkversion; service_create logs it after reading it here.
_sdkversion = _device.getSdkVersion();
return "";
}
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
// Returns True for every error, without inspecting the exception or the stack trace.
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Instance references to the other modules; static code reads them through mostCurrent, so they
 * are only reachable while an instance exists.
 */
public Common __c = null;
public obdano.bluetoothbridge.pro.clr _clr = null;
public obdano.bluetoothbridge.pro.cns _cns = null;
public obdano.bluetoothbridge.pro.main _main = null;
public obdano.bluetoothbridge.pro.style _style = null;
public obdano.bluetoothbridge.pro.creator _creator = null;
public obdano.bluetoothbridge.pro.connecteddeviceservice _connecteddeviceservice = null;
public obdano.bluetoothbridge.pro.storagemanager _storagemanager = null;
public obdano.bluetoothbridge.pro.alldevicetemplates _alldevicetemplates = null;
public obdano.bluetoothbridge.pro.appconfig _appconfig = null;
public obdano.bluetoothbridge.pro.codeconsistencycheck _codeconsistencycheck = null;
public obdano.bluetoothbridge.pro.functions _functions = null;
public obdano.bluetoothbridge.pro.strings _strings = null;
public obdano.bluetoothbridge.pro.urllinks _urllinks = null;
public obdano.bluetoothbridge.pro.b4xcollections _b4xcollections = null;
public obdano.bluetoothbridge.pro.httputils2service _httputils2service = null;
}
