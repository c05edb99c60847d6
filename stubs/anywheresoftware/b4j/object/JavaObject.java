// Stand-in for the JavaObject library: reflective access to Java objects and classes.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
    private Class<?> staticClass;

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        staticClass = Class.forName(className);
        setObject(null);
        return this;
    }

    public JavaObject InitializeContext(BA ba) {
        setObject(ba.context != null ? ba.context : BA.applicationContext);
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Class<?> c = Class.forName(className);
        for (Constructor<?> k : c.getConstructors()) {
            if (fits(k.getParameterTypes(), args)) {
                setObject(k.newInstance(args == null ? new Object[0] : args));
                return this;
            }
        }
        throw new NoSuchMethodException(className + " constructor");
    }

    private Class<?> target() {
        return getObject() != null ? getObject().getClass() : staticClass;
    }

    private static Class<?> boxed(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == boolean.class) return Boolean.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        int n = args == null ? 0 : args.length;
        if (types.length != n) return false;
        for (int i = 0; i < n; i++) {
            if (args[i] != null && !boxed(types[i]).isInstance(args[i])) return false;
        }
        return true;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        for (Class<?> c = target(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && fits(m.getParameterTypes(), args)
                        && (getObject() != null || Modifier.isStatic(m.getModifiers()))) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(getObject(), args == null ? new Object[0] : args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw (Exception) e.getCause();
                    }
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    private Field field(String name) throws NoSuchFieldException {
        for (Class<?> c = target(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    public Object GetField(String name) throws Exception {
        return field(name).get(getObject());
    }

    public void SetField(String name, Object value) throws Exception {
        field(name).set(getObject(), value);
    }
}
