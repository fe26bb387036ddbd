// Stand-in for NetEase IM's Observer: told of events (received messages, status changes, custom
// notifications, online status) by the in-process IM on this machine, on the main thread.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
