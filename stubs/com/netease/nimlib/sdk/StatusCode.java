// Stand-in for NetEase IM's StatusCode: the login state of the IM client.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED, NET_BROKEN, FORBIDDEN
}
