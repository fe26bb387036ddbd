/*
 * Fills and clears SpaceListFragment's three bound views. The constructor looks each id up in the
 * source view and assigns it to the fragment field; unbind drops the fragment reference and sets
 * those fields to null.
 */
package com.dream.wedding.module.space;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SpaceListFragment_ViewBinding implements Unbinder {
  private SpaceListFragment target;

  @UiThread
  public SpaceListFragment_ViewBinding(SpaceListFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceListFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mScrollView = null;
    target.pflRoot = null;
  }
}
