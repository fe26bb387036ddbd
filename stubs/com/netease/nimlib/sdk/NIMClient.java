// Stand-in for NetEase IM's NIMClient: the entry to the IM services. Here the services are a small
// in-process IM on this machine (com.netease.nimlib.local): login state, a message store that
// delivers sent messages, user infos and a local file store.
package com.netease.nimlib.sdk;

import com.netease.nimlib.local.LocalIm;

public class NIMClient {

    public static <T> T getService(Class<T> serviceClass) {
        return LocalIm.getService(serviceClass);
    }

    public static StatusCode getStatus() {
        return LocalIm.get().getStatus();
    }

    public static void toggleNotification(boolean on) {
        LocalIm.get().setNotificationOn(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        LocalIm.get().setNotificationConfig(config);
    }
}
