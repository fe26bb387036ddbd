/*
 * Connects MyFansListFragment's viewList field to the view with id view_list inside a given root
 * view, and clears that field again on unbind.
 */
package com.dream.wedding.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.listview.EndLoadListView;

public class MyFansListFragment_ViewBinding implements Unbinder {
  private MyFansListFragment target;

  @UiThread
  public MyFansListFragment_ViewBinding(MyFansListFragment target, View source) {
    this.target = target;

    target.viewList = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'viewList'", EndLoadListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansListFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewList = null;
  }
}
