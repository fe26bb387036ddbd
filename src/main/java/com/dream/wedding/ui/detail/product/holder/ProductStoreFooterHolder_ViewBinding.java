/*
 * Connects ProductStoreFooterHolder's annotated list and read-more fields to the views under a
 * root, and clears them on unbind.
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

public class ProductStoreFooterHolder_ViewBinding implements Unbinder {
  private ProductStoreFooterHolder target;

  @UiThread
  public ProductStoreFooterHolder_ViewBinding(ProductStoreFooterHolder target, View source) {
    this.target = target;

    // Both views are required with these types; a missing id or a wrong type makes ButterKnife
    // throw, naming the field.
    target.storePicRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_container, "field 'storePicRecyclerView'", RecyclerView.class);
    target.readMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_read_more, "field 'readMoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductStoreFooterHolder target = this.target;
    // The first unbind nulls target, so any later call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storePicRecyclerView = null;
    target.readMoreTv = null;
  }
}
