/*
 * Fills the fragment's emptyView and publicRecyclerView from the inflated layout, and unbind
 * clears them again. Each lookup throws, naming the field, if its id is absent or the view has
 * another type.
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

public class AllSearchResultListFragment_ViewBinding implements Unbinder {
  private AllSearchResultListFragment target;

  @UiThread
  public AllSearchResultListFragment_ViewBinding(AllSearchResultListFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSearchResultListFragment target = this.target;
    // Only the first unbind succeeds; target is nulled before the fields, so a repeated call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.publicRecyclerView = null;
  }
}
