// Stand-in for NetEase IM's QueryDirectionEnum: list messages older or newer than an anchor.
package com.netease.nimlib.sdk.msg.constant;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
