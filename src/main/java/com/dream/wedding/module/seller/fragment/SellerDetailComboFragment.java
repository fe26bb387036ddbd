/*
 * Lists a seller's combos in a single-column list that pages in more items, and opens the combo
 * detail screen when one is tapped. onCreateView binds the views through ButterKnife and keeps the
 * Unbinder, which onDestroyView releases. onViewCreated then reads sellerId, sets up the list,
 * adapter and EmptyView, and requests page 1. loadData sends each page request, and its callback
 * either passes the results to showData or steps currentPage back. Errors and empty first pages
 * appear in the separate EmptyView, whose retry reloads from page 1.
 */
package com.dream.wedding.module.seller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.GetSellerComboListResponse;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class SellerDetailComboFragment extends BaseTabScrollFragment {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Set in onCreateView and released in onDestroyView, so it is non-null whenever onDestroyView
     * runs after a successful onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.empty_view)
    EmptyView emptyView;


    /**
     * 1-based number of the page most recently requested. A value of 1 makes the next reply
     * replace the list instead of appending to it.
     */
    private int currentPage = 1;
    private long sellerId;

    private ProductBaseAdapter productAdapter;


    public static SellerDetailComboFragment newInstance(long sellerId) {
        SellerDetailComboFragment fragment = new SellerDetailComboFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("sellerId", sellerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_seller_detail_combo;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        setupViews();
        loadData(true);
    }

    private void readArguments() {
        sellerId = getArguments().getLong("sellerId");
    }


    private void setupViews() {
        emptyView.bindView(recyclerview);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);


        productAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(hostActivity.getCurrentPage())
                .setViewType(ProductBaseAdapter.VIEW_TYPE_COMBO_LIST_ITEM)
                .setCompact(true)
                .build();

        productAdapter.setLoadMoreView(new LoadMoreFooterView());

        productAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        // Both padding arguments are dp2px(0.0F), so this decoration adds no padding with the
        // values shown.
        LinearPaddingItemDecoration itemDecoration = new LinearPaddingItemDecoration(
                ToolBox.dp2px(0.0F), 0, ToolBox.dp2px(0.0F));
        recyclerview.addItemDecoration(itemDecoration);
        recyclerview.setAdapter(productAdapter);
        // A tap on a row goes to onItemClick, which opens the detail screen for that row's
        // product.
        productAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        productAdapter.disableLoadMoreIfNotFullPage();
        // Retry from the EmptyView restarts from page 1.
        emptyView.setRetryDataListener(() -> retry());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast works because showData only ever gives the adapter ProductBase lists.
        ProductBase product = (ProductBase) adapter.getItem(position);
        ComboDetailActivity.launch(hostActivity, hostActivity.getCurrentPage(), product.getProductId());
    }

    private void retry() {
        loadData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view. Binding it here fills recyclerview and emptyView
        // before onViewCreated runs setupViews.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base class tears down. Calling unbind twice would
        // throw in the binding class.
        unbinder.unbind();
    }

    /**
     * The page is raised before the request, and the failure callbacks lower it again, so a failed
     * page is asked for again on the next scroll.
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
     * Left empty: this tab starts loading from onViewCreated.
     */
    @Override
    public void loadTabData() {}


    /**
     * With isRefresh true, the page resets to 1 and the loading indicator is shown. With false,
     * the page already raised by LoadMoreListener is kept.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
            showLoading(true);
        }
        WeddingApi.getSellerCombos(sellerId, currentPage, new ResponseCallback<GetSellerComboListResponse>() {

            @Override
            public void onResponse(GetSellerComboListResponse response, String msg, int showMode) {
                // Returns early if the fragment is no longer visible, so the callback does not
                // touch views that may be gone.
                if (!SellerDetailComboFragment.this.isVisible()) {
                    return;
                }
                if (response != null) {
                    showData(response);
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (!SellerDetailComboFragment.this.isVisible()) {
                    return;
                }
                // On a later page the footer is marked failed and the page steps back, for example
                // from 3 to 2, so the next load-more asks for 3 again. On page 1 the EmptyView
                // shows its error state.
                if (currentPage != 1) {
                    productAdapter.loadMoreFail();
                    currentPage--;
                } else {
                    emptyView.showError();
                }
                dismissLoading();
            }

            @Override
            public void onPreLoaded(String preloadKey, GetSellerComboListResponse response) {
                super.onPreLoaded(preloadKey, response);
            }

            // Handled the same way as onFailure. super.onError is not called here.
            @Override
            public void onError(GetSellerComboListResponse response, String msg, int showMode) {
                if (!SellerDetailComboFragment.this.isVisible()) {
                    return;
                }
                if (currentPage != 1) {
                    productAdapter.loadMoreFail();
                    currentPage--;
                } else {
                    emptyView.showError();
                }
                dismissLoading();
            }
        });
    }


    private void showData(GetSellerComboListResponse response) {
        List<ProductBase> list = response.resp;
        // Page 1 means the reply belongs to a refresh, so it replaces the list instead of
        // appending to it.
        boolean isRefresh = currentPage == 1;
        if (isRefresh) {
            if (!ToolBox.isListEmpty(list)) {
                productAdapter.setNewData(list);
                productAdapter.setEnableLoadMore(true);
            } else {
                // An empty first page puts the EmptyView into its empty state. Load-more stays
                // enabled.
                emptyView.showEmpty();
                productAdapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(list)) {
                productAdapter.addData(list);
                productAdapter.loadMoreComplete();
            } else {
                // An empty later page means there is no more data, so loadMoreEnd closes paging.
                productAdapter.loadMoreEnd();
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
