/*
 * An okhttp interceptor that stamps each request it sees with a fixed User-Agent and a
 * weddingHeader JSON. The JSON is rebuilt for every request from device, version, channel, token
 * and user id, so session changes apply to the next call. header replaces any existing value of
 * the same name.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseApplication;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    private static final String WEDDING_HEADER_KEY = "weddingHeader";

    private static final String USER_AGENT_KEY = "User-Agent";

    /**
     * Built once at class load from a fixed version string and the device API level. On API 28,
     * for example, it ends with "(Android 28)".
     */
    private static final String USER_AGENT_VALUE = "DreamWedding" + "/" + "4.5.8" + " " + "(" + "Android " + Build.VERSION.SDK_INT + ")";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header(USER_AGENT_KEY, USER_AGENT_VALUE)
                .header(WEDDING_HEADER_KEY, buildHeaderJson())
                .build();

        return chain.proceed(request);
    }

    private String buildHeaderJson() {
        HashMap<String, Object> requestBody = new HashMap<>();

        if (DeviceUtils.getInstance() != null) {
            requestBody.put("deviceId", DeviceUtils.getInstance().getUniqueId());
        }

        requestBody.put("appVersion", AppVersionUtil.getVersionName());
        requestBody.put("token", UserSession.getUserToken());
        requestBody.put("platform", "1");
        requestBody.put("channel", DeviceUtils.getInstance().getAppChannel());
        // imei and meid are sent only when READ_PHONE_STATE is granted, and otherwise both keys
        // are absent.
        if (ActivityCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            requestBody.put("imei", DeviceIdentifier.getImei());
            requestBody.put("meid", DeviceIdentifier.getMeid());
        }
        // sid is the user id with StringUtil's separator on both sides. It is left out for ids of
        // 0 or less.
        if (UserSession.getUserId() > 0) {
            requestBody.put("sid", StringUtil.getSeparator() + UserSession.getUserId() + StringUtil.getSeparator());
        }

        // 日志中不输出token
        HashMap<String, Object> loggedHeader = new HashMap<>(requestBody);
        // Removing the key from the copy leaves the token in requestBody, which is the map that
        // gets sent.
        loggedHeader.remove("token");
        Logger.logError("请求头信息weddingHeader", JSON.toJSONString(loggedHeader));
        return JSON.toJSONString(requestBody);
    }
}
