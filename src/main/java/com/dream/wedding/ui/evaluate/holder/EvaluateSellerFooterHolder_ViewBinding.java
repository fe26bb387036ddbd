/*
 * Butter Knife binder that sets the footer holder's sellerLayout card from the source view and
 * clears it again on unbind.
 */
package com.dream.wedding.ui.evaluate.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class EvaluateSellerFooterHolder_ViewBinding implements Unbinder {
    private EvaluateSellerFooterHolder target;

    @UiThread
    public EvaluateSellerFooterHolder_ViewBinding(EvaluateSellerFooterHolder target, View source) {
        this.target = target;

        // The lookup is required: it throws, naming sellerLayout, if the id is absent or the view
        // is not a CardView.
        target.sellerLayout = Utils.findRequiredViewAsType(source, R.id.seller_layout, "field 'sellerLayout'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateSellerFooterHolder target = this.target;
        // A second unbind throws because the target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sellerLayout = null;
    }
}
