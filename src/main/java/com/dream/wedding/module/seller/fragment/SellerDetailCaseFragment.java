/*
 * Shows a seller's articles in a two-column grid that pages in more items as the user scrolls,
 * inside a scrollable tab. newInstance puts the seller id and category into the arguments.
 * onViewCreated reads them, builds the grid and adapter, and then requests page 1. Each request
 * goes through loadData, whose callback either passes the results to showData or, on failure,
 * steps the page counter back. currentPage is the shared state: load-more raises it before the
 * request, a refresh resets it to 1, and showData treats page 1 as a refresh.
 */
package com.dream.wedding.module.seller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.GetSellerDiaryListResponse;
import com.dream.wedding.module.seller.adapter.SellerDetailCaseTabAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class SellerDetailCaseFragment extends BaseTabScrollFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private SellerDetailCaseTabAdapter tabAdapter;
    /**
     * 1-based number of the page most recently requested. A value of 1 tells showData to replace
     * the list instead of appending to it.
     */
    private int currentPage = 1;
    private long sellerId;
    private int sellerCategoryFirstId;

    /**
     * The ids go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so readArguments can find them again later.
     */
    public static SellerDetailCaseFragment newInstance(long sellerId, int sellerCategoryFirstId) {
        SellerDetailCaseFragment fragment = new SellerDetailCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("sellerId", sellerId);
        bundle.putInt("sellerCategoryFirstId", sellerCategoryFirstId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_seller_detail_case;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments has to run before loadData, because the request reads sellerId and
        // sellerCategoryFirstId.
        readArguments();
        setupViews();
        loadData(true);
    }

    private void readArguments() {
        sellerId = getArguments().getLong("sellerId");
        // A missing category key falls back to 0. A missing sellerId also reads as 0, the default
        // of getLong.
        sellerCategoryFirstId = getArguments().getInt("sellerCategoryFirstId", 0);
    }


    private void setupViews() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new GridDividerItemDecoration(10, 10, 10));
        // A click on the adapter's error view runs a full refresh from page 1, not a retry of the
        // failed page.
        tabAdapter = new SellerDetailCaseTabAdapter.Builder(hostActivity.getCurrentPage())
                .setErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        SellerDetailCaseFragment.this.loadData(true);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .build();

        tabAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Attaches the listener to this RecyclerView, so the adapter calls onLoadMoreRequested
        // when the user scrolls to the footer.
        tabAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(tabAdapter);
    }


    /**
     * The page is raised before the request, and the failure callbacks lower it again. Example:
     * page 2 is shown, a scroll asks for 3, the request fails, currentPage goes back to 2, and the
     * next scroll asks for 3 again.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {}

        @Override
        public void onLoadMoreRequested() {
            currentPage++;
            loadData(false);
        }
    }

    /**
     * Left empty: this tab starts loading from onViewCreated, not from the host.
     */
    @Override
    public void loadTabData() {}


    /**
     * With isRefresh true, the page resets to 1 and the loading indicator is shown. With false,
     * the page already raised by LoadMoreListener is kept and no indicator is shown.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
            showLoading(true);
        }
        WeddingApi.getSellerArticles(sellerId, sellerCategoryFirstId, currentPage, new ResponseCallback<GetSellerDiaryListResponse>() {

            @Override
            public void onResponse(GetSellerDiaryListResponse response, String msg, int showMode) {
                // The reply can arrive after the fragment is no longer visible. Returning early
                // keeps the callback away from views that may be gone, and the loading indicator
                // is then not dismissed.
                if (!SellerDetailCaseFragment.this.isVisible()) {
                    return;
                }
                // A null response skips showData but still dismisses the loading indicator.
                if (response != null) {
                    showData(response);
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (!SellerDetailCaseFragment.this.isVisible()) {
                    return;
                }
                // A failure on a later page undoes the increment and marks the footer as failed,
                // so the user can retry it. A failure on page 1 shows the adapter's error view
                // instead.
                if (currentPage != 1) {
                    currentPage--;
                    tabAdapter.loadMoreFail();
                } else {
                    tabAdapter.showErrorView();
                }
                dismissLoading();
            }

            @Override
            public void onPreLoaded(String preloadKey, GetSellerDiaryListResponse response) {
                super.onPreLoaded(preloadKey, response);
            }

            @Override
            public void onError(GetSellerDiaryListResponse response, String msg, int showMode) {
                // super.onError runs before the visibility check, so it runs even when the
                // fragment is hidden.
                super.onError(response, msg, showMode);
                if (!SellerDetailCaseFragment.this.isVisible()) {
                    return;
                }
                if (currentPage != 1) {
                    currentPage--;
                    tabAdapter.loadMoreFail();
                } else {
                    tabAdapter.showErrorView();
                }
                dismissLoading();
            }
        });
    }


    private void showData(GetSellerDiaryListResponse response) {
        List<ArticleBase> list = response.resp;
        // currentPage was set before the request, so page 1 here means the reply belongs to a
        // refresh.
        boolean isRefresh = currentPage == 1;
        if (isRefresh) {
            if (recyclerview != null) {
                // Scrolls back to the top so a refreshed first page is shown from its start.
                recyclerview.getLayoutManager().scrollToPosition(0);
            }
            if (!ToolBox.isListEmpty(list)) {
                tabAdapter.setNewData(list);
                tabAdapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears the old items and shows the empty view. Load-more
                // stays enabled.
                tabAdapter.setNewData(null);
                tabAdapter.showEmptyView();
                tabAdapter.setEnableLoadMore(true);
            }
        } else {
            // A later page with items is appended and the footer is reset. An empty later page
            // calls loadMoreEnd, which marks that there is no more data.
            if (!ToolBox.isListEmpty(list)) {
                tabAdapter.addData(list);
                tabAdapter.loadMoreComplete();
            } else {
                tabAdapter.loadMoreEnd();
            }
        }
    }


    /**
     * Gives BaseTabScrollFragment this tab's list as its scrollable view.
     */
    @Override
    public View getScrollableView() {
        return recyclerview;
    }
}
