// Part of the NetEase IM stand-in (in-process IM): the future of one request. The outcome is told
// to the callback on the main thread, once, whether it is set before or after the request ends;
// after abort() it is not told.
package com.netease.nimlib.local;

import android.os.Handler;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class LocalFuture<T> implements AbortableFuture<T> {

    private final Handler handler;
    private RequestCallback<T> callback;
    private boolean done;
    private T result;
    private int failCode;
    private Throwable exception;
    private boolean aborted;
    private boolean told;

    LocalFuture(Handler handler) {
        this.handler = handler;
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        tellLater();
    }

    @Override
    public synchronized boolean abort() {
        if (told) {
            return false;
        }
        aborted = true;
        return true;
    }

    synchronized void succeed(T value) {
        end(value, 0, null);
    }

    synchronized void fail(int code) {
        end(null, code, null);
    }

    synchronized void raise(Throwable throwable) {
        end(null, 0, throwable);
    }

    private void end(T value, int code, Throwable throwable) {
        if (done) {
            return;
        }
        done = true;
        result = value;
        failCode = code;
        exception = throwable;
        tellLater();
    }

    private void tellLater() {
        if (!done || callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                tell();
            }
        });
    }

    private void tell() {
        RequestCallback<T> target;
        synchronized (this) {
            if (aborted || told || callback == null) {
                return;
            }
            told = true;
            target = callback;
        }
        if (exception != null) {
            target.onException(exception);
        } else if (failCode != 0) {
            target.onFailed(failCode);
        } else {
            target.onSuccess(result);
        }
    }
}
