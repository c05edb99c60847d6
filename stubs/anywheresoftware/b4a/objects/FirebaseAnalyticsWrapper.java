// Plain stand-in for Firebase Analytics (an outside service that is not rebuilt): logs each event.
package anywheresoftware.b4a.objects;

import android.util.Log;

import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseAnalyticsWrapper {
    public void Initialize() {
    }

    public void SendEvent(String name, Map parameters) {
        Log.i("Analytics", name + " " + (parameters == null || !parameters.IsInitialized() ? "{}" : parameters.getObject()));
    }
}
