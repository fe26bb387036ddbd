/*
 * Shows a paged, vertically scrolling list of sellers fetched through a SellerListLoader, with an
 * EmptyView covering the loading, empty and error states. Construction builds the list, its
 * adapter and the loader. refresh stores a filter and asks for the first page, and the load-more
 * listener and the EmptyView retry both reuse that stored filter, which is null until refresh has
 * been called. The loader callbacks decide whether a response replaces the list or is appended to
 * it, and they drive the adapter's load-more footer.
 */
package com.dream.wedding.ui.all.view.place;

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
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;
import com.dream.wedding.ui.place.PlaceDetailActivity;

import java.util.List;
import java.util.Objects;

import unnamed.LoadMoreFooterView;
import unnamed.PojoLoadListener;
import unnamed.ProductListParam;
import unnamed.SellerListLoader;
import unnamed.ToastUtil;
import unnamed.ToolBox;

/**
 * 商家列表
 */
public class PlaceResultView extends LinearLayout {

    private ProductListParam filter;
    private EmptyView mEmptyView;
    private BaseFragmentActivity activity;
    private MyLinearLayoutManager layoutManager;
    private SellerBaseAdapter adapter;
    private ImageView backToTopView;
    private SellerListLoader presenter;

    public PlaceResultView(Context context) {
        super(context);
        initView(context);
    }

    public PlaceResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlaceResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // The cast throws unless the view is created inside a BaseFragmentActivity. Its current
        // page value is handed to the adapter and to the detail screen.
        activity = (BaseFragmentActivity) context;
        LayoutInflater.from(context).inflate(R.layout.common_recycler_list, this, true);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        backToTopView = (ImageView) findViewById(R.id.back_to_top);
        backToTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // layoutManager is assigned further down, but a click can only arrive after
                // initView has finished.
                layoutManager.scrollToPosition(0);
            }
        });

        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        layoutManager = new MyLinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(
                new LinearPaddingItemDecoration(ToolBox.dp2px(0.0F), ToolBox.dp2px(0.0F), ToolBox.dp2px(0.0F)));
        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(activity.getCurrentPage())
                .setViewType(2)
                .build();
        recyclerview.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false marks a next-page request, so the response takes the append branch in
                // onSuccess.
                presenter.loadSellers(filter,false);
            }
        },recyclerview);
        // Keeps the footer from requesting another page when the first page does not fill the
        // screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SellerBase item = (SellerBase)adapter.getItem(position);
                // requireNonNull throws if the clicked position has no item.
                long sellerId = Objects.requireNonNull(item).sellerId;
                PlaceDetailActivity.launch(activity,activity.getCurrentPage(),sellerId);
            }
        });
        adapter.closeLoadAnimation();
        // The next page is requested once the list scrolls to within five items of its end.
        adapter.setPreLoadNumber(5);
        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        /*禁止刷新闪烁*/
        RecyclerView.ItemAnimator animator = recyclerview.getItemAnimator();
        // A zero change duration removes the cross-fade on rebound rows. requireNonNull throws if
        // the RecyclerView has no item animator.
        Objects.requireNonNull(animator).setChangeDuration(0);

        adapter.disableLoadMoreIfNotFullPage();
        mEmptyView.bindView(recyclerview);
        // Retry reloads the first page (true) with the stored filter.
        mEmptyView.setRetryDataListener(() -> presenter.loadSellers(filter,true));
        mEmptyView.showLoading();
        // The listeners above read presenter only when they fire, so creating it after registering
        // them is enough.
        initPresenter();


        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any first visible position past 0, for example after scrolling down by one row,
                // shows the back-to-top button.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    backToTopView.setVisibility(VISIBLE);
                } else {
                    backToTopView.setVisibility(GONE);
                }
            }
        });
    }

    private void initPresenter() {
        presenter = new SellerListLoader(activity, new PojoLoadListener() {
            @Override
            public void onSuccess(RootPojo rootPojo, boolean isFirstLoadPage) {
                // A response of any other type is treated as an empty result.
                if (rootPojo instanceof SellerListResponse) {
                    List<SellerBase> resp = ((SellerListResponse) rootPojo).resp;
                    if (isFirstLoadPage) {
                        if (!ToolBox.isListEmpty(resp)) {
                            mEmptyView.showContent();
                            adapter.setNewData(resp);
                            adapter.setEnableLoadMore(true);
                        } else {
                            // Clearing the adapter keeps rows from an earlier filter from staying
                            // behind the empty state.
                            adapter.setNewData(null);
                            mEmptyView.showEmpty();
                        }
                    } else {
                        if (!ToolBox.isListEmpty(resp)) {
                            adapter.addData(resp);
                            adapter.loadMoreComplete();
                        } else {
                            // An empty next page ends paging, and the footer shows its end state.
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    mEmptyView.showEmpty();
                }
            }

            @Override
            public void onFailure(String failReason) {
                mEmptyView.showError();
                ToastUtil.showLong(failReason);
            }

            @Override
            public void onNextPageFailed() {
                // Only next-page failures put the footer into its retry state. First-page failures
                // go through onFailure.
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                mEmptyView.showError();
            }
        });
    }

    public void refresh(ProductListParam filter) {
        // The loading state covers the list until a callback replaces it. true requests the first
        // page, so the result replaces the current rows.
        mEmptyView.showLoading();
        this.filter = filter;
        presenter.loadSellers(filter,true);
    }
}
