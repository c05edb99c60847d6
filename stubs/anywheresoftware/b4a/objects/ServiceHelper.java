// Stand-in for the B4A runtime's ServiceHelper: foreground mode of a service module, and the
// StarterHelper that holds back every other module's start until the starter service is created.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;
    public int AutomaticForegroundMode;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        private static boolean starterReady;
        private static boolean startRequested;
        private static final ArrayList<Runnable> waiting = new ArrayList<>();

        private static void startStarter(Context context) {
            if (startRequested) {
                return;
            }
            startRequested = true;
            try {
                Class<?> starter = Class.forName(BA.packageName + ".starter");
                context.getApplicationContext().startService(new Intent(context, starter));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean unused) {
            if (starterReady) {
                return true;
            }
            addWaitForLayout(waitForLayout);
            startStarter(activity);
            return false;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean unused) {
            if (starterReady) {
                return true;
            }
            startStarter(processBA.context);
            return false;
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterReady) {
                return false;
            }
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        public static void removeWaitForLayout() {
        }

        /** Called when the starter is created: runs what waited for it; false when nothing asked for it. */
        public static boolean runWaitForLayouts() {
            starterReady = true;
            boolean asked = startRequested || !waiting.isEmpty();
            ArrayList<Runnable> now = new ArrayList<>(waiting);
            waiting.clear();
            for (Runnable r : now) {
                r.run();
            }
            return asked;
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper w = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent")) {
                intent = intent.getParcelableExtra("b4a_internal_intent");
            }
            w.setObject(intent);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> unused) {
            if (foreground) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }
}
