/*
 * Shows the url passed in the intent in a WebView with JavaScript and DOM storage, under a title
 * bar with no share icon. The given title is shown if there is one; otherwise the bar stays blank
 * until a page finishes and that page's own title is used. Links stay in this WebView, and the
 * back arrow and back key walk its history before closing the screen.
 */
package com.dream.wedding.module.wedding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.ToolBox;

/**
 * A plain web page (agreement, privacy policy, map of an address) under a title bar; the page's
 * own title shows when none is given.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseFragmentActivity {
    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";

    private TitleView titleView;
    private WebView webView;

    public static void start(BaseFragmentActivity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // Shares its layout with PlatformActiveActivity, so that layout must keep the ids
        // title_view and webView.
        return R.layout.platfom_active_web;
    }

    @Override
    public String getPageName() {
        return "webView";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TitleView) findViewById(R.id.title_view);
        webView = (WebView) findViewById(R.id.webView);
        // Final so that the page-finished callback below can test whether a title was passed.
        final String title = getIntent().getStringExtra(TITLE_KEY);
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .showDivider()
                .setCenterText(ToolBox.isStringEmpty(title) ? "" : title)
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
        // The layout's right icon is hidden because this screen has nothing to share.
        titleView.getRightView().setVisibility(View.GONE);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load here, so they join the history that the back arrow and back key walk.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only when no title was passed and the page has a non-empty title; each later
                // page replaces it. For example, with no title passed, a page titled "Privacy"
                // shows "Privacy".
                if (ToolBox.isStringEmpty(title) && !ToolBox.isStringEmpty(view.getTitle())) {
                    titleView.setCenterText(view.getTitle());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load.
                handler.cancel();
            }
        });
        String url = getIntent().getStringExtra(URL_KEY);
        // An empty url leaves the page blank, with the title bar still usable.
        if (!ToolBox.isStringEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the previous page in the WebView first, then falls back to the
        // normal close.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
