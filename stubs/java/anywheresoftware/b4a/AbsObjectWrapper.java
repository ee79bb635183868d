// Stand-in for the B4A runtime's base of object wrappers (anywheresoftware.b4a.AbsObjectWrapper).
package anywheresoftware.b4a;

/** Holds one wrapped object; every library wrapper extends it. */
public abstract class AbsObjectWrapper<T> {
    private T object;

    public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object o) {
        @SuppressWarnings("unchecked")
        AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) wrapper;
        w.setObject(o);
        return wrapper;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
