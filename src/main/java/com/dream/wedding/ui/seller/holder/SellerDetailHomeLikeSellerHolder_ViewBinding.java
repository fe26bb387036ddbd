/*
 * Binds the similar-sellers holder's four view fields to the views of its item layout by id and
 * type, with no click handling, and clears them again in unbind.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHomeLikeSellerHolder_ViewBinding implements Unbinder {
    private SellerDetailHomeLikeSellerHolder target;

    @UiThread
    public SellerDetailHomeLikeSellerHolder_ViewBinding(SellerDetailHomeLikeSellerHolder target, View source) {
        this.target = target;

        // Each lookup throws at once if the layout lacks the id or the view is not of the stated
        // type. The quoted text names the field in that error.
        target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
        target.publicSeeMoreRight = Utils.findRequiredViewAsType(source, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
        target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
        target.publicSeeMoreBottom = Utils.findRequiredViewAsType(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerDetailHomeLikeSellerHolder target = this.target;
        // target is nulled here, so a second call to unbind fails the check above and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;
    }
}
