/*
 * Finds each required view under the fragment's root view by id and assigns it to the matching
 * field, throwing if a view is missing or has the wrong type. unbind sets all of those fields back
 * to null.
 */
package com.dream.wedding.ui.candy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.ui.candy.view.CandyFilterTabStrip;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MallCandyFragment_ViewBinding implements Unbinder {
  private MallCandyFragment target;

  @UiThread
  public MallCandyFragment_ViewBinding(MallCandyFragment target, View source) {
    this.target = target;

    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    target.candyStrip = Utils.findRequiredViewAsType(source, R.id.candy_strip, "field 'candyStrip'", CandyFilterTabStrip.class);
    target.fragmentViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'fragmentViewpager'", ViewPager.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    target.loadingBg = Utils.findRequiredView(source, R.id.loading_bg, "field 'loadingBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCandyFragment target = this.target;
    // target is cleared on the first call, so unbinding twice throws. Afterwards every bound field
    // is null and must not be used until the views are bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headLayout = null;
    target.candyStrip = null;
    target.fragmentViewpager = null;
    target.scroll = null;
    target.pflRoot = null;
    target.loadingBg = null;
  }
}
