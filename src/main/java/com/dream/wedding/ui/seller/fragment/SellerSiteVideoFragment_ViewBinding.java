/*
 * Connects SellerSiteVideoFragment's recyclerView and emptyView fields to views found under the
 * given root. It fails if either id is missing or has the wrong type, and clears both fields on
 * unbind.
 */
package com.dream.wedding.ui.seller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class SellerSiteVideoFragment_ViewBinding implements Unbinder {
  private SellerSiteVideoFragment target;

  @UiThread
  public SellerSiteVideoFragment_ViewBinding(SellerSiteVideoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerSiteVideoFragment target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
