// Stand-in for the B4A GPS library: only whether the location provider is on.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.LocationManager;

import anywheresoftware.b4a.BA;

public class GPS {
    private LocationManager manager;

    /**
     * The event name is ignored, unlike B4A's GPS, which uses it to name its location events.
     */
    public void Initialize(String eventName) {
        manager = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean getGPSEnabled() {
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
