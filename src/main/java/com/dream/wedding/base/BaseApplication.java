package com.dream.wedding.base;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLifecycleTracker;
import unnamed.CustomAttachmentParser;
import unnamed.CustomMessageViewHolder;
import unnamed.CustomObjectAttachment;
import unnamed.ImSdkFacade;
import unnamed.PreferenceHelper;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;

/**
 * The application class named in the manifest. It keeps the one instance, a main-thread handler,
 * the list of live activities with the one in front, and screen figures read from resources.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Posts onto the main thread; the network layer delivers its callbacks through it.
     */
    public Handler handler;

    /**
     * The activity last resumed, or null before the first one resumes.
     */
    public Activity currentActivity;

    private final List<Activity> activities = new ArrayList<>();
    private final SparseArray<Typeface> typefaces = new SparseArray<>();
    private boolean running;
    private String channelId;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        // Preferences come first: every other helper reads them through PreferenceHelper.
        PreferenceHelper.init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // Reports a return from the background and saves the time the app was left.
        registerActivityLifecycleCallbacks(new AppLifecycleTracker());
        initIm();
    }

    /**
     * Starts the chat kit and teaches it the app's own message type: the parser rebuilds custom
     * messages from their body, and the view holder shows them.
     */
    private void initIm() {
        ImSdkFacade.start(this);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachmentParser());
        ImSdkFacade.registerAttachmentParser(CustomObjectAttachment.class, CustomMessageViewHolder.class);
    }

    /**
     * True while the main screen is up; MainActivity sets it on create and clears it on destroy.
     */
    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Finishes every activity still alive, for example when the login has expired.
     */
    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * The typeface the app's text views use for a style (Typeface.NORMAL, BOLD, ITALIC or
     * BOLD_ITALIC), made once per style.
     */
    public Typeface getTypeface(int style) {
        Typeface typeface = typefaces.get(style);
        if (typeface == null) {
            typeface = Typeface.create(Typeface.DEFAULT, style);
            typefaces.put(style, typeface);
        }
        return typeface;
    }

    /**
     * The distribution channel the package was built for, read once from its marker entry.
     */
    public String getChannelId() {
        if (channelId == null) {
            channelId = ToolBox.getChannelName(this);
        }
        return channelId;
    }

    public int getStatusBarHeight() {
        return StatusBarHelper.getStatusBarHeight();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return instance.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Keeps the list of live activities and the one in front.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
        }
    }
}
