/*
 * Connects PraiseListFragment to its layout: the constructor finds the recycler view, empty view
 * and pull-to-refresh frame by id and assigns them to the fragment's fields, and unbind clears
 * them. The fragment gets an instance through ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.dream.wedding.ui.main.fragment.msgtabfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PraiseListFragment_ViewBinding implements Unbinder {
    private PraiseListFragment target;

    @UiThread
    public PraiseListFragment_ViewBinding(PraiseListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PraiseListFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;
        target.pflRoot = null;
    }
}
