/*
 * Shows one page-by-page list of sellers inside a scrollable tab and loads more pages as the user
 * nears the end of the list. The view type, read from the fragment arguments, picks the request:
 * type 2 sends the shared PageParams to getPlaceSellers, and any other type sends the shared
 * FilterParams to getBusinessSellers. Both request paths share pageNum, the adapter and the empty
 * view. Replies pass through handleSellerList, which appends rows and switches the load-more
 * state. Item clicks open either a place page or a seller page, chosen by each row's first
 * category id.
 */
package com.dream.wedding.ui.candy.fragment;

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
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.List;

import unnamed.EventReporter;
import unnamed.FilterParams;
import unnamed.LoadMoreFooterView;
import unnamed.PageParams;
import unnamed.ResponseCallback;
import unnamed.RetryListener;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class MallCandyTabSellerFragment extends BaseTabScrollFragment {
    /**
     * Filled by MallCandyTabSellerFragment_ViewBinding; both views stay null until that binding
     * runs.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * One-based number of the page being requested; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageNum = 1;
    private SellerBaseAdapter sellerAdapter;
    /**
     * 2 selects the place-seller request and adapter style; any other value, including the default
     * 0, selects the business-seller path.
     */
    private int viewType;
    /**
     * The view type goes into the arguments Bundle, so it is read back by initArguments rather
     * than held in a field.
     */
    public static MallCandyTabSellerFragment newInstance(int viewType) {
        MallCandyTabSellerFragment sellerFragment = new MallCandyTabSellerFragment();
        Bundle args = new Bundle();
        args.putInt("view_type", viewType);
        sellerFragment.setArguments(args);
        return sellerFragment;
    }

    /**
     * FilterParams is a shared singleton, so writing "type" here changes the filter for every
     * caller that reads it afterwards; with no arguments the value written is 0.
     */
    private void initArguments() {
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
        }
        FilterParams.getInstance().getParams().put("type", viewType);
    }


    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_list;
    }

    @Override
    public void loadTabData() {
        emptyView.showLoading();
        loadSellerList();
    }


    /**
     * Both branches send the shared params map with "pageNum" and a fixed "position" of 3, so
     * these keys overwrite whatever another screen last put there.
     */
    private void loadSellerList() {
        if(viewType==2){
            PageParams.getInstance().getParams().put("pageNum", pageNum);
            PageParams.getInstance().getParams().put("position", 3);
            WeddingApi.getPlaceSellers(PageParams.getInstance().getParams(), new ResponseCallback<SellerListResponse>() {
                @Override
                public void onError(SellerListResponse response, String message, int code) {
                    super.onError(response, message, code);
                    // Replies can arrive after the screen is gone; leaving early keeps the
                    // callback from touching views of a detached or finishing fragment.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    // A first-page failure has nothing to show, so the error view appears. A
                    // later-page failure keeps the rows on screen and steps pageNum back, so the
                    // next load-more asks for the same page again: a failed page 3 leaves pageNum
                    // at 2, and the next scroll requests 3.
                    if (pageNum == 1) {
                        emptyView.showError();
                        sellerAdapter.loadMoreComplete();
                    } else {
                        emptyView.showContent();
                        pageNum--;
                        sellerAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onResponse(SellerListResponse response, String message, int code) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    emptyView.showContent();
                    handleSellerList(response);
                }

                // Handles a transport failure with the same page-1 versus later-page split as
                // onError.
                @Override
                public void onFailure(Throwable t) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if (pageNum == 1) {
                        emptyView.showError();
                        sellerAdapter.loadMoreComplete();
                    } else {
                        emptyView.showContent();
                        pageNum--;
                        sellerAdapter.loadMoreFail();
                    }
                }
            });
        }else{
            // Only the business-seller path reports a "Refresh" event, tagged with the host page's
            // name, on every load, including load-more.
            EventReporter.newEvent()
                    .addEvent("Refresh")
                    .addInfo("tabName", hostActivity.getCurrentPage().pageName)
                    .onClick();
            FilterParams.getInstance().getParams().put("pageNum", pageNum);
            FilterParams.getInstance().getParams().put("position", 3);
            WeddingApi.getBusinessSellers(FilterParams.getInstance().getParams(), new ResponseCallback<SellerListResponse>() {
                @Override
                public void onError(SellerListResponse response, String message, int code) {
                    super.onError(response, message, code);
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if (pageNum == 1) {
                        emptyView.showError();
                        sellerAdapter.loadMoreComplete();
                    } else {
                        emptyView.showContent();
                        pageNum--;
                        sellerAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onResponse(SellerListResponse response, String message, int code) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    emptyView.showContent();
                    handleSellerList(response);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if (pageNum == 1) {
                        emptyView.showError();
                        sellerAdapter.loadMoreComplete();
                    } else {
                        emptyView.showContent();
                        pageNum--;
                        sellerAdapter.loadMoreFail();
                    }
                }
            });

        }
    }

    /**
     * An empty reply on page 1 means there are no sellers at all: the empty view shows and
     * load-more is turned off. An empty reply on a later page only marks the end of the list. A
     * non-empty reply is appended and load-more is re-enabled for the next page.
     */
    private void handleSellerList(SellerListResponse response) {
        List<SellerBase> resp = response.resp;

        if (ToolBox.isListEmpty(resp)) {
            if (pageNum == 1) {
                emptyView.showEmpty();
                sellerAdapter.loadMoreEnd();
                sellerAdapter.setEnableLoadMore(false);
            } else {
                sellerAdapter.loadMoreEnd();
            }
        } else {
            sellerAdapter.addData(resp);
            sellerAdapter.loadMoreComplete();
            sellerAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before the base setup and initRecyclerView, so viewType and the shared "type"
        // filter are set before the adapter style is chosen or any load reads them.
        initArguments();
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        emptyView.bindView(recyclerview);
        recyclerview.setHasFixedSize(true);
        // Nested scrolling is turned off, and getScrollableView hands this list to the host, so
        // scrolling is coordinated outside the RecyclerView.
        recyclerview.setNestedScrollingEnabled(false);

        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the same view type as the request, so place sellers (type 2) use
        // adapter view type 2 and all others use 1.
        if (viewType == 2) {
            sellerAdapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(((BaseFragmentActivity)getActivity()).getCurrentPage()).setViewType(2).build();
        } else {
            sellerAdapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(((BaseFragmentActivity)getActivity()).getCurrentPage()).setViewType(1).build();
        }
        sellerAdapter.setLoadMoreView(new LoadMoreFooterView());
        // A load-more request fires once the user scrolls to within 5 items of the end, before the
        // footer is reached.
        sellerAdapter.setPreLoadNumber(5);
        recyclerview.setAdapter(sellerAdapter);
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0.0F), ToolBox.dp2px(5.0F),ToolBox.dp2px(0.0F)));
        sellerAdapter.setLoadMoreView(new LoadMoreFooterView());
        // pageNum is raised before the request; the failure callbacks undo this step, and success
        // keeps it.
        sellerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                loadSellerList();
            }
        }, recyclerview);
        recyclerview.setAdapter(sellerAdapter);
        // If the first page does not fill the screen, load-more is switched off so a short list
        // does not trigger page requests by itself.
        sellerAdapter.disableLoadMoreIfNotFullPage(recyclerview);
        sellerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
                SellerBase sellerBase = (SellerBase) adapter.getData().get(position);
                // A category id of 2 opens the place detail screen; any other id opens the general
                // seller detail screen, both keyed by sellerId.
                if (sellerBase.sellerCategoryFirstId == 2){
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), sellerBase.sellerId);
                }else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), sellerBase.sellerId);
                }
            }
        });
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // Retry restarts from the first page but does not clear the adapter's data, unlike
                // refresh.
                pageNum = 1;
                emptyView.showLoading();
                loadSellerList();
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
        emptyView.showLoading();
        // Clears the old rows before reloading from page 1, so the new first page is not appended
        // after the stale list.
        sellerAdapter.setNewData(null);
        pageNum = 1;
        loadSellerList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initRecyclerView created the adapter.
        if (sellerAdapter != null) {
            sellerAdapter.unregisterEvents();
        }
    }
}
