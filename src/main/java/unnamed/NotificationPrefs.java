/*
 * Stores two settings in the app preferences: the notification switch, and the status bar config
 * as a JSON string with four fields (ring, vibrate, small icon id, entrance class name).
 * saveStatusBarConfig writes that string and commits it. getStatusBarConfig builds a new config
 * from it, so both methods must use the same field names.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's message-notification settings, kept in the app preferences: whether notifications
 * are on, and the status bar notification config.
 */
public class NotificationPrefs {
    /**
     * Preference keys. Changing either one loses the values already saved under the old key.
     */
    private static final String KEY_NOTIFICATION_TOGGLE = "im_notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "im_status_bar_config";

    /**
     * On until the user turns it off.
     */
    public static boolean isNotificationEnabled() {
        return PreferenceHelper.getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * The saved config, or null when none was saved or it cannot be read back.
     */
    @SuppressWarnings("unchecked")
    public static StatusBarNotificationConfig getStatusBarConfig() {
        String json = PreferenceHelper.getString(KEY_STATUS_BAR_CONFIG, null);
        if (ToolBox.isStringEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = JSONObject.parseObject(json);
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            // getBooleanValue and getIntValue give false and 0 for a missing field, so a field
            // that was never saved comes back off or zero.
            config.ring = object.getBooleanValue("ring");
            config.vibrate = object.getBooleanValue("vibrate");
            config.notificationSmallIconId = object.getIntValue("notificationSmallIconId");
            String entrance = object.getString("notificationEntrance");
            if (!ToolBox.isStringEmpty(entrance)) {
                // The entrance is stored by class name and loaded again with Class.forName. A name
                // that no longer loads throws, and the catch then makes the whole read return
                // null.
                config.notificationEntrance = (Class<? extends Activity>) Class.forName(entrance);
            }
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveStatusBarConfig(StatusBarNotificationConfig config) {
        JSONObject object = new JSONObject();
        object.put("ring", config.ring);
        object.put("vibrate", config.vibrate);
        object.put("notificationSmallIconId", config.notificationSmallIconId);
        if (config.notificationEntrance != null) {
            object.put("notificationEntrance", config.notificationEntrance.getName());
        }
        PreferenceHelper.putString(KEY_STATUS_BAR_CONFIG, object.toJSONString());
        PreferenceHelper.commit();
    }
}
