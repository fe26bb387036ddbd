// Stand-in for NetEase IM's MsgStatusEnum: the state of a message (outgoing: sending / success /
// fail; incoming: unread / read).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail, unread, read
}
