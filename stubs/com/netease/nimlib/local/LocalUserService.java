// Part of the NetEase IM stand-in (in-process IM): the user infos. The IM service holds the
// profiles the app's server registered for its accounts; here an account not kept yet is asked of
// the app's server (the backend at the app's host setting, "app_config" web_host): its user's
// nickName (name), headImage (avatar) and, as the extension the app's token request sends,
// certificate_status, category_first_name and seller_id. An account the server doesn't know is
// kept with only its account; when the server can't be reached nothing is kept. getUserInfo asks
// on the calling thread, fetchUserInfo on a thread of its own (the callback comes on the main
// thread). updateUserInfo sets the logged-in account's name, avatar or extension, and fails with
// 403 when no one is logged in.
package com.netease.nimlib.local;

import android.app.Application;
import android.content.Context;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class LocalUserService implements UserService {

    private static final int CODE_NOT_LOGGED_IN = 403;

    private final LocalIm im;
    private final Map<String, UserInfoImpl> infos = new ConcurrentHashMap<>();

    LocalUserService(LocalIm im) {
        this.im = im;
    }

    UserInfoImpl ensure(String account) {
        UserInfoImpl info = known(account);
        if (info == null) {
            infos.putIfAbsent(account, new UserInfoImpl(account));
            info = infos.get(account);
        }
        return info;
    }

    /** The kept info, else the one the app's server registered (then kept), or null. */
    private UserInfoImpl known(String account) {
        UserInfoImpl info = infos.get(account);
        if (info == null) {
            info = registered(account);
            if (info != null) {
                infos.putIfAbsent(account, info);
                info = infos.get(account);
            }
        }
        return info;
    }

    /**
     * The account's profile as the app's server has it (its user's home info), an info with only
     * the account when the server doesn't know it, or null when the server can't be reached.
     */
    private static UserInfoImpl registered(String account) {
        UserInfoImpl info = new UserInfoImpl(account);
        try {
            JSONObject answer = post("/app/api/user/HomeInfoAction_userHomeInfo", new JSONObject().put("userId", account));
            JSONObject resp = answer.optInt("retcode", -1) == 0 ? answer.optJSONObject("resp") : null;
            JSONObject user = resp == null ? null : resp.optJSONObject("user");
            if (user != null) {
                info.setName(user.optString("nickName", null));
                info.setAvatar(user.optString("headImage", null));
                info.setExtension(new JSONObject()
                        .put("certificate_status", String.valueOf(user.optInt("certificateStatus")))
                        .put("category_first_name", user.optString("sellerCategoryFirstName", null))
                        .put("seller_id", String.valueOf(user.optLong("sellerId"))).toString());
            }
            return info;
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            return null;
        }
    }

    /** A JSON request to the app's server (the "app_config" web_host, else the app's default). */
    private static JSONObject post(String path, JSONObject body) throws IOException, JSONException, ReflectiveOperationException {
        Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        String host = app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("web_host",
                app.getString(app.getResources().getIdentifier("default_web_host", "string", app.getPackageName())));
        Request request = new Request.Builder().url(host + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : known(account);
    }

    @Override
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = getUserInfo(account);
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(final List<String> accounts) {
        final LocalFuture<List<NimUserInfo>> future = new LocalFuture<>(im.handler);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NimUserInfo> result = new ArrayList<>();
                for (String account : accounts) {
                    if (account != null) {
                        result.add(ensure(account));
                    }
                }
                future.succeed(result);
            }
        }, "nim-user").start();
        return future;
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        LocalFuture<Void> future = new LocalFuture<>(im.handler);
        String account = im.getAccount();
        if (im.getStatus() != StatusCode.LOGINED || account == null) {
            future.fail(CODE_NOT_LOGGED_IN);
            return future;
        }
        UserInfoImpl info = ensure(account);
        for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
            String value = field.getValue() == null ? null : String.valueOf(field.getValue());
            switch (field.getKey()) {
                case Name:
                    info.setName(value);
                    break;
                case AVATAR:
                    info.setAvatar(value);
                    break;
                case EXTEND:
                    info.setExtension(value);
                    break;
                default:
                    break;
            }
        }
        future.succeed(null);
        return future;
    }
}
