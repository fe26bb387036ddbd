/*
 * Butter Knife view binding for TabMallHeaderHolder: the constructor looks up each bound view by
 * its id in the source view and assigns it to the holder's fields, and unbind sets those fields
 * back to null. The two calls go as a pair, and unbind may run only once.
 */
package com.dream.wedding.ui.main.fragment.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class TabMallHeaderHolder_ViewBinding implements Unbinder {
  private TabMallHeaderHolder target;

  @UiThread
  public TabMallHeaderHolder_ViewBinding(TabMallHeaderHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.sugarRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'sugarRecyclerView'", RecyclerView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", TextView.class);
    target.moreNoticeTv = Utils.findRequiredViewAsType(source, R.id.more_hot_notice, "field 'moreNoticeTv'", TextView.class);
    target.hotNoticeRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_notice_recyclerview, "field 'hotNoticeRecyclerView'", RecyclerView.class);
    target.adNameTv = Utils.findRequiredViewAsType(source, R.id.ad_name_tv, "field 'adNameTv'", TextView.class);
    target.adRecyclerView = Utils.findRequiredViewAsType(source, R.id.ad_recycler_view, "field 'adRecyclerView'", RecyclerView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMallHeaderHolder target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sugarRecyclerView = null;
    target.noticeTv = null;
    target.moreNoticeTv = null;
    target.hotNoticeRecyclerView = null;
    target.adNameTv = null;
    target.adRecyclerView = null;
    target.noticeLayout = null;
  }
}
