// Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection.Reflection): calls methods on Target by name.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Object GetContext(BA ba) {
		return ba.context;
	}

	public Object RunMethod(String method) throws Exception {
		return Target.getClass().getMethod(method).invoke(Target);
	}

	public Object RunMethod2(String method, String arg, String type) throws Exception {
		Class<?> c = type(type);
		Object a = c == int.class ? Integer.valueOf(arg) : c == long.class ? Long.valueOf(arg)
			: c == boolean.class ? Boolean.valueOf(arg) : c == float.class ? Float.valueOf(arg)
			: c == double.class ? (Object) Double.valueOf(arg) : arg;
		return RunMethod4(method, new Object[] {a}, new String[] {type});
	}

	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		Class<?>[] cs = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			cs[i] = type(types[i]);
		Method m = Target.getClass().getMethod(method, cs);
		return m.invoke(Target, args);
	}

	/** "java.lang.int" (or "int") and the like name primitives; anything else is a class name. */
	private static Class<?> type(String name) throws ClassNotFoundException {
		// Only int, long, boolean, float and double map to primitives here; the Reflection library
		// also accepts byte, short and char, which this stub sends to Class.forName.
		switch (name.replace("java.lang.", "")) {
			case "int": return int.class;
			case "long": return long.class;
			case "boolean": return boolean.class;
			case "float": return float.class;
			case "double": return double.class;
			default: return Class.forName(name);
		}
	}
}
