/*
 * Finds the fragment's two lists and its hint label in the given root view and assigns them to its
 * fields. unbind clears those fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class ProductDetailFragement_ViewBinding implements Unbinder {
  private ProductDetailFragement target;

  @UiThread
  public ProductDetailFragement_ViewBinding(ProductDetailFragement target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted text names
    // the field in the error.
    target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recyclerView, "field 'detailRecyclerView'", RecyclerView.class);
    target.likeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recyclerView, "field 'likeRecyclerView'", RecyclerView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.like_hint_tv, "field 'hintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailFragement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeated call fails on the check
    // above.
    this.target = null;

    target.detailRecyclerView = null;
    target.likeRecyclerView = null;
    target.hintTv = null;
  }
}
