/*
 * Wraps one HTTP call. create fixes the url and params, a post method builds the okhttp Request
 * through HttpRequestFactory, and execute enqueues it, parses the body with fastjson into a
 * RootPojo subtype and reports back through a ResponseCallback. Most callbacks are posted to the
 * application's shared handler. onPreLoaded runs on the okhttp thread, and the no-network pair
 * runs on the caller's thread. A retcode of 0 counts as success, 1024 shows a one-button dialog,
 * and -2 clears the session and opens the login screen. Each instance keeps its last Call and its
 * own dialog.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.eventbus.LoginEvent;
import com.dream.wedding.bean.pojo.HeaderEvent;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.login.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * Instances come only from create, because the constructor is private.
 */
@NBSInstrumented
public class ApiRequest {
    /**
     * This is read when the constructor runs, so BaseApplication must already have its instance
     * before the first create. Every posted callback and all dialog work run on this handler's
     * thread.
     */
    private Handler handler = BaseApplication.getInstance().handler;
    /**
     * Holds the call from the most recent execute on this instance and is never reset, so a later
     * offline execute still sees the older call.
     */
    private Call call;
    private static WebSocket webSocket;

    static {
        init();
    }

    private String url;
    private HashMap<String, Object> params;

    private ApiRequest(String url, HashMap<String, Object> params) {
        this.url = url;
        this.params = params;
    }


    /**
     * Sends text over the static socket. The message is dropped silently when offline or while no
     * socket is set.
     */
    public static void sendMessage(String server) {

        if (!ToolBox.isNetworkAvailable() || webSocket == null) {
            return;
        }
        webSocket.send(server);
    }

