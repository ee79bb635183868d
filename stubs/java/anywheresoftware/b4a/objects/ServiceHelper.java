// Stand-in for the B4A runtime's service helper (anywheresoftware.b4a.objects.ServiceHelper).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

/** Per-service helper. Under this host no service is put in the foreground. */
public class ServiceHelper {
    public int AutomaticForegroundMode;
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(true);
    }

    /**
     * The app's "starter" service is created before the first activity: the activity waits for it.
     * Services run at once.
     */
    public static class StarterHelper {
        private static final java.util.ArrayList<Runnable> waiting = new java.util.ArrayList<Runnable>();

        public static boolean startFromServiceCreate(BA ba, boolean always) {
            if (ba.className.endsWith(".starter")) {
                for (Runnable r : waiting)
                    BA.handler.post(r);
                waiting.clear();
            }
            return true;
        }

        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static boolean startFromActivity(Activity activity, BA ba, Runnable afterStarter, boolean always) {
            try {
                Class<?> starter = Class.forName(activity.getPackageName() + ".starter");
                BA sba = (BA) starter.getField("processBA").get(null);
                if (sba != null && sba.service != null)
                    return true;
                waiting.add(afterStarter);
                activity.startService(new Intent(activity, starter));
                return false;
            } catch (ReflectiveOperationException e) {
                return true;
            }
        }

        public static void addWaitForLayout(Runnable r) {
            BA.handler.post(r);
        }

        public static void removeWaitForLayout() {
        }

        /** The start intent, or the intent a receiver put in "b4a_internal_intent". */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper w = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(intent);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> cls) {
            context.startService(intent);
        }
    }
}
