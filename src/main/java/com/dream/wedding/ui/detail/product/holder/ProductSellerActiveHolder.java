/*
 * Hosts a seller activity strip on a product page and hands the whole product to that view group
 * on each bind.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.seller.view.SellerActiveViewGroup;

import unnamed.PageRecord;
import unnamed.BaseHolder;

public class ProductSellerActiveHolder extends BaseHolder<ProductBase> {
    @BindView(R.id.seller_active_view_group)
    SellerActiveViewGroup sellerActiveViewGroup;
    private PageRecord pageTracker;
    private long sellerId;
    private BaseFragmentActivity activity;

    public ProductSellerActiveHolder(View view, BaseFragmentActivity activity) {
        super(view);
        this.activity = activity;
        // The page record is read once from the host activity at construction.
        pageTracker = activity.getCurrentPage();
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }


    @Override
    public void bindData(ProductBase data) {
        // The view group gets the full ProductBase and fills itself; this holder adds no check, so
        // a null product is passed on unchanged.
        sellerActiveViewGroup.setData(data);
    }
}
