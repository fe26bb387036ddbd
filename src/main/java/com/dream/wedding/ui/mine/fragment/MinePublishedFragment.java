/*
 * Shows the user's published articles as a paged list with pull-to-refresh, load-more and an
 * empty, error or loading view, filtered by a type passed in through the arguments.
 * onActivityCreated reads the type, sets up the views and starts loadData for the page held in the
 * page field. The callback sends a success to handleResponse and each failure to page-dependent
 * error handling, and each callback that gets past its activity check ends in finishRefresh.
 * Refresh and retry reset page to 1, load-more raises it first, and a failed later page steps it
 * back. Tapping a row hands the article to ArticleNavigator.
 */
package com.dream.wedding.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.RetryListener;
import unnamed.WeddingApi;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import unnamed.ArticleNavigator;
import unnamed.LoadMoreFooterView;

/**
 * Desc: 我发布的
 */

public class MinePublishedFragment extends BaseFragment implements PtrHandler {

    /**
     * Type values passed to newInstance and on to the list request; a missing argument reads as
     * TYPE_DEFAULT.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ALTERNATE = 1;

    @BindView(R.id.recyclerView)
    ObservableRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    /**
     * Page number of the request in flight or about to be sent, starting at 1. The callbacks
     * compare it with 1 to choose between replacing the list and appending or setting the footer
     * state.
     */
    private int page = 1;
    private int type;

    private ArticleBaseAdapter adapter;

    public static MinePublishedFragment newInstance(int type) {
        MinePublishedFragment fragment = new MinePublishedFragment();
        Bundle bundle = new Bundle();
        // Stored under "type", the same key parseArguments reads back.
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // parseArguments must come before initViews and loadData, since both read type.
        parseArguments();
        initViews();
        emptyView.showLoading();
        loadData();
    }

    private void parseArguments() {
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, which equals TYPE_DEFAULT.
            type = getArguments().getInt("type");
        }
    }

    private void initViews() {
        emptyView.bindView(recyclerView);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        // Both branches build the same picture-mode adapter and vertical layout; type changes only
        // the value sent with the request.
        if (type == TYPE_DEFAULT) {
            adapter = new ArticleBaseAdapter.Builder(hostActivity.getCurrentPage())
                    .setPictureMode(true).build();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new ArticleBaseAdapter.Builder(hostActivity.getCurrentPage())
                    .setPictureMode(true).build();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
        // Adds 10dp spacing to each row through the three padding values.
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(
                ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F)
        ));
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before loading. If that page fails, the callbacks lower it
                // again: page 3 failing returns it to 2, so the next load-more asks for 3 again.
                page++;
                loadData();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here adapter is the listener's parameter; it is the same adapter that holds the
                // list items.
                ArticleNavigator.open((ArticleBase) adapter.getItem(position), hostActivity, hostActivity.getCurrentPage());
            }
        });
        adapter.closeLoadAnimation();
        // Load-more fires when the list is 5 items from its end.
        adapter.setPreLoadNumber(5);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration turns off the cross-fade that item updates would otherwise play.
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter.disableLoadMoreIfNotFullPage();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) is true while content lies above the viewport. It is
                // refreshed on each scroll-state change and read by checkCanDoRefresh.
                notAtTop = recyclerView.canScrollVertically(-1);
            }
        });
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // Retry restarts at the first page and empties the list so that only the loading
                // view is visible.
                page = 1;
                adapter.setNewData(null);
                emptyView.showLoading();
                loadData();

            }
        });

    }

    private void loadData() {
        // The stored type goes to the request as its second argument; the result arrives through
        // the callbacks below.
        WeddingApi.getMyReleaseList(page, type, new ResponseCallback<ArticleBaseListResponse>() {
            @Override
            public void onError(ArticleBaseListResponse opinionListResponse, String message, int status) {
                super.onError(opinionListResponse, message, status);
                // The result may arrive after the host activity is gone or finishing; the early
                // return keeps the callback from touching views, though super.onError has already
                // run.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // With nothing loaded yet, the error view with retry replaces the list. On a later
                // page the items stay visible and the footer shows the failure, and tapping it
                // reloads the same page.
                if (page == 1) {

                    emptyView.showError();
                    adapter.loadMoreComplete();

                } else {
                    emptyView.showContent();
                    page--;
                    adapter.loadMoreFail();

                }
                finishRefresh();
            }

            @Override
            public void onResponse(ArticleBaseListResponse opinionListResponse, String message, int status) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                emptyView.showContent();
                handleResponse(opinionListResponse);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (page == 1) {

                    emptyView.showError();
                    adapter.loadMoreComplete();

                } else {
                    emptyView.showContent();
                    // Offline, onNoNetwork follows and steps the page back.
                    if (throwable != null) {
                        page--;
                    }
                    adapter.loadMoreFail();

                }
                finishRefresh();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (page == 1) {
                    emptyView.showError();
                    adapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    page--;
                    adapter.loadMoreFail();

                }
                finishRefresh();
            }
        });
    }


    private void handleResponse(ArticleBaseListResponse response) {
        List<ArticleBase> lists = response.resp;

        // An empty first page shows the empty view and disables load-more. An empty later page
        // marks the end of data. A non-empty first page replaces the list, as after a refresh or
        // retry. A non-empty later page is appended.
        if (ToolBox.isListEmpty(lists)) {
            if (page == 1) {
                emptyView.showEmpty();
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            if (page == 1) {
                adapter.setNewData(lists);
            } else {
                adapter.addData(lists);
            }
            adapter.loadMoreComplete();
            // Turns load-more back on, since an earlier empty first page may have switched it off.
            adapter.setEnableLoadMore(true);
        }
        finishRefresh();
    }

    // true while the list can still scroll up; pull-to-refresh is blocked then
    private boolean notAtTop = false;

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

        // Refresh may start only at the top of the list and while no load-more is running.
        // Otherwise refresh would set page to 1 while a later page is loading, and that page's
        // result would then replace the list as if it were the first page.
        if (!notAtTop && !adapter.isLoading())
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        else return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // The items already shown stay until handleResponse swaps in the fresh first page.
        page = 1;
        loadData();
    }

    public void finishRefresh() {
        // pflRoot becomes null when the views are unbound, and network callbacks that call this
        // can arrive after that.
        if (pflRoot != null)
            pflRoot.refreshComplete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_obersever_recylerview;
    }
}
