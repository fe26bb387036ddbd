/*
 * Shows a topic's diary articles as a paged vertical list with pull-to-refresh, a load-more
 * footer, an empty/error view and a back-to-top button. onAttach reads the topic id and app bar
 * from the host TopicDetailActivity, onCreateView binds the views, and onViewCreated builds the
 * list, the pull-to-refresh setup and the presenter, in that order. onVisible, pull-to-refresh,
 * retry and onPageChanged all call loadData(true); the adapter's load-more calls loadData(false).
 * The presenter answers through the DiaryListView callbacks, which read the shared page field to
 * decide whether a response replaces the list or extends it. appBarOffset and canScrollUp, kept up
 * to date by listeners, decide when a pull may start.
 */
package com.dream.wedding.ui.topic.childfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;
import com.dream.wedding.ui.topic.RecyclerViewScrollDetector;
import com.dream.wedding.ui.topic.TopicDetailActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.DiaryListPresenter;
import unnamed.DiaryListView;
import unnamed.LoadMoreFooterView;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.RetryListener;
import unnamed.ScrollResetCallback;
import unnamed.ToastUtil;
import unnamed.ToolBox;

/**
 * Serves as the empty view's RetryListener, the presenter's DiaryListView and its own
 * pull-to-refresh PtrHandler, so all three kinds of callback share the fields below.
 */
