/*
 * Shows a paged list of users from WeddingApi.getMyFans through UserAdapter, with an EmptyView
 * attached to the list. onCreate builds the title and list, then loadFans(true) requests the page
 * held in pageIndex. The load-more listener advances pageIndex and calls loadFans(false). Every
 * request shares the single fansCallback, which renders results in showUsers, steps pageIndex back
 * when a later page fails, and caches the raw JSON of page 1. The lifecycle overrides report each
 * event to the NBS tracing agent before running the base behaviour.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.user.UserAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.MyFocusSellerUserResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.CacheUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * 我的粉丝列表
 */
@NBSInstrumented
public class MyFansListActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private UserAdapter userAdapter;

    public static void start(BaseFragmentActivity fragmentActivity, PageRecord record) {
        Intent intent = new Intent(fragmentActivity, MyFansListActivity.class);
        intent.putExtra("intent_page_jump", record);
        fragmentActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Views are used only after super.onCreate. initList must create userAdapter
        // before loadFans, whose callback uses it.
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        initTitle();
        initList();
        loadFans(true);
        NBSTraceEngine.exitMethod();
    }

    @Override
    public String getPageName() {
        return "";
    }

    private void initList() {
        MyLayoutManager layoutManager = new MyLayoutManager(this, MyLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        userAdapter = new UserAdapter.UserAdapterBuilder(getCurrentPage()).setDetailed(true).build();
        userAdapter.setLoadMoreView(new LoadMoreFooterView());
        userAdapter.setOnLoadMoreListener(new FansLoadMoreListener(), recyclerView);
        recyclerView.setAdapter(userAdapter);

        emptyView.bindView(recyclerView);
        // A retry from the empty view calls loadFans(true), which shows the indicator and requests
        // the page currently held in pageIndex.
        emptyView.setRetryDataListener(() -> reloadData());
    }

    private void reloadData() {
        loadFans(true);
    }

    private void initTitle() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("我的粉丝");
    }

    /**
     * The page number of the last request, starting at 1. It is advanced by load-more and stepped
     * back when a later page fails.
     */
    private int pageIndex = 1;

    /**
     * needLoading only controls the full-screen indicator. It leaves pageIndex unchanged, so the
     * page requested is whatever pageIndex holds.
     */
    private void loadFans(boolean needLoading) {
        if (needLoading) {
            showLoading(true);
        }
        WeddingApi.getMyFans(pageIndex, fansCallback);
    }

    /**
     * This instance field is initialised when the activity is constructed, so it already exists
     * when onCreate reaches loadFans. Every page request reuses this one callback object.
     */
    private ResponseCallback<MyFocusSellerUserResponse> fansCallback = new ResponseCallback<MyFocusSellerUserResponse>(activityChecker) {
        @Override
        public void onError(MyFocusSellerUserResponse emptyResponse, String msg, int code) {
            handleError(emptyResponse, msg, code);
        }

        @Override
        public void onPreLoaded(String json, MyFocusSellerUserResponse localResponse) {
            handlePreLoaded(json, localResponse);
        }

        @Override
        public void onResponse(MyFocusSellerUserResponse response, String msg, int code) {
            handleResponse(response, msg, code);
        }

        @Override
        public void onFailure(Throwable error) {
            // A failure hides the indicator. A failed later page steps pageIndex back and marks
            // the load-more footer failed so it can be retried.
            dismissLoading();
            if (pageIndex > 1) {
                pageIndex -= 1;
                userAdapter.loadMoreFail();
            }
        }

        // Runs the base callback's onError handling first, then hides the indicator. For a later
        // page, it rolls back the page and marks the footer as failed, the same as onFailure.
        public void handleError(MyFocusSellerUserResponse emptyResponse, String msg, int code) {
            super.onError(emptyResponse, msg, code);
            dismissLoading();
            if (pageIndex > 1) {
                pageIndex -= 1;
                userAdapter.loadMoreFail();
            }
        }

        // After the base pre-load handling, the raw JSON is saved under the fans API path only
        // when pageIndex is 1 and the JSON is not null. Later pages are never cached.
        public void handlePreLoaded(String json, MyFocusSellerUserResponse localResponse) {
            super.onPreLoaded(json, localResponse);
            if (pageIndex == 1 && json != null) {
                CacheUtils.saveToCache("/app/api/user/FocusAction_queryMyfans", json);
            }
        }

        public void handleResponse(MyFocusSellerUserResponse myFocusSellerUserResponse, String str, int i) {
            dismissLoading();
            // A null response or resp list hides the indicator and leaves the list as it was.
            if (myFocusSellerUserResponse != null && myFocusSellerUserResponse.resp != null) {
                List<User> datas = myFocusSellerUserResponse.resp;
                showUsers(datas);
            }
        }
    };

    /**
     * 展示粉丝列表
     */
    private void showUsers(List<User> results) {

        // Page 1 scrolls back to the top, then replaces the data, or clears it and shows the
        // EmptyView when it is empty. Later pages are appended. An empty later page calls
        // loadMoreEnd, which marks the list as fully loaded.
        if (pageIndex == 1) {
            if (recyclerView != null) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
            if (!ToolBox.isListEmpty(results)) {
                userAdapter.setNewData(results);
                userAdapter.setEnableLoadMore(true);
            } else {
                userAdapter.setNewData(null);
                emptyView.showEmpty();
                userAdapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(results)) {
                userAdapter.addData(results);
                userAdapter.loadMoreComplete();
            } else {
                userAdapter.loadMoreEnd();
            }
        }
    }

    class FansLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private FansLoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            pageIndex += 1;
            loadFans(false);
        }
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // The restart is bracketed by begin and end calls to the tracing agent around
        // super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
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
