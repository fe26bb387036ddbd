/*
 * Shows a paged list of articles under the title "@我的", in a RecyclerView inside a pull-to-refresh
 * frame. On create it reads any cached first page on a background thread and shows it, then always
 * asks the network for page 1 through WeddingApi.getAtMeList. pageIndex is the shared state:
 * refresh resets it to 1, load-more raises it before the request, and a failed later page lowers
 * it again. showResult reads pageIndex to decide between replacing the list and appending to it.
 * Refresh and load-more both reply through the same listCallback.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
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
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.GetHomeAtListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.AppConfig;
import unnamed.BackgroundExecutor;
import unnamed.CacheUtils;
import unnamed.LoadMoreFooterView;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ResponseCallback;
import unnamed.ScrollTopChecker;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.PageRecord;
import unnamed.WeddingApi;

/**
 * Implements PtrHandler so the frame asks it whether a pull may start and tells it when a refresh
 * begins; ScrollableProvider hands out the RecyclerView.
 */
@NBSInstrumented
public class AtMeListActivity extends BaseFragmentActivity implements ScrollTopChecker.ScrollableProvider, PtrHandler {

    public NBSTraceUnit traceUnit;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    private ArticleBaseAdapter articleAdapter;
    /**
     * 1-based number of the page last requested; showResult replaces the list when it is 1 and
     * appends when it is above 1.
     */
    private int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, -1, true, titleView);
        // initViews must run before loadData because both the cache and the network callbacks
        // write into articleAdapter, which initViews creates.
        initTitleBar();
        initViews();
        loadData();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Starts the screen with no extras in the Intent.
     */
    public static void launch(BaseFragmentActivity activity, PageRecord diarySource) {
        Intent intent = new Intent(activity, AtMeListActivity.class);
        activity.startActivity(intent);
    }

    private void initTitleBar() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText("@我的").showDivider();
    }

    private void initViews() {
        // Lets a new pull start as soon as the previous refresh completes.
        pflRoot.setEnabledNextPtrAtOnce(true);
        //日期，标识id
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        //下拉的时候是否保存loading
        pflRoot.setKeepHeaderWhenRefresh(true);
        recyclerview.setLayoutManager(new MyLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        articleAdapter = new ArticleBaseAdapter.Builder(currentPage)
                .setErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .build();
        articleAdapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter calls LoadMoreListener when it wants the next page, which raises pageIndex
        // and requests that page.
        articleAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(articleAdapter);
        recyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).build());
        // The outer MHLScrollView scrolls the RecyclerView through its helper; checkCanDoRefresh
        // depends on that scroll view's top state.
        mScrollView.getHelper().setScrollableView(recyclerview);
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the outer scroll view is at its top, no load-more is in
        // flight, and the list content itself can be pulled down; in any other state the gesture
        // is refused.
        if (mScrollView.isAtTop()) {
            return (!articleAdapter.isLoading()) && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        } else {
            return false;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more is switched off during a refresh so a paging request can't move pageIndex
        // while page 1 is pending; showResult turns it back on for page 1.
        articleAdapter.setEnableLoadMore(false);
        requestList(true);
    }

    private void loadData() {
        // The cached page is read off the main thread, then the result is posted to the main
        // handler, where the adapter and views are updated.
        showLoading(true);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final GetHomeAtListResponse response = CacheUtils.getCachedObject(AppConfig.getInstance().getWebHost() + "/app/api/user/AtMeAction_atMeList", GetHomeAtListResponse.class);
                BaseApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cache miss leaves the list empty under the loading indicator. In both
                        // cases the network request follows, and because pageIndex is still 1 its
                        // reply replaces any cached items.
                        if (response != null) {
                            showResult(response);
                        }
                        //从网络获取数据
                        requestList(true);
                    }
                });
            }
        });
    }

    private void requestList(boolean isRefresh) {
        if (isRefresh) {
            // Refresh restarts at page 1; a load-more call arrives here with pageIndex already
            // raised by LoadMoreListener.
            this.pageIndex = 1;
        }
        WeddingApi.getAtMeList(this.pageIndex, listCallback);
    }

    ResponseCallback<GetHomeAtListResponse> listCallback = new ResponseCallback<GetHomeAtListResponse>() {
        @Override
        public void onPreLoaded(String reqUrl, GetHomeAtListResponse response) {
            super.onPreLoaded(reqUrl, response);
            // Only a first-page request with a non-null reqUrl writes to the cache, under the same
            // key loadData reads.
            boolean reload = pageIndex == 1;
            if (reload && reqUrl != null) {
                CacheUtils.saveToCache(AppConfig.getInstance().getWebHost() + "/app/api/user/AtMeAction_atMeList", reqUrl);
            }
        }

        // A failed later page marks the footer as failed and steps pageIndex back, so a retry asks
        // for the same page: page 2 fails, pageIndex returns to 1, and the next load-more raises
        // it to 2 again. A failed page 1 shows the adapter's error view instead.
        @Override
        public void onFailure(Throwable t) {
            //请求出错
            if (pageIndex != 1) {
                articleAdapter.loadMoreFail();
                pageIndex--;
            } else {
                articleAdapter.showErrorView();
            }
            finishLoading();
        }

        @Override
        public void onResponse(GetHomeAtListResponse response, String reqUrl, int respCode) {
            // The indicators are closed before rendering; a null reply leaves the current list
            // unchanged.
            finishLoading();
            if (response != null) {
                showResult(response);
            }
        }

        @Override
        public void onError(GetHomeAtListResponse response, String errMsg, int errCode) {
            // Handled like onFailure, after the base class's own error handling.
            super.onError(response, errMsg, errCode);
            if (pageIndex != 1) {
                articleAdapter.loadMoreFail();
                pageIndex--;
            } else {
                articleAdapter.showErrorView();
            }
            finishLoading();
        }
    };

    private void showResult(GetHomeAtListResponse rsp) {

        // rsp.resp holds this page's articles and may be empty.
        List<ArticleBase> articles = rsp.resp;

        // Page 1 (first load, cached result or refresh) scrolls back to the top and replaces the
        // list, and an empty page 1 clears it and shows the empty view. Load-more is enabled again
        // either way, which undoes onRefreshBegin.
        boolean reload = pageIndex == 1;
        if (reload) {
            if (null != recyclerview) {
                recyclerview.getLayoutManager().scrollToPosition(0);
            }
            if (!ToolBox.isListEmpty(articles)) {
                articleAdapter.setNewData(articles);
                articleAdapter.setEnableLoadMore(true);
            } else {
                articleAdapter.setNewData(null);
                articleAdapter.showEmptyView();
                articleAdapter.setEnableLoadMore(true);
            }
        } else {
            // A later page is appended and the footer may ask again; an empty later page ends
            // paging through loadMoreEnd.
            if (!ToolBox.isListEmpty(articles)) {
                articleAdapter.addData(articles);
                articleAdapter.loadMoreComplete();
            } else {
                articleAdapter.loadMoreEnd();
            }
        }
    }

    private void finishLoading() {
        // Closes the loading indicator shown by loadData and ends any pull-to-refresh in progress.
        dismissLoading();
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // Raises the page before requesting it, for example from 1 to 2; listCallback lowers
            // it again if the request fails.
            ++pageIndex;
            requestList(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (articleAdapter != null) {
            // The null check covers a destroy that happens before initViews has created the
            // adapter.
            articleAdapter.unregisterBus();
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_at_me_list_item;
    }

    /**
     * Each lifecycle override reports the event to the NBS instrumentation and calls through to
     * the base activity.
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
