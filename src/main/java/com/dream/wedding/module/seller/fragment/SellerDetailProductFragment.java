/*
 * The two-column grid pages in more items as the user scrolls, and the host starts the first
 * request by calling loadTabData. onViewCreated only reads the arguments and builds the grid and
 * adapter, so loadTabData must run after it, or sellerId and tabAdapter are not set yet. loadData
 * sends a page request, and its callback either passes the results to showData or steps
 * currentPage back. Load-more raises currentPage, and a click on the error view refreshes from
 * page 1.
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

/**
 * Lists a seller's articles with the same layout, adapter and request as the case tab. The first
 * load does not start from onViewCreated; loadTabData starts it instead.
 */
public class SellerDetailProductFragment extends BaseTabScrollFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private SellerDetailCaseTabAdapter tabAdapter;
    /**
     * 1-based number of the page most recently requested. A value of 1 makes the next reply
     * replace the grid.
     */
    private int currentPage = 1;
    private long sellerId;
    private int sellerCategoryFirstId;

    /**
     * The ids go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static SellerDetailProductFragment newInstance(long sellerId, int sellerCategoryFirstId) {
        SellerDetailProductFragment fragment = new SellerDetailProductFragment();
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
        // Only sets up the views. No request is sent until loadTabData is called.
        readArguments();
        setupViews();
    }

    private void readArguments() {
        sellerId = getArguments().getLong("sellerId");
        // A missing category key falls back to 0, and a missing sellerId reads as 0.
        sellerCategoryFirstId = getArguments().getInt("sellerCategoryFirstId", 0);
    }

    private void setupViews() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new GridDividerItemDecoration(10, 10, 10));
        // A click on the adapter's error view runs a full refresh from page 1.
        tabAdapter = new SellerDetailCaseTabAdapter.Builder(hostActivity.getCurrentPage())
                .setErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        SellerDetailProductFragment.this.loadData(true);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .build();

        tabAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Attaches the listener to this RecyclerView, so scrolling to the footer calls
        // onLoadMoreRequested.
        tabAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(tabAdapter);
    }


    /**
     * Raises the page before the request. Example: page 2 is shown, a scroll asks for 3, the
     * request fails, currentPage goes back to 2, and the next scroll asks for 3 again.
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
     * Every call starts over from page 1 and shows the loading indicator.
     */
    @Override
    public void loadTabData() {
        loadData(true);
    }


    /**
     * With isRefresh true, the page resets to 1 and the loading indicator is shown. With false,
     * the page already raised by LoadMoreListener is kept.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
            showLoading(true);
        }
        WeddingApi.getSellerArticles(sellerId, sellerCategoryFirstId, currentPage, new ResponseCallback<GetSellerDiaryListResponse>() {

            @Override
            public void onResponse(GetSellerDiaryListResponse response, String msg, int showMode) {
                // Returns early once the fragment is not visible, so the callback does not touch
                // views that may be gone. The loading indicator then stays up.
                if (!SellerDetailProductFragment.this.isVisible()) {
                    return;
                }
                if (response != null) {
                    showData(response);
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (!SellerDetailProductFragment.this.isVisible()) {
                    return;
                }
                // A later-page failure marks the footer as failed and undoes the increment. A page
                // 1 failure shows the adapter's error view.
                if (currentPage != 1) {
                    tabAdapter.loadMoreFail();
                    currentPage--;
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
                // super.onError runs first, even when the fragment is no longer visible.
                super.onError(response, msg, showMode);
                if (!SellerDetailProductFragment.this.isVisible()) {
                    return;
                }
                if (currentPage != 1) {
                    tabAdapter.loadMoreFail();
                    currentPage--;
                } else {
                    tabAdapter.showErrorView();
                }
                dismissLoading();
            }
        });
    }


    private void showData(GetSellerDiaryListResponse response) {
        List<ArticleBase> list = response.resp;
        // Page 1 means the reply belongs to a refresh, so the grid is replaced instead of
        // extended.
        boolean isRefresh = currentPage == 1;
        if (isRefresh) {
            if (recyclerview != null) {
                // Scrolls to the top so a refreshed first page is shown from its start.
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
            // calls loadMoreEnd to close paging.
            if (!ToolBox.isListEmpty(list)) {
                tabAdapter.addData(list);
                tabAdapter.loadMoreComplete();
            } else {
                tabAdapter.loadMoreEnd();
            }
        }
    }


    /**
     * Gives BaseTabScrollFragment this tab's grid as its scrollable view.
     */
    @Override
    public View getScrollableView() {
        return recyclerview;
    }
}
