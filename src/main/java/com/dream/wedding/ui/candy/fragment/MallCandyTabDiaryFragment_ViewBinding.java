/*
 * Connects the diary fragment's recyclerview and emptyView fields to views found by ID under the
 * given root, failing if either view is missing or has the wrong type. unbind nulls both fields
 * and the target. unbind may run only once, since a second call throws IllegalStateException.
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

public class MallCandyTabDiaryFragment_ViewBinding implements Unbinder {
  private MallCandyTabDiaryFragment target;

  @UiThread
  public MallCandyTabDiaryFragment_ViewBinding(MallCandyTabDiaryFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCandyTabDiaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.emptyView = null;
  }
}
