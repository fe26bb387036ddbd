/*
 * Binds the memberRecyclerView field of SellerDetailHomeMemberHolder to the view found under
 * source. unbind clears the field again and throws if it is called a second time.
 */
package com.dream.wedding.module.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHomeMemberHolder_ViewBinding implements Unbinder {
  private SellerDetailHomeMemberHolder target;

  @UiThread
  public SellerDetailHomeMemberHolder_ViewBinding(SellerDetailHomeMemberHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the layout has no member_recycler_view or if that view is not a
    // RecyclerView.
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_recycler_view, "field 'memberRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailHomeMemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberRecyclerView = null;
  }
}
