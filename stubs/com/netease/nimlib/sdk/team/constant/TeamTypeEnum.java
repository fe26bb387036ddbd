// Stand-in for NetEase IM's TeamTypeEnum: the kind of group chat.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal, Advanced
}
