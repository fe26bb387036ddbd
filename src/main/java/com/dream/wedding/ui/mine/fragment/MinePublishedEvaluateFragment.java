/*
 * Shows the user's own published evaluation entries as a paged list with pull-to-refresh,
 * load-more and an empty, error or loading view. onActivityCreated sets up the views, then
 * loadData requests the page held in the page field. The callback sends a success to
 * handleResponse and each kind of failure to page-dependent error handling, and each callback that
 * gets past its activity check ends in finishRefresh. The page field is shared by refresh, retry,
 * load-more and the callbacks: refresh and retry reset it to 1, load-more raises it before
 * requesting, and a failed later page steps it back. Tapping a row opens the detail screen for
 * that item.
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
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.module.user.adapter.MyPublishEvaluateAdapter;
import com.dream.wedding.ui.evaluate.EvaluateDetailActivity;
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
import unnamed.LoadMoreFooterView;

/**
 * Desc:  发布的测评列表
 */

public class MinePublishedEvaluateFragment extends BaseFragment implements PtrHandler {

    @BindView(R.id.recyclerView)
    ObservableRecyclerView recyclerView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    /**
     * Page number of the request in flight or about to be sent, starting at 1. handleResponse and
     * the error callbacks read it to tell a first-page load (replace the data, show the empty or
     * error view) from a later page (append, or set the footer state).
     */
    private int page = 1;


    private MyPublishEvaluateAdapter adapter;

    /**
     * Builds the fragment with an empty argument bundle; nothing is read from it later.
     */
    public static MinePublishedEvaluateFragment newInstance() {
        MinePublishedEvaluateFragment fragment = new MinePublishedEvaluateFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before loadData, because the callbacks use the adapter and the views
        // that it sets up.
        initViews();
        emptyView.showLoading();
        loadData();
    }

    private void initViews() {
        pflRoot.setBackgroundResource(R.color.white);
        emptyView.bindView(recyclerView);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        // Rows are inflated from my_publish_evaluate_item, and the host's current page is passed
        // to the adapter, so the host activity must be a BaseFragmentActivity or the cast throws.
        adapter = new MyPublishEvaluateAdapter(R.layout.my_publish_evaluate_item, ((BaseFragmentActivity) getActivity()).getCurrentPage());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(1).colorResId(R.color.color_f7f3f3).build());
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before loading so the request asks for the next page. On
                // failure the callbacks lower it again: if page 2 fails it returns to 1, and the
                // next load-more asks for 2 again.
                page++;
                loadData();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item through the fragment's adapter field. Product and seller ids fall
                // back to -1 when the item has no product or seller.
                ArticleBase articleBase = (ArticleBase) MinePublishedEvaluateFragment.this.adapter.getItem(position);
                EvaluateDetailActivity.start(
                        (BaseFragmentActivity) getActivity(),
                        ((BaseFragmentActivity) getActivity()).getCurrentPage(),
                        articleBase.guid,
                        articleBase.product != null ? articleBase.product.productId : -1,
                        articleBase.seller != null ? articleBase.seller.sellerId : -1);
            }
        });
        adapter.closeLoadAnimation();
        // Load-more fires when the list is 5 items from its end, not only at the very bottom.
        adapter.setPreLoadNumber(5);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration turns off the cross-fade that item updates would otherwise play.
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter.disableLoadMoreIfNotFullPage();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) is true while content lies above the viewport. It is
                // checked on each scroll-state change, so the flag holds the position as of the
                // last start or stop of a scroll.
                notAtTop = recyclerView.canScrollVertically(-1);
            }
        });
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // Retry starts over from the first page and clears the shown items so that only
                // the loading view is visible.
                page = 1;
                adapter.setNewData(null);
                emptyView.showLoading();
                loadData();

            }
        });
    }

    private void loadData() {
        // The second argument is fixed at 4 here; the result comes back through the callbacks
        // below.
        WeddingApi.getMyReleaseList(page, 4, new ResponseCallback<ArticleBaseListResponse>() {
            @Override
            public void onError(ArticleBaseListResponse opinionListResponse, String message, int status) {
                super.onError(opinionListResponse, message, status);
                // The result can arrive after the host activity is gone or finishing, and
                // returning early keeps the callback from touching views. super.onError still runs
                // first.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // A failed first page has nothing to show, so the error view with retry takes
                // over. On a later page the loaded items stay visible and the footer shows the
                // failure, and tapping it asks for the same page again.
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

        // There are four outcomes. An empty first page shows the empty view and turns load-more
        // off. An empty later page marks the end of data. A non-empty first page replaces the
        // list, as after a refresh or retry. A non-empty later page is appended.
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

        // Refresh is allowed only at the top of the list and while no load-more is running. A
        // refresh during load-more would reset page to 1, and the load-more result would then be
        // handled as a first page and replace the list.
        if (!notAtTop && !adapter.isLoading())
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        else return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // The current items stay on screen until handleResponse replaces them with the new first
        // page.
        page = 1;
        loadData();
    }



    public void finishRefresh() {
        // pflRoot is set to null when the views are unbound, and this method runs from network
        // callbacks that may arrive after that.
        if (pflRoot != null)
            pflRoot.refreshComplete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_obersever_recylerview;
    }
}
