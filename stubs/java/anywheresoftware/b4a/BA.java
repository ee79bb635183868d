// Stand-in for the B4A runtime's core class (anywheresoftware.b4a.BA): sub table, event dispatch, resumable subs.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import anywheresoftware.b4a.keywords.Common;

/**
 * One BA per module process (activity, service), per activity instance (its processBA is set) and per
 * class instance (eventTarget is set). Activity BAs dispatch through their process BA; class BAs own
 * their table. Paused flag, last exception and the live activity BA are shared through sharedProcessBA.
 */
public class BA {
    public static final String TAG = "B4A";
    public static Context applicationContext;
    public static String packageName;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public Context context;
    public Activity activity;
    public Service service;
    public BA processBA;
    /** The activity's root layout (activity BAs only). */
    public BALayout vg;
    public HashMap<String, Method> htSubs;
    public SharedProcessBA sharedProcessBA;
    public final String className;
    private final Object eventTarget;
    private final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

    public BA(Context context, BALayout vg, BA processBA, String pkg, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.eventTarget = null;
        if (context instanceof Activity)
            activity = (Activity) context;
        sharedProcessBA = processBA != null ? processBA.sharedProcessBA : new SharedProcessBA();
        if (context != null) {
            applicationContext = context.getApplicationContext();
            Common.Density = context.getResources().getDisplayMetrics().density;
        }
        packageName = pkg;
    }

    /** A class instance's BA: subs are invoked on eventTarget. */
    public BA(BA parent, Object eventTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity;
        this.vg = parent.vg;
        this.processBA = parent.processBA != null ? parent.processBA : parent;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.eventTarget = eventTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    /** The BA whose sub table and WaitFor list serve this one. */
    private BA owner() {
        return eventTarget != null || processBA == null ? this : processBA;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
    }

    public boolean subExists(String sub) {
        BA o = owner();
        return o.htSubs != null && o.htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        BA o = owner();
        String name = event.toLowerCase(cul);
        Waiter w = o.takeWaiter(name, sender);
        if (w != null) {
            resumeSafely(w.ba, w.rs, params);
            return null;
        }
        if (!allowDuringPause && isActivityPaused())
            return null;
        Method m = o.htSubs == null ? null : o.htSubs.get(name);
        if (m == null) {
            // With throwErrorIfMissingSub set, a missing sub is only logged in this stub and null
            // is returned, unlike B4A's runtime, which throws an error naming the sub that was not
            // found.
            if (throwErrorIfMissingSub)
                Log.e(TAG, "Sub not found: " + name + " (" + o.className + ")");
            return null;
        }
        Object[] args = convertArgs(m.getParameterTypes(), params);
        if (args == null) {
            Log.e(TAG, "Sub " + name + " (" + o.className + ") signature does not match the raised arguments.");
            return null;
        }
        senderHolder.set(sender);
        try {
            return m.invoke(o.eventTarget, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Called from Android listeners: raised on a later pass of the main loop. */
    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    /** Called from worker threads: the event is raised on the main thread. */
    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                try {
                    raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
                } catch (RuntimeException e) {
                    // an error in a sub raised from a library's thread is logged and the app goes on
                    LogInfo("Error in sub " + event + ": " + e);
                    setLastException(e);
                }
            }
        });
    }

    private static final Object MISMATCH = new Object();

