// Stand-in for NetEase IM's UserInfo: what a chat shows of an account (name, avatar).
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
