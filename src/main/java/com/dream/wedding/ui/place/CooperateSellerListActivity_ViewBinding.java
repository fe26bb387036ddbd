/*
 * Assigns the list activity's title, list and empty views from views looked up by id, and clears
 * them on unbind. The one-argument constructor uses the window's decor view as the source. Each
 * required lookup throws if the id is missing or the view has the wrong type. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.dream.wedding.ui.place;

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
  /**
   * Set by the constructor and nulled by unbind, which marks the binding as cleared.
   */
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
    // A repeated unbind fails here, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
