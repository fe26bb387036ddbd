package com.dream.wedding.ui.publish;

import android.os.Looper;

import com.dream.wedding.AppStart;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.LoginResponse;

import java.time.Duration;
import java.util.HashMap;

import unnamed.AppConfigHolder;
import unnamed.ResponseCallback;
import unnamed.UserSession;
import unnamed.WeddingApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * The state a publish screen is opened in: the backend up and the app pointed at it (AppStart), a
 * user signed in through the app's own login requests (code, then login with the code the backend
 * "sent", the session kept as the login presenter keeps it) and the app configuration loaded as the
 * splash loads it.
 */
public final class SignedIn {

    private SignedIn() {
    }

    public static AppStart as(String phone) throws Exception {
        AppStart host = AppStart.host();
        final Object[] answer = new Object[1];
        WeddingApi.getVerificationCode(phone, 1, callback(answer));
        await(answer);
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", host.backend.getVerificationCode(phone));
        answer[0] = null;
        WeddingApi.userLogin(params, SignedIn.<LoginResponse>callback(answer), null);
        LoginResponse login = await(answer);
        UserSession.clearUserInfo();
        UserSession.setUserToken(login.resp.user.token);
        UserSession.saveUser(login.resp.user);
        answer[0] = null;
        WeddingApi.getAppConfig(SignedIn.<AppConfigResponse>callback(answer));
        AppConfigResponse config = await(answer);
        AppConfigHolder.setConfig(config.resp);
        return host;
    }

    private static <T extends RootPojo> ResponseCallback<T> callback(final Object[] answer) {
        return new ResponseCallback<T>() {
            @Override
            public void onResponse(T obj, String toastMessage, int type) {
                answer[0] = obj;
            }

            @Override
            public void onFailure(Throwable throwable) {
                answer[0] = throwable;
            }

            @Override
            public void onError(T t, String message, int code) {
                answer[0] = new AssertionError(message);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Object[] answer) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        if (answer[0] == null || answer[0] instanceof Throwable) {
            throw new AssertionError("request failed: " + answer[0]);
        }
        return (T) answer[0];
    }
}
