package com.dream.wedding.ui.tools;

import android.os.Looper;

import com.dream.wedding.AppStart;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.LoginResponse;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import unnamed.AppConfigHolder;
import unnamed.ImLoginHelper;
import unnamed.ResponseCallback;
import unnamed.UserSession;
import unnamed.WeddingApi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests of the tools and the chat: the state a phone is in when a user opens them - the
 * app config the splash fetched, and a user signed in by phone and code as the login screen signs
 * one in (the session kept in UserSession as LoginPresenterImpl keeps it, and the IM login that
 * follows).
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** Signs in the user of the phone (a new one the first time) against the host's backend. */
    public static User as(AppStart host, String phone) throws Exception {
        fetchAppConfig();
        WeddingApi.getVerificationCode(phone, 1, null);
        runUntil(() -> host.backend.getVerificationCode(phone) != null, 10000);
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", host.backend.getVerificationCode(phone));
        final User[] user = new User[1];
        WeddingApi.userLogin(params, new ResponseCallback<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse root, String url, int function) {
                user[0] = root.resp.user;
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, null);
        runUntil(() -> user[0] != null, 10000);
        UserSession.clearUserInfo();
        UserSession.setUserToken(user[0].token);
        UserSession.saveUser(user[0]);
        UserSession.saveIsException(user[0]);
        // and the IM login that follows it (LoginPresenterImpl.checkSdkVersion)
        final boolean[] im = new boolean[1];
        ImLoginHelper.loginWithUser(user[0], new ImLoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                im[0] = true;
            }

            @Override
            public void onTokenFailed() {
            }

            @Override
            public void onLoginFailed(int code) {
            }

            @Override
            public void onLoginException(Throwable throwable) {
            }
        });
        runUntil(() -> im[0], 10000);
        return user[0];
    }

    /** The app config, fetched and kept as the splash does. */
    public static void fetchAppConfig() throws Exception {
        final boolean[] done = new boolean[1];
        WeddingApi.getAppConfig(new ResponseCallback<AppConfigResponse>() {
            @Override
            public void onResponse(AppConfigResponse response, String url, int flag) {
                AppConfigHolder.setConfig(response.resp);
                done[0] = true;
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        runUntil(() -> done[0], 10000);
    }

    /** Runs the main looper (with the clock going along) until the condition holds. */
    public static void runUntil(BooleanSupplier condition, long maxMs) throws Exception {
        long until = System.currentTimeMillis() + maxMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
