/*
 * Butter Knife binding that fills AtMeListActivity's four view fields from a source view and
 * clears them on unbind. The one-argument constructor uses the activity window's decor view as the
 * source. Each lookup throws an exception naming the field if the id is not found or the view has
 * another type.
 */
package com.dream.wedding.module.wedding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AtMeListActivity_ViewBinding implements Unbinder {
  private AtMeListActivity target;

  @UiThread
  public AtMeListActivity_ViewBinding(AtMeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtMeListActivity_ViewBinding(AtMeListActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtMeListActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws; the view fields are nulled
    // so the activity no longer holds them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerview = null;
    target.mScrollView = null;
    target.pflRoot = null;
  }
}
