package com.dream.wedding.im.uikit.support.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dream.wedding.base.BaseApplication;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import unnamed.ProgressRegistry;
import unnamed.CookieJarImpl;
import unnamed.CookieStore;
import unnamed.kr;
import unnamed.ks;
import unnamed.ky;
import unnamed.lw;
import unnamed.ly;
import unnamed.on;
import unnamed.oz;
import unnamed.pb;
import unnamed.pe;
import unnamed.ps;
import unnamed.tn;
import unnamed.ue;

/**
 * Sets up image loading: RGB_565 decoding, memory and disk caches, and an OkHttp client with
 * cookies, the ProgressRegistry interceptor, timeouts and its own SSL socket factory.
 */
@NBSInstrumented
public class NIMGlideModule implements tn {

    private static final String TAG = "NIMGlideModule";

    private static final int BITMAP_POOL_SIZE = 1024 * 1024;
    /**
     * 磁盘缓存大小 512M
     */
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 512;

    public static void clearCache(Context context) {
        kr.b(context).g();
    }

    @Override
    public void a(Context context, ks builder) {
        // 设置Bitmap存放格式
        builder.a(new ue().a(
                ly.PREFER_RGB_565).i());

        // 配置glide内存缓存大小
        pe calculator = new pe.a(context).b(3f).a();
        builder.a(new on(calculator.b()));
        builder.a(new pb(calculator.a()));

        // 配置glide磁盘缓存大小
        builder.a(new oz(context, "glide", DISK_CACHE_SIZE));
    }

    @Override
    public void a(Context context, kr glide, ky registry) {
        OkHttpClient okHttpClient;
        // The builder comes from the NBS instrumentation helper instead of new
        // OkHttpClient.Builder(); the settings below are applied on top of it.
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit();
        builder.addInterceptor(new ProgressRegistry());
        // The cookie store is built on the application instance, not on the context passed to this
        // method.
        CookieStore cookieStore = new CookieStore(BaseApplication.getInstance());

        // Each call builds a new client. Connect timeout is 15s; read and write timeouts are 30s
        // each.
        okHttpClient = builder.cookieJar(new CookieJarImpl(cookieStore))
                .sslSocketFactory(createSslSocketFactory())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        registry.c(ps.class, InputStream.class, new lw.a(okHttpClient));
    }

    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSslSocketFactory() {
        // Stays null if getting or initialising the context throws, because the exception is
        // swallowed.
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());

            // This replaces the default factory for every HttpsURLConnection in the process, not
            // only for this client.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return ssfFactory;
    }
}
