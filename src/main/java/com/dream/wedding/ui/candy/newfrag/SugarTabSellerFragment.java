/*
 * Shows a paged list of sellers for the filters held in a ProductListParam query. initViews builds
 * the list, the adapter and the scroll and click handlers. loadTabData, retry, load-more and
 * onScrollChanged all end in requestList, which shares the page cursor with its callbacks. With
 * beanId 2 each page is appended as it arrives; otherwise page 1 replaces the list, and an empty
 * unfiltered result with channelId 0 switches to a recommended-seller request. A failed later page
 * steps page back so the same page is asked for again.
 */
package com.dream.wedding.ui.candy.newfrag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.ProductListParam;
import unnamed.ResponseCallback;
import unnamed.RetryListener;
import unnamed.ScrollResetCallback;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

public class SugarTabSellerFragment extends BaseTabScrollFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.back_to_top)
    ImageView backToTop;

    /**
     * Request filters from the "intent_param" argument, replaced as a whole by onScrollChanged. It
     * must be set before initViews runs, because beanId and location are read from it there and in
     * the callbacks.
     */
    private ProductListParam query;
    private SellerBaseAdapter adapter;
    /**
     * 1-based number of the page being requested; every full reload sets it back to 1.
     */
    private int page = 1;
    public ScrollResetCallback scrollListener;
    private int scrollPosition;

    public static SugarTabSellerFragment newInstance(ProductListParam query) {
        SugarTabSellerFragment fragment = new SugarTabSellerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_param", query);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_list;
    }

    private void readArguments() {
        if (this.getArguments() != null) {
            this.query = (ProductListParam) getArguments().getSerializable("intent_param");
        }
    }

    @Override
    public void loadTabData() {
        emptyView.showLoading();
        // Resetting page here makes each tab load start from the first page.
        page = 1;
        requestList();
    }

    private void requestList() {
        WeddingApi.getSellerList(page, query, new ResponseCallback<SellerListResponse>() {
            @Override
            public void onResponse(SellerListResponse response, String msg, int status) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // With beanId 2 each page is appended through showResponse; other beans go through
                // showResults, which replaces the list on page 1.
                if (query.beanId == 2) {
                    emptyView.showContent();
                    showResponse(response);
                } else if (response != null) {
                    // No results without filters: fall back to recommended sellers
                    if (query.channelId == 0 && ToolBox.isListEmpty(response.resp) && page < 8 && !hasFilters(query)) {
                        // The fallback applies only while page is below 8. On page 1 the
                        // recommendations replace the list, and on later pages they are appended.
                        requestFirstGuess(page == 1);
                    } else {
                        showResults(response, page == 1);
                    }

                } else {
                    // For beans other than 2, a null response counts as an error rather than an
                    // empty page.
                    emptyView.showError();
                }


            }

            @Override
            public void onError(SellerListResponse response, String msg, int status) {
                super.onError(response, msg, status);

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A failed first page shows the error view. A failed later page undoes the
                // increment, so a failed page 4 leaves page at 3 for the next load-more.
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
            public void onFailure(Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (page == 1) {
                    emptyView.showError();
                    adapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void requestFirstGuess(final boolean isFirstPage) {
        // Fetches recommended sellers by beanId and location id; isFirstPage decides whether they
        // replace the list or extend it.
        WeddingApi.getRecommendSellers(query.beanId, query.location.locationId, new ResponseCallback<SellerListResponse>() {
            @Override
            public void onResponse(SellerListResponse response, String msg, int status) {

                // Both branches end in showResults with isFirstPage passed on unchanged.
                if (response == null || ToolBox.isListEmpty(response.resp)) {
                    if (isFirstPage) {
                        showResults(response, true);
                    } else {
                        showResults(response, false);
                    }
                } else {
                    // Only the first recommendation gets isFirstGuessLike. After the batch is
                    // shown, calling showResults again with no items as a later page ends
                    // load-more, so no further pages are requested.
                    response.resp.get(0).isFirstGuessLike = true;
                    showResults(response, isFirstPage);
                    response.resp = null;
                    showResults(response, false);
                }

            }

            @Override
            public void onError(SellerListResponse response, String msg, int status) {
                super.onError(response, msg, status);
                // These callbacks skip the finishing-activity check and leave page unchanged.
                if (isFirstPage) {
                    emptyView.showError();
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isFirstPage) {
                    emptyView.showError();
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Page 1 with items replaces the data, scrolls to the top and re-enables load-more, while page
     * 1 with no items clears the list and shows the empty view. Later pages append and complete,
     * or end load-more when they are empty.
     */
    public void showResults(SellerListResponse response, boolean isFirstPage) {
        List<SellerBase> resp = response.resp;
        if (isFirstPage) {
            if (!ToolBox.isListEmpty(resp)) {
                emptyView.showContent();
                adapter.setNewData(resp);
                recyclerview.scrollToPosition(0);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                emptyView.showEmpty();
            }
        } else {
            if (!ToolBox.isListEmpty(resp)) {
                adapter.addData(resp);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Appends the page to whatever the adapter already holds. An empty page 1 shows the empty view
     * and disables load-more, and an empty later page only ends it.
     */
    private void showResponse(SellerListResponse response) {
        List<SellerBase> resp = response.resp;

        if (ToolBox.isListEmpty(resp)) {
            if (page == 1) {
                emptyView.showEmpty();
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.addData(resp);
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The query is read before the base setup and initViews, which both depend on it being
        // set.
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
                if (scrollListener != null) {
                    scrollListener.onScrollReset();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        emptyView.bindView(recyclerview);
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                emptyView.showLoading();
                page = 1;
                requestList();
            }
        });

        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity(), OrientationHelper.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (query.beanId == 2) {
                    // For beanId 2, while a strategy collect is pending and the location id is 2
                    // or 36, the button stays hidden.
                    if (UserSession.isStrategyCollectPending() && (query.location.locationId == 2 || query.location.locationId == 36)) {
                        backToTop.setVisibility(View.GONE);
                        return;
                    }
                }
                scrollPosition = layoutManager.findFirstVisibleItemPosition();
                // The button becomes visible once the first visible position passes 2, that is,
                // from the fourth row on.
                if (scrollPosition > 2) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }
            }
        });

        // beanId 2 selects adapter view type 2, and every other bean uses 1.
        if (query.beanId == 2) {
            adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(((BaseFragmentActivity) this.getActivity()).getCurrentPage()).setViewType(2).build();
        } else {
            adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(((BaseFragmentActivity) this.getActivity()).getCurrentPage()).setViewType(1).build();
        }
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more fires once the list is within five items of its end.
        adapter.setPreLoadNumber(5);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0f), ToolBox.dp2px(5f), ToolBox.dp2px(0f)));
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ++page;
                requestList();
            }
        }, recyclerview);


        recyclerview.setAdapter(adapter);
        // Turns load-more off while the current items don't fill the visible list.
        adapter.disableLoadMoreIfNotFullPage(recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
                SellerBase sellerBase = (SellerBase) adapter.getData().get(position);
                // A seller whose sellerCategoryFirstId is 2 opens the place detail screen; any
                // other opens the seller detail screen.
                if (sellerBase.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), sellerBase.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), sellerBase.sellerId);
                }
            }
        });
    }

    @Override
    public void onScrollChanged(ProductListParam query) {
        super.refresh();
        emptyView.showLoading();
        adapter.setNewData(null);
        page = 1;
        this.query = query;
        requestList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is still null if the view was never created.
        if (adapter != null) {
            adapter.unregisterEvents();
        }
    }

    /**
     * True when any filter differs from its default: a positive date, a price range, a filter
     * item, or a sort other than 1. For example, date 0 with both lists empty and sort 2 gives
     * true.
     */
    private boolean hasFilters(ProductListParam data) {

        return !(data.date <= 0 && ToolBox.isListEmpty(data.priceRangeList) && ToolBox.isListEmpty(data.filterItemList) && data.sort == 1);

    }
    /**
     * The callback runs each time the back-to-top button scrolls the list back to the top.
     */
    public void setScrollListener(ScrollResetCallback scrollListener) {
        this.scrollListener = scrollListener;
    }
}
