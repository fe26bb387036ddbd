/*
 * Shows the cases related to one combo as a paged, two-column grid. onCreate reads the combo id
 * from the launching intent, builds the views, shows the loading state and requests page 1. When
 * the adapter asks for more items, the listener advances the shared `page` counter and issues the
 * same request. The single `responseCallback` reads that counter to decide between the first-page
 * path (replace data or show an empty or error view) and the append path. A failed later page
 * steps the counter back, so the next load-more asks for the same page again.
 */
package com.dream.wedding.module.combo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.module.combo.adapter.AllCaseAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

@NBSInstrumented
public class AllCaseActivity extends BaseFragmentActivity {
    public NBSTraceUnit traceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private AllCaseAdapter adapter;
    private long comboId;
    /**
     * 1-based page number shared by the load-more listener, the request and the callback; `page ==
     * 1` is the only test that separates a first load from an appended one.
     */
    private int page = 1;

    /**
     * Sends the caller's page record under "intent_page_jump" and the combo id under "combo_id",
     * the key onCreate reads back.
     */
    public static void launch(BaseFragmentActivity activity, PageRecord currentPage, long comboId) {
        Intent intent = new Intent(activity, AllCaseActivity.class);
        intent.putExtra("intent_page_jump", currentPage);
        intent.putExtra("combo_id", comboId);
        activity.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_recyclerview_layout;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Without the extra the id falls back to 0, and that 0 is still sent in the request.
        comboId = getIntent().getLongExtra("combo_id", 0l);
        initViews();
        // The loading state set here is cleared by updateEmptyView in every callback path:
        // success, error, null response and failure.
        emptyView.showLoading();
        loadData();
        NBSTraceEngine.exitMethod();
    }

    private void initViews() {
        // Ties the empty view to the list so its loading and content states apply to that list.
        emptyView.bindView(recyclerview);
        ((FrameLayout.LayoutParams) recyclerview.getLayoutParams()).setMargins(ToolBox.dp2px(10.0F),
                0, ToolBox.dp2px(10.0F), 0);
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .showDivider()
                .setCenterText((CharSequence) "全部案例");

        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built from the activity's current page record.
        adapter = new AllCaseAdapter.Builder(currentPage).build();
        // Two-column vertical grid; this is the layout manager the list keeps, because it is set
        // last.
        recyclerview.setLayoutManager(new GridLayoutManager(this,
                2, GridLayoutManager.VERTICAL, false));
        // 添加自定义分割线
        recyclerview.addItemDecoration(new GridDividerItemDecoration());

        // The adapter is attached to the list before its footer view and load-more listener are
        // set, and the listener is registered against the same list.
        adapter.bindToRecyclerView(recyclerview);
        recyclerview.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
    }

    private void loadData() {
        // Every request sends the combo id with the current `page`, and every result goes to the
        // one shared callback, whether it is the first load or a load-more.
        WeddingApi.getComboRelatedCases(comboId, page, responseCallback);
    }


    /**
     * Runs when the adapter wants the next page.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // page is bumped before the request is sent and stepped back if that request fails.
            page++;
            loadData();
        }
    }

    /**
     * onError and onFailure run the same steps, so an error response and a thrown failure end up
     * in the same state.
     */
    private ResponseCallback<SearchArticleListResponse> responseCallback = new ResponseCallback<SearchArticleListResponse>() {
        @Override
        public void onError(SearchArticleListResponse response, String s, int code) {
            handleError(response, s, code);
        }

        @Override
        public void onResponse(SearchArticleListResponse response, String s, int code) {
            handleResponse(response, s, code);
        }

        public void handleError(SearchArticleListResponse response, String s, int code) {
            // Once the activity is finishing, the result is dropped without touching the adapter
            // or the views.
            if (isFinishing()) return;
            // A failed load-more marks the footer as failed and rolls `page` back. For example, a
            // failed request for page 3 sets `page` to 2, and the next load-more raises it to 3
            // again. A failed first page shows the adapter's error view instead.
            if (page != 1) {
                adapter.loadMoreFail();
                page--;
            } else {
                adapter.showErrorView();
            }
            updateEmptyView();
        }

        public void handleResponse(SearchArticleListResponse response, String s, int code) {
            if (isFinishing()) return;
            // A null response renders nothing, but the loading state is still replaced with
            // content.
            if (response != null) {
                renderResponse(response);
            }
            updateEmptyView();
        }

        @Override
        public void onFailure(Throwable e) {
            if (isFinishing()) return;
            if (page != 1) {
                adapter.loadMoreFail();
                page--;
            } else {
                adapter.showErrorView();
            }
            updateEmptyView();
        }
    };

    /**
     * A non-empty first page replaces the data. An empty first page clears the data and shows the
     * adapter's empty view. In both cases load-more is switched on.
     */
    private void renderResponse(SearchArticleListResponse response) {
        List<ArticleBase> list = response.resp;
        boolean isFirstPage = page == 1;
        if (isFirstPage) {
            if (!ToolBox.isListEmpty(list)) {
                adapter.setNewData(list);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            }
        } else {
            // A non-empty later page is appended and the footer is reset for the next request. An
            // empty later page ends load-more and leaves `page` at the value that returned
            // nothing.
            if (!ToolBox.isListEmpty(list)) {
                adapter.addData(list);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Only ever switches to content; the empty and error states are drawn by the adapter, not by
     * this view.
     */
    private void updateEmptyView() {
        emptyView.showContent();
    }

    /**
     * Each lifecycle override below reports the event to the NBS monitoring agent, keyed by class
     * name, and then calls super; onRestart also reports when super returns.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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
