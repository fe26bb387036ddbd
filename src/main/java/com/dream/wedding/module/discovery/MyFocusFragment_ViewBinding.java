/*
 * Connects MyFocusFragment's four view fields to views found by id under the given root. Clicks on
 * the seller, user and topic tabs go to onViewClicked with the clicked view, whose id picks the
 * page. Each tab view is kept in its own field so unbind can remove its listener. unbind clears
 * the fields and listeners and may be called only once.
 */
package com.dream.wedding.module.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyFocusFragment_ViewBinding implements Unbinder {
  private MyFocusFragment target;

  private View focusSellerTabView;

  private View focusUserTabView;

  private View focusTopicTabView;

  @UiThread
  public MyFocusFragment_ViewBinding(final MyFocusFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view is of
    // another type.
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_focus_viewPager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    view = Utils.findRequiredView(source, R.id.focus_seller_tab, "method 'onViewClicked'");
    focusSellerTabView = view;
    // The clicked view is passed on so onViewClicked can switch on its id. Rapid repeated clicks
    // are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_user_tab, "method 'onViewClicked'");
    focusUserTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_topic_tab, "method 'onViewClicked'");
    focusTopicTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFocusFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pfl_root = null;
    target.mViewPager = null;
    target.tabLayout = null;
    target.mScrollView = null;

    // The listeners reference the fragment, so each is detached before its view field is cleared.
    focusSellerTabView.setOnClickListener(null);
    focusSellerTabView = null;
    focusUserTabView.setOnClickListener(null);
    focusUserTabView = null;
    focusTopicTabView.setOnClickListener(null);
    focusTopicTabView = null;
  }
}
