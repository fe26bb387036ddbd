/*
 * Shows the user's collected combo products as a vertical card list with pull-to-refresh and
 * paging. onActivityCreated registers on the EventBus, sets up the views and loads page 1. After
 * that, pulls, scroll-to-end, retry taps and combo-type PublicCollectEvents all go through
 * loadData. loadData sets the shared page counter before calling WeddingApi. The single callback
 * then reads that counter to decide whether to replace the list, append to it or roll it back.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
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
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.AppConfig;
import unnamed.CacheUtils;
import unnamed.LoadMoreFooterView;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ResponseCallback;
import unnamed.ScrollTopChecker;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class ComboListFragment extends BaseFragment implements ScrollTopChecker.ScrollableProvider,
        PtrHandler {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.scroll)
    MHLScrollView mScrollView;

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Page of the request in flight or last loaded. It starts at 1, is reset to 1 by a refresh,
     * goes up on load-more and comes down again when a load-more fails.
     */
    private int page = 1;

    private ProductBaseAdapter adapter;
    Unbinder unbinder;

    public static ComboListFragment newInstance() {
        return new ComboListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list_common;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        loadData(true);
    }

    /**
     * EventBus delivers PublicCollectEvent to this method by its onEvent name. Only the combo type
     * reloads from page 1; other types are ignored.
     */
    public void onEvent(PublicCollectEvent event) {
        if (event != null && event.type == PublicCollectEvent.collectNum.combo) {
            loadData(true);
        }
    }

    private void initView() {
        emptyView.bindView(recyclerview);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(5.0F), ToolBox.dp2px(5.0F), ToolBox.dp2px(0.0F)));
        adapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(hostActivity.getCurrentPage())
                .setViewType(ProductBaseAdapter.VIEW_TYPE_COMMODITY_CARD).build();

        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new ComboLoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        adapter.closeLoadAnimation();
        // Load-more fires while five items still remain past the visible ones, so the next page is
        // requested before the user reaches the end.
        adapter.setPreLoadNumber(5);

        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview.getItemAnimator().setChangeDuration(0);
        adapter.disableLoadMoreIfNotFullPage();
        mScrollView.getHelper().setScrollableView(recyclerview);

        emptyView.setRetryDataListener(() -> {
            retryLoad();
        });
    }

    private void retryLoad() {
        showLoading(true);
        loadData(true);
    }

    class ComboLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // loadData(false) advances the page itself
            loadData(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view. The returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 获取数据
     *
     * @param isRefresh
     */
    private void loadData(boolean isRefresh) {
        // A refresh resets to page 1 and shows the loading state. A load-more bumps the counter
        // first, so with pages 1 and 2 already shown, the request asks for page 3.
        if (isRefresh) {
            emptyView.showLoading();
            page = 1;
        } else {
            page++;
        }
        WeddingApi.getMyCollectProducts(page, callback);
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    /**
     * One callback instance serves every request and carries no request id. It relies on the
     * current value of page to tell which load has answered.
     */
    private ResponseCallback<ProductListResponse> callback = new ResponseCallback<ProductListResponse>() {

        @Override
        public void onPreLoaded(String str, ProductListResponse response) {
            super.onPreLoaded(str, response);
            // Only first-page text that is not empty is cached, keyed by the web host plus the
            // collect-products path.
            if (page == 1 && !ToolBox.isStringEmpty(str)) {
                CacheUtils.saveToCache(AppConfig.getInstance().getWebHost() + "/app/api/user/CollectAction_myCollectProducts", str);
            }
        }

        @Override
        public void onError(ProductListResponse response, String message, int statusCode) {
            // By the time a reply arrives, unbind may have cleared the views or the activity may
            // be finishing. In either case the views are not touched.
            if (emptyView == null) return;
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A failed load-more undoes its increment: if page 3 fails, page returns to 2, so the
            // next scroll requests page 3 again. A failed first page shows the error view instead.
            if (page != 1) {
                page--;
                adapter.loadMoreFail();
            } else {
                emptyView.showError();
            }
            refreshComplete();
        }

        @Override
        public void onFailure(Throwable t) {
            if (emptyView == null) return;
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (page != 1) {
                page--;
                adapter.loadMoreFail();
            } else {
                emptyView.showError();
            }
            refreshComplete();
        }

        @Override
        public void onResponse(ProductListResponse response, String message, int statusCode) {
            if (emptyView == null) return;
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A null response leaves the list and the empty view as they were and only closes the
            // refresh header.
            if (response != null) {
                emptyView.showContent();
                showResult(response);
            }
            refreshComplete();
        }


    };

    private void showResult(ProductListResponse resp) {
        List<ProductBase> list = resp.getResp();
        // Page 1 means the reply answers a refresh, so the list is replaced rather than appended
        // to.
        boolean empty = page == 1;
        if (empty) {
            if (!ToolBox.isListEmpty(list)) {
                adapter.setNewData(list);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears the list and shows the empty state. Load-more is
                // still turned back on after onRefreshBegin switched it off.
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(list)) {
                adapter.addData(list);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the outer scroll view is at its top and no page is loading.
        // Then the library's default check on the content view decides.
        return mScrollView.isAtTop() && !adapter.isLoading() ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more stays off during a refresh so that a load-more request cannot change page
        // while page 1 is being fetched. showResult turns it back on.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    public void refreshComplete() {
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }
}
