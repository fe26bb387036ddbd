/*
 * Lists a seller's undertaken wedding cases in a two-column pull-to-refresh grid, loading one page
 * at a time through WeddingApi. Pulling down reloads from page 1 and pulling up asks for the next
 * page; showCases advances pageIndex only when a page has items. An empty first page shows the
 * empty view, while an empty later page turns off pull-up and shows "no more data". The first load
 * comes from setRefreshing in onCreate, through the pull-down refresh listener.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.base.widget.listview.PullToRefreshRecyclerView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.PlaceDetailCasePojo;
import com.dream.wedding.module.wedding.adapter.UndertakeCaseAdapter;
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
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.WeddingApi;

@NBSInstrumented
public class RecommendCaseActivity extends BaseFragmentActivity
        implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    public NBSTraceUnit traceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.root_view)
    LinearLayout emptyView;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.btn_reload)
    TextView btnReload;

    /**
     * Next page to request: starts at 1, is reset to 1 on every pull-down and grows by one after
     * each non-empty page.
     */
    private int pageIndex = 1;
    private UndertakeCaseAdapter adapter;
    /**
     * Seller whose cases are listed; 0 if the extra is missing.
     */
    private long sellerId;
    /**
     * Records sellerId in the page record's infoMap, and also passes both the id and the record as
     * extras.
     */
    public static void start(BaseFragmentActivity activity, long sellerId, PageRecord pageRecord) {
        Intent intent = new Intent(activity, RecommendCaseActivity.class);
        pageRecord.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_seller_id", sellerId);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, -1, true, titleView);
        setTouchEnabled(false);
        readSellerId();
        initViews();
        // Puts the list into its refreshing state, which fires onPullDownToRefresh and so loads
        // page 1.
        recyclerView.setRefreshing();
        NBSTraceEngine.exitMethod();
    }

    private void readSellerId() {
        sellerId = getIntent().getLongExtra("intent_seller_id", 0);
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("承办案例")
                .showDivider();
        adapter = new UndertakeCaseAdapter(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);

        RecyclerView view = recyclerView.getRefreshableView();
        // Two items per row.
        view.setLayoutManager(new FullyGridLayoutManager(this, 2, 1, false));
        view.addItemDecoration(new GridDividerItemDecoration(10, 10, 10));
        view.setAdapter(adapter);
    }

    /**
     * isFirst resets paging to page 1 and is handed on to showCases and the adapter.
     */
    private void loadCases(final boolean isFirst) {
        if (isFirst) {
            pageIndex = 1;
        }
        WeddingApi.getMoreUndertakeCases(sellerId, pageIndex, new ResponseCallback<PlaceDetailCasePojo>() {
            @Override
            public void onError(PlaceDetailCasePojo data, String message, int code) {
                // Both failure paths stop the refresh animation and toast "network error";
                // pageIndex is left alone, so the same page is requested next time.
                super.onError(data, message, code);
                finishRefreshing();
                ToastUtil.showLong("网络异常");
            }

            @Override
            public void onFailure(Throwable t) {
                finishRefreshing();
                ToastUtil.showLong("网络异常");
            }

            @Override
            public void onResponse(PlaceDetailCasePojo data, String message, int code) {
                // Refreshing is finished before the checks, so the spinner stops even when the
                // activity is finishing or data is null.
                finishRefreshing();
                if (isFinishing() || data == null) {
                    return;
                }

                showCases(data.resp, isFirst);
            }
        });
    }


    /**
     * Example: after pages 1 and 2 load, pageIndex is 3; a pull-up that returns an empty list
     * keeps it at 3, switches to PULL_FROM_START so only pull-down remains, and toasts. A later
     * pull-down resets to 1, and a non-empty page restores BOTH.
     */
    private void showCases(List<ArticleBase> resp, boolean isFirst) {
        if (ToolBox.isListEmpty(resp) && !isFirst){
            recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            ToastUtil.showLong("无更多数据");
        }else if (!ToolBox.isListEmpty(resp)) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            pageIndex++;
            adapter.setArticles(resp, isFirst, true);
        } else {
            // Empty first page: hide the list and show the empty view with its text and image but
            // no reload button.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            btnReload.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("(╥﹏╥)这里空空如也～");
            ivEmpty.setImageResource(R.drawable.nim_messages_list_empty_bg);
        }
    }

    private void finishRefreshing() {
        // Skips a null list view when a callback arrives.
        if (recyclerView != null) {
            recyclerView.onRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        loadCases(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        loadCases(false);
    }

    @Override
    public String getPageName() {
        return "sellercaseALL";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rec_case;
    }

    /**
     * This override and the ones below report each lifecycle step to the NBS agent around the
     * normal super call.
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
