package com.dream.wedding.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.module.reverse_rec.ReverseRecActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test help for the home and account screens: the user's taps, a drawn frame (a ViewPager's
 * page change and a list's scroll move on as the screen draws), the texts a page shows (also
 * those scrolled below the screen's edge) and the home screen as the app opens it.
 */
public final class Taps {

    private Taps() {
    }

    /**
     * Opens the home screen (MainActivity, as MainActivity.start does after the splash) and closes
     * the sellers the app proposes to a new user on a start ("暂不需要").
     */
    public static AppStart.Screen home(AppStart host) throws Exception {
        AppStart.Screen main = host.open(new Intent(host.app, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        await(host, () -> host.top() != main, 8000);
        for (int shown = 0; shown < 2 && host.top() != main; shown++) {
            AppStart.Screen offer = host.top();
            if (offer.activity instanceof UpdateAppActivity) {
                // the update the backend offers: "暂不更新" in its dialog
                await(host, () -> ShadowDialog.getLatestDialog() != null, 3000);
                tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂不更新");
            } else {
                assertEquals(ReverseRecActivity.class, offer.activity.getClass());
                offer.activity.findViewById(R.id.cancel_btn).performClick();
            }
            await(host, () -> host.top() != offer, 3000);
            host.next(500);
        }
        assertEquals(main, host.top());
        return main;
    }

    /**
     * Runs the app (as AppStart.next does: the looper, the network, the screens it opens and
     * closes) until the condition holds; fails after maxMs.
     */
    public static void await(AppStart host, BooleanSupplier condition, long maxMs) throws Exception {
        await(host, condition, maxMs, () -> host.top() == null ? "" : texts(host.top().activity.getWindow().getDecorView()));
    }

    /** The same; a failure tells what shown() gives (what the screen shows, for instance). */
    public static void await(AppStart host, BooleanSupplier condition, long maxMs, Supplier<?> shown) throws Exception {
        long until = System.currentTimeMillis() + maxMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("waited " + maxMs + " ms in vain; shown: " + shown.get());
            }
            if (host.top() == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            } else {
                host.next(40);
            }
        }
    }

    /** Taps tab index (0 home .. 3 mine) of the home screen's bottom bar and lets it show. */
    public static void tab(AppStart host, AppStart.Screen main, int index) throws Exception {
        View bar = main.activity.findViewById(R.id.bottom_navigation_view);
        tap(bar, bar.getWidth() * (index + 0.5f) / 4, bar.getHeight() / 2f);
        ViewPager pages = main.activity.findViewById(R.id.main_viewpager);
        await(host, () -> {
            frame(main.activity);
            return pages.getCurrentItem() == index && pages.getScrollX() == index * pages.getWidth();
        }, 3000);
    }

    /** A finger's tap at (x, y) of a view (its own coordinates). */
    public static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Draws the activity's window once, as the screen's next frame. */
    public static void frame(Activity a) {
        View decor = a.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** The shown TextView whose text is this one (the first in tree order). */
    public static TextView text(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root.isShown() && root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = text(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger's tap on the shown TextView with this text: the touch goes to the window at the
     * text's place, so the view that takes it (the text, or the row it stands in) is tapped.
     */
    public static void tapText(View root, String text) {
        TextView view = text(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tap(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews, those scrolled out of the screen too, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.toString().trim().length() > 0) {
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
}
