/*
 * Binds the seven fields of WorkDetailNoComboHeadHolder from the view passed as source, and sets
 * them back to null on unbind.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;

public class WorkDetailNoComboHeadHolder_ViewBinding implements Unbinder {

    private WorkDetailNoComboHeadHolder target;

    @UiThread
    public WorkDetailNoComboHeadHolder_ViewBinding(WorkDetailNoComboHeadHolder target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of the wrong class throws, and the
        // message names the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivSellerHead = Utils.findRequiredViewAsType(source, R.id.iv_seller_head, "field 'ivSellerHead'", CircleImageView.class);
        target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.sellerInfo = Utils.findRequiredViewAsType(source, R.id.seller_info, "field 'sellerInfo'", TextView.class);

        target.sellerLayout = Utils.findRequiredViewAsType(source, R.id.seller_layout, "field 'sellerLayout'", RelativeLayout.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WorkDetailNoComboHeadHolder target = this.target;
        // The target reference is the only bound state; clearing it first makes a second unbind
        // throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Setting the fields to null drops the holder's references to the views, so it no longer
        // keeps them alive.
        target.tvTitle = null;
        target.ivSellerHead = null;
        target.tvSellerName = null;
        target.tvPrice = null;
        target.sellerInfo = null;

        target.sellerLayout = null;
        target.tvCost = null;
    }
}
