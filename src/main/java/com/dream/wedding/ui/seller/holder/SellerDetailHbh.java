/*
 * Binds a seller-detail list row. The whole SellerDetail goes to the active view group, and the
 * platform activity, when it has a non-empty image URL, is shown as a single SellerActiveItem in a
 * container that is otherwise hidden.
 */
package com.dream.wedding.ui.seller.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.business.views.business.SellerActiveItem;
import com.dream.wedding.ui.seller.view.SellerActiveViewGroup;

import unnamed.ListViewHolder;
import unnamed.ToolBox;

public class SellerDetailHbh extends ListViewHolder<SellerDetail> {
    private final BaseFragmentActivity activity;

    @BindView(R.id.seller_active_view_group)
    SellerActiveViewGroup sellerActiveGroup;
    @BindView(R.id.active_seller_container)
    LinearLayout activeContainer;

    private PlatformActive platformActive;

    public SellerDetailHbh(View itemView) {
        super(itemView);
        // The item view's context must be a BaseFragmentActivity, or the cast fails.
        this.activity = (BaseFragmentActivity) itemView.getContext();
    }

    @Override
    public void bindData(int position, SellerDetail item) {
        sellerActiveGroup.setData(item);
        // When an item has no platformProductInfo, the value kept from an earlier bind of this
        // holder is used.
        if (item.platformProductInfo != null) {
            platformActive = item.platformProductInfo;
        }
        if (platformActive != null && platformActive.imgUrl != null && !ToolBox.isStringEmpty(platformActive.imgUrl)) {
            activeContainer.setVisibility(View.VISIBLE);
            SellerActiveItem activeItem = new SellerActiveItem(activity, item.sellerId);
            // Old children are cleared first, so each bind leaves exactly one SellerActiveItem in
            // the container.
            activeContainer.removeAllViews();
            activeContainer.addView(activeItem);
            activeItem.setData(platformActive);
            return;
        }
        activeContainer.setVisibility(View.GONE);
    }
}
