package com.dream.wedding;

import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.LoginResponse;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import unnamed.AppConfigHolder;
import unnamed.DatabaseManager;
import unnamed.ImLoginHelper;
import unnamed.ResponseCallback;
import unnamed.UserSession;
import unnamed.WeddingApi;

import static org.junit.Assert.assertEquals;

/**
 * The state a phone is in behind the login: a user signed in by phone and SMS code through the
 * app's own requests (the code the backend "sent"), the session kept and the chat (IM) logged in as
 * the login presenter does it (LoginPresenterImpl.onLoginSuccess, without its navigation); and the
 * app config the splash loads at every start.
 */
public final class SignIn {

    private SignIn() {
    }

    /** Signs in the user of this phone (a new user on its first login) and returns the user. */
    public static User as(AppStart host, String phone) throws Exception {
        SignIn.<RootPojo>request(callback -> WeddingApi.getVerificationCode(phone, 1, callback));
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", host.backend.getVerificationCode(phone));
        User user = SignIn.<LoginResponse>request(callback -> WeddingApi.userLogin(params, callback, null)).resp.user;
        UserSession.clearUserInfo();
        UserSession.setUserToken(user.token);
        UserSession.saveUser(user);
        UserSession.saveIsException(user);
        UserSession.setStrategyCollectSuccess(user.strategyCollectSuccess);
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

    /** The app config, asked of the backend and kept in AppConfigHolder as the splash does. */
    public static void config() throws Exception {
        AppConfigHolder.setConfig(SignIn.<AppConfigResponse>request(WeddingApi::getAppConfig).resp);
    }

    /**
     * Sends one of the app's requests (WeddingApi) as the signed-in user and returns its answer,
     * which must be a success.
     */
    public static <T> T request(Consumer<ResponseCallback<T>> call) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(new ResponseCallback<T>() {
            @Override
            public void onResponse(T obj, String toastMessage, int type) {
                answer.set(obj == null ? "no answer" : obj);
            }

            @Override
            public void onError(T obj, String message, int code) {
                answer.set("error " + code + ": " + message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                answer.set(throwable);
            }
        });
        Object got = await(answer);
        if (got == null || got instanceof String || got instanceof Throwable) {
            throw new AssertionError("request failed: " + got);
        }
        @SuppressWarnings("unchecked")
        T t = (T) got;
        return t;
    }

    /** Runs the main looper (AppStart.run) until the reference is set, 10 s at most. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; ref.get() == null && System.currentTimeMillis() < end; ) {
            AppStart.run(20);
        }
        return ref.get();
    }
}
