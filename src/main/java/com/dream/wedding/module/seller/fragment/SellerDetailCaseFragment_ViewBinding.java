/*
 * Wires the fragment's RecyclerView field for ButterKnife. The constructor finds the view by id in
 * source and assigns it, and unbind clears both that field and the stored target.
 */
package com.dream.wedding.module.seller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailCaseFragment_ViewBinding implements Unbinder {
  private SellerDetailCaseFragment target;

  @UiThread
  public SellerDetailCaseFragment_ViewBinding(SellerDetailCaseFragment target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.recyclerview or if that view is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailCaseFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
