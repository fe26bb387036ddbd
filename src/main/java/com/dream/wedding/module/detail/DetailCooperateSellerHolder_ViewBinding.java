/*
 * Connects DetailCooperateSellerHolder's list field to its view. ButterKnife.bind creates this
 * class, which finds the RecyclerView by id, and unbind nulls that field again.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class DetailCooperateSellerHolder_ViewBinding implements Unbinder {
  private DetailCooperateSellerHolder target;

  @UiThread
  public DetailCooperateSellerHolder_ViewBinding(DetailCooperateSellerHolder target, View source) {
    this.target = target;

    target.cooperateSellerList = Utils.findRequiredViewAsType(source, R.id.cooperate_seller_list, "field 'cooperateSellerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailCooperateSellerHolder target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cooperateSellerList = null;
  }
}
