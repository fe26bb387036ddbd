/*
 * Wires the title, list, empty view, scroll container and pull-to-refresh frame of an
 * AllDiaryBookActivity to its fields by resource id. unbind clears those fields again. The
 * activity-only constructor looks them up in the window's decor view.
 */
package com.dream.wedding.ui.all;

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

public class AllDiaryBookActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind. A second unbind is detected from the null.
   */
  private AllDiaryBookActivity target;

  @UiThread
  public AllDiaryBookActivity_ViewBinding(AllDiaryBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDiaryBookActivity_ViewBinding(AllDiaryBookActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has the wrong type. The
    // quoted field name is used in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDiaryBookActivity target = this.target;
    // Unbinding twice fails here rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.publicRecyclerView = null;
    target.emptyView = null;
    target.mScrollView = null;
    // After this, pflRoot is null, which is why hideProgress checks it before calling
    // refreshComplete.
    target.pflRoot = null;
  }
}
