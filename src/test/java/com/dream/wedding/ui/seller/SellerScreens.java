package com.dream.wedding.ui.seller;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.base.BaseFragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ToolBox;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests of the seller and place screens: opens a screen the way the app does (its own
 * static start, called from a page of the app's kind), follows a tap to the screen it opens, and
 * reads what a screen shows, the part scrolled out of sight included (waiting for the backend's
 * answer to be shown).
 */
public final class SellerScreens {

    private SellerScreens() {
    }

    /** The page a screen is started from: a bare page of the app (its base class, no content). */
    public static class Caller extends BaseFragmentActivity {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    /**
     * Calls the app's start method from a page, as its callers do (after a pause), and opens the
     * screen it starts.
     */
    public static AppStart.Screen open(AppStart host, Consumer<BaseFragmentActivity> start) throws Exception {
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();
        afterAPause();
        start.accept(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("the start method started no screen", intent);
        return host.open(intent);
    }

    /**
     * A tap after a pause: the app's starts drop a tap within 2 s of the one before (ToolBox's time
     * of the last tap), and ButterKnife's click listeners drop one in the same frame as the last
     * (until the next frame enables them again); both are shared by the whole app and kept from
     * earlier tests.
     */
    private static void afterAPause() {
        ToolBox.lastClickTime = 0;
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** A user's action on a screen. */
    public interface Tap {
        void run() throws Exception;
    }

    /**
     * Leaves every screen the way a user does (each finishing, then gone), so that an answer still
     * on its way to one is dropped, as the screens' callbacks drop it for a finishing screen.
     */
    public static void close(AppStart host) {
        for (AppStart.Screen screen : host.screens) {
            screen.activity.finish();
        }
        host.close();
    }

    /** Runs the tap (after a pause) and returns the screen it opens. */
    public static AppStart.Screen follow(AppStart host, Tap tap) throws Exception {
        afterAPause();
        tap.run();
        AppStart.Screen screen = host.next(5000);
        assertNotNull("the tap opened no screen", screen);
        return screen;
    }

    /**
     * Runs the app (main looper and network) until the screen shows all the texts (10 s at most),
     * and returns what it shows then.
     */
    public static List<String> shows(AppStart.Screen screen, String... expected) throws InterruptedException {
        List<String> shown = texts(screen);
        for (long until = System.currentTimeMillis() + 10000;
             !shown.containsAll(Arrays.asList(expected)) && System.currentTimeMillis() < until; shown = texts(screen)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        if (!shown.containsAll(Arrays.asList(expected))) {
            throw new AssertionError(Arrays.asList(expected) + " are not all shown: " + shown);
        }
        return shown;
    }

    /** As shows, for a list of texts. */
    public static List<String> shows(AppStart.Screen screen, List<String> expected) throws InterruptedException {
        return shows(screen, expected.toArray(new String[0]));
    }

    /** Runs the app (main looper and network) until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long until = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < until; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * A finger's tap on a day of the month a CalendarView shows (module/business/calendarview):
     * its month page draws 7 columns of days, Sunday first, in rows 52dp high.
     */
    public static void tapDay(ViewGroup calendar, Calendar day) throws InterruptedException {
        View shown = null;
        for (int i = 0; i < calendar.getChildCount(); i++) {
            if (calendar.getChildAt(i).getLeft() == calendar.getScrollX()) {
                shown = calendar.getChildAt(i);
            }
        }
        assertNotNull("no month shown", shown);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        float cellWidth = shown.getWidth() / 7f;
        float rowHeight = 52 * shown.getResources().getDisplayMetrics().density;
        float x = (cell % 7) * cellWidth + cellWidth / 2;
        float y = (cell / 7) * rowHeight + rowHeight / 2;
        long t = SystemClock.uptimeMillis();
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown views of a screen, those scrolled out of sight included. */
    public static List<String> texts(AppStart.Screen screen) {
        return texts(screen.activity.getWindow().getDecorView());
    }

    /** The texts of the shown views under root (a dialog's window). */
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

    /** The shown TextView of a screen whose text is the given one (the first in tree order), once shown. */
    public static TextView withText(AppStart.Screen screen, String text) throws InterruptedException {
        shows(screen, text);
        TextView found = find(screen.activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("\"" + text + "\" is not shown: " + texts(screen));
        }
        return found;
    }

    /** Taps the shown TextView under root (a dialog's window) whose text is the given one. */
    public static void tap(View root, String text) {
        TextView found = find(root, text);
        if (found == null) {
            throw new AssertionError("\"" + text + "\" is not shown");
        }
        found.performClick();
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
