/*
 * Points the holder's otherProductRecyclerView field at the view with id
 * other_product_recyclerview under a source view, and clears the field on unbind.
 * findRequiredViewAsType fails when that view is missing or is not a RecyclerView.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class OtherProductRecHolder_ViewBinding implements Unbinder {

    private OtherProductRecHolder holder;

    @UiThread
    public OtherProductRecHolder_ViewBinding(OtherProductRecHolder holder, View source) {
        this.holder = holder;
        holder.otherProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_product_recyclerview, "field 'otherProductRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // holder is nulled before the field, so a second unbind finds null and throws instead of
        // clearing twice.
        OtherProductRecHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        target.otherProductRecyclerView = null;
    }
}