    /**
     * Any url starting with neither scheme is taken as a path and prefixed with the web host, e.g.
     * "/user/info" becomes host + "/user/info". The check uses startsWith, not contains.
     */
    public static ApiRequest create(String url, HashMap<String, Object> params) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = AppConfig.getInstance().getWebHost() + url;
        }
        return new ApiRequest(url, params);
    }

    /**
     * Every callback made inside the enqueued handlers passes through this check, so a callback
     * whose isAvailable returns false receives nothing.
     */
    public static <T extends RootPojo> boolean isCallbackAvailable(ResponseCallback<T> callback) {
        return callback != null && callback.isAvailable();
    }


    /**
     * A null params map is passed on as is, and HttpRequestFactory.postForm then sends an empty
     * form.
     */
    public <T extends RootPojo> void postForm(final Class<T> clazz, final ResponseCallback<T> callback) {
        execute(clazz, HttpRequestFactory.postForm(url, params), callback);
    }

    public <T extends RootPojo> void postJson(final Class<T> clazz, final ResponseCallback<T> callback) {
        // A null map is replaced by an empty one and stored on this instance, so the body becomes
        // "{}".
        if (params == null) {
            params = new HashMap<>();
        }
        execute(clazz, HttpRequestFactory.postJson(url, JSON.toJSONString(params)), callback);
    }

    /**
     * Same as postJson, plus an "event" header that carries the HeaderEvent as JSON.
     */
    public <T extends RootPojo> void postJsonWithEvent(final Class<T> clazz, final ResponseCallback<T> callback, HeaderEvent event) {
        if (params == null) {
            params = new HashMap<>();
        }
        execute(clazz, HttpRequestFactory.postJsonWithEvent(url, JSON.toJSONString(params), event), callback);
    }


    private <T extends RootPojo> void execute(final Class<T> clazz, Request request, final ResponseCallback<T> callback) {

        // When offline, the callback gets onFailure with a null error and then onNoNetwork, at
        // once on the calling thread and without the isAvailable check. Nothing is enqueued.
        if (!ToolBox.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(null);
                callback.onNoNetwork();
            }
        } else {
            // A null request returns before anything is enqueued and before the cancel hand-off at
            // the end, so the callback hears nothing.
            if (request == null) {
                return;
            }
            final String requestUrl = request.url().toString();
            // The client is looked up by the request's full url.
            OkHttpClient client = HttpClientFactory.getClient(requestUrl);
            // client is typed OkHttpClient, so the instanceof test is true for any non-null
            // client, and the call is then made through the NBS instrumentation wrapper.
            call = !(client instanceof OkHttpClient)
                    ? client.newCall(request)
                    : NBSOkHttp3Instrumentation.newCall(client, request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Logger.logDebug("RequestHelper", "url [" + requestUrl + "]\n" + " onFailure" + "\n" + e.getMessage());

                    // The error is delivered on the handler's thread, not on okhttp's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isCallbackAvailable(callback)) {
                                callback.onFailure(e);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.logDebug("RequestHelper", "url [" + requestUrl + "]\n" + " onResponse []");
                    // The body can be read only once. The string is kept for logging, for parsing
                    // and for the fallback parse in the catch.
                    final String responseString = response.body().string();
                    try {
                        //配置响应的内容不打印
                        if (!clazz.getName().contains("AppconfigResponse")) {
                            Logger.logDebug("RequestHelper", "url [" + requestUrl + "]\n" + " onResponse [" + responseString + "]");
                        }
                        // An empty body ends here with no callback at all, so the caller gets
                        // neither success nor failure.
                        if (ToolBox.isStringEmpty(responseString)) {
                            return;
                        }

                        // A parse error here, or an exception thrown by onPreLoaded below, jumps
                        // to the catch.
                        final T pojo = JSON.parseObject(responseString, clazz);
                        // onPreLoaded runs here on the okhttp thread, before onResponse is posted,
                        // so its work happens off the handler's thread.
                        if (pojo != null && pojo.retcode == 0) {
                            if (isCallbackAvailable(callback)) {
                                callback.onPreLoaded(responseString, pojo);
                            }
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                // A null pojo, for example from a body of "null", falls through
                                // both branches and no callback fires.
                                if (pojo != null && pojo.retcode == 0) {
                                    if (isCallbackAvailable(callback)) {
                                        callback.onResponse(pojo, pojo.msg, pojo.retcode);
                                    }
                                } else if (pojo != null) {
                                    if (isCallbackAvailable(callback)) {
                                        // Every non-zero retcode gets onError first, and 1024 and
                                        // -2 then add their own handling after it.
                                        callback.onError(pojo, pojo.msg, pojo.retcode);
                                    }
                                    // For 1024, the server's msg is shown in this instance's
                                    // dialog over the current activity.
                                    if (pojo.retcode == 1024) {
                                        showErrorDialog(pojo.msg, BaseApplication.getInstance().currentActivity);
                                    } else if (pojo.retcode == -2) {
                                        UserSession.clearUserInfo();
                                        AccountCleaner.clearSessionData();
                                        AccountCleaner.clearPreferences();
                                        ImSdkFacade.logout();
                                        NIMClient.getService(AuthService.class).logout();
                                        if (isCallbackAvailable(callback)) {
                                            callback.onFailure(new Exception());
                                        }
                                        LoginActivity.start(BaseApplication.getInstance().currentActivity);
                                        BaseApplication.getInstance().finishAllActivities();
                                        EventBus.getDefault().post(new LoginEvent(false));
                                    }
                                }

                            }
                        });
                    } catch (final Throwable e) {
                        e.printStackTrace();

                        // Parsing into clazz, or a call on this thread, threw. A plain RootPojo
                        // parse still handles 1024 (onFailure, then the dialog) and -2, which
                        // does not call the callback. Any other retcode here gets onFailure.
                        try {
                            // This fallback parse has its own try, so a body that is not even a
                            // RootPojo lands in the inner catch. Exceptions thrown later inside
                            // posted runnables are not caught by either try.
                            final RootPojo pojo = JSON.parseObject(responseString, RootPojo.class);
                            if (pojo != null && pojo.retcode == 1024) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isCallbackAvailable(callback)) {
                                            callback.onFailure(e);
                                        }
                                        showErrorDialog(pojo.msg, BaseApplication.getInstance().currentActivity);
                                    }
                                });
                            } else if (pojo != null && pojo.retcode == -2) {
                                // This runs directly on the okhttp thread, not through the
                                // handler. Unlike the -2 branch above, it also releases the
                                // database, does not finish all activities and calls no callback.
                                UserSession.clearUserInfo();
                                DatabaseManager.getInstance().release();
                                AccountCleaner.clearSessionData();
                                AccountCleaner.clearPreferences();
                                ImSdkFacade.logout();
                                NIMClient.getService(AuthService.class).logout();
                                LoginActivity.start(BaseApplication.getInstance().currentActivity);
                                EventBus.getDefault().post(new LoginEvent(false));
                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isCallbackAvailable(callback)) {
                                            callback.onFailure(e);
                                        }
                                    }
                                });
                            }
                        } catch (final Throwable es) {
                            // Only the first exception e, from the parse into clazz, is printed
                            // and reported. es is not used.
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isCallbackAvailable(callback)) {
                                        callback.onFailure(e);
                                    }
                                }
                            });
                        }

                    }
                }
            });
        }

        // This runs right after enqueueing and also on the offline path, handing the call to the
        // callback's cancel method. Offline, call holds whatever an earlier execute on this
        // instance left, and the step is skipped while it is null.
        if (call != null && callback != null) {
            callback.cancel(call);
        }
    }

    /**
     * One dialog per ApiRequest instance. The reference is kept so a later call can see whether it
     * is still showing.
     */
    private CenterMessageDialog dialog;

    private void showErrorDialog(String result, Activity activity) {

        // An empty message or a null current activity shows nothing.
        if (ToolBox.isStringEmpty(result) || activity == null) {
            return;
        }
        // While this instance's dialog is showing, another 1024 does not stack a second one.
        // Otherwise a fresh dialog replaces the old reference.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new CenterMessageDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.hideTitle();
            // The only button, labelled "确定", dismisses the dialog between the NBS click enter and
            // exit calls.
            dialog.showRightButton(result, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismissDialog();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            return;
        }
    }


    public static void init() {
    }

}
