/*
 * Fills the fragment's pullToRefreshView from the view with id pull_to_refresh_view and clears it
 * on unbind; a missing view makes the lookup throw.
 */
package com.dream.wedding.module.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.listview.PullToRefreshRecyclerView;

public class RecMerchantFragment_ViewBinding implements Unbinder {
  private RecMerchantFragment target;

  @UiThread
  public RecMerchantFragment_ViewBinding(RecMerchantFragment target, View source) {
    this.target = target;

    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'pullToRefreshView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecMerchantFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshView = null;
  }
}
