/*
 * Binds CooperatePlaceListActivity's title view, recycler view and empty view to views under a
 * root view, throwing if any id is missing or has the wrong type. With only the activity given,
 * the whole window's decor view is the root. unbind nulls the three fields and fails if called
 * again.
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

public class CooperatePlaceListActivity_ViewBinding implements Unbinder {
  private CooperatePlaceListActivity target;

  @UiThread
  public CooperatePlaceListActivity_ViewBinding(CooperatePlaceListActivity target) {
    // The decor view holds the full window hierarchy, so every bound id must be somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooperatePlaceListActivity_ViewBinding(CooperatePlaceListActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperatePlaceListActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
