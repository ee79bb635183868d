// Stand-in for the B4A runtime's Timer (anywheresoftware.b4a.objects.Timer).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** Raises <eventname>_tick on the main thread every interval while enabled. */
public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private boolean enabled;
    private Runnable tick;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        if (enabled == this.enabled)
            return;
        this.enabled = enabled;
        if (tick != null)
            BA.handler.removeCallbacks(tick);
        tick = null;
        if (enabled) {
            final Runnable r = new Runnable() {
                public void run() {
                    if (tick != this)
                        return;
                    BA.handler.postDelayed(this, interval);
                    ba.raiseEvent(Timer.this, eventName);
                }
            };
            tick = r;
            BA.handler.postDelayed(r, interval);
        }
    }
}
