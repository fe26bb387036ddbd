/*
 * Lists one seller's diary articles in a paged, endlessly loading list. start packs the seller id
 * into both the PageRecord and the intent; onCreate reads it back, builds the list and requests
 * page 1. Pages come from WeddingApi.getSellerDiaries, and pageIndex is the shared cursor. The
 * load-more listener raises pageIndex before each request and the failure callbacks lower it
 * again. showData treats page 1 as a replacement and later pages as appends.
 */
package com.dream.wedding.module.seller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.GetSellerDiaryListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.WeddingApi;

@NBSInstrumented
public class AllSellerDiaryActivty extends BaseFragmentActivity {
    public NBSTraceUnit traceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private ArticleBaseAdapter adapter;
    private int pageIndex = 1;
    /**
     * Read from the "sellerId" extra; it falls back to 0 when the activity is started without one.
     */
    private long sellerId;


    public static void start(BaseFragmentActivity activity, PageRecord pageJump, long sellerId) {
        Intent intent = new Intent(activity, AllSellerDiaryActivty.class);
        // The id is also recorded in the page record's infoMap, so it travels with the jump record
        // as well as in the plain extra.
        pageJump.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("sellerId", sellerId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        sellerId = getIntent().getLongExtra("sellerId", 0L);
        initViews();

        loadData(true);
        NBSTraceEngine.exitMethod();
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .showDivider()
                .setCenterText("新娘日记");
        recyclerview.setLayoutManager(new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ArticleBaseAdapter.Builder(getCurrentPage())
                .setVideoMode(true)
                .setFooterStyle(1)
                .build();
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0f), ToolBox.dp2px(0f), ToolBox.dp2px(0f)));

        // Load-more is attached to the recycler view, so reaching the end of the list fires
        // LoadMoreListener, which advances pageIndex.
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
    }

    private void loadData(final boolean refresh) {
        // A refresh always restarts from page 1 and shows the blocking loader; a load-more keeps
        // the pageIndex the listener has already advanced.
        if (refresh) {
            pageIndex = 1;
            showLoading(true);
        }
        WeddingApi.getSellerDiaries(sellerId, pageIndex, new ResponseCallback<GetSellerDiaryListResponse>(activityChecker) {
            @Override
            public void onPreLoaded(String data, GetSellerDiaryListResponse response) {
                super.onPreLoaded(data, response);
            }

            @Override
            public void onFailure(Throwable t) {
                // Rolling back keeps the cursor on the last page that loaded. For example, a
                // failed request for page 3 returns pageIndex to 2, so the next load-more asks for
                // page 3 again. A failed page 1 shows the error view instead.
                if (pageIndex != 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                } else {
                    adapter.showErrorView();
                }
                dismissLoading();
            }

            @Override
            public void onError(GetSellerDiaryListResponse t, String message, int code) {
                // Server-side errors get the same rollback as network failures, after the base
                // callback has handled the message.
                super.onError(t, message, code);
                if (pageIndex != 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                } else {
                    adapter.showErrorView();
                }
                dismissLoading();
            }

            @Override
            public void onResponse(GetSellerDiaryListResponse response, String o, int code) {
                // A null response only dismisses the loader; the list and pageIndex stay as they
                // were.
                if (response != null) {
                    showData(response);
                }
                dismissLoading();
            }
        });
    }

    private void showData(GetSellerDiaryListResponse response) {
        List<ArticleBase> articles = response.resp;
        // pageIndex still holds the page this response was requested for, so 1 means the list is
        // replaced rather than extended.
        boolean isRefresh = pageIndex == 1;
        if (isRefresh) {
            recyclerview.getLayoutManager().scrollToPosition(0);
            // An empty first page clears the adapter and shows its empty view; load-more stays
            // enabled either way.
            if (ToolBox.isListEmpty(articles)) {
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(articles);
                adapter.setEnableLoadMore(true);
            }

        } else {
            // On later pages an empty result tells the adapter that the end is reached, so it
            // stops asking for more.
            if (!ToolBox.isListEmpty(articles)) {
                adapter.addData(articles);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // Incremented before the request so that loadData(false) fetches the next page; the
            // failure callbacks undo it.
            pageIndex++;
            loadData(false);
        }
    }

    @Override
    public String getPageName() {
        return "sellerdiaryALL";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_recyclerview_layout;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the event to the NBS monitoring agent and then defers to
        // the base activity.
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
