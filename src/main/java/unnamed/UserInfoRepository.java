/*
 * Implements UserInfoSource over the UserInfoCache singleton. Synchronous lookups go through
 * loadUserInfo, which returns the cached entry; on a miss it starts a fetch with no callback and
 * returns null, so a later call can succeed. The fetch methods wrap the caller's FetchCallback,
 * passing success as code equal to 200, along with the result and the raw code.
 */
package unnamed;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoRepository implements UserInfoSource {
    @Override
    public UserInfo getUserInfo(String account) {
        return loadUserInfo(account);
    }

    /**
     * Does not wait for the fetch it starts, so the first call for an uncached account returns
     * null.
     */
    public NimUserInfo loadUserInfo(String account) {
        NimUserInfo info = UserInfoCache.getInstance().getUserInfoById(account);
        if (info == null) {
            UserInfoCache.getInstance().fetchUserInfoById(account, null);
        }

        return info;
    }

    @Override
    public List getUserInfos(List accounts) {
        // Misses are skipped, so the result can be shorter than accounts and indexes need not line
        // up; each miss starts its own fetch. accounts must hold Strings, or the loop throws
        // ClassCastException.
        List infos = new ArrayList();
        List<String> accountList = accounts;
        for (String account : accountList) {
            NimUserInfo userInfo = loadUserInfo(account);
            if (userInfo != null) {
                infos.add(userInfo);
            }
        }

        return infos;
    }

    @Override
    public void fetchUserInfo(String account, final FetchCallback callback) {
        UserInfoCache.getInstance().fetchUserInfoById(account, new RequestCallbackWrapper<NimUserInfo>() {
            @Override
            public void onResult(int code, NimUserInfo result, Throwable exception) {
                // The exception argument is dropped. A null callback is allowed and receives
                // nothing.
                handleResult(code, result, exception);
            }

            public void handleResult(int code, NimUserInfo info, Throwable exception) {
                if (callback != null) {
                    callback.onResult(code == 200, info, code);
                }
            }
        });
    }

    @Override
    public void fetchUserInfos(List accounts, final FetchCallback callback) {
        UserInfoCache.getInstance().fetchUserInfoList(accounts, new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                handleResult(code, result, exception);
            }

            public void handleResult(int code, List<NimUserInfo> infos, Throwable exception) {
                if (callback != null) {
                    callback.onResult(code == 200, infos, code);
                }
            }
        });
    }
}
