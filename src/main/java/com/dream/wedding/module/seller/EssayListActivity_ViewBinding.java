/*
 * Butter Knife style binding that finds five required views in an EssayListActivity's view tree
 * and stores them in the activity's fields. The one-argument constructor searches from the
 * window's decor view. unbind clears the same fields. It can run only once, because it nulls the
 * stored target and throws if that target is already gone.
 */
package com.dream.wedding.module.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class EssayListActivity_ViewBinding implements Unbinder {
  private EssayListActivity target;

  @UiThread
  public EssayListActivity_ViewBinding(EssayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EssayListActivity_ViewBinding(EssayListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has
    // another type, so the layout must keep all five ids with these view classes.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a later unbind call hit the exception above.
    this.target = null;

    target.titleView = null;
    target.recyclerview = null;
    target.mScrollView = null;
    target.pflRoot = null;
    target.emptyView = null;
  }
}
