/*
 * Binds the fragment's empty_view for ButterKnife: the constructor finds the required view in
 * source and assigns it to the target's emptyView field. unbind sets that field to null and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.dream.wedding.module.wedding.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class FocusTabUserFragment_ViewBinding implements Unbinder {
    private FocusTabUserFragment target;

    @UiThread
    public FocusTabUserFragment_ViewBinding(FocusTabUserFragment target, View source) {
        this.target = target;

        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusTabUserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyView = null;
    }
}
