// Stand-in for the B4A runtime's RuntimePermissions, over Android's permission API. The result
// arrives as Activity_PermissionResult(permission, granted).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void CheckAndRequest(BA ba, String permission) {
        Activity a = ba.findActivity();
        if (Check(permission) || a == null) {
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, Check(permission));
            return;
        }
        a.requestPermissions(new String[]{permission}, 1);
    }
}
