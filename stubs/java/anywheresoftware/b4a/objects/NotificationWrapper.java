// Stand-in for the B4A runtime's Notification object (anywheresoftware.b4a.objects.NotificationWrapper).
package anywheresoftware.b4a.objects;

import android.app.Notification;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Holds an android Notification.Builder; the setters change its state. */
public class NotificationWrapper extends AbsObjectWrapper<Notification.Builder> {
    private int defaults;

    @SuppressWarnings("deprecation")
    public void Initialize() {
        setObject(new Notification.Builder(BA.applicationContext));
        defaults = 0;
    }

    /** The icon is a drawable resource name. */
    public void setIcon(String resName) {
        getObject().setSmallIcon(BA.applicationContext.getResources().getIdentifier(resName, "drawable", BA.applicationContext.getPackageName()));
    }

    public void setAutoCancel(boolean value) {
        getObject().setAutoCancel(value);
    }

    public void setVibrate(boolean value) {
        setDefault(Notification.DEFAULT_VIBRATE, value);
    }

    public void setSound(boolean value) {
        setDefault(Notification.DEFAULT_SOUND, value);
    }

    @SuppressWarnings("deprecation")
    private void setDefault(int flag, boolean on) {
        defaults = on ? defaults | flag : defaults & ~flag;
        getObject().setDefaults(defaults);
    }
}
