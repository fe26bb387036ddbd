/*
 * Shows a paged list of sellers for one channel tab, choosing between a place endpoint and a
 * business endpoint by view type and between two shared singleton parameter maps by whether the
 * channel has sub-channels. onViewCreated reads the arguments before building the recycler and
 * adapter; loadTabData, retry, refresh and load-more all lead into loadSellers, which writes
 * pageNum, channel id and a topic map into the chosen singleton map and sends the request. The
 * callbacks return early once the host activity is gone, then use pageNum to choose between
 * empty-view states for the first page and adapter footer states for later pages. Because the
 * parameter maps are shared singletons, each request rewrites its keys before sending.
 */
package com.dream.wedding.ui.channel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;

import java.util.HashMap;
import java.util.List;

import unnamed.ResponseCallback;
import unnamed.BigPlaceQueryParams;
import unnamed.SellerTypeParams;
import unnamed.SellerQueryParams;
import unnamed.LoadMoreFooterView;
import unnamed.RetryListener;
import unnamed.ToolBox;
import unnamed.WeddingApi;
import unnamed.PlaceQueryParams;

/**
 * A scrollable tab page whose data depends on viewType, channel and hasSubChannels, which are all
 * fixed by readArguments before any load starts.
 */
public class ChannelTabSellerFragment extends BaseTabScrollFragment {


    /**
     * Package-private, not private, so the generated binding class can assign these two views
     * directly.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Built in initViews; every response callback and the load-more listener reach the list
     * through it.
     */
    private SellerBaseAdapter adapter;
    private Channel channel;
    /**
     * 1 means the first page. Retry and refresh reset it to 1, load-more increments it, and a
     * failed later page steps it back.
     * Response handlers compare against 1 to choose between empty/error views and footer states.
     */
    private int pageNum = 1;
    /**
     * Set to true in readArguments when the channel has sub-channels and not reset here; it picks
     * SellerTypeParams or BigPlaceQueryParams instead of SellerQueryParams or PlaceQueryParams.
     */
    private boolean hasSubChannels;

    /**
     * Packs the view type and the Serializable channel under the same keys that readArguments
     * reads back.
     */
    public static ChannelTabSellerFragment newInstance(int viewType, Channel channel) {
        ChannelTabSellerFragment f = new ChannelTabSellerFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("view_type", viewType);
        bdl.putSerializable("intent_channel", channel);
        f.setArguments(bdl);
        return f;
    }

