package unnamed;

import com.dream.wedding.R;
import com.dream.wedding.ui.main.MainActivity;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * IM settings of the logged-in account.
 */
public class AccountStore {

    /**
     * The status bar notification used until the user saves another: ring and vibrate on, the
     * app logo as icon, and a tap opens the main screen.
     */
    public static StatusBarNotificationConfig buildNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = true;
        config.vibrate = true;
        config.notificationSmallIconId = R.drawable.logo_thum;
        config.notificationEntrance = MainActivity.class;
        return config;
    }
}
