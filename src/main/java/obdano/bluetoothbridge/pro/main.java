/*
 * Hosts the app's single main screen and routes lifecycle callbacks, key presses and permission,
 * billing and service results into static handler methods that switch between a fixed set of page
 * panels. onCreate installs a layout and posts WaitForLayout, which polls until the layout has a
 * width and then calls afterFirstLayout. afterFirstLayout sets up process and instance globals and
 * raises activity_create and then activity_resume. Static fields (mostCurrent, processBA, the
 * timers, _currentpage) are shared across instances, while _globals recreates the panels and views
 * for each instance. Multi-step flows are ResumableSub state machines that park at each WaitFor
 * and are re-entered with its result.
 */
package obdano.bluetoothbridge.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.objects.usb.UsbManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.android.billingclient.api.ProductDetails;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Set by onCreate and onResume and cleared by onPause unless dontPause is set. Every static
	 * handler below reaches views through it, so they assume an instance is current.
	 */
	public static main mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout runs at most once per onCreate. onCreate resets it
	 * to false for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout in this process finishes. It is passed to
	 * activity_create as firsttime, so the timer setup in ResumableSub_Activity_Create runs only
	 * for that first instance.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run its body once per process, however many activity
     * instances are created.
     */
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Created only when null in onCreate, so it outlives individual activity instances and carries
	 * the static state between them.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. onCreateOptionsMenu returns false and shows no menu while it
     * is still null.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it if
     * it is a different object, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * activity as paused.
     */
    public static boolean dontPause;
    public static boolean _showstartuphints;
    /**
     * Caches for the subExists lookups made by onKeyDown and onKeyUp. They stay null until the
     * first key event and are then filled once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static String _laststatustext = "";
    public static int _usersetstate;
    /**
     * Four key arrays used by decodeXor. Slots 0 to 2 are filled on the first call and reused,
     * while slot 3 is rewritten from the seed on every call.
     */
    private static byte[][] xorKeys;

	/**
	 * One-second tick that raises timer1supdate. It is initialized in activity_create, enabled in
	 * _activity_resume and disabled in _activity_pause.
	 */
	public static Timer _updatetimer;
	/**
	 * Two-second window for the double back press. A second press while it is enabled lets the app
	 * close, and its tick disables it again.
	 */
	public static Timer _tmr_backbtnwtchdg;
	public static int _userset_recmsgformat;
	public static int _userset_recortransmsg;
	/**
	 * Index last passed to _set_visiblepage. It is compared with the cns page constants to decide
	 * what the back key and the update timer do.
	 */
	public static int _currentpage;

	public Common __c = null;
	public PanelWrapper _pnl_settings = null;
	public PanelWrapper _pnl_log = null;
	public PanelWrapper _pnl_autostartlog = null;
	public PanelWrapper _pnl_activationpage = null;
	public PanelWrapper _pnl_connectionoverview = null;
	public PanelWrapper _pnl_rtxmatrix = null;
	/**
	 * This panel and _pnl_usbselect are not in _lst_basepanels. They act as overlays above the
	 * current page and are hidden by _hide_floatingviews.
	 */
	public PanelWrapper _pnl_appmode = null;
	public PanelWrapper _pnl_usbselect = null;
	/**
	 * The position of each panel in this list is the index that _set_visiblepage compares against.
	 * The add order in ResumableSub_Activity_Create (settings 0, overview 1, log 2, autostart log
	 * 3, activation 4, rtx matrix 5) must therefore agree with the cns page constants.
	 */
	public List _lst_basepanels = null;
	public cv_settings _view_settings = null;
	public cv_traffic _view_traffic = null;
	public cv_autostartlog _view_autostartlog = null;
	public cv_activationpage _view_activationpage = null;
	public cv_connectionoverview _view_connectionoverview = null;
	public cv_retransmissionmatrix _view_rtxmatrix = null;
	public cv_appmode _view_appmode = null;
	public cv_usbserialselect _view_usbserialselect = null;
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

    /**
     * Reuses the process-wide processBA when it already exists and finishes a different instance
     * that is still alive. It then marks the activity paused, installs a fresh BALayout and defers
     * all view setup until the layout has been measured. WaitForLayout is posted here only when
     * startFromActivity returns true.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "obdano.bluetoothbridge.pro",
                    "obdano.bluetoothbridge.pro.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        // The activity stays marked as paused until afterFirstLayout has raised activity_create,
        // so nothing treats it as running while its views do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window.FEATURE_NO_TITLE. Features must be requested before setContentView, which is why
        // this call comes before the layout is installed.
        getWindow().requestFeature(1);
        // Drops the previous instance's activityBA so that nothing resolves to it before
        // afterFirstLayout stores a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so that WaitForLayout, which returns early once this is true, runs the setup for
        // this new instance.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once the layout has a width. It leaves at once if another instance has become current
     * in the meantime. Process globals run before the per-instance globals because the timers that
     * activity_create initializes are created in _process_globals.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "obdano.bluetoothbridge.pro", "obdano.bluetoothbridge.pro.main");
        // Stored as a weak reference so the shared process state does not keep this activity alive
        // after it is destroyed.
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "obdano.bluetoothbridge.pro.main", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Runs only on the first call in the process. On later calls only initializeGlobals
        // rebuilds the per-instance panels and views.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the create event so later instances receive firsttime = false and skip the
        // timer setup.
        isFirst = false;
        // Checked again after activity_create, so activity_resume is never raised for an instance
        // that is no longer current.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection on API 11 and later so the options menu is rebuilt from the
        // items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only collects items. They appear in the menu when onCreateOptionsMenu builds it.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items marked addToBar go into
                        // the action bar when there is room.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased once here, so the raised event is the lower-case name
            // plus _click.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button arrives as android.R.id.home and is handed to
        // activity_actionbarhomeclick instead of the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The return value of the hook is ignored, so the menu is always shown.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * A hook gets the key first. When activity_keypress exists, the back key (code 4) on API 18
     * and later is posted and consumed at once, and other keys are raised directly. The default
     * handling runs only when the handler returns false for a non-back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // back key is handled delayed on newer Android versions
            if (keyCode == 4 && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        // Looked up once per instance. A null or true result from activity_keyup consumes the key,
        // and false falls through to the default.
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Does nothing before afterFirstLayout has created _activity, or for an instance that is no
     * longer current. activity_pause receives isFinishing as UserClosed. An instance that is not
     * finishing is remembered in previousOne so the next onCreate can finish it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        // Closes any open message box before the pause event runs, and resets the dismissing flag
        // at the end.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // With dontPause set, mostCurrent keeps pointing at this instance, so static handlers keep
        // reaching its views while it is in the background.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing previousOne here means a later onCreate finds no instance to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Marks this instance current. Resume is posted only when activityBA already exists, which
     * means after the first layout, because on the first pass afterFirstLayout raises
     * activity_resume itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes go to the hook; the data intent is passed on only to
        // processBA.onActivityResult.
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, whose name matches _globals below, which recreates the panels and
     * custom views for the current instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises one activity_permissionresult event per permission with a granted flag (0 is
     * PERMISSION_GRANTED). The permission ResumableSubs wait on this event name and read result[0]
     * as the name and result[1] as the flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] args = {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * An activity counts as visible only while mostCurrent is set, which onPause clears unless
     * dontPause is true.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

/**
 * Record holding a single listening flag. Initialize marks the record initialized and sets
 * keepListening to false.
 */
