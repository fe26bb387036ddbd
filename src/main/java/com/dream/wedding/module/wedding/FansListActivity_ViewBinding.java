/*
 * Connects FansListActivity's titleView, recyclerView and emptyView fields to views found by id,
 * and clears all three on unbind. The one-argument constructor searches the activity's whole
 * window through its decor view; the two-argument one searches any given root.
 */
package com.dream.wedding.module.wedding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class FansListActivity_ViewBinding implements Unbinder {
  private FansListActivity target;

  @UiThread
  public FansListActivity_ViewBinding(FansListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansListActivity_ViewBinding(FansListActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids fails here instead of
    // leaving a null field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansListActivity target = this.target;
    // target is nulled by the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
