/*
 * Binds the combo detail fragment's four views from an inflated layout and clears them again. The
 * constructor looks up each id and casts it to the field's type, failing if a view is missing.
 * unbind nulls the fields and the stored target, so a second unbind throws.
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

public class ComboDetailFragement_ViewBinding implements Unbinder {
  private ComboDetailFragement target;

  @UiThread
  public ComboDetailFragement_ViewBinding(ComboDetailFragement target, View source) {
    this.target = target;

    target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recyclerView, "field 'detailRecyclerView'", RecyclerView.class);
    target.likeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recyclerView, "field 'likeRecyclerView'", RecyclerView.class);
    target.otherRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_recyclerView, "field 'otherRecyclerView'", RecyclerView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.like_hint_tv, "field 'hintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboDetailFragement target = this.target;
    // The target is cleared right after this check, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailRecyclerView = null;
    target.likeRecyclerView = null;
    target.otherRecyclerView = null;
    target.hintTv = null;
  }
}
