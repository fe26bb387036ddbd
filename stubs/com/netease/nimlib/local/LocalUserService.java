// Part of the NetEase IM stand-in (in-process IM): the user infos. An account gets an info when it
// logs in or is fetched (with only its account until a profile is set); updateUserInfo sets the
// logged-in account's name, avatar or extension, and fails with 403 when no one is logged in.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class LocalUserService implements UserService {

    private static final int CODE_NOT_LOGGED_IN = 403;

    private final LocalIm im;
    private final Map<String, UserInfoImpl> infos = new ConcurrentHashMap<>();

    LocalUserService(LocalIm im) {
        this.im = im;
    }

    UserInfoImpl ensure(String account) {
        UserInfoImpl info = infos.get(account);
        if (info == null) {
            info = new UserInfoImpl(account);
            infos.put(account, info);
        }
        return info;
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : infos.get(account);
    }

    @Override
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = getUserInfo(account);
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        LocalFuture<List<NimUserInfo>> future = new LocalFuture<>(im.handler);
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : accounts) {
            if (account != null) {
                result.add(ensure(account));
            }
        }
        future.succeed(result);
        return future;
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        LocalFuture<Void> future = new LocalFuture<>(im.handler);
        String account = im.getAccount();
        if (im.getStatus() != StatusCode.LOGINED || account == null) {
            future.fail(CODE_NOT_LOGGED_IN);
            return future;
        }
        UserInfoImpl info = ensure(account);
        for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
            String value = field.getValue() == null ? null : String.valueOf(field.getValue());
            switch (field.getKey()) {
                case Name:
                    info.setName(value);
                    break;
                case AVATAR:
                    info.setAvatar(value);
                    break;
                case EXTEND:
                    info.setExtension(value);
                    break;
                default:
                    break;
            }
        }
        future.succeed(null);
        return future;
    }
}
