/*
 * Hosts a web page in a WebView behind a title bar, launched through startWithType or
 * startWithOptions with the page URL in the intent. onCreate configures the WebView, adds a time
 * stamp and type to the URL, remembers that URL's host as the trusted one, and loads it. Links on
 * the trusted host stay in the WebView and, once loaded, trigger a user-info sync into the page's
 * localStorage. Links to any other host are handed to the system as ACTION_VIEW intents. Back
 * presses walk the WebView history before leaving the screen, and onDestroy removes the stored
 * user info.
 */
package com.dream.wedding.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import unnamed.DeviceUtils;
import unnamed.H5ActivityJsBridge;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.UserSession;

/**
 * Describe: h5主页
 */
@NBSInstrumented
public class H5MainActivity extends BaseFragmentActivity {
    /**
     * Intent extra keys. TITLE_KEY is the same "title" key that startWithOptions and the needBack
     * branch use directly.
     */
    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String DESC_KEY = "desc";
    private static final String SHARE_LOGO_KEY = "share_logo";
    private static final String TYPE_KEY = "type";

    /**
     * Not bound by Butter Knife; onCreate looks it up right after super.onCreate, and every
     * handler below expects it to be non-null.
     */
    WebView webView;

    public NBSTraceUnit traceUnit;

    @BindView(R.id.title_view)
    TitleView titleView;

    private ShareManager shareHelper;
    private H5ActivityJsBridge jsBridge;
    private String userInfoKey = "user_info";
    /**
     * Last payload built by syncUserInfoToWeb; it is null until the first trusted page has
     * finished loading.
     */
    private H5ActivityJsBridge.UserInfoParams userInfo = null;
    /**
     * Filled in order with the WebView's default user agent, the app version name, the channel and
     * the device unique id.
     */
    private String userAgentFormat = "%s dreamWedding/%s/%s/%s";
    /**
     * Host of the first URL loaded; isTrustedUrl compares against it.
     */
    private String trustedHost;

