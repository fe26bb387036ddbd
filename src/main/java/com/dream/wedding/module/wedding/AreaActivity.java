/*
 * Shows a two-column staggered grid of recommended spaces loaded page by page, with pull-down to
 * reload and pull-up to load more. Both pulls go through loadData, which resets page to 1 on
 * pull-down and asks WeddingApi for the current page. The response callback stops the refresh
 * indicator and hands the list to bindSpaces, which decides whether a next page may exist and
 * moves page forward. page is therefore shared state between a request and its answer.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.PullToRefreshRecyclerView;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.pojo.RecommendSpaceListPojo;
import com.dream.wedding.module.wedding.adapter.AreaHomeAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.WeddingApi;

@NBSInstrumented
public class AreaActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.rv_list)
    PullToRefreshRecyclerView rvList;
    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * Next page to request, starting at 1; only bindSpaces advances it, and only after a full
     * page.
     */
    private int page = 1;
    private AreaHomeAdapter adapter;

    public static void launch(BaseFragmentActivity activity, PageRecord pageRecord) {
        Intent intent = new Intent(activity, AreaActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);

        initViews();
        // Shows the refresh state at start; data is requested only through the onPullDown and
        // onPullUp listeners below.
        rvList.setRefreshing();

        NBSTraceEngine.exitMethod();
    }

    private void loadData(boolean resetPage) {
        if (resetPage) {
            page = 1;
        }

        WeddingApi.getSpaceHomePage(page, requestCallback);
    }

    /**
     * Response, error and failure each end the refresh indicator, the first two only while the
     * activity is not finishing.
     */
    private ResponseCallback<RecommendSpaceListPojo> requestCallback = new ResponseCallback<RecommendSpaceListPojo>(activityChecker) {
        @Override
        public void onPreLoaded(String jsonData, RecommendSpaceListPojo value) {
            handlePreLoaded(jsonData, value);
        }

        public void handlePreLoaded(String jsonData, RecommendSpaceListPojo value) {
            super.onPreLoaded(jsonData, value);
        }

        @Override
        public void onResponse(RecommendSpaceListPojo value, String message, int code) {
            handleResponse(value, message, code);
        }

        @Override
        public void onError(RecommendSpaceListPojo value, String message, int code) {
            handleError(value, message, code);
        }

        @Override
        public void onFailure(Throwable throwable) {
            rvList.onRefreshComplete();
        }

        public void handleError(RecommendSpaceListPojo value, String message, int code) {
            if (AreaActivity.this.isFinishing()) {
                return;
            }
            rvList.onRefreshComplete();
        }

        public void handleResponse(RecommendSpaceListPojo value, String message, int code) {
            if (AreaActivity.this.isFinishing()) {
                return;
            }
            rvList.onRefreshComplete();

            // An empty body leaves both the list and page unchanged.
            if (value == null || value.resp == null) {
                return;
            }

            bindSpaces(value.resp);
        }
    };

    private void bindSpaces(RecommendSpaceListPojo.RecommendSpaceList recommendSpaceList) {
        // Read before page is advanced. For example, a first answer with 10 spaces gives refresh
        // true, moves page to 2 and keeps pull-up on; a page-2 answer with 4 spaces gives refresh
        // false, leaves page at 2 and keeps only pull-down.
        boolean refresh = page == 1;
        List<RecommendSpace> spaceList = recommendSpaceList.recommendSpaceList;

        if (!ToolBox.isListEmpty(spaceList)) {
            // Exactly 10 items counts as a full page, meaning more may follow; any other non-empty
            // size turns off loading more. An empty list changes neither page nor mode.
            if (spaceList.size() == 10) {
                page++;
                rvList.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                rvList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        // Also reached for an empty list, with the refresh flag worked out above.
        adapter.updateSpaces(spaceList, refresh);
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText((CharSequence) "找灵感")
                .showDivider();

        rvList.setOnRefreshListener(this);
        rvList.setMode(PullToRefreshBase.Mode.BOTH);

        RecyclerView recyclerView = rvList.getRefreshableView();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        adapter = new AreaHomeAdapter(this);
        recyclerView.setAdapter(adapter);
        // A 4dp gap, which SpacesItemDecoration splits between the two columns.
        recyclerView.addItemDecoration(new SpacesItemDecoration(ToolBox.dp2px(4f)));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadData(false);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area;
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildLayoutPosition(view);
            // Header rows get no offsets.
            if (adapter.isHeaderPosition(pos)) {
                return;
            }

            // The left column (span 0) takes a right half-gap and the right column a left
            // half-gap, so the two halves add up to one full spacing between columns; for example,
            // 12px spacing gives 6px on each side. Every item also gets a full gap below it.
            if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() != 0) {
                outRect.left = spacing / 2;
            } else {
                outRect.right = spacing / 2;
            }
            outRect.bottom = spacing;
        }
    }

    /**
     * These lifecycle overrides only report each event to the tracing agent around the normal
     * super call.
     */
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
