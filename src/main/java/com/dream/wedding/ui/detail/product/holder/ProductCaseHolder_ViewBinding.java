/*
 * Connects ProductCaseHolder's one RecyclerView field to its view in the source layout through a
 * ButterKnife lookup, and nulls it on unbind(). A repeated unbind() throws.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class ProductCaseHolder_ViewBinding implements Unbinder {
    private ProductCaseHolder target;

    @UiThread
    public ProductCaseHolder_ViewBinding(ProductCaseHolder target, View source) {
        this.target = target;

        // Throws if case_recycler_view is missing or is not a RecyclerView.
        target.otherRecyclerView = Utils.findRequiredViewAsType(source, R.id.case_recycler_view, "field 'otherRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductCaseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.otherRecyclerView = null;
    }
}
