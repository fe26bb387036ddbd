// Stand-in for NetEase IM's UserService: the user infos kept by the in-process IM, which are the
// profiles the app's server registered (asked of the backend at the app's host setting); an
// account the server doesn't know has only its account.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

public interface UserService {

    /**
     * The kept info of the account, else the server's (asked on the calling thread, then kept), or
     * null when the server can't be reached.
     */
    NimUserInfo getUserInfo(String account);

    List<NimUserInfo> getUserInfoList(List<String> accounts);

    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /** Updates the logged-in account's profile. */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
