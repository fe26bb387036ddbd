package unnamed;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Names shown for chat sessions and message senders.
 */
public class SessionTitles {

    /**
     * A P2P session is titled with the other account's name; other sessions, and accounts without
     * a known name, with the session id.
     */
    public static String getTitle(String sessionId, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            return getUserTitle(sessionId);
        }
        return sessionId;
    }

    /**
     * The account's profile name, or the account itself when it has none.
     */
    public static String getUserTitle(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        return account;
    }
}
