/*
 * ButterKnife binder that assigns the layout's empty_view to the fragment's emptyView field and
 * clears it on unbind.
 */
package com.dream.wedding.module.wedding.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class FocusTabSellerFragment_ViewBinding implements Unbinder {
  private FocusTabSellerFragment target;

  @UiThread
  public FocusTabSellerFragment_ViewBinding(FocusTabSellerFragment target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no empty_view of type EmptyView.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusTabSellerFragment target = this.target;
    // Unbinding twice throws; the target is dropped before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
