package com.dream.wedding.ui.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** For the tools' and the chat's tests: what a part of a screen shows, and finding what to tap. */
public final class Ui {

    private Ui() {
    }

    /** The texts of the shown TextViews under the view (also those scrolled out of sight). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The first shown TextView under the view whose text is the given one, or null. */
    public static TextView withText(View root, String text) {
        return find(root, text, false);
    }

    /** The first shown TextView under the view whose text holds the given one, or null. */
    public static TextView containing(View root, String text) {
        return find(root, text, true);
    }

    private static TextView find(View root, String text, boolean part) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            String shown = ((TextView) root).getText().toString().trim();
            if (part ? shown.contains(text) : shown.equals(text)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
