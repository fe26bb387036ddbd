/*
 * Shows a web page inside a transparent WebView that grows out of a screen point given by the
 * caller and shrinks back into that point on exit. launch packs the URL, point, title flag and
 * page record into the intent. onCreate reads them, sets up the WebView, adds a minute stamp to
 * the URL and starts the enter animation. Links keep loading in the same view only while they
 * share the launch URL's scheme, host and port, and after each page finishes the login data is
 * written into that page's localStorage. Back, from the system or from page script through the
 * bridge, plays the exit animation, and the end of that animation finishes the activity.
 */
package com.dream.wedding.module.wedding;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DeviceUtils;
import unnamed.H5ActivityJsBridge;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.UserSession;

@NBSInstrumented
public class AnimWebViewActivity extends BaseFragmentActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Launch URL from the intent, and also the origin that isSameOriginAsLaunchUrl checks every
     * page against.
     */
    private String url;
    /**
     * Caller-supplied point, read as x at index 0 and y at index 1; null means no animations are
     * built.
     */
    private int[] location;
    private boolean showTitle;
    /**
     * The four animations stay null unless a location was given; onBackPressed and the handler
     * treat a null alphaOut as the sign to finish at once.
     */
    private ScaleAnimation scaleIn;
    private ScaleAnimation scaleOut;
    private AlphaAnimation alphaIn;
    private AlphaAnimation alphaOut;
    private H5ActivityJsBridge jsBridge;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * Filled with the default agent, version name, channel and unique id, so a page sees for
     * example 'default-agent dreamWedding/version/channel/id'.
     */
    private String userAgentFormat = "%s dreamWedding/%s/%s/%s";
    /**
     * Rebuilt on every injectUserInfo call.
     */
    private H5ActivityJsBridge.UserInfoParams userInfo = null;
    private String userInfoKey = "user_info";
    /**
     * Callers must use these extra keys, since readIntentExtras looks the values up by name; the
     * page record is stored but not read back in this class.
     */
    public static void launch(BaseFragmentActivity activity, PageRecord pageRecord, String url, int[] location, boolean showTitle) {
        Intent intent = new Intent(activity, AnimWebViewActivity.class);
        intent.putExtra("intent_title", showTitle);
        intent.putExtra("intentUrl", url);
        intent.putExtra("data", location);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    /**
     * Message 1 runs the same exit as onBackPressed; sending it through this handler, which is
     * created on the thread that builds the activity, keeps the animation work on that thread even
     * when the bridge's back listener runs on another thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (alphaOut == null) {
                    finish();
                    return;
                }
                bg.startAnimation(alphaOut);
                webView.startAnimation(scaleOut);
            }
        }
    };

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Extras are read before super.onCreate, so url, location and showTitle are already set
        // for all the setup below.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        setTouchEnabled(false);
        // Fades the screen in with the same pair of transitions that finish uses on the way out.
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out_1s);

        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0, true, titleView);
        initTitle();

        WebSettings settings = webView.getSettings();
        String oldAgent = webView.getSettings().getUserAgentString(); //获取默认userAgent
        String newAgent = String.format(userAgentFormat, oldAgent, DeviceUtils.getInstance().getVersionName(), DeviceUtils.getInstance().getAppChannel(), DeviceUtils.getInstance().getUniqueId());
        settings.setUserAgentString(newAgent);

        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置JsBridge
        jsBridge = new H5ActivityJsBridge(this, webView);
        // The page can ask to close through the bridge; the request becomes message 1 for the
        // handler.
        jsBridge.setBackListener(() -> {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        });
        // Page script reaches the bridge as the global object 'android'.
        webView.addJavascriptInterface(jsBridge, "android");
        // A fully transparent WebView background lets bg show through while the view scales and
        // fades.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);


        settings.setAllowContentAccess(true);
        settings.setDomStorageEnabled(true); // 开启DOM
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);

        WebView targetView = webView;
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same-origin links stay in this view; any other link is offered to other apps,
                // and if no app can open it the tap is dropped. Returning true in both cases means
                // the WebView never follows a link on its own.
                if (isSameOriginAsLaunchUrl(url)) {
                    view.loadUrl(url);//使用当前的WebView加载网页
                    return true;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // 无可处理该链接的应用
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including same-origin navigations, so each page
                // gets the current login data.
                injectUserInfo();
            }
        };
        if (!(targetView instanceof WebView))
            targetView.setWebViewClient(webViewClient);
        else {
            NBSWebLoadInstrument.setWebViewClient(targetView, webViewClient);
        }


        long timeMillis = System.currentTimeMillis();
        Date dt = new Date(timeMillis);
        // Builds a minute-resolution stamp in the form yyyyMMddHHmm, formatted with the China
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
        String time = sdf.format(dt);

        // The stamp is added as a bare query item: a URL with no '?' gets '?stamp', and a URL that
        // already has a query gets '&stamp'. Because the stamp changes each minute, the cache mode
        // below can reuse a stored copy of the launch page only within the same minute.
        String fullUrl = url + ((url != null && url.contains("?")) ? "&" : "?") + time; //添加时间戳作为参数
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //先缓存数据，失败后获取网络数据

        webView.loadUrl(fullUrl);

        // Runs after the page load has started, and does nothing when no location was passed.
        startEnterAnimation();
        NBSTraceEngine.exitMethod();
    }


    private void initTitle() {
        if (showTitle) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                    .showDivider().setCenterText((CharSequence) "选择你喜欢的婚纱照");
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void readIntentExtras() {
        url = getIntent().getStringExtra("intentUrl");
        location = getIntent().getIntArrayExtra("data");
        showTitle = getIntent().getBooleanExtra("intent_title", false);
    }

    private void startEnterAnimation() {
        // Both scale animations share one pivot, the given point moved 20dp right and down,
        // measured in the WebView's own pixels, so the view grows from the same spot it shrinks
        // back into; for example, location {100, 300} with 20dp = 60px gives the pivot (160, 360).
        if (location != null) {
            float pivotX = location[0] + ToolBox.dp2px(20f);
            float pivotY = location[1] + ToolBox.dp2px(20f);
            scaleIn = new ScaleAnimation(0, 1, 0, 1, pivotX, pivotY);
            scaleOut = new ScaleAnimation(1, 0, 1, 0, pivotX, pivotY);
            scaleIn.setDuration(500);
            // Fill-after keeps each animation's end state, so the view stays full size after
            // entering and hidden after leaving until finish runs.
            scaleIn.setFillAfter(true);
            scaleOut.setDuration(500);
            scaleOut.setFillAfter(true);
            alphaIn = new AlphaAnimation(0f, 1f);
            alphaOut = new AlphaAnimation(1f, 0f);
            alphaIn.setDuration(500);
            alphaOut.setDuration(500);
            alphaIn.setFillAfter(true);
            alphaOut.setFillAfter(true);
            webView.startAnimation(scaleIn);
            bg.startAnimation(alphaIn);
            // Only alphaOut ends the activity; its 500 ms fade matches the 500 ms scale-out, so
            // both animations end together.
            alphaOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // With no location there is nothing to animate, so back closes at once; otherwise the exit
        // animation runs and alphaOut's listener calls finish.
        if (alphaOut == null) {
            finish();
            return;
        }
        bg.startAnimation(alphaOut);
        webView.startAnimation(scaleOut);
    }

    @Override
    public void finish() {
        // The transition is set after super.finish so it applies to this close, giving the same
        // fade pair that was used on entry.
        super.finish();
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out_1s);
    }


    // 给页面注入UserInfo
    public void injectUserInfo() {
        // Skips pages that finish loading while the activity is closing.
        if (isFinishing()) {
            return;
        }

        //注入用户信息
        // 获取用户信息
        if (UserSession.isCertificateValid()) {
            // 已登录
            userInfo = new H5ActivityJsBridge.UserInfoParams(UserSession.getUserPhone(), UserSession.getUserToken(), UserSession.getUserNickname(), DeviceUtils.getInstance().getVersionName(), "1", DeviceUtils.getInstance().getUniqueId(), DeviceUtils.getInstance().getAppChannel());
        } else {
            // 未登录
            userInfo = new H5ActivityJsBridge.UserInfoParams("", "", "", DeviceUtils.getInstance().getVersionName(), "1", DeviceUtils.getInstance().getUniqueId(), DeviceUtils.getInstance().getAppChannel());
        }
        // The object is serialized once here to JSON text, then serialized again in the script
        // below to turn that text into a quoted, escaped JS string literal, so localStorage keeps
        // the JSON text under userInfoKey.
        String userInfoStr = JSON.toJSONString(userInfo);
        // The data is written only when the current page shares the launch URL's origin, which
        // keeps the token out of other sites' storage.
        if (webView != null && isSameOriginAsLaunchUrl(webView.getUrl())) {
            // 以转义后的JS字符串字面量写入
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("window.localStorage.setItem('"+ userInfoKey+ "'," + JSON.toJSONString(userInfoStr) + ");", null);
            } else {
                webView.loadUrl("javascript:localStorage.setItem('"+ userInfoKey + "'," + JSON.toJSONString(userInfoStr) + ");");
            }
        }

    }

    private boolean isSameOriginAsLaunchUrl(String pageUrl) {
        if (url == null || pageUrl == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        String baseScheme = base.getScheme();
        String baseHost = base.getHost();
        return baseScheme != null && baseScheme.equalsIgnoreCase(page.getScheme())
                && baseHost != null && baseHost.equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    @Override
    public String getPageName() {
        return "AnimWebViewActivity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.collect_info_webview_layout;
    }

    /**
     * These lifecycle overrides only report each event to the tracing agent around the normal
     * super call.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
