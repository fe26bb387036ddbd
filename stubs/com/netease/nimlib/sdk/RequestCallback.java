// Stand-in for NetEase IM's RequestCallback: the outcome of an IM request, told on the main thread.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
