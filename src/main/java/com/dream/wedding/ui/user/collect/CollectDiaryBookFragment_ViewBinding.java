/*
 * Butter Knife view binding for CollectDiaryBookFragment. The constructor finds each required view
 * by id in the inflated layout and stores it in the fragment's package-visible field. unbind
 * clears those fields again.
 */
package com.dream.wedding.ui.user.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CollectDiaryBookFragment_ViewBinding implements Unbinder {
  private CollectDiaryBookFragment target;

  @UiThread
  public CollectDiaryBookFragment_ViewBinding(CollectDiaryBookFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectDiaryBookFragment target = this.target;
    // Calling unbind twice throws IllegalStateException, because the target reference is cleared
    // before the view fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.emptyView = null;
    target.mScrollView = null;
    target.pflRoot = null;
  }
}
