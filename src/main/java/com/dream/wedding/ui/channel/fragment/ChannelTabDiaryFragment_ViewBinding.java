/*
 * Fills ChannelTabDiaryFragment's recyclerview and emptyView fields by id from the inflated view,
 * and throws if either view is missing or has another type. unbind nulls both fields and drops the
 * target. A second unbind throws IllegalStateException, because target is already null by then.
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

public class ChannelTabDiaryFragment_ViewBinding implements Unbinder {
  private ChannelTabDiaryFragment target;

  @UiThread
  public ChannelTabDiaryFragment_ViewBinding(ChannelTabDiaryFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelTabDiaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.emptyView = null;
  }
}
