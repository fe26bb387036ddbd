/*
 * Shows a paged list of the sellers that cooperate with one given seller: either venues or
 * planners, depending on the category passed in. start packs the seller id, the category and a
 * page record into the launch intent. onCreate then reads them, builds the empty-state view, the
 * adapter and its load-more and retry hooks, and finally creates the presenter, which fires the
 * first refresh load. Presenter callbacks decide the view state. A refresh either replaces the
 * data or shows the empty state. A next-page load either appends rows or ends paging.
 */
package com.dream.wedding.module.business;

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
import unnamed.RetryListener;
import unnamed.PojoLoadListener;
import unnamed.SellerListPresenter;
import unnamed.ToastUtil;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;

@NBSInstrumented
public class CooperateSellerListActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private SellerBaseAdapter adapter;

    private String titleText;

    /**
     * Seller type sent with every load; readIntent sets it to 2 only for category 2 and to 1 for
     * every other value.
     */
    private int sellerType = 1;

    //商家id
    private long sellerId;

    private SellerListPresenter presenter;

    /**
     * The seller id is written both to the intent and into the caller's pageJump.infoMap, so the
     * passed PageRecord is changed before it is attached to the intent.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageJump,long sellerId,int sellerCategoryFirstId){
        Intent intent = new Intent(activity,CooperateSellerListActivity.class);
        intent.putExtra("intent_seller_id",sellerId);
        pageJump.infoMap.put("sellerId",sellerId);
        intent.putExtra("intent_page_jump",pageJump);
        intent.putExtra("sellerCategoryFirstId",sellerCategoryFirstId);
        activity.startActivity(intent);
    }

    public NBSTraceUnit _nbs_trace;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    // readIntent must run before initViews, which puts titleText into the title bar. initViews
    // must run before initPresenter, whose first load calls back into adapter and emptyView.
    NBSTraceEngine.startTracing( this.getClass().getName() );super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE,true,titleView);
        setTouchEnabled(false);
        readIntent();
        initViews();
        initPresenter();
    NBSTraceEngine.exitMethod();}

    private void readIntent() {
        Intent intent = getIntent();
        // A missing extra yields seller id 0, which is still sent to the presenter unchanged.
        sellerId = intent.getLongExtra("intent_seller_id",0l);
        int sellerCategoryFirstId = intent.getIntExtra("sellerCategoryFirstId",0);
        // Example: category 2 gives type 2 with the venue title; 1, any other value, or a missing
        // extra (read as 0) gives type 1 with the planner title.
        if(sellerCategoryFirstId == 2){
            sellerType = 2;
            titleText = "合作场地";
        }else{
            sellerType = 1;
            titleText = "合作策划商家";
        }
    }

    private void initViews() {
        // The empty view is tied to the list and starts in loading state; it stays there until the
        // first callback switches it to content, empty or error.
        emptyView.bindView(recyclerView);
        emptyView.showLoading();
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText((CharSequence) titleText);

        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(getCurrentPage())
                .setCategorized(true).build();

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Scrolling to the footer asks for the next page with isRefresh false, using the same
        // seller id and type as the first load.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadSellers(false,sellerId,sellerType);
            }
        }, recyclerView);

        // Retry from the error state reloads from scratch with isRefresh true.
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                presenter.loadSellers(true,sellerId,sellerType);
            }
        });
    }

    private void initPresenter() {
        presenter = new SellerListPresenter(this,new PojoLoadListener() {
            @Override
            public void onSuccess(RootPojo response, boolean isRefresh) {
                // Responses that arrive while the activity is finishing are dropped, so no views
                // are touched during teardown.
                if(isFinishing())return;
                if(response instanceof SellerListResponse){
                    final List<SellerBase> sellerBases = ((SellerListResponse) response).resp;
                    if(isRefresh){
                        if(!ToolBox.isListEmpty(sellerBases)){
                            emptyView.showContent();
                            adapter.setNewData(sellerBases);
                            // Load-more is re-enabled on each successful refresh, so paging can
                            // resume after an earlier loadMoreEnd.
                            adapter.setEnableLoadMore(true);
                        }else{
                            // An empty first page clears any rows already shown before the empty
                            // state appears.
                            adapter.setNewData(null);
                            emptyView.showEmpty();
                        }
                    }else{
                        if(!ToolBox.isListEmpty(sellerBases)){
                            adapter.addData(sellerBases);
                            adapter.loadMoreComplete();
                        }else{
                            // An empty next page means there is nothing more, so the footer
                            // switches to its end state and stops requesting pages.
                            adapter.loadMoreEnd();
                        }
                    }
                }else{
                    // A response of any other type is treated as an empty result for both refresh
                    // and next-page loads.
                    emptyView.showEmpty();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                emptyView.showError();
                ToastUtil.showShort(errMsg);
            }

            @Override
            public void onNextPageFailed() {
                // A failed next page ends paging instead of offering a retry, so the rows already
                // loaded stay visible.
                adapter.loadMoreEnd();
            }

            @Override
            public void onFinish() {
                emptyView.showError();
            }
        });
        // First load; it runs only after the presenter field is set, which the load-more and retry
        // listeners also read.
        presenter.loadSellers(true,sellerId,sellerType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released whenever the activity is destroyed.
        if(adapter!=null){
            adapter.unregisterEvents();
        }
    }

    @Override
    public String getPageName() {
        return "sellertogetherALL";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_cooperate_list;
    }

    /**
     * The lifecycle overrides below each report their event to the NBS monitoring agent and
     * delegate to the superclass; onRestart wraps super with begin and end calls.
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
