/*
 * Looks up the nine ViewStubs of a SellerDetailHeaderView by id and stores them in its fields.
 * unbind nulls all of them and may run only once. No click listeners are set, so unbind has
 * nothing to detach.
 */
package com.dream.wedding.module.seller.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

/**
 * 商家详情头部控件页面. ViewBinding
 */
public class SellerDetailHeaderView_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind uses its null state to reject a second call.
     */
    private SellerDetailHeaderView target;

    @UiThread
    public SellerDetailHeaderView_ViewBinding(SellerDetailHeaderView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a ViewStub, so the layout
        // must contain all nine stubs before the header view is built.
        target.vsSellerHeader = Utils.findRequiredViewAsType(source, R.id.vs_seller_header, "field 'vsSellerHeader'", ViewStub.class);
        target.comboLayout = Utils.findRequiredViewAsType(source, R.id.combo_layout, "field 'comboLayout'", ViewStub.class);
        target.caseLayout = Utils.findRequiredViewAsType(source, R.id.case_layout, "field 'caseLayout'", ViewStub.class);
        target.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", ViewStub.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", ViewStub.class);
        target.diaryLayout = Utils.findRequiredViewAsType(source, R.id.diary_layout, "field 'diaryLayout'", ViewStub.class);
        target.dynamicLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_layout, "field 'dynamicLayout'", ViewStub.class);
        target.cooperateLayout = Utils.findRequiredViewAsType(source, R.id.cooperate_layout, "field 'cooperateLayout'", ViewStub.class);
        target.vsHbh = Utils.findRequiredViewAsType(source, R.id.vs_hbh, "field 'vsHbh'", ViewStub.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SellerDetailHeaderView target = this.target;
        // This is the same exception the header view's clearHolders triggers when it runs twice,
        // because that method unbinds without resetting its unbinder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields does not undo inflation; sections already inflated stay in the
        // layout.
        target.vsSellerHeader = null;
        target.comboLayout = null;
        target.caseLayout = null;
        target.productLayout = null;
        target.commentLayout = null;
        target.diaryLayout = null;
        target.dynamicLayout = null;
        target.cooperateLayout = null;
        target.vsHbh = null;
    }
}
