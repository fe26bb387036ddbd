/*
 * Connects MinePublishedFragment to its layout: the constructor looks up the recycler view, empty
 * view and pull-to-refresh layout by id in the given root and assigns them to the fragment, and
 * unbind sets them back to null.
 */
package com.dream.wedding.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MinePublishedFragment_ViewBinding implements Unbinder {
  private MinePublishedFragment target;

  @UiThread
  public MinePublishedFragment_ViewBinding(MinePublishedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name is used in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ObservableRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePublishedFragment target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's finishRefresh sees a null refresh layout and does nothing.
    target.recyclerView = null;
    target.emptyView = null;
    target.pflRoot = null;
  }
}
