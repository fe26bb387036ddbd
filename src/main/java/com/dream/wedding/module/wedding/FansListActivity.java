/*
 * Lists new-fan messages in a RecyclerView that loads further pages as the user scrolls to the
 * bottom. loadData asks the server for the page in pageIndex and sends the results to showData,
 * which replaces the list for page 1 and appends for later pages. LoadMoreListener advances
 * pageIndex before each further load, and a failed further load steps it back. An empty view
 * covers the list when the first page is empty and offers a retry that reloads. The lifecycle
 * overrides only report events to an instrumentation tracer before handing off to the base class.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.PollMessagePojoAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.PollMessagePojo;
import com.dream.wedding.bean.pojo.PullMessageResultPojo;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.ResponseCallback;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.WeddingApi;
import unnamed.LoadMoreFooterView;

/**
 * Description: 新粉丝列表
 */
@NBSInstrumented
public class FansListActivity extends BaseFragmentActivity {
    public NBSTraceUnit traceUnit;
    /**
     * One-based number of the page most recently requested; showData treats 1 as the first page.
     */
    private int pageIndex = 1;
    private final int pageSize = 3;
    private PollMessagePojoAdapter adapter;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    public static void start(BaseFragmentActivity activity, PageRecord pageJump) {
        Intent intent = new Intent(activity, FansListActivity.class);
        // The page record is stored in the intent under the key "intent_page_jump".
        intent.putExtra("intent_page_jump", pageJump);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that its work is counted, and ends after the
        // first load is started.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, -1, true, titleView);
        initTitle();
        initRecyclerView();
        loadData(true);
        NBSTraceEngine.exitMethod();
    }

    private void initRecyclerView() {
        MyLayoutManager manager = new MyLayoutManager(this, (LinearLayoutManager.VERTICAL), false);
        recyclerView.setLayoutManager(manager);
        adapter = new PollMessagePojoAdapter();
        adapter.setPageInfo(getCurrentPage());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerView);
        recyclerView.setAdapter(adapter);
        emptyView.bindView(recyclerView);
        // Retry restarts as a loud load with the loading indicator.
        emptyView.setRetryDataListener(() -> retry());
    }

    private void retry() {
        loadData(true);
    }

    private void initTitle() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText((CharSequence) "新粉丝");
    }

    private void loadData(boolean refresh) {
        if (refresh) {
            // Only these loads show the loading indicator; further pages rely on the adapter's
            // footer.
            showLoading(true);
        }
        WeddingApi.getMessages(3, pageIndex, new ResponseCallback() {

            @Override
            public void onError(Object o, String s, int i) {
                handleError((PullMessageResultPojo) o, s, i);
            }

            @Override
            public void onResponse(Object o, String s, int i) {
                handleResponse((PullMessageResultPojo) o, s, i);
            }

            @Override
            public void onFailure(Throwable error) {
                dismissLoading();
                // A further load had already advanced pageIndex in LoadMoreListener, so it is
                // stepped back. For example, a failed request for page 3 returns pageIndex to 2,
                // and the next scroll asks for 3 again. The footer is then put into its failed
                // state.
                if (!refresh) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }

            public void handleError(PullMessageResultPojo o, String s, int i) {
                super.onError(o, s, i);
                dismissLoading();
                if (!refresh) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }

            public void handleResponse(PullMessageResultPojo pullMessageResultPojoResponse, String s, int i) {
                // Nothing is updated once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                if (pullMessageResultPojoResponse != null && pullMessageResultPojoResponse.resp != null) {
                    showData(pullMessageResultPojoResponse.resp);
                } else if (!refresh) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void showData(List<PollMessagePojo> data) {
        // Whether this is the first page comes from pageIndex being 1, not from loadData's refresh
        // flag.
        boolean refresh = pageIndex == 1;
        emptyView.showContent();
        if (refresh) {
            if (recyclerView != null) {
                // Scrolls back to the top so a replaced list is shown from its start.
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
            if (!ToolBox.isListEmpty(data)) {
                adapter.setNewData(data);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears the adapter and shows the empty view, with loading
                // more still enabled.
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(data)) {
                adapter.addData(data);
                adapter.loadMoreComplete();
            } else {
                // An empty later page marks the end of the data, so the footer stops asking for
                // more.
                adapter.loadMoreEnd();
            }
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // Advanced before the request so loadData fetches the next page; failed loads roll it
            // back.
            pageIndex++;
            loadData(false);
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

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
