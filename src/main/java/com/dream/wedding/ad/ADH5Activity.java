/*
 * Shows a promotional web page in a WebView, above a paged RecyclerView of articles or sellers,
 * and configures both from a PlatformActive passed in by start(). onCreate reads that object and
 * setupViews sets up the title bar, WebView, pull frame and the adapter that matches params.type.
 * Paging state lives in pageNum: a refresh resets it to 1, and LoadMoreListener increments it. The
 * request callbacks and the show methods branch on pageNum to either replace the list or append to
 * it. Each time a page finishes loading, syncUserInfo writes the login payload into the page's
 * localStorage, but only when the page's host matches the activity URL's host.
 */
package com.dream.wedding.ad;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.pojo.ActiveParamFilter;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.bean.response.OldComboListResponse;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.feed.business.BusinessMainAdapter;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import unnamed.ToolBox;
import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import in.srain.cube.views.ptr.PtrHandler;
import unnamed.ResponseCallback;
import unnamed.ScrollTopChecker;
import unnamed.ShareManager;
import unnamed.ShareContent;
import unnamed.UserSession;
import unnamed.JsBridge;
import unnamed.H5ActivityJsBridge;
import unnamed.DeviceUtils;
import unnamed.WeddingApi;

/**
 * Suppresses the lint warning for the setJavaScriptEnabled(true) call in setupViews; the class
 * also implements the scroll-provider and pull-to-refresh callbacks used further down.
 */
