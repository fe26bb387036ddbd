/*
 * Butter Knife view binding for TopicSellerFragment. The constructor looks up each required view
 * by id in the inflated layout and assigns it to the fragment field. unbind sets those fields back
 * to null.
 */
package com.dream.wedding.ui.topic.childfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TopicSellerFragment_ViewBinding implements Unbinder {
  private TopicSellerFragment target;

  @UiThread
  public TopicSellerFragment_ViewBinding(TopicSellerFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.home_tabs_recycleview, "field 'recyclerview'", RecyclerView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSellerFragment target = this.target;
    // A second unbind throws IllegalStateException, because the target is cleared before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.recyclerview = null;
    target.pflRoot = null;
    target.backToTop = null;
  }
}