    /**
     * Case-insensitive match against trustedHost. A null URL, a URL without a host, or a null
     * trustedHost all give false; for example, a mailto: link is never trusted.
     */
    private boolean isTrustedUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(trustedHost);
    }

    @Override
    public int getLayoutId() {
        return R.layout.platfom_active_web;
    }

    @Override
    public String getPageName() {
        return "H5Page";
    }

    /**
     * The type is added to the loaded URL as its type query parameter.
     */
    public static void startWithType(Activity activity,String url, int type) {
        Intent intent = new Intent(activity, H5MainActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TYPE_KEY, type);
        activity.startActivity(intent);
    }

    /**
     * Launches started through startWithType carry none of these extras, so needBack and
     * isToMainActivity fall back to true there.
     */
    public static void startWithOptions(Activity activity, String url, boolean needBack, String title, boolean isToMainActivity) {
        Intent intent = new Intent(activity, H5MainActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra("needBack", needBack);
        intent.putExtra("title", title);
        intent.putExtra("isToMainActivity", isToMainActivity);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before anything else and is closed by exitMethod at the end of onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // titleView must already be bound when super.onCreate returns, since it is used right
        // away.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.TRANSPARENT, true, titleView);
        disableTouch();
        webView = (WebView) findViewById(R.id.webView);

        // Shows the title extra, or 活动 when there is none.
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .showDivider()
                .setCenterText(getIntent().getStringExtra(TITLE_KEY) == null ? "活动" : getIntent().getStringExtra(TITLE_KEY))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The back icon first steps back through WebView history. Only with no
                        // history left does it leave, either by starting MainActivity (the
                        // default) or by finishing when isToMainActivity is false.
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            if(getIntent().getBooleanExtra("isToMainActivity",true))
                                MainActivity.start(H5MainActivity.this, null);
                            else
                                H5MainActivity.this.finish();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(false);

        webSettings.setDomStorageEnabled(true); //原生支持H5的 localStorage。
        String userAgentString = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(String.format(userAgentFormat, userAgentString, DeviceUtils.getInstance().getVersionName(), DeviceUtils.getInstance().getAppChannel(), DeviceUtils.getInstance().getUniqueId()));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The second call replaces the first, so compatibility mode is what takes effect on
            // API 21 and above.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        jsBridge = new H5ActivityJsBridge(this, webView);
        // The bridge is exposed to page scripts as the global object android, for every page this
        // WebView loads.
        webView.addJavascriptInterface(jsBridge, "android");

        // Appends ?time=<current millis>&type=<type>, with type 0 when the extra is missing; the
        // time value differs on every launch, so each load uses a new URL.
        String TARGET_PAGE_URL = getIntent().getStringExtra(URL_KEY)+"?time="+System.currentTimeMillis()+"&type="+getIntent().getIntExtra(TYPE_KEY,0);
        // Taken from the final URL, so the trusted host is whatever host the launching URL names.
        trustedHost = Uri.parse(TARGET_PAGE_URL).getHost();
        webView.loadUrl(TARGET_PAGE_URL);
        // Captured for onPageFinished: when the caller gave a title, page titles never replace it.
        String intentTitle = getIntent().getStringExtra("title");
        NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Trusted links are loaded in place. Returning true in both branches means the
                // WebView never follows a link on its own.
                if (isTrustedUrl(url)) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    // Other links go to whatever app handles ACTION_VIEW. If none exists or the
                    // URI is rejected, the exception is printed and the link is dropped.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (ToolBox.isStringEmpty(intentTitle)) {
                    String title = view.getTitle();
                    if (!ToolBox.isStringEmpty(title) && titleView != null)
                        titleView.setCenterText(title);
                }

                // User info is pushed after every finished page on the trusted host, so navigating
                // within the site refreshes it; pages on other hosts are never sent it.
                if (isTrustedUrl(url))
                    syncUserInfoToWeb();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error stops that load; there is no path that proceeds.
                sslErrorHandler.cancel();
            }
        });
        // Handles back while the WebView has focus. Returning false when there is no history lets
        // the event reach the activity.
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {  //表示按返回键 时的操作
                        if (webView.canGoBack()) {
                            webView.goBack();   //后退
                            return true;//已处理
                        }
                    }
                }
                return false;
            }
        });

        // needBack defaults to true, and when it is false the left icon is hidden. A non-empty
        // title extra is set again here after already being applied during setup.
        if (getIntent().getBooleanExtra("needBack", true)) {
            if (!ToolBox.isStringEmpty(getIntent().getStringExtra("title")))
                titleView.setCenterText(getIntent().getStringExtra("title"));
        } else {
            titleView.hideLeft();
        }
        NBSTraceEngine.exitMethod();
    }

    /**
     * Builds the user info object, serializes it with fastjson and writes it into the page's
     * localStorage under user_info. Signed-in users get phone, token and nickname, otherwise those
     * three are empty strings. Version name, the fixed value "1", unique id and channel are always
     * filled.
     */
    public void syncUserInfoToWeb() {
        // Skips the write once the activity is finishing.
        if (isFinishing()) return;
        if (UserSession.isCertificateValid()) {
            userInfo = new H5ActivityJsBridge.UserInfoParams(
                    UserSession.getUserPhone(), UserSession.getUserToken(), UserSession.getUserNickname(),
                    DeviceUtils.getInstance().getVersionName(), "1", DeviceUtils.getInstance().getUniqueId(),
                    DeviceUtils.getInstance().getAppChannel());
        } else {
            userInfo = new H5ActivityJsBridge.UserInfoParams("", "", "",
                    DeviceUtils.getInstance().getVersionName(), "1", DeviceUtils.getInstance().getUniqueId(),
                    DeviceUtils.getInstance().getAppChannel());
        }
        // This local String shadows the field, while this.userInfo still refers to the object kept
        // for onDestroy.
        String userInfo = JSON.toJSONString(this.userInfo);

        if (webView != null) {
            // the JSON is passed as a quoted JS string literal so quotes in user data cannot break the script
            if (Build.VERSION.SDK_INT >= 19) {
                // For a serialized object {"a":1}, the script becomes
                // window.localStorage.setItem('user_info',"{\"a\":1}"); so the stored value is the
                // JSON text itself.
                webView.evaluateJavascript("window.localStorage.setItem('" + userInfoKey + "',"
                        + JSON.toJSONString(userInfo) + ");", null);


            } else {
                // Before API 19 evaluateJavascript is unavailable, so the same statement runs as a
                // javascript: URL.
                webView.loadUrl("javascript:localStorage.setItem('" + userInfoKey +
                        "'," + JSON.toJSONString(userInfo) + ");");
            }
        }
    }

    /**
     * Creates the ShareManager once and reuses it; its callback does nothing after sharing. The
     * shared link is the url extra as passed in, without the time and type parameters added in
     * onCreate, and any of the four extras may be null.
     */
    private void share() {
        if (shareHelper == null) {
            shareHelper = new ShareManager(this);
            shareHelper.setCallback(new ShareManager.ShareCallback() {
                @Override
                public void onShared(String channel) {
                }
            });
        }
        Intent intent = getIntent();
        String desc = intent.getStringExtra(DESC_KEY);
        ShareContent shareContent = ShareContent.createRaw(
                intent.getStringExtra(TITLE_KEY),
                desc,
                intent.getStringExtra(URL_KEY),
                intent.getStringExtra(SHARE_LOGO_KEY));

        shareHelper.setShareData(shareContent);
        shareHelper.showShareDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removes the user_info entry. Web Storage's removeItem reads only the key, so the
            // serialized second argument has no effect. Any failure here is only printed.
            if (Build.VERSION.SDK_INT >= 19) {
                if (webView != null)
                    webView.evaluateJavascript("window.localStorage.removeItem('" + userInfoKey + "',"
                            + JSON.toJSONString(JSON.toJSONString(userInfo)) + ");", null);
            } else {
                if (webView != null)
                    webView.loadUrl("javascript:localStorage.removeItem('" + userInfoKey +
                            "'," + JSON.toJSONString(JSON.toJSONString(userInfo)) + ");");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Activity-level back handling mirrors the WebView key listener, for when the key event
        // reaches the activity instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 111 with a valid signed-in session resumes the
        // appointment flow in the bridge; any other result is ignored.
        if (UserSession.isCertificateValid()) {
            if (requestCode == 111) {
                jsBridge.startAppointment();
            }
        }
    }


    /**
     * Click handler that opens the share dialog through share().
     */
    @NBSInstrumented
    class ShareClickListener implements View.OnClickListener {

        private ShareClickListener() {
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            share();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override below reports the event to the NBS instrumentation before
        // calling super; onRestart also marks the end after super returns.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }
    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
