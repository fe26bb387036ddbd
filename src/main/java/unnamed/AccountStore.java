package unnamed;

import com.dream.wedding.R;
import com.dream.wedding.ui.main.MainActivity;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * IM settings of the logged-in account.
 */
public class AccountStore {

    static final String KEY_IM_ACCOUNT = "im_account";

    /**
     * Keeps the account of the IM login in the app preferences.
     */
    public static void saveAccount(String account) {
        PreferenceHelper.putString(KEY_IM_ACCOUNT, account);
        PreferenceHelper.commit();
    }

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
