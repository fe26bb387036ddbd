/*
 * Shows a paged, vertical list of articles related to one product, which arrives as a serialized
 * intent extra set by launch. onCreate builds the title bar, list and adapter, reads the product,
 * shows the loading state and requests page 1. Reaching the list footer raises page and requests
 * the next one along the same path. Every request reports to the single searchCallback, which
 * passes successful lists to showArticles. On error, failure or no network it either shows the
 * full-screen error (first page) or marks the footer failed and rolls the page back, so the shared
 * page field drives both replacing and appending.
 */
package com.dream.wedding.ui.detail.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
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
public class AllShowActivity extends BaseFragmentActivity {
    public NBSTraceUnit traceUnit;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recyclerview)
    RecyclerView diaryRecyclerView;
    @BindView(R.id.title_view)
    TitleView titleView;
    private ArticleBaseAdapter adapter;
    /**
     * Page number of the request in flight. Value 1 means a first load: results replace the list
     * and failures show the full-screen error. Higher pages append and report failure in the
     * footer, and a failed one steps the page back so that the footer's retry asks for it again.
     */
    private int page = 1;
    /**
     * Read from the intent in onCreate and may be null; loadArticles then shows the empty state
     * without sending any request.
     */
    private ProductBase product;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and exits at the end, so the whole creation,
        // including sending the first request, falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Order matters: initViews creates the adapter and binds the empty view, and the product
        // must be read, before loadArticles runs, because loadArticles branches on the product and
        // uses both views.
        initViews();
        loadProductFromIntent();
        // The loading state stays until a callback or the no-product branch of loadArticles
        // replaces it.
        emptyView.showLoading();
        loadArticles();
        NBSTraceEngine.exitMethod();
    }

    private void loadProductFromIntent() {
        product = (ProductBase) getIntent().getSerializableExtra("product_data");
    }

    /**
     * Caller must pass a non-null record and product: productId is written into the caller's own
     * record, and the product goes out under the same extra key loadProductFromIntent reads.
     */
    public static void launch(BaseFragmentActivity activity, PageRecord pageRecord, ProductBase product) {
        Intent intent = new Intent(activity, AllShowActivity.class);
        pageRecord.infoMap.put("productId", product.productId);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("product_data", product);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_recyclerview_layout;
    }

    private void initViews() {
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("新娘日记")
                .setLeftIcon(R.drawable.nav_ico_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

        // Lets the empty view switch between its loading, empty and error states and the list
        // itself.
        emptyView.bindView(diaryRecyclerView);
        diaryRecyclerView.setHasFixedSize(true);
        diaryRecyclerView.setNestedScrollingEnabled(false);
        diaryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        diaryRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10.0F)));
        // The adapter must exist before loadArticles runs, since its no-product branch and every
        // callback call into it.
        adapter = new ArticleBaseAdapter.Builder(currentPage).setVideoMode(true).setFooterStyle(1).build();
        adapter.bindToRecyclerView(diaryRecyclerView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Passing the recycler lets the adapter call PageLoadListener when the footer scrolls into
        // view.
        adapter.setOnLoadMoreListener(new PageLoadListener(), diaryRecyclerView);
        diaryRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is filled only by showArticles with ArticleBase items, so
                // this cast matches what was added.
                ArticleBase data = (ArticleBase) adapter.getData().get(position);
                DiaryDetailActivity.startWithArticleId(AllShowActivity.this, data.articleId, getCurrentPage());
            }
        });
    }

    /**
     * Category 2 with a seller uses the combo article request; any other product with a seller uses
     * the product article request. Both send the current page and share searchCallback.
     */
    private void loadArticles() {
        if (product != null && product.category == 2 && product.seller != null)
            WeddingApi.getComboRelatedDiaries(product.seller.sellerId, product.productId, page, searchCallback);
        else if (product == null || product.seller == null) {
            // No request was sent, so no callback would clear the loading state; showing empty
            // here and turning load-more off keeps the screen from waiting and stops
            // PageLoadListener from firing.
            emptyView.showEmpty();
            adapter.setEnableLoadMore(false);
        } else WeddingApi.getSingleItemRelatedDiaries(product.seller.sellerId, product.productId,  page, searchCallback);
    }

    class PageLoadListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Raised before the request so the callbacks and showArticles see the page being
            // fetched. Example: page 1 is shown, the footer is reached, page becomes 2 and page 2
            // is requested; if it fails, page goes back to 1 and the footer retry raises it to 2
            // again.
            page++;
            loadArticles();
        }
    }

    /***
     * 展示相关案例数据
     */
    private void showArticles(SearchArticleListResponse response) {
        List<ArticleBase> resp = response.resp;
        // An empty page 1 means there is nothing to show, so the empty state appears and paging
        // stops; on a later page the list already holds items, so only the footer is told the end
        // was reached.
        if (ToolBox.isListEmpty(resp))
            if (page == 1) {
                emptyView.showEmpty();
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            } else adapter.loadMoreEnd();
        else {
            // Page 1 replaces whatever the list holds; later pages are appended in the order they
            // arrive.
            if (page == 1) adapter.setNewData(resp);
            else adapter.addData(resp);
            // Resetting the footer first lets the next scroll to the end request another page.
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * Each callback returns early once the activity is finishing, so the views of a closing screen
     * are left alone.
     */
    private ResponseCallback<SearchArticleListResponse> searchCallback = new ResponseCallback<SearchArticleListResponse>() {
        @Override
        public void onError(SearchArticleListResponse response, String message, final int code) {
            if (isFinishing()) return;
            // The view updates are posted with runOnUiThread, as Android views may only be changed
            // on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (page == 1) {
                        emptyView.showError();
                        // The footer is reset too so it does not stay in its loading state behind
                        // the error view.
                        adapter.loadMoreComplete();

                    } else {
                        // Items already shown stay visible; stepping page back makes the footer's
                        // retry request the failed page again.
                        emptyView.showContent();
                        page--;
                        adapter.loadMoreFail();
                    }
                }
            });
        }

        @Override
        public void onResponse(SearchArticleListResponse response, String message, int code) {
            if (isFinishing()) return;
            // Clears the loading or error state before the list changes; showArticles can still
            // switch to the empty state if page 1 comes back empty.
            emptyView.showContent();
            showArticles(response);
        }

        @Override
        public void onFailure(Throwable e) {
            if (isFinishing()) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (page == 1) {
                        emptyView.showError();
                        adapter.loadMoreComplete();
                    } else {
                        emptyView.showContent();
                        // Offline, onNoNetwork follows and steps the page back.
                        if (e != null) {
                            // With a null throwable the page is left unchanged here.
                            page--;
                        }
                        adapter.loadMoreFail();
                    }
                }
            });
        }

        @Override
        public void onNoNetwork() {
            // The base handling runs first, then the same first-page versus later-page split used
            // by onError.
            super.onNoNetwork();
            if (isFinishing()) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (page == 1) {
                        emptyView.showError();
                        adapter.loadMoreComplete();
                    } else {
                        emptyView.showContent();
                        page--;
                        adapter.loadMoreFail();
                    }
                }
            });
        }
    };

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports its event to the instrumentation before calling super;
        // onRestart also closes its measurement after super returns.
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
