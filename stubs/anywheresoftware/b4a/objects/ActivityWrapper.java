// Stand-in for the B4A runtime's ActivityWrapper: the activity's root BALayout, into which the
// first layout is loaded.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        this.ba = ba;
    }

    public void LoadLayout(String layoutName, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutName, ba, getObject(), Common.PerXToCurrent(100, ba), Common.PerYToCurrent(100, ba));
    }

    public void OpenMenu() {
        if (ba.activity != null) {
            ba.activity.openOptionsMenu();
        }
    }

    @Override
    public int getWidth() {
        return Common.PerXToCurrent(100, ba);
    }

    @Override
    public int getHeight() {
        return Common.PerYToCurrent(100, ba);
    }
}
