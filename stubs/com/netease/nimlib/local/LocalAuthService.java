// Part of the NetEase IM stand-in (in-process IM): login and logout. A login with an account and a
// token passes through LOGINING to LOGINED (observers are told each step) and makes the account
// the sender of new messages; a missing account or token fails with 302. Logout goes back to
// UNLOGIN.
package com.netease.nimlib.local;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.List;

class LocalAuthService implements AuthService, AuthServiceObserver {

    private static final int CODE_BAD_ACCOUNT = 302;

    private final LocalIm im;
    private final List<Observer<StatusCode>> statusObservers = LocalIm.observers();

    LocalAuthService(LocalIm im) {
        this.im = im;
    }

    @Override
    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        final LocalFuture<LoginInfo> future = new LocalFuture<>(im.handler);
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            future.fail(CODE_BAD_ACCOUNT);
            return future;
        }
        im.setStatus(StatusCode.LOGINING);
        im.handler.post(new Runnable() {
            @Override
            public void run() {
                im.setAccount(info.getAccount());
                im.users().ensure(info.getAccount());
                im.setStatus(StatusCode.LOGINED);
                future.succeed(info);
            }
        });
        return future;
    }

    @Override
    public void logout() {
        im.setAccount(null);
        im.setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        LocalIm.observe(statusObservers, observer, register);
    }

    void tellStatus(final StatusCode status) {
        im.handler.post(new Runnable() {
            @Override
            public void run() {
                LocalIm.tell(statusObservers, status);
            }
        });
    }
}
