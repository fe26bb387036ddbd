/*
 * Shows a topic's posts as a paged two-column staggered grid of pictures, with pull-to-refresh, a
 * load-more footer, an empty/error view and a back-to-top button. onAttach reads the topic id and
 * app bar from the host TopicDetailActivity; onViewCreated creates the presenter, builds the views
 * and starts listening to the app bar. onVisible, retry, pull-to-refresh and onPageChanged call
 * loadData(true), and the adapter's load-more calls loadData(false). The presenter answers through
 * the DiaryListRefreshView callbacks, which use the shared page field to either replace or extend
 * the list. Tapping an item opens that article.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;
import com.dream.wedding.ui.topic.RecyclerViewScrollDetector;
import com.dream.wedding.ui.topic.TopicDetailActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.Objects;

import unnamed.ArticleNavigator;
import unnamed.DiaryListRefreshView;
import unnamed.DiaryPagePresenter;
import unnamed.LoadMoreFooterView;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.RetryListener;
import unnamed.ScrollResetCallback;
import unnamed.ToastUtil;
import unnamed.ToolBox;

/**
 * Serves as the empty view's RetryListener, the presenter's view and its own pull-to-refresh
 * handler, so all three kinds of callback share the fields below.
 */
public class TopicPostFragment extends BaseLazyFragment implements RetryListener, DiaryListRefreshView,
      PtrHandler {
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
     * onDiaryListLoaded reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Read from the host activity in onAttach and sent with every request.
     */
    private long topicId;
    private DiaryPagePresenter diaryPagePresenter;
    private AppBarLayout appBarLayout;
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    /**
     * Chooses the presenter call in loadData: loadFirstPage when true, loadNextPage when false.
     */
    private boolean hasFilter;
    /**
     * Sent with every request; set from a string by setPageTypeId or directly by onPageChanged.
     */
    int pageTypeId;
    private MyLayoutManager layoutManager;
    private int firstVisiblePosition;
    /**
     * Refreshed only when the scroll state changes; true while the grid can still scroll toward
     * its top, which blocks a pull.
     */
    private boolean canScrollUp = false;
    /**
     * Last vertical offset reported by the app bar; checkCanDoRefresh needs it to be 0, the fully
     * expanded bar.
     */
    private int appBarOffset;

    public void setHasFilter(boolean hasFilter) {
        this.hasFilter = hasFilter;
    }

    public void setPageTypeId(String pageTypeId) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric string.
        this.pageTypeId = Integer.valueOf(pageTypeId);
    }

    public RecyclerView getRecyclerView() {
        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initViews, so diaryPagePresenter exists before any retry, refresh or
        // load-more can call loadData.
        diaryPagePresenter = new DiaryPagePresenter(getActivity(), this);
        initViews(view);
        initAppBarListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a TopicDetailActivity; the app bar read
        // here is the one initAppBarListener registers on.
        TopicDetailActivity activity = (TopicDetailActivity) context;
        topicId = activity.getTopicId();
        appBarLayout = activity.getAppBarLayout();
    }

    private void initAppBarListener() {
        // The listener is kept in a field so onDestroyView can remove this same instance.
        offsetListener = (appBarLayout,
              i) -> onAppBarOffsetChanged(appBarLayout, i);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
    }

    // Remembers the app bar offset; pull to refresh is only allowed while the app bar is fully expanded.
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (appBarOffset == verticalOffset) {
            return;
        }
        appBarOffset = verticalOffset;

    }

    private void initViews(View view) {
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first item, then tells the optional ScrollResetCallback.
                recyclerview.scrollToPosition(0);
                if (listener != null) {
                    listener.onScrollReset();
                }
            }
        });
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        // The fragment is its own handler, so checkCanDoRefresh gates each pull and onRefreshBegin
        // reloads page 1.
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        emptyView.bindView(recyclerview);
        emptyView.setRetryDataListener(this);
        // The grid starts in the loading state until the first response switches it to content,
        // empty or error.
        emptyView.showLoading();
        StaggeredGridLayoutManager layoutManager =
              new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        // The cast requires the grid's parent to be a FrameLayout; the 15dp side margins are
        // written into the existing params object.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
              recyclerview.getLayoutParams();
        params.leftMargin = ToolBox.dp2px(15.0F);
        params.rightMargin = ToolBox.dp2px(15.0F);

        // Casts the host to BaseFragmentActivity to pass its current page to the adapter, built in
        // picture mode.
        adapter = new ArticleBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getCurrentPage())
              .setPictureMode(true)
              .build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter calls PostLoadMoreListener near the end of the grid; setPreLoadNumber(5)
        // below makes that happen while 5 items are still left.
        adapter.setOnLoadMoreListener(new PostLoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new SpaceItemDecoration(ToolBox.dp2px(10.0F), 0));
        adapter.setOnItemClickListener((adapter,
              view1, i) -> onItemClicked(adapter, view1, i));
        adapter.closeLoadAnimation();
        adapter.setPreLoadNumber(5);
        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Throws NullPointerException if the grid has no item animator; otherwise a zero change
        // duration drops the change cross-fade.
        Objects.requireNonNull(recyclerview.getItemAnimator()).setChangeDuration(0);
        adapter.disableLoadMoreIfNotFullPage();
        recyclerview.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                canScrollUp = recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The array has one slot per column (2 here), and findFirstVisibleItemPositions
                // fills in each column's first visible item; only the first column's value is
                // used.
                int[] lastPositions = new int[layoutManager.getSpanCount()];
                firstVisiblePosition = layoutManager.findFirstVisibleItemPositions
                      (lastPositions)[0];
                // Asks the layout manager to work out again which column each item goes in on the
                // next layout pass.
                layoutManager.invalidateSpanAssignments();
                // The button appears once the first column's top item is position 6 or later, e.g.
                // 5 keeps it hidden and 6 shows it.
                if (firstVisiblePosition > 5) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollUp() {
                // presenter is the inherited field, not diaryPagePresenter, and may be null.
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

    private void onItemClicked(BaseQuickAdapter adapter, View view, int i) {
        // Takes the ArticleBase at the clicked position from the adapter's data and opens it,
        // using the inherited context cast to BaseFragmentActivity and its current page.
        ArticleNavigator.open(((ArticleBase) adapter.getData().get(i)), ((BaseFragmentActivity) context),
              ((BaseFragmentActivity) context).getCurrentPage());
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_recycle_list_topic, container, false);
    }

    @Override
    public void retry() {
        // Reloads page 1; unlike onRefreshBegin it leaves the load-more footer as it is.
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
            diaryPagePresenter.loadFirstPage(topicId, pageTypeId, page);
        } else {
            diaryPagePresenter.loadNextPage(topicId, pageTypeId, page);
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container,savedInstanceState);
        // Binds the annotated fields to the created view and keeps the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appBarLayout.removeOnOffsetChangedListener(offsetListener);
        // Unbinding nulls the bound views, which is why the presenter callbacks below return early
        // when emptyView is null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageChanged(int typeId) {
        // Switching type shows the loading state and starts again from page 1, so the new type's
        // items replace the old ones.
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
        // grid.
        boolean isFirstPage = page == 1;

        if (isFirstPage) {
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!ToolBox.isListEmpty(resp)) {
                emptyView.showContent();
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
    public void onVisible() {
        // Each time the fragment becomes visible, the grid is reloaded from page 1.
        loadData(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the grid is at its top, the app bar is fully expanded and no
        // load-more is running; the library's default check then has the final say.
        if (!canScrollUp && (appBarOffset == 0) && (appBarOffset == 0) && !adapter.isLoading()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Turns the footer off so no next-page request runs during the refresh; showDiaryList
        // turns it back on when page 1 arrives.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * Forwards the adapter's load-more request as a next-page load.
     */
    class PostLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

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
}
