/*
 * Shows a paged list of products in the combo-item style, with an empty view that switches between
 * loading, content, empty and error states, and a back-to-top button. loadProducts saves the query
 * and asks ProductListLoader for a first page. Load-more requests from the adapter reuse that
 * saved query as a next page. The loader's PojoLoadListener callbacks either replace the adapter
 * data (refresh) or append to it (next page), and they move the empty view or the load-more footer
 * to the matching state.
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
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.ProductListResponse;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.PojoLoadListener;
import unnamed.ProductListLoader;
import unnamed.ProductListParam;
import unnamed.RetryListener;
import unnamed.ToastUtil;
import unnamed.ToolBox;

public class ComboResultView extends LinearLayout {
    private EmptyView emptyView;
    private RecyclerView recyclerView;
    private ProductBaseAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ImageView backToTopButton;
    /**
     * Created in initPresenter; its listener is the only path by which loaded products reach the
     * adapter.
     */
    private ProductListLoader listPresenter;
    private BaseFragmentActivity activity;

    public ComboResultView(Context context) {
        super(context);
        initView(context);
    }

    public ComboResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComboResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // The context must be a BaseFragmentActivity or this cast throws; its current page is
        // passed to the adapter builder below.
        activity = (BaseFragmentActivity) context;
        // The loader is built before the views exist. Its callbacks use emptyView and adapter only
        // after a load is requested, and by then initView has assigned them.
        initPresenter();
        LayoutInflater.from(context).inflate(R.layout.place_result_layout, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.bindView(recyclerView);
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // Retry reruns the last saved query as a fresh first page rather than as a next
                // page.
                loadProducts(query);
            }
        });
        backToTopButton = (ImageView) findViewById(R.id.back_to_top);
        backToTopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // layoutManager is assigned further down, but this listener reads it only on a
                // click, after initView has returned.
                layoutManager.scrollToPosition(0);
            }
        });
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0.0F), ToolBox.dp2px(5.0F), ToolBox.dp2px(0.0F)));
        adapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(activity.getCurrentPage())
                .setViewType(ProductBaseAdapter.VIEW_TYPE_COMBO_LIST_ITEM)
                .build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Next pages reuse the query stored by loadProducts; false marks the result as a
                // next page, so onSuccess appends it instead of replacing the list.
                listPresenter.loadProductList(query, false);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);

        adapter.closeLoadAnimation();
        // The adapter asks for the next page once scrolling comes within five items of the end of
        // the list.
        adapter.setPreLoadNumber(5);

        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration makes item updates redraw without a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0L);

        // Load-more stays off while the items do not fill the screen; a successful refresh turns
        // it back on.
        adapter.disableLoadMoreIfNotFullPage();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button appears as soon as the first visible row is past position 0. For
                // example, with item 3 at the top it shows, and back at item 0 it hides.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    backToTopButton.setVisibility(VISIBLE);
                } else {
                    backToTopButton.setVisibility(GONE);
                }
            }
        });
    }

    private void initPresenter() {
        listPresenter = new ProductListLoader(activity, new PojoLoadListener() {
            @Override
            public void onSuccess(RootPojo pojo, boolean isRefresh) {
                // Any other response type is shown as an empty result.
                if (pojo instanceof ProductListResponse) {
                    List<ProductBase> resp = ((ProductListResponse) pojo).resp;

                    if (isRefresh) {
                        if (!ToolBox.isListEmpty(resp)) {
                            emptyView.showContent();
                            adapter.setNewData(resp);
                            recyclerView.scrollToPosition(0);
                            // Load-more is enabled again here because an earlier loadMoreEnd or
                            // the not-full-page check may have switched it off.
                            adapter.setEnableLoadMore(true);
                        } else {
                            // An empty first page clears the old rows so that stale products do
                            // not stay behind the empty state.
                            adapter.setNewData(null);
                            emptyView.showEmpty();
                        }
                    } else {
                        if (!ToolBox.isListEmpty(resp)) {
                            adapter.addData(resp);
                            adapter.loadMoreComplete();
                        } else {
                            // An empty next page marks the end, so the footer stops asking for
                            // more.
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
                ToastUtil.showLong(msg);
            }

            @Override
            public void onNextPageFailed() {
                // Only the footer shows a failed next page; the rows already loaded stay visible.
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                emptyView.showError();
            }
        });
    }

    /**
     * Holds the last query passed to loadProducts; it is null until the first call.
     */
    private ProductListParam query;

    public void loadProducts(ProductListParam params) {
        emptyView.showLoading();
        // The query is stored before the request so that load-more and retry read the same
        // parameters.
        query = params;
        listPresenter.loadProductList(params, true);
    }
}
