/*
 * Binds the fragment's recycler view, empty view and back-to-top image from an already inflated
 * root view, then clears those same fields on unbind. The constructor runs on the UI thread, and
 * unbind can succeed only once per binding.
 */
package com.dream.wedding.ui.candy.newfrag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class SugarTabSellerFragment_ViewBinding implements Unbinder {
    private SugarTabSellerFragment target;

    @UiThread
    public SugarTabSellerFragment_ViewBinding(SugarTabSellerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must provide all three ids.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SugarTabSellerFragment target = this.target;
        // The first unbind nulls target, so any later call stops here instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.emptyView = null;
        target.backToTop = null;
    }
}
