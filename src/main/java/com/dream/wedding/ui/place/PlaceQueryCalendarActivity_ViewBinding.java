/*
 * Binds PlaceQueryCalendarActivity's calendar, switch, list, empty-state and title views by id. It
 * routes clicks on the month title, both arrows and the order-to-see-place layout to one
 * onViewClicked(View) method, which must tell them apart by the clicked view. unbind clears every
 * field and listener, and throws if the bindings are already cleared.
 */
package com.dream.wedding.ui.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.SwitchButton;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.module.business.calendarview.weiget.CalendarView;
import com.dream.wedding.module.business.calendarview.weiget.WeekView;

public class PlaceQueryCalendarActivity_ViewBinding implements Unbinder {
  private PlaceQueryCalendarActivity target;

  /**
   * One field per clickable view is kept so unbind can remove each listener after the activity's
   * fields are nulled.
   */
  private View monthTitleView;

  private View leftArrowView;

  private View rightArrowView;

  private View orderToSeePlaceView;

  @UiThread
  public PlaceQueryCalendarActivity_ViewBinding(PlaceQueryCalendarActivity target) {
    // The decor view is the search root, so this constructor works only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceQueryCalendarActivity_ViewBinding(final PlaceQueryCalendarActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent, so
    // the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.month_title, "field 'tvMonthTitle' and method 'onViewClicked'");
    target.tvMonthTitle = Utils.castView(view, R.id.month_title, "field 'tvMonthTitle'", TextView.class);
    monthTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, because the same handler serves all four clickable views.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also throws if the found view is not of the given class, so a layout
    // type change fails at binding instead of on first use.
    target.lunchDinnerSwitch = Utils.findRequiredViewAsType(source, R.id.lunch_dinner_switch, "field 'lunchDinnerSwitch'", SwitchButton.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    target.tvChooseTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'tvChooseTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.weekView = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'weekView'", WeekView.class);
    // Both arrows are bound the same way as the month title; their order here does not affect
    // behaviour.
    view = Utils.findRequiredView(source, R.id.right_arrow, "field 'rightArrow' and method 'onViewClicked'");
    target.rightArrow = Utils.castView(view, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_arrow, "field 'leftArrow' and method 'onViewClicked'");
    target.leftArrow = Utils.castView(view, R.id.left_arrow, "field 'leftArrow'", ImageView.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.placeLayout = Utils.findRequiredViewAsType(source, R.id.place_layout, "field 'placeLayout'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    // The order layout is the fourth view routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.order_to_see_place, "field 'orderToSeePlace' and method 'onViewClicked'");
    target.orderToSeePlace = Utils.castView(view, R.id.order_to_see_place, "field 'orderToSeePlace'", LinearLayout.class);
    orderToSeePlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceQueryCalendarActivity target = this.target;
    // Throws on a second unbind, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the activity from holding on to its views after unbind.
    target.tvMonthTitle = null;
    target.lunchDinnerSwitch = null;
    target.calendarView = null;
    target.tvChooseTime = null;
    target.tvDesc = null;
    target.weekView = null;
    target.rightArrow = null;
    target.leftArrow = null;
    target.recyclerView = null;
    target.placeLayout = null;
    target.titleLayout = null;
    target.orderToSeePlace = null;
    target.emptyView = null;
    target.titleView = null;

    // Each of the four stored views loses its listener, so no anonymous listener keeps a reference
    // to the activity.
    monthTitleView.setOnClickListener(null);
    monthTitleView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    orderToSeePlaceView.setOnClickListener(null);
    orderToSeePlaceView = null;
  }
}
