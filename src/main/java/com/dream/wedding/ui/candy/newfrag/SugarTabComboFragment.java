/*
 * Shows a paged product list for one tab, fetched with WeddingApi.getProductList for the
 * ProductListParam given to newInstance. switchLayout shows the list either as a single column or
 * as a two-column staggered grid. loadTabData, retry, the load-more listener and onScrollChanged
 * set page and call loadData, which reports an event, sends the request and passes the reply to
 * showProducts to replace or extend the list. When an unfiltered channel-0 list in single-column
 * mode comes back empty, loadGuessLike fetches recommended products in its place and ends paging.
 * Item taps open a combo or product detail screen, and the scroll listener drives a back-to-top
 * button.
 */
package com.dream.wedding.ui.candy.newfrag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.ui.candy.ChannelFilterActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.EventReporter;
import unnamed.ProductListParam;
import unnamed.RetryListener;
import unnamed.ResponseCallback;
import unnamed.ScrollResetCallback;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;
import unnamed.LoadMoreFooterView;

public class SugarTabComboFragment extends BaseTabScrollFragment {
    private ProductBaseAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Both layout managers and their decorations are created lazily by switchLayout and reused.
     * Once staggeredLayoutManager exists, loadData no longer falls back to recommendations, even
     * after switching back to one column.
     */
    private StaggeredGridLayoutManager staggeredLayoutManager;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.back_to_top)
    ImageView backToTop;

    private ProductListParam param;
    private int page = 1;
    /**
     * Latest first visible adapter position from the scroll listener. switchLayout uses it to
     * reopen the new layout at the same item.
     */
    private int firstVisiblePosition;
    public ScrollResetCallback backToTopListener;
    private LinearPaddingItemDecoration linearDecoration;
    private SpaceItemDecoration spaceDecoration;
    /**
     * Host activity, set in initViews; used for detail launches and by hasFilters.
     */
    private BaseFragmentActivity activity;


    public static SugarTabComboFragment newInstance(ProductListParam param) {
        SugarTabComboFragment fragment = new SugarTabComboFragment();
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

    @Override
    public void loadTabData() {
        emptyView.showLoading();
        page = 1;
        loadData();
    }

    private void loadData() {
        // This runs on every loadData call, so first loads, retries and each load-more page all
        // report a "Refresh" event with the current page name.
        EventReporter.newEvent()
            .addEvent("Refresh")
            .addInfo("tabName", hostActivity.getCurrentPage().pageName)
            .onClick();
        WeddingApi.getProductList(page, param, new ResponseCallback<ProductListResponse>() {
            @Override
            public void onFailure(Throwable e) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A failed first page shows the error state. A failed later page steps page back
                // so the next load-more repeats it, and shows the footer's failure state.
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
            public void onError(ProductListResponse productListResponse, String url, int requestType) {
                super.onError(productListResponse, url, requestType);
                if (getActivity() == null || getActivity().isFinishing()) {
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
            public void onResponse(ProductListResponse productListResponse, String url, int requestType) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (productListResponse != null) {
                    //无筛选 第一页返回列表为空，显示猜你喜欢 最多8页
                    int channelId = param.channelId;
                    // Recommendations are fetched only when channelId is 0, the grid has never
                    // been created, the list is empty, page is below 8 and hasFilters is false.
                    // For example, an empty page 3 in that state loads recommendations after the
                    // two real pages, while an empty page 8 goes to showProducts and just ends
                    // paging.
                    if (channelId == 0 && staggeredLayoutManager == null && ToolBox.isListEmpty(productListResponse.resp)
                            && page < 8 && !hasFilters(param)) {
                        loadGuessLike(page == 1);
                    } else {
                        showProducts(productListResponse, page == 1);
                    }
                } else {
                    // A null reply shows the error state.
                    emptyView.showError();
                }
            }
        });
    }

    /**
     * True when any filter differs from its default: a date above 0, any price range or filter
     * item, a sort other than 1, or a host that is a ChannelFilterActivity. Because it reads
     * activity, initViews must have run first.
     */
    private boolean hasFilters(ProductListParam param) {
        return param.date > 0 || !ToolBox.isListEmpty(param.priceRangeList) || !ToolBox.isListEmpty(param.filterItemList) || param.sort != 1 ||
                activity instanceof ChannelFilterActivity;
    }

    /**
     * firstPage decides whether recommendations replace the list or are appended to it. The
     * request always asks for recommendation page 1, with the param's beanId and location id.
     */
    private void loadGuessLike(final boolean firstPage) {
        WeddingApi.getRecommendProducts(param.beanId, 1, param.location.locationId, new ResponseCallback<ProductListResponse>() {
            @Override
            public void onFailure(Throwable e) {
                // On the first page a failure shows the error state; later, it shows the footer's
                // failure state.
                if (firstPage) {
                    emptyView.showError();
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(ProductListResponse productListResponse, String url, int requestType) {
                super.onError(productListResponse, url, requestType);
                if (firstPage) {
                    emptyView.showError();
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(ProductListResponse response, String url, int requestType) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The first recommended item is flagged isFirstGuessLike and the items are shown.
                // The same response is then passed again with resp cleared, as an empty later
                // page, so the adapter marks loading as ended and no further pages are requested.
                if (response != null && !ToolBox.isListEmpty(response.resp)) {
                    response.resp.get(0).isFirstGuessLike = true;
                    showProducts(response, firstPage);
                    response.resp = null;
                    showProducts(response, false);
                } else {
                    // An empty or null recommendation reply also goes through showProducts. On the
                    // first page that gives the empty state, and on later pages it ends paging.
                    if (firstPage) {
                        showProducts(response, true);
                    } else {
                        showProducts(response, false);
                    }
                }
            }
        });

    }

    /**
     * A null response is treated as an empty list. For beanId 9, each item first gets
     * param.priceType copied into showPriceType. On refresh, a non-empty list replaces the data
     * and scrolls to the top, and an empty one shows the empty state. Later pages are appended, or
     * end paging when empty.
     */
    public void showProducts(ProductListResponse response, boolean isRefresh) {
        List<ProductBase> productBaseList = response == null ? null : response.resp;
        if (param.beanId == 9) {
            if (productBaseList != null && productBaseList.size() > 0) {
                for (int i = 0; i < productBaseList.size(); i++) {
                    productBaseList.get(i).showPriceType = param.priceType;
                }
            }
        }
        if (isRefresh) {
            if (!ToolBox.isListEmpty(productBaseList)) {
                emptyView.showContent();
                recyclerview.scrollToPosition(0);
                recyclerview.setFocusable(false);
                // The scroll is repeated on the current layout manager; the staggered grid uses
                // scrollToPositionWithOffset(0, 0) to put the first item flush at the top.
                RecyclerView.LayoutManager layoutManager = recyclerview.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    layoutManager.scrollToPosition(0);
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
                }
                adapter.setNewData(productBaseList);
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
        // param is read first, because initViews reads param.beanId to pick the layout.
        readArguments();
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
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

        // The cast throws if the host is not a BaseFragmentActivity.
        activity = (BaseFragmentActivity) getActivity();
        emptyView.bindView(recyclerview);
        // Retry clears the list before loading page 1 again.
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                page = 1;
                adapter.setNewData(null);
                emptyView.showLoading();
                loadData();
            }
        });
        // initAdapter must run before switchLayout, which calls adapter.setViewType.
        initAdapter();

        // beanId 9 starts as a two-column grid, and every other beanId starts as a single column.
        if (param.beanId == 9)
            switchLayout(false);
        else
            switchLayout(true);
    }

    private void initAdapter() {
        adapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(hostActivity.getCurrentPage()).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.closeLoadAnimation();
        adapter.setPreLoadNumber(5);

        adapter.disableLoadMoreIfNotFullPage(recyclerview);
        recyclerview.setItemAnimator(null);
        // The header is inflated with the parent of recyclerview for its layout params but is not
        // attached. removeAllHeaderView first ensures the adapter holds exactly one header.
        View emptyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_header_view, (ViewGroup) recyclerview.getParent(), false);
        adapter.removeAllHeaderView();
        adapter.addHeaderView(emptyHeaderView);


        adapter.setOnLoadMoreListener(() -> SugarTabComboFragment.this.loadNextPage(), recyclerview);
        adapter.setOnItemClickListener((adapter, view, position) -> SugarTabComboFragment.this.onItemClicked(adapter, view, position));

        recyclerview.setAdapter(adapter);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // How the position is read depends on which manager switchLayout last installed.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // The array gets one entry per span. With two columns whose top items are
                    // positions 4 and 5, the larger value, 5, is stored.
                    int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions);
                    //get maximum value in the array
                    firstVisiblePosition = findMaxPosition(lastPositions);
                    staggeredGridLayoutManager.invalidateSpanAssignments();
                }

                // Same rule as for the single list: for beanId 2 with a pending UserSession flag
                // at location 2 or 36, the button stays hidden.
                if (param.beanId == 2 && UserSession.isStrategyCollectPending()) {
                    if (param.location.locationId == 2 || param.location.locationId == 36) {
                        backToTop.setVisibility(View.GONE);
                        return;
                    }
                }

                // The button shows once the first visible index is 3 or more.
                if (firstVisiblePosition > 2) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * page is advanced before loading; the failure paths in loadData step it back.
     */
    private void loadNextPage() {
        page++;
        loadData();
    }


    /**
     * Items for which getItem returns null are ignored. Category 1 opens ComboDetailActivity, and
     * any other category opens ProductDetailActivity, both with the product id.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        ProductBase productBase = (ProductBase) adapter.getItem(position);
        if (productBase != null) {
            if (productBase.getCategory() == 1) {
                ComboDetailActivity.launch(activity, activity.getCurrentPage(), productBase.getProductId());
            } else {
                ProductDetailActivity.start(activity, activity.getCurrentPage(), productBase.getProductId());
            }
        }
    }


    //switch product layout between one and two
    public void switchLayout(boolean isOne) {
        // findFirstVisibleItemPosition returns -1 for an empty list, so the position is clamped to
        // 0 before it is used as a scroll target.
        if (firstVisiblePosition < 0)
            firstVisiblePosition = 0;

        if (isOne) {
            // The manager and decoration are built on first use and kept, so later switches reuse
            // them.
            if (linearLayoutManager == null || linearDecoration == null) {
                linearLayoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
                linearDecoration = new LinearPaddingItemDecoration(ToolBox.dp2px(0), ToolBox.dp2px(5), ToolBox.dp2px(0));
            }

            // Single column: no padding, and the linear decoration replaces the grid spacing. The
            // view type depends on beanId.
            recyclerview.setPadding(0, 0, 0, 0);
            recyclerview.removeItemDecoration(spaceDecoration);
            recyclerview.addItemDecoration(linearDecoration);
            if (param.beanId == 9)
                adapter.setViewType(ProductBaseAdapter.VIEW_TYPE_PRODUCT_LIST_ITEM);
            else
                adapter.setViewType(ProductBaseAdapter.VIEW_TYPE_COMBO_LIST_ITEM);
            // The target is set on the manager before it is attached, so the new layout opens at
            // the item that was first visible.
            linearLayoutManager.scrollToPositionWithOffset(firstVisiblePosition, 0);
            recyclerview.setLayoutManager(linearLayoutManager);
        } else {
            //two columns waterfall like
            if (staggeredLayoutManager == null || spaceDecoration == null) {
                staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                spaceDecoration = new SpaceItemDecoration(ToolBox.dp2px(0), 0);
            }

            // Two columns: 5dp side padding, the spacing decoration replaces the linear one, and
            // items are shown as waterfall cards.
            recyclerview.setPadding(ToolBox.dp2px(5), 0, ToolBox.dp2px(5), 0);
            recyclerview.removeItemDecoration(linearDecoration);
            recyclerview.addItemDecoration(spaceDecoration);
            adapter.setViewType(ProductBaseAdapter.VIEW_TYPE_WATERFALL_CARD);
            staggeredLayoutManager.scrollToPositionWithOffset(firstVisiblePosition, 0);
            recyclerview.setLayoutManager(staggeredLayoutManager);
        }

    }

    /**
     * Returns the largest entry. The array is never empty here, because its length is the grid's
     * span count of 2.
     */
    private int findMaxPosition(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onScrollChanged(ProductListParam param) {
        super.refresh();
        // The empty view is null-checked here. The filter's first answer can come before the
        // tab's view exists: its first show loads then, with this same param object.
        if (emptyView != null) emptyView.showLoading();
        // Without an adapter the fragment's views are not set up yet. Returning here leaves page
        // and param unchanged.
        if (adapter == null) return;
        adapter.setNewData(null);
        page = 1;
        // param is replaced after the list is cleared and page is reset, so loadData asks for page
        // 1 with the new filter.
        this.param = param;
        loadData();
    }

    public void setBackToTopListener(ScrollResetCallback backToTopListener) {
        this.backToTopListener = backToTopListener;
    }
}
