/*
 * Connects SellerDetailHbh's activeContainer and sellerActiveGroup fields to views under the given
 * root, failing if an id is missing or the wrong type, and clears them on unbind.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.ui.seller.view.SellerActiveViewGroup;

public class SellerDetailHbh_ViewBinding implements Unbinder {
  private SellerDetailHbh target;

  @UiThread
  public SellerDetailHbh_ViewBinding(SellerDetailHbh target, View source) {
    this.target = target;

    target.activeContainer = Utils.findRequiredViewAsType(source, R.id.active_seller_container, "field 'activeContainer'", LinearLayout.class);
    target.sellerActiveGroup = Utils.findRequiredViewAsType(source, R.id.seller_active_view_group, "field 'sellerActiveGroup'", SellerActiveViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailHbh target = this.target;
    // Nulling the target before clearing the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activeContainer = null;
    target.sellerActiveGroup = null;
  }
}
