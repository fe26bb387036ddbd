// Stand-in for NetEase IM's AbortableFuture: a pending IM request that can be given up; after
// abort() its callback is no longer told.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
