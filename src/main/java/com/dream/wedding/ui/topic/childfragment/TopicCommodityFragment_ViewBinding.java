/*
 * Binds the commodity fragment's empty view, product list, pull-to-refresh container and
 * back-to-top button from the fragment's inflated root, and nulls them again in unbind. Every
 * lookup is required, so a missing id or a wrong view class throws during binding.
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

public class TopicCommodityFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind, which uses the null value to reject a second call.
   */
  private TopicCommodityFragment target;

  @UiThread
  public TopicCommodityFragment_ViewBinding(TopicCommodityFragment target, View source) {
    // source is the root view from the fragment's onCreateView, so ids are searched only inside
    // that layout.
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.home_tabs_recycleview, "field 'recyclerview'", RecyclerView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCommodityFragment target = this.target;
    // Reading the field into a local before clearing it makes a repeated unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's bound fields are null, and its response handlers test for
    // that before touching the views.
    target.emptyView = null;
    target.recyclerview = null;
    target.pflRoot = null;
    target.backToTop = null;
  }
}
