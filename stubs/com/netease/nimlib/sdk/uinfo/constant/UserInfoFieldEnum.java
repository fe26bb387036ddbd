// Stand-in for NetEase IM's UserInfoFieldEnum: the profile fields the app updates.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR, EXTEND
}
