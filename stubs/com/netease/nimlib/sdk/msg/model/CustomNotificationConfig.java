// Stand-in for NetEase IM's CustomNotificationConfig: push and unread-count switches of a custom
// notification.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomNotificationConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enableUnreadCount = false;
}
