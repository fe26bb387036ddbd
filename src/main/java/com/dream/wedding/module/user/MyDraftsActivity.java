/*
 * Lists the user's draft notes page by page from WeddingApi.getDraftNotes, with pull-to-refresh
 * and load-more. onCreate sets up the title and list, shows a loading overlay and requests page 1.
 * Pull-down, the error view and two bus events ask for page 1 again, while the adapter's load-more
 * listener advances page and asks for the next one. Every reply goes to the one shared
 * responseCallback, which reads the shared page field to replace the list, append to it, or step
 * page back after a failure. finishRefreshing then closes the indicators and runs any page-1
 * reload that refreshFromFirstPage put off.
 */
package com.dream.wedding.module.user;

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
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.eventbus.DeleteDraftEvent;
import com.dream.wedding.bean.eventbus.RefreshEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.PageRecord;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ResponseCallback;
import unnamed.ScrollTopChecker;
import unnamed.StatusBarHelper;
import unnamed.AppConfig;
import unnamed.CacheUtils;
import unnamed.LoadMoreFooterView;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * 我的草稿箱
 */
@NBSInstrumented
public class MyDraftsActivity extends BaseFragmentActivity implements ScrollTopChecker.ScrollableProvider, PtrHandler {

    public NBSTraceUnit traceUnit;

    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    private ArticleBaseAdapter adapter;
    /**
     * Page of the latest request, starting at 1. loadData(true) resets it, the load-more listener
     * raises it before requesting, and each failure on a later page lowers it again so the next
     * load-more retries the same page. The callback reads it when a reply arrives: page 1 replaces
     * the list and any other page appends.
     */
    private int page = 1;
    /**
     * Set when a reload of page 1 is asked for while a later page is still in flight; the reload
     * runs once that reply has been handled.
     */
    private boolean pendingRefresh = false;

    public static void launch(BaseFragmentActivity activity, PageRecord pageRecord) {
        Intent intent = new Intent(activity, MyDraftsActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, mTitleView);
        // Registered before the first load so refresh and delete events are caught from the start;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        initTitle();
        initViews();
        showLoading("", false, true);
        loadData(true);
        NBSTraceEngine.exitMethod();
    }

