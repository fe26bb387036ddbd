/*
 * Binds the menu screen's tab strip, pager, title bar and order layout from a root view into the
 * activity's fields, and unbind nulls them again. No click listeners are attached here, since the
 * activity sets its own on orderToSeePlace.
 */
package com.dream.wedding.ui.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;

public class PlaceMenuDetailActivity_ViewBinding implements Unbinder {
  private PlaceMenuDetailActivity target;

  @UiThread
  public PlaceMenuDetailActivity_ViewBinding(PlaceMenuDetailActivity target) {
    // With no root given, lookups search the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceMenuDetailActivity_ViewBinding(PlaceMenuDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at once, naming the field from the quoted
    // text.
    target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.discover_pagerStrip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.discover_viewpager, "field 'viewpager'", ViewPager.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.orderToSeePlace = Utils.findRequiredViewAsType(source, R.id.order_to_see_place, "field 'orderToSeePlace'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceMenuDetailActivity target = this.target;
    // Unbinding twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerStrip = null;
    target.viewpager = null;
    target.titleView = null;
    target.orderToSeePlace = null;
  }
}
