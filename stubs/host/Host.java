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
import android.os.Looper;
import android.view.View;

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
