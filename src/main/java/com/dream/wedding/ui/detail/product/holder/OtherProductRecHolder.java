/*
 * Shows a list of ProductBase items in a vertical RecyclerView nested inside one holder row. The
 * activity's current PageRecord is captured at construction and handed to the adapter builder.
 * Call setAdapterType before bindData, because bindData reads adapterType to pick the adapter's
 * view type.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;

import java.util.List;

import unnamed.BaseHolder;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class OtherProductRecHolder extends BaseHolder<List<ProductBase>> {

    @BindView(R.id.other_product_recyclerview)
    RecyclerView otherProductRecyclerView;

    /**
     * PageRecord of the hosting activity at construction time, passed to every adapter this holder
     * builds.
     */
    private PageRecord pageJump;
    private BaseFragmentActivity activity;
    /**
     * Defaults to 0, which selects the combo item layout; only the value 2 selects the product
     * item layout.
     */
    private int adapterType;

    public OtherProductRecHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        pageJump = activity.getCurrentPage();
    }

    @Override
    public void bindData(List<ProductBase> productBases) {
        otherProductRecyclerView.setDrawingCacheEnabled(true);
        otherProductRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        otherProductRecyclerView.setItemViewCacheSize(10);
        // Nested scrolling is off so that the outer list drives scrolling while this inner list
        // lays out inside it.
        otherProductRecyclerView.setNestedScrollingEnabled(false);
        otherProductRecyclerView.setHasFixedSize(true);
        otherProductRecyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
        ProductBaseAdapter productBaseAdapter;
        // Example: adapterType 2 shows items with VIEW_TYPE_PRODUCT_LIST_ITEM, while 0, 1 or any
        // other value shows VIEW_TYPE_COMBO_LIST_ITEM.
        if (adapterType == 2) {
            productBaseAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(pageJump)
                    .setViewType(ProductBaseAdapter.VIEW_TYPE_PRODUCT_LIST_ITEM).build();
        } else {
            productBaseAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(pageJump)
                    .setViewType(ProductBaseAdapter.VIEW_TYPE_COMBO_LIST_ITEM).build();
        }
        if (productBaseAdapter != null) {
            // The adapter is attached before setNewData, so the new items are drawn through this
            // adapter as soon as the data is set.
            otherProductRecyclerView.setAdapter(productBaseAdapter);
            otherProductRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(0f)));
            productBaseAdapter.setNewData(productBases);
        }
    }

    /**
     * Only affects the next bindData call; an adapter that is already attached keeps its view
     * type.
     */
    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }
}
