/*
 * Binds and clears the four view fields of CaseListFragment for ButterKnife: the constructor looks
 * each view up by id in the inflated layout, and unbind sets them back to null and drops the
 * fragment reference.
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

public class CaseListFragment_ViewBinding implements Unbinder {
  private CaseListFragment target;

  @UiThread
  public CaseListFragment_ViewBinding(CaseListFragment target, View source) {
    this.target = target;

    // A required lookup fails when the layout lacks the id or holds a different view type, so the
    // layout must provide all four views.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseListFragment target = this.target;
    // Clearing twice throws, so unbind must be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mScrollView = null;
    target.pflRoot = null;
    target.emptyView = null;
  }
}
