/*
 * Connects the content fragment's three annotated fields to views in its layout, and clears them
 * again. The constructor looks up each view by id and casts it to the field's type, and unbind
 * sets the fields to null.
 */
package com.dream.wedding.ui.detail.diary.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class DiaryShowRoomContentFragment_ViewBinding implements Unbinder {
  private DiaryShowRoomContentFragment target;

  @UiThread
  public DiaryShowRoomContentFragment_ViewBinding(DiaryShowRoomContentFragment target,
      View source) {
    // Kept so that unbind knows which fragment to clear; it is null after unbind.
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.root_scrollview, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryShowRoomContentFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.emptyView = null;
    target.scrollView = null;
  }
}
