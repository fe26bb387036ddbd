package com.dream.wedding.ui.seller;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.base.BaseFragmentActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import unnamed.ToolBox;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests of the seller and place screens: opens a screen the way the app does (its own
 * static start, called from a page of the app's kind), follows a tap to the screen it opens, and
 * reads what a screen shows, the part scrolled out of sight included.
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
     * Calls the app's start method from a page, as its callers do, opens the screen it starts and
     * lets it show what the backend answers. The starts drop a tap that comes within 2 s of the
     * one before (ToolBox's shared time of the last tap, kept from earlier tests): this one comes
     * after a pause.
     */
    public static AppStart.Screen open(AppStart host, Consumer<BaseFragmentActivity> start) throws Exception {
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();
        ToolBox.lastClickTime = 0;
        start.accept(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("the start method started no screen", intent);
        AppStart.Screen screen = host.open(intent);
        host.next(8000);
        return screen;
    }

    /** Runs the tap (after a pause) and returns the screen it opens, once it shows its data. */
    public static AppStart.Screen follow(AppStart host, Runnable tap) throws Exception {
        ToolBox.lastClickTime = 0;
        tap.run();
        AppStart.Screen screen = host.next(5000);
        assertNotNull("the tap opened no screen", screen);
        host.next(8000);
        return screen;
    }

    /** The texts of the shown views of a screen, those scrolled out of sight included. */
    public static List<String> texts(AppStart.Screen screen) {
        List<String> out = new ArrayList<>();
        collect(screen.activity.getWindow().getDecorView(), out);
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

    /** The shown TextView of a screen whose text is the given one (the first in tree order). */
    public static TextView withText(AppStart.Screen screen, String text) {
        TextView found = find(screen.activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("\"" + text + "\" is not shown: " + texts(screen));
        }
        return found;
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
