// Stand-in for the B4A runtime's AbsObjectWrapper: holds the native object that a B4A type wraps.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @SuppressWarnings("unchecked")
    public static <W extends AbsObjectWrapper> W ConvertToWrapper(W wrapper, Object o) {
        if (o instanceof AbsObjectWrapper) {
            o = ((AbsObjectWrapper<?>) o).getObject();
        }
        wrapper.setObject(o);
        return wrapper;
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
