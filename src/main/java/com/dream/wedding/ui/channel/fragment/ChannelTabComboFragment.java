/*
 * Shows one channel tab's products as a paged vertical list or a two-column staggered grid,
 * loading each page from WeddingApi with query values written into one of two shared parameter
 * maps from getInstance. The arguments saved by newInstance are read in onViewCreated, and they
 * decide whether TopicParams (the channel has sub-channels) or ChannelQueryParams is filled and
 * sent for the whole life of the fragment. loadTabData, refresh, the empty view's retry and the
 * adapter's load-more callback all go through loadProducts, which hands each response to
 * showProducts. pageNum is the shared paging cursor: refresh and retry reset it to 1, loadNextPage
 * raises it, and a failed later page steps it back. scrollPosition, kept by a scroll listener,
 * lets updateLayoutManager keep the first visible item when switching between list and grid.
 */
package com.dream.wedding.ui.channel.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ResponseCallback;
import unnamed.TopicParams;
import unnamed.ChannelQueryParams;
import unnamed.LoadMoreFooterView;
import unnamed.RetryListener;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class ChannelTabComboFragment extends BaseTabScrollFragment {

    /**
     * Packs the view type and the serializable channel under the same keys that initArguments
     * reads back, so the values survive the system recreating the fragment.
     */
    public static ChannelTabComboFragment newInstance(int viewType, Channel channel) {
        ChannelTabComboFragment fragment = new ChannelTabComboFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", viewType);
        bundle.putSerializable("intent_channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run before anything reads viewType, channel or hasSubChannels, which is why
     * onViewCreated calls it first. hasSubChannels is set only when the channel has at least one
     * sub-channel, and it fixes which parameter map the fragment uses from then on.
     */
    private void initArguments() {
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
            channel = (Channel) getArguments().getSerializable("intent_channel");
        }

        if (!ToolBox.isListEmpty(channel.subChannels)) {
            hasSubChannels = true;
        }

        // View type 9 writes no "type" here. Any other type is stored in the chosen map; for
        // example, viewType 3 on a channel with sub-channels puts type=3 into TopicParams, and
        // without sub-channels puts it into ChannelQueryParams.
        if(viewType != 9) {
            if(hasSubChannels){
                TopicParams.getInstance().getParams().put("type", viewType);
            }else {
                ChannelQueryParams.getInstance().getParams().put("type", viewType);
            }
        }
    }

    /**
     * Both bound views are assigned by ChannelTabComboFragment_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.empty_view)
    EmptyView  emptyView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ProductBaseAdapter productAdapter;
    private BaseFragmentActivity activity;

    /**
     * Each layout manager and its decoration are created on the first switch to that mode and then
     * reused, so toggling between list and grid does not rebuild them.
     */
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager gridLayoutManager;
    private SpaceItemDecoration gridSpaceDecoration;
    private LinearPaddingItemDecoration linearPaddingDecoration;

    /**
     * Page of the latest request, 1-based. It is the only paging state, so the callbacks compare
     * and adjust it directly.
     */
    private int pageNum = 1;//search pageNum
    private boolean hasSubChannels;
    /**
     * First visible adapter position at the last scroll-state change, reset to 0 by refresh. It
     * can be -1 (RecyclerView.NO_POSITION) when nothing is visible, which updateLayoutManager
     * clamps.
     */
    private int scrollPosition;
    private Channel channel;
    private int viewType;


    /**
     * Writes this page's query into the map chosen by hasSubChannels, then requests it. With
     * sub-channels only the channel's topicId goes under "big". Without them, the parent topic
     * goes under "big" when parentTopicId > -1, and the channel's topicId goes under "small":
     * parentTopicId 7 and topicId 12 give {big:7, small:12}, and parentTopicId -1 gives
     * {small:12}. Because the maps come from getInstance, keys put earlier, such as "type" from
     * initArguments, stay in them and are sent along.
     */
    private void loadProducts() {
        if(hasSubChannels){
            Map<String, Object> channelTopics = new HashMap<>();
            channelTopics.put("big", channel.topicId);
            TopicParams.getInstance().getParams().put("channelTopics", channelTopics);
            TopicParams.getInstance().getParams().put("pageNum", pageNum);
            TopicParams.getInstance().getParams().put("channelId", channel.channelId);
        }else {
            ChannelQueryParams.getInstance().getParams().put("pageNum", pageNum);
            ChannelQueryParams.getInstance().getParams().put("channelId", channel.channelId);
            Map<String, Object> channelTopics = new HashMap<>();
            if(channel.parentTopicId > -1){
                channelTopics.put("big", channel.parentTopicId);
            }
            channelTopics.put("small", channel.topicId);
            ChannelQueryParams.getInstance().getParams().put("channelTopics", channelTopics);
        }

        // Captures the page being requested so that onResponse can tell whether refresh, retry or
        // another load has moved pageNum since.
        final int requestPage = pageNum;
        // The map read here is the same one filled above, chosen by the same hasSubChannels test.
        WeddingApi.getProductListByType(viewType, hasSubChannels ? TopicParams.getInstance().getParamsWithTopics() : ChannelQueryParams.getInstance().getParamsWithTopics(), new ResponseCallback<ProductListResponse>() {

            @Override
            public void onError(ProductListResponse data, String msg, int code) {
                super.onError(data, msg, code);
                // Skips every view update once the host activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A first-page error shows the error view. A later-page error keeps the list,
                // steps pageNum back and shows the adapter's failed footer, so the next load-more
                // asks for the same page again: page 3 failing sets pageNum to 2, and loadNextPage
                // then requests 3 once more.
                if (pageNum == 1) {
                    emptyView.showError();
                    productAdapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    pageNum--;
                    productAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(ProductListResponse response, String msg, int code) {
                // A response for a page asked before a refresh is dropped.
                if (getActivity() == null || getActivity().isFinishing() || requestPage != pageNum) {
                    return;
                }
                // isFirstPage is taken from pageNum at response time, which equals requestPage
                // after the check above.
                if (response != null) {
                    showProducts(response, pageNum == 1);
                } else {
                    emptyView.showError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Transport failures follow the same rules as onError: error view on page 1,
                // otherwise step back a page and mark load-more as failed.
                if (pageNum == 1) {
                    emptyView.showError();
                    productAdapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    pageNum--;
                    productAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * For view type 9, stamps every product with the map's "priceType" before display. A first
     * page replaces the adapter's data and scrolls to the top, while later pages are appended. An
     * empty later page ends load-more.
     */
    public void showProducts(ProductListResponse response, boolean isFirstPage) {
        List<ProductBase> products = response.resp;
        if (viewType == 9 && products != null && products.size() > 0) {
            HashMap<String, Object> params;
            if (hasSubChannels) {
                params = TopicParams.getInstance().getParams();
            } else {
                params = ChannelQueryParams.getInstance().getParams();
            }
            // apply the requested price type to every product, -1 when none is set
            int priceType = -1;
            // The value is read back as an Integer, so a stored priceType of 2 gives every product
            // showPriceType 2.
            if (params.get("priceType") != null) {
                priceType = (Integer) params.get("priceType");
            }
            for (int index = 0; index < products.size(); index++) {
                products.get(index).showPriceType = priceType;
            }
        }
        if (isFirstPage) {
            if (!ToolBox.isListEmpty(products)) {
                emptyView.showContent();
                // Both the RecyclerView and its layout manager are moved to the top, and the
                // staggered grid also resets its offset to 0, so a fresh first page never opens
                // mid-list.
                recyclerview.scrollToPosition(0);
                recyclerview.setFocusable(false);
                RecyclerView.LayoutManager layoutManager = recyclerview.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    layoutManager.scrollToPosition(0);
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
                }
                productAdapter.setNewData(products);
                // Re-enables load-more, which an earlier loadMoreEnd may have switched off.
                productAdapter.setEnableLoadMore(true);
            } else {
                // Clearing the data keeps results from an earlier query from staying visible
                // behind the empty view.
                productAdapter.setNewData(null);
                emptyView.showEmpty();
            }
        } else if (!ToolBox.isListEmpty(products)) {
            productAdapter.addData(products);
            productAdapter.loadMoreComplete();
        } else {
            // Tells the adapter there are no more pages, so it stops requesting the next one.
            productAdapter.loadMoreEnd();
        }
    }

    /**
     * Loads whatever page pageNum currently holds, which is 1 on first display.
     */
    @Override
    public void loadTabData() {
        emptyView.showLoading();
        loadProducts();
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initArguments();
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Sets up the retry, which restarts from page 1 with an empty adapter. initRecyclerView must
     * run before updateLayoutManager, since that method sets the adapter's view type. View type 9
     * starts as a grid, and every other type starts as a list.
     */
    private void initViews() {
        activity = (BaseFragmentActivity) getActivity();
        emptyView.bindView(recyclerview);
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                pageNum = 1;
                productAdapter.setNewData(null);
                emptyView.showLoading();
                loadProducts();
            }
        });
        initRecyclerView();
        if(viewType == 9){
            updateLayoutManager(false);
        }else {
            updateLayoutManager(true);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        emptyView.showLoading();
        productAdapter.setNewData(null);
        pageNum = 1;
        scrollPosition = 0;
        loadProducts();
    }

    /**
     * setPreLoadNumber(5) lets the adapter ask for the next page shortly before the end of the
     * list is reached. Item animations are turned off with a null item animator.
     */
    private void initRecyclerView() {
        productAdapter = new ProductBaseAdapter
                .ProductBaseAdapterBuilder(hostActivity.getCurrentPage())
                .build();
        productAdapter.setLoadMoreView(new LoadMoreFooterView());
        productAdapter.closeLoadAnimation();
        productAdapter.setPreLoadNumber(5);
        productAdapter.disableLoadMoreIfNotFullPage(recyclerview);
        recyclerview.setItemAnimator(null);
        // The empty header is inflated against the RecyclerView's parent for layout parameters
        // without being attached to it. Removing all headers first keeps exactly one header in the
        // adapter.
        final View headView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_header_view,
                (ViewGroup) recyclerview.getParent(), false);
        productAdapter.removeAllHeaderView();
        productAdapter.addHeaderView(headView);
        productAdapter.setOnLoadMoreListener(()->loadNextPage(), recyclerview);
        productAdapter.setOnItemClickListener((adapter, view, position) -> openProductDetail(adapter, view, position));
        recyclerview.setAdapter(productAdapter);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Records the first visible position each time the scroll state changes, so a later layout
        // switch can return to it.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    scrollPosition = linearManager.findFirstVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] into = new int[gridLayoutManager.getSpanCount()];
                    gridLayoutManager.findFirstVisibleItemPositions(into);
                    // Each span reports its own first visible item and the smallest is kept, e.g.
                    // spans at [4, 5] give 4.
                    scrollPosition = findMinPosition(into);
                    // With GAP_HANDLING_NONE the grid does not repair gaps by itself, so span
                    // assignments are invalidated on each state change to let items be laid out
                    // again.
                    gridLayoutManager.invalidateSpanAssignments();
                }
            }
        });
    }

    /**
     * pageNum is raised before the request; onError and onFailure lower it again if that page
     * fails.
     */
    private void loadNextPage() {
        pageNum++;
        loadProducts();
    }

    /**
     * A null item is ignored. Category 1 opens the combo detail screen, and any other category
     * opens the product detail screen, both by product id.
     */
    private void openProductDetail(BaseQuickAdapter adapter, View view, int position) {
        ProductBase product = (ProductBase) adapter.getItem(position);
        if (product != null) {
            if (product.getCategory() == 1) {
                ComboDetailActivity.launch(activity, activity.getCurrentPage(), product.getProductId());
            } else {
                ProductDetailActivity.start(activity, activity.getCurrentPage(), product.getProductId());
            }
        }
    }

    /**
     * Switches between list and grid while keeping scrollPosition; a -1 position is clamped to 0
     * first. Each branch removes the other mode's decoration before adding its own, so only one
     * spacing rule applies. Lists have no padding and use product rows for view type 9 or combo
     * rows otherwise. The grid has 5dp side padding and always uses waterfall cards. The manager
     * is scrolled to the saved position before it is attached.
     */
    public void updateLayoutManager(boolean isListType){
        if(scrollPosition < 0){
            scrollPosition = 0;
        }
        if(isListType){
            if(linearLayoutManager == null || linearPaddingDecoration == null){
                linearLayoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL ,false);
                linearPaddingDecoration = new LinearPaddingItemDecoration(ToolBox.dp2px(0.0F), ToolBox.dp2px(5.0F), ToolBox.dp2px(0.0F));
            }
            recyclerview.setPadding(0, 0, 0, 0);
            recyclerview.removeItemDecoration(gridSpaceDecoration);
            recyclerview.addItemDecoration(linearPaddingDecoration);
            if(viewType == 9){
                productAdapter.setViewType(ProductBaseAdapter.VIEW_TYPE_PRODUCT_LIST_ITEM);
            }else {
                productAdapter.setViewType(ProductBaseAdapter.VIEW_TYPE_COMBO_LIST_ITEM);
            }
            linearLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
            recyclerview.setLayoutManager(linearLayoutManager);
        }else {
            if(gridLayoutManager == null || gridSpaceDecoration == null){
                gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                gridSpaceDecoration = new SpaceItemDecoration(ToolBox.dp2px(0.0F), 0);
            }
            recyclerview.setPadding(ToolBox.dp2px(5.0F), 0, ToolBox.dp2px(5.0F),0);
            recyclerview.removeItemDecoration(linearPaddingDecoration);
            recyclerview.addItemDecoration(gridSpaceDecoration);
            productAdapter.setViewType(ProductBaseAdapter.VIEW_TYPE_WATERFALL_CARD);
            gridLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
            recyclerview.setLayoutManager(gridLayoutManager);
        }
    }

    /**
     * Expects at least one entry, which holds because the array is sized by the grid's span count
     * of 2. A span with no visible item reports -1, and that -1 becomes the minimum.
     */
    private int findMinPosition(int[] positions) {
        int minPosition = positions[0];
        for (int position : positions) {
            minPosition = position < minPosition ? position : minPosition;
        }
        return minPosition;
    }


    /**
     * This layout must contain the empty_view and recyclerview ids bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_list;
    }

}
