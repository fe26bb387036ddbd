/*
 * Binds the activity's six view fields. Construction looks up each view by id in a source view,
 * the window's decor view by default, checks its type and assigns it to the activity's field.
 * unbind nulls those fields and can run only once.
 */
package com.dream.wedding.ui.tools.hdjr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class HDJRToolActivity_ViewBinding implements Unbinder {
  private HDJRToolActivity target;

  @UiThread
  public HDJRToolActivity_ViewBinding(HDJRToolActivity target) {
    // The decor view holds the content, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HDJRToolActivity_ViewBinding(HDJRToolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type.
    target.filterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'filterTv'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.collected_view, "field 'recyclerView'", DiscreteScrollView.class);
    target.curTimeTv = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'curTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HDJRToolActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTv = null;
    target.backBtn = null;
    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.recyclerView = null;
    target.curTimeTv = null;
  }
}
