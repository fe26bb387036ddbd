/*
 * Looks up each ViewStub and the commodity container in the given source view and assigns them to
 * the matching fields of a SellerDetailHeaderView, then clears those fields on unbind.
 * ButterKnife.bind creates this class from the SellerDetailHeaderView constructor, and the
 * Unbinder it returns is the one that releaseHolders calls.
 */
package com.dream.wedding.ui.seller.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHeaderView_ViewBinding implements Unbinder {
    private SellerDetailHeaderView header;

    @UiThread
    public SellerDetailHeaderView_ViewBinding(SellerDetailHeaderView header, View source) {
        this.header = header;
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the layout must contain all eleven ids.
        header.vsSellerHeader = Utils.findRequiredViewAsType(source, R.id.vs_seller_header, "field 'vsSellerHeader'", ViewStub.class);
        header.comboLayout = Utils.findRequiredViewAsType(source, R.id.combo_layout, "field 'comboLayout'", ViewStub.class);
        header.caseLayout = Utils.findRequiredViewAsType(source, R.id.case_layout, "field 'caseLayout'", ViewStub.class);
        header.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", ViewStub.class);
        header.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", ViewStub.class);
        header.diaryLayout = Utils.findRequiredViewAsType(source, R.id.diary_layout, "field 'diaryLayout'", ViewStub.class);
        header.dynamicLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_layout, "field 'dynamicLayout'", ViewStub.class);
        header.cooperateLayout = Utils.findRequiredViewAsType(source, R.id.cooperate_layout, "field 'cooperateLayout'", ViewStub.class);
        header.vsHbh = Utils.findRequiredViewAsType(source, R.id.vs_hbh, "field 'vsHbh'", ViewStub.class);
        header.likeSellerLayout = Utils.findRequiredViewAsType(source, R.id.likeSeller_layout, "field 'likeSellerLayout'", ViewStub.class);
        header.llCommodity = Utils.findRequiredViewAsType(source, R.id.ll_commodity, "field 'llCommodity'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerDetailHeaderView header = this.header;
        // A second unbind finds header already null and throws, so each binding can be cleared
        // only once.
        if (header == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.header = null;

        // Only the bound view fields are set to null. The holders and other state in the header
        // are left for releaseHolders to clear.
        header.vsSellerHeader = null;
        header.comboLayout = null;
        header.caseLayout = null;
        header.productLayout = null;
        header.commentLayout = null;
        header.diaryLayout = null;
        header.dynamicLayout = null;
        header.cooperateLayout = null;
        header.vsHbh = null;
        header.likeSellerLayout = null;
        header.llCommodity = null;
    }
}
