package com.dream.wedding.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.module.reverse_rec.ReverseRecActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        AppStart.Screen proposal = host.top();
        assertEquals(ReverseRecActivity.class, proposal.activity.getClass());
        proposal.activity.findViewById(R.id.cancel_btn).performClick();
        await(host, () -> host.top() == main, 3000);
        return main;
    }

    /**
     * Runs the app (as AppStart.next does: the looper, the network, the screens it opens and
     * closes) until the condition holds; fails after maxMs.
     */
    public static void await(AppStart host, BooleanSupplier condition, long maxMs) throws Exception {
        long until = System.currentTimeMillis() + maxMs;
        while (!condition.getAsBoolean()) {
            assertTrue("waited " + maxMs + " ms in vain", System.currentTimeMillis() < until);
            host.next(40);
        }
    }

    /** Taps tab index (0 home .. 3 mine) of the home screen's bottom bar and lets it show. */
    public static void tab(AppStart host, AppStart.Screen main, int index) throws Exception {
        View bar = main.activity.findViewById(R.id.bottom_navigation_view);
        tap(bar, bar.getWidth() * (index + 0.5f) / 4, bar.getHeight() / 2f);
        for (int i = 0; i < 10; i++) {
            frame(main.activity);
            host.next(40);
        }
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

    /** Taps the shown TextView with this text. */
    public static void tapText(View root, String text) {
        TextView view = text(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        view.performClick();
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
