/*
 * Lists a seller's evaluations page by page, with pull-to-refresh, load-more and retry, and lets
 * any viewer other than the seller open the publish screen. start packs the seller, page record
 * and jump type into the intent, and onCreate reads them back before building the views. Every
 * fetch goes through loadAppraiseList, whose callbacks and showAppraiseList branch on the shared
 * page field. On page 1 they replace the list or show the empty or error state; on a later page
 * they append, or step page back on failure. onResume restarts from page 1, so returning from the
 * login or publish screen reloads the list.
 */
package com.dream.wedding.ui.detail.seller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SellerEvaluateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.EvalutateEventHolder;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.publish.evaluate.PublishEvaluateActivity;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.EventReporter;
import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.RetryListener;
import unnamed.UserSession;
import unnamed.ToolBox;
import unnamed.StatusBarHelper;
import unnamed.WeddingApi;
import unnamed.ArticleNavigator;

@NBSInstrumented
public class SellerEvaluateListActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.recyclerView)
    ObservableRecyclerView recyclerView;

    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.evaluate)
    LinearLayout evaluateLayout;

    /**
     * 1 raises a "clickAssessSeller" event and 2 a "clickAssessPlace" event when the evaluate
     * button is tapped; 0, the default when the extra is absent, and any other value raise
     * neither.
     */
    private int pageJumpType;
    /**
     * The 1-based page to request next. It is reset to 1 on resume, refresh and retry,
     * increased by load-more, and stepped back when a later page fails.
     */
    private int page = 1;
    private SellerEvaluateAdapter adapter;
    private SellerBase seller;

    /**
     * Writes sellerId into the given pageJump's infoMap before attaching it, so the caller's own
     * record also carries the seller id.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageJump, SellerBase sellerBase, int pageJumpType) {
        Intent i = new Intent(activity, SellerEvaluateListActivity.class);
        pageJump.infoMap.put("sellerId", sellerBase.sellerId);
        i.putExtra("intent_page_jump", pageJump);
        i.putExtra("intent_seller_selected", sellerBase);
        i.putExtra("intent_page_jump_type", pageJumpType);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);

        // initIntentData must run before initViews, which dereferences seller.
        initIntentData();
        initViews();
        // The loading state stays until the first response arrives; that first fetch starts in
        // onResume, not here.
        emptyView.showLoading();
        NBSTraceEngine.exitMethod();
    }

    private void initIntentData() {
        seller = (SellerBase) getIntent().getSerializableExtra("intent_seller_selected");
        pageJumpType = getIntent().getIntExtra("intent_page_jump_type", 0);
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText((CharSequence) "用户评价");

        // A viewer who is the seller gets no evaluate button; anyone else sees it.
        if (seller.userId == UserSession.getUserId()) {
            evaluateLayout.setVisibility(View.GONE);
        } else {
            evaluateLayout.setVisibility(View.VISIBLE);
            evaluateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (pageJumpType == 1) {
                        EventReporter.newEvent().addEvent("clickAssessSeller").addInfo("sellerId", seller.sellerId).onClick();
                    } else if (pageJumpType == 2) {
                        EventReporter.newEvent().addEvent("clickAssessPlace").addInfo("sellerId", seller.sellerId).onClick();
                    }

                    // Without a valid login the tap opens the login screen instead of the publish
                    // screen.
                    if (!UserSession.isCertificateValid()) {
                        LoginActivity.start(SellerEvaluateListActivity.this);
                    } else {
                        PublishEvaluateActivity.launch(SellerEvaluateListActivity.this, SellerEvaluateListActivity.this.currentPage, seller.sellerId, -1L, 1);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        emptyView.bindView(recyclerView);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.color_tabs_item_view_line, R.color.color_FFE1DE, R.color.color_F7F3F3);
        swipeRefreshView.setOnRefreshListener(this);
        adapter = new SellerEvaluateAdapter(R.layout.layout_appraise_list_item, currentPage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10f), ToolBox.dp2px(10f), ToolBox.dp2px(10f)));
        recyclerView.setAdapter(adapter);
        // When the list reaches this footer the adapter calls loadNextPage.
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        adapter.setOnItemClickListener((adapter, view, i) -> onItemClick(adapter, view, i));
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // Retry starts over: page goes back to 1, the list is cleared, loading is shown,
                // and then page 1 is fetched.
                page = 1;
                adapter.setNewData(null);
                emptyView.showLoading();
                loadAppraiseList();
            }
        });
    }

    private void loadNextPage() {
        // Example: with page 1 loaded, reaching the footer sets page to 2 and requests it. If that
        // fails, the failure callbacks move page back to 1, so the next load-more asks for page 2
        // again.
        page++;
        loadAppraiseList();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item is cast to ArticleBase, which matches the items showAppraiseList puts
        // into the adapter.
        ArticleNavigator.open((ArticleBase) adapter.getItem(position), this, currentPage);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Every resume, including the first one after onCreate, restarts from page 1, and a page-1
        // response replaces the list rather than appending to it.
        page = 1;
        loadAppraiseList();
    }

    private void loadAppraiseList() {
        // The request uses page as it is at call time; the callbacks read page again when they
        // run.
        WeddingApi.getPostsList(seller.sellerId, page, new
                ResponseCallback<AppraiseListResponse>(activityChecker) {
                    @Override
                    public void onFailure(Throwable error) {
                        // Once the activity is finishing, no view is updated.
                        if (isFinishing()) {
                            return;
                        }
                        // The failure is applied on the UI thread because every branch touches
                        // views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failure on page 1 leaves nothing to show, so the error view
                                // replaces the list and loadMoreComplete ends the footer's loading
                                // state.
                                if (page == 1) {
                                    emptyView.showError();
                                    adapter.loadMoreComplete();
                                } else {
                                    // On a later page the loaded items stay visible and only the
                                    // footer reports the failure.
                                    emptyView.showContent();
                                    // Offline, onNoNetwork follows and steps the page back.
                                    if (error != null) {
                                        page--;
                                    }
                                    adapter.loadMoreFail();
                                }
                                // Each branch ends by stopping the refresh spinner, whether a
                                // refresh or a load-more made the request.
                                swipeRefreshView.setRefreshing(false);
                            }
                        });
                    }

                    @Override
                    public void onError(AppraiseListResponse data, String url, int statusCode) {
                        // super.onError runs before the finishing check, so it runs even while the
                        // activity is finishing.
                        super.onError(data, url, statusCode);
                        if (isFinishing()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (page == 1) {
                                    emptyView.showError();
                                    adapter.loadMoreComplete();
                                } else {
                                    emptyView.showContent();
                                    // A server error steps page back, so loading again from the
                                    // footer re-requests the same page.
                                    page--;
                                    adapter.loadMoreFail();
                                }
                                swipeRefreshView.setRefreshing(false);
                            }
                        });
                    }

                    @Override
                    public void onNoNetwork() {
                        super.onNoNetwork();
                        if (isFinishing()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (page == 1) {
                                    emptyView.showError();
                                    adapter.loadMoreComplete();
                                } else {
                                    emptyView.showContent();
                                    // Example: offline on page 3 sets page to 2, and the next
                                    // load-more raises it back to 3.
                                    page--;
                                    adapter.loadMoreFail();
                                }
                                swipeRefreshView.setRefreshing(false);
                            }
                        });
                    }

                    @Override
                    public void onResponse(AppraiseListResponse data, String url, int
                            statusCode) {
                        if (isFinishing()) {
                            return;
                        }
                        // Content is shown before the data is checked; an empty page 1 then
                        // switches to the empty view inside showAppraiseList.
                        emptyView.showContent();
                        // Only non-empty pages are posted on the EventBus, as an
                        // EvalutateEventHolder wrapping that page's items.
                        if (data != null && data.resp != null && data.resp.size() > 0) {
                            // 广播已加载的评价
                            EventBus.getDefault().post(new EvalutateEventHolder(data.resp));
                        }
                        showAppraiseList(data);
                    }
                });
    }

    private void showAppraiseList(AppraiseListResponse data) {
        ArrayList<ArticleBase> homeArticles = data.resp;
        // For an empty or missing list, page 1 shows the empty view and turns load-more off, while
        // a later page only marks the end so the footer stops asking.
        if (ToolBox.isListEmpty(homeArticles)) {
            if (page == 1) {
                emptyView.showEmpty();
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // Page 1 replaces the data, so refresh and resume don't duplicate items; later pages
            // append. Example: 10 items on page 2 after 10 on page 1 give 20 rows.
            if (page == 1) {
                adapter.setNewData(homeArticles);
            } else {
                adapter.addData(homeArticles);
            }
            adapter.loadMoreComplete();
            // Turning load-more back on here undoes the page-1 empty case once a later refresh
            // returns items.
            adapter.setEnableLoadMore(true);
        }
        swipeRefreshView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Unlike retry, pull-to-refresh keeps the current items on screen until the page-1
        // response replaces them.
        page = 1;
        loadAppraiseList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "sellerevaluateALL";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apprasise_list;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override from here on reports to the NBS instrumentation before calling
        // super.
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
