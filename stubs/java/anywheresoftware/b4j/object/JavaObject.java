// Stand-in for the JavaObject library (anywheresoftware.b4j.object.JavaObject): calls methods and fields by name.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Wraps the current activity of the BA's module (its own activity, else its live one), or else its context. */
	public void InitializeContext(BA ba) {
		BA a = ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null ? ba.sharedProcessBA.activityBA.get() : null;
		setObject(ba.activity != null ? ba.activity : a != null && a.activity != null ? a.activity : ba.context);
	}

	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (Constructor<?> c : Class.forName(className).getConstructors())
			if (fits(c.getParameterTypes(), a)) {
				setObject(c.newInstance(a));
				return;
			}
		throw new NoSuchMethodException(className);
	}

	/** Calls the public method that takes these arguments; boxed numbers and booleans fit primitives. */
	public Object RunMethod(String method, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		// Methods are looked up on the wrapped object's class, so a wrapped Class object reaches
		// only Class's own methods. The library's JavaObject, after InitializeStatic, runs static
		// methods of the class it wraps.
		for (Method m : getObject().getClass().getMethods())
			if (m.getName().equals(method) && fits(m.getParameterTypes(), a))
				return m.invoke(getObject(), a);
		throw new NoSuchMethodException(method);
	}

	public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(method, args));
		return jo;
	}

	public Object GetField(String field) throws Exception {
		return getObject().getClass().getField(field).get(getObject());
	}

	public void SetField(String field, Object value) throws Exception {
		getObject().getClass().getField(field).set(getObject(), value);
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			if (args[i] == null ? t.isPrimitive() : !(t.isPrimitive() ? box(t) == args[i].getClass() : t.isInstance(args[i])))
				return false;
		}
		return true;
	}

	private static Class<?> box(Class<?> p) {
		return p == int.class ? Integer.class : p == boolean.class ? Boolean.class : p == long.class ? Long.class
			: p == float.class ? Float.class : p == double.class ? Double.class : p == byte.class ? Byte.class
			: p == short.class ? Short.class : Character.class;
	}
}