@SuppressLint("SetJavaScriptEnabled")
@NBSInstrumented
public class ADH5Activity extends BaseFragmentActivity implements ScrollTopChecker.ScrollableProvider, PtrHandler {
    public NBSTraceUnit _nbs_trace;
    /**
     * Keys that share() reads back as string extras from the launching Intent; URL_KEY is also the
     * key start() uses in the page-jump info map.
     */
    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String DESC_KEY = "desc";
    private static final String SHARE_LOGO_KEY = "share_logo";
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    /**
     * Static handle to the live instance. onCreate sets it, and onDestroy clears it only if it
     * still points to this activity, so destroying an older instance never clears a newer one's
     * reference.
     */
    private static BaseFragmentActivity sInstance;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.webView)
    WebView webView;
    private H5ActivityJsBridge jsBridge;
    private ShareManager shareHelper;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private PlatformActive platformActive;
    /**
     * One map reused for every request, so entries put for an earlier page stay in it; only values
     * that are put again, such as pageNum, get overwritten.
     */
    private HashMap<String, Object> requestParams = new HashMap<>();
    private ArticleBaseAdapter articleAdapter;
    private BusinessMainAdapter businessAdapter;
    /**
     * One-based page index. Value 1 means a first load or refresh, and callbacks use it to choose
     * between the full-screen error view and a load-more failure.
     */
    private int pageNum;
    private String userInfoKey = "user_info";
    /**
     * Login payload last pushed to the page; it stays null until syncUserInfo runs after the first
     * page finishes loading.
     */
    private JsBridge.LoginParam userInfo = null;
    /**
     * The four %s slots take the WebView's default user agent, the app version name, the channel
     * and the device's unique id, so "<default UA>" becomes "<default UA>
     * dreamWedding/<version>/<channel>/<id>".
     */
    private String userAgentFormat = "%s dreamWedding/%s/%s/%s";

    /**
     * Stores the activity URL in the page-jump info map under "url", then sends pageJump as
     * "intent_page_jump" and the PlatformActive as the serializable "platform_active" that
     * onCreate reads back. Both arguments are dereferenced, so neither may be null.
     */
    public static void start(BaseFragmentActivity activity, PlatformActive platformActive, PageRecord pageJump) {
        Intent intent = new Intent(activity, ADH5Activity.class);
        pageJump.infoMap.put(URL_KEY, platformActive.activityUrl);
        intent.putExtra("intent_page_jump", pageJump);
        Bundle bundle = new Bundle();
        bundle.putSerializable("platform_active", platformActive);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_h5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the exitMethod call at the end brackets the
        // whole method.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initBaseView();
        sInstance = this;
        // This is null when the Intent carries no "platform_active" extra; setupViews and the
        // check below both allow for that.
        platformActive = (PlatformActive) getIntent().getSerializableExtra("platform_active");
        setupViews();
        // List loading starts only when params exist; without them the activity shows just the web
        // page.
        if (platformActive != null && platformActive.params != null) {
            reload(true);
        }
        NBSTraceEngine.exitMethod();
    }

    private void setupViews() {
        // Starts as an empty title when none is given; onReceivedTitle later replaces it with the
        // loaded page's own title.
        String activeTitle = "";
        if (platformActive != null && !ToolBox.isStringEmpty(platformActive.name)) {
            activeTitle = platformActive.name;
        }
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText((CharSequence) activeTitle).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow steps back through web history first and closes the activity only
                // when no history is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });


        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        jsBridge = new H5ActivityJsBridge(this, webView);
        // Exposes jsBridge to page scripts as the global object "android".
        webView.addJavascriptInterface(jsBridge, "android");
        String activityUrl = platformActive != null && platformActive.activityUrl != null ? platformActive.activityUrl : "";
        // Appends a timestamp so each open requests a fresh copy. "/page" becomes
        // "/page?time=<ms>", and "/page?id=3" becomes "/page?id=3&time=<ms>" because a query is
        // already present.
        StringBuilder builder = new StringBuilder(activityUrl).append(activityUrl.contains("?") ? "&time=" : "?time=").append(System.currentTimeMillis());
        String db_userAgent = webView.getSettings().getUserAgentString();
        // The user agent is set before loadUrl below, so the first request already carries the app
        // suffix.
        webView.getSettings().setUserAgentString(String.format(userAgentFormat, db_userAgent, DeviceUtils.getInstance().getVersionName(), DeviceUtils.getInstance().getAppChannel(), DeviceUtils.getInstance().getUniqueId()));
        // Mixed-content modes exist only from API 21. Of the two calls, the later one,
        // compatibility mode, is the setting left in place.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(builder.toString());
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // String concatenation turns a null title into the text "null" rather than passing
                // null on to the title view.
                titleView.setCenterText((CharSequence) ("" + title));
            }
        };
        webView.setWebChromeClient(webChromeClient);
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished page load, including in-page navigations, so the
                // login payload is rewritten on each page.
                super.onPageFinished(view, url);
                syncUserInfo();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load of that resource.
                handler.cancel();
            }
        };
        NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // When the WebView has focus, a back key press on key-down goes back in history.
                // Returning false in every other case lets the key reach the activity's onKeyDown.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // Pull-to-refresh is configured, but checkCanDoRefresh always returns false, so a pull
        // never starts a refresh; refreshComplete in onLoadFinished only resets the frame.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);


        if (platformActive != null && platformActive.params != null) {
            // Any other type leaves the RecyclerView without an adapter, yet it is still
            // registered with the scroll view's helper below.
            int activeType = platformActive.params.type;
            // types 0 and 4 list articles, types 1 and 2 list sellers
            switch (activeType) {
                case 0:
                case 4:
                    setupArticleList();
                    break;
                case 1:
                case 2:
                    setupBusinessList();
                    break;
            }
            // Tells the outer scroll view's helper which inner view is the scrollable one.
            mScrollView.getHelper().setScrollableView(recyclerview);
        }
    }

    private void setupArticleList() {
        recyclerview.setLayoutManager(new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tapping the adapter's error view restarts from page 1 through reload(true).
        articleAdapter = new ArticleBaseAdapter.Builder(currentPage)
                .setErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reload(true);
                    }
                }).build();
        articleAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more is tied to this RecyclerView, and LoadMoreListener advances pageNum each time
        // the footer asks for more.
        articleAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(articleAdapter);
        recyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(ADH5Activity.this).build());
    }

    private void setupBusinessList() {
        recyclerview.setLayoutManager(new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Built the same way as the article list: the error view reloads page 1, and load-more
        // uses the shared LoadMoreListener.
        businessAdapter = new BusinessMainAdapter.Builder(currentPage)
                .errorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reload(true);
                    }
                }).build();
        recyclerview.setAdapter(businessAdapter);
        businessAdapter.setLoadMoreView(new LoadMoreFooterView());
        businessAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(ADH5Activity.this).build());
    }

    /**
     * Click handler that opens the share dialog through share().
     */
    class ShareClickListener implements View.OnClickListener {
        private ShareClickListener() {
        }

        @Override
        public void onClick(View v) {
            share();
        }
    }

    /**
     * Increments pageNum before calling reload(false), so after page 3 the next page is 4, and the
     * loading dialog is not shown for it.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            pageNum++;
            reload(false);
        }
    }

    /**
     * With refresh set, it resets paging to page 1 and shows the loading indicator; with refresh
     * unset, it keeps pageNum as it is. In both cases dismissLoading closes the indicator again.
     */
    private void reload(boolean refresh) {
        if (refresh) {
            pageNum = 1;
            showLoading("", false, true);
        }
        dismissLoading();
    }

    /**
     * Fills requestParams from the filter and sends it to searchArticles with articleCallback.
     * Lists go in only when they are not empty, and sort only when it is 0 or more. pageSize goes
     * in only when it is positive, and province and city only when they are not -999. Without a
     * filter, the map is sent as it stands and pageNum is not updated.
     */
    private void requestPlaces() {
        if (platformActive.params.filter != null) {
            ActiveParamFilter filter = platformActive.params.filter;
            if (!ToolBox.isListEmpty(filter.category)) {
                requestParams.put("category", filter.category);
            }
            if (!ToolBox.isListEmpty(filter.type)) {
                requestParams.put("type", filter.type);
            }
            if (filter.sort >= 0) {
                requestParams.put("sort", filter.sort);
            }
            if (filter.pageSize > 0) {
                requestParams.put("pageSize", filter.pageSize);
            }
            if (filter.province != -999) {
                requestParams.put("province", filter.province);
            }
            if (filter.city != -999) {
                requestParams.put("city", filter.city);
            }

            // leasePrice and comboPrice come from the filter itself but are nested under "topics".
            // The "topics" entry is added only when at least one of these keys was filled.
            if (filter.topics != null) {
                HashMap<String, Object> topics = new HashMap<>();
                if (!ToolBox.isListEmpty(filter.topics.color)) {
                    topics.put("color", filter.topics.color);
                }
                if (!ToolBox.isListEmpty(filter.topics.style)) {
                    topics.put("style", filter.topics.style);
                }
                if (!ToolBox.isListEmpty(filter.topics.scene)) {
                    topics.put("scene", filter.topics.scene);
                }
                if (!ToolBox.isListEmpty(filter.topics.price)) {
                    topics.put("price", filter.topics.price);
                }
                if (!ToolBox.isListEmpty(filter.topics.first)) {
                    topics.put("first", filter.topics.first);
                }
                if (!ToolBox.isListEmpty(filter.topics.second)) {
                    topics.put("second", filter.topics.second);
                }
                if (!ToolBox.isListEmpty(filter.leasePrice)) {
                    topics.put("leasePrice", filter.leasePrice);
                }
                if (!ToolBox.isListEmpty(filter.comboPrice)) {
                    topics.put("comboPrice", filter.comboPrice);
                }
                if (topics.size() > 0) {
                    requestParams.put("topics", topics);
                }
            }
            requestParams.put("pageNum", pageNum);
        }
        WeddingApi.searchArticles(requestParams, articleCallback);
    }

    /**
     * The first page failing shows the full error view, while a later page failing turns the
     * footer into its failed state. onLoadFinished runs in every branch to clear the loading
     * indicator and the refresh state.
     */
    private ResponseCallback<SearchArticleListResponse> articleCallback = new ResponseCallback<SearchArticleListResponse>() {
        @Override
        public void onError(SearchArticleListResponse response, String url, int te) {
            super.onError(response, url, te);
            // Callbacks that arrive after finish() return at once, before any adapter or view is
            // touched.
            if (isFinishing())
                return;
            if (pageNum != 1) {
                articleAdapter.loadMoreFail();
            } else {
                articleAdapter.showErrorView();
            }
            onLoadFinished();
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (isFinishing())
                return;
            if (pageNum != 1) {
                articleAdapter.loadMoreFail();
            } else {
                articleAdapter.showErrorView();
            }
            onLoadFinished();
        }

        @Override
        public void onResponse(SearchArticleListResponse response, String url, int te) {
            if (isFinishing())
                return;
            // A null response leaves the list unchanged, but loading is still marked finished.
            if (response != null) {
                showArticles(response);
            }
            onLoadFinished();
        }
    };

    /**
     * Seller categories are always put into the map, even when unset; the other fields use the
     * same skip rules as requestPlaces.
     */
    private void requestSellers() {
        if (platformActive.params.filter != null) {
            ActiveParamFilter filter = platformActive.params.filter;
            if (filter.sort >= 0) {
                requestParams.put("sort", filter.sort);
            }
            if (filter.pageSize > 0) {
                requestParams.put("pageSize", filter.pageSize);
            }
            if (filter.province != -999) {
                requestParams.put("province", filter.province);
            }
            if (filter.city != -999) {
                requestParams.put("city", filter.city);
            }
            requestParams.put("seller_category_first", filter.sellerCategoryFirst);
            requestParams.put("seller_category_second", filter.sellerCategorySecond);
            if (!ToolBox.isListEmpty(filter.priceRanges)) {
                requestParams.put("priceRanges", filter.priceRanges);
            }
            requestParams.put("pageNum", pageNum);
        }
        WeddingApi.getBusinessSellers(requestParams, sellerCallback);
    }

    /**
     * Fixes seller_category_first to 2 and sends the request to getPlaceSellers with
     * placeCallback. priceRanges, placeTypes and tableRanges are read from the filter but are
     * added only when filter.topics is not null.
     */
    private void requestCombos() {
        if (platformActive.params.filter != null) {
            ActiveParamFilter filter = platformActive.params.filter;
            if (filter.sort >= 0) {
                requestParams.put("sort", filter.sort);
            }
            if (filter.pageSize > 0) {
                requestParams.put("pageSize", filter.pageSize);
            }
            if (filter.province != -999) {
                requestParams.put("province", filter.province);
            }
            if (filter.city != -999) {
                requestParams.put("city", filter.city);
            }
            requestParams.put("seller_category_first", 2);
            if (filter.topics != null) {
                if (!ToolBox.isListEmpty(filter.priceRanges)) {
                    requestParams.put("priceRanges", filter.priceRanges);
                }
                if (!ToolBox.isListEmpty(filter.placeTypes)) {
                    requestParams.put("placeTypes", filter.placeTypes);
                }
                if (!ToolBox.isListEmpty(filter.tableRanges)) {
                    requestParams.put("tableRanges", filter.tableRanges);
                }
            }
            requestParams.put("pageNum", pageNum);
        }
        WeddingApi.getPlaceSellers(requestParams, placeCallback);
    }

    /**
     * orderType is always put into the map, and the request goes to getWeddingPhotoComboList with
     * comboCallback.
     */
    private void requestArticles() {
        if (platformActive.params.filter != null) {
            ActiveParamFilter filter = platformActive.params.filter;
            requestParams.put("orderType", filter.orderType);
            if (filter.pageSize > 0) {
                requestParams.put("pageSize", filter.pageSize);
            }
            if (filter.province != -999) {
                requestParams.put("province", filter.province);
            }
            if (filter.city != -999) {
                requestParams.put("city", filter.city);
            }
            if (!ToolBox.isListEmpty(filter.priceTagIds)) {
                requestParams.put("priceTagIds", filter.priceTagIds);
            }
            requestParams.put("pageNum", pageNum);
        }
        WeddingApi.getWeddingPhotoComboList(requestParams, comboCallback);
    }

    /**
     * Built with activityChecker from the base class. Unlike articleCallback, a null response here
     * shows the empty view.
     */
    private ResponseCallback<SellerListResponse> sellerCallback = new ResponseCallback<SellerListResponse>(activityChecker) {
        @Override
        public void onError(SellerListResponse response, String url, int te) {
            if (isFinishing())
                return;
            if (pageNum != 1) {
                businessAdapter.loadMoreFail();
            } else {
                businessAdapter.showErrorView();
            }
            onLoadFinished();
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (isFinishing())
                return;
            if (pageNum != 1) {
                businessAdapter.loadMoreFail();
            } else {
                businessAdapter.showErrorView();
            }
            onLoadFinished();
        }

        @Override
        public void onResponse(SellerListResponse response, String url, int te) {
            if (isFinishing())
                return;
            if (response != null) {
                showSellers(response);
            } else {
                businessAdapter.showEmptyView();
            }
            onLoadFinished();
        }
    };

    /**
     * Handles getPlaceSellers results exactly as sellerCallback does, rendering them into the same
     * business adapter through showSellers.
     */
    private ResponseCallback<SellerListResponse> placeCallback = new ResponseCallback<SellerListResponse>(activityChecker) {
        @Override
        public void onError(SellerListResponse response, String url, int te) {
            if (isFinishing())
                return;
            if (pageNum != 1) {
                businessAdapter.loadMoreFail();
            } else {
                businessAdapter.showErrorView();
            }
            onLoadFinished();
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (isFinishing())
                return;
            if (pageNum != 1) {
                businessAdapter.loadMoreFail();
            } else {
                businessAdapter.showErrorView();
            }
            onLoadFinished();
        }

        @Override
        public void onResponse(SellerListResponse response, String url, int te) {
            if (isFinishing())
                return;
            if (response != null) {
                showSellers(response);
            } else {
                businessAdapter.showEmptyView();
            }
            onLoadFinished();
        }
    };

    /**
     * Only ends the loading state, and passes data on to showCombos only when both the response
     * and its resp list are present.
     */
    private ResponseCallback<OldComboListResponse> comboCallback = new ResponseCallback<OldComboListResponse>() {
        @Override
        public void onError(OldComboListResponse response, String url, int te) {
            if (isFinishing())
                return;
            onLoadFinished();
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (isFinishing())
                return;
            onLoadFinished();
        }

        @Override
        public void onResponse(OldComboListResponse response, String url, int te) {
            if (isFinishing())
                return;
            if (response != null && response.resp != null) {
                showCombos(response);
            }
            onLoadFinished();
        }

        @Override
        public void onPreLoaded(String url, OldComboListResponse response) {
            super.onPreLoaded(url, response);
            if (pageNum != 1)
                return;
        }
    };

    /**
     * On page 1 it scrolls to the top and replaces the data; an empty result clears the list and
     * shows the empty view, and load-more is re-enabled either way. On later pages an empty result
     * ends load-more, otherwise the items are appended. For example, 10 items then 10 more gives
     * 20, and an empty third page ends load-more.
     */
    private void showArticles(SearchArticleListResponse response) {
        List<ArticleBase> list = response.resp;
        boolean isOnPageOne = (pageNum == 1);
        if (isOnPageOne) {
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (ToolBox.isListEmpty(list)) {
                articleAdapter.setNewData(null);
                articleAdapter.showEmptyView();
                articleAdapter.setEnableLoadMore(true);
            } else {
                articleAdapter.setNewData(list);
                articleAdapter.setEnableLoadMore(true);
            }
        } else {
            if (ToolBox.isListEmpty(list)) {
                articleAdapter.loadMoreEnd();
            } else {
                articleAdapter.addData(list);
                articleAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Same page-1 and append rules as showArticles, but the list is not scrolled back to the top.
     */
    private void showSellers(SellerListResponse response) {
        List<SellerBase> list = response.resp;
        boolean isOnPageOne = (pageNum == 1);
        if (isOnPageOne) {
            if (ToolBox.isListEmpty(list)) {
                businessAdapter.setNewData(null);
                businessAdapter.showEmptyView();
                businessAdapter.setEnableLoadMore(true);
            } else {
                businessAdapter.setNewData(list);
                businessAdapter.setEnableLoadMore(true);
            }
        } else {
            if (ToolBox.isListEmpty(list)) {
                businessAdapter.loadMoreEnd();
            } else {
                businessAdapter.addData(list);
                businessAdapter.loadMoreComplete();
            }
        }
    }

    private void showCombos(OldComboListResponse response) {
    }

    /**
     * The ShareManager is created once and reused, and its callback ignores the shared platform.
     * Concatenating with "" turns any missing extra into the text "null".
     */
    private void share() {
        if (shareHelper == null) {
            shareHelper = new ShareManager(this);
            shareHelper.setCallback(new ShareManager.ShareCallback() {
                @Override
                public void onShared(String platform) {
                }
            });
        }
        Intent intent = getIntent();
        String shareUrl = intent.getStringExtra(URL_KEY);
        String shareTitle = intent.getStringExtra(TITLE_KEY);
        String shareContent = intent.getStringExtra(DESC_KEY);
        String sharePicUrl = intent.getStringExtra(SHARE_LOGO_KEY);
        ShareContent shareBean;
        shareBean = ShareContent.createRaw("" + shareTitle, "" + shareContent, "" + shareUrl, "" + sharePicUrl);
        shareHelper.setShareData(shareBean);
        shareHelper.showShareDialog();
    }

    private void onLoadFinished() {
        dismissLoading();
        // The frame is null-checked before refreshComplete is called.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    /**
     * Always false, so the pull frame never starts a refresh and onRefreshBegin is never triggered
     * by a pull.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    /**
     * Gives the scroll-top checker the list as the view to test and scroll.
     */
    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    /**
     * A valid session fills in phone, token and nickname; otherwise these are empty strings. Both
     * payloads carry the version name, "1", the unique id and the channel. The payload is
     * serialized to JSON and written under userInfoKey only while the WebView shows a page on the
     * activity's host.
     */
    public void syncUserInfo() {
        if (isFinishing())
            return;
        if (UserSession.isCertificateValid()) {
            userInfo = new JsBridge.LoginParam(UserSession.getUserPhone(), UserSession.getUserToken(), UserSession.getUserNickname(), DeviceUtils.getInstance().getVersionName(), "1", DeviceUtils.getInstance().getUniqueId(), DeviceUtils.getInstance().getAppChannel());
        } else {
            userInfo = new JsBridge.LoginParam("", "", "", DeviceUtils.getInstance().getVersionName(), "1", DeviceUtils.getInstance().getUniqueId(), DeviceUtils.getInstance().getAppChannel());
        }
        String user_info_json = JSON.toJSONString(userInfo);
        if (webView != null && isActivityHost(webView.getUrl())) {
            // the JSON is passed as an escaped JavaScript string literal
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // evaluateJavascript is used from KitKat on; older versions run the same statement
                // through a javascript: URL.
                webView.evaluateJavascript("window.localStorage.setItem('" + userInfoKey + "'," + JSON.toJSONString(user_info_json) + ");", null);
            } else {
                webView.loadUrl("javascript:localStorage.setItem('" + userInfoKey + "'," + JSON.toJSONString(user_info_json) + ");");
            }
        }
    }

    /**
     * Returns false for a null URL, a missing PlatformActive or activityUrl, or a URL without a
     * host. Otherwise hosts that differ only in letter case match, and paths and queries are
     * ignored.
     */
    private boolean isActivityHost(String url) {
        if (url == null || platformActive == null || platformActive.activityUrl == null) {
            return false;
        }
        String pageHost = Uri.parse(url).getHost();
        String activeHost = Uri.parse(platformActive.activityUrl).getHost();
        return pageHost != null && activeHost != null && pageHost.equalsIgnoreCase(activeHost);
    }

    @Override
    public void onDestroy() {
        // After super.onDestroy it clears the static instance, then runs a localStorage script for
        // userInfoKey, choosing the call by API level just as syncUserInfo does.
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through web history before leaving, which covers the case where the WebView
        // does not have focus and its key listener never sees the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only with a valid session does request code 111 resume jsBridge.startAppointment();
        // other codes are ignored.
        if (UserSession.isCertificateValid()) {
            switch (requestCode) {
                case 111:
                    jsBridge.startAppointment();
                    break;
            }
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name "H5Page" that this activity reports to the base class.
        return "H5Page";
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each tracing hook below runs before the matching super call, so the recorded event
        // brackets that lifecycle step.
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
        // Restart is the one step with both a begin and an end hook around super.onRestart.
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
