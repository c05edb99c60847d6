// The host's part of a run (on the test class path, not in the app): Robolectric plays Android.
// Host launches the manifest's launcher activity, runs the main looper, creates and starts the
// services that the app asks the system for, and shows what the app logged and drew. It sets no
// app state. `main` runs it once as the start command.
package host;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    private final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    public ActivityController<? extends Activity> activity;

    /** Launches the launcher activity of the manifest and runs until the first page is up. */
    public Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        activity = Robolectric.buildActivity(cls, launcher).setup();
        run(1500);
        return activity.get();
    }

    /**
     * Runs the main looper for at least ms milliseconds of its clock and of real time (for the
     * app's own threads), starting and stopping services on the way.
     */
    public void run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        for (long clock = 0; clock < ms || System.currentTimeMillis() < end; clock += 10) {
            serveServices();
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            serveServices();
            Thread.sleep(5);
        }
    }

    @SuppressWarnings("unchecked")
    private void serveServices() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            ComponentName c = intent.getComponent();
            ServiceController<? extends Service> sc = services.get(c.getClassName());
            if (sc == null) {
                sc = Robolectric.buildService((Class<? extends Service>) Class.forName(c.getClassName()), intent).create();
                services.put(c.getClassName(), sc);
            }
            sc.withIntent(intent).startCommand(0, ++startId);
        }
        while ((intent = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> sc = services.remove(intent.getComponent().getClassName());
            if (sc != null) sc.destroy();
        }
        for (String name : services.keySet().toArray(new String[0])) {
            ServiceController<? extends Service> sc = services.get(name);
            if (shadowOf(sc.get()).isStoppedBySelf()) {
                services.remove(name);
                sc.destroy();
            }
        }
    }

    public boolean isRunning(Class<? extends Service> cls) {
        return services.containsKey(cls.getName());
    }

    /** The app's log lines (tag B4A). */
    public static String log() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A")) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    /**
     * Taps a view as a user would: swipes the scroll views around it until the whole view is in
     * the window, then touches the window at its centre. Fails when its centre can't be seen.
     */
    public void tap(View v) throws Exception {
        View root = activity.get().getWindow().getDecorView();
        for (int i = 0; i < 40 && !wholeOnScreen(v) && swipeToward(v, root); i++) {
            run(20);
        }
        Rect r = new Rect();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            throw new AssertionError("out of a user's reach: " + v);
        }
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(100);
    }

    /** The whole view is in the window, where a user sees it. */
    public static boolean wholeOnScreen(View v) {
        Rect r = new Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight();
    }

    /** The text of a view shows whole: its lines fit between the view's paddings, none cut short. */
    public static boolean textWhole(TextView t) {
        Layout l = t.getLayout();
        return l != null && l.getHeight() <= t.getHeight() - t.getTotalPaddingTop() - t.getTotalPaddingBottom()
                && l.getEllipsisCount(l.getLineCount() - 1) == 0;
    }

    /** Drags a finger across the innermost scroll view that cuts the view off, toward it; false if none does. */
    private boolean swipeToward(View v, View root) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Rect port = new Rect();
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            boolean horizontal = p instanceof HorizontalScrollView;
            if (!horizontal && !(p instanceof ScrollView) || !((View) p).getGlobalVisibleRect(port)) {
                continue;
            }
            int start = horizontal ? at[0] : at[1], end = start + (horizontal ? v.getWidth() : v.getHeight());
            int lo = horizontal ? port.left : port.top, hi = horizontal ? port.right : port.bottom;
            int need = start < lo ? start - lo : end > hi ? end - hi : 0;
            if (need == 0) {
                continue;
            }
            // a scroll view starts to follow the finger only past the touch slop
            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            int move = -Integer.signum(need) * (Math.min((hi - lo) / 3, Math.abs(need)) + slop);
            int x = port.centerX(), y = port.centerY();
            long down = SystemClock.uptimeMillis(), t = down;
            root.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                t += 16;
                root.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE,
                        x + (horizontal ? move * i / 10f : 0), y + (horizontal ? 0 : move * i / 10f), 0));
            }
            // the finger rests before it lifts, so the swipe does not fling
            t += 300;
            float ex = x + (horizontal ? move : 0), ey = y + (horizontal ? 0 : move);
            root.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, ex, ey, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, ex, ey, 0));
            return true;
        }
        return false;
    }

    /** Draws the window of the activity into a PNG. */
    public void screenshot(File file) throws Exception {
        View root = activity.get().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @org.junit.Test
        public void start() throws Exception {
            Host host = new Host();
            host.launch();
            host.run(2000);
            System.out.println("---- app log ----");
            System.out.print(log());
            File png = new File("target/start.png");
            host.screenshot(png);
            System.out.println("---- window drawn to " + png.getAbsolutePath() + " ----");
        }
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Start.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
