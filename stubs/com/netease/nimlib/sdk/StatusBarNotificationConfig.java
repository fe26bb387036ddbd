// Stand-in for NetEase IM's StatusBarNotificationConfig: how new-message notifications would look
// (ring, vibrate, small icon, the activity a tap opens). Kept by NIMClient; the in-process IM posts
// no status bar notification.
package com.netease.nimlib.sdk;

import android.app.Activity;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    public boolean ring = true;
    public boolean vibrate = true;
    public int notificationSmallIconId;
    public Class<? extends Activity> notificationEntrance;
}
