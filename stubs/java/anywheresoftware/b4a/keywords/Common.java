// Stand-in for the B4A runtime's keywords (anywheresoftware.b4a.keywords.Common): flow, CallSub, dialogs, formatting.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = 1f;
    public static final anywheresoftware.b4a.objects.streams.File File = null;
    public static final Regex Regex = null;

    public static class Colors extends anywheresoftware.b4a.keywords.constants.Colors {
    }

    public static class DialogResponse extends anywheresoftware.b4a.keywords.constants.DialogResponse {
    }

    public static class KeyCodes extends anywheresoftware.b4a.keywords.constants.KeyCodes {
    }

    /**
     * Only LEFT is defined in this stub, whereas B4A's Gravity also offers CENTER, RIGHT, TOP,
     * BOTTOM, FILL and the other placements.
     */
    public static class Gravity {
        public static final int LEFT = android.view.Gravity.LEFT;
    }

    /**
     * Only And and Xor exist in this stub, whereas B4A's Bit also has Or, Not and the shift
     * operations.
     */
    public static class Bit {
        public static int And(int a, int b) {
            return a & b;
        }

        public static int Xor(int a, int b) {
            return a ^ b;
        }
    }

    /** Returned by subs that hold a WaitFor/Sleep; the "complete" WaitFor filter. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ---- resumable subs ----

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.registerWaitFor(event, rs, senderFilter);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                BA.resumeSafely(ba, rs, null);
            }
        }, ms);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.returnFromResumableSub(rs, value);
    }

    // ---- CallSub ----

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSub(component, sub, null);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callSub(component, sub, new Object[] {arg});
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        return callSub(component, sub, new Object[] {arg1, arg2});
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(component, sub, null);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(component, sub, new Object[] {arg});
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callSubDelayed(component, sub, new Object[] {arg1, arg2});
    }

    /** Calls now when the target runs; a missing sub or a stopped target is ignored. */
    private static Object callSub(Object component, String sub, Object[] args) {
        if (component instanceof B4AClass) {
            B4AClass c = (B4AClass) component;
            if (!c.IsInitialized())
                return null;
            if (component instanceof BA.SubDelegator) {
                try {
                    Object r = ((BA.SubDelegator) component).callSub(sub, null, args);
                    if (r != BA.SubDelegator.SubNotFound)
                        return r;
                } catch (Exception e) {
                    throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                }
            }
            return c.getBA().raiseEvent2(null, true, sub, false, args);
        }
        if (!(component instanceof Class) || !isRunning((Class<?>) component))
            return null;
        return processBAOf((Class<?>) component).raiseEvent2(null, true, sub, false, args);
    }

    private static class PendingCall {
        Object app = BA.applicationContext;
        Class<?> cls;
        String sub;
        Object[] args;
    }

    private static final ArrayList<PendingCall> pending = new ArrayList<PendingCall>();

    private static void callSubDelayed(final Object component, final String sub, final Object[] args) {
        BA.handler.post(new Runnable() {
            public void run() {
                if (!(component instanceof Class) || isRunning((Class<?>) component)) {
                    callSub(component, sub, args);
                    return;
                }
                Class<?> cls = (Class<?>) component;
                boolean starting = false;
                for (PendingCall p : pending)
                    starting |= p.cls == cls && p.app == BA.applicationContext;
                PendingCall p = new PendingCall();
                p.cls = cls;
                p.sub = sub;
                p.args = args;
                pending.add(p);
                if (!starting)
                    startComponent(cls);
            }
        });
    }

    /** Called when a module's BA becomes unpaused: makes the calls waiting for it on a later pass. */
    public static void schedulePendingCalls() {
        if (pending.isEmpty())
            return;
        BA.handler.post(new Runnable() {
            public void run() {
                for (PendingCall p : new ArrayList<PendingCall>(pending)) {
                    if (p.app != BA.applicationContext) // left by an earlier application instance (test host)
                        pending.remove(p);
                    else if (pending.contains(p) && isRunning(p.cls)) {
                        pending.remove(p);
                        callSub(p.cls, p.sub, p.args);
                    }
                }
            }
        });
    }

    /** Starts an activity (when no instance is current) or a service that is not running. */
    private static void startComponent(Class<?> cls) {
        Intent i = new Intent(BA.applicationContext, cls);
        if (Service.class.isAssignableFrom(cls))
            BA.applicationContext.startService(i);
        else if (Activity.class.isAssignableFrom(cls) && staticField(cls, "mostCurrent") == null)
            BA.applicationContext.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Object staticField(Class<?> cls, String name) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static BA processBAOf(Class<?> cls) {
        return (BA) staticField(cls, "processBA");
    }

    /** Activity: an instance is current and not paused. Service: created and not destroyed. */
    private static boolean isRunning(Class<?> cls) {
        BA ba = processBAOf(cls);
        if (ba == null)
            return false;
        if (Activity.class.isAssignableFrom(cls))
            return staticField(cls, "mostCurrent") != null && !ba.isActivityPaused();
        return ba.service != null;
    }

    // ---- components ----

    public static void StartActivity(BA ba, Object activity) {
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(BA.applicationContext, (Class<?>) activity);
        BA.applicationContext.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void StartService(BA ba, Object service) {
        Intent i = service instanceof Intent ? (Intent) service : new Intent(BA.applicationContext, (Class<?>) service);
        BA.applicationContext.startService(i);
    }

    public static void StopService(BA ba, Object service) {
        Intent i = service instanceof Intent ? (Intent) service : new Intent(BA.applicationContext, (Class<?>) service);
        BA.applicationContext.stopService(i);
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    public static void Log(String msg) {
        Log.i(BA.TAG, msg);
    }

    public static void LogImpl(String id, String msg, int color) {
        Log.i(BA.TAG, msg);
    }

    // ---- dialogs and UI ----

    /** The activity a dialog opens on: the BA's own, else its module's live activity. */
    private static Activity activityOf(BA ba) {
        if (ba.activity != null)
            return ba.activity;
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** Buttons with an empty text are left out; the answer is raised as msgbox_result(DialogResponse). */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        Activity act = activityOf(ba);
        if (act == null) {
            Log.w(BA.TAG, "No activity to show the message box: " + message);
            return null;
        }
        final AlertDialog[] dialog = new AlertDialog[1];
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                ba.raiseEvent(dialog[0], "msgbox_result", which);
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(act).setMessage(message).setCancelable(cancelable);
        if (title.length() > 0)
            b.setTitle(title);
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        if (icon != null && icon.getObject() != null)
            b.setIcon(new android.graphics.drawable.BitmapDrawable(act.getResources(), (Bitmap) icon.getObject()));
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) {
                ba.raiseEvent(dialog[0], "msgbox_result", DialogResponse.CANCEL);
            }
        });
        dialog[0] = b.create();
        dialog[0].show();
        return dialog[0];
    }

    private static ProgressDialog progressDialog;

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        Activity act = activityOf(ba);
        if (act == null)
            return;
        progressDialog = new ProgressDialog(act);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    private static android.view.View rootOf(BA ba) {
        BA a = ba.vg != null ? ba : ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        return a == null ? null : a.vg;
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        android.view.View v = rootOf(ba);
        int w = v != null ? v.getWidth() : BA.applicationContext.getResources().getDisplayMetrics().widthPixels;
        return (int) (w * percentage / 100);
    }

    public static int PerYToCurrent(float percentage, BA ba) {
        android.view.View v = rootOf(ba);
        int h = v != null ? v.getHeight() : BA.applicationContext.getResources().getDisplayMetrics().heightPixels;
        return (int) (h * percentage / 100);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    // ---- conversion, formatting, math ----

    /** Smart-string formats: "" plain text, "date", "m.n" = NumberFormat(v, m, n). */
    public static String SmartStringFormatter(String format, Object value) {
        if (format.length() == 0)
            return BA.ObjectToString(value);
        if (format.equalsIgnoreCase("date"))
            return DateTime.Date((long) BA.ObjectToNumber(value));
        int dot = format.indexOf('.');
        if (dot > 0)
            return NumberFormat(BA.ObjectToNumber(value), Integer.parseInt(format.substring(0, dot)),
                    Integer.parseInt(format.substring(dot + 1)));
        // Any other format, such as the time, datetime or xml formats that B4A's smart strings
        // accept, falls back to plain text in this stub.
        return BA.ObjectToString(value);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
            boolean groupingUsed) {
        DecimalFormat f = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(RoundingMode.HALF_UP);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    public static long Round(double number) {
        return Math.round(number);
    }

    public static double Round2(double number, int decimalPlaces) {
        double shift = Math.pow(10, decimalPlaces);
        return Math.round(number * shift) / shift;
    }

    private static final Random random = new Random();

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static int Asc(char c) {
        return c;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset)
            throws UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    public static boolean IsNumber(String text) {
        // Decided by a pattern in this stub, so "NaN", "Infinity" or a trailing type letter as in
        // "1d" give false here, while B4A's IsNumber, which tries Double.parseDouble, accepts
        // them.
        return text.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static String GetType(Object o) {
        return o == null ? "null" : o.getClass().getName();
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        // Copied into an ArrayList in this stub, so Add and RemoveAt work on the result, unlike
        // B4A, whose ArrayToList wraps the array in a fixed-size list that throws on adding or
        // removing.
        l.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return l;
    }
}
