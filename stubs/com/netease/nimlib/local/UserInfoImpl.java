// Part of the NetEase IM stand-in (in-process IM): a user info kept by the user service.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserInfoImpl implements NimUserInfo {

    private final String account;
    private String name;
    private String avatar;
    private String extension;

    UserInfoImpl(String account) {
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    void setExtension(String extension) {
        this.extension = extension;
    }
}
