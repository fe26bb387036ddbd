package com.dream.wedding.ui.detail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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
     * so a start that opened nothing is tapped again after that pause, as a user would.
     */
    public static AppStart.Screen open(AppStart host, Consumer<BaseFragmentActivity> start) throws Exception {
        BaseFragmentActivity caller = Robolectric.buildActivity(Caller.class).setup().get();
        start.accept(caller);
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        if (intent == null) {
            Thread.sleep(2100);
            start.accept(caller);
            intent = shadowOf(host.app).getNextStartedActivity();
        }
        assertNotNull("the start method opened no page", intent);
        AppStart.Screen s = host.open(intent);
        host.next(8000);
        return s;
    }

    /** Taps a view, waiting out the app's 2 s double-tap guard first, and lets the app answer. */
    public static AppStart.Screen tap(AppStart host, View v) throws Exception {
        Thread.sleep(2100);
        v.performClick();
        return host.next(8000);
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
