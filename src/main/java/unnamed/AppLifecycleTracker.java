/*
 * Tracks whether the app is in the foreground by counting activities that are started but not yet
 * stopped. When that count drops to zero it stores the current time in preferences, saves a login
 * date and marks the app as backgrounded. The next activity start clears the mark and logs how
 * long the app was away. It reports a startup event when that gap is over 30 seconds, and posts a
 * ReGpsEvent on the EventBus when DeviceUtils reports the login date changed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dream.wedding.bean.eventbus.ReGpsEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Set only when the last started activity stops, so the return-from-background work in
     * onActivityStarted runs once per trip to the background rather than on every activity switch.
     */
    private boolean wasInBackground = false;

    /**
     * Activities between onActivityStarted and onActivityStopped; zero means none is visible.
     */
    private int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (wasInBackground) {
            wasInBackground = false;

            long previous = PreferenceHelper.getLong("appPauseTime", 0L);
            // Whole seconds since the stored stop time; if none was stored, the default 0 makes
            // this the full epoch time in seconds.
            long offset = (System.currentTimeMillis() - previous) / 1000;
            // Above a minute the log splits minutes and seconds, e.g. an offset of 135 prints 2
            // and 15.
            if (offset > 60) {
                Logger.logError("xlf", "=应用退到后台" + offset / 60 + "分" + offset % 60 + "秒后进入前台=");
            } else {
                Logger.logError("xlf", "=应用退到后台" + offset + "秒后进入前台=");
            }

            // Only absences longer than 30 seconds are reported as a startup event.
            if (offset > 30) {
                HashMap<String, String> map = new HashMap<>();
                map.put("time", System.currentTimeMillis() + "");
                map.put("osVersion", DeviceUtils.getInstance().getOsVersion());
                map.put("phoneType", DeviceUtils.getInstance().getModel());
                ReportUploader.uploadEvent("startup", map);
            }
            if (DeviceUtils.isLoginDateChanged()) {
                EventBus.getDefault().post(new ReGpsEvent());
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // A switch between activities does not reach zero here, because Android starts the next
        // activity before it stops the previous one.
        if (startedCount == 0) {
            wasInBackground = true;
            Logger.logError("xlf", "=应用退到后台=");
            PreferenceHelper.putLong("appPauseTime", System.currentTimeMillis());
            PreferenceHelper.commit();
            DeviceUtils.saveLastLoginDate();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
