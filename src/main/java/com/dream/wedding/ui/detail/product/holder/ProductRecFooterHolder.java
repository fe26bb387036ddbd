/*
 * Shows a vertical list of ProductBase items. The constructor configures the RecyclerView but
 * creates no adapter. setColumnCount must therefore run before bindData, or bindData throws a
 * NullPointerException on the null adapter.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;

import java.util.List;

import unnamed.BaseHolder;

public class ProductRecFooterHolder extends BaseHolder<List<ProductBase>> {



    @BindView(R.id.rec_recyclerView)
    RecyclerView likeRecyclerView;


    /**
     * Null until setColumnCount is first called; every call replaces it.
     */
    ProductBaseAdapter adapter;
    private BaseFragmentActivity activity;


    public ProductRecFooterHolder(View view, BaseFragmentActivity activity) {
        super(view);
        this.activity = activity;
        initRecyclerView();

    }

    /**
     * A count of 1 selects the combo list item type; any other value selects the product list item
     * type. Each call attaches a brand-new adapter, so data bound earlier is dropped.
     */
    public void setColumnCount(int count) {
        if (count == 1)
            adapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(activity.getCurrentPage()).setViewType(ProductBaseAdapter.VIEW_TYPE_COMBO_LIST_ITEM).build();
        else
            adapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(activity.getCurrentPage()).setViewType(ProductBaseAdapter.VIEW_TYPE_PRODUCT_LIST_ITEM).build();
        likeRecyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        likeRecyclerView.setDrawingCacheEnabled(true);
        likeRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Nested scrolling is turned off so an outer container scrolls the list. Up to 100
        // off-screen item views are kept for reuse.
        likeRecyclerView.setItemViewCacheSize(100);
        likeRecyclerView.setNestedScrollingEnabled(false);
        likeRecyclerView.setHasFixedSize(false);
        likeRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * GONE removes the holder from layout entirely.
     */
    public void hide() {
        view.setVisibility(View.GONE);
    }


    @Override
    public void bindData(List<ProductBase> data) {
        // Replaces the items in whichever adapter setColumnCount attached last.
        adapter.setNewData(data);
    }


}
