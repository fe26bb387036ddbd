/*
 * Shows a two-column grid of cases for one module, opened from a VIEW Intent whose URI carries the
 * module id and the title. Only the pull-to-refresh callbacks call loadData: pull-down reloads
 * page 1 and pull-up fetches pageNumber, and onCreate puts the grid into its refreshing state.
 * pageNumber advances only when a reply fills a page of ten, and a shorter page limits the grid to
 * pull-down. Tapping an item opens its detail screen for the same module.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadGridView;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.response.SpaceListResponse;
import com.dream.wedding.module.space.SpaceDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpaceGridAdapter;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

@NBSInstrumented
public class Module3ListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<GridView> {

    public NBSTraceUnit traceUnit;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.gv_space)
    EndLoadGridView gvSpace;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    private SpaceGridAdapter spaceAdapter;
    private String title;
    private int moduleId;
    /**
     * Page to request next, starting at 1. bindList raises it after a full page, so pull-up does
     * not increment it itself.
     */
    private int pageNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The Intent is read before the views are built because initViews shows title.
        readIntent();
        super.onCreate(savedInstanceState);
        initViews();
        gvSpace.setRefreshing();
        NBSTraceEngine.exitMethod();
    }

    private void readIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only a VIEW action with a data URI sets moduleId and title; in any other case moduleId
        // stays 0 and title stays null.
        if (null != action && action.equals(Intent.ACTION_VIEW)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String moduleIdStr = ToolBox.getQueryParam(uri, "intent_module_id");
                // A missing or non-numeric intent_module_id leaves moduleId at 0.
                try {
                    moduleId = Integer.parseInt(moduleIdStr);
                } catch (NumberFormatException e) {
                    moduleId = 0;
                }
                title = ToolBox.getQueryParam(uri, "intent_title");
            }
        }
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText(title);
        // BOTH allows pull-down refresh and pull-up paging; bindList narrows this to pull-down
        // once a short page arrives.
        gvSpace.setMode(PullToRefreshBase.Mode.BOTH);
        spaceAdapter = new SpaceGridAdapter();
        gvSpace.setAdapter(spaceAdapter);
        // Two cells per row with a gap of dp2px(4) in both directions; the selector is
        // transparent, so taps show no highlight.
        gvSpace.getRefreshableView().setNumColumns(2);
        gvSpace.getRefreshableView().setVerticalSpacing(ToolBox.dp2px(4f));
        gvSpace.getRefreshableView().setHorizontalSpacing(ToolBox.dp2px(4f));
        gvSpace.getRefreshableView().setVerticalScrollBarEnabled(false);
        gvSpace.setOnRefreshListener(this);
        gvSpace.getRefreshableView().setSelector(R.color.transparent);
        gvSpace.getRefreshableView().setOnItemClickListener(this);
    }

    private void loadData(final boolean refresh) {
        if (refresh) {
            // A refresh restarts at page 1; pull-up keeps pageNumber, which already points past
            // the last full page.
            pageNumber = 1;
        }
        WeddingApi.getCaseListByModule(pageNumber, moduleId, new ResponseCallback<SpaceListResponse>(
                activityChecker) {

            // On a failure or an error only the refresh indicator is closed and pageNumber is left
            // as it is, so pulling again retries the same page.
            @Override
            public void onFailure(Throwable t) {
                gvSpace.onRefreshComplete();
            }

            @Override
            public void onError(SpaceListResponse response, String url, int errCode) {
                super.onError(response, url, errCode);
                gvSpace.onRefreshComplete();
            }

            @Override
            public void onResponse(SpaceListResponse response, String url, int respCode) {
                gvSpace.onRefreshComplete();
                // An empty or null reply to a refresh hides the whole grid and shows the empty
                // layout. An empty later page keeps the items already shown.
                if (response != null && response.resp != null && !ToolBox.isListEmpty(response.resp.articleList)) {
                    gvSpace.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    bindList(response.resp.articleList, refresh);
                } else if (refresh) {
                    gvSpace.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void bindList(List<RecommendSpace> spaceList, boolean refresh) {
        // Each space becomes a grid item of view type 2 that carries its image URL, article id and
        // title.
        List<SpaceGridAdapter.SpaceItem> dataList = new ArrayList<>();
        if (!ToolBox.isListEmpty(spaceList)) {
            int size = spaceList.size();
            for (int i = 0; i < size; i++) {
                SpaceGridAdapter.SpaceItem item = new SpaceGridAdapter.SpaceItem();
                item.viewType = 2;
                item.imgUrl = spaceList.get(i).imgUrl;
                item.articleId = spaceList.get(i).articleId;
                item.aricleTitle = spaceList.get(i).title;
                dataList.add(item);
            }
            // 满一页时继续翻页，否则不能再加载更多
            if (spaceList.size() == 10) {
                // A full page of ten, for example page 1, moves pageNumber to 2, so the next
                // pull-up asks for page 2. A shorter page, such as seven items, leaves pageNumber
                // unchanged, and the else branch turns off next-page loading and pull-up.
                pageNumber = pageNumber + 1;
                gvSpace.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                gvSpace.setmIsLoadNextPage(false);
                gvSpace.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        // refresh is true for page 1 and false for a pull-up page, and it is passed on to the
        // adapter with the items.
        spaceAdapter.setItems(dataList, refresh);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // A null item from getItemAt is ignored, so the tap opens nothing.
        SpaceGridAdapter.SpaceItem item = spaceAdapter.getItemAt(position);
        if (null != item) {
            // The detail screen gets the module id read from the URI together with the tapped
            // item's article id.
            SpaceDetailActivity.startFromModule(this, moduleId, item.articleId, currentPage);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_module_list;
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
