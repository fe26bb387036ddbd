/*
 * Shows paged product search results for a keyword and category in a vertical list, fetching each
 * page through WeddingApi.searchProducts. The host sets the keyword and category, then loadTabData
 * requests page one; scrolling near the end makes LoadMoreListener raise pageIndex and request the
 * next page. Each reply is checked against the page it asked for, then either replaces the list
 * (page one), appends to it, or rolls pageIndex back on failure. Views are bound in onCreateView
 * and must exist before onActivityCreated runs initViews; onDestroyView unbinds them, which the
 * reply callbacks detect through a null emptyView.
 */
package com.dream.wedding.ui.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.ScrollStateEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import unnamed.RetryListener;
import unnamed.ResponseCallback;
import unnamed.SearchParams;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class GoodsSearchResultListFragment extends BaseTabFragment {
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;

    Unbinder unbinder;
    private ProductBaseAdapter adapter;
    private LinearLayoutManager layoutManager;
    private BaseFragmentActivity activity;
    /**
     * Page number of the latest request, starting at 1; load-more raises it before sending, and
     * failed load-more replies lower it again.
     */
    private int pageIndex;
    private int categoryId;
    private String keyword;
    /**
     * Takes no arguments: keyword and category arrive through the setters and live only in fields,
     * so they must be set before loadTabData builds the first query.
     */
    public static GoodsSearchResultListFragment newInstance() {
        return new GoodsSearchResultListFragment();
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void loadTabData() {
        // Always restarts from page one with the loading indicator shown; the matching
        // dismissLoading comes from finishLoading in whichever callback accepts the reply.
        showLoading(true);
        loadData(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews() {
        // Throws ClassCastException unless the host is a BaseFragmentActivity; the field is reused
        // by the click listener to launch detail screens.
        activity = (BaseFragmentActivity) getActivity();
        emptyView.bindView(publicRecyclerView);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        publicRecyclerView.setLayoutManager(layoutManager);
        publicRecyclerView.addItemDecoration(
                new LinearPaddingItemDecoration(ToolBox.dp2px(0), ToolBox.dp2px(5), 0));
        // Names the activity's page record before the adapter is built with it, so the adapter
        // receives it already named.
        PageRecord currentPage = activity.getCurrentPage();
        currentPage.pageName = "searchResult";
        adapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(currentPage)
                .setViewType(ProductBaseAdapter.VIEW_TYPE_COMMODITY_CARD)
                .build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), publicRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        publicRecyclerView.setAdapter(adapter);
        adapter.closeLoadAnimation();
        // Starts a load-more request once the list is within five items of its end.
        adapter.setPreLoadNumber(5);

        publicRecyclerView.setHasFixedSize(true);
        // Keeps up to 100 off-screen item views before recycling, trading memory for faster
        // scrolling back.
        publicRecyclerView.setItemViewCacheSize(100);
        publicRecyclerView.setDrawingCacheEnabled(true);
        publicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Zero change duration makes updated items redraw in place instead of crossfading.
        publicRecyclerView.getItemAnimator().setChangeDuration(0);

        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductBase pb = (ProductBase) adapter.getItem(position);
                // Category 1 opens the combo screen and category 2 the product screen; any other
                // category or a null item does nothing.
                if (pb != null && pb.getCategory() == 1) {
                    ComboDetailActivity.launch(activity, activity.getCurrentPage(), pb.getProductId());
                } else if (pb != null && pb.getCategory() == 2) {
                    ProductDetailActivity.start(activity, activity.getCurrentPage(), pb.getProductId());
                }
            }
        });
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                showLoading(true);
                loadData(true);
            }
        });

        publicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posts 1 once the first visible item is past position 0 and 2 while the top item
                // shows; this is posted on every scroll callback, not only when the state changes.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 0) {
                    EventBus.getDefault().post(new ScrollStateEvent(1));
                } else {
                    EventBus.getDefault().post(new ScrollStateEvent(2));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    private void loadData(boolean isFresh) {
        if (isFresh) {
            pageIndex = 1;
        }
        // Captured so each reply can tell whether pageIndex has moved since it was sent, e.g. a
        // retry while page 3 is pending resets pageIndex to 1, so the page 3 reply sees 3 != 1 and
        // is dropped.
        final int requestPage = pageIndex;

        WeddingApi.searchProducts(SearchParams.getInstance().buildLocationParams(pageIndex, keyword, categoryId), new ResponseCallback<ProductListResponse>() {

            @Override
            public void onError(ProductListResponse object, String message, int status) {
                // After unbind the bound fields are null, so a reply that arrives after the view
                // is gone is dropped here, and so is a reply for a page no longer wanted (a refresh
                // started meanwhile).
                if (emptyView == null || requestPage != pageIndex) {
                    return;
                }
                // A failed load-more undoes its increment so the next scroll asks for the same
                // page again: page 3 fails, pageIndex goes back to 2, and the next request is page
                // 3 again. A failed first page shows the empty view instead.
                if (pageIndex != 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                } else {
                    emptyView.showEmpty();
                }
                finishLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                if (emptyView == null || requestPage != pageIndex) {
                    return;
                }
                if (pageIndex != 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                } else {
                    emptyView.showNoNetwork();
                }
                finishLoading();
            }

            @Override
            public void onPreLoaded(String message, ProductListResponse preloadedData) {
                super.onPreLoaded(message, preloadedData);
            }

            @Override
            public void onResponse(ProductListResponse obj, String message, int status) {
                if (emptyView == null || requestPage != pageIndex) {
                    return;
                }
                // A reply with no body or no result list is handled like an error.
                if(obj != null && obj.resp != null) {
                    emptyView.showContent();
                    showResults(obj);
                }else {
                    if (pageIndex != 1) {
                        pageIndex--;
                        adapter.loadMoreFail();
                    } else {
                        emptyView.showEmpty();
                    }
                }
                finishLoading();
            }
        });
    }

    public void finishLoading(){
        dismissLoading();
    }

    private void showResults(ProductListResponse response) {
        // Decided from pageIndex, so it must still hold the requested page; the guard in the
        // callbacks ensures that.
        boolean isFresh = pageIndex == 1;
        List<ProductBase> data = response.resp;
        if (isFresh) {
            if (!ToolBox.isListEmpty(data)) {
                adapter.setNewData(data);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears any previous results and shows the empty view;
                // load-more stays enabled.
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(data)) {
                adapter.addData(data);
                adapter.loadMoreComplete();
            } else {
                // An empty later page marks the end of the results so the adapter stops asking for
                // more.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_search_recycleview_list;
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private LoadMoreListener() {}

        @Override
        public void onLoadMoreRequested() {
            // Raised before loadData so the request asks for the next page; the callbacks roll it
            // back if that page fails.
            pageIndex++;
            loadData(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared search-parameter builder is released with the view, not with the fragment.
        SearchParams.getInstance().release();
        // Unbinding nulls emptyView, which makes any still pending reply return early.
        unbinder.unbind();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        layoutManager.scrollToPosition(0);
    }
}
