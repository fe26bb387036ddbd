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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
     * the sellers the app proposes on a start ("暂不需要"), when it does.
     */
    public static AppStart.Screen home(AppStart host) throws Exception {
        AppStart.Screen main = host.open(new Intent(host.app, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        AppStart.Screen proposal = host.next(8000);
        if (proposal != null) {
            assertEquals(ReverseRecActivity.class, proposal.activity.getClass());
            host.next(2000);
            proposal.activity.findViewById(R.id.cancel_btn).performClick();
            host.next(2000);
        }
        assertEquals(main, host.top());
        return main;
    }

    /** Taps tab index (0 home .. 3 mine) of the home screen's bottom bar and lets it show. */
    public static void tab(AppStart host, AppStart.Screen main, int index) throws Exception {
        View bar = main.activity.findViewById(R.id.bottom_navigation_view);
        tap(bar, bar.getWidth() * (index + 0.5f) / 4, bar.getHeight() / 2f);
        frame(main.activity);
        host.next(5000);
        frame(main.activity);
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
