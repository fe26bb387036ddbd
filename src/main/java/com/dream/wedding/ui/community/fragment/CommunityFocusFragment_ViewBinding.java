/*
 * Looks up the fragment's four bound views by id in the inflated root. A missing view or one of
 * the wrong type fails with the quoted field name, and unbind nulls the fields again.
 */
package com.dream.wedding.ui.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommunityFocusFragment_ViewBinding implements Unbinder {
  private CommunityFocusFragment target;

  @UiThread
  public CommunityFocusFragment_ViewBinding(CommunityFocusFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ObservableRecyclerView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFocusFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared fields are why the fragment null-checks pflRoot in refreshComplete.
    target.recyclerView = null;
    target.pflRoot = null;
    target.emptyView = null;
    target.backToTop = null;
  }
}
