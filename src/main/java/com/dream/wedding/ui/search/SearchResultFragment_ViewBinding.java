/*
 * Binds SearchResultFragment's ViewPager, tab bar, ad container, app bar and back-to-top image to
 * views found under a root view, and routes debounced clicks on the back-to-top view to the
 * fragment's onViewClicked. The constructor does all lookups and listener wiring; unbind clears
 * the fields and detaches the listener, and may run only once.
 */
package com.dream.wedding.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  private View backToTopView;

  @UiThread
  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'vpContainer'", ViewPager.class);
    target.searchTabs = Utils.findRequiredViewAsType(source, R.id.search_tabs, "field 'searchTabs'", TabLayout.class);
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", FrameLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // A required lookup throws if the id is absent, and the description string names both the
    // field and the click method in that error.
    view = Utils.findRequiredView(source, R.id.back_to_top, "field 'backToTop' and method 'onViewClicked'");
    target.backToTop = Utils.castView(view, R.id.back_to_top, "field 'backToTop'", ImageView.class);
    // The raw view is kept apart from the target field so unbind can still remove its listener
    // after the fragment reference is dropped.
    backToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContainer = null;
    target.searchTabs = null;
    target.llAd = null;
    target.appBarLayout = null;
    target.backToTop = null;

    backToTopView.setOnClickListener(null);
    backToTopView = null;
  }
}
