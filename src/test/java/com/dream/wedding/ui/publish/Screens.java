package com.dream.wedding.ui.publish;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dream.wedding.AppStart;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user's taps a publish test needs (a view by its text) and the system's part AppStart leaves
 * out: the result of a screen opened for a result goes back to the screen that opened it.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Taps the first shown text that starts with the given one: the click goes to it or, as a
     * finger's would, to the nearest clickable view holding it (or to the list row holding it).
     */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on " + AppStart.texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                // a row of a list: the list reports the tap on that row
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    public static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).trim().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * child, opened by parent with startActivityForResult, has set its result and finished: the
     * system hands the result to parent's onActivityResult.
     */
    public static void deliverResult(AppStart.Screen child, AppStart.Screen parent) {
        shadowOf(parent.activity).receiveResult(child.activity.getIntent(),
                shadowOf(child.activity).getResultCode(), shadowOf(child.activity).getResultIntent());
    }
}
