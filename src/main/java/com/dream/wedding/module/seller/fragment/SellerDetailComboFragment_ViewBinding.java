/*
 * Wires recyclerview and emptyView by id for ButterKnife and sets both to null on unbind. The
 * fragment creates this binding through ButterKnife.bind in onCreateView and releases it in
 * onDestroyView.
 */
package com.dream.wedding.module.seller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class SellerDetailComboFragment_ViewBinding implements Unbinder {
  private SellerDetailComboFragment target;

  @UiThread
  public SellerDetailComboFragment_ViewBinding(SellerDetailComboFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Each lookup throws if the view with that id is missing from the layout or has a different
    // type.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailComboFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.emptyView = null;
  }
}
