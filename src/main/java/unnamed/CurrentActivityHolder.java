/*
 * Keeps a per-thread Activity reference in a static ThreadLocal that callers set and read.
 */
package unnamed;

import android.app.Activity;

/**
 * 当前activity的threadlocal
 */
public class CurrentActivityHolder {

    public static ThreadLocal<Activity> currentActivity = new ThreadLocal<>();

}
