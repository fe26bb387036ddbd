/*
 * Wires SellerListFragment's four view fields to the views with matching ids under a given root,
 * and clears them again. The constructor fails inside Utils.findRequiredViewAsType if a view is
 * missing or of another type. unbind may run only once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.dream.wedding.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SellerListFragment_ViewBinding implements Unbinder {
    private SellerListFragment target;

    @UiThread
    public SellerListFragment_ViewBinding(SellerListFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", MHLScrollView.class);
        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what lets a second unbind be detected.
        this.target = null;

        target.recyclerview = null;
        target.emptyView = null;
        target.scroll = null;
        target.pflRoot = null;
    }
}
