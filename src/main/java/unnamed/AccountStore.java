package unnamed;

import com.dream.wedding.R;
import com.dream.wedding.ui.main.MainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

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

    /**
     * Marks whether a one-to-one chat is on screen. While it is, the IM SDK posts no status bar
     * notification for incoming messages; once it is left, notifications come back.
     */
    public static void setInP2PSession(boolean inSession) {
        String account = inSession ? MsgService.MSG_CHATTING_ACCOUNT_ALL : MsgService.MSG_CHATTING_ACCOUNT_NONE;
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.None);
    }
}
