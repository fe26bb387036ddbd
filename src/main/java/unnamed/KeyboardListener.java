package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Reports taps on any view of a screen to one listener. {@link #watchView(View, int)} walks the
 * view tree from the given view and hooks every clickable view; callers run it on each global
 * layout pass so views added later get hooked too. A view already hooked is left as it is, and so
 * is one with an accessibility delegate of its own (its taps are not reported).
 */
public class KeyboardListener {

    public interface Listener {
        enum Event {
            CLICK,
            LONG_CLICK
        }

        /**
         * Returns true when the listener handled the event.
         */
        boolean onEvent(Event event, View view);
    }

    private static final KeyboardListener INSTANCE = new KeyboardListener();

    private Listener listener;

    private final View.AccessibilityDelegate clickDelegate = new View.AccessibilityDelegate() {
        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            // performClick and performLongClick send these events after the view's own listener ran.
            if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                dispatch(Listener.Event.CLICK, host);
            } else if (eventType == AccessibilityEvent.TYPE_VIEW_LONG_CLICKED) {
                dispatch(Listener.Event.LONG_CLICK, host);
            }
            super.sendAccessibilityEvent(host, eventType);
        }
    };

    private KeyboardListener() {
    }

    public static KeyboardListener getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the listener; the last screen to set one hears the taps.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Hooks view and, for a ViewGroup, all its descendants. depth is the level of view in the walk,
     * 0 for the root.
     */
    public void watchView(View view, int depth) {
        if (view == null) {
            return;
        }
        if ((view.isClickable() || view.isLongClickable()) && !ViewCompat.hasAccessibilityDelegate(view)) {
            view.setAccessibilityDelegate(clickDelegate);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watchView(group.getChildAt(i), depth + 1);
            }
        }
    }

    private void dispatch(Listener.Event event, View view) {
        if (listener != null) {
            listener.onEvent(event, view);
        }
    }
}
