/*
 * Picks the first screen after launch and finishes the launching activity. navigate checks the
 * stored show-demand value and takes either the supplement-login path or the main route. The main
 * route first looks for notification content in the launch intent and forwards a single message to
 * MainActivity. Otherwise, routeToFirstLaunch sends matching app channels, once each, to a special
 * screen and falls back to MainActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dream.wedding.module.login.SuppleMentLoginActivity;
import com.dream.wedding.ui.all.AllComboActivityForSpecial;
import com.dream.wedding.ui.candy.SpecialPlaceMainActivity;
import com.dream.wedding.ui.main.H5MainActivity;
import com.dream.wedding.ui.main.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 启动器
 *
 */
public class LaunchNavigator {

    /**
     * Built once when the class is initialized, from whatever web host AppConfig returns at that
     * time.
     */
    private static final String h5HomeUrl = AppConfig.getInstance().getWebHost() + "/app_h5/active/2019/0424/index.html";

    private static LaunchNavigator instance;
    /**
     * Static and overwritten by every getInstance call, so the shared instance always acts on the
     * most recently passed activity.
     */
    private static Activity activity;

    /**
     * Channel lists matched against the app channel; which list matches decides the first-launch
     * screen.
     */
    private String[] productChannelIds = new String[]{"", "", "", ""};
    private String[] placeChannelIds = new String[]{""};

    private String[] h5ChannelIdsA = new String[]{""};
    private String[] h5ChannelIdsB = new String[]{"", ""};
    private String[] h5ChannelIdsC = new String[]{"", ""};


    public LaunchNavigator() {
    }

    public static LaunchNavigator getInstance(Activity activity) {
        LaunchNavigator.activity = activity;
        if (instance == null) {
            instance = new LaunchNavigator();
        }
        return instance;
    }

    /**
     * 决定开启哪个界面
     */
    public void navigate() {
        // Only a value of 0 leads to supplement login; -1 and every other value take the main
        // route.
        if (UserSession.getShowDemand() == -1) {
            openMainActivity();
        } else if (UserSession.getShowDemand() == 0) {
            openSupplyLogin();
        } else {
            openMainActivity();
        }
    }

    private void onSupplyInformationClosed() {
        // A rapid second call is ignored, so the main screen is not started twice.
        if (ToolBox.isFastDoubleClick()) {
            return;
        }
        openMainActivity();
    }

    private void openSupplyLogin() {
        SuppleMentLoginActivity.Companion.openActivity(activity);
        activity.finish();
    }

    private void openMainActivity() {
        Logger.logError("launch", "openMainActivity");
        UntaggedLogger.logDebug("getChannelId : " + DeviceUtils.getInstance().getAppChannel());
        UntaggedLogger.logDebug("FIRST_IN_PRODUCT : " + PreferenceHelper.getBoolean("first_in_product", false));

        Intent intent = activity.getIntent();
        if (null != intent) {
            // A message list of size 0 or 1 is handled here; a null list, or one with two or more
            // messages, falls through to routeToFirstLaunch.
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                ArrayList messages = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                if (messages != null && messages.size() <= 1) {
                    // 首次使用时才进
                    if (Arrays.asList(productChannelIds).contains(DeviceUtils.getInstance().getAppChannel())
                            && !PreferenceHelper.getBoolean("first_in_product", false)) {
                        PreferenceHelper.putBoolean("first_in_product", true);
                        AllComboActivityForSpecial.startWithType(activity, 10);
                    } else {
                        // An empty list starts MainActivity with no extra intent; a single message
                        // is wrapped in a new intent under the same key.
                        MainActivity.start(activity, messages.isEmpty() ? (Intent) null : new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0)));
                    }
                } else {
                    routeToFirstLaunch();
                }
                // Finishes and returns here, so the shared finish call below is not reached a
                // second time.
                activity.finish();
                return;
            } else {
                routeToFirstLaunch();
            }
        } else {
            routeToFirstLaunch();
        }
        activity.finish();
    }

    private void routeToFirstLaunch() {
        // Checks run in order and the first match wins. Each branch sets its preference flag
        // before launching, so that screen appears only on the first qualifying launch.
        if (Arrays.asList(productChannelIds).contains(DeviceUtils.getInstance().getAppChannel())
                && !PreferenceHelper.getBoolean("first_in_product", false)) {

            PreferenceHelper.putBoolean("first_in_product", true);
            AllComboActivityForSpecial.startWithType(activity, 10);

        } else if (Arrays.asList(placeChannelIds).contains(DeviceUtils.getInstance().getAppChannel())
                && (!PreferenceHelper.getBoolean("first_in_place_product", false))) {
            PreferenceHelper.putBoolean("first_in_place_product", true);
            SpecialPlaceMainActivity.start(activity, 2);
        } else if (Arrays.asList(h5ChannelIdsA).contains(DeviceUtils.getInstance().getAppChannel()) && (!PreferenceHelper.getBoolean("first_in_h5_product", false))) {
            PreferenceHelper.putBoolean("first_in_h5_product", true);
            H5MainActivity.startWithType(activity, h5HomeUrl, 0);
        } else if (Arrays.asList(h5ChannelIdsB).contains(DeviceUtils.getInstance().getAppChannel()) && (!PreferenceHelper.getBoolean("first_in_h5_product", false))) {
            PreferenceHelper.putBoolean("first_in_h5_product", true);
            H5MainActivity.startWithType(activity, h5HomeUrl, 1);
        } else if (Arrays.asList(h5ChannelIdsC).contains(DeviceUtils.getInstance().getAppChannel()) && (!PreferenceHelper.getBoolean("first_in_h5_product", false))) {
            PreferenceHelper.putBoolean("first_in_h5_product", true);
            H5MainActivity.startWithType(activity, h5HomeUrl, 2);
        } else {
            MainActivity.start(activity, (Intent) null);
        }
    }

    /**
     * Lets other code report that the supplement screen closed; the call goes through the
     * double-click guard to the main route.
     */
    public SupplyCloseListener supplyCloseListener = () -> onSupplyInformationClosed();

    public interface SupplyCloseListener {
        void closeSupplyInformationListener();
    }
}
