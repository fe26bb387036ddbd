/*
 * Shows a tab whose content is a web page in a WebView, with a search bar above it. Once the
 * activity exists, it fills the search hint and sets up the WebView: JavaScript and DOM storage
 * on, an extended user agent, and a bridge object. It then loads the index page from the
 * configured web host and installs a client for links, SSL errors and page finishes. Each finished
 * page calls syncUserInfoToWeb, which writes the login record into the page's localStorage under
 * userInfoKey. onDestroyView and onDestroy both send removeItem for that key, using whatever
 * userInfo last held.
 */
package com.dream.wedding.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.SearchHot;
import com.dream.wedding.ui.search.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import unnamed.UserSession;
import unnamed.JsBridge;
import unnamed.HotSearchLoader;
import unnamed.StatusBarHelper;
import unnamed.DeviceUtils;
import unnamed.AppConfig;

@NBSInstrumented
public class TabWeddingFragment extends BaseFragment {

    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.search_tv)
    FontSsTextView searchTv;

    /**
     * Hot keyword from HotSearchLoader; when it is null the hint text keeps its layout default.
     */
    private SearchHot searchHot;
    /**
     * Stays null until the first page finish, so cleanup before that serializes null.
     */
    private JsBridge.LoginParam userInfo = null;
    private String userInfoKey = "user_info";
    /**
     * Four slots: the WebView's own agent, then version name, channel and unique id, giving e.g.
     * "A dreamWedding/V/C/D".
     */
    private String userAgentFormat = "%s dreamWedding/%s/%s/%s";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view is created and bound, so the bound views are non-null here.
        initWebView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The white status bar is reapplied each time the tab is shown, never on hide.
            StatusBarHelper.setStatusBarColorFromMarshmallow(getActivity(), Color.WHITE, true, searchLayout);
        }
    }

    private void initWebView() {
        searchHot = new HotSearchLoader().getHomeKeywords();
        if (searchHot != null) {
            searchTv.setText("大家都在搜[" + searchHot.title + "]");
        }
        // Looked up again through findView, replacing the reference the binder set.
        webView = (WebView) findView(R.id.webView);
        LinearLayout.LayoutParams parems = (LinearLayout.LayoutParams) webView.getLayoutParams();
        // The top margin equals the status bar height. The cast requires the WebView's parent to
        // be a LinearLayout, or it throws ClassCastException.
        parems.setMargins(0, StatusBarHelper.getStatusBarHeight(), 0, 0);
        webView.setLayoutParams(parems);
        WebSettings settings = webView.getSettings();
        //设置webView是否可以和js进行交互
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        //设置支持缩放
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        String agentString = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(String.format(userAgentFormat, agentString, DeviceUtils.getInstance().getVersionName(), DeviceUtils.getInstance().getAppChannel(), DeviceUtils.getInstance().getUniqueId()));
        // Registered before loadUrl so the first page can already reach it as window.android.
        webView.addJavascriptInterface(new JsBridge(hostActivity, hostActivity.getCurrentPage()), "android");
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(AppConfig.getInstance().getWebHost()).append("/app_h5/hunbohui/index.html");
        // The current milliseconds make each load's URL different, so a cached copy of the index
        // is not reused.
        urlBuilder.append("?time=").append(System.currentTimeMillis());
        webView.loadUrl(urlBuilder.toString());
        NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the app's web host loads here, where the bridge is; other links open outside.
                if (AppConfig.getInstance().isWebHostUrl(url)) {
                    // On-host links load in this same view; returning true stops the WebView from
                    // also loading them itself.
                    view.loadUrl(url);
                    return true;
                }
                try {
                    // Other URLs go to whatever app handles ACTION_VIEW. If none exists, the
                    // exception is printed and the link is dropped, and the view still stays on
                    // its page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, on-host navigations included, so each page sees
                // the current login state.
                syncUserInfoToWeb();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page never shows.
                handler.cancel();
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() { // webview can go back
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key-down with history left; returning false lets the
                // activity handle back otherwise.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_wedding;
    }

    @OnClick(R.id.search_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                SearchActivity.start(hostActivity, hostActivity.getCurrentPage(), 101, 4);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exceptions are printed rather than thrown, so view teardown still completes.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (webView != null) {
                    // Double encoding turns userInfo's JSON text into a quoted, escaped JS string
                    // literal; removeItem uses only the key.
                    webView.evaluateJavascript("window.localStorage.removeItem('" + userInfoKey + "'," + JSON.toJSONString(JSON.toJSONString(userInfo)) + ");", null);
                }
            } else {
                if (webView != null) {
                    webView.loadUrl("javascript:localStorage.removeItem('" + userInfoKey + "'," + JSON.toJSONString(JSON.toJSONString(userInfo)) + ");");
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void syncUserInfoToWeb() {
        // A page finish can arrive after the fragment is detached or the activity is closing;
        // nothing is written then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (UserSession.isCertificateValid()) {
            // Argument order matches the fields read below: phone, token, nickName, appVer,
            // platform ("1" here), deviceId, channel.
            userInfo = new JsBridge.LoginParam(UserSession.getUserPhone(), UserSession.getUserToken(), UserSession.getUserNickname(), DeviceUtils.getInstance().getVersionName(), "1", DeviceUtils.getInstance().getUniqueId(), DeviceUtils.getInstance().getAppChannel());
        } else {
            // A guest gets empty phone, token and nickname but the same device fields.
            userInfo = new JsBridge.LoginParam("", "", "", DeviceUtils.getInstance().getVersionName(), "1", DeviceUtils.getInstance().getUniqueId(), DeviceUtils.getInstance().getAppChannel());
        }
        String json = JSON.toJSONString(userInfo);
        // The log leaves out the phone and the token.
        Log.e("USER_NATIVE", JSON.toJSONString(new JsBridge.LoginParam("", "", userInfo.nickName, userInfo.appVer, userInfo.platform, userInfo.deviceId, userInfo.channel)));
        // Only a page on the app's web host gets the user; a linked foreign site does not.
        if (webView != null && AppConfig.getInstance().isWebHostUrl(webView.getUrl())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // json is object text such as {"a":"b"}; encoding it again gives "{\"a\":\"b\"}",
                // so setItem stores the text as one string.
                webView.evaluateJavascript("window.localStorage.setItem('" + userInfoKey + "'," + JSON.toJSONString(json) + ");", null);
            } else {
                webView.loadUrl("javascript:localStorage.setItem('" + userInfoKey + "'," + JSON.toJSONString(json) + ");");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same removal as in onDestroyView, repeated at fragment destruction, but here without a
        // try block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (webView != null) {
                webView.evaluateJavascript("window.localStorage.removeItem('" + userInfoKey + "'," + JSON.toJSONString(JSON.toJSONString(userInfo)) + ");", null);
            }
        } else {
            if (webView != null) {
                webView.loadUrl("javascript:localStorage.removeItem('" + userInfoKey + "'," + JSON.toJSONString(JSON.toJSONString(userInfo)) + ");");
            }
        }
    }
}
