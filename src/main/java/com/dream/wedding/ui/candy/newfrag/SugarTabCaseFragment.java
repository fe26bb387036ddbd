/*
 * Shows a paged list of articles for one tab in a vertical RecyclerView, fetched with
 * WeddingApi.getCaseList using the ProductListParam passed to newInstance. loadTabData, the empty
 * view's retry, onScrollChanged and the adapter's load-more listener all set page and then call
 * loadData. The callback of loadData hands each reply to showArticles, which either replaces or
 * extends the list. page and param are shared between these entry points and the callbacks, so
 * each callback compares them with the values its request started with and drops replies that a
 * newer request has overtaken. A back-to-top button appears once the list has scrolled past its
 * first rows.
 */
package com.dream.wedding.ui.candy.newfrag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.ProductListParam;
import unnamed.RetryListener;
import unnamed.ResponseCallback;
import unnamed.ScrollResetCallback;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;
import unnamed.LoadMoreFooterView;

public class SugarTabCaseFragment extends BaseTabScrollFragment {
    private ArticleBaseAdapter adapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.back_to_top)
    ImageView backToTop;

    /**
     * Query for the list: read from the arguments in onViewCreated and replaced by
     * onScrollChanged. Callbacks compare it by reference, so a new object makes every earlier
     * request stale.
     */
    private ProductListParam param;
    /**
     * 1-based number of the page most recently requested. It is raised before a load-more request
     * and lowered again if that request fails.
     */
    private int page = 1;
    private int firstVisiblePosition;
    /**
     * Optional listener told when the back-to-top button scrolls the list to the top; it may stay
     * null.
     */
    public ScrollResetCallback backToTopListener;


    /**
     * param goes into the arguments under "intent_param", the same key readArguments uses to read
     * it back.
     */
    public static SugarTabCaseFragment newInstance(ProductListParam param) {
        SugarTabCaseFragment fragment = new SugarTabCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        if (getArguments() != null) {
            param = (ProductListParam) getArguments().getSerializable("intent_param");
        }
    }

    /**
     * Starts a fresh page-1 load behind the loading state; the adapter's current items are
     * replaced when the reply arrives.
     */
    @Override
    public void loadTabData() {
        emptyView.showLoading();
        page = 1;
        loadData();
    }

    private void loadData() {
        // Captured at request time so each callback can tell whether page or param changed while
        // the call was in flight. For example, if page 3 is loading and onScrollChanged resets
        // page to 1 with a new param, the page-3 reply is ignored.
        final int requestPage = page;
        final ProductListParam requestParam = param;
        WeddingApi.getCaseList(page, param, new ResponseCallback<ArticleBaseListResponse>() {
            @Override
            public void onFailure(Throwable e) {
                // Replies that arrive after the activity is gone or finishing touch no views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (requestPage != page || requestParam != param) {
                    return;
                }
                // A failed first page shows the error state with its retry action. A failed later
                // page keeps the list and steps page back, so the next load-more asks for the same
                // page again: a failed page 3 leaves page at 2, and the next request raises it to
                // 3.
                if (page == 1) {
                    emptyView.showError();
                    adapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(ArticleBaseListResponse articleBaseListResponse, String url, int requestType) {
                super.onError(articleBaseListResponse, url, requestType);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (requestPage != page || requestParam != param) {
                    return;
                }
                // Error replies get the same handling as onFailure.
                if (page == 1) {
                    emptyView.showError();
                    adapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(ArticleBaseListResponse articleBaseListResponse, String url, int requestType) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (requestPage != page || requestParam != param) {
                    return;
                }
                // A null reply is shown as an error, because showArticles reads the response
                // without a null check.
                if (articleBaseListResponse != null) {
                    showArticles(articleBaseListResponse, page == 1);
                } else {
                    emptyView.showError();
                }
            }
        });
    }

    /**
     * isRefresh is true for page 1. Then a non-empty list replaces the adapter data and jumps to
     * the top, and an empty one clears the list and shows the empty state. For later pages, items
     * are appended and the footer is reset for the next request, while an empty page tells the
     * adapter there is nothing more to load.
     */
    public void showArticles(ArticleBaseListResponse response, boolean isRefresh) {
        List<ArticleBase> productBaseList = response.resp;
        if (isRefresh) {
            if (!ToolBox.isListEmpty(productBaseList)) {
                emptyView.showContent();
                adapter.setNewData(productBaseList);
                recyclerview.scrollToPosition(0);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                emptyView.showEmpty();
            }
        } else {
            if (!ToolBox.isListEmpty(productBaseList)) {
                adapter.addData(productBaseList);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // param is read before the base class's view setup and before initViews, whose scroll
        // listener reads param.
        readArguments();
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The click jumps to the first item and notifies backToTopListener. The
        // NBSActionInstrumentation enter and exit calls bracket the handler body.
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                recyclerview.scrollToPosition(0);
                if (backToTopListener != null) {
                    backToTopListener.onScrollReset();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        emptyView.bindView(recyclerview);
        // Retry repeats a first-page load with the current param.
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                emptyView.showLoading();
                page = 1;
                loadData();
            }
        });

        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // linear
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // When beanId is 2, UserSession.isStrategyCollectPending() is true and the
                // location id is 2 or 36, the button stays hidden whatever the position.
                if (param.beanId == 2 && UserSession.isStrategyCollectPending()) {
                    if (param.location.locationId == 2 || param.location.locationId == 36) {
                        backToTop.setVisibility(View.GONE);
                        return;
                    }
                }

                // Otherwise the button shows from the fourth row on: a first visible index of 3
                // shows it, and an index of 2 hides it.
                if (firstVisiblePosition > 2) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }
            }
        });

        adapter = new ArticleBaseAdapter.Builder(hostActivity.getCurrentPage()).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setPreLoadNumber(5);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0), ToolBox.dp2px(5), ToolBox.dp2px(0)));
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Each load-more request advances page before loading; the failure paths in loadData undo
        // this step.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadData();
            }
        }, recyclerview);

        recyclerview.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage(recyclerview);
    }

    /**
     * Switches to a new param by clearing the list, resetting to page 1 and loading. page and
     * param are set before loadData so that the new request captures them. Any reply still pending
     * for the old param then fails the identity check and is dropped.
     */
    @Override
    public void onScrollChanged(ProductListParam param) {
        super.refresh();
        emptyView.showLoading();
        adapter.setNewData(null);
        page = 1;
        this.param = param;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus is unregistered whenever the adapter exists.
        if (adapter != null) {
            adapter.unregisterBus();
        }
    }

    public void setBackToTopListener(ScrollResetCallback backToTopListener) {
        this.backToTopListener = backToTopListener;
    }
}
