// Stand-in for the B4A runtime's layout loader and designer-script helpers (anywheresoftware.b4a.keywords.LayoutBuilder).
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Loads a layout from the JSON file assets/layouts/<lower-case name>.json: a JSON array of views (or an
 * object whose "views" member is that array), parents listed before their children. Each view is created,
 * added to its parent with BALayout.LayoutParams, bound to the module field _<name> and its events wired
 * under <name>; then designerscripts.LS_<name> runs (LS_general, else its only variant).
 * View fields: type (Button, Label, EditText, Panel, ImageView, CheckBox, RadioButton, Spinner, ScrollView,
 * TabStripViewPager, CustomView; default Panel), name, parent, left/top (dip, default 0), width/height (dip,
 * default: to the parent's right/bottom edge), text, textSize (sp), textColor and color ("#AARRGGBB" or an
 * ARGB int), tag (default ""), visible, enabled (default true), checked, singleLine (EditText, default true),
 * innerHeight (ScrollView, dip), class and props (CustomView).
 */
public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        for (ViewWrapperAndAnchor v : views.values())
            scaleView(v);
    }

    /**
     * Auto-scale: factor 1 + rate * ((screen width + height) / (320 + 480) dip - 1) applied to position,
     * size and text size; on a 320x480dip screen it is 1.
     */
    public static void scaleView(ViewWrapperAndAnchor va) {
        ViewWrapper<?> w = va.vw;
        DisplayMetrics dm = w.getObject().getResources().getDisplayMetrics();
        double f = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / (800.0 * dm.density) - 1);
        if (f == 1) return;
        int l = w.getLeft(), t = w.getTop(), wd = w.getWidth(), h = w.getHeight();
        w.setLeft((int) Math.round(l * f));
        w.setTop((int) Math.round(t * f));
        w.setWidth((int) Math.round(wd * f));
        w.setHeight((int) Math.round(h * f));
        if (w.getObject() instanceof TextView) {
            TextView tv = (TextView) w.getObject();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * f));
        }
    }

    /** Loads into parent, whose size (pixels) is taken from its LayoutParams or its laid-out size. */
    public static LayoutValues loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        return loadLayout(name, ba, parent, ViewWrapper.width(parent), ViewWrapper.height(parent));
    }

    public static LayoutValues loadLayout(String name, BA ba, ViewGroup root, int width, int height) throws Exception {
        String lname = name.toLowerCase(BA.cul);
        Context ctx = root.getContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        JSONArray list = read(ctx, lname);
        Module module = new Module(ba);
        HashMap<String, ViewGroup> containers = new HashMap<String, ViewGroup>();
        HashMap<String, int[]> sizes = new HashMap<String, int[]>();
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            String type = o.optString("type", "Panel");
            String vname = o.optString("name", "").toLowerCase(BA.cul);
            String pname = o.optString("parent", "").toLowerCase(BA.cul);
            ViewGroup parent = pname.isEmpty() ? root : containers.get(pname);
            if (parent == null)
                throw new IllegalArgumentException("layout " + name + ": parent '" + pname + "' of view '" + vname + "' is not a panel listed earlier");
            int[] ps = pname.isEmpty() ? new int[] {width, height} : sizes.get(pname);
            int l = dip(o, "left", 0, density), t = dip(o, "top", 0, density);
            int w = dip(o, "width", ps[0] - l, density), h = dip(o, "height", ps[1] - t, density);
            BALayout.LayoutParams lp = new BALayout.LayoutParams(l, t, w, h);
            ViewWrapper<?> vw;
            if (type.equals("CustomView")) {
                vw = customView(o, vname, ba, module, parent, lp);
            } else {
                ViewWrapper<?> def = newWrapper(type, name);
                def.Initialize(ba, "");
                View v = def.getObject();
                applyProperties(o, v);
                parent.addView(v, lp);
                Object bound = module.bind(vname, def, name);
                vw = bound instanceof ViewWrapper ? (ViewWrapper<?>) bound : def;
                vw.innerInitialize(ba, vname, true);
            }
            View v = vw.getObject();
            if (v instanceof ScrollView) {
                ViewGroup inner = (ViewGroup) ((ScrollView) v).getChildAt(0);
                int ih = dip(o, "innerHeight", h, density);
                inner.getLayoutParams().height = ih;
                containers.put(vname, inner);
                sizes.put(vname, new int[] {w, ih});
            } else if (v instanceof BALayout) {
                containers.put(vname, (ViewGroup) v);
                sizes.put(vname, new int[] {w, h});
            }
            views.put(vname.isEmpty() ? "#" + i : vname, new ViewWrapperAndAnchor(vw)); // unnamed views are scaled too
        }
        runScript(lname, ba, root, views, width, height, density);
        LayoutValues lv = new LayoutValues();
        lv.Width = width;
        lv.Height = height;
        lv.Scale = density;
        return lv;
    }

    private static JSONArray read(Context ctx, String lname) throws Exception {
        try (InputStream in = ctx.getAssets().open("layouts/" + lname + ".json")) {
            Object root = new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)).nextValue();
            return root instanceof JSONArray ? (JSONArray) root : ((JSONObject) root).getJSONArray("views");
        }
    }

    private static int dip(JSONObject o, String key, int defaultPx, float density) {
        return o.has(key) ? (int) Math.round(o.optDouble(key) * density) : defaultPx;
    }

    private static int color(Object c) {
        return c instanceof Number ? (int) ((Number) c).longValue() : Color.parseColor(c.toString());
    }

    private static ViewWrapper<?> newWrapper(String type, String layout) {
        switch (type) {
            case "Button": return new ButtonWrapper();
            case "Label": return new LabelWrapper();
            case "EditText": return new EditTextWrapper();
            case "Panel": return new PanelWrapper();
            case "ImageView": return new ImageViewWrapper();
            case "CheckBox": return new CompoundButtonWrapper.CheckBoxWrapper();
            case "RadioButton": return new CompoundButtonWrapper.RadioButtonWrapper();
            case "Spinner": return new SpinnerWrapper();
            case "ScrollView": return new ScrollViewWrapper();
            case "TabStripViewPager": return new TabStripViewPager();
            default: throw new IllegalArgumentException("layout " + layout + ": unknown view type " + type);
        }
    }

    private static void applyProperties(JSONObject o, View v) throws Exception {
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            if (o.has("text")) tv.setText(o.getString("text"));
            if (o.has("textSize")) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) o.getDouble("textSize"));
            if (o.has("textColor")) tv.setTextColor(color(o.get("textColor")));
        }
        if (v instanceof EditText) ((EditText) v).setSingleLine(o.optBoolean("singleLine", true));
        if (v instanceof CompoundButton) ((CompoundButton) v).setChecked(o.optBoolean("checked", false));
        if (o.has("color")) v.setBackgroundColor(color(o.get("color")));
        v.setTag(o.has("tag") ? o.get("tag") : "");
        v.setVisibility(o.optBoolean("visible", true) ? View.VISIBLE : View.GONE);
        v.setEnabled(o.optBoolean("enabled", true));
    }

    /**
     * A custom view: an instance of "class" (default: the declared type of the field _<name>), reusing the
     * field's instance when it has one. B4A classes get _initialize(ba, [callback,] name) and, when they
     * have _designercreateview / DesignerCreateView, a BALayout base added at the view's place, a Label
     * holding text/textSize/textColor and the "props" object; library views get Initialize(ba, ..., name)
     * and their getObject() view is added at the view's place.
     */
    private static ViewWrapper<?> customView(JSONObject o, String vname, BA ba, Module module, ViewGroup parent,
            BALayout.LayoutParams lp) throws Exception {
        Field f = module.field(vname);
        String cn = o.optString("class", "");
        Class<?> c = !cn.isEmpty() ? Class.forName(cn) : f != null ? f.getType() : null;
        if (c == null)
            throw new IllegalArgumentException("custom view '" + vname + "' has no class and no field _" + vname);
        Object cur = f == null ? null : module.get(f);
        Object inst = c.isInstance(cur) ? cur : c.getDeclaredConstructor().newInstance();
        if (f != null && inst != cur) module.set(f, inst);
        Method init = method(c, "_initialize");
        if (init != null && init.getParameterCount() == 3)
            invoke(init, inst, ba, module.callback(), vname);
        else if (init != null)
            invoke(init, inst, ba, vname);
        else
            initializeLibraryView(c, inst, ba, vname);
        Method dcv = method(c, "_designercreateview");
        if (dcv == null) dcv = method(c, "DesignerCreateView");
        View base;
        if (dcv != null) {
            base = new BALayout(parent.getContext());
            parent.addView(base, lp);
            LabelWrapper lbl = new LabelWrapper();
            lbl.Initialize(ba, "");
            applyProperties(o, lbl.getObject());
            LinkedHashMap<String, Object> props = new LinkedHashMap<String, Object>();
            JSONObject p = o.optJSONObject("props");
            if (p != null)
                for (Iterator<String> k = p.keys(); k.hasNext();) {
                    String key = k.next();
                    props.put(key, p.get(key));
                }
            Class<?>[] pt = dcv.getParameterTypes();
            invoke(dcv, inst, arg(pt[0], base), arg(pt[1], lbl.getObject()), arg(pt[2], props));
        } else {
            base = (View) ((AbsObjectWrapper<?>) inst).getObject();
            parent.addView(base, lp);
        }
        if (o.has("color")) base.setBackgroundColor(color(o.get("color")));
        base.setVisibility(o.optBoolean("visible", true) ? View.VISIBLE : View.GONE);
        ConcreteViewWrapper cw = new ConcreteViewWrapper();
        cw.setObject(base);
        return cw;
    }

    /** Initialize(BA, ..., String eventName) with zero/empty values for the parameters in between. */
    private static void initializeLibraryView(Class<?> c, Object inst, BA ba, String vname) throws Exception {
        for (Method m : c.getMethods()) {
            Class<?>[] pt = m.getParameterTypes();
            if (!m.getName().equals("Initialize") || pt.length < 2 || pt[0] != BA.class || pt[pt.length - 1] != String.class)
                continue;
            Object[] args = new Object[pt.length];
            args[0] = ba;
            args[pt.length - 1] = vname;
            for (int i = 1; i < pt.length - 1; i++)
                args[i] = pt[i] == String.class ? "" : pt[i].isPrimitive() ? Array.get(Array.newInstance(pt[i], 1), 0) : null;
            invoke(m, inst, args);
            return;
        }
        throw new IllegalArgumentException(c.getName() + " has no _initialize or Initialize(BA, ..., String)");
    }

    private static Method method(Class<?> c, String name) {
        for (Method m : c.getMethods())
            if (m.getName().equals(name)) return m;
        return null;
    }

    /** The raw object when the parameter accepts it, else a new wrapper of the parameter's type around it. */
    @SuppressWarnings("unchecked")
    private static Object arg(Class<?> type, Object raw) throws Exception {
        if (type.isInstance(raw)) return raw;
        AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) type.getDeclaredConstructor().newInstance();
        w.setObject(raw);
        return w;
    }

    private static Object invoke(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static void runScript(String lname, BA ba, View root, Map<String, ViewWrapperAndAnchor> views,
            int width, int height, float density) throws Exception {
        String pkg = BA.packageName != null ? BA.packageName : root.getContext().getPackageName();
        Class<?> c;
        try {
            c = Class.forName(pkg + ".designerscripts.LS_" + lname);
        } catch (ClassNotFoundException e) {
            return;
        }
        Method script = null;
        for (Method m : c.getMethods())
            if (m.getName().startsWith("LS_") && (script == null || m.getName().equals("LS_general")))
                script = m;
        if (script == null) return;
        LayoutValues lv = new LayoutValues();
        lv.Width = width;
        lv.Height = height;
        lv.Scale = density;
        invoke(script, null, ba, root, lv, new HashMap<String, Object>(), views, width, height, density);
    }

    /** The module whose fields the views bind to: a class instance, or an activity/service module (its mostCurrent). */
    private static class Module {
        final Class<?> cls;
        final Object instance;
        final boolean classInstance;

        Module(BA ba) throws Exception {
            Field et = BA.class.getDeclaredField("eventTarget"); // the class instance of a class BA (private in BA)
            et.setAccessible(true);
            Object target = et.get(ba);
            classInstance = target != null;
            Class<?> c = null;
            if (target != null) c = target.getClass();
            else try {
                c = Class.forName(ba.className);
                Field mc = c.getField("mostCurrent");
                target = mc.get(null);
            } catch (ClassNotFoundException | NoSuchFieldException e) {
                // no module class or no mostCurrent: static fields only
            }
            if (target == null && c != null && c.isInstance(ba.activity)) target = ba.activity;
            cls = c;
            instance = target;
        }

        Field field(String vname) {
            if (cls == null || vname.isEmpty()) return null;
            try {
                return cls.getField("_" + vname);
            } catch (NoSuchFieldException e) {
                return null;
            }
        }

        Object get(Field f) throws Exception {
            return f.get(Modifier.isStatic(f.getModifiers()) ? null : instance);
        }

        void set(Field f, Object value) throws Exception {
            f.set(Modifier.isStatic(f.getModifiers()) ? null : instance, value);
        }

        /** What a B4X custom view's Initialize receives as its callback: the class instance, else the module class. */
        Object callback() {
            return classInstance ? instance : cls;
        }

        /** Binds the view held by def to the field _<vname>: its current wrapper, a new one, or def itself. */
        @SuppressWarnings("unchecked")
        Object bind(String vname, ViewWrapper<?> def, String layout) throws Exception {
            Field f = field(vname);
            if (f == null) return def;
            Class<?> ft = f.getType();
            if (!ft.isAssignableFrom(def.getClass()) && ft != ConcreteViewWrapper.class && ft != B4XViewWrapper.class)
                throw new IllegalArgumentException("layout " + layout + ": view '" + vname + "' is a "
                        + def.getClass().getSimpleName() + " but field _" + vname + " is a " + ft.getSimpleName());
            Object cur = get(f);
            if (cur == null && ft.isInstance(def)) {
                set(f, def);
                return def;
            }
            AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) (cur != null ? cur : ft.getDeclaredConstructor().newInstance());
            w.setObject(def.getObject());
            if (cur == null) set(f, w);
            return w;
        }
    }
}
