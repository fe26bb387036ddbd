/*
 * Connects ProductShowHolder's annotated fields to the views under a given root, and clears them
 * again on unbind. ButterKnife.bind locates this class by its name and calls the constructor; the
 * returned object becomes the holder's unbinder.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class ProductShowHolder_ViewBinding implements Unbinder {
  private ProductShowHolder target;

  @UiThread
  public ProductShowHolder_ViewBinding(ProductShowHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the stated type. Otherwise
    // ButterKnife throws, naming the field in the message.
    target.countTv = Utils.findRequiredViewAsType(source, R.id.show_count_tv, "field 'countTv'", FontSsTextView.class);
    target.showRecyclerView = Utils.findRequiredViewAsType(source, R.id.show_recyclerview, "field 'showRecyclerView'", RecyclerView.class);
    target.showlayout = Utils.findRequiredViewAsType(source, R.id.show_layout, "field 'showlayout'", LinearLayout.class);
    target.countLayout = Utils.findRequiredViewAsType(source, R.id.count_layout, "field 'countLayout'", LinearLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductShowHolder target = this.target;
    // Nulling target makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
    target.showRecyclerView = null;
    target.showlayout = null;
    target.countLayout = null;
    target.headerLayout = null;
  }
}
