/*
 * Wires a CommunityDiscoverFragment to its layout. The constructor finds six views by id in the
 * source view and stores each in the matching fragment field. unbind clears those fields and
 * forgets the target, so the fragment's null checks on pflRoot hold after teardown.
 */
package com.dream.wedding.ui.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommunityDiscoverFragment_ViewBinding implements Unbinder {
    private CommunityDiscoverFragment target;

    @UiThread
    public CommunityDiscoverFragment_ViewBinding(CommunityDiscoverFragment target, View source) {
        this.target = target;

        // Each lookup fails if the view is missing or of another type, so binding stops before any
        // field is left half set.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.topicsRecyclerview = Utils.findRequiredViewAsType(source, R.id.topic_recyclerview, "field 'topicsRecyclerview'", RecyclerView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityDiscoverFragment target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;
        target.topicsRecyclerview = null;
        target.rootLayout = null;
        target.backToTop = null;
        target.pflRoot = null;
    }
}
