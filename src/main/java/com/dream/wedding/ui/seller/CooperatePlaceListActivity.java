/*
 * Lists the sellers that work with one given seller, loaded page by page through
 * SellerListPresenter into a SellerBaseAdapter. start() packs the seller id and page record into
 * the launch intent; onCreate reads the id, builds the title bar, list and empty view, then
 * creates the presenter, whose first load fills the list. Later pages are requested by the
 * adapter's load-more callback, and a retry from the empty view asks for the first page again.
 * Each lifecycle override also reports to the NetworkBench agent.
 */
package com.dream.wedding.ui.seller;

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

import unnamed.PojoLoadListener;
import unnamed.RetryListener;
import unnamed.SellerListPresenter;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.LoadMoreFooterView;
import unnamed.ToolBox;

@NBSInstrumented
public class CooperatePlaceListActivity extends BaseFragmentActivity {
    public NBSTraceUnit traceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private long sellerId;
    private String title;
    private int categoryId = 2;
    private SellerBaseAdapter adapter;
    private SellerListPresenter presenter;

    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, long sellerId, int categoryId) {
        Intent intent = new Intent(activity, CooperatePlaceListActivity.class);
        intent.putExtra("intent_seller_id", sellerId);
        // The seller id also goes into the page record's info map before the record is put in the
        // intent.
        pageRecord.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("sellerCategoryFirstId", categoryId);
        activity.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by exitMethod at the end, so the
        // trace spans the whole setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this,Color.WHITE,true,titleView);
        setTouchEnabled(false);
        // Runs before initViews, which shows the title read here, and initPresenter runs last
        // because it starts the first load.
        readIntentExtras();
        initViews();
        initPresenter();
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        // A missing extra gives seller id 0.
        sellerId = getIntent().getLongExtra("intent_seller_id", 0);
        // Category and title are fixed here rather than read from the intent.
        categoryId = 2;
        title = "合作场地";
    }

    private void initViews() {
        emptyView.bindView(recyclerView);
        // The loading state stays until the presenter's first result or failure replaces it.
        emptyView.showLoading();
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText((CharSequence) title)
                .showDivider();
        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(getCurrentPage()).setCategorized(true).build();
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load with refresh false comes back to onSuccess with refresh false and is
                // appended.
                presenter.loadSellers(false, sellerId, categoryId);
            }
        }, recyclerView);
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                presenter.loadSellers(true, sellerId, categoryId);
            }
        });
    }
    
    private void initPresenter() {
        presenter = new SellerListPresenter(this, new PojoLoadListener() {
            @Override
            public void onSuccess(RootPojo rootPojo, boolean refresh) {
                // Results arriving after the activity starts finishing are dropped.
                if (isFinishing()) {
                    return;
                }
                if (rootPojo instanceof SellerListResponse) {
                    List<SellerBase> resp = ((SellerListResponse) rootPojo).resp;
                    if (refresh) {
                        if (!ToolBox.isListEmpty(resp)) {
                            emptyView.showContent();
                            adapter.setNewData(resp);
                            adapter.setEnableLoadMore(true);
                        } else {
                            // An empty first page clears the adapter before the empty view is
                            // shown.
                            adapter.setNewData(null);
                            emptyView.showEmpty();
                        }
                    } else {
                        if (!ToolBox.isListEmpty(resp)) {
                            adapter.addData(resp);
                            adapter.loadMoreComplete();
                        } else {
                            // An empty later page ends paging so the adapter stops asking.
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    // Any result other than a SellerListResponse is shown as an empty list.
                    emptyView.showEmpty();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                emptyView.showError();
                ToastUtil.showLong(errorMsg);
            }

            @Override
            public void onNextPageFailed() {
                // A failed later page ends paging, so the footer stops offering more.
                adapter.loadMoreEnd();
            }

            @Override
            public void onFinish() {
                emptyView.showError();
            }
        });
        // The first load starts only after presenter is assigned, since the listeners above call
        // it.
        presenter.loadSellers(true, sellerId, categoryId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "sellertogetherALL";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_cooperate_list;
    }

    // Lifecycle hooks for the NetworkBench performance agent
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
