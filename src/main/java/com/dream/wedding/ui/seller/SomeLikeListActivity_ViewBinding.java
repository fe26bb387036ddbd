/*
 * Looks up an activity's title bar, recycler view and empty view by id, assigns them to its
 * package-visible fields, and nulls all three on unbind. Every lookup is required: a missing view,
 * or one of another type, throws during construction, so a layout lacking any of these ids cannot
 * be bound.
 */
package com.dream.wedding.ui.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class SomeLikeListActivity_ViewBinding implements Unbinder {
  private SomeLikeListActivity target;

  @UiThread
  public SomeLikeListActivity_ViewBinding(SomeLikeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SomeLikeListActivity_ViewBinding(SomeLikeListActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SomeLikeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call reach the exception above.
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
