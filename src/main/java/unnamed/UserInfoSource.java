package unnamed;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * Where the chat kit reads user profiles (name, avatar) from: cached lookups, and fetches that
 * answer through the callback.
 */
public interface UserInfoSource {

    UserInfo getUserInfo(String account);

    List<UserInfo> getUserInfos(List<String> accounts);

    void fetchUserInfo(String account, FetchCallback<NimUserInfo> callback);

    void fetchUserInfos(List<String> accounts, FetchCallback<List<NimUserInfo>> callback);
}
