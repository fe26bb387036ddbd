/*
 * Shows one guide's paged article list with pull-to-refresh and load-more. When the tab asks for
 * data, startLoading reads a cached first page on a background thread while the network request
 * for page 0 runs; firstPageResponded makes a network page 0 win over the cache. Later pages come
 * from the adapter's load-more callback, which advances pageIndex before the request, and the
 * shared dataCallback steps it back on any failure. A pull refresh turns load-more off until page
 * 0 arrives, and checkCanDoRefresh refuses a pull while load-more runs, so the two never overlap.
 */
package com.dream.wedding.ui.weddingtool.weddingstrategy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ListResponsePoJo;
import com.dream.wedding.bean.pojo.WeddingGuide;
import com.dream.wedding.module.business.views.MyLayoutManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.BackgroundExecutor;
import unnamed.CacheUtils;
import unnamed.LoadMoreFooterView;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ResponseCallback;
import unnamed.ScrollTopChecker;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * 攻略Fragment
 */
public class StrategyFragment extends BaseTabFragment implements ScrollTopChecker.ScrollableProvider, PtrHandler {

    /**
     * Set by StrategyActivity before display. While it is null, no request is sent and no cache is
     * read or written.
     */
    private WeddingGuide guide;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    private ArticleBaseAdapter adapter;

    /**
     * Zero-based index of the last requested page. Load-more raises it before requesting and
     * failures lower it again, so after a success it names the page just shown.
     */
    private int pageIndex = 0;

    /**
     * Set when the network answers for page 0 and cleared by startLoading. The posted cache
     * runnable reads it to avoid replacing fresh data with cached data.
     */
    private boolean firstPageResponded;

    private BaseFragmentActivity activity;

    public static StrategyFragment newInstance() {
        return new StrategyFragment();
    }

    public void setGuide(WeddingGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void loadTabData() {
        startLoading();
    }

    private void initViews() {
        activity = (BaseFragmentActivity) getActivity();
        pflRoot.setEnabledNextPtrAtOnce(true);
        // The fragment itself is the key for the pull header's last-update time and the handler
        // that decides and starts refreshes.
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        recyclerview.setLayoutManager(new MyLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Articles in this list are tied to the host activity's current page record.
        adapter = new ArticleBaseAdapter.Builder(activity.getCurrentPage()).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more requests are triggered from scrolling this recycler and go to
        // LoadMoreListener.
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity()).build());

        // mScrollView is given the recycler that scrolls inside it; checkCanDoRefresh asks
        // mScrollView whether it is at the top.
        mScrollView.getHelper().setScrollableView(recyclerview);
    }

    /**
     * Allows a pull only when the outer scroll view is at its top, no load-more is running, and
     * PtrDefaultHandler.checkContentCanBePulledDown also agrees.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (mScrollView.isAtTop() && !adapter.isLoading()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more stays off during a pull refresh and is turned back on in showArticles once
        // page 0 arrives.
        adapter.setEnableLoadMore(false);
        loadPage(true);
    }

    private void reloadFirstPage() {
        // Unlike a pull refresh, which shows its own header, a tab load shows the loading
        // indicator.
        showLoading("", false, true);
        loadPage(true);
    }

    /**
     * For a later page, pageIndex has already been advanced by LoadMoreListener. Example: after
     * pages 0 and 1, load-more sets it to 2 and page 2 is requested.
     */
    private void loadPage(boolean firstPage) {
        if (firstPage) {
            pageIndex = 0;
        }
        if (guide != null) {
            WeddingApi.getWeddingEncyclopedia(pageIndex, guide.typeId, dataCallback);
        }
    }

