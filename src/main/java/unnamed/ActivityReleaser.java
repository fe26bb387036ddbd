package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Drops the references the framework and the app keep to a destroyed activity, so it can be
 * collected. Each fix is best effort: a field a platform does not have is skipped.
 */
public class ActivityReleaser {

    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    /**
     * The input method manager keeps the last focused views; any of them that belongs to context
     * is cleared.
     */
    public static void releaseContext(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // Not present on this platform version.
            }
        }
    }

    /**
     * Forgets the activity where the app remembers the current one.
     */
    public static void releaseActivity(Activity activity) {
        if (CurrentActivityHolder.currentActivity.get() == activity) {
            CurrentActivityHolder.currentActivity.remove();
        }
        if (CurrentActivityHolder2.currentActivity.get() == activity) {
            CurrentActivityHolder2.currentActivity.remove();
        }
    }

    /**
     * Empties the framework's static cache of text lines, whose spans can hold views of a
     * destroyed activity.
     */
    public static void releaseAll() {
        try {
            Field field = Class.forName("android.text.TextLine").getDeclaredField("sCached");
            field.setAccessible(true);
            Object cached = field.get(null);
            if (cached instanceof Object[]) {
                Object[] lines = (Object[]) cached;
                synchronized (cached) {
                    for (int i = 0; i < lines.length; i++) {
                        lines[i] = null;
                    }
                }
            }
        } catch (Throwable ignored) {
            // Not present on this platform version.
        }
    }
}
