/*
 * Shows a paged, vertically scrolling list of sellers for a ProductListParam, together with a
 * loading, empty and error overlay and a back-to-top button. search stores the param and asks the
 * presenter for a fresh first page. The adapter's load-more callback and the overlay's retry reuse
 * that stored param to request the next page or a new refresh. The presenter reports back through
 * one PojoLoadListener, whose isRefresh flag decides whether the list is replaced or appended to.
 * Tapping a row opens that seller's detail screen.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.PojoLoadListener;
import unnamed.ProductListParam;
import unnamed.RetryListener;
import unnamed.SellerResultPresenter;
import unnamed.ToastUtil;
import unnamed.ToolBox;

/**
 * des:供应商整合界面搜索结果页
 **/
public class SellerResultView extends LinearLayout {

    private SellerBaseAdapter adapter;
    private MyLinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ImageView backToTopView;
    private EmptyView emptyView;

    /**
     * The context given to any constructor must be a BaseFragmentActivity, since initView casts it
     * and uses its current page for the adapter and for detail navigation.
     */
    private BaseFragmentActivity activity;

    private SellerResultPresenter resultPresenter;

    /**
     * Null until search is first called; load-more and retry reuse it afterwards.
     */
    private ProductListParam filterParams;

    public SellerResultView(Context context) {
        super(context);
        initView(context);
    }

    public SellerResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SellerResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    public void initView(Context context) {
        activity = (BaseFragmentActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.common_recycler_list, this, true);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        backToTopView = (ImageView) view.findViewById(R.id.back_to_top);
        backToTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Jumps straight to the first row, without smooth scrolling.
                layoutManager.scrollToPosition(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        layoutManager = new MyLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0.0F), ToolBox.dp2px(5.0F), ToolBox.dp2px(0.0F)));

        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(activity.getCurrentPage())
                .setViewType(1)
                .build();

        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passing false requests the following page with the same param, and the result
                // arrives in onSuccess with isRefresh false.
                resultPresenter.refresh(filterParams, false);
            }
        }, recyclerView);
        // Turns load-more off when the first page does not fill the screen, so a short result list
        // does not request another page on its own.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                assert (SellerBase) adapter.getItem(position) != null;
                // The seller id is read from the adapter's current data at the tapped position.
                long sellerId = ((SellerBase) adapter.getItem(position)).sellerId;
                SellerDetailActivity.start(activity, activity.getCurrentPage(), sellerId);
            }
        });

        adapter.closeLoadAnimation();
        // Load-more starts when the user is within five items of the end instead of waiting for
        // the last row.
        adapter.setPreLoadNumber(5);

        recyclerView.setHasFixedSize(false);
        // Keeps up to 100 off-screen item views so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration makes updated rows redraw in place without the change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);

        emptyView.bindView(recyclerView);

        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                resultPresenter.refresh(filterParams, true);
            }
        });
        // The overlay stays in its loading state until the first result or failure arrives.
        emptyView.showLoading();
        // Must run before any load-more or retry callback can fire, because those callbacks call
        // resultPresenter.
        initPresenter();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button appears once the first row has been scrolled past, meaning the first
                // visible position is 1 or more, and it hides again at the top.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    backToTopView.setVisibility(VISIBLE);
                } else {
                    backToTopView.setVisibility(GONE);
                }
            }
        });
    }

    private void initPresenter() {

        resultPresenter = new SellerResultPresenter(activity, new PojoLoadListener() {

            @Override
            public void onNextPageFailed() {
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(RootPojo pojo, boolean isRefresh) {
                // A response of any other type is treated as no results.
                if (pojo instanceof SellerListResponse) {
                    List<SellerBase> resp = ((SellerListResponse) pojo).resp;
                    // A refresh with rows replaces the list, scrolls to the top and re-enables
                    // load-more. An empty refresh clears the adapter and shows the empty state.
                    if (isRefresh) {
                        if (!ToolBox.isListEmpty(resp)) {
                            emptyView.showContent();
                            adapter.setNewData(resp);
                            recyclerView.scrollToPosition(0);
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.setNewData(null);
                            emptyView.showEmpty();
                        }
                    } else {
                        // For a next page, rows are appended and the footer is reset for the next
                        // request. An empty page marks the end, so the footer stops asking.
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
            public void onFailure(String errorMsg) {
                emptyView.showError();
                ToastUtil.showLong(errorMsg);
            }

            @Override
            public void onFinish() {
                emptyView.showError();
            }
        });
    }


    public void search(ProductListParam filterParams) {
        // Each new search starts from the loading state before the request is sent.
        emptyView.showLoading();

        this.filterParams = filterParams;

        resultPresenter.refresh(filterParams, true);
    }


}
