// Stand-in for the B4A runtime's BA (not served by any registry): module context, event-sub table
// found by reflection, event raising and the waits of resumable subs.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Application applicationContext;
    public static String packageName;
    public static final Locale cul = Locale.US;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    static WeakReference<Activity> currentActivity;

    public final Context context;
    public final Object eventsTarget;
    public final String className;
    public BA processBA;
    public Activity activity;
    public Service service;
    public BALayout vg;
    public HashMap<String, Method> htSubs;
    public SharedProcessBA sharedProcessBA;
    private boolean activityPaused;
    private Exception lastException;
    private final ArrayList<Waiter> waiters = new ArrayList<>();

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);
        int getSize();
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    static class Waiter {
        final String event;
        final ResumableSub sub;
        final Object sender;
        final BA ba;

        Waiter(String event, ResumableSub sub, Object sender, BA ba) {
            this.event = event;
            this.sub = sub;
            this.sender = sender;
            this.ba = ba;
        }
    }

    /** Process or activity BA of an activity or service module. */
    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        BA.packageName = packageName;
        if (applicationContext == null && context != null) {
            applicationContext = (Application) context.getApplicationContext();
        }
        if (context instanceof Activity) {
            activity = (Activity) context;
            currentActivity = new WeakReference<>(activity);
        }
        if (context instanceof Service) {
            service = (Service) context;
        }
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    /** BA of one instance of a class module. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity;
        this.service = parent.service;
        this.vg = parent.vg;
        this.processBA = parent.processBA == null ? parent : parent.processBA;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    /** The BA whose subs handle this BA's events: an activity's events go to its process BA. */
    BA eventBA() {
        return eventsTarget == null && processBA != null ? processBA : this;
    }

    public void loadHtSubs(Class<?> cls) {
        HashMap<String, Method> subs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers())) {
                subs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
        htSubs = subs;
    }

    public boolean subExists(String sub) {
        BA t = eventBA();
        return t.htSubs != null && t.htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
                              Object... params) {
        BA t = eventBA();
        String name = event.toLowerCase(cul);
        if (t.resumeWaiter(sender, name, params)) {
            return null;
        }
        Method m = t.htSubs == null ? null : t.htSubs.get(name);
        if (m == null) {
            if (throwErrorIfMissingSub) {
                throw new RuntimeException("Sub " + event + " was not found.");
            }
            return null;
        }
        senderHolder.set(sender);
        Object target = Modifier.isStatic(m.getModifiers()) ? null : t.eventsTarget;
        try {
            return m.invoke(target, fitArguments(m, params));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            Log.e("B4A", "Error in sub " + event + ": " + cause, cause);
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object[] fitArguments(Method m, Object[] params) {
        Class<?>[] types = m.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object v = params != null && i < params.length ? params[i] : null;
            Class<?> t = types[i];
            if (v instanceof Number && t.isPrimitive()) {
                Number n = (Number) v;
                if (t == int.class) v = n.intValue();
                else if (t == long.class) v = n.longValue();
                else if (t == double.class) v = n.doubleValue();
                else if (t == float.class) v = n.floatValue();
                else if (t == short.class) v = n.shortValue();
                else if (t == byte.class) v = n.byteValue();
            } else if (v == null && t.isPrimitive()) {
                v = t == boolean.class ? Boolean.FALSE : t == char.class ? (Object) '\0' : (Object) 0;
                if (t == long.class) v = 0L;
                else if (t == double.class) v = 0d;
                else if (t == float.class) v = 0f;
            } else if (v != null && AbsObjectWrapper.class.isAssignableFrom(t) && !t.isInstance(v)) {
                try {
                    @SuppressWarnings("unchecked")
                    AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) t.getDeclaredConstructor().newInstance();
                    w.setObject(v instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) v).getObject() : v);
                    v = w;
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
            args[i] = v;
        }
        return args;
    }

    public void addWaiter(String event, ResumableSub sub, Object sender) {
        BA t = eventBA();
        t.waiters.add(new Waiter(event.toLowerCase(cul), sub, sender, this));
    }

    private boolean resumeWaiter(Object sender, String event, Object[] params) {
        for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
            Waiter w = it.next();
            if (!w.event.equals(event)) {
                continue;
            }
            if (w.sender != null && w.sender != sender
                    && !(w.sender instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) w.sender).getObject() == sender)) {
                continue;
            }
            it.remove();
            senderHolder.set(sender);
            resumeSub(w.sub, w.ba, params == null ? new Object[0] : params);
            return true;
        }
        return false;
    }

    /** Continues a resumable sub with the given event arguments. */
    public static void resumeSub(ResumableSub sub, BA ba, Object[] result) {
        try {
            sub.resume(ba, result);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        BA t = eventBA();
        if (t.htSubs == null || !t.htSubs.containsKey(hook.toLowerCase(cul))) {
            return false;
        }
        return Boolean.TRUE.equals(raiseEvent2(target, true, hook, false, args));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        raiseEvent2(null, true, "activity_result", false, requestCode, resultCode, data);
    }

    public void setActivityPaused(boolean paused) {
        activityPaused = paused;
    }

    public boolean isActivityPaused() {
        return activityPaused;
    }

    public void setLastException(Exception e) {
        lastException = e;
        Log.w("B4A", "Caught: " + e, e);
    }

    public Exception getLastException() {
        return lastException;
    }

    /** The activity that shows dialogs for this BA: its own, else the visible one. */
    public Activity findActivity() {
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        if (sharedProcessBA != null && sharedProcessBA.activityBA != null && sharedProcessBA.activityBA.get() != null) {
            return sharedProcessBA.activityBA.get().activity;
        }
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Always false in this stub; in B4A it reports whether the app runs in the debugger's shell
     * mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1 == s2 || s1.equalsIgnoreCase(s2);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue()) return i;
            } else if (test != null && test.equals(v)) {
                return i;
            } else if (test == null && v == null) {
                return i;
            }
        }
        return -1;
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static String NumberToString(float value) {
        return NumberToString((double) value);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return String.valueOf((long) value);
        }
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return new BigDecimal(value).round(new MathContext(15)).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(Number value) {
        return NumberToString(value.doubleValue());
    }

    public static String ObjectToString(Object o) {
        if (o == null) return "null";
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        if (o instanceof AbsObjectWrapper) return String.valueOf(((AbsObjectWrapper<?>) o).getObject());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence) return (CharSequence) o;
        if (o instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) o).getObject() instanceof CharSequence) {
            return (CharSequence) ((AbsObjectWrapper<?>) o).getObject();
        }
        return ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        if (o instanceof Boolean) throw new NumberFormatException("Boolean is not a number");
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character) return (Character) o;
        if (o instanceof Number) return (char) ((Number) o).intValue();
        return String.valueOf(o).charAt(0);
    }

    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                if (!first) sb.append(", ");
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
                first = false;
            } catch (IllegalAccessException ignored) {
            }
        }
        return sb.append(']').toString();
    }
}
