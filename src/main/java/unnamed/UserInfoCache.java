package unnamed;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;

/**
 * The IM profiles (name, avatar) of chat accounts: lookups read the profiles the IM service keeps,
 * fetches ask the service for them and keep them there.
 */
public class UserInfoCache {

    private static volatile UserInfoCache instance;

    private UserInfoCache() {
    }

    public static UserInfoCache getInstance() {
        if (instance == null) {
            synchronized (UserInfoCache.class) {
                if (instance == null) {
                    instance = new UserInfoCache();
                }
            }
        }
        return instance;
    }

    /**
     * The kept profile, or null when the account was never fetched.
     */
    public NimUserInfo getUserInfoById(String account) {
        return service().getUserInfo(account);
    }

    /**
     * Fetches one profile; the callback, when given, gets it (200) or the failure code.
     */
    public void fetchUserInfoById(String account, final RequestCallbackWrapper<NimUserInfo> callback) {
        service().fetchUserInfo(Collections.singletonList(account)).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                if (callback == null) {
                    return;
                }
                NimUserInfo info = result == null || result.isEmpty() ? null : result.get(0);
                callback.onResult(code, info, exception);
            }
        });
    }

    public void fetchUserInfoList(List<String> accounts, RequestCallback<List<NimUserInfo>> callback) {
        service().fetchUserInfo(accounts).setCallback(callback);
    }

    private static UserService service() {
        return NIMClient.getService(UserService.class);
    }
}
