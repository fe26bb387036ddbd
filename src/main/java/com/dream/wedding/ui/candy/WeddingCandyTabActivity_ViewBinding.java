/*
 * Looks up the activity's views under a root view, assigns them to the activity's bound fields,
 * and sends clicks on the back and search buttons to onViewClicked; unbind undoes this. The
 * one-argument constructor uses the window's decor view as the root, so the activity's content
 * view must already be set.
 */
package com.dream.wedding.ui.candy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class WeddingCandyTabActivity_ViewBinding implements Unbinder {
  private WeddingCandyTabActivity target;

  private View backButtonView;

  private View searchButtonView;

  @UiThread
  public WeddingCandyTabActivity_ViewBinding(WeddingCandyTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeddingCandyTabActivity_ViewBinding(final WeddingCandyTabActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The view is kept in backButtonView so unbind
    // can remove its listener, and DebouncingOnClickListener drops rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'ivBackBtn' and method 'onViewClicked'");
    target.ivBackBtn = Utils.castView(view, R.id.iv_back_btn, "field 'ivBackBtn'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'topTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search_btn, "field 'ivSearchBtn' and method 'onViewClicked'");
    target.ivSearchBtn = Utils.castView(view, R.id.iv_search_btn, "field 'ivSearchBtn'", ImageView.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'llTitleLayout'", RelativeLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeddingCandyTabActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws. The fields and both click
    // listeners are then set to null, so the views no longer hold the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackBtn = null;
    target.topTabLayout = null;
    target.ivSearchBtn = null;
    target.llTitleLayout = null;
    target.fragmentContainer = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
