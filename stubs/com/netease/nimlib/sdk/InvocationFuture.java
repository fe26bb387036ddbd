// Stand-in for NetEase IM's InvocationFuture: the pending result of an IM request; the callback set
// on it is told once the request ends.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
