// Stand-in for NetEase IM's NimUserInfo: an IM user's profile, with the app's extension JSON.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
    String getExtension();
}
