/*
 * Connects StrategyFragment's recycler, outer scroll view and pull-to-refresh frame from the given
 * root view, and clears them on unbind. Every lookup is required, so a missing id or a wrong view
 * type fails at bind time. After unbind the fragment's fields are null, which is why
 * onLoadComplete checks pflRoot.
 */
package com.dream.wedding.ui.weddingtool.weddingstrategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class StrategyFragment_ViewBinding implements Unbinder {
  private StrategyFragment target;

  @UiThread
  public StrategyFragment_ViewBinding(StrategyFragment target, View source) {
    this.target = target;

    // Each ButterKnife lookup casts to the field's type and throws with the named field if the
    // view is absent.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyFragment target = this.target;
    // target is nulled before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mScrollView = null;
    target.pflRoot = null;
  }
}
