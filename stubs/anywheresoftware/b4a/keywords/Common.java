// Stand-in for the B4A runtime's Common keywords (not served by any registry): the B4X core
// functions that generated code reaches as Common.X or through a module's __c field.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Arrays;

public class Common {
    public static boolean True = true;
    public static boolean False = false;
    public static Object Null = null;
    /**
     * A fixed 1 in this stub, unlike B4A, where Density is the device's scale. DipToCurrent does
     * not use it and reads the density from the display metrics instead.
     */
    public static float Density = 1f;
    public static final Colors Colors = null;
    public static final DialogResponse DialogResponse = null;
    public static final Gravity Gravity = null;
    public static final KeyCodes KeyCodes = null;
    public static final Bit Bit = null;
    public static final File File = null;
    public static final B4AApplication Application = null;
    public static final DateTime DateTime = null;
    public static final Regex Regex = null;
    public static final TypefaceWrapper Typeface = null;

    /** Handle of a resumable sub, passed to Wait For (... Complete). */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    /**
     * The id and color are ignored and every message goes to Log.i, unlike B4A, where LogColor
     * shows the color in the IDE's log.
     */
    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new java.util.ArrayList<>(Arrays.asList(array)));
        return l;
    }

    public static List ArrayToList(int[] array) {
        List l = new List();
        l.Initialize();
        for (int v : array) l.Add(v);
        return l;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    public static int Asc(char c) {
        return c;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text.trim());
            return !text.trim().isEmpty();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Round2(double value, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(value * f) / f;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    /**
     * The format is ignored and the value only goes through ObjectToString, unlike B4A, where a
     * smart string such as $1.2{x} applies the number format.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    // ---- sizes ----
    static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * metrics().density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        int w = ba != null && ba.vg != null && ba.vg.getWidth() > 0 ? ba.vg.getWidth() : metrics().widthPixels;
        return (int) (percent / 100f * w);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        int h = ba != null && ba.vg != null && ba.vg.getHeight() > 0 ? ba.vg.getHeight() : metrics().heightPixels;
        return (int) (percent / 100f * h);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        LayoutValues lv = new LayoutValues();
        DisplayMetrics m = metrics();
        lv.Width = m.widthPixels;
        lv.Height = m.heightPixels;
        lv.Scale = m.density;
        return lv;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName)) {
            b.setObject(BitmapFactory.decodeStream(in));
        }
        if (b.getObject() == null) {
            throw new java.io.IOException("Cannot decode bitmap: " + fileName);
        }
        return b;
    }

    // ---- calling subs ----
    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        return callSub(ba, component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg1) throws Exception {
        return callSub(ba, component, sub, arg1);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) throws Exception {
        return callSub(ba, component, sub, arg1, arg2);
    }

    /** A sub's result as the caller casts it: a wrapper gives its native object. */
    static Object callSub(BA ba, Object component, String sub, Object... args) throws Exception {
        Object r = callSubRaw(ba, component, sub, args);
        return r instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) r).getObject() : r;
    }

    static Object callSubRaw(BA ba, Object component, String sub, Object... args) throws Exception {
        if (component instanceof AbsObjectWrapper && !(component instanceof BA.SubDelegator)) {
            component = ((AbsObjectWrapper<?>) component).getObject();
        }
        if (component == null) {
            return null;
        }
        Object sender = ba == null ? null : ba.eventsTarget;
        if (component instanceof BA.SubDelegator) {
            Object r = ((BA.SubDelegator) component).callSub(sub, sender, args);
            if (r != BA.SubDelegator.SubNotFound) {
                return r;
            }
        }
        BA target = targetBA(component);
        if (target == null) {
            return null;
        }
        return target.raiseEvent2(sender, true, sub, false, args);
    }

    static BA targetBA(Object component) {
        if (component instanceof B4AClass) {
            return ((B4AClass) component).getBA();
        }
        if (component instanceof Class) {
            try {
                Field f = ((Class<?>) component).getField("processBA");
                return (BA) f.get(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return null;
    }

    static boolean isServiceRunning(Class<?> cls) {
        try {
            Field f = cls.getDeclaredField("mostCurrent");
            f.setAccessible(true);
            return f.get(null) != null;
        } catch (ReflectiveOperationException e) {
            return targetBA(cls) != null;
        }
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg1) {
        callSubDelayed(ba, component, sub, arg1);
    }

    /**
     * Only a service class that is not running is started first. Any other component, such as an
     * activity that is not running, is never started here, unlike B4A, whose CallSubDelayed starts
     * the target component when needed.
     */
    static void callSubDelayed(final BA ba, final Object component, final String sub, final Object... args) {
        if (component instanceof Class && Service.class.isAssignableFrom((Class<?>) component)
                && !isServiceRunning((Class<?>) component)) {
            StartService(ba, component);
            postWhenStarted(ba, (Class<?>) component, sub, args, 0);
            return;
        }
        BA.handler.post(() -> invokeDelayed(ba, component, sub, args));
    }

    /**
     * Checks every 10 ms. After 500 checks, about 5 s, the call is dropped with a warning, where
     * B4A holds it until the service has started.
     */
    private static void postWhenStarted(BA ba, Class<?> cls, String sub, Object[] args, int tries) {
        BA.handler.postDelayed(() -> {
            if (isServiceRunning(cls)) {
                invokeDelayed(ba, cls, sub, args);
            } else if (tries < 500) {
                postWhenStarted(ba, cls, sub, args, tries + 1);
            } else {
                Log.w("B4A", "Service " + cls.getSimpleName() + " did not start; " + sub + " not called.");
            }
        }, 10);
    }

    private static void invokeDelayed(BA ba, Object component, String sub, Object[] args) {
        try {
            callSub(ba, component, sub, args);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        if (component == null) return false;
        BA t = targetBA(component);
        return t != null && t.subExists(sub);
    }

    /** An activity or service module by its class; a class instance follows the module that created it. */
    public static boolean IsPaused(BA ba, Object component) {
        if (component instanceof B4AClass) {
            BA owner = ((B4AClass) component).getBA();
            return owner == null || (owner.processBA != null ? owner.processBA : owner).isActivityPaused();
        }
        if (!(component instanceof Class)) {
            return true;
        }
        Class<?> cls = (Class<?>) component;
        if (Activity.class.isAssignableFrom(cls)) {
            BA t = targetBA(cls);
            return !isServiceRunning(cls) || t == null || t.isActivityPaused();
        }
        return !isServiceRunning(cls);
    }

    public static void StartService(BA ba, Object component) {
        Intent i = component instanceof IntentWrapper ? ((IntentWrapper) component).getObject()
                : new Intent(BA.applicationContext, (Class<?>) component);
        BA.applicationContext.startService(i);
    }

    public static void StopService(BA ba, Object component) {
        BA.applicationContext.stopService(new Intent(BA.applicationContext, (Class<?>) component));
    }

    public static void StartActivity(BA ba, Object component) {
        Intent i;
        if (component instanceof IntentWrapper) i = ((IntentWrapper) component).getObject();
        else if (component instanceof Intent) i = (Intent) component;
        else i = new Intent(BA.applicationContext, (Class<?>) component);
        Context c = ba.findActivity();
        if (c == null) {
            c = BA.applicationContext;
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(i);
    }

    // ---- resumable subs ----
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        if ("complete".equalsIgnoreCase(event) && senderFilter instanceof ResumableSubWrapper) {
            ResumableSubs.waitForCompletion(((ResumableSubWrapper) senderFilter).getObject(), rs, ba);
            return;
        }
        ResumableSubs.addWaiter(ba, event, rs, senderFilter);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        ResumableSubs.complete(rs, value);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(() -> BA.resumeSub(rs, ba, new Object[0]), Math.max(0, ms));
    }

    // ---- dialogs ----
    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Msgbox2Async(message, title, "OK", "", "", null, ba, false);
    }

    /** Raises a dialog's result event once: the button or item chosen, or CANCEL when it is dismissed. */
    private static final class Answer implements android.content.DialogInterface.OnClickListener,
            android.content.DialogInterface.OnCancelListener {
        private final BA ba;
        private final String event;
        private AlertDialog dialog;
        private boolean answered;

        Answer(BA ba, String event) {
            this.ba = ba;
            this.event = event;
        }

        public void onClick(android.content.DialogInterface d, int which) {
            answer(which);
        }

        public void onCancel(android.content.DialogInterface d) {
            answer(anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
        }

        private void answer(int result) {
            if (answered) {
                return;
            }
            answered = true;
            dialog.dismiss();
            ba.raiseEvent(dialog, event, result);
        }

        Object show(AlertDialog.Builder b) {
            dialog = b.create();
            dialog.setOnCancelListener(this);
            dialog.show();
            Msgbox.register(dialog);
            return dialog;
        }
    }

    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
                                      String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        Activity act = ba.findActivity();
        AlertDialog.Builder b = new AlertDialog.Builder(act);
        b.setTitle(title).setMessage(message).setCancelable(cancelable);
        Answer answer = new Answer(ba, "msgbox_result");
        if (positive != null && positive.length() > 0) b.setPositiveButton(positive, answer);
        if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, answer);
        if (negative != null && negative.length() > 0) b.setNegativeButton(negative, answer);
        if (icon != null && icon.IsInitialized()) {
            b.setIcon(new android.graphics.drawable.BitmapDrawable(act.getResources(), icon.getObject()));
        }
        return answer.show(b);
    }

    public static Object InputListAsync(List items, CharSequence title, int checkedItem, final BA ba, boolean cancelable) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++) texts[i] = BA.ObjectToCharSequence(items.Get(i));
        AlertDialog.Builder b = new AlertDialog.Builder(ba.findActivity()).setTitle(title).setCancelable(cancelable);
        Answer answer = new Answer(ba, "inputlist_result");
        if (checkedItem >= 0) b.setSingleChoiceItems(texts, checkedItem, answer);
        else b.setItems(texts, answer);
        return answer.show(b);
    }
}
