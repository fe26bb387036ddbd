/*
 * Connects MallCandyTabSellerFragment to its layout by finding the list and the empty view in the
 * source view and assigning them to the fragment's fields. unbind clears both fields again and
 * allows only one call.
 */
package com.dream.wedding.ui.candy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class MallCandyTabSellerFragment_ViewBinding implements Unbinder {
  private MallCandyTabSellerFragment target;

  @UiThread
  public MallCandyTabSellerFragment_ViewBinding(MallCandyTabSellerFragment target, View source) {
    this.target = target;

    // Looks up the view by id and casts it. A missing or wrongly typed view fails here, naming the
    // field in the error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCandyTabSellerFragment target = this.target;
    // A second unbind call throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.emptyView = null;
  }
}
