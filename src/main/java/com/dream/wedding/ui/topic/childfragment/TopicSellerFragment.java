/*
 * Shows a paged list of sellers for a topic inside TopicDetailActivity, with pull-to-refresh,
 * load-more paging and a back-to-top button. onAttach takes the topic id and the AppBarLayout from
 * the host activity. onViewCreated then builds the list and the pull-refresh setup, and only after
 * that creates the presenter. loadData sets the page counter and asks TopicSellerPresenter for
 * that page. The presenter answers through showSellers, showMessage, onLoadMoreFailed and
 * hideLoading, and showSellers uses the shared page field to decide whether to replace the list or
 * append to it.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;
import com.dream.wedding.ui.topic.RecyclerViewScrollDetector;
import com.dream.wedding.ui.topic.TopicDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.RetryListener;
import unnamed.ScrollResetCallback;
import unnamed.TopicSellerPresenter;
import unnamed.TopicSellerView;
import unnamed.LoadMoreFooterView;
import unnamed.ToastUtil;
import unnamed.ToolBox;

/**
 * Implements RetryListener for the empty view's retry action, TopicSellerView for presenter
 * callbacks and PtrHandler for pull-to-refresh.
 */
public class TopicSellerFragment extends BaseLazyFragment implements RetryListener, TopicSellerView, PtrHandler {
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.home_tabs_recycleview)    RecyclerView     recyclerview;
    @BindView(R.id.pfl_root)                 PtrClassicFrameLayout pflRoot;
    @BindView(R.id.back_to_top)              ImageView        backToTop;
    Unbinder unbinder;
    /**
     * Called when back-to-top is tapped so another component can reset its own scroll state; when
     * it is null nothing is notified.
     */
    public ScrollResetCallback listener;
    private SellerBaseAdapter  adapter;
    /**
     * Page number of the last request, counting from 1; showSellers treats 1 as a refresh, and
     * onLoadMoreFailed decrements it to undo the increment made by loadData.
     */
    private int                page                  = 1;
    private int                firstVisiblePosition;
    /**
     * Updated whenever the scroll state changes; while it is true, checkCanDoRefresh refuses a
     * pull-down.
     */
    private boolean            canScrollUp           = false;
    private TopicSellerPresenter       topicSellerPresenter;
    private AppBarLayout                 appBarLayout;
    /**
     * Taken from the host activity in onAttach and passed as the second argument of every
     * loadSellers call.
     */
    private long                         activityId;
    int                         topicId;
    /**
     * Last vertical offset reported by the app bar; any value other than 0 blocks pull-to-refresh.
     */
    private int                          offset;
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    /**
     * Selects the first argument of loadSellers: true sends 1, false sends 0.
     */
    private boolean filterFlag;
    private int     sortType;

    @Override
    public void initData() {

    }

    public RecyclerView getRecyclerView() {
        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order matters: super creates and binds the views, the two init methods need those
        // views (and initPullRefresh needs appBarLayout from onAttach), and the presenter comes
        // last.
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initPullRefresh();
        topicSellerPresenter = new TopicSellerPresenter(getActivity(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        TopicDetailActivity activity = (TopicDetailActivity) context;
        activityId = activity.getTopicId();
        appBarLayout = activity.getAppBarLayout();
    }

    private void initPullRefresh() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        // The lambda is kept in a field so onDestroyView can remove exactly this listener from the
        // app bar.
        offsetListener = (layout, offset) -> onAppBarOffsetChanged(layout, offset);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
    }

    private void onAppBarOffsetChanged(AppBarLayout layout, int offset) {
        // Skips repeated reports of the same offset so the field only changes on real movement.
        if (this.offset == offset) {
            return;
        }
        this.offset = offset;
    }

    private void initRecyclerView() {
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                recyclerview.scrollToPosition(0);
                if (listener != null) {
                    listener.onScrollReset();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        emptyView.bindView(recyclerview);
        emptyView.setRetryDataListener(this);
        // Shows the loading state until the first presenter callback replaces it.
        emptyView.showLoading();
        MyLayoutManager layoutManager = new MyLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        // The builder gets the current page of the host, so the host must be a
        // BaseFragmentActivity or the cast fails.
        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(((BaseFragmentActivity) getActivity()).getCurrentPage())
                .setCategorized(true)
                .build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new TopicLoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F), ToolBox.dp2px(0.0F)));
        adapter.closeLoadAnimation();
        // The adapter asks for the next page when the list is five items away from its end.
        adapter.setPreLoadNumber(5);
        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview.getItemAnimator().setChangeDuration(0);
        adapter.disableLoadMoreIfNotFullPage();
        recyclerview.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) is true while there is content above the top edge,
                // meaning the list is not at its top.
                canScrollUp = recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // The button shows once the first visible item is index 3 or later, for example
                // hidden at index 2 and shown at index 3.
                if (firstVisiblePosition > 2) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollUp() {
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
        // Turns off load-more first so no next-page request runs alongside the page-1 reload.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * Resets page to 1 for a first load and otherwise advances it, for example from 2 to 3, before
     * asking the presenter for that page.
     */
    public void loadData(boolean isFirstLoad) {
        if (isFirstLoad) {
            page = 1;
        } else {
            page++;
        }
        if (filterFlag) {
            topicSellerPresenter.loadSellers(1, activityId, topicId, page, sortType);

        } else {
            topicSellerPresenter.loadSellers(0, activityId, topicId, page, sortType);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycle_list_topic, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after super has created the view; the Unbinder is kept for
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the app bar listener before unbinding so the app bar stops calling into this
        // fragment once its views are gone.
        appBarLayout.removeOnOffsetChangedListener(offsetListener);
        unbinder.unbind();
    }

    public void setFilterFlag(boolean filterFlag) {
        this.filterFlag = filterFlag;
    }

    @Override
    public void onVisible() {
        loadData(true);
    }

    @Override
    public void onInvisible() {

    }

    public void setTopicId(String topicId) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric string.
        this.topicId = Integer.valueOf(topicId);
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageChanged(int pos) {
        topicId = pos;
        // Puts the empty view back into loading and reloads from page 1.
        emptyView.showLoading();
        loadData(true);
    }

    @Override
    public void showSellers(SellerListResponse result) {
        // After onDestroyView the bound views are null, so a response that arrives late is
        // ignored.
        if (emptyView == null) {
            return;
        }
        emptyView.showContent();
        List<SellerBase> data = result.resp;
        // Page 1 means the result replaces the list; any later page is appended.
        boolean isRefresh = page == 1 ? true : false;
        if (isRefresh) {
            // Scrolls to the top so the replaced list starts at its first row.
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!ToolBox.isListEmpty(data)) {
                adapter.setNewData(data);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page still replaces the old rows, clearing the list, and then
                // shows the empty state.
                adapter.setNewData(data);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(data)) {
                adapter.addData(data);
                adapter.loadMoreComplete();
            } else {
                // An empty later page ends paging, so the footer reports that there is no more
                // data.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showMessage(String error) {
        if (emptyView == null) {
            return;
        }
        emptyView.showError();
        ToastUtil.showLong(error);
    }

    @Override
    public void showEmpty() {
        if (emptyView == null) {
            return;
        }
        emptyView.showEmpty();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
        // The null check covers calls that arrive after the views were unbound.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    @Override
    public void onLoadMoreFailed() {
        // Undoes the increment so the next load-more retries the same page; for example, a failed
        // page 3 sets page back to 2, and the next request moves it to 3 again.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void onRefreshFailed() {
        if (emptyView == null) {
            return;
        }
        emptyView.showError();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull-down is refused while the list is scrolled down, the app bar is not at offset 0,
        // or a load-more is running.
        if (canScrollUp || offset != 0 || adapter.isLoading()) {
            return false;
        }
        // When none of those conditions applies, the library's default check of the content view
        // decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadData(true);
    }

    public void setListener(ScrollResetCallback listener) {
        this.listener = listener;
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    /**
     * Receives the adapter's load-more request and fetches the next page.
     */
    class TopicLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private TopicLoadMoreListener() {}

        @Override
        public void onLoadMoreRequested() {
            loadData(false);
        }
    }
}
