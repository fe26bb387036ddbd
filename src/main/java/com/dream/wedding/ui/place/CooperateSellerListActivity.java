/*
 * Shows a paged list of sellers for one seller id. start puts the seller id and a page record,
 * with the id added to its info map, into the intent. onCreate reads the extras, builds the title
 * bar, empty view and adapter with load-more and retry listeners, and loadData then creates the
 * presenter and requests the first page as a refresh. Results come back through one
 * PojoLoadListener: a refresh replaces the list or shows the empty state, and a next page appends
 * or ends loading.
 */
package com.dream.wedding.ui.place;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import unnamed.PojoLoadListener;
import unnamed.RetryListener;
import unnamed.SellerListPresenter;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;

/**
 * <pre>
 *     desc   : 列表 界面
 * </pre>
 */
@NBSInstrumented
public class CooperateSellerListActivity extends BaseFragmentActivity {

    public NBSTraceUnit traceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Fixed text set in readIntentExtras and shown as the centred title.
     */
    private String title;
    private SellerListPresenter sellerListPresenter;
    /**
     * Page number sent with every load request; it starts at 1 and is reset to 1 in
     * readIntentExtras.
     */
    private int pageIndex = 1;
    private long sellerId;
    private SellerBaseAdapter adapter;

    /**
     * The activity and pageRecord must be non-null. pageRecord's info map gains the sellerId entry
     * before the record is put in the intent, so the caller's own record changes too.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, long sellerId, int sellerCategoryFirstId) {
        Intent intent = new Intent(activity, CooperateSellerListActivity.class);
        intent.putExtra("intent_seller_id", sellerId);
        pageRecord.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("sellerCategoryFirstId",sellerCategoryFirstId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_cooperate_list;
    }

    /**
     * readIntentExtras must run before initViews, which reads title for the title bar. The
     * presenter used by the load-more and retry listeners is created only in loadData, so those
     * listeners rely on firing after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // White status bar behind the title view.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        setTouchEnabled(false);
        readIntentExtras();
        initViews();
        loadData();
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        // Defaults to 0 when the extra is missing.
        sellerId = getIntent().getLongExtra("intent_seller_id", 0L);
        pageIndex = 1;
        // The title is a fixed string, not read from the intent.
        title = "\u5408\u4f5c\u7b56\u5212\u5546\u5bb6";
    }

    private void initViews() {
        emptyView.bindView(recyclerView);
        emptyView.showLoading();
        // Uses the title set in readIntentExtras, which is why that method must run first.
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText((CharSequence) title).showDivider();
        // The adapter is built in categorized mode and given the current page record.
        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(getCurrentPage()).setCategorized(true).build();
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false marks the request as a next page, so onSuccess appends instead of
                // replacing.
                sellerListPresenter.loadSellers(false, sellerId, pageIndex);
            }
        }, recyclerView);
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // true marks a refresh, so a successful retry replaces the list.
                sellerListPresenter.loadSellers(true, sellerId, pageIndex);
            }
        });
    }

    private void loadData() {
        sellerListPresenter = new SellerListPresenter(this, new PojoLoadListener() {
            @Override
            public void onSuccess(RootPojo pojo, boolean isRefresh) {
                // Late results after the activity starts finishing are dropped.
                if (isFinishing()) {
                    return;
                }
                // Any other response type shows the empty state, whether or not it was a refresh.
                if (pojo instanceof SellerListResponse) {
                    List<SellerBase> resp = ((SellerListResponse) pojo).resp;
                    // A refresh with 3 sellers shows content, replaces the list and re-enables
                    // load-more. A null or empty refresh clears the list and shows the empty
                    // state.
                    if (isRefresh) {
                        if (!ToolBox.isListEmpty(resp)) {
                            emptyView.showContent();
                            adapter.setNewData(resp);
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.setNewData(null);
                            emptyView.showEmpty();
                        }
                    } else {
                        // A non-empty page is appended and ends the loading footer. An empty page
                        // calls loadMoreEnd, which stops further load-more requests.
                        if (!ToolBox.isListEmpty(resp)) {
                            adapter.addData(resp);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    emptyView.showEmpty();
                }
            }

            @Override
            public void onFailure(String msg) {
                emptyView.showError();
                // Shows the error state and the failure message as a long toast.
                ToastUtil.showLong(msg);
            }

            @Override
            public void onNextPageFailed() {
                // A failed next page also ends load-more instead of retrying.
                adapter.loadMoreEnd();
            }

            @Override
            public void onFinish() {
                emptyView.showError();
            }
        });
        // First request: a refresh for the seller id at pageIndex 1.
        sellerListPresenter.loadSellers(true, sellerId, pageIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter can be null if onCreate stopped before initViews.
        if (adapter != null) {
            adapter.unregisterEvents();
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name this screen reports.
        return "sellertogetherALL";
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
