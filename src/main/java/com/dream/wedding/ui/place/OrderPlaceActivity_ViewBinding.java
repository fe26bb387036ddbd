/*
 * Wires OrderPlaceActivity's annotated view fields and its click handler to the inflated layout,
 * and undoes that wiring. The constructor looks up each required view by id and assigns it to the
 * activity. For the four clickable views, it also attaches a DebouncingOnClickListener that sends
 * the tap to onViewClicked. It keeps those four views so that unbind can detach their listeners
 * after nulling the activity's fields. A second unbind throws.
 */
package com.dream.wedding.ui.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.SwitchButton;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.business.calendarview.weiget.CalendarView;
import com.dream.wedding.module.business.calendarview.weiget.WeekView;

public class OrderPlaceActivity_ViewBinding implements Unbinder {
  private OrderPlaceActivity target;

  /**
   * Held only so that unbind can remove the listeners; the activity keeps its own references in
   * its typed fields.
   */
  private View tvTitleTimeView;
  private View rightArrowView;
  private View leftArrowView;
  private View btnOrderView;

  @UiThread
  public OrderPlaceActivity_ViewBinding(OrderPlaceActivity target) {
    // Looks up views from the window's decor view, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPlaceActivity_ViewBinding(final OrderPlaceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using this description in the message, if the id is missing from
    // the layout. castView checks the TextView type.
    view = Utils.findRequiredView(source, R.id.tv_title_time, "field 'tvTitleTime' and method 'onViewClicked'");
    target.tvTitleTime = Utils.castView(view, R.id.tv_title_time, "field 'tvTitleTime'", TextView.class);
    tvTitleTimeView = view;
    // The debouncing listener drops a tap that follows too closely after another, then sends the
    // view to onViewClicked, whose switch on the id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views have no click handler, so they are found and cast in one call.
    target.lunchDinnerSwitch = Utils.findRequiredViewAsType(source, R.id.lunch_dinner_switch, "field 'lunchDinnerSwitch'", SwitchButton.class);
    target.calendarTitleLayout = Utils.findRequiredViewAsType(source, R.id.calendar_title_layout, "field 'calendarTitleLayout'", RelativeLayout.class);
    target.weekView = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'weekView'", WeekView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.right_arrow, "field 'rightArrow' and method 'onViewClicked'");
    target.rightArrow = Utils.castView(view, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_arrow, "field 'leftArrow' and method 'onViewClicked'");
    target.leftArrow = Utils.castView(view, R.id.left_arrow, "field 'leftArrow'", ImageView.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onViewClicked'");
    target.btnOrder = Utils.castView(view, R.id.btn_order, "field 'btnOrder'", TextView.class);
    btnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPlaceActivity target = this.target;
    // target is nulled first, so a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleTime = null;
    target.lunchDinnerSwitch = null;
    target.calendarTitleLayout = null;
    target.weekView = null;
    target.calendarView = null;
    target.rightArrow = null;
    target.leftArrow = null;
    target.btnOrder = null;
    target.titleView = null;

    // Removing the listeners drops their hold on target, the final activity captured by the
    // anonymous classes.
    tvTitleTimeView.setOnClickListener(null);
    tvTitleTimeView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
  }
}
