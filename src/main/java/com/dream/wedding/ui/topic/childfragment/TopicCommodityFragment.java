/*
 * Shows a paginated product list with pull-to-refresh for the topic hosted by TopicDetailActivity.
 * onAttach reads the topic id and the shared AppBarLayout from the activity. onViewCreated then
 * sets up the list and the refresh container and creates the ProductListPresenter, and onVisible
 * triggers loading. loadData keeps pageNo as the single page counter: a refresh resets it to 1 and
 * a load-more request increments it. showProducts later reads pageNo to decide whether results
 * replace or extend the list. Pull-to-refresh is gated by the list's scroll position, the app bar
 * offset and whether a page is loading, which the scroll and offset listeners keep up to date.
 */
package com.dream.wedding.ui.topic.childfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;
import com.dream.wedding.ui.topic.RecyclerViewScrollDetector;
import com.dream.wedding.ui.topic.TopicDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.ProductListPresenter;
import unnamed.ProductListView;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.RetryListener;
import unnamed.ScrollResetCallback;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import in.srain.cube.views.ptr.PtrHandler;

public class TopicCommodityFragment extends BaseLazyFragment implements RetryListener, ProductListView,
        PtrHandler {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.home_tabs_recycleview)
    RecyclerView recyclerview;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.back_to_top)
    ImageView backToTop;

    private ProductBaseAdapter productAdapter;
    private ProductListPresenter productFetcher;
    /**
     * Read from the hosting activity in onAttach and sent with every product request.
     */
    private long topicId;
    /**
     * Sent with every request; set from a numeric string by setCategoryId or directly from a page
     * index by onPageChanged.
     */
    int categoryId;

    /**
     * Updated on each scroll state change; true while content remains above the visible part of
     * the list, which blocks pull-to-refresh.
     */
    private boolean canScrollUp = false;
    private AppBarLayout appBarLayout;
    /**
     * Last reported vertical offset of the app bar; pull-to-refresh is allowed only while it is 0.
     */
    private int offset;
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    /**
     * Selects the first argument passed to loadProducts: 1 when true, 0 when false.
     */
    private boolean filterMode;
    private int sortType;

    /**
     * 1-based page counter shared by loadData and showProducts; the value 1 marks a refresh.
     */
    private int pageNo = 1;
    private int firstVisiblePosition;

    //回到顶部的listener
    public ScrollResetCallback backToTopListener;

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    public RecyclerView getRecyclerView(){
        return recyclerview;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both init steps dereference fields bound in onCreateView, and initPullRefresh also needs
        // the appBarLayout that onAttach set earlier.
        initRecyclerView();
        initPullRefresh();
        // loadData dereferences productFetcher, so no load can run before this line.
        productFetcher = new ProductListPresenter(getActivity(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity,
        // because the topic id and the app bar both come from that host.
        TopicDetailActivity activity = (TopicDetailActivity)context;
        topicId = activity.getTopicId();
        appBarLayout=activity.getAppBarLayout();
    }

    private void initPullRefresh() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        // With this fragment as the handler, checkCanDoRefresh gates each pull and onRefreshBegin
        // reloads page 1.
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        // Kept in a field so that onDestroyView can remove this exact listener from the activity's
        // app bar.
        offsetListener = (layout, offset) -> onAppBarOffsetChanged(layout, offset);
        appBarLayout.addOnOffsetChangedListener(offsetListener);

    }

    private void onAppBarOffsetChanged(AppBarLayout layout, int offset) {
        // Only changes are stored; a repeated value returns early.
        if (this.offset==offset){
            return;
        }
        this.offset=offset;
    }

    private void initRecyclerView() {
        // Jumping to position 0 and then notifying backToTopListener lets the host reset its own
        // scroll state as well.
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click handling for the instrumentation
                // agent.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                recyclerview.scrollToPosition(0);
                if (backToTopListener != null) {
                    backToTopListener.onScrollReset();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The empty view is tied to the list and starts in its loading state; its retry action
        // calls retry() on this fragment.
        emptyView.bindView(recyclerview);
        emptyView.setRetryDataListener(this);
        emptyView.showLoading();
        MyLayoutManager layoutManager = new MyLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        // Builds the adapter for commodity cards and passes in the host activity's current page.
        productAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(((BaseFragmentActivity) getActivity()).getCurrentPage()).setViewType(ProductBaseAdapter.VIEW_TYPE_COMMODITY_CARD).build();
        productAdapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter calls LoadMoreListener when scrolling nears the end of the list, and that
        // listener requests the next page.
        productAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(productAdapter);
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F), ToolBox.dp2px(0.0F)));
        productAdapter.closeLoadAnimation();
        // Asks for the next page once the list is within 5 items of its end.
        productAdapter.setPreLoadNumber(5);
        recyclerview.setHasFixedSize(false);
        // Keeps up to 100 off-screen item views so that scrolling back does not have to rebind
        // them.
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration removes the change animation, so updated items do not flash.
        recyclerview.getItemAnimator().setChangeDuration(0);
        // Stops load-more from firing when the first page does not fill the screen.
        productAdapter.disableLoadMoreIfNotFullPage();
        recyclerview.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) is true while content remains above the top of the list.
                canScrollUp = recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Example: when position 3 is the first visible item the back-to-top button shows;
                // at positions 0 to 2 it is hidden.
                if (firstVisiblePosition > 2) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollUp() {
                // Scroll-up, scroll-down and scroll-stop events are each forwarded to presenter
                // only when it is set.
                if (presenter != null) {
                    presenter.onLoadStart();
                }
            }

            @Override
            public void onScrollDown() {
                if (presenter != null) {
                    presenter.onLoadSuccess();
                }
            }

            @Override
            public void onScrollStopped() {
                if (presenter != null) {
                    presenter.onLoadFailed();
                }
            }
        });
    }

    @Override
    public void retry() {
        // Switches load-more off while a refresh is requested; showProducts turns it back on when
        // page 1 arrives.
        productAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    public void loadData(boolean isRefresh) {
        // Example: after pages 1 and 2 have loaded, a load-more sets pageNo to 3, while a refresh
        // sets it back to 1.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // filterMode chooses the first argument, 1 or 0; the topic, category, page and sort type
        // are sent with every request.
        if (filterMode) {

            productFetcher.loadProducts(1,topicId, categoryId, pageNo,sortType);
        } else {

            productFetcher.loadProducts(0,topicId, categoryId, pageNo,sortType);
        }
    }

    @Override
    public void onVisible() {
        // Each time the fragment becomes visible it reloads page 1.
        loadData(true);
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycle_list_topic, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after the base class creates the view makes the fields available by the
        // time onViewCreated runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is why the response callbacks below check
        // emptyView or pflRoot before using them.
        unbinder.unbind();
        if (offsetListener != null) {
            // The app bar belongs to the activity, so the listener must be removed explicitly or
            // it would keep calling into this fragment after its view is gone.
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
            offsetListener = null;
        }
    }

    public void setFilterMode(boolean filterMode) {
        this.filterMode = filterMode;
    }

    public void setCategoryId(String catId) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric string.
        categoryId = Integer.valueOf(catId);
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageChanged(int index) {
        // The page index itself becomes the category id; the loading state is shown and page 1 is
        // reloaded.
        categoryId = index;
        emptyView.showLoading();
        loadData(true);
    }

    @Override
    public void showProducts(ProductListResponse response) {
        // emptyView is null after onDestroyView, so a response arriving later is ignored.
        if (emptyView == null) {
            return;
        }
        emptyView.showContent();
        List<ProductBase> resp = response.resp;
        // pageNo decides the mode: 1 replaces the list and anything higher appends to it.
        boolean isRefresh = pageNo == 1;
        if (isRefresh) {
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!ToolBox.isListEmpty(resp)) {
                productAdapter.setNewData(resp);
                productAdapter.setEnableLoadMore(true);
            } else {
                // An empty first page still replaces the data, clearing the old rows, and switches
                // the empty view to its empty state.
                productAdapter.setNewData(resp);
                emptyView.showEmpty();
                productAdapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(resp)) {
                productAdapter.addData(resp);
                productAdapter.loadMoreComplete();
            } else {
                // An empty later page means there is no more data; loadMoreEnd ends further
                // load-more requests.
                productAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showError(String error) {
        if (emptyView == null) {
            return;
        }
        emptyView.showError();
        ToastUtil.showLong(error);
    }

    @Override
    public void showLoading() {
        if (emptyView == null) {
            return;
        }
        emptyView.showLoading();
    }

    @Override
    public void hideLoading() {
        // dismissLoading runs even after the view is gone, but the refresh header is closed only
        // while pflRoot is still bound.
        dismissLoading();
        if (pflRoot==null){
            return;
        }
        pflRoot.refreshComplete();
    }

    @Override
    public void showLoadFailed() {
        // Puts the load-more footer into its failed state, from which the user can tap to retry.
        productAdapter.loadMoreFail();
    }

    @Override
    public void showLoadMoreFailed() {
        if (emptyView == null) {
            return;
        }
        // Switches the whole empty view to its error state.
        emptyView.showError();
    }

    /**
     * Callback from the adapter's load-more; every request asks for the next page.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            loadData(false);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh is refused while the list can scroll up, the app bar is not fully
        // expanded, or a page is still loading. Otherwise PtrDefaultHandler decides.
        if(canScrollUp || (offset !=0) || productAdapter.isLoading()){
            return false;
        }
        // PtrDefaultHandler then allows the pull only when the content view itself cannot scroll
        // up any further.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    //外部设置回到顶部的回调
    public void setBackToTopListener(ScrollResetCallback listener) {
        // Called by the back-to-top button after it scrolls the list to position 0.
        this.backToTopListener = listener;
    }



    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull resets to page 1; refreshComplete in hideLoading closes the header afterwards.
        loadData(true);
    }
}
