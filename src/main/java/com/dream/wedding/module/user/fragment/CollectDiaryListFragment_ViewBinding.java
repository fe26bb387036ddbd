/*
 * Connects the four view fields of CollectDiaryListFragment to views in an inflated layout and
 * later clears them, following ButterKnife's Unbinder contract. The constructor fills every field
 * once. unbind nulls the fields and may run only once for each binding.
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

public class CollectDiaryListFragment_ViewBinding implements Unbinder {

    private CollectDiaryListFragment target;

    @UiThread
    public CollectDiaryListFragment_ViewBinding(CollectDiaryListFragment target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the view. It fails with a message
        // naming the field when the view is missing or has another type.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectDiaryListFragment target = this.target;
        // A second unbind finds target already null and throws, so the owner must call it exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.mScrollView = null;
        target.pflRoot = null;
        target.emptyView = null;
    }
}
