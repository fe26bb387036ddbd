/*
 * Fills the fragment's pullToRefreshView from the view with id pull_to_refresh_view under the
 * given root and clears it on unbind; the lookup fails with an exception if that view is missing.
 */
package com.dream.wedding.module.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.listview.PullToRefreshRecyclerView;

public class RecMasterFragment_ViewBinding implements Unbinder {
  private RecMasterFragment target;

  @UiThread
  public RecMasterFragment_ViewBinding(RecMasterFragment target, View source) {
    this.target = target;

    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'pullToRefreshView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecMasterFragment target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshView = null;
  }
}
