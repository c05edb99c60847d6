// Stand-in for the B4A runtime's Timer: raises <event>_Tick on the main looper every interval
// while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private boolean enabled;
    private int generation;

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
        this.enabled = false;
        generation++;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (enabled) {
            setEnabled(false);
            setEnabled(true);
        }
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (enabled == this.enabled && ba != null) {
            return;
        }
        generation++;
        this.enabled = enabled;
        if (enabled && ba != null) {
            schedule(generation);
        }
    }

    private void schedule(final int gen) {
        BA.handler.postDelayed(() -> {
            if (gen != generation || !enabled) {
                return;
            }
            schedule(gen);
            ba.raiseEvent(this, eventName);
        }, Math.max(1, interval));
    }
}
