/*
 * Shows an activity page from a url extra in a WebView, with JavaScript, DOM storage and a js
 * bridge named "android". Launchers pack url, title, description, share logo and page record into
 * the intent. onCreate reads them, builds the title bar and web settings, then loads the url.
 * After each page load and after a sign-in result, syncUserInfo writes the user into the page's
 * localStorage when the page is on the launch url's host, and onDestroy removes that entry. The
 * share button and the back arrow and key all read the same intent extras and WebView history.
 */
package com.dream.wedding.module.wedding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.AppConstants;
import unnamed.DeviceUtils;
import unnamed.H5ActivityJsBridge;
import unnamed.PageRecord;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.ToolBox;
import unnamed.UserSession;

/**
 * A platform or seller activity (campaign) page: its H5 url in a WebView with the app's js
 * bridge, the signed-in user handed to the page's localStorage, and a share button for the
 * activity (title, description, url, logo) unless opened without share.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PlatformActiveActivity extends BaseFragmentActivity {
    /**
     * Intent extra keys: createIntent writes them and onCreate, setupTitle and share read them
     * back, so each pair must match.
     */
    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String DESC_KEY = "desc";
    private static final String SHARE_LOGO_KEY = "share_logo";
    private static final String NO_SHARE_KEY = "no_share";

    private TitleView titleView;
    private WebView webView;
    private H5ActivityJsBridge jsBridge;
    private ShareManager shareManager;
    private String url;
    /**
     * The localStorage key the page reads the user from; onDestroy removes the same key.
     */
    private String userInfoKey = "user_info";
    /**
     * Rebuilt on each syncUserInfo call, and null until the first page finishes loading.
     */
    private H5ActivityJsBridge.UserInfoParams userInfo = null;
    /**
     * Appended to the WebView's own user agent: a base "X" with version 2.1, channel c and id u
     * becomes "X dreamWedding/2.1/c/u".
     */
    private String userAgentFormat = "%s dreamWedding/%s/%s/%s";

    public static void start(BaseFragmentActivity activity, String url, String title, String desc, String shareLogo, PageRecord pageRecord) {
        activity.startActivity(createIntent(activity, url, title, desc, shareLogo, pageRecord));
    }

    /**
     * Same as start, except that with noShare true the title bar's share icon is hidden.
     */
    public static void startWithNoShare(BaseFragmentActivity activity, String url, String title, String desc, String shareLogo, PageRecord pageRecord, boolean noShare) {
        Intent intent = createIntent(activity, url, title, desc, shareLogo, pageRecord);
        intent.putExtra(NO_SHARE_KEY, noShare);
        activity.startActivity(intent);
    }

    private static Intent createIntent(BaseFragmentActivity activity, String url, String title, String desc, String shareLogo, PageRecord pageRecord) {
        Intent intent = new Intent(activity, PlatformActiveActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(DESC_KEY, desc);
        intent.putExtra(SHARE_LOGO_KEY, shareLogo);
        intent.putExtra("intent_page_jump", pageRecord);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.platfom_active_web;
    }

    @Override
    public String getPageName() {
        return "platformActive";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because isActivityHost compares each loaded page against it and share
        // sends it as the link.
        url = getIntent().getStringExtra(URL_KEY);
        titleView = (TitleView) findViewById(R.id.title_view);
        webView = (WebView) findViewById(R.id.webView);
        // Both setup steps need titleView and webView found first, and setupWebView must install
        // the client and bridge before loadUrl so that the first page's onPageFinished runs
        // syncUserInfo.
        setupTitle();
        setupWebView();
        // A missing or empty url leaves the WebView blank, though the title bar still works.
        if (!ToolBox.isStringEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void setupTitle() {
        String title = getIntent().getStringExtra(TITLE_KEY);
        // Falls back to "活动" when no title was passed. The left arrow walks back through the
        // WebView history and closes the screen only when none is left, the same rule onKeyDown
        // applies to the back key.
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .showDivider()
                .setCenterText(ToolBox.isStringEmpty(title) ? "活动" : title)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                });
        // With no_share the right view is hidden outright; otherwise it becomes the share icon.
        if (getIntent().getBooleanExtra(NO_SHARE_KEY, false)) {
            titleView.getRightView().setVisibility(View.GONE);
        } else {
            titleView.setRightIcon(R.drawable.ico_share_nor).setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
        }
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        // The bridge is called from page scripts and syncUserInfo writes to localStorage, so both
        // JavaScript and DOM storage are needed.
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Each part comes from DeviceUtils at setup time, filled in the order version, channel,
        // unique id.
        settings.setUserAgentString(String.format(userAgentFormat, settings.getUserAgentString(),
                DeviceUtils.getInstance().getVersionName(), DeviceUtils.getInstance().getAppChannel(),
                DeviceUtils.getInstance().getUniqueId()));
        // Only called on API 21 and up, where the method exists; compatibility mode lets some http
        // content load inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        jsBridge = new H5ActivityJsBridge(this, webView);
        // Page scripts reach the bridge as window.android.
        webView.addJavascriptInterface(jsBridge, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this WebView instead of going to another app, so it joins
                // the history the back arrow walks.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each finished page, including pages reached by links, so each page on
                // the activity host gets the current user.
                syncUserInfo();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops that load.
                handler.cancel();
            }
        });
    }

    /**
     * Writes the signed-in user (or an empty user) into the page's localStorage, only for pages
     * on the activity's own host.
     */
    private void syncUserInfo() {
        // A load that finishes while the screen is closing writes nothing.
        if (isFinishing()) {
            return;
        }
        // When signed out, phone, token and nickname are empty strings, but version, the fixed
        // "1", the device id and the channel are still sent.
        if (UserSession.isCertificateValid()) {
            userInfo = new H5ActivityJsBridge.UserInfoParams(UserSession.getUserPhone(), UserSession.getUserToken(),
                    UserSession.getUserNickname(), DeviceUtils.getInstance().getVersionName(), "1",
                    DeviceUtils.getInstance().getUniqueId(), DeviceUtils.getInstance().getAppChannel());
        } else {
            userInfo = new H5ActivityJsBridge.UserInfoParams("", "", "", DeviceUtils.getInstance().getVersionName(), "1",
                    DeviceUtils.getInstance().getUniqueId(), DeviceUtils.getInstance().getAppChannel());
        }
        // Only pages on the launch url's host get the user data. The JSON is encoded twice: the
        // inner call makes the object's JSON text and the outer turns that text into a quoted
        // JavaScript string, so localStorage stores the JSON text, as in
        // setItem('user_info',"{\"...\":...}").
        if (webView != null && isActivityHost(webView.getUrl())) {
            webView.evaluateJavascript("window.localStorage.setItem('" + userInfoKey + "',"
                    + JSON.toJSONString(JSON.toJSONString(userInfo)) + ");", null);
        }
    }

    /**
     * True when both urls parse to the same host, ignoring case, so hosts "A.B" and "a.b" match; a
     * null url on either side or a url without a host gives false.
     */
    private boolean isActivityHost(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        String activeHost = Uri.parse(url).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(activeHost);
    }

    private void share() {
        // Created on the first share and reused afterwards.
        if (shareManager == null) {
            shareManager = new ShareManager(this);
        }
        Intent intent = getIntent();
        // Shares the launch url and the intent's texts, not the page currently shown.
        shareManager.setShareData(ShareContent.createRaw(intent.getStringExtra(TITLE_KEY),
                intent.getStringExtra(DESC_KEY), url, intent.getStringExtra(SHARE_LOGO_KEY)));
        shareManager.showShareDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back in the WebView first and finishes the screen only when there is no
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results go to ShareManager first; the sign-in checks below run for every request
        // code.
        ShareManager.onActivityResult(this, requestCode, resultCode, data);
        if (UserSession.isCertificateValid()) {
            // 111: the page asked to book and the user had to sign in first.
            if (requestCode == AppConstants.REQUEST_CODE_111) {
                // Resumes, through the bridge, the booking the page had started.
                jsBridge.startAppointment();
            }
            // Gives the page the now signed-in user without waiting for another page load.
            syncUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Clears the user from the page's localStorage before the WebView goes away with the
            // screen.
            webView.evaluateJavascript("window.localStorage.removeItem('" + userInfoKey + "');", null);
        }
        super.onDestroy();
    }
}