    private void initTitle() {
        mTitleView.showDivider()
                  .setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText("我的草稿箱")
                  .setLeftClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          NBSActionInstrumentation.onClickEventEnter(v, this);
                          finish();
                          NBSActionInstrumentation.onClickEventExit();
                      }
                  }).setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void initViews() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        recyclerview.setLayoutManager(new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ArticleBaseAdapter.Builder(currentPage)
                .setShowFooter(true)
                .setErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        showLoading("", false, true);
                        loadData(true);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new MyDraftsActivity.LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);

        recyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).build());
        adapter.closeLoadAnimation();
        // Load-more fires once the list is scrolled to within five items of its end, before the
        // very end is reached.
        adapter.setPreLoadNumber(5);
        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(
                android.view.View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview.getItemAnimator().setChangeDuration(0);

        // Keeps load-more from firing on its own when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        mScrollView.getHelper().setScrollableView(recyclerview);
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only when the outer scroll view is at its top, no load-more is
        // running and the list itself can be pulled. Blocking it during load-more keeps a page-1
        // reload from resetting page while a later page's reply is still due.
        return mScrollView.isAtTop() && !adapter.isLoading() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more is switched off for the refresh; showDrafts turns it back on when the page-1
        // reply arrives, with or without items.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * Example: with page 1 shown and the list scrolled near its end, page becomes 2 and page 2 is
     * requested. If that fails, the callback sets page back to 1, so the next attempt asks for
     * page 2 again.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private LoadMoreListener() {}

        @Override
        public void onLoadMoreRequested() {
            page++;
            loadData(false);
        }
    }

    private void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        WeddingApi.getDraftNotes(page, responseCallback);
    }

    /**
     * One callback object serves every request, so it knows which page a reply belongs to only
     * through the current value of page.
     */
    private ResponseCallback<DiaryListResponse> responseCallback = new ResponseCallback<DiaryListResponse>() {

        @Override
        public void onError(DiaryListResponse entity, String message, int code) {
            handleError(entity, message, code);
        }

        @Override
        public void onPreLoaded(String msg, DiaryListResponse entity) {
            cacheResponse(msg, entity);
        }

        @Override
        public void onResponse(DiaryListResponse entity, String message, int code) {
            handleResponse(entity, message, code);
        }

        // Only the raw first-page response is cached
        public void cacheResponse(String msg, DiaryListResponse entity) {
            super.onPreLoaded(msg, entity);
            if (page == 1 && !ToolBox.isStringEmpty(msg)) {
                // The cache key is the web host followed by the draft-list API path.
                CacheUtils.saveToCache(AppConfig.getInstance().getWebHost() + "/app/api/user/bride/UserBrideNoteAction_findDraftNoteList", msg);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // Replies arriving after the activity began finishing are dropped, so no view is
            // touched.
            if (isFinishing()) {
                return;
            }
            // A later page failed: page steps back and the footer offers a retry. A page-1 failure
            // shows the full error view instead.
            if (page != 1) {
                page--;
                adapter.loadMoreFail();
            } else {
                adapter.showErrorView();
            }
            // Runs on failure too, so the overlay and pull header close and any put-off reload
            // still starts.
            finishRefreshing();
        }

        public void handleError(DiaryListResponse entity, String message, int code) {
            if (isFinishing()) {
                return;
            }
            if (page != 1) {
                page--;
                adapter.loadMoreFail();
            } else {
                adapter.showErrorView();
            }
            finishRefreshing();
        }

        public void handleResponse(DiaryListResponse entity, String message, int code) {
            if (isFinishing()) {
                return;
            }
            if (null != entity) {
                showDrafts(entity);
            }
            finishRefreshing();
        }
    };

    private void showDrafts(DiaryListResponse entity) {
        List<ArticleBase> diaryList = entity.resp;
        // Read when the reply arrives, not when the request was made. The deferral in
        // refreshFromFirstPage and the load-more check in checkCanDoRefresh keep it from being
        // reset before a later page's reply arrives.
        boolean firstPage = page == 1;
        if (firstPage) {
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!ToolBox.isListEmpty(diaryList)) {
                adapter.setNewData(diaryList);
                adapter.setEnableLoadMore(true);
            } else {
                // Clearing the data first removes items left from an earlier load, such as a last
                // draft that was just deleted, before the empty view is shown.
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(diaryList)) {
                adapter.addData(diaryList);
                adapter.loadMoreComplete();
            } else {
                // An empty later page ends load-more, so the footer stops asking for further
                // pages.
                adapter.loadMoreEnd();
            }
        }
    }

    private void finishRefreshing() {
        dismissLoading();
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
        if (pendingRefresh) {
            // The flag is cleared before the reload starts, so that reload's own reply does not
            // trigger another.
            pendingRefresh = false;
            loadData(true);
        }
    }

    /**
     * Without the deferral, resetting page to 1 while page 3 is loading would make the page-3
     * reply count as page 1 and replace the whole list.
     */
    private void refreshFromFirstPage() {
        if (adapter.isLoading()) {
            // A later page is still in flight; page 1 is reloaded once its reply is handled.
            pendingRefresh = true;
        } else {
            loadData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        adapter.unregisterBus();
    }

    /**
     * Bus handlers are found by the onEvent name. Both events reload the list from page 1; a null
     * event, or one without its flag set, is ignored.
     */
    public void onEvent(RefreshEvent event) {
        if (event != null && event.needRefresh) {
            refreshFromFirstPage();
        }
    }
    public void onEvent(DeleteDraftEvent event) {
        if (event != null && event.isDelete()) {
            refreshFromFirstPage();
        }
    }

    @Override
    public String getPageName() {
        return "";
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list_common;
    }

    /**
     * These lifecycle overrides only report each stage to the tracing agent around the normal
     * super call.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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
