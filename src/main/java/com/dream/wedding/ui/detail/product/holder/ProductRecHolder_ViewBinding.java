/*
 * Connects a product strip holder's list and "more" text fields to the views with ids
 * product_recylerview and more_tv under a given root, and sets both back to null in unbind.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class ProductRecHolder_ViewBinding implements Unbinder {
  private ProductRecHolder target;

  @UiThread
  public ProductRecHolder_ViewBinding(ProductRecHolder target, View source) {
    this.target = target;

    // A lookup throws if its view is missing or has a different type, and the message names the
    // field.
    target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_recylerview, "field 'productRecyclerView'", RecyclerView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRecHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productRecyclerView = null;
    target.moreTv = null;
  }
}