    private static Object[] convertArgs(Class<?>[] types, Object[] params) {
        Object[] p = params == null ? new Object[0] : params;
        if (p.length != types.length)
            return null;
        Object[] args = new Object[p.length];
        for (int i = 0; i < p.length; i++) {
            args[i] = convert(types[i], p[i]);
            if (args[i] == MISMATCH)
                return null;
        }
        return args;
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Class<?> t, Object v) {
        if (!t.isPrimitive()) {
            if (v == null || t.isInstance(v))
                return v;
            if (AbsObjectWrapper.class.isAssignableFrom(t)) {
                try {
                    AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) t.newInstance();
                    w.setObject(v);
                    return w;
                } catch (Exception e) {
                    return MISMATCH;
                }
            }
            return MISMATCH;
        }
        if (t == boolean.class)
            return v instanceof Boolean ? v : MISMATCH;
        if (t == char.class)
            return v instanceof Character ? v : MISMATCH;
        if (!(v instanceof Number))
            return MISMATCH;
        Number n = (Number) v;
        if (t == int.class) return n.intValue();
        if (t == long.class) return n.longValue();
        if (t == double.class) return n.doubleValue();
        if (t == float.class) return n.floatValue();
        if (t == short.class) return n.shortValue();
        return n.byteValue();
    }

    // ---- resumable subs ----

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        boolean completed;
        Object returnValue;
        ResumableSub waiter;
        BA waiterBA;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    private static class Waiter {
        String event;
        BA ba;
        ResumableSub rs;
        Object filter;
    }

    /** WaitFor: the next matching event resumes rs instead of calling the sub. */
    public void registerWaitFor(String event, ResumableSub rs, Object filter) {
        String name = event.toLowerCase(cul);
        if (name.equals("complete") && filter instanceof AbsObjectWrapper
                && ((AbsObjectWrapper<?>) filter).getObject() instanceof ResumableSub) {
            ResumableSub callee = (ResumableSub) ((AbsObjectWrapper<?>) filter).getObject();
            callee.waiter = rs;
            callee.waiterBA = this;
            if (callee.completed)
                deliverComplete(callee);
            return;
        }
        BA o = owner();
        for (int i = o.waiters.size() - 1; i >= 0; i--) {
            Waiter w = o.waiters.get(i);
            if (w.rs == rs || (w.event.equals(name) && sameFilter(w.filter, filter)))
                o.waiters.remove(i);
        }
        Waiter w = new Waiter();
        w.event = name;
        w.ba = this;
        w.rs = rs;
        w.filter = filter;
        o.waiters.add(w);
    }

    private Waiter takeWaiter(String name, Object sender) {
        for (int i = 0; i < waiters.size(); i++) {
            Waiter w = waiters.get(i);
            if (w.event.equals(name) && (w.filter == null || sameFilter(w.filter, sender)))
                return waiters.remove(i);
        }
        return null;
    }

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
    }

    private static boolean sameFilter(Object a, Object b) {
        if (a == b)
            return true;
        a = unwrap(a);
        return a != null && a.equals(unwrap(b));
    }

    /** ReturnFromResumableSub: marks rs done and resumes (later) whoever waits for its completion. */
    public static void returnFromResumableSub(ResumableSub rs, Object value) {
        rs.completed = true;
        rs.returnValue = value;
        if (rs.waiter != null)
            deliverComplete(rs);
    }

    private static void deliverComplete(ResumableSub callee) {
        final ResumableSub w = callee.waiter;
        final BA ba = callee.waiterBA;
        final Object value = callee.returnValue;
        callee.waiter = null;
        handler.post(new Runnable() {
            public void run() {
                resumeSafely(ba, w, new Object[] {value});
            }
        });
    }

    /** A resume driven by the runtime: failures are logged, as nobody up the stack would catch them. */
    public static void resumeSafely(BA ba, ResumableSub rs, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Throwable e) {
            Log.e(TAG, "Error in resumable sub " + rs.getClass().getName(), e);
        }
    }

    // ---- state ----

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean paused;
        Exception lastException;
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
        if (!paused)
            Common.schedulePendingCalls();
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.paused;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    /**
     * Always false in this stub, so an inline-Java hook method of a module is never called,
     * whereas B4A's runtime calls the module's method of that hook name when one is defined.
     */
    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    /**
     * Empty in this stub, so an activity result reaches no library object that started an activity
     * for a result, unlike B4A's runtime, which passes the result on to the object waiting for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- static helpers used by the generated code ----

    public static void LogInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return Double.toString(value);
    }

    public static String ObjectToString(Object o) {
        if (o == null)
            return "null";
        if (o instanceof Double)
            return NumberToString(((Double) o).doubleValue());
        if (o instanceof Float)
            return NumberToString(Double.parseDouble(o.toString()));
        return o.toString();
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        String s = String.valueOf(o);
        if (s.equalsIgnoreCase("true"))
            return true;
        if (s.equalsIgnoreCase("false"))
            return false;
        throw new RuntimeException("Cannot parse: " + s + " as boolean");
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        return ObjectToString(o).charAt(0);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (test == null ? v == null : test.equals(v))
                return i;
        }
        return -1;
    }

    /** "[Field=value, ...]" of a user type's public fields. */
    public static String TypeToString(Object o, boolean clazz) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getDeclaredFields()) {
            if (!Modifier.isPublic(f.getModifiers()) || Modifier.isStatic(f.getModifiers()))
                continue;
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }

    // ---- nested types ----

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version {
        float value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Author {
        String value();
    }
}
