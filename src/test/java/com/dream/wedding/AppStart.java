package com.dream.wedding;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a phone would, with Robolectric as the phone: the backend stand-in
 * (stubs/backend) on a free port of 127.0.0.1, the app's host setting pointed at it, the
 * application made from the manifest, and the launcher activity opened by the launcher intent.
 * It then does the system's part and nothing more: runs the main looper while the network answers,
 * answers permission requests as a user who allows them, opens each activity the app starts and
 * ends the ones that finish. Each screen is printed (class and shown texts) and drawn to
 * target/app-start/NN-Name.png.
 *
 *   mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class AppStart {

    /** The start: the launcher screen and every screen the app opens after it. */
    @Test
    public void start() throws Exception {
        AppStart app = launch();
        try {
            while (app.next(15000) != null) {
                // each screen is printed as it is left or settles
            }
        } finally {
            app.close();
        }
    }

    /** A screen that opened: its activity and, once shown, its texts and picture. */
    public static class Screen {
        public final ActivityController<? extends Activity> controller;
        public final Activity activity;
        public List<String> texts = new ArrayList<>();
        public File picture;

        Screen(ActivityController<? extends Activity> controller) {
            this.controller = controller;
            this.activity = controller.get();
        }
    }

    /**
     * One backend for the JVM: a server outlives an app's start, and Robolectric keeps the app's
     * classes (their statics, such as the host they read) from one test to the next.
     */
    private static BackendServer server;

    public BackendServer backend;
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Screen> screens = new ArrayList<>();
    /** What the app started outside itself (a call, a web page), in order. */
    public final List<Intent> outside = new ArrayList<>();
    private final List<Screen> stack = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private int toasts;

    /** Starts the backend, points the app at it and opens the launcher activity. */
    public static AppStart launch() throws Exception {
        AppStart s = host();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(s.app.getPackageName());
        ActivityInfo info = s.app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo;
        launcher.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("application " + s.app.getClass().getName() + ", backend " + server.getBaseUrl());
        s.open(launcher);
        return s;
    }

    /** The backend started (once per JVM) and the app's hosts pointed at it; no screen yet. */
    public static AppStart host() throws Exception {
        AppStart s = new AppStart();
        if (server == null) {
            server = new BackendServer(0).start();
        }
        s.backend = server;
        s.app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("web_host", s.backend.getBaseUrl())
                .putString("mobile_host", s.backend.getBaseUrl())
                .putString("oss_endpoint", "http://localhost:" + s.backend.getPort())
                .commit();
        return s;
    }

    public Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Runs the app until it opens its next screen (returned), or the top screen settles (its texts
     * unchanged for 2 s of its clock, with no new screen: returns null), or maxMs pass. The main looper's clock
     * goes with the real one, so network answers and delayed posts come in their order. The screen
     * left or settled is printed and drawn.
     */
    public Screen next(long maxMs) throws Exception {
        Screen s = top();
        String last = null;
        long start = System.currentTimeMillis();
        long stableSince = SystemClock.uptimeMillis();
        for (long now = start; s != null && now - start < maxMs; now = System.currentTimeMillis()) {
            run(20);
            answerPermissions(s.activity);
            printToasts();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    System.out.println("  (started outside the app: " + intent + ")");
                    outside.add(intent);
                }
            } else if (intent != null) {
                show(s);
                return open(intent);
            }
            if (s.activity.isFinishing()) {
                show(s);
                end(s);
                s = top();
                if (s != null) {
                    s.controller.restart().start().resume().windowFocusChanged(true);
                }
                continue;
            }
            String texts = String.valueOf(texts(s.activity.getWindow().getDecorView()));
            if (!texts.equals(last)) {
                last = texts;
                stableSince = SystemClock.uptimeMillis();
            } else if (SystemClock.uptimeMillis() - stableSince >= 2000) {
                break;
            }
        }
        if (s != null) {
            show(s);
        }
        return null;
    }

    /**
     * Runs the main looper for ms of real time, a task at a time: its clock goes with the real one
     * and each task runs once the clock has reached its time, so a task that posts itself again (a
     * scroller's next step, as ultra-ptr's ScrollChecker) sees the time pass and ends; network
     * answers come in their order.
     */
    public static void run(long ms) throws InterruptedException {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        long clock = SystemClock.uptimeMillis();
        for (long now = start; now - start < ms; now = System.currentTimeMillis()) {
            SystemClock.setCurrentTimeMillis(clock + now - start);
            if (looper.isIdle()) {
                Thread.sleep(2);
            } else {
                looper.runOneTask();
            }
        }
    }

    /** Opens the activity an intent names, as the system would, pausing the one below. */
    public Screen open(Intent intent) throws Exception {
        Screen below = top();
        if (below != null) {
            below.controller.pause();
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Screen s = new Screen(Robolectric.buildActivity(cls, intent));
        screens.add(s);
        stack.add(s);
        s.controller.create();
        if (!s.activity.isFinishing()) {
            s.controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        }
        if (below != null) {
            if (below.activity.isFinishing()) {
                end(below);
            } else {
                below.controller.stop();
            }
        }
        return s;
    }

    /** The user presses the back key on the top screen. */
    public void pressBack() {
        Activity a = top().activity;
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void end(Screen s) {
        stack.remove(s);
        if (!s.activity.isDestroyed()) {
            s.controller.pause().stop().destroy();
        }
    }

    /** The user's part when a screen asks for permissions: allow them all. */
    private void answerPermissions(Activity a) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        if (r == null || r == answered) {
            return;
        }
        answered = r;
        shadowOf(app).grantPermissions(r.requestedPermissions);
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("  (allowed " + String.join(", ", r.requestedPermissions) + ")");
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    private void printToasts() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Prints the screen's class and texts and draws it into target/app-start, when they changed. */
    public void show(Screen s) throws Exception {
        View decor = s.activity.getWindow().getDecorView();
        List<String> now = texts(decor);
        if (s.picture != null && now.equals(s.texts)) {
            return;
        }
        s.texts = now;
        System.out.println("screen " + screens.indexOf(s) + ": " + s.activity.getClass().getName());
        for (String text : s.texts) {
            System.out.println("  " + text);
        }
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File dir = new File("target/app-start");
            dir.mkdirs();
            s.picture = new File(dir, String.format("%02d-%s.png", screens.indexOf(s), s.activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(s.picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + s.picture);
        }
    }

    /** The texts of the visible TextViews (a field's hint when it is empty), in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Leaves every screen the way a user does (each finishing, then gone), so that an answer still
     * on its way to one is dropped, as the screens' callbacks drop it for a finishing screen.
     */
    public void close() {
        for (Screen s : stack) {
            s.activity.finish();
        }
        while (!stack.isEmpty()) {
            Screen s = top();
            try {
                end(s);
            } catch (RuntimeException e) {
                stack.remove(s);
                System.out.println("closing " + s.activity.getClass().getName() + ": " + e);
            }
        }
    }
}
