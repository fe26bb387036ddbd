/*
 * Shows a paged article list for a ProductListParam query, with an EmptyView for loading, empty
 * and error states and a back-to-top button. loadQuery stores the query and asks ArticleListLoader
 * for the first page. The adapter's load-more hook and the EmptyView retry reuse the stored query
 * for the next page or a fresh first page. Results come back through PojoLoadListener, which
 * replaces the list on a first page, appends on later pages and ends paging when a later page is
 * empty.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;

import java.util.List;

import unnamed.ArticleListLoader;
import unnamed.LoadMoreFooterView;
import unnamed.PojoLoadListener;
import unnamed.ProductListParam;
import unnamed.RetryListener;
import unnamed.ToastUtil;
import unnamed.ToolBox;

public class CaseResultView extends LinearLayout {

    private RecyclerView recyclerView;
    private ArticleBaseAdapter adapter;
    private ArticleListLoader presenter;
    private EmptyView emptyView;
    private BaseFragmentActivity activity;
    private ProductListParam currentQuery;
    private ImageView backToTop;
    private MyLinearLayoutManager layoutManager;

    public CaseResultView(Context context) {
        super(context);
        init(context);
    }

    public CaseResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CaseResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // The context must be a BaseFragmentActivity or this cast throws; its current page is
        // later passed to the adapter builder.
        activity = (BaseFragmentActivity) context;
        LayoutInflater.from(context).inflate(R.layout.place_result_layout, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        backToTop = findViewById(R.id.back_to_top);
        backToTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // layoutManager is assigned further down, but a click can only arrive after init
                // has finished.
                layoutManager.scrollToPosition(0);
            }
        });

        layoutManager = new MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0f), ToolBox.dp2px(5f), ToolBox.dp2px(0f)));
        adapter = new ArticleBaseAdapter.Builder(activity.getCurrentPage()).build();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false asks for the next page of currentQuery, which stays null until loadQuery
                // runs.
                presenter.loadArticleList(currentQuery, false);
            }
        }, recyclerView);
        adapter.closeLoadAnimation();
        // Load-more starts when the list is within 5 items of its end.
        adapter.setPreLoadNumber(5);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration keeps item updates from animating.
        recyclerView.getItemAnimator().setChangeDuration(0);
        emptyView.bindView(recyclerView);
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // true reloads the first page of the same query.
                presenter.loadArticleList(currentQuery, true);
            }
        });
        // The view shows the loading state until the first response arrives.
        emptyView.showLoading();
        // Created after the adapter and EmptyView exist, since its listener writes to both.
        initPresenter();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button appears once the first visible row is past index 0 and hides again at
                // the top.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    backToTop.setVisibility(VISIBLE);
                } else {
                    backToTop.setVisibility(GONE);
                }
            }
        });
    }

    private void initPresenter() {
        presenter = new ArticleListLoader(activity, new PojoLoadListener() {
            @Override
            public void onSuccess(RootPojo pojo, boolean isTop) {
                if (pojo instanceof ArticleBaseListResponse) {
                    List<ArticleBase> data = ((ArticleBaseListResponse) pojo).resp;
                    // First page: non-empty data replaces the list, scrolls to the top and
                    // re-enables load-more, which an earlier loadMoreEnd may have stopped; an
                    // empty first page clears the list and shows the empty state.
                    if (isTop) {
                        if (!ToolBox.isListEmpty(data)) {
                            emptyView.showContent();
                            adapter.setNewData(data);
                            recyclerView.scrollToPosition(0);
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.setNewData(null);
                            emptyView.showEmpty();
                        }
                    } else {
                        // Later page: data is appended and the footer reset; an empty page ends
                        // paging.
                        if (!ToolBox.isListEmpty(data)) {
                            adapter.addData(data);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    // Any other response type is shown as no results.
                    emptyView.showEmpty();
                }
            }

            @Override
            public void onFailure(String message) {
                emptyView.showError();
                ToastUtil.showLong(message);
            }

            @Override
            public void onFinish() {
                emptyView.showError();
            }

            @Override
            public void onNextPageFailed() {
                // Only the footer shows the failure; rows already loaded stay.
                adapter.loadMoreFail();
            }
        });

    }

    public void loadQuery(ProductListParam query) {
        // Shows loading and replaces the stored query before the request, so load-more and retry
        // follow the new query.
        emptyView.showLoading();
        currentQuery = query;
        presenter.loadArticleList(query, true);
    }

}
