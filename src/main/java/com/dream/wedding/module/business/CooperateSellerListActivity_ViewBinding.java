/*
 * Butter Knife view binding for CooperateSellerListActivity. It finds the three required views
 * under a root view and assigns them to the activity's fields; unbind sets them back to null. The
 * one-argument constructor uses the window's decor view as that root, so it must run after the
 * layout is set. findRequiredViewAsType throws if a view id is missing or has another type.
 */
package com.dream.wedding.module.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class CooperateSellerListActivity_ViewBinding implements Unbinder {
  private CooperateSellerListActivity target;

  @UiThread
  public CooperateSellerListActivity_ViewBinding(CooperateSellerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooperateSellerListActivity_ViewBinding(CooperateSellerListActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperateSellerListActivity target = this.target;
    // Because target is cleared just below, a second unbind call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
