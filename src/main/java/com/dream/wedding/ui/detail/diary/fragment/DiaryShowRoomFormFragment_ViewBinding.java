/*
 * Connects the form fragment's list and empty view to views in its layout, and clears them on
 * unbind. Each lookup requires a view with that id, of the field's type, to exist in the source
 * view.
 */
package com.dream.wedding.ui.detail.diary.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class DiaryShowRoomFormFragment_ViewBinding implements Unbinder {
  private DiaryShowRoomFormFragment target;

  @UiThread
  public DiaryShowRoomFormFragment_ViewBinding(DiaryShowRoomFormFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryShowRoomFormFragment target = this.target;
    // A second unbind throws; the target reference is dropped before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.emptyView = null;
  }
}
