/*
 * Shows a paged product feed in a RecyclerView that switches between a one-column list and a
 * two-column staggered grid, with an empty/loading/error view and a back-to-top button. refresh
 * stores the filter parameters and asks ProductFeedLoader for a first page. The loader's callbacks
 * then replace or append adapter data, and the adapter's load-more hook requests further pages
 * with the same parameters. The scroll listener records the first visible position so that
 * setListStyle can keep the user's place when it swaps layout managers.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.Objects;

import unnamed.LoadMoreFooterView;
import unnamed.PojoLoadListener;
import unnamed.ProductFeedLoader;
import unnamed.ProductListParam;
import unnamed.RetryListener;
import unnamed.ToastUtil;
import unnamed.ToolBox;

public class ProductResultView extends LinearLayout {
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private LinearPaddingItemDecoration paddingDecoration;
    private SpaceItemDecoration spaceDecoration;
    private RecyclerView recyclerView;
    private ProductBaseAdapter adapter;
    private ProductFeedLoader dataLoader;
    private boolean fromCache;
    private int firstVisiblePosition;
    private ImageView backToTopButton;
    private EmptyView emptyView;
    private BaseFragmentActivity activity;
    private ProductListParam filterParams;

    /**
     * The context must be a BaseFragmentActivity, since init casts it; fromCache is passed
     * unchanged to every loader request.
     */
    public ProductResultView(Context context, boolean listStyle, boolean fromCache) {
        super(context);
        this.fromCache = fromCache;
        init(context, listStyle);
    }

    public void init(Context context, boolean listStyle) {
        this.activity = (BaseFragmentActivity) context;
        // The loader is created before the layout; its callbacks touch emptyView and adapter only
        // once a response arrives.
        initDataLoader();
        LayoutInflater.from(context).inflate(R.layout.place_result_layout, this, true);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        emptyView.bindView(recyclerView);
        // Retry repeats refresh with the last stored filter parameters.
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                refresh(filterParams);
            }
        });
        backToTopButton = findViewById(R.id.back_to_top);
        backToTopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
        });
        setupRecycler();
        setListStyle(listStyle);
    }

    private void setupRecycler() {

        // The adapter is built with the activity's current page, which onItemClick also passes on
        // to the detail screen.
        adapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(activity.getCurrentPage()).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more requests fire as the user nears the end of the list, five items early because
        // of setPreLoadNumber(5).
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.closeLoadAnimation();
        adapter.setPreLoadNumber(5);

        // This second call turns fixed size off, and that is the value that stays in effect.
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration removes the item animator's change animation when items are
        // updated.
        Objects.requireNonNull(recyclerView.getItemAnimator()).setChangeDuration(0L);

        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        // Runs only when the scroll state changes, so firstVisiblePosition is as fresh as the last
        // time a scroll started or stopped.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutMgr = (LinearLayoutManager) layoutManager;
                    firstVisiblePosition = linearLayoutMgr.findFirstVisibleItemPosition();
                    if (firstVisiblePosition > 0) {
                        backToTopButton.setVisibility(View.VISIBLE);
                    } else {
                        backToTopButton.setVisibility(View.GONE);
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredLayoutMgr = (StaggeredGridLayoutManager) layoutManager;
                    int[] firstPos = new int[staggeredLayoutMgr.getSpanCount()];
                    staggeredLayoutMgr.findFirstVisibleItemPositions(firstPos);
                    // For the grid, the largest first-visible index over all spans is saved, while
                    // the button follows only the first span; for example, spans [4, 5] store 5
                    // and show the button, and [0, 1] store 1 and hide it.
                    firstVisiblePosition = findMaxPosition(firstPos);
                    if (firstPos[0] > 0) {
                        backToTopButton.setVisibility(VISIBLE);
                    } else {
                        backToTopButton.setVisibility(GONE);
                    }
                }
            }
        });

    }

    private void loadMore() {
        // Uses the filterParams saved by the last refresh, with reload false so that the result is
        // appended.
        dataLoader.loadProducts(fromCache, filterParams, false);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // requireNonNull throws if the adapter has no item at that position.
        long productId = ((ProductBase) Objects.requireNonNull(adapter.getItem(position))).getProductId();
        ProductDetailActivity.start(activity, activity.getCurrentPage(), productId);
    }

    public void setListStyle(boolean listStyle) {
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, and in that state the
        // style change is skipped.
        if (firstVisiblePosition < 0) {
            return;
        }
        if (listStyle) {
            // Managers and decorations are created once and reused on later switches; the other
            // style's decoration is removed before this one is added.
            if (linearLayoutManager == null || paddingDecoration == null) {
                linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                paddingDecoration = new LinearPaddingItemDecoration(ToolBox.dp2px(0.0F), 0, ToolBox.dp2px(0.0F));
            }
            recyclerView.setPadding(0, 0, 0, 0);
            recyclerView.removeItemDecoration(spaceDecoration);
            recyclerView.addItemDecoration(paddingDecoration);
            adapter.setViewType(ProductBaseAdapter.VIEW_TYPE_PRODUCT_LIST_ITEM);
            // The new manager is given the saved position before it is attached, so the switched
            // layout opens at the item that was on top.
            linearLayoutManager.scrollToPositionWithOffset(firstVisiblePosition, 0);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            if (staggeredLayoutManager == null || spaceDecoration == null) {
                staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                spaceDecoration = new SpaceItemDecoration(ToolBox.dp2px(2.0F), 0);
            }
            recyclerView.setPadding(ToolBox.dp2px(5.0F), 0, ToolBox.dp2px(5.0F), 0);
            recyclerView.removeItemDecoration(paddingDecoration);
            recyclerView.addItemDecoration(spaceDecoration);
            adapter.setViewType(ProductBaseAdapter.VIEW_TYPE_WATERFALL_CARD);
            staggeredLayoutManager.scrollToPositionWithOffset(firstVisiblePosition, 0);
            recyclerView.setLayoutManager(staggeredLayoutManager);
        }
    }

    /**
     * positions must hold at least one element; the method returns the largest one.
     */
    private int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private void initDataLoader() {
        dataLoader = new ProductFeedLoader(activity, new PojoLoadListener() {
            @Override
            public void onSuccess(RootPojo responseObj, boolean reload) {
                // Any other response type is treated as an empty result.
                if (!(responseObj instanceof ProductListResponse)) {
                    emptyView.showEmpty();
                    return;
                }
                ProductListResponse resp = (ProductListResponse) responseObj;
                if (!ToolBox.isListEmpty(resp.resp)) {
                    // Each product is stamped with the current filter's priceType, which relies on
                    // refresh having set filterParams.
                    for (int i = 0; i < resp.resp.size(); i++) {
                        resp.resp.get(i).showPriceType = filterParams.priceType;
                    }
                }

                // reload is true for the first page from refresh, which replaces the data, and
                // false for a later page from loadMore, which is appended.
                if (reload) {
                    if (!ToolBox.isListEmpty(resp.resp)) {
                        emptyView.showContent();
                        adapter.setNewData(resp.resp);
                        recyclerView.scrollToPosition(0);
                        adapter.setEnableLoadMore(true);
                    } else {
                        // Setting null empties the list that sits under the empty view.
                        adapter.setNewData(null);
                        emptyView.showEmpty();
                    }
                } else {
                    if (!ToolBox.isListEmpty(resp.resp)) {
                        adapter.addData(resp.resp);
                        adapter.loadMoreComplete();
                    } else {
                        // An empty later page marks the end, so no more load-more requests are
                        // made.
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                emptyView.showError();
                ToastUtil.showLong(message);
            }

            @Override
            public void onNextPageFailed() {
                // A failed later page is reported only in the load-more footer, and the items
                // already shown stay in place.
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                emptyView.showError();
            }
        });
    }

    /**
     * Call this before any paging, since loadMore, onSuccess and retry all read the filterParams
     * stored here.
     */
    public void refresh(ProductListParam productListParam) {
        emptyView.showLoading();
        this.filterParams = productListParam;
        dataLoader.loadProducts(fromCache, productListParam, true);
    }
}
