/*
 * Connects ProductPublicHeaderHolder's three container fields to their views in the source layout
 * through ButterKnife lookups, and nulls them on unbind(). A repeated unbind() throws.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class ProductPublicHeaderHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(); a null value signals that the bindings are already gone.
     */
    private ProductPublicHeaderHolder target;

    /**
     * Each lookup throws if its id is missing or has the wrong view class. The parent holder's
     * constructor passes these containers to its child holders, so they must be found.
     */
    @UiThread
    public ProductPublicHeaderHolder_ViewBinding(ProductPublicHeaderHolder target, View source) {
        this.target = target;

        target.ablumLayout = Utils.findRequiredViewAsType(source, R.id.ablum_layout, "field 'ablumLayout'", FrameLayout.class);
        target.baseInfoLayout = Utils.findRequiredViewAsType(source, R.id.base_info_layout, "field 'baseInfoLayout'", RelativeLayout.class);
        target.weddingLayout = Utils.findRequiredViewAsType(source, R.id.wedding_layout, "field 'weddingLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is nulled before the views are cleared, so a second call throws instead of
        // repeating the work.
        ProductPublicHeaderHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ablumLayout = null;
        target.baseInfoLayout = null;
        target.weddingLayout = null;
    }
}
