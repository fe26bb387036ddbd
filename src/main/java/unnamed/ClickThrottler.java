/*
 * Decides whether a click on a view may go through, from the activity's state and the last click
 * time recorded for that view's id. It only reads lastClickTimes; a caller such as
 * ThrottledClickListener must store the time after an accepted click.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

/**
 * 点击过滤器
 */
public class ClickThrottler {
    private static final long DEFAULT_INTERVAL = 1000;
    private Activity activity;
    protected long intervalMillis;
    /**
     * Keyed by view id, so views sharing one id, including views without an id, share one timer.
     */
    protected SparseArray<Long> lastClickTimes;

    public ClickThrottler(Activity activity) {
        this(activity, DEFAULT_INTERVAL);
    }

    public ClickThrottler(Activity activity, long intervalMillis) {
        this.activity = activity;
        this.intervalMillis = intervalMillis;
        this.lastClickTimes = new SparseArray<>();
    }

    protected boolean isClickAllowed(View v) {
        // With a null activity this check is skipped and only the timer decides.
        if (activity != null && (activity.isFinishing() || !activity.hasWindowFocus())) {
            return false;
        }
        Long lastClickTime = lastClickTimes.get(v.getId());
        if (lastClickTime == null) {
            return true;
        }
        long elapsedTime = System.currentTimeMillis() - lastClickTime;
        // The absolute value also blocks when the clock moved back; with 1000 ms, a last click at
        // 5000 blocks a click at 6000 and allows one at 6001.
        if (Math.abs(elapsedTime) <= intervalMillis) {
            return false;
        }
        return true;
    }
}
