/*
 * Binds the ballroom screen's pager strip, pager and title view from the layout and routes clicks
 * on the query and order buttons to the activity's onViewClicked, which tells them apart by id;
 * unbind undoes each of these steps.
 */
package com.dream.wedding.ui.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.base.widget.viewpager.ControlSlideViewPager;

public class PlaceBallroomDetailActivity_ViewBinding implements Unbinder {
  private PlaceBallroomDetailActivity target;

  private View queryPlaceView;

  private View orderPlaceView;

  @UiThread
  public PlaceBallroomDetailActivity_ViewBinding(PlaceBallroomDetailActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceBallroomDetailActivity_ViewBinding(final PlaceBallroomDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so the layout and the field types must stay in step.
    target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.discover_pagerStrip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.discover_viewpager, "field 'viewpager'", ControlSlideViewPager.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.query_place, "method 'onViewClicked'");
    queryPlaceView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_place, "method 'onViewClicked'");
    orderPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceBallroomDetailActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerStrip = null;
    target.viewpager = null;
    target.titleView = null;

    // Removing the listeners stops the buttons from holding the activity through their click
    // handlers.
    queryPlaceView.setOnClickListener(null);
    queryPlaceView = null;
    orderPlaceView.setOnClickListener(null);
    orderPlaceView = null;
  }
}
