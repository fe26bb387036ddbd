/*
 * Finds the fragment's recycler view and empty view in the inflated layout by id and type, and
 * assigns them to its fields. unbind nulls both fields and the target, and a second call throws.
 */
package com.dream.wedding.ui.channel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class ChannelTabSellerFragment_ViewBinding implements Unbinder {
  private ChannelTabSellerFragment target;

  @UiThread
  public ChannelTabSellerFragment_ViewBinding(ChannelTabSellerFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelTabSellerFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.emptyView = null;
  }
}