    /**
     * One callback serves every page and reads pageIndex when the answer arrives to decide which
     * page it belongs to.
     */
    private ResponseCallback<ListResponsePoJo> dataCallback = new ResponseCallback<ListResponsePoJo>(activityChecker) {

        @Override
        public void onFailure(Throwable arg0) {
            if (activity.isFinishing()) {
                return;
            }
            // Example: page 2 fails, pageIndex drops back to 1 and the footer shows the failure,
            // so the next load-more asks for page 2 again. A page 0 failure shows the error view
            // instead.
            if (pageIndex != 0) {
                pageIndex--;
                adapter.loadMoreFail();
            } else {
                adapter.showErrorView();
            }
            // Hides the loading indicator and the pull header in both failure cases.
            onLoadComplete();
        }

        @Override
        public void onError(ListResponsePoJo response, String notice, int statCode) {
            if (activity.isFinishing()) {
                return;
            }
            if (pageIndex != 0) {
                pageIndex--;
                adapter.loadMoreFail();
            } else {
                adapter.showErrorView();
            }
            onLoadComplete();
        }

        @Override
        public void onPreLoaded(String url, ListResponsePoJo response) {
            super.onPreLoaded(url, response);
            // Only page 0's url is stored, under the fixed path plus the guide name.
            // loadCachedData reads the same key, so the cache holds only the first page of each
            // guide.
            if (pageIndex == 0 && guide != null) {
                CacheUtils.saveToCache("/app/api/article/ArticleAction_weddingEncyclopedia" + guide.name, url);
            }
        }

        @Override
        public void onResponse(ListResponsePoJo response, String notice, int statCode) {
            if (activity.isFinishing()) {
                return;
            }
            onLoadComplete();
            if (pageIndex == 0) {
                // Marks that the network answered for page 0, so a cache read that finishes later
                // is ignored.
                firstPageResponded = true;
            }
            // A null body or resp leaves the list as it is; on a later page the footer shows the
            // failure so that page can be retried.
            if (response != null && response.resp != null) {
                showArticles(response);
            } else if (pageIndex != 0) {
                pageIndex--;
                adapter.loadMoreFail();
            }
        }
    };

    /**
     * Page 0 replaces the list and scrolls to the top, and an empty page 0 shows the empty view. A
     * later page appends its items, and an empty later page ends load-more.
     */
    private void showArticles(ListResponsePoJo response) {
        ArrayList<ArticleBase> datas = response.resp.articleList;
        if (pageIndex == 0) {
            // A refreshed list starts at its first item, not at the position of the old list.
            Objects.requireNonNull(recyclerview.getLayoutManager()).scrollToPosition(0);
            if (!ToolBox.isListEmpty(datas)) {
                adapter.setNewData(datas);
                adapter.setEnableLoadMore(true);
            } else {
                // Old items are cleared so the empty view is not shown beside them.
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(datas)) {
                adapter.addData(datas);
                adapter.loadMoreComplete();
            } else {
                // An empty later page means there are no more pages; pageIndex keeps that page's
                // number.
                adapter.loadMoreEnd();
            }
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // Advances before the request; every failure path in dataCallback undoes this step.
            pageIndex++;
            loadPage(false);
        }
    }

    private void onLoadComplete() {
        dismissLoading();
        // pflRoot is nulled on unbind, and a callback may arrive after that.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    private void startLoading() {
        // The cached page 0 is read on a background thread while the network request for page 0
        // starts at once. The cached page is shown only while no network page 0 has come first.
        firstPageResponded = false;
        BackgroundExecutor.execute(this::loadCachedData);
        reloadFirstPage();
    }

    /**
     * Runs on a background thread and posts the result to the main handler, where the conditions
     * are checked when the runnable runs rather than when the cache is read.
     */
    private void loadCachedData() {
        if (guide != null) {
            ListResponsePoJo cachedData = CacheUtils.getCachedObject("/app/api/article/ArticleAction_weddingEncyclopedia" + guide.name, ListResponsePoJo.class);
            BaseApplication.getInstance().handler.post(new Runnable() {

                @Override
                public void run() {
                    // Example: if network page 0 arrives before this runnable runs,
                    // firstPageResponded is true and the cache is skipped. If the user has already
                    // loaded more, pageIndex is not 0 and the cache is also skipped.
                    if (!firstPageResponded && pageIndex == 0 && cachedData != null && cachedData.resp != null) {
                        showArticles(cachedData);
                        // Hides the loading indicator once the cache is shown; the network request
                        // keeps running and replaces the list when it answers.
                        onLoadComplete();
                    }
                }
            });
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null if initViews never ran.
        if (adapter != null) {
            adapter.unregisterBus();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_strategy_list;
    }
}
