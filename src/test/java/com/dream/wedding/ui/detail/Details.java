package com.dream.wedding.ui.detail;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.base.BaseFragmentActivity;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import unnamed.ToolBox;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test help for the detail pages: opens a page through the app's own static start method, called
 * from a bare page of the app, reads what a part of a page shows (scrolled out of sight or not),
 * finds what to tap, and asks the backend what a page should show.
 */
public final class Details {

    /** The page a detail page is opened from: the app's page base class with no content. */
    public static class Caller extends BaseFragmentActivity {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    private Details() {
    }

    /**
     * Calls the start method from a caller page and opens the page it starts, then lets it load.
     * Most start methods ignore a second tap within 2 s of the last (ToolBox.isFastDoubleClick),
     * so the call waits that guard out first, as a user's next tap would come.
     */
    public static AppStart.Screen open(AppStart host, Consumer<BaseFragmentActivity> start) throws Exception {
        BaseFragmentActivity caller = Robolectric.buildActivity(Caller.class).setup().get();
        waitOutDoubleTapGuard();
        start.accept(caller);
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertNotNull("the start method opened no page", intent);
        AppStart.Screen s = host.open(intent);
        settle(host, s);
        return s;
    }

    /**
     * Taps a view as a user (after the app's double-tap guard) and lets the app answer: the page
     * the tap opens (loaded), or null when it opened none.
     */
    public static AppStart.Screen tap(AppStart host, View v) throws Exception {
        AppStart.Screen on = host.top();
        waitOutDoubleTapGuard();
        v.performClick();
        AppStart.Screen next = settle(host, on);
        if (next != null) {
            settle(host, next);
        }
        return next;
    }

    /**
     * Runs the app until the condition holds (what a tap's answer from the backend shows), 8 s at
     * most; returns whether it holds.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static void waitOutDoubleTapGuard() throws InterruptedException {
        long left = ToolBox.lastClickTime + 2000 - System.currentTimeMillis();
        if (left > 0) {
            Thread.sleep(left + 10);
        }
    }

    /**
     * Runs the app until the page has loaded: nothing loading (no progress on screen) and what it
     * shows unchanged for 0.8 s, 8 s at most. A page the app opens meanwhile is opened (through
     * AppStart) and returned; otherwise null.
     */
    public static AppStart.Screen settle(AppStart host, AppStart.Screen s) throws Exception {
        String last = null;
        long start = System.currentTimeMillis();
        long stableSince = start;
        for (long now = start; now - start < 8000; now = System.currentTimeMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            if (shadowOf(host.app).peekNextStartedActivity() != null || s.activity.isFinishing()) {
                return host.next(8000);
            }
            View decor = s.activity.getWindow().getDecorView();
            scroll(decor);
            String shown = texts(decor).toString();
            if (!shown.equals(last) || loading(decor) || waiting(s)) {
                last = shown;
                stableSince = now;
            } else if (now - stableSince >= 800) {
                break;
            }
        }
        return null;
    }

    /**
     * Lets pagers and scrollers take their next animation step, as drawing the frame does on a
     * phone (a tab's page only comes in view when its pager's scroll runs).
     */
    private static void scroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scroll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The page's own loading dialog (BaseFragmentActivity.showLoading) is up. */
    private static boolean waiting(AppStart.Screen s) {
        return s.activity instanceof BaseFragmentActivity && ((BaseFragmentActivity) s.activity).loadingDialog != null
                && ((BaseFragmentActivity) s.activity).loadingDialog.isShowing();
    }

    private static boolean loading(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof ProgressBar) {
            // a progress on screen (a page of a pager out of sight may wait for its first show)
            return v.getGlobalVisibleRect(new Rect());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (loading(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts of the shown TextViews under the view, also those scrolled out of sight. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The texts a page shows. */
    public static List<String> texts(AppStart.Screen s) {
        return texts(s.activity.getWindow().getDecorView());
    }

    /** The first shown TextView under the view whose text holds the given one, or null. */
    public static TextView containing(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = containing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view a user taps to reach the shown text: the nearest clickable one around it. */
    public static View tapTarget(View root, String text) {
        View v = containing(root, text);
        assertNotNull(text + " is not shown", v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * What the backend answers a path of the app (as the app posts it: JSON), its "resp"; the
     * test reads what a page should show from it.
     */
    public static JSONObject ask(AppStart host, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host.backend.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            byte[] body = new byte[1 << 20];
            int n = 0;
            for (int r; (r = in.read(body, n, body.length - n)) > 0; ) {
                n += r;
            }
            return JSON.parseObject(new String(body, 0, n, StandardCharsets.UTF_8));
        }
    }
}
