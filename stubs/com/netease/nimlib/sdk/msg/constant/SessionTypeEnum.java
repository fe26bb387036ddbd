// Stand-in for NetEase IM's SessionTypeEnum: the kind of conversation (None = no conversation).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, System
}
