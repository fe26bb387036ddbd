package com.dream.wedding.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.AppConfigResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import unnamed.AppConfigHolder;
import unnamed.ResponseCallback;
import unnamed.WeddingApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the finding screens (search, channels, candy, all-lists, community) for their tests: opens
 * a screen through the app's own static start method called from a plain page of the app, lets it
 * settle doing a frame's scrolling each step (a pager or scroller only reaches its place in the
 * frames a phone draws), and acts as a user on what is shown, popups included.
 */
public final class Finder {

    /** The page a screen is started from: a bare page of the app (its base class, no content). */
    public static class Caller extends BaseFragmentActivity {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    private Finder() {
    }

    /**
     * Calls the app's start method from a page (as its callers do) and opens the screen it starts
     * the way the system would; then lets it settle.
     */
    public static AppStart.Screen open(AppStart host, Consumer<BaseFragmentActivity> start) throws Exception {
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();
        start.accept(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("the start method started no screen");
        }
        AppStart.Screen screen = host.open(intent);
        settle(host, 8000);
        return screen;
    }

    /**
     * Runs the app (main looper and network) until the top screen's texts stay the same for 0.8 s,
     * a new screen opens (returned) or maxMs pass. Each step does a frame's part for scrolling
     * views (computeScroll, which a phone calls while it draws), so that a pager moved by a tab or a
     * list scrolled by code reaches its place.
     */
    public static AppStart.Screen settle(AppStart host, long maxMs) throws Exception {
        long end = System.currentTimeMillis() + maxMs;
        String last = null;
        long stableSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && host.top() != null) {
            computeScroll(host.top().activity.getWindow().getDecorView());
            AppStart.Screen opened = host.next(60);
            if (opened != null || host.top() == null) {
                return opened;
            }
            String now = String.valueOf(texts(host.top().activity));
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince >= 800) {
                break;
            }
        }
        return null;
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                computeScroll(group.getChildAt(i));
            }
        }
    }

    /**
     * The app config the splash fetches at every start and the candy pages read (their tabs, the
     * dress categories): asked of the backend the way the splash asks (WeddingApi.getAppConfig) and
     * kept in AppConfigHolder as the splash keeps it.
     */
    public static void splashConfig(AppStart host) throws Exception {
        final boolean[] done = new boolean[1];
        WeddingApi.getAppConfig(new ResponseCallback<AppConfigResponse>() {
            @Override
            public void onResponse(AppConfigResponse response, String url, int flag) {
                AppConfigHolder.setConfig(response.resp);
                done[0] = true;
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        if (!done[0]) {
            throw new AssertionError("the backend gave no app config");
        }
    }

    /** The texts the screen shows now (AppStart.texts of its window). */
    public static List<String> texts(Activity activity) {
        return AppStart.texts(activity.getWindow().getDecorView());
    }

    /** The popup shown last (a filter's drop-down), or null. */
    public static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The texts a popup shows. */
    public static List<String> texts(PopupWindow popup) {
        return AppStart.texts(popup.getContentView());
    }

    /**
     * Taps the shown view whose text is the given one (the first in tree order): the tap goes to
     * the view or, if it takes none itself, to the nearest ancestor that does (a list row).
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown: " + AppStart.texts(root));
        }
        tap(view);
    }

    /**
     * Taps a view as a finger would: a row of an AdapterView (ListView) is an item click of its
     * list; else the view, or if it takes no tap itself, the nearest ancestor that does.
     */
    public static void tap(View view) {
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
            if (row.isClickable()) {
                break;
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown TextView whose text is the given one, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
