// Stand-in for the B4A Phone library: SDK level, secure settings, browser intents and wake locks.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String GetSettings(String name) {
        return Settings.Secure.getString(BA.applicationContext.getContentResolver(), name);
    }

    public static class PhoneIntents {
        public Intent OpenBrowser(String uri) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return i;
        }
    }

    public static class PhoneWakeState {
        private static PowerManager.WakeLock partialLock;
        private static android.app.Activity keptAlive;

        public void KeepAlive(BA ba, boolean brightScreen) {
            ReleaseKeepAlive();
            // Only the current activity's window is kept on, so with no activity nothing stays
            // awake, and brightScreen false just sets the window brightness to 0.1; B4A takes a
            // bright or dim screen wake lock instead.
            keptAlive = ba.findActivity();
            if (keptAlive != null) {
                keptAlive.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (!brightScreen) {
                    WindowManager.LayoutParams lp = keptAlive.getWindow().getAttributes();
                    lp.screenBrightness = 0.1f;
                    keptAlive.getWindow().setAttributes(lp);
                }
            }
        }

        public void ReleaseKeepAlive() {
            if (keptAlive != null) {
                keptAlive.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                WindowManager.LayoutParams lp = keptAlive.getWindow().getAttributes();
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                keptAlive.getWindow().setAttributes(lp);
                keptAlive = null;
            }
        }

        public void PartialLock(BA ba) {
            if (partialLock == null) {
                PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
                partialLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
            }
            if (!partialLock.isHeld()) {
                partialLock.acquire();
            }
        }

        public void ReleasePartialLock() {
            if (partialLock != null && partialLock.isHeld()) {
                partialLock.release();
            }
        }
    }
}
