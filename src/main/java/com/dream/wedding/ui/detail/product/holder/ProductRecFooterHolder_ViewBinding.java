/*
 * Connects a footer holder's likeRecyclerView field to the RecyclerView with id rec_recyclerView
 * under a given root view, and releases that field again in unbind.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class ProductRecFooterHolder_ViewBinding implements Unbinder {
  private ProductRecFooterHolder target;

  @UiThread
  public ProductRecFooterHolder_ViewBinding(ProductRecFooterHolder target, View source) {
    this.target = target;

    target.likeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_recyclerView, "field 'likeRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRecFooterHolder target = this.target;
    // Clearing target on the first unbind makes any second call throw, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likeRecyclerView = null;
  }
}