public class TopicDiaryFragment extends BaseLazyFragment implements RetryListener, DiaryListView, PtrHandler {
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.home_tabs_recycleview)
    RecyclerView recyclerview;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.back_to_top)
    ImageView backToTop;

    private ArticleBaseAdapter adapter;
    /**
     * Number of the page last requested, starting at 1; a failed later page steps it back.
     * onDiaryListLoaded reads it to choose between replacing and appending, so it must be set
     * before each request.
     */
    private int page = 1;
    /**
     * Read from the host activity in onAttach and sent with every request.
     */
    private long topicId;
    private DiaryListPresenter diaryListPresenter;
    private AppBarLayout appBarLayout;
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
    /**
     * Chooses the presenter call in loadData: refreshDiaryList when true, loadDiaryList when
     * false; set only through setHasFilter.
     */
    private boolean hasFilter;
    /**
     * Sent with every request; set from a string by setPageTypeId or directly by onPageChanged.
     */
    int pageTypeId;
    /**
     * Refreshed only when the scroll state changes; true while the list can still scroll toward
     * its top, and checkCanDoRefresh refuses a pull while it is true.
     */
    private boolean canScrollUp = false;
    /**
     * Last vertical offset reported by the app bar; 0 is the fully expanded bar, which
     * checkCanDoRefresh requires.
     */
    private int appBarOffset;
    private int firstVisiblePosition;

    public RecyclerView getRecyclerView() {
        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initPullRefresh();
        // loadData dereferences diaryListPresenter, so no load may start before this assignment
        // has run.
        diaryListPresenter = new DiaryListPresenter(getActivity(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a TopicDetailActivity; reading the app bar
        // here, before onViewCreated, lets initPullRefresh register on it.
        TopicDetailActivity activity = (TopicDetailActivity) context;
        topicId = activity.getTopicId();
        appBarLayout = activity.getAppBarLayout();
    }

    @Override
    public void initData() {

    }

    private void initPullRefresh() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        // The fragment is its own handler, so checkCanDoRefresh gates each pull and onRefreshBegin
        // reloads page 1.
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        // Registers only when the host supplied an app bar; the listener is kept in a field so
        // onDestroyView can remove that same instance.
        if (appBarLayout != null) {
            offsetChangedListener = (appBarLayout,
                  t) -> onAppBarOffsetChanged(appBarLayout, t);
            appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
        }
    }

    // Remembers the app bar offset; pull to refresh is only allowed while the app bar is fully expanded.
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (appBarOffset == verticalOffset) {
            return;
        }
        appBarOffset = verticalOffset;
    }

    private void initRecyclerView() {
        // Jumps straight to the first item, then tells the optional ScrollResetCallback so the
        // host can react to the reset.
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerview.scrollToPosition(0);
                if (listener != null) {
                    listener.onScrollReset();
                }
            }
        });
        // The empty view is tied to the list and starts in its loading state until the first
        // response switches it to content, empty or error.
        emptyView.bindView(recyclerview);
        emptyView.setRetryDataListener(this);
        emptyView.showLoading();
        MyLayoutManager layoutManager =
              new MyLayoutManager(getActivity(),
                    StaggeredGridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        // Casts the host to BaseFragmentActivity to pass its current page to the adapter, built in
        // video mode.
        adapter = new ArticleBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getCurrentPage())
              .setVideoMode(true)
              .build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter calls DiaryLoadMoreListener near the end of the list; with
        // setPreLoadNumber(5) below that happens while 5 items are still left.
        adapter.setOnLoadMoreListener(new DiaryLoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(
              new LinearPaddingItemDecoration(ToolBox.dp2px(10.0F),
                    ToolBox.dp2px(10.0F), ToolBox.dp2px(0.0F)));
        adapter.closeLoadAnimation();
        adapter.setPreLoadNumber(5);
        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration makes item updates redraw at once instead of cross-fading.
        recyclerview.getItemAnimator().setChangeDuration(0);
        adapter.disableLoadMoreIfNotFullPage();
        recyclerview.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Shows the button once the first visible item is position 3 or later: at position
                // 2 it stays hidden, at 3 it appears.
                if (firstVisiblePosition > 2) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) is true when there is still content above the current
                // position.
                canScrollUp = recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onScrollUp() {
                // presenter is the inherited field, not diaryListPresenter, and may be null.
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
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_recycle_list_topic, container, false);
    }

    @Override
    public void retry() {
        // Turns the footer off first so no page-N request can run alongside the page-1 reload;
        // showDiaryList turns it back on when page 1 arrives.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * Sets page before calling the presenter, because the callbacks read it later. Example: after
     * pages 1 and 2 page is 2; load-more makes it 3, and onLoadMoreFailed brings it back to 2.
     */
    public void loadData(boolean isFirstPage) {
        if (isFirstPage) {
            page = 1;
        } else {
            ++page;
        }
        if (hasFilter) {
            diaryListPresenter.refreshDiaryList(topicId, pageTypeId, page);
        } else {
            diaryListPresenter.loadDiaryList(topicId, pageTypeId, page);
        }
    }

    Unbinder unbinder;

    /**
     * Binds the annotated fields to the created view and keeps the Unbinder for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container,savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (appBarLayout != null && offsetChangedListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
        // Unbinding nulls the bound views, which is why the presenter callbacks below return early
        // when emptyView is null.
        unbinder.unbind();
    }

    public void setHasFilter(boolean hasFilter) {
        this.hasFilter = hasFilter;
    }

    public void setPageTypeId(String pageTypeId) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric string.
        this.pageTypeId = Integer.valueOf(pageTypeId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageChanged(int typeId) {
        // Switching type shows the loading state and starts again from page 1, so the old type's
        // items are replaced rather than appended.
        pageTypeId = typeId;
        emptyView.showLoading();
        loadData(true);
    }

    @Override
    public void showDiaryList(DiaryListResponse body) {
        // A response that arrives after onDestroyView finds the views unbound and is dropped.
        if (emptyView == null) {
            return;
        }
        emptyView.showContent();
        List<ArticleBase> resp = body.resp;
        // Page 1 means the response answers a refresh, retry or first load, so it replaces the
        // list.
        boolean isFirstPage = page == 1;

        if (isFirstPage) {
            // Scrolls to the top before replacing the data so the new first page is shown from its
            // start.
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!ToolBox.isListEmpty(resp)) {
                adapter.setNewData(resp);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page still clears the old items, then shows the empty view on
                // top.
                adapter.setNewData(resp);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(resp)) {
                // A later page with items is appended and the footer reset; an empty later page
                // marks the end so the adapter stops asking for more.
                adapter.addData(resp);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if (emptyView == null) {
            return;
        }
        emptyView.showError();
        ToastUtil.showLong(message);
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
        if (null != pflRoot) {
            // Ends the pull-to-refresh header; pflRoot is null once the views are unbound.
            pflRoot.refreshComplete();
        }
    }

    @Override
    public void onLoadMoreFailed() {
        // Undoes the increment in loadData so the next load-more asks for the same page again.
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
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the list is at its top, the app bar is fully expanded and no
        // load-more is running; the library's default check then has the final say.
        if (!canScrollUp && (appBarOffset == 0) && !adapter.isLoading()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadData(true);
    }

    /**
     * Forwards the adapter's load-more request as a next-page load.
     */
    class DiaryLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            loadData(false);
        }
    }

    /**
     * Optional; set directly or through setListener, and read only by the back-to-top click.
     */
    public ScrollResetCallback listener;

    public void setListener(ScrollResetCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onVisible() {
        // Each time the fragment becomes visible, the list is reloaded from page 1.
        loadData(true);
    }

    @Override
    public void onInvisible() {

    }
}
