/*
 * Assigns the fragment's empty view and recycler view from a root view, throwing if either id is
 * missing or holds a view of another type. unbind nulls both fields and rejects a second call. The
 * fragment creates this through ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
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

public class SellerSearchResultListFragment_ViewBinding implements Unbinder {
  private SellerSearchResultListFragment target;

  @UiThread
  public SellerSearchResultListFragment_ViewBinding(SellerSearchResultListFragment target,
      View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerSearchResultListFragment target = this.target;
    // target is nulled on the first call, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.publicRecyclerView = null;
  }
}
