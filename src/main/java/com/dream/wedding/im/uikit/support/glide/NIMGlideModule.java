/*
 * Configures Glide for the app. applyOptions sets the decoding defaults and sizes the bitmap pool,
 * the memory cache and the disk cache. registerComponents sends every GlideUrl-to-InputStream load
 * through one OkHttp client. That client has a ProgressRegistry interceptor, a cookie jar backed
 * by a CookieStore on the application instance, fixed timeouts, and the socket factory from
 * createSslSocketFactory. clearCache is a static helper that empties only Glide's memory cache.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import unnamed.ProgressRegistry;
import unnamed.CookieJarImpl;
import unnamed.CookieStore;

@NBSInstrumented
public class NIMGlideModule implements GlideModule {

    private static final String TAG = "NIMGlideModule";

    private static final int BITMAP_POOL_SIZE = 1024 * 1024;
    /**
     * 磁盘缓存大小 512M
     */
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 512;

    /**
     * Clears only the in-memory cache, so files in the disk cache stay in place.
     */
    public static void clearCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4, which halves bitmap memory but drops alpha.
     * Hardware bitmaps are disallowed so decoded pixels stay in ordinary memory. The disk cache
     * lives under "glide" in the app's internal cache directory, capped at DISK_CACHE_SIZE, which
     * is 536,870,912 bytes.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置Bitmap存放格式
        builder.setDefaultRequestOptions(new RequestOptions().format(
                DecodeFormat.PREFER_RGB_565).disallowHardwareConfig());

        // 配置glide内存缓存大小
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).setBitmapPoolScreens(3f).build();
        // setBitmapPoolScreens(3f) makes the calculator size the pool to hold about three screens
        // of pixels. Both LRU caches take their byte limits from this same calculator.
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));

        // 配置glide磁盘缓存大小
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide", DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient okHttpClient;
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit();
        builder.addInterceptor(new ProgressRegistry());
        CookieStore cookieStore = new CookieStore(BaseApplication.getInstance());

        okHttpClient = builder.cookieJar(new CookieJarImpl(cookieStore))
                .sslSocketFactory(createSslSocketFactory())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // replace, not append, so the default URL loader is dropped and every network image load
        // uses this client with its cookies, interceptor and timeouts.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());

            // Besides returning the factory, this installs it as the process-wide default for
            // HttpsURLConnection, so calling this method also affects other HTTPS code in the
            // process.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return ssfFactory;
    }
}
