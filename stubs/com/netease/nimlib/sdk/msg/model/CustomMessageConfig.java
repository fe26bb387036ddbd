// Stand-in for NetEase IM's CustomMessageConfig: per-message switches (push, history, roaming,
// self sync, unread count, routing). The in-process IM reads enableUnreadCount: a received
// message with it off does not count as unread.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableSelfSync = true;
    public boolean enableUnreadCount = true;
    public boolean enableRoute = true;
}