    /**
     * The value 2 selects the place endpoint and adapter view type 2; any other value selects the
     * business endpoint and adapter view type 1.
     */
    private int viewType;

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_list;
    }

    /**
     * Must run before initViews and loadSellers, since both branch on viewType, channel and
     * hasSubChannels.
     */
    private void readArguments() {
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
            channel = (Channel) getArguments().getSerializable("intent_channel");
        }
        //判断是否有二级菜单
        if (!ToolBox.isListEmpty(channel.subChannels)) {
            hasSubChannels = true;
        }
        // Puts the type into whichever singleton map this tab will use; the business branch of
        // loadSellers writes it again on each request.
        if (hasSubChannels) {
            SellerTypeParams.getInstance().getParams().put("type", viewType);
        } else {
            SellerQueryParams.getInstance().getParams().put("type", viewType);
        }
    }

    /**
     * Entry point from the tab base class: shows the loading state, then requests the current
     * pageNum, which starts at 1.
     */
    @Override
    public void loadTabData() {
        emptyView.showLoading();
        loadSellers();
    }

    private void loadSellers() {
        if (viewType == 2) {
            if (hasSubChannels) {
                // With sub-channels, the channel's own topic goes under "big" and no "small" is
                // sent; for example topicId 7 gives {big: 7}.
                HashMap<String, Object> channelTopics = new HashMap<>();
                channelTopics.put("big", channel.topicId);
                BigPlaceQueryParams.getInstance().getParams().put("channelTopics", channelTopics);
                BigPlaceQueryParams.getInstance().getParams().put("pageNum", pageNum);
                BigPlaceQueryParams.getInstance().getParams().put("channelId", channel.channelId);
            } else {
                PlaceQueryParams.getInstance().getParams().put("pageNum", pageNum);
                PlaceQueryParams.getInstance().getParams().put("channelId", channel.channelId);
                // Without sub-channels the channel's topic is "small", and the parent topic is
                // added as "big" only when parentTopicId is above -1: parent 3 and topic 7 give
                // {big: 3, small: 7}, while parent -1 gives {small: 7}.
                HashMap<String, Object> channelTopics = new HashMap<>();
                if (channel.parentTopicId > -1) {
                    channelTopics.put("big", channel.parentTopicId);
                }
                channelTopics.put("small", channel.topicId);
                PlaceQueryParams.getInstance().getParams().put("channelTopics", channelTopics);
            }
            // Sends whichever map was just filled, so the branch chosen here must match the one
            // above.
            WeddingApi.getPlaceSellers(hasSubChannels ? BigPlaceQueryParams.getInstance().getParams() : PlaceQueryParams.getInstance().getParams(), new ResponseCallback() {
                @Override
                public void onError(Object o, String message, int code) {
                    handleError((SellerListResponse) o, message, code);
                }

                @Override
                public void onResponse(Object o, String message, int code) {
                    handleResponse((SellerListResponse) o, message, code);
                }

                // Runs the base onError first. A failed first page shows the error view; a failed
                // later page keeps the content and steps pageNum back, so pageNum 3 failing
                // becomes 2 and the next load-more asks for 3 again.
                public void handleError(SellerListResponse response, String message, int code) {
                    super.onError(response, message, code);
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (pageNum == 1) {
                        emptyView.showError();
                        adapter.loadMoreComplete();
                    } else {
                        emptyView.showContent();
                        pageNum--;
                        adapter.loadMoreFail();
                    }

                }

                // Same page handling as handleError, but without calling the base onError.
                @Override
                public void onFailure(Throwable e) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (pageNum == 1) {
                        emptyView.showError();
                        adapter.loadMoreComplete();
                    } else {
                        emptyView.showContent();
                        pageNum--;
                        adapter.loadMoreFail();
                    }
                }

                // Place results go through appendSellers, which adds rows and never replaces them,
                // so clearing old rows is left to refresh.
                public void handleResponse(SellerListResponse response, String message, int code) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    emptyView.showContent();
                    appendSellers(response);
                }
            });
        } else {
            // Business branch: builds the topic map the same way as the place branch and also
            // writes type on every request.
            if (hasSubChannels) {
                HashMap<String, Object> channelTopics = new HashMap<>();
                channelTopics.put("big", channel.topicId);
                SellerTypeParams.getInstance().getParams().put("channelTopics", channelTopics);
                SellerTypeParams.getInstance().getParams().put("pageNum", pageNum);
                SellerTypeParams.getInstance().getParams().put("type", viewType);
                SellerTypeParams.getInstance().getParams().put("channelId", channel.channelId);
            } else {
                SellerQueryParams.getInstance().getParams().put("pageNum", pageNum);
                SellerQueryParams.getInstance().getParams().put("type", viewType);
                SellerQueryParams.getInstance().getParams().put("channelId", channel.channelId);
                HashMap<String, Object> channelTopics = new HashMap<>();
                if (channel.parentTopicId > -1) {
                    channelTopics.put("big", channel.parentTopicId);
                }
                channelTopics.put("small", channel.topicId);
                SellerQueryParams.getInstance().getParams().put("channelTopics", channelTopics);
            }
            WeddingApi.getBusinessSellers(hasSubChannels ? SellerTypeParams.getInstance().getParams() : SellerQueryParams.getInstance().getParams(), new ResponseCallback() {
                @Override
                public void onError(Object o, String message, int code) {
                    handleError((SellerListResponse) o, message, code);
                }

                @Override
                public void onResponse(Object o, String message, int code) {
                    handleResponse((SellerListResponse) o, message, code);
                }

                public void handleError(SellerListResponse response, String message, int code) {
                    super.onError(response, message, code);
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (pageNum == 1) {
                        emptyView.showError();
                        adapter.loadMoreComplete();
                    } else {
                        emptyView.showContent();
                        pageNum--;
                        adapter.loadMoreFail();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (pageNum == 1) {
                        emptyView.showError();
                        adapter.loadMoreComplete();
                    } else {
                        emptyView.showContent();
                        pageNum--;
                        adapter.loadMoreFail();
                    }
                }

                // A null business response shows the error view; otherwise page 1 replaces the
                // list and later pages append to it.
                public void handleResponse(SellerListResponse response, String message, int code) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (response != null) {
                        renderSellers(response, pageNum == 1);
                    } else {
                        emptyView.showError();
                    }
                }
            });
        }
    }

    /**
     * With isReset, a non-empty page replaces the data, scrolls to the top and re-enables
     * load-more, while an empty page clears the list and shows the empty view. Without isReset,
     * rows are appended and the footer is marked complete, or marked ended when the page is empty.
     */
    public void renderSellers(SellerListResponse response, boolean isReset) {
        List<SellerBase> resp = response.resp;
        if (isReset) {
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
     * An empty first page shows the empty view and turns load-more off; an empty later page only
     * marks the footer ended. A non-empty page is appended and turns load-more back on.
     */
    private void appendSellers(SellerListResponse response) {
        List<SellerBase> resp = response.resp;
        if (ToolBox.isListEmpty(resp)) {
            if (pageNum == 1) {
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


    /**
     * Hands the recycler to the tab base class as the view it scrolls.
     */
    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read before the base setup and initViews, so viewType and hasSubChannels
        // are ready when the adapter is built and when any load starts.
        readArguments();
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        emptyView.bindView(recyclerview);
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // A retry restarts from the first page, so the response handlers treat it as page
                // 1.
                pageNum = 1;
                emptyView.showLoading();
                loadSellers();
            }
        });
        recyclerview.setHasFixedSize(true);
        // Nested scrolling is turned off here; the recycler is also given to the base class
        // through getScrollableView.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter's view type follows the same rule as the endpoint choice: 2 for places, 1
        // for everything else.
        if (viewType == 2)
            adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(((BaseFragmentActivity) getActivity()).getCurrentPage()).setViewType(2).build();
        else
            adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(((BaseFragmentActivity) getActivity()).getCurrentPage()).setViewType(1).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more is requested when the list scrolls within five items of its end.
        adapter.setPreLoadNumber(5);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0.0F), ToolBox.dp2px(5.0F), ToolBox.dp2px(0.0F)));
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum moves forward before the request; the failure handlers move it back if
                // the page fails.
                pageNum++;
                loadSellers();
            }
        }, recyclerview);
        recyclerview.setAdapter(adapter);
        // Turns load-more off while the rows do not fill the screen; renderSellers and
        // appendSellers turn it back on after a non-empty page.
        adapter.disableLoadMoreIfNotFullPage(recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
                // A seller whose sellerCategoryFirstId is 2 opens the place detail screen; any
                // other seller opens the seller detail screen, with the current page and the
                // seller id in both cases.
                SellerBase base = (SellerBase) adapter.getData().get(position);
                if (base.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), base.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), base.sellerId);
                }
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
        emptyView.showLoading();
        // The list is cleared before loading, because the place path appends page 1 onto the
        // existing rows instead of replacing them.
        adapter.setNewData(null);
        pageNum = 1;
        loadSellers();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Adapter resources are released whenever the fragment is destroyed.
        if (adapter != null) {
            adapter.unregisterEvents();
        }
    }
}
