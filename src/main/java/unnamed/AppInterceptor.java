package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs every call of the app's HTTP clients (method, url, status and time taken) in a debuggable
 * build; with logBodies the response body is logged too. Release builds pass calls through
 * untouched.
 */
public class AppInterceptor implements Interceptor {

    private static final String TAG = "AppInterceptor";

    private final boolean enabled;
    private final boolean logBodies;

    public AppInterceptor(Context context, boolean logBodies) {
        this.enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        this.logBodies = logBodies;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) {
            return chain.proceed(request);
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000L;
        Logger.logDebug(TAG, request.method() + " " + request.url() + " -> " + response.code() + " (" + tookMs + "ms)");
        if (logBodies && response.body() != null) {
            // peekBody copies at most the given bytes and leaves the body readable for the caller.
            Logger.logDebug(TAG, response.peekBody(64 * 1024).string());
        }
        return response;
    }
}
