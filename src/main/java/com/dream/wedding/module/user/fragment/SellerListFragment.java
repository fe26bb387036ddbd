/*
 * Shows a pull-to-refresh, paged list of the sellers returned by WeddingApi.getFocusShopUsers,
 * with an empty view for its loading, error and empty states. onActivityCreated sets up the list
 * and asks for page 1. Pulling down asks for page 1 again, and scrolling near the end asks for the
 * next page through SellerLoadMoreListener. Every request reports to the shared responseCallback,
 * which reads the page field to decide whether to replace the rows, append to them or undo a
 * failed step. Row taps open a place or seller page, and onDestroy cancels the stored call.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.user.UserAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.MyFocusSellerUserResponse;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import unnamed.LoadMoreFooterView;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ResponseCallback;
import unnamed.ScrollTopChecker;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * Acts as its own PtrHandler, so the pull-to-refresh layout asks it whether a pull may start and
 * tells it when a refresh begins; as a ScrollableProvider it hands out the recycler view.
 */
public class SellerListFragment extends BaseFragment implements ScrollTopChecker.ScrollableProvider, PtrHandler {

    public static SellerListFragment newInstance() {
        return new SellerListFragment();
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.scroll)
    MHLScrollView scroll;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    private UserAdapter adapter;
    /**
     * One-based number of the last page asked for; loadData resets it to 1 or adds 1, and the
     * error callbacks undo a failed increment.
     */
    private int page = 1;
    /**
     * Assigned only in the callback's cancel hook and cancelled in onDestroy.
     */
    private Call call;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData(true);
    }

    private void initView() {
        emptyView.bindView(recyclerview);

        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        // Keeping the header while refreshing leaves it shown until finishRefresh calls
        // refreshComplete.
        pflRoot.setKeepHeaderWhenRefresh(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(5.0F), ToolBox.dp2px(5.0F), ToolBox.dp2px(0.0F)));
        // The adapter is built with the host's current page value, which onItemClick also passes
        // on to the detail screens.
        adapter = new UserAdapter.UserAdapterBuilder(hostActivity.getCurrentPage()).setCompact(true).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new SellerLoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter,view,position) -> onItemClick(adapter,view,position));
        adapter.closeLoadAnimation();
        // Load-more is triggered when five rows are still left below the visible ones, not at the
        // very last row.
        adapter.setPreLoadNumber(5);
        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // requireNonNull throws if the recycler view has no item animator; a zero change duration
        // stops rows from animating when their data changes.
        Objects.requireNonNull(recyclerview.getItemAnimator()).setChangeDuration(0L);
        adapter.disableLoadMoreIfNotFullPage();
        // Hands the recycler view to the scroll view's helper; checkCanDoRefresh later asks that
        // scroll view whether it is at its top.
        scroll.getHelper().setScrollableView(recyclerview);
        emptyView.setRetryDataListener(() -> onRetry());
    }


    /**
     * The rows are sellers (User items): a place (category 2) opens its place page, any other
     * seller its seller page, as the row's own card does.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        User seller = (User) baseQuickAdapter.getItem(position);
        if(seller.sellerCategoryFirstId == 2){
            PlaceDetailActivity.launch(hostActivity, hostActivity.getCurrentPage(), seller.sellerId);
        }else{
            SellerDetailActivity.start(hostActivity, hostActivity.getCurrentPage(), seller.sellerId);
        }
    }


    private void onRetry() {
        // Shows the base fragment's loading state before asking for page 1 again; finishRefresh
        // dismisses it when a callback lands.
        showLoading(true);
        loadData(true);
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only while the scroll view is at its top and no load-more request is
        // running, so a refresh does not begin while an append is using the page counter; the
        // library's default check then decides from the content view.
        if (scroll.isAtTop() && !adapter.isLoading()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // bindData switches load-more back on when page 1 arrives.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }


    /**
     * With clear the list starts over at page 1 behind the loading state; otherwise the counter
     * moves on first. Example: after pages 1 and 2, a load-more sets page to 3 and asks for page
     * 3.
     */
    private void loadData(boolean clear) {
        if (clear) {
            emptyView.showLoading();
            page = 1;
        } else {
            page++;
        }
        WeddingApi.getFocusShopUsers(page,responseCallback);
    }

    /**
     * Shared by every request. Each handler does nothing once the activity is gone or finishing or
     * the recycler view has been cleared; otherwise it ends the refresh.
     */
    ResponseCallback<MyFocusSellerUserResponse> responseCallback = new ResponseCallback<MyFocusSellerUserResponse>(){

        @Override
        public void cancel(Call call) {
            super.cancel(call);
            SellerListFragment.this.call = call;
        }

        @Override
        public void onError(MyFocusSellerUserResponse response, String errorMsg, int errorCode) {
            if (getActivity() != null && !getActivity().isFinishing() && recyclerview != null) {
                // A failed later page steps the counter back so the next load-more asks for it
                // again: page 3 fails, page returns to 2, and the next scroll asks for 3. A failed
                // page 1 shows the error view, whose retry calls onRetry.
                if (page != 1) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    emptyView.showError();
                }
                finishRefresh();
                return;
            }
        }

        @Override
        public void onFailure(Throwable t) {
            if (getActivity() != null && !getActivity().isFinishing() && recyclerview != null) {
                // Same recovery as onError, for a thrown failure.
                if (page != 1) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    emptyView.showError();
                }
                finishRefresh();
                return;
            }
        }

        @Override
        public void onResponse(MyFocusSellerUserResponse response, String msg, int errorCode) {
            if (getActivity() != null && !getActivity().isFinishing() && recyclerview != null) {
                // A null response leaves the rows as they were but still ends the refresh.
                if (response != null) {
                    emptyView.showContent();
                    bindData(response);
                }
                finishRefresh();
                return;
            }
        }
    };

    private void bindData(MyFocusSellerUserResponse response) {
        List<User> userList = response.resp;
        // The page counter set by loadData tells whether this response replaces the list or
        // extends it.
        boolean firstPage = page == 1;
        if (firstPage) {
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!ToolBox.isListEmpty(userList)) {
                adapter.setNewData(userList);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears the rows and shows the empty view.
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(userList)) {
                adapter.addData(userList);
                adapter.loadMoreComplete();
            } else {
                // An empty later page is taken as the end of the list, and the footer stops asking
                // for more.
                adapter.loadMoreEnd();
            }
        }
    }

    private void finishRefresh() {
        dismissLoading();
        // The binding's unbind nulls the view fields, so the layout is checked before use.
        if(pflRoot != null)
            pflRoot.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.refreshProviders();
        // The call is present only once the callback's cancel hook has stored it.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list_common;
    }

    class SellerLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private SellerLoadMoreListener() {}

        @Override
        public void onLoadMoreRequested() {
            // Unlike the essay list, the next page number is chosen inside loadData.
            loadData(false);
        }
    }

}