public static class _t_btsocketdata{
public boolean IsInitialized;
public boolean keepListening;
public void Initialize() {
IsInitialized = true;
keepListening = false;
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * Classic Bluetooth device record. Initialize sets the name and MAC address to empty strings and
 * turns auto-reconnect off.
 */
public static class _t_btdevicedata{
public boolean IsInitialized;
public String deviceName;
public String deviceMac;
public boolean autoreconnect;
public void Initialize() {
IsInitialized = true;
deviceName = "";
deviceMac = "";
autoreconnect = false;
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * BLE device record. Service and characteristic UUIDs are kept as strings, with a separate service
 * UUID for the transmit side. subscribeMethod starts at 0.
 */
public static class _t_bledevicedata{
public boolean IsInitialized;
public String deviceName;
public String serviceUuid;
public String rxCharacteristic;
public String serviceUuid_TX;
public String txCharacteristic;
public boolean autoreconnect;
public int subscribeMethod;
public void Initialize() {
IsInitialized = true;
deviceName = "";
serviceUuid = "";
rxCharacteristic = "";
serviceUuid_TX = "";
txCharacteristic = "";
autoreconnect = false;
subscribeMethod = 0;
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * USB serial record. Every numeric setting, including the device index, starts at 0 after
 * Initialize.
 */
public static class _t_usbdevicedata{
public boolean IsInitialized;
public int deviceIndex;
public int baud;
public int dataBits;
public int parity;
public int stopBits;
public int flowCtrl;
public void Initialize() {
IsInitialized = true;
deviceIndex = 0;
baud = 0;
dataBits = 0;
parity = 0;
stopBits = 0;
flowCtrl = 0;
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * TCP server options, including an optional UDP broadcast and limits on client count and watchdog
 * timeout. All of them start empty, false or 0.
 */
public static class _t_tcpserverdata{
public boolean IsInitialized;
public int localPort;
public String bindIp;
public boolean allowOverwrite;
public boolean allowUdpBroadcast;
public String udpBroadcastRemoteIP;
public int udpBroadcastRemotePort;
public String udpBroadcastData;
public String udpBroadcastDataType;
public int clientWatchdogTImeout;
public int clientCountLimit;
public void Initialize() {
IsInitialized = true;
localPort = 0;
bindIp = "";
allowOverwrite = false;
allowUdpBroadcast = false;
udpBroadcastRemoteIP = "";
udpBroadcastRemotePort = 0;
udpBroadcastData = "";
udpBroadcastDataType = "";
clientWatchdogTImeout = 0;
clientCountLimit = 0;
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * TCP client record. Unlike the other socket records, remotePort is held as a String here, and
 * reconnectIntervalMs is a long in milliseconds.
 */
public static class _t_tcpclientdata{
public boolean IsInitialized;
public String remoteIp;
public String remotePort;
public boolean autoreconnect;
public long reconnectIntervalMs;
public String connectString;
public void Initialize() {
IsInitialized = true;
remoteIp = "";
remotePort = "";
autoreconnect = false;
reconnectIntervalMs = 0L;
connectString = "";
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
public static class _t_udpsocketdata{
public boolean IsInitialized;
public int localPort;
public String remoteIp;
public int remotePort;
public void Initialize() {
IsInitialized = true;
localPort = 0;
remoteIp = "";
remotePort = 0;
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * MQTT client record. Initialize gives each record its own new subscribeTopics list, so records
 * never share topic lists.
 */
public static class _t_mqttclientdata{
public boolean IsInitialized;
public String remoteHost;
public int remotePort;
public String clientID;
public String publishTopic;
public anywheresoftware.b4a.objects.collections.List subscribeTopics;
public int qosLevel;
public String username;
public String password;
public boolean retained;
public String connectionProtocol;
public void Initialize() {
IsInitialized = true;
remoteHost = "";
remotePort = 0;
clientID = "";
publishTopic = "";
subscribeTopics = new anywheresoftware.b4a.objects.collections.List();
qosLevel = 0;
username = "";
password = "";
retained = false;
connectionProtocol = "";
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * Autostart configuration with an _A and a _B field for each of the two bridge ends. Initialize
 * allocates each nested record with new but does not call its Initialize. Their IsInitialized
 * therefore stays false and their String fields stay null until they are initialized separately.
 */
public static class _t_autostartdata{
public boolean IsInitialized;
public boolean enabled;
public int deviceType_A;
public int deviceType_B;
public _t_btsocketdata btSocketData_A;
public _t_btsocketdata btSocketData_B;
public _t_btdevicedata btDeviceData_A;
public _t_btdevicedata btDeviceData_B;
public _t_bledevicedata bleDeviceData_A;
public _t_bledevicedata bleDeviceData_B;
public _t_usbdevicedata usbDeviceData_A;
public _t_usbdevicedata usbDeviceData_B;
public _t_tcpserverdata tcpServerData_A;
public _t_tcpserverdata tcpServerData_B;
public _t_tcpclientdata tcpClientData_A;
public _t_tcpclientdata tcpClientData_B;
public _t_udpsocketdata udpSocketData_A;
public _t_udpsocketdata udpSocketData_B;
public _t_mqttclientdata mqttClientData_A;
public _t_mqttclientdata mqttClientData_B;
public void Initialize() {
IsInitialized = true;
enabled = false;
deviceType_A = 0;
deviceType_B = 0;
btSocketData_A = new _t_btsocketdata();
btSocketData_B = new _t_btsocketdata();
btDeviceData_A = new _t_btdevicedata();
btDeviceData_B = new _t_btdevicedata();
bleDeviceData_A = new _t_bledevicedata();
bleDeviceData_B = new _t_bledevicedata();
usbDeviceData_A = new _t_usbdevicedata();
usbDeviceData_B = new _t_usbdevicedata();
tcpServerData_A = new _t_tcpserverdata();
tcpServerData_B = new _t_tcpserverdata();
tcpClientData_A = new _t_tcpclientdata();
tcpClientData_B = new _t_tcpclientdata();
udpSocketData_A = new _t_udpsocketdata();
udpSocketData_B = new _t_udpsocketdata();
mqttClientData_A = new _t_mqttclientdata();
mqttClientData_B = new _t_mqttclientdata();
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * Autostart configuration kept as a flag plus a list of entries. Initialize gives each record a
 * fresh, empty list.
 */
public static class _t_autostartdata2{
public boolean IsInitialized;
public boolean isEnabled;
public anywheresoftware.b4a.objects.collections.List lst_config;
public void Initialize() {
IsInitialized = true;
isEnabled = false;
lst_config = new anywheresoftware.b4a.objects.collections.List();
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
public static class _t_nameidpair{
public boolean IsInitialized;
public String name;
public String id;
public void Initialize() {
IsInitialized = true;
name = "";
id = "";
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * State machine record. Initialize resets the current state, the requested state, the time in
 * state and the task status to 0.
 */
public static class _t_statemachine{
public boolean IsInitialized;
public int state;
public int requestedState;
public int stateTime;
public int taskStatus;
public void Initialize() {
IsInitialized = true;
state = 0;
requestedState = 0;
stateTime = 0;
taskStatus = 0;
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * Pairs a list index with a USB device wrapper. Initialize creates an empty wrapper and sets the
 * index to 0.
 */
public static class _t_usbdeviceextended{
public boolean IsInitialized;
public int index;
public UsbManagerWrapper.UsbDeviceWrapper usbDevice;
public void Initialize() {
IsInitialized = true;
usbDevice = new UsbManagerWrapper.UsbDeviceWrapper();
index = 0;
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}

/**
 * The flag is set before the calls, so a failure part way through is not retried on the next
 * activity. Any exception is rethrown unchecked. This class's own globals run first, followed by
 * each module in a fixed order.
 */
public static void initializeProcessGlobals() {
            if (processGlobalsRun == false) {
	            processGlobalsRun = true;
		try {
		        _process_globals();
		        starter._process_globals();
		        style._process_globals();
		        creator._process_globals();
		        alldevicetemplates._process_globals();
		        appconfig._process_globals();
		        clr._process_globals();
		        cns._process_globals();
		        codeconsistencycheck._process_globals();
		        connecteddeviceservice._process_globals();
		        functions._process_globals();
		        storagemanager._process_globals();
		        strings._process_globals();
		        urllinks._process_globals();
		        b4xcollections._process_globals();
		        httputils2service._process_globals();
            } catch (Exception e) {
			throw new RuntimeException(e);
		}
        }
	}

	/**
	 * Resets the shared statics. The two timers are only constructed here;
	 * ResumableSub_Activity_Create initializes them on the first create.
	 */
	public static String  _process_globals() throws Exception{
_showstartuphints = true;
_currentpage = 0;
_userset_recmsgformat = 0;
_userset_recortransmsg = 0;
_updatetimer = new Timer();
_laststatustext = "";
_tmr_backbtnwtchdg = new Timer();
_usersetstate = 0;
return "";
	}
/**
 * Refreshes the overview bindings and returns to the main page once activation is done.
 */
public static String  _activation_finished() throws Exception{
_update_managementlayout();
_set_visiblepage(mostCurrent._cns._page_main);
return "";
}
/**
 * Back is decided by _rqst_backpressed, whose false lets HandleKeyDelayed finish the activity. The
 * menu key opens the options menu. Every other key returns true, so it is consumed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) {
return _rqst_backpressed();
}
if (_keycode==Common.KeyCodes.KEYCODE_MENU) {
mostCurrent._activity.OpenMenu();
}
return true;
}
/**
 * Starts the create state machine. The method returns at the first WaitFor inside it, before the
 * whole flow has finished.
 */
public static void  _activity_create(final boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for activity_create. Each case sets the next state before doing its work. A
 * WaitFor is followed by setting a resume state and returning, so the next resume call starts at
 * 24 or 25 and stores the awaited result. State -1 ends the flow.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
boolean _result = false;
boolean _haspermission = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = 1;
                continue;
            // The first time goes through 3, 4 and, when needed, 6 to set up the timers. Later
            // creates jump straight to 8.
            case 1:
                state = 8;
                if (_firsttime) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                continue;
            case 4:
                state = 7;
                if (!_tmr_backbtnwtchdg.IsInitialized()) {
                    state = 6;
                }
                continue;
            case 6:
                state = 7;
                // Initialized only once per process. On a later first-time create the
                // IsInitialized check skips re-creating it.
                _tmr_backbtnwtchdg.Initialize(processBA, "tmr_backbtnwtchdg", 2000L);
                continue;
            case 7:
                state = 8;
                _tmr_backbtnwtchdg.setEnabled(false);
                // The update timer is set up here but first enabled in _activity_resume, so it
                // ticks only while the activity is resumed.
                _updatetimer.Initialize(processBA, "timer1supdate", 1000L);
                continue;
            // Initializes each custom view, then adds its root panel to its host panel so that it
            // fills 100% of the current width and height.
            case 8: {
                state = 9;
                mostCurrent._activity.LoadLayout("main", mostCurrent.activityBA);
                mostCurrent._cns._applylineseparator(mostCurrent.activityBA);
                mostCurrent._view_settings._initialize(mostCurrent.activityBA, Common.Null, "");
                mostCurrent._view_traffic._initialize(mostCurrent.activityBA, Common.Null, "");
                mostCurrent._view_autostartlog._initialize(mostCurrent.activityBA, Common.Null, "");
                mostCurrent._view_activationpage._initialize(mostCurrent.activityBA, Common.Null, "");
                mostCurrent._view_connectionoverview._initialize(mostCurrent.activityBA, Common.Null, "");
                mostCurrent._view_rtxmatrix._initialize(mostCurrent.activityBA, Common.Null, "");
                mostCurrent._view_appmode._initialize(mostCurrent.activityBA, Common.Null, "");
                mostCurrent._view_usbserialselect._initialize(mostCurrent.activityBA, Common.Null, "");
                mostCurrent._pnl_settings.AddView(mostCurrent._view_settings._getrootpanel().getObject(), 0, 0,
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
                mostCurrent._pnl_log.AddView(mostCurrent._view_traffic._getbase().getObject(), 0, 0,
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
                mostCurrent._pnl_autostartlog.AddView(mostCurrent._view_autostartlog._getrootpanel().getObject(), 0, 0,
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
                mostCurrent._pnl_activationpage.AddView(mostCurrent._view_activationpage._getrootpanel().getObject(), 0, 0,
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
                mostCurrent._pnl_connectionoverview.AddView(mostCurrent._view_connectionoverview.getRootPanel().getObject(), 0, 0,
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
                mostCurrent._pnl_rtxmatrix.AddView(mostCurrent._view_rtxmatrix._getbase().getObject(), 0, 0,
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
                mostCurrent._pnl_appmode.AddView(mostCurrent._view_appmode._getfloatingpanel().getObject(), 0, 0,
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
                mostCurrent._pnl_usbselect.AddView(mostCurrent._view_usbserialselect._getrootpanel().getObject(), 0, 0,
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
                // The tags are what _set_visiblepage uses to call OnNavigateTo. The two overlay
                // panels get no tag because they are not pages.
                mostCurrent._pnl_settings.setTag(mostCurrent._view_settings);
                mostCurrent._pnl_log.setTag(mostCurrent._view_traffic);
                mostCurrent._pnl_autostartlog.setTag(mostCurrent._view_autostartlog);
                mostCurrent._pnl_activationpage.setTag(mostCurrent._view_activationpage);
                mostCurrent._pnl_connectionoverview.setTag(mostCurrent._view_connectionoverview);
                mostCurrent._pnl_rtxmatrix.setTag(mostCurrent._view_rtxmatrix);
                // The add order below fixes the page index of each panel for _set_visiblepage.
                mostCurrent._lst_basepanels.Initialize();
                mostCurrent._lst_basepanels.Add(mostCurrent._pnl_settings.getObject());
                mostCurrent._lst_basepanels.Add(mostCurrent._pnl_connectionoverview.getObject());
                mostCurrent._lst_basepanels.Add(mostCurrent._pnl_log.getObject());
                mostCurrent._lst_basepanels.Add(mostCurrent._pnl_autostartlog.getObject());
                mostCurrent._lst_basepanels.Add(mostCurrent._pnl_activationpage.getObject());
                mostCurrent._lst_basepanels.Add(mostCurrent._pnl_rtxmatrix.getObject());
                // Sends an app_config analytics event with the autostart flag and the names of the
                // device types configured for ends 0 and 1. Each name is found by indexing
                // cns.deviceTypeNames with the configured type.
                t_analytics analytics = mostCurrent._starter._analytics;
                Boolean autostartEnabled = mostCurrent._starter._autostart_v2._isautostartenabled();
                String deviceNameA = mostCurrent._cns.deviceTypeNames[mostCurrent._starter._autostart_v2._getdevicetype(0)];
                analytics._sendanalyticsevent("app_config", Common.createMap(new Object[]{"", autostartEnabled, "",
                        deviceNameA, "", mostCurrent._cns.deviceTypeNames[mostCurrent._starter._autostart_v2._getdevicetype(1)]}));
                continue;
            }
            // switchObjectToInt returns the position of the matching value among the listed ones:
            // true gives 0, which leads to state 11 (autostart page and run), and false gives 1,
            // which leads to state 13 (main page and a log line).
            case 9: {
                state = 14;
                int selected = BA.switchObjectToInt(mostCurrent._starter._autostart_v2._isautostartenabled(), true, false);
                if (selected == 0) {
                    state = 11;
                } else if (selected == 1) {
                    state = 13;
                }
                continue;
            }
            case 11:
                state = 14;
                _set_visiblepage(mostCurrent._cns._page_autostartlog);
                mostCurrent._starter._bridge._runautostart_onappstartup();
                mostCurrent._view_autostartlog._updatebreakbuttontext();
                continue;
            case 13:
                state = 14;
                _set_visiblepage(mostCurrent._cns._page_main);
                mostCurrent._starter._bridge._addtoautostartlog("Autostart is disabled.", mostCurrent._clr._textcolor_info);
                continue;
            // The what's-new dialog appears only when the installed versionCode exceeds the stored
            // one. For example, with 41 stored and 42 installed, 42 is saved and the dialog shows;
            // on the next launch 42 > 42 is false, so it does not show again.
            case 14:
                state = 17;
                if (B4AApplication.getVersionCode() > mostCurrent._appconfig._appversion._value) {
                    state = 16;
                }
                continue;
            case 16:
                state = 17;
                // The new version is saved before the dialog is awaited, so closing the app during
                // the dialog does not show it again.
                mostCurrent._appconfig._appversion._savevalue(B4AApplication.getVersionCode());
                Common.WaitFor("complete", processBA, this, _rqst_showwhatsnew());
                state = 24;
                return;
            // The notification permission check runs on every create, whether or not the
            // what's-new dialog was shown.
            case 17:
                state = 18;
                Common.WaitFor("complete", processBA, this, _checkandrequestpermission_notifications());
                state = 25;
                return;
            case 18:
                state = 23;
                if (_haspermission) {
                    state = 20;
                } else {
                    state = 22;
                }
                continue;
            case 20:
                state = 23;
                Common.LogImpl("", "Notification permission granted", 0);
                continue;
            case 22:
                state = 23;
                Common.LogImpl("", "Notification permission denied", 0);
                continue;
            case 23:
                state = -1;
                continue;
            // Resume point after the what's-new dialog. Its result is stored but not used further.
            case 24:
                state = 17;
                _result = (Boolean) result[0];
                continue;
            case 25:
                state = 18;
                _haspermission = (Boolean) result[0];
                continue;
            default:
                continue;
        }
    }
}
}
/**
 * Stops traffic logging only while the service flag is set and releases the keep-alive lock. When
 * the user closed the activity, it also refreshes devices and stops the connected-device service.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._starter._serviceflag) {
mostCurrent._view_traffic.stopLogging();
}
mostCurrent._starter._phonewakestate.ReleaseKeepAlive();
_updatetimer.setEnabled(false);
if (_userclosed) {
mostCurrent._starter._refreshdevices();
Common.StopService(processBA, mostCurrent._connecteddeviceservice.getObject());
}
return "";
}
/**
 * The startup hints are logged only once per process because the flag is then cleared. Each resume
 * re-reads the bindings, re-enables the update timer and flushes any autostart log entries held
 * back while the activity was away.
 */
public static String  _activity_resume() throws Exception{
if (_showstartuphints) {
mostCurrent._starter._log._log_simpletext("Use long click on message to copy it to clipboard.", mostCurrent._clr.baseColor);
mostCurrent._starter._log._log_simpletext("Click start to begin logging.", mostCurrent._clr.baseColor);
_showstartuphints = false;
}
mostCurrent._functions.updateKeepAlive(mostCurrent.activityBA);
mostCurrent._view_connectionoverview._update_bindings();
mostCurrent._view_connectionoverview.updateDeviceBindings();
_updatetimer.setEnabled(true);
mostCurrent._starter._flushautostartlog();
mostCurrent._view_autostartlog._updatebreakbuttontext();
return "";
}
/**
 * Acts only while the autostart log page is visible. An autostartlogclose value of 1 returns to
 * the main page only when all devices are ready for autostart, 2 returns unconditionally, and 0 or
 * any other value stays on the log.
 */
public static String  _autostart_hasfinished() throws Exception{
mostCurrent._view_autostartlog._updatebreakbuttontext();
if (_currentpage != mostCurrent._cns._page_autostartlog) {
return "";
}
switch (BA.switchObjectToInt(mostCurrent._appconfig._autostartlogclose._value, 0, 1, 2)) {
case 1:
if (mostCurrent._starter._bridge._alldevicesautostartready()) {
_set_visiblepage(mostCurrent._cns._page_main);
}
break;
case 2:
_set_visiblepage(mostCurrent._cns._page_main);
break;
}
return "";
}
/**
 * Starts the task selection flow. The method returns at the first WaitFor, before the user has
 * picked a task.
 */
public static void  _buttonhandling_selecttask(t_device _device) throws Exception{
new ResumableSub_ButtonHandling_SelectTask(null, _device).resume(processBA, null);
}
/**
 * Each of these three returns a wrapper around its running state machine, so a caller can WaitFor
 * complete and get the Boolean it returns.
 */
public static Common.ResumableSubWrapper  _checkandrequestpermission_ble() throws Exception{
ResumableSub_CheckAndRequestPermission_BLE rsub = new ResumableSub_CheckAndRequestPermission_BLE(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _checkandrequestpermission_bluetooth() throws Exception{
ResumableSub_CheckAndRequestPermission_Bluetooth rsub = new ResumableSub_CheckAndRequestPermission_Bluetooth(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _checkandrequestpermission_notifications() throws Exception{
ResumableSub_CheckAndRequestPermission_Notifications rsub = new ResumableSub_CheckAndRequestPermission_Notifications(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static void  _continue_usbconnection(_t_usbdeviceextended _extendedusbdevice, t_device _device) throws Exception{
new ResumableSub_Continue_USBConnection(null, _extendedusbdevice, _device).resume(processBA, null);
}
/**
 * Converts bytes to kilobytes with a divisor of 1000, so 2500 bytes show as 2.5. The value is
 * pushed only to the page that displays it, the main overview or the traffic page.
 */
public static String  _timer1supdate_tick() throws Exception{
double _transferredkb = mostCurrent._starter._bridge._transferredbytes / 1000.0;
if (_currentpage==mostCurrent._cns._page_main) {
mostCurrent._view_connectionoverview.setBridgeValue(_transferredkb);
}
if (_currentpage==mostCurrent._cns._page_traffic) {
mostCurrent._view_traffic.setTransferredSize(_transferredkb);
}
return "";
}
/**
 * Ends the two-second double-back window. After this, a back press starts a new window again.
 */
public static String  _tmr_backbtnwtchdg_tick() throws Exception{
_tmr_backbtnwtchdg.setEnabled(false);
return "";
}
/**
 * Records the page the user came from so the settings view knows where to return.
 */
public static String  _goto_settings() throws Exception{
mostCurrent._view_settings._visiblepage = _currentpage;
_set_visiblepage(mostCurrent._cns._page_settings);
return "";
}
/**
 * No message box is shown while autostart is running.
 */
public static String  _show_messagebox(String _title,String _body) throws Exception{
if (!mostCurrent._starter._bridge._autostartrunning) {
Common.MsgboxAsync(BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_body),processBA);
}
return "";
}
public static String  _update_managementlayout() throws Exception{
mostCurrent._view_connectionoverview._update_bindings();
return "";
}
/**
 * Returns true if either overlay was visible, after fading both out over 200 ms. The back handler
 * uses this so a back press closes an overlay first.
 */
public static boolean  _hide_floatingviews() throws Exception{
if (!mostCurrent._pnl_appmode.getVisible() && !mostCurrent._pnl_usbselect.getVisible()) {
return false;
}
mostCurrent._pnl_appmode.SetVisibleAnimated(200, false);
mostCurrent._pnl_usbselect.SetVisibleAnimated(200, false);
return true;
}
/**
 * Stores the index even when no panel matches it. In that case every base panel is hidden. For
 * example, index 4 fades in the activation panel over 500 ms, calls OnNavigateTo on its tag when
 * that exists, and hides the other five.
 */
public static String  _set_visiblepage(int _page_index) throws Exception{
PanelWrapper _workingpanel = null;
_currentpage = _page_index;
_workingpanel = new PanelWrapper();
final int limit = mostCurrent._lst_basepanels.getSize()-1;
for (int _i = 0; _i <= limit; _i++) {
_workingpanel.setObject((ViewGroup)(mostCurrent._lst_basepanels.Get(_i)));
if (_page_index==_i) {
if (Common.SubExists(processBA,_workingpanel.getTag(),"OnNavigateTo")) {
Common.CallSubNew(processBA,_workingpanel.getTag(),"OnNavigateTo");
}
_workingpanel.SetVisibleAnimated(500,true);
}else {
_workingpanel.setVisible(false);
}
}
return "";
}
/**
 * Builds fresh wrappers and views for this instance. The create flow later initializes them and
 * attaches them to their panels.
 */
public static String  _globals() throws Exception{
mostCurrent._pnl_settings = new PanelWrapper();
mostCurrent._pnl_log = new PanelWrapper();
mostCurrent._pnl_autostartlog = new PanelWrapper();
mostCurrent._pnl_activationpage = new PanelWrapper();
mostCurrent._pnl_connectionoverview = new PanelWrapper();
mostCurrent._pnl_rtxmatrix = new PanelWrapper();
mostCurrent._pnl_appmode = new PanelWrapper();
mostCurrent._pnl_usbselect = new PanelWrapper();
mostCurrent._lst_basepanels = new List();
mostCurrent._view_settings = new cv_settings();
mostCurrent._view_traffic = new cv_traffic();
mostCurrent._view_autostartlog = new cv_autostartlog();
mostCurrent._view_activationpage = new cv_activationpage();
mostCurrent._view_connectionoverview = new cv_connectionoverview();
mostCurrent._view_rtxmatrix = new cv_retransmissionmatrix();
mostCurrent._view_appmode = new cv_appmode();
mostCurrent._view_usbserialselect = new cv_usbserialselect();
return "";
}
public static String  _request_addtoautostartlog(CSBuilder _logtxt) throws Exception{
mostCurrent._view_autostartlog._addlogentry(_logtxt);
return "";
}
public static String  _request_updateautostartview() throws Exception{
mostCurrent._view_autostartlog._updatebreakbuttontext();
return "";
}
public static String  _showautostart() throws Exception{
mostCurrent._view_autostartlog._updatebreakbuttontext();
_set_visiblepage(mostCurrent._cns._page_autostartlog);
return "";
}
/**
 * Starts traffic logging on its own only when logautostart is 0, then shows the traffic page.
 */
public static String  _showlog() throws Exception{
if (mostCurrent._appconfig._logautostart._value == 0) {
mostCurrent._view_traffic.autoStartLog();
}
_set_visiblepage(mostCurrent._cns._page_traffic);
return "";
}
/**
 * Rebuilds the overview layout before refreshing its bindings, so the bindings apply to the new
 * views.
 */
public static String  _rqst_buildconnectionoverview() throws Exception{
mostCurrent._view_connectionoverview.rebuildLayout();
mostCurrent._view_connectionoverview._update_bindings();
return "";
}
/**
 * The service is started only when it is paused, so repeated calls do not restart a running
 * service.
 */
public static String  _start_connecteddeviceservice() throws Exception{
if (Common.IsPaused(processBA,mostCurrent._connecteddeviceservice.getObject())) {
Common.StartService(processBA,mostCurrent._connecteddeviceservice.getObject());
}
return "";
}
/**
 * Opens settings with the activation page as the page to return to, rendering the main menu with
 * true.
 */
public static String  _switch_tosettingsfromusb() throws Exception{
mostCurrent._view_settings._visiblepage = mostCurrent._cns._page_activation;
mostCurrent._view_settings._rendermainmenu(true);
_set_visiblepage(mostCurrent._cns._page_settings);
return "";
}
/**
 * The callback is handed to the overlay view before it fades in over 300 ms.
 */
public static String  _request_showappmodeselect(Object _callback) throws Exception{
mostCurrent._view_appmode._onnavigateto(_callback);
mostCurrent._pnl_appmode.SetVisibleAnimated(300, true);
return "";
}
public static String  _request_showusbdeviceselect(Object _callback,t_device _device) throws Exception{
mostCurrent._view_usbserialselect._onnavigateto(_callback,_device);
mostCurrent._pnl_usbselect.SetVisibleAnimated(300, true);
return "";
}
/**
 * Tried in order: overlays, then page-specific handling, then the double-press rule. Returning
 * false makes HandleKeyDelayed finish the activity.
 */
public static boolean  _rqst_backpressed() throws Exception{
if (_hide_floatingviews()) {
return true;
}
// Leaving the autostart log stops a running autostart and shows a toast before going to the main
// page.
if (_currentpage==mostCurrent._cns._page_autostartlog) {
if (mostCurrent._starter._bridge._autostartrunning) {
mostCurrent._starter._bridge._breakautostart();
Common.ToastMessageShow(BA.ObjectToCharSequence("Autostart interrupted by user!"),false);
}
_set_visiblepage(mostCurrent._cns._page_main);
return true;
}
// The activation view gets the back press first. Only when it does not handle it does the flow
// return to main and call Service_Cleanup, and only if the connected-device service is running.
if (_currentpage==mostCurrent._cns._page_activation) {
if (Common.Not(mostCurrent._view_activationpage.handleBackPressed())) {
_update_managementlayout();
_set_visiblepage(mostCurrent._cns._page_main);
if (Common.Not(Common.IsPaused(processBA,mostCurrent._connecteddeviceservice.getObject()))) {
Common.CallSubNew(processBA,mostCurrent._connecteddeviceservice.getObject(),"Service_Cleanup");
}
}
return true;
}
if (_currentpage==mostCurrent._cns._page_traffic) {
mostCurrent._view_traffic.stopLogging();
_update_managementlayout();
_set_visiblepage(mostCurrent._cns._page_main);
return true;
}
if (_currentpage==mostCurrent._cns._page_settings) {
mostCurrent._view_settings._goback();
return true;
}
if (_currentpage==mostCurrent._cns._page_rtxmatrix) {
_update_managementlayout();
_set_visiblepage(mostCurrent._cns._page_main);
return true;
}
// a second back press while the watchdog timer runs closes the app
if (_tmr_backbtnwtchdg.getEnabled()) {
_tmr_backbtnwtchdg.setEnabled(false);
return false;
}
// The first press on the main page starts the two-second window and shows a toast instead of
// closing.
_tmr_backbtnwtchdg.setEnabled(true);
Common.ToastMessageShow(BA.ObjectToCharSequence("Press back again to exit"),false);
return true;
}
public static Common.ResumableSubWrapper  _rqst_showwhatsnew() throws Exception{
ResumableSub_Rqst_ShowWhatsNew rsub = new ResumableSub_Rqst_ShowWhatsNew(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static String  _rqst_updatesettings() throws Exception{
mostCurrent._view_settings._rendermainmenu(false);
return "";
}
public static String  _pnl_appmode_click() throws Exception{
return "";
}
/**
 * Asks the USB manager for permission on the given device. The method returns without waiting for
 * the user's answer.
 */
public static String  _request_permissionusb(UsbManagerWrapper.UsbDeviceWrapper _usbdevice) throws Exception{
UsbManagerWrapper _usb = null;
_usb = new UsbManagerWrapper();
_usb.Initialize();
_usb.RequestPermission(_usbdevice.getObject());
return "";
}
public static void  _prompt_user_to_enable_bluetooth() throws Exception{
new ResumableSub_PromptUserToEnableBluetooth(null).resume(processBA, null);
}

    // Decodes an obfuscated string in place, using keys derived from the package and the seed.
public static String decodeXor(final byte[] data, int seed) throws Exception{
        new Runnable() {
            Runnable init(int seed) throws Exception {
                // Integer division truncates, so for example seeds 30 and 31 both become 10 +
                // 374227 = 374237 and yield the same key.
                seed = seed / 3 + 374227;
                if (xorKeys == null)  {
                    xorKeys = new byte[4][];
                    xorKeys[0] = BA.packageName.getBytes("UTF8");
                    xorKeys[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
                    if (xorKeys[1].length == 0)
                        xorKeys[1] = "".getBytes("UTF8");
                    xorKeys[2] = new byte[] {(byte)BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode};
                }
                // Stores the derived seed big-endian. For example, 374237 is 0x0005B5DD, giving
                // the bytes 00, 05, B5, DD.
                xorKeys[3] = new byte[] {(byte)(seed >>> 24), (byte)(seed >>> 16), (byte)(seed >>> 8), (byte)seed};
                for (int iterator = 0; iterator < 4; ++iterator) {
                    try {
                        for (int idx = 0; idx < data.length; ++idx) {
                            // Each key repeats cyclically across data. With a key of length 3,
                            // data[5] is combined with key[2].
                            data[idx] ^= xorKeys[iterator][idx % xorKeys[iterator].length];
                        }
                    }
                    catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                return this;
            }
            @Override
            public void run() {
             }
        }.init(seed);
        // The modified bytes are read back as UTF-8 text.
        return new String(data, "UTF8");
}
/**
 * Starts the purchase flow. The method returns at the first WaitFor, before billing has connected.
 */
public static void  _startpurchase() throws Exception{
ResumableSub_StartPurchase rsub = new ResumableSub_StartPurchase(null);
rsub.resume(processBA, null);
}
/**
 * Empty bodies. Each of these names is an event that a ResumableSub in this class waits for.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static void  _billing_connected(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_skuquerycompleted(BillingClientWrapper.BillingResultWrapper _result,List _skudetails) throws Exception{
}
public static void  _complete(boolean _ok) throws Exception{
}
public static void  _inputlist_result(int _response) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _service_ready() throws Exception{
}

    /**
     * Reposts itself every 5 ms until the layout has a nonzero width. It then fixes the layout
     * parameters to the measured size before running the setup once. It stops early if the setup
     * has already run or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout) {
                return;
            }
            if (mostCurrent == null) {
                return;
            }
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Raises the lower-cased item event name plus _click, with the item title, and always consumes
     * the click.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Raises activity_keypress. An explicit false finishes the activity for the back key and
     * returns false for other keys, so the default handling runs. A null or true result consumes
     * the key.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (handled != null && !handled) {
                if (keyCode == 4) {
                    finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Holds the activity only weakly so a queued message does not keep a destroyed instance alive.
     * activity_resume is raised only if the instance it was posted for is still current when it
     * runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main current = mostCurrent;
            if (current != null && current == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                if (current != mostCurrent) {
                    return;
                }
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

/**
 * If the device already has a type, stopping it replaces the task choice. Otherwise the user picks
 * from eight tasks. Bluetooth and BLE tasks check permission and the adapter and start the service
 * first; USB opens the device overlay; the rest go straight to the activation page.
 */
public static class ResumableSub_ButtonHandling_SelectTask extends BA.ResumableSub {
public ResumableSub_ButtonHandling_SelectTask(main parent,t_device _device) {
this.parent = parent;
this._device = _device;
}
main parent;
t_device _device;
List _alltasks = null;
int _requesteddevicetype = 0;
boolean _permissionsgranted = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = 1;
                continue;
            case 1:
                state = 53;
                if (_device._core._devicetype != mostCurrent._cns._devicetype_none) {
                    state = 3;
                    continue;
                }
                state = 5;
                continue;
            case 3:
                state = 53;
                _device._stopactivedevice();
                continue;
            case 5:
                state = 6;
                _alltasks = new List();
                _alltasks = Common.ArrayToList(new String[]{"Open Bluetooth listening socket",
                        "Connect to classic Bluetooth device", "Connect to BLE device",
                        "Connect to USB-serial device", "Start TCP server", "Start TCP client",
                        "Open UDP socket", "Start MQTT client"});
                _requesteddevicetype = 0;
                Common.InputListAsync(_alltasks, BA.ObjectToCharSequence("Select task"), -1, processBA, true);
                Common.WaitFor("inputlist_result", processBA, this, null);
                state = 54;
                return;
            case 6:
                state = 52;
                // The cancel check uses the raw list index before it is incremented.
                if (_requesteddevicetype != DialogResponse.CANCEL) {
                    state = 8;
                }
                continue;
            case 8:
                state = 9;
                // list index is zero based, device types start at one
                _requesteddevicetype++;
                continue;
            case 9:
                state = 51;
                // switchObjectToInt gives the position of the matching constant. Positions 4 to 7
                // (TCP server and client, UDP, MQTT) share one path.
                switch (BA.switchObjectToInt(_requesteddevicetype, mostCurrent._cns._devicetype_bt_socket,
                        mostCurrent._cns._devicetype_bt_device, mostCurrent._cns._devicetype_ble_device,
                        mostCurrent._cns._devicetype_usb, mostCurrent._cns._devicetype_tcp_server,
                        mostCurrent._cns._devicetype_tcp_client, mostCurrent._cns._devicetype_udp_socket,
                        mostCurrent._cns._devicetype_mqtt_client)) {
                    case 0:
                        state = 11;
                        continue;
                    case 1:
                        state = 23;
                        continue;
                    case 2:
                        state = 32;
                        continue;
                    case 3:
                        state = 48;
                        continue;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        state = 50;
                        continue;
                    default:
                        continue;
                }
            case 11:
                state = 12;
                Common.WaitFor("complete", processBA, this, _checkandrequestpermission_bluetooth());
                state = 55;
                return;
            case 12:
                state = 15;
                // The early returns here and in the other denial and disabled-adapter branches end
                // the flow without reaching state 53, so the management layout is not refreshed.
                if (Common.Not(_permissionsgranted)) {
                    state = 14;
                }
                continue;
            case 14:
                state = 15;
                return;
            case 15:
                state = 18;
                if (Common.Not(mostCurrent._starter._isbluetoothenabled())) {
                    state = 17;
                }
                continue;
            case 17:
                state = 18;
                // The flow ends after the prompt, so the user has to choose the task again once
                // Bluetooth is on.
                _prompt_user_to_enable_bluetooth();
                return;
            case 18:
                state = 21;
                if (mostCurrent._starter._bridge._hasdevicewithid(mostCurrent._cns._devicetype_ble_device)) {
                    state = 20;
                }
                continue;
            case 20:
                state = 21;
                Common.MsgboxAsync(BA.ObjectToCharSequence("Listening might not work properly if BLE device is connected"),
                        BA.ObjectToCharSequence(""), processBA);
                continue;
            case 21:
                state = 51;
                // Asks the connected-device service to start and waits for service_ready. The sub
                // device is requested in state 56, after the wait.
                Common.CallSubDelayed2(processBA, mostCurrent._connecteddeviceservice.getObject(),
                        "Start_ServiceAndWait", main.getObject());
                Common.WaitFor("service_ready", processBA, this, null);
                state = 56;
                return;
            case 23:
                state = 24;
                Common.WaitFor("complete", processBA, this, _checkandrequestpermission_bluetooth());
                state = 57;
                return;
            case 24:
                state = 27;
                if (Common.Not(_permissionsgranted)) {
                    state = 26;
                }
                continue;
            case 26:
                state = 27;
                return;
            case 27:
                state = 30;
                if (Common.Not(mostCurrent._starter._isbluetoothenabled())) {
                    state = 29;
                }
                continue;
            case 29:
                state = 30;
                _prompt_user_to_enable_bluetooth();
                return;
            case 30:
                state = 51;
                Common.CallSubDelayed2(processBA, mostCurrent._connecteddeviceservice.getObject(),
                        "Start_ServiceAndWait", main.getObject());
                Common.WaitFor("service_ready", processBA, this, null);
                state = 58;
                return;
            case 32:
                state = 33;
                continue;
            case 33:
                state = 36;
                // BLE needs SDK 18 or later. Older versions get a message and the flow ends.
                if (mostCurrent._starter._sdkversion < 18) {
                    state = 35;
                }
                continue;
            case 35:
                state = 36;
                Common.MsgboxAsync(BA.ObjectToCharSequence("Bluetooth Low Energy (BLE) is available only in Android 4.3 and later."),
                        BA.ObjectToCharSequence("Unsupported Android version"), processBA);
                return;
            case 36:
                state = 37;
                Common.WaitFor("complete", processBA, this, _checkandrequestpermission_ble());
                state = 59;
                return;
            case 37:
                state = 40;
                if (Common.Not(_permissionsgranted)) {
                    state = 39;
                }
                continue;
            case 39:
                state = 40;
                return;
            case 40:
                state = 43;
                if (Common.Not(mostCurrent._starter._isbluetoothenabled())) {
                    state = 42;
                }
                continue;
            case 42:
                state = 43;
                _prompt_user_to_enable_bluetooth();
                return;
            case 43:
                state = 46;
                if (mostCurrent._starter._bridge._hasdevicewithid(mostCurrent._cns._devicetype_bt_socket)) {
                    state = 45;
                }
                continue;
            case 45:
                state = 46;
                Common.MsgboxAsync(BA.ObjectToCharSequence("Listening Bluetooth socked already opened. BLE discovery might not work properly."),
                        BA.ObjectToCharSequence("Warning"), processBA);
                continue;
            case 46:
                state = 51;
                Common.CallSubDelayed2(processBA, mostCurrent._connecteddeviceservice.getObject(),
                        "Start_ServiceAndWait", main.getObject());
                Common.WaitFor("service_ready", processBA, this, null);
                state = 60;
                return;
            case 48:
                state = 51;
                // Opens the USB selection overlay with this class as the callback.
                _request_showusbdeviceselect(main.getObject(), _device);
                continue;
            case 50:
                state = 51;
                // These types need no permission or service start here. The sub device is
                // requested with a null argument and shown at once.
                _device._requestsubdevice(_requesteddevicetype, Common.Null);
                mostCurrent._view_activationpage._showdeviceview(_device._requestedsubdevice);
                _set_visiblepage(mostCurrent._cns._page_activation);
                continue;
            case 51:
                state = 52;
                continue;
            case 52:
                state = 53;
                continue;
            // Every path that is not cut short ends here, refreshing the management layout once.
            case 53:
                state = -1;
                _update_managementlayout();
                continue;
            // Resume points that store the awaited result and jump back to the state that checks
            // it.
            case 54:
                state = 6;
                _requesteddevicetype = (Integer) result[0];
                continue;
            case 55:
                state = 12;
                _permissionsgranted = (Boolean) result[0];
                continue;
            case 56:
                state = 51;
                _device._requestsubdevice(mostCurrent._cns._devicetype_bt_socket, Common.Null);
                mostCurrent._view_activationpage._showdeviceview(_device._requestedsubdevice);
                _set_visiblepage(mostCurrent._cns._page_activation);
                continue;
            case 57:
                state = 24;
                _permissionsgranted = (Boolean) result[0];
                continue;
            case 58:
                state = 51;
                _device._requestsubdevice(mostCurrent._cns._devicetype_bt_device, Common.Null);
                mostCurrent._view_activationpage._showdeviceview(_device._requestedsubdevice);
                _set_visiblepage(mostCurrent._cns._page_activation);
                continue;
            case 59:
                state = 37;
                _permissionsgranted = (Boolean) result[0];
                continue;
            case 60:
                state = 51;
                _device._requestsubdevice(mostCurrent._cns._devicetype_ble_device, Common.Null);
                mostCurrent._view_activationpage._showdeviceview(_device._requestedsubdevice);
                _set_visiblepage(mostCurrent._cns._page_activation);
                continue;
            default:
                continue;
        }
    }
}
}
/**
 * Builds the permission list for the SDK level (three permissions on 31 and later, otherwise only
 * fine location) and requests each one in turn, waiting for each answer. The first denial shows a
 * toast, records denied and returns false. If every permission is granted, it records granted and
 * returns true.
 */
public static class ResumableSub_CheckAndRequestPermission_BLE extends BA.ResumableSub {
public ResumableSub_CheckAndRequestPermission_BLE(main parent) {
this.parent = parent;
}
main parent;
BA.IterableList group;
int groupLen;
int index;
List _permissions = null;
String _per = "";
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;
            case 0:
                state = 1;
                _permissions = new List();
                continue;
            case 1:
                state = 6;
                if (mostCurrent._starter._sdkversion >= 31) {
                    state = 3;
                    continue;
                }
                state = 5;
                continue;
            case 3:
                state = 6;
                _permissions = Common.ArrayToList(new Object[]{"android.permission.BLUETOOTH_SCAN",
                        "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION"});
                continue;
            case 5:
                state = 6;
                _permissions = Common.ArrayToList(new Object[]{"android.permission.ACCESS_FINE_LOCATION"});
                continue;
            case 6:
                state = 13;
                // States 14 and 15 form the loop: 14 picks the next permission or ends at 13, and
                // 15 advances the index.
                group = _permissions;
                index = 0;
                groupLen = group.getSize();
                state = 14;
                continue;
            case 8:
                state = 9;
                mostCurrent._starter._obj_rp.CheckAndRequest(processBA, _per);
                Common.WaitFor("activity_permissionresult", processBA, this, null);
                state = 16;
                return;
            case 9:
                state = 12;
                if (!_result) {
                    state = 11;
                }
                continue;
            case 11:
                state = 12;
                Common.ToastMessageShow(BA.ObjectToCharSequence("No permission: " + _permission), true);
                mostCurrent._starter._permissionresult_blowenergy = mostCurrent._cns._permission_result_denied;
                Common.ReturnFromResumableSub(this, false);
                return;
            case 12:
                state = 15;
                continue;
            case 13:
                state = -1;
                mostCurrent._starter._permissionresult_blowenergy = mostCurrent._cns._permission_result_granted;
                Common.ReturnFromResumableSub(this, true);
                return;
            case 14:
                state = 13;
                if (index < groupLen) {
                    state = 8;
                    _per = BA.ObjectToString(group.Get(index));
                }
                continue;
            case 15:
                state = 14;
                index++;
                continue;
            case 16:
                state = 9;
                // The event arguments are the permission name and the granted flag raised by
                // onRequestPermissionsResult.
                _permission = (String) result[0];
                _result = (Boolean) result[1];
                continue;
            default:
                continue;
        }
    }
}
}
/**
 * Below SDK 31 nothing is requested; the result is recorded as not required and true is returned.
 * From 31 on, only BLUETOOTH_CONNECT is requested, and its answer decides both the stored result
 * and the returned value.
 */
public static class ResumableSub_CheckAndRequestPermission_Bluetooth extends BA.ResumableSub {
public ResumableSub_CheckAndRequestPermission_Bluetooth(main parent) {
this.parent = parent;
}
main parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;
            case 0:
                state = 1;
                continue;
            case 1:
                state = 10;
                if (mostCurrent._starter._sdkversion >= 31) {
                    state = 3;
                    continue;
                }
                state = 9;
                continue;
            case 3:
                state = 4;
                mostCurrent._starter._obj_rp.CheckAndRequest(processBA, "android.permission.BLUETOOTH_CONNECT");
                Common.WaitFor("activity_permissionresult", processBA, this, null);
                state = 11;
                return;
            case 4:
                state = 7;
                if (!_result) {
                    state = 6;
                }
                continue;
            case 6:
                state = 7;
                Common.ToastMessageShow(BA.ObjectToCharSequence("No permission: " + _permission), true);
                mostCurrent._starter._permissionresult_bluetooth = mostCurrent._cns._permission_result_denied;
                Common.ReturnFromResumableSub(this, false);
                return;
            case 7:
                state = 10;
                mostCurrent._starter._permissionresult_bluetooth = mostCurrent._cns._permission_result_granted;
                Common.ReturnFromResumableSub(this, true);
                return;
            case 9:
                state = 10;
                mostCurrent._starter._permissionresult_bluetooth = mostCurrent._cns._permission_result_notrequired;
                Common.ReturnFromResumableSub(this, true);
                return;
            case 10:
                state = -1;
                continue;
            case 11:
                state = 4;
                _permission = (String) result[0];
                _result = (Boolean) result[1];
                continue;
            default:
                continue;
        }
    }
}
}
/**
 * Returns true without asking when the device SDK or the app's target SDK is below 33, or when
 * notifications are already enabled. Otherwise it requests POST_NOTIFICATIONS and returns the
 * granted flag.
 */
public static class ResumableSub_CheckAndRequestPermission_Notifications extends BA.ResumableSub {
public ResumableSub_CheckAndRequestPermission_Notifications(main parent) {
this.parent = parent;
}
main parent;
Phone _p = null;
JavaObject _ctxt = null;
int _targetsdkversion = 0;
JavaObject _notificationsmanager = null;
boolean _notificationsenabled = false;
RuntimePermissions _rp = null;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;
            case 0:
                state = 1;
                _p = new Phone();
                continue;
            case 1:
                state = 6;
                if (Phone.getSdkVersion() < 33) {
                    state = 3;
                }
                continue;
            case 3:
                state = 6;
                Common.ReturnFromResumableSub(this, true);
                return;
            case 6:
                state = 7;
                _ctxt = new JavaObject();
                _ctxt.InitializeContext(processBA);
                // Reads targetSdkVersion from the application info by reflection, because the
                // runtime permission only exists for apps that target 33 or later.
                _targetsdkversion = (int) BA.ObjectToNumber(_ctxt.RunMethodJO("getApplicationInfo",
                        (Object[]) Common.Null).GetField("targetSdkVersion"));
                continue;
            case 7:
                state = 12;
                if (_targetsdkversion < 33) {
                    state = 9;
                }
                continue;
            case 9:
                state = 12;
                Common.ReturnFromResumableSub(this, true);
                return;
            case 12:
                state = 13;
                _notificationsmanager = new JavaObject();
                _notificationsmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                        _ctxt.RunMethod("getSystemService", new Object[]{"notification"}));
                _notificationsenabled = BA.ObjectToBoolean(_notificationsmanager.RunMethod("areNotificationsEnabled",
                        (Object[]) Common.Null));
                continue;
            case 13:
                state = 18;
                if (_notificationsenabled) {
                    state = 15;
                }
                continue;
            case 15:
                state = 18;
                Common.ReturnFromResumableSub(this, true);
                return;
            case 18:
                state = -1;
                _rp = new RuntimePermissions();
                _rp.CheckAndRequest(processBA, "android.permission.POST_NOTIFICATIONS");
                Common.WaitFor("activity_permissionresult", processBA, this, null);
                state = 19;
                return;
            case 19:
                state = -1;
                _permission = (String) result[0];
                _result = (Boolean) result[1];
                Common.LogImpl("", _permission + ": " + BA.ObjectToString(_result), 0);
                Common.ReturnFromResumableSub(this, _result);
                return;
            default:
                continue;
        }
    }
}
}
/**
 * Starts the connected-device service and waits for service_ready before requesting the USB sub
 * device with the chosen extended device.
 */
public static class ResumableSub_Continue_USBConnection extends BA.ResumableSub {
public ResumableSub_Continue_USBConnection(main parent,_t_usbdeviceextended _extendedusbdevice,t_device _device) {
this.parent = parent;
this._extendedusbdevice = _extendedusbdevice;
this._device = _device;
}
main parent;
_t_usbdeviceextended _extendedusbdevice;
t_device _device;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = -1;
                Common.CallSubDelayed2(processBA, mostCurrent._connecteddeviceservice.getObject(), "Start_ServiceAndWait",
                        main.getObject());
                Common.WaitFor("service_ready", processBA, this, null);
                state = 1;
                return;
            case 1:
                state = -1;
                // Hides the overlays first so the USB selection overlay does not cover the
                // activation page.
                _hide_floatingviews();
                _device._requestsubdevice(mostCurrent._cns._devicetype_usb, _extendedusbdevice);
                mostCurrent._view_activationpage._showdeviceview(_device._requestedsubdevice);
                _set_visiblepage(mostCurrent._cns._page_activation);
                continue;
            default:
                continue;
        }
    }
}
}
/**
 * Explains that Bluetooth must be enabled manually and opens the system Bluetooth settings only
 * when the positive Turn ON button is chosen. The flow returns nothing to its caller.
 */
public static class ResumableSub_PromptUserToEnableBluetooth extends BA.ResumableSub {
public ResumableSub_PromptUserToEnableBluetooth(main parent) {
this.parent = parent;
}
main parent;
Object _warn1 = null;
int _res = 0;
IntentWrapper _i = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = 1;
                _warn1 = Common.Msgbox2Async(BA.ObjectToCharSequence("App can no longer turn ON Bluetooth on Android 13+. Please enable Bluetooth manually."),
                        BA.ObjectToCharSequence("Enable Bluetooth"), "Turn ON", "Cancel", "",
                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        (Bitmap) Common.Null), processBA, true);
                Common.WaitFor("msgbox_result", processBA, this, _warn1);
                state = 5;
                return;
            case 1:
                state = 4;
                if (_res == DialogResponse.POSITIVE) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                _i = new IntentWrapper();
                _i.Initialize("android.settings.BLUETOOTH_SETTINGS", "");
                Common.StartActivity(processBA, _i.getObject());
                continue;
            case 4:
                state = -1;
                continue;
            case 5:
                state = 1;
                _res = (Integer) result[0];
                continue;
            default:
                continue;
        }
    }
}
}
/**
 * Shows the release notes, titled with the version name, with Got it! as the positive button and
 * User Guide as the negative button. Only the negative response opens the guide link. The flow
 * returns true either way.
 */
public static class ResumableSub_Rqst_ShowWhatsNew extends BA.ResumableSub {
public ResumableSub_Rqst_ShowWhatsNew(main parent) {
this.parent = parent;
}
main parent;
Object _m1 = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;
            case 0:
                state = 1;
                _m1 = Common.Msgbox2Async(BA.ObjectToCharSequence("- Fixed text and image cropping on tablets and other small visual fixes\n- PC (Windows) version available (link in settings)."),
                        BA.ObjectToCharSequence("" + B4AApplication.getVersionName() + ""), "Got it!", "", "User Guide",
                        Common.LoadBitmap(File.getDirAssets(), "iconpro.png"), processBA, true);
                Common.WaitFor("msgbox_result", processBA, this, _m1);
                state = 5;
                return;
            case 1:
                state = 4;
                if (_res == DialogResponse.NEGATIVE) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                mostCurrent._functions.openUrl(mostCurrent.activityBA, mostCurrent._urllinks.encodedText2);
                continue;
            case 4:
                state = -1;
                Common.ReturnFromResumableSub(this, true);
                return;
            case 5:
                state = 1;
                _res = (Integer) result[0];
                continue;
            default:
                continue;
        }
    }
}
}
/**
 * Connects billing if needed, queries the single product, and launches the billing flow. A failed
 * connection, a failed query or a result count other than one, and a failed launch all end at
 * state 14 with the error toast.
 */
public static class ResumableSub_StartPurchase extends BA.ResumableSub {
public ResumableSub_StartPurchase(main parent) {
this.parent = parent;
}
main parent;
BillingClientWrapper.BillingResultWrapper _result = null;
Object _skuquery = null;
List _skudetails = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = 1;
                Common.WaitFor("billing_connected", processBA, this,
                        mostCurrent._starter._purchasemanager.billingClient.ConnectIfNeeded(processBA));
                state = 15;
                return;
            case 15:
                state = 1;
                _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                continue;
            case 1:
                state = 14;
                if (_result.getIsSuccess()) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                _skuquery = mostCurrent._starter._purchasemanager.billingClient.QuerySkuDetails(processBA, "inapp",
                        Common.ArrayToList(new Object[]{mostCurrent._starter._purchasemanager._productid_complexbridgemode}));
                Common.WaitFor("billing_skuquerycompleted", processBA, this, _skuquery);
                state = 16;
                return;
            case 16:
                state = 4;
                _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                _skudetails = (List) result[1];
                continue;
            case 4:
                state = 13;
                // Exactly one product detail is expected because the query asked for a single
                // product id.
                if (_result.getIsSuccess() && _skudetails.getSize()==1) {
                    state = 6;
                }
                continue;
            case 6:
                state = 7;
                _result = mostCurrent._starter._purchasemanager.billingClient.LaunchBillingFlow(processBA,
                        (BillingClientWrapper.SkuDetailsWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(),
                        (ProductDetails) _skudetails.Get(0)));
                continue;
            case 7:
                state = 12;
                if (_result.getIsSuccess()) {
                    state = 9;
                }
                continue;
            case 9:
                state = 12;
                // A successful launch returns here and never reaches the error toast in state 14.
                return;
            case 12:
                state = 13;
                continue;
            case 13:
                state = 14;
                continue;
            case 14:
                state = -1;
                Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting billing process"), true);
                continue;
            default:
                continue;
        }
    }
}
}
}
