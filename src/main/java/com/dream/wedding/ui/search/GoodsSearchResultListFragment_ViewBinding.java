/*
 * Binds the fragment's empty view and recycler view by id into its fields when created, and clears
 * both fields on unbind so later code can see the views are gone. findRequiredViewAsType throws if
 * a view is missing or of the wrong type.
 */
package com.dream.wedding.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class GoodsSearchResultListFragment_ViewBinding implements Unbinder {
  private GoodsSearchResultListFragment target;

  @UiThread
  public GoodsSearchResultListFragment_ViewBinding(GoodsSearchResultListFragment target,
      View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSearchResultListFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.publicRecyclerView = null;
  }
}
