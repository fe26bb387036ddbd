/*
 * Shows a seller's posts in a paged list with pull-to-refresh, load-more and a cache of the first
 * page. onCreate shows a loader and reads the cached page 1 on a background thread. Back on the
 * main thread it either renders the cached page and quietly requests fresh data, or makes a
 * request that shows its errors. Every request goes through loadPosts to WeddingApi.getPostsList,
 * and pageIndex is the cursor shared by pull-to-refresh, load-more and the callbacks. showPosts
 * replaces the list for page 1 and appends for later pages.
 */
package com.dream.wedding.module.seller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import unnamed.ArticleNavigator;
import unnamed.BackgroundExecutor;
import unnamed.CacheUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.ScrollTopChecker;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.WeddingApi;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

@NBSInstrumented
public class EssayListActivity extends BaseFragmentActivity implements ScrollTopChecker.ScrollableProvider, PtrHandler {
    public NBSTraceUnit traceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private ArticleBaseAdapter adapter;
    private int pageIndex = 1;
    /**
     * Read from the "intent_seller_id" extra and 0 when missing; it is part of the cache key as
     * well as of the request.
     */
    private long sellerId;

    public static void start(BaseFragmentActivity activity, PageRecord pageJump, long sellerId) {
        Intent intent = new Intent(activity, EssayListActivity.class);
        pageJump.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("intent_seller_id", sellerId);
        activity.startActivity(intent);
        // The do_nothing animation pair is applied right after startActivity in place of the
        // default transition.
        activity.overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);

        sellerId = getIntent().getLongExtra("intent_seller_id", 0L);

        initViews();
        loadInitialData();
        NBSTraceEngine.exitMethod();
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText(getResources().getString(R.string.bussines_post)
                ).showDivider();
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        // The empty view is bound to the recycler view; showPosts and the failure callbacks drive
        // its empty and error states.
        emptyView.bindView(recyclerview);

        adapter = new ArticleBaseAdapter.Builder(currentPage).setShortVideo(true).build();
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10f), ToolBox.dp2px(10f), ToolBox.dp2px(10f)));

        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);

        // Registers the recycler view as the scrollable child of the scroll view, whose isAtTop
        // gates pull-to-refresh in checkCanDoRefresh.
        mScrollView.getHelper().setScrollableView(recyclerview);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        emptyView.setRetryDataListener(() -> retry());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data is taken as ArticleBase items, and the tapped one is opened through
        // ArticleNavigator with this page's record.
        ArticleBase listItem = (ArticleBase) adapter.getData().get(position);
        ArticleNavigator.open(listItem, this, currentPage);
    }

    private void retry() {
        // Retry restarts from page 1 with errors shown, the same as a pull-to-refresh.
        loadPosts(true, true);
    }

    private void loadInitialData() {
        showLoading("", false, true);

        // The cache read runs off the main thread, and fetchPosts posts its result back through
        // the application handler before any view is touched.
        BackgroundExecutor.execute(this::fetchPosts);
    }


    // Shows the cached first page (if any) on the main thread before requesting fresh data
    private void fetchPosts() {
        final AppraiseListResponse cache = CacheUtils.getCachedObject("/app/api/seller/SellerAction_queryPostsList" + sellerId, AppraiseListResponse.class);
        BaseApplication.getInstance().handler.post(() -> onPostsFetched(cache));
    }

    /**
     * With no usable cache, the request shows its own errors. With a cache, the cached page is
     * rendered and the request runs with show false, so a successful reply only refreshes the
     * cache through onPreLoaded and the cached posts stay on screen.
     */
    private void onPostsFetched(AppraiseListResponse cache) {
        if (cache == null || cache.resp == null) {
            loadPosts(true, true);
        } else {
            showPosts(cache);
            loadPosts(true, false);
        }
    }

    private void loadPosts(final boolean reset, final boolean show) {
        // reset only moves the cursor to page 1; show decides whether results, errors and
        // load-more rollbacks reach the screen.
        if (reset) {
            pageIndex = 1;
        }

        WeddingApi.getPostsList(sellerId, pageIndex, new ResponseCallback<AppraiseListResponse>(activityChecker) {
                    @Override
                    public void onPreLoaded(String data, AppraiseListResponse result) {
                        super.onPreLoaded(data, result);
                        // Only page 1 is cached, under the same key that fetchPosts reads, so
                        // later pages never overwrite the cached first page.
                        boolean reset = pageIndex == 1;
                        if (reset && data != null) {
                            CacheUtils.saveToCache("/app/api/seller/SellerAction_queryPostsList" + sellerId, data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Callbacks that arrive after the activity has begun finishing return
                        // before touching any view.
                        if (isFinishing()) return;
                        // A failure above page 1 is reported in the load-more footer. A failure on
                        // a shown page 1 switches the empty view to its error state.
                        if (pageIndex != 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        } else if (show) {
                            emptyView.showError();
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onError(AppraiseListResponse t, String message, int code) {
                        // Handled the same way as onFailure, for errors reported by the server.
                        if (isFinishing()) return;
                        if (pageIndex != 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        } else if (show) {
                            emptyView.showError();
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onResponse(AppraiseListResponse response, String o, int code) {
                        if (isFinishing()) return;
                        // A null response or null resp list leaves the current list untouched
                        // and ends the loading state.
                        if (show && response != null && response.resp != null) {
                            showPosts(response);
                        } else if (show) {
                            finishRefresh();
                            if (pageIndex != 1) {
                                pageIndex--;
                                adapter.loadMoreFail();
                            }
                        }
                    }
                }
        );
    }

    private void finishRefresh() {
        // Ends both the blocking loader from loadInitialData and the pull-to-refresh header.
        dismissLoading();
        pflRoot.refreshComplete();
    }

    private void showPosts(AppraiseListResponse response) {
        // Called for cached and fresh pages alike, so it always ends loading first.
        finishRefresh();
        ArrayList<ArticleBase> result = response.resp;
        boolean isRefresh = pageIndex == 1;
        // Page 1 scrolls back to the top and replaces the data, and an empty page 1 shows the
        // empty view. Load-more is enabled again here after onRefreshBegin disabled it.
        if (isRefresh) {
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (ToolBox.isListEmpty(result)) {
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(result);
                adapter.setEnableLoadMore(true);
            }
        } else {
            // A later page with no items marks the end of the list, so no further load-more is
            // requested.
            if (!ToolBox.isListEmpty(result)) {
                adapter.addData(result);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Pulling is allowed only when the scroll view is at its top and no load-more is running. The
     * final decision is delegated to PtrDefaultHandler.checkContentCanBePulledDown.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (mScrollView.isAtTop()) {
            if (!adapter.isLoading()) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more is switched off while the pull refresh reloads page 1, so the two cannot move
        // pageIndex at the same time; showPosts turns it back on for page 1.
        adapter.setEnableLoadMore(false);
        loadPosts(true, true);
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // Advanced before the request, and the failure callbacks step it back; for example, a
            // failed page 4 returns pageIndex to 3.
            pageIndex++;
            loadPosts(false, true);
        }
    }

    @Override
    public View getScrollableView() {
        // Supplies the recycler view as the scrollable view required by
        // ScrollTopChecker.ScrollableProvider.
        return recyclerview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterBus runs after the base onDestroy; the null check covers a destroy that
        // happens before initViews assigned the adapter.
        if (adapter != null) {
            adapter.unregisterBus();
        }
    }

    @Override
    public String getPageName() {
        return "selleressayALL";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_eassy_list;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the event to the NBS monitoring agent before deferring
        // to the base activity.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
