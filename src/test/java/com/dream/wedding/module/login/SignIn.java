package com.dream.wedding.module.login;

import android.os.Looper;

import com.dream.wedding.AppStart;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.LoginResponse;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import unnamed.DatabaseManager;
import unnamed.ImLoginHelper;
import unnamed.ResponseCallback;
import unnamed.UserSession;
import unnamed.WeddingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test help for the screens behind a login: a user logs in by phone and SMS code through the
 * app's own requests (the code the backend "sent"), and the session is kept and the chat (IM)
 * logged in the way the login presenter does it (LoginPresenterImpl.onLoginSuccess, without its
 * navigation).
 */
public final class SignIn {

    private SignIn() {
    }

    /** Logs in the user of this phone (a new user on the first login) and returns the user. */
    public static User as(AppStart host, String phone) throws Exception {
        AtomicReference<Object> sent = new AtomicReference<>();
        WeddingApi.getVerificationCode(phone, 1, new ResponseCallback<RootPojo>() {
            @Override
            public void onResponse(RootPojo obj, String toastMessage, int type) {
                sent.set(obj);
            }

            @Override
            public void onFailure(Throwable throwable) {
                sent.set(throwable);
            }
        });
        await(sent);
        String code = host.backend.getVerificationCode(phone);
        assertNotNull("no code for " + phone, code);
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        AtomicReference<Object> answer = new AtomicReference<>();
        WeddingApi.userLogin(params, new ResponseCallback<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse obj, String toastMessage, int type) {
                answer.set(obj);
            }

            @Override
            public void onFailure(Throwable throwable) {
                answer.set(throwable);
            }
        }, null);
        Object got = await(answer);
        if (!(got instanceof LoginResponse) || ((LoginResponse) got).resp == null) {
            throw new AssertionError("login of " + phone + " failed: " + got);
        }
        User user = ((LoginResponse) got).resp.user;
        UserSession.clearUserInfo();
        UserSession.setUserToken(user.token);
        UserSession.saveUser(user);
        UserSession.saveIsException(user);
        DatabaseManager.getInstance().release();
        DatabaseManager.resetInstance(UserSession.getUserId() + "mhl_db");
        AtomicReference<String> im = new AtomicReference<>();
        ImLoginHelper.loginWithUser(user, new ImLoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                im.set("ok");
            }

            @Override
            public void onTokenFailed() {
                im.set("no IM token");
            }

            @Override
            public void onLoginFailed(int code) {
                im.set("IM login failed: " + code);
            }

            @Override
            public void onLoginException(Throwable throwable) {
                im.set("IM login failed: " + throwable);
            }
        });
        assertEquals("IM login of " + phone, "ok", await(im));
        return user;
    }

    /**
     * Sends one of the app's requests (WeddingApi) as the signed-in user and waits for its answer,
     * which must be a success.
     */
    public static void request(Consumer<ResponseCallback<RootPojo>> call) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(new ResponseCallback<RootPojo>() {
            @Override
            public void onResponse(RootPojo obj, String toastMessage, int type) {
                answer.set(obj == null ? "no answer" : obj);
            }

            @Override
            public void onError(RootPojo obj, String message, int code) {
                answer.set("error " + code + ": " + message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                answer.set(throwable);
            }
        });
        Object got = await(answer);
        if (!(got instanceof RootPojo)) {
            throw new AssertionError("request failed: " + got);
        }
    }

    /** Runs the main looper until the reference is set (10 s at most). */
    public static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return ref.get();
    }
}
