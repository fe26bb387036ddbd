/*
 * Connects the seller activity holder's sellerActiveViewGroup field to the view with id
 * seller_active_view_group under a given root, and clears it in unbind.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.ui.seller.view.SellerActiveViewGroup;

public class ProductSellerActiveHolder_ViewBinding implements Unbinder {
  private ProductSellerActiveHolder target;

  @UiThread
  public ProductSellerActiveHolder_ViewBinding(ProductSellerActiveHolder target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or is not a SellerActiveViewGroup.
    target.sellerActiveViewGroup = Utils.findRequiredViewAsType(source, R.id.seller_active_view_group, "field 'sellerActiveViewGroup'", SellerActiveViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSellerActiveHolder target = this.target;
    // Target is cleared before the field, so a repeated unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sellerActiveViewGroup = null;
  }
}
