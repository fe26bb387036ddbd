/*
 * Fills TopicDiaryFragment's four bound view fields by looking up their IDs in the given root
 * view, and clears them again in unbind. Each lookup must find a view of the right type, or
 * construction fails at once.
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

public class TopicDiaryFragment_ViewBinding implements Unbinder {
  private TopicDiaryFragment target;

  @UiThread
  public TopicDiaryFragment_ViewBinding(TopicDiaryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or the view has another
    // type, and names the field in the message.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.home_tabs_recycleview, "field 'recyclerview'", RecyclerView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDiaryFragment target = this.target;
    // target is set to null after the first unbind, so calling unbind a second time throws here
    // instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.recyclerview = null;
    target.pflRoot = null;
    target.backToTop = null;
  }
}
