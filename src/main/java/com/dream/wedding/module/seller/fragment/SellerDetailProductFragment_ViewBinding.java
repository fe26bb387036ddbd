/*
 * Sets the fragment's recyclerview from the source view when constructed, and clears both that
 * field and the stored target on unbind.
 */
package com.dream.wedding.module.seller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailProductFragment_ViewBinding implements Unbinder {
  private SellerDetailProductFragment target;

  @UiThread
  public SellerDetailProductFragment_ViewBinding(SellerDetailProductFragment target,
      View source) {
    this.target = target;

    // Throws if the layout has no R.id.recyclerview or if that view is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailProductFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
