/*
 * Shows a paged, pull-to-refreshable list of showcase articles for one combo id passed in the
 * launching intent. On creation it reads a cached first page on a background thread and shows it
 * on the main thread if present, then always requests page 1 from the server. The shared page
 * counter drives every request: a refresh resets it to 1, a load-more increments it before the
 * request, and a failure on a later page rolls it back. Only page-1 responses are written to the
 * cache, under the same key that is read at start.
 */
package com.dream.wedding.module.combo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ListResponsePoJo;
import com.dream.wedding.module.business.views.MyLayoutManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ResponseCallback;
import unnamed.ScrollTopChecker;
import unnamed.ToolBox;
import unnamed.BackgroundExecutor;
import unnamed.CacheUtils;
import unnamed.WeddingApi;
import in.srain.cube.views.ptr.PtrHandler;

public class MoreCaseActivity extends BaseFragmentActivity implements ScrollTopChecker.ScrollableProvider,
        PtrHandler {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    /**
     * 1-based number of the page being requested or last shown; showArticles and the callback both
     * read it to tell a fresh first page from an appended one.
     */
    private int page = 1;
    private int comboId;

    private ArticleBaseAdapter articleAdapter;

    /**
     * The combo id and page record travel as intent extras; onCreate reads the id back under the
     * same key.
     */
    public static void start(BaseFragmentActivity fa, int comboId, PageRecord pageRecord) {
        Intent intent = new Intent(fa, MoreCaseActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("combo_id", comboId);
        fa.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disableTouch();
        // A missing extra yields -1, which is then used unchanged in both the request and the
        // cache key.
        comboId = getIntent().getIntExtra("combo_id", -1);
        initViews();
        loadData();

    }

    private void loadData() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // Runs off the main thread; the key is the endpoint path followed by the combo id,
                // e.g. id 12 gives a key ending in "ComboId12", the same key cacheResponse writes.
                final ListResponsePoJo response = CacheUtils.getCachedObject(
                        "/app/api/package/PackageAction_getShowcaseListByComboId" + comboId, ListResponsePoJo.class);
                // Views may only be touched on the main thread, so the cached result is posted
                // back before being shown.
                BaseApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && response.resp != null) {
                            showArticles(response);
                        }
                        // Runs whether or not the cache had an entry, so cached data only fills
                        // the list until the network's page 1 arrives and replaces it.
                        refreshData();
                    }
                });
            }
        });

    }

    private void initViews() {

        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText((CharSequence) "更多客片")
                .showDivider();

        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        recyclerview.setLayoutManager(new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tapping the adapter's error view retries from page 1.
        articleAdapter = new ArticleBaseAdapter.Builder(currentPage).setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(true);
            }
        }).build();
        articleAdapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter calls LoadMoreListener when the list is scrolled near its end.
        articleAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(articleAdapter);
        recyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).build());
        // Tells the enclosing scroll view which child scrolls; its isAtTop result gates
        // pull-to-refresh in checkCanDoRefresh.
        mScrollView.getHelper().setScrollableView(recyclerview);
    }

    private void refreshData() {
        showLoading("", false, true);
        loadPage(true);
    }

    /**
     * With refresh false the current page value is sent as is, so the caller must set it first, as
     * LoadMoreListener does.
     */
    private void loadPage(boolean refresh) {

        if (refresh) {
            page = 1;
        }

        WeddingApi.getShowcaseList(comboId, page, listCallback);

    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Incremented before the request; e.g. from page 2 the request asks for page 3, and a
            // failure rolls it back to 2 so the next attempt repeats page 3.
            page++;
            loadPage(false);
        }
    }

    private ResponseCallback<ListResponsePoJo> listCallback = new ResponseCallback<ListResponsePoJo>(activityChecker) {

        @Override
        public void onFailure(Throwable e) {

            // A failed later page shows the adapter's retry footer; a failed first page shows the
            // error view instead.
            if (page != 1) {
                page--;
                articleAdapter.loadMoreFail();
            } else {
                articleAdapter.showErrorView();
            }
            finishRefresh();
        }

        @Override
        public void onPreLoaded(String prevResultStr, ListResponsePoJo prevResult) {
            cacheResponse(prevResultStr, prevResult);
        }

        @Override
        public void onError(ListResponsePoJo object, String error, int status) {
            handleError(object, error, status);
        }

        public void cacheResponse(String resultStr, ListResponsePoJo result) {
            super.onPreLoaded(resultStr, result);
            // Only first-page results are cached, so appended pages never overwrite the start-up
            // snapshot.
            final boolean shouldCache = page == 1;
            if (shouldCache && resultStr != null) {
                CacheUtils.saveToCache("/app/api/package/PackageAction_getShowcaseListByComboId" + comboId,
                        resultStr);
            }
        }

        public void handleError(ListResponsePoJo object, String error, int status) {
            if (page != 1) {
                page--;
                articleAdapter.loadMoreFail();
            } else {
                articleAdapter.showErrorView();
            }
            finishRefresh();
        }

        @Override
        public void onResponse(ListResponsePoJo response, String result_msg, int status) {
            handleResponse(response, result_msg, status);
        }

        // A response without a body still ends the refresh state, so the loading indicator and
        // pull header are dismissed.
        public void handleResponse(ListResponsePoJo response, String result_msg, int status) {
            if (response != null && response.resp != null) {
                showArticles(response);
            }
            finishRefresh();
        }
    };

    private void finishRefresh() {
        dismissLoading();

        // The field can be null after the binding's unbind clears it.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    private void showArticles(ListResponsePoJo response) {

        ArrayList<ArticleBase> articleList = response.resp.articleList;

        // Page 1 replaces the list and scrolls to the top; later pages append.
        boolean shouldClearListBeforeAddData = page == 1;

        if (shouldClearListBeforeAddData) {
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!ToolBox.isListEmpty(articleList)) {
                articleAdapter.setNewData(articleList);
                articleAdapter.setEnableLoadMore(true);
            } else {
                // Clears old rows so the empty view appears instead of stale results; load-more is
                // still turned back on.
                articleAdapter.setNewData(null);
                articleAdapter.showEmptyView();
                articleAdapter.setEnableLoadMore(true);
            }
        } else {
            // An empty later page means no more data, so loadMoreEnd stops further load-more
            // requests.
            if (!ToolBox.isListEmpty(articleList)) {
                articleAdapter.addData(articleList);
                articleAdapter.loadMoreComplete();
            } else {
                articleAdapter.loadMoreEnd();
            }
        }

    }

    // whether pull-to-refresh may start
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View heaer) {

        // Pull-to-refresh is refused while a load-more is running or the scroll view is not at its
        // top, so the two loaders never change the page counter at once.
        if (mScrollView.isAtTop() && !articleAdapter.isLoading()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, heaer);
        }
        return false;
    }

    // pull-to-refresh started
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more stays off during the refresh; showArticles turns it back on when page 1
        // arrives.
        articleAdapter.setEnableLoadMore(false);
        loadPage(true);
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (articleAdapter != null) {
            // Releases the adapter's bus registration when the activity goes away.
            articleAdapter.unregisterBus();
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list_common;
    }


}
